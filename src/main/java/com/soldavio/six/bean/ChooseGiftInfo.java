/*
 * Pairs one gift entry from GiftListBean's result with a chosen count and an optional
 * String-to-Integer map. It implements Serializable, so it can be written out whole as long as the
 * map it is given is serializable too.
 */
package com.soldavio.six.bean;

import java.io.Serializable;
import java.util.Map;

public class ChooseGiftInfo implements Serializable{
    private GiftListBean.ResultBean.GiftListInfoBean giftInfo;
    /**
     * Stored as given; nothing rejects a zero, negative or overflowing count.
     */
    private int chooseNum ;
    private Map<String,Integer> giftMap;

    public Map<String, Integer> getGiftMap() {
        return giftMap;
    }

    public void setGiftMap(Map<String, Integer> giftMap) {
        this.giftMap = giftMap;
    }

    /**
     * Leaves giftMap null, so callers who use this constructor must null-check getGiftMap() before
     * reading from it.
     */
    public ChooseGiftInfo(GiftListBean.ResultBean.GiftListInfoBean giftInfo, int chooseNum) {
        this.giftInfo = giftInfo;
        this.chooseNum = chooseNum;
    }

    public ChooseGiftInfo(GiftListBean.ResultBean.GiftListInfoBean giftInfo, int chooseNum, Map<String, Integer> giftMap) {
        this.giftInfo = giftInfo;
        this.chooseNum = chooseNum;
        this.giftMap = giftMap;
    }

    public GiftListBean.ResultBean.GiftListInfoBean getGiftInfo() {
        return giftInfo;
    }

    public void setGiftInfo(GiftListBean.ResultBean.GiftListInfoBean giftInfo) {
        this.giftInfo = giftInfo;
    }

    public int getChooseNum() {
        return chooseNum;
    }

    public void setChooseNum(int chooseNum) {
        this.chooseNum = chooseNum;
    }

    /**
     * GiftListInfoBean does not override toString, so giftInfo prints as its class name and hash
     * code rather than its fields.
     */
    @Override
    public String toString() {
        return "ChooseGiftInfo{" +
                "giftInfo=" + giftInfo +
                ", chooseNum=" + chooseNum +
                ", giftMap=" + giftMap +
                '}';
    }
}

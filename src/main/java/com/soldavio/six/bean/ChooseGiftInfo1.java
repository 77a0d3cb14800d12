/*
 * Carries a list of gift entries together with a String-to-Integer map and, unlike ChooseGiftInfo,
 * holds no count of its own.
 */
package com.soldavio.six.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ChooseGiftInfo1 implements Serializable{

    private List<GiftListBean.ResultBean.GiftListInfoBean> giftInfo;
    private Map<String,Integer> giftMap;

    /**
     * Both arguments are kept by reference, so later changes to the caller's list or map show
     * through the getters.
     */
    public ChooseGiftInfo1(List<GiftListBean.ResultBean.GiftListInfoBean> giftInfo, Map<String, Integer> giftMap) {
        this.giftInfo = giftInfo;
        this.giftMap = giftMap;
    }

    /**
     * Leaves giftInfo null, so getGiftInfo() returns null until setGiftInfo is called.
     */
    public ChooseGiftInfo1(Map<String, Integer> giftMap) {
        this.giftMap = giftMap;
    }

    public Map<String, Integer> getGiftMap() {
        return giftMap;
    }

    public void setGiftMap(Map<String, Integer> giftMap) {
        this.giftMap = giftMap;
    }

    public List<GiftListBean.ResultBean.GiftListInfoBean> getGiftInfo() {
        return giftInfo;
    }

    public void setGiftInfo(List<GiftListBean.ResultBean.GiftListInfoBean> giftInfo) {
        this.giftInfo = giftInfo;
    }

    @Override
    public String toString() {
        return "ChooseGiftInfo1{" +
                "giftInfo=" + giftInfo +
                ", giftMap=" + giftMap +
                '}';
    }
}

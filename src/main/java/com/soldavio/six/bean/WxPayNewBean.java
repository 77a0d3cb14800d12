package com.soldavio.six.bean;

/**
 * The WeChat payment parameters decoded from WxPayEncryptionBean, with the recharge id to poll.
 */
public class WxPayNewBean extends WxPayBean.ResultBean {
    /**
     * The only field beyond WxPayBean.ResultBean. It names the recharge to poll after paying.
     */
    private String recharge_id;

    public String getRecharge_id() {
        return recharge_id;
    }

    public void setRecharge_id(String recharge_id) {
        this.recharge_id = recharge_id;
    }
}

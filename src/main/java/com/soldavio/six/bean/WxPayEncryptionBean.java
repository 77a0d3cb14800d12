package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

/**
 * Reply of a recharge order: the WeChat payment parameters, Base64-encoded twice (see WxPayNewBean).
 */
public class WxPayEncryptionBean extends BaseResponse {
    /**
     * Encoded text that is not parsed here. Decode it twice before reading it as WxPayNewBean.
     */
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}

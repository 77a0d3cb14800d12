package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

/**
 * Reply of a user's call settings: the profile with its online state, rate, signature and income.
 */
public class TelInfoBean extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Adds no fields. It gives this reply its own type while reading the profile fields of
     * MineBean.ResultBean.
     */
    public static class ResultBean extends MineBean.ResultBean {
    }
}

package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

/**
 * Reply of a user lookup by chat phone: the user's profile.
 */
public class PersonInfoBean extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Adds nothing; it gives the profile shape of MineBean.ResultBean a name of its own.
     */
    public static class ResultBean extends MineBean.ResultBean {
    }
}

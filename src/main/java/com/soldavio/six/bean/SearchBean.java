/*
 * Parsed reply of a user search: result is a list of users, each in exactly the
 * MineBean.ResultBean profile shape.
 */
package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

import java.util.List;

/**
 * Reply of a user search.
 */
public class SearchBean extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Adds nothing; it only names the profile shape inside this reply.
     */
    public static class ResultBean extends MineBean.ResultBean {
    }
}

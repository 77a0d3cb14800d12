/*
 * Parsed reply of a super praise: result lists the users who super-praised the post, each with
 * only a uid and a header image.
 */
package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

import java.util.List;

/**
 * Reply of a super praise: the post's super-praising users.
 */
public class SuperPraiseBean extends BaseResponse {
    /**
     * Null until setResult is called; check it before iterating.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Each entry holds only a uid and a header image.
     */
    public static class ResultBean {
        private String uid;
        private String header_img;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getHeader_img() {
            return header_img;
        }

        public void setHeader_img(String header_img) {
            this.header_img = header_img;
        }
    }
}

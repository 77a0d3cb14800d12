/*
 * Holds the publish reply as one ResultBean carrying the new post's id as a String.
 */
package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

/**
 * Reply of publishing a post: the new post's id.
 */
public class WonderfulSubmitBean extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * Null when no id was set, so check it before using it to open the new post.
         */
        private String cmt_id;

        public String getCmt_id() {
            return cmt_id;
        }

        public void setCmt_id(String cmt_id) {
            this.cmt_id = cmt_id;
        }
    }
}

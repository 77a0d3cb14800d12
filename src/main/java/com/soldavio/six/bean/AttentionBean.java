/*
 * Parsed reply of liking a profile: result pairs the updated like count with the status, both kept
 * as strings.
 */
package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

/**
 * Reply of liking a profile: the new like count and state.
 */
public class AttentionBean extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * A String, so a caller that needs a number must parse it.
         */
        private String profile_like_num;
        /**
         * Kept as text; no accepted values are checked here.
         */
        private String status;

        public String getProfile_like_num() {
            return profile_like_num;
        }

        public void setProfile_like_num(String profile_like_num) {
            this.profile_like_num = profile_like_num;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}

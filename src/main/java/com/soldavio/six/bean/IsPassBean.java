/*
 * Parsed reply of the password check; result holds one int flag, is_set_pass.
 */
package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

/**
 * Reply of the password check: is_set_pass 1 when the account has a password.
 */
public class IsPassBean extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * An unset field reads as Java's default 0, which a check for 1 treats as no password.
         */
        private int is_set_pass;

        public int getIs_set_pass() {
            return is_set_pass;
        }

        public void setIs_set_pass(int is_set_pass) {
            this.is_set_pass = is_set_pass;
        }
    }
}

package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

/**
 * Reply of the verify code request for a third-party sign-up: whether the phone is registered.
 */
public class OatherCodeBean extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * An int flag of whether the phone is registered; 0 when never set.
         */
        private int is_register;

        public int getIs_register() {
            return is_register;
        }

        public void setIs_register(int is_register) {
            this.is_register = is_register;
        }
    }
}

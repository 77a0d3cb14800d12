package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

/**
 * Reply of the bind check of a third-party account: is_bind 1 carries the bound account, signed in;
 * 0 means not bound yet.
 */
public class CheckBindBean extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Extends the log-in result, so phone, uid and token are read only when is_bind is 1.
     */
    public static class ResultBean extends LoginBean.ResultBean {
        /**
         * An int, so it reads 0 when never set.
         */
        private int is_bind;

        public int getIs_bind() {
            return is_bind;
        }

        public void setIs_bind(int is_bind) {
            this.is_bind = is_bind;
        }
    }
}

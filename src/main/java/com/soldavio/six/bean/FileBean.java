/*
 * Parsed upload reply: result holds the single url of the stored file, read through
 * getResult().getUrl().
 */
package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

/**
 * Reply of a file upload: the stored file's url.
 */
public class FileBean extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * getResult() is null until setResult is called, so a chained read must check both steps.
         */
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

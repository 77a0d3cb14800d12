/*
 * Parsed reply of a background-image change; result wraps a single string, backgroundImg, which
 * nothing here splits.
 */
package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

/**
 * Reply of changing the background images: the comma-joined image list.
 */
public class AlbumImgBean extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * Null until set; callers do their own splitting on the commas.
         */
        private String backgroundImg;

        public String getBackgroundImg() {
            return backgroundImg;
        }

        public void setBackgroundImg(String backgroundImg) {
            this.backgroundImg = backgroundImg;
        }
    }
}

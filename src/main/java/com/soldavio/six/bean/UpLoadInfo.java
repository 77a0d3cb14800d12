/*
 * Pairs a video id with an image path after an upload; unlike the response beans it does not
 * extend BaseResponse, and its constructor sets both values, which setters can replace.
 */
package com.soldavio.six.bean;

/**
 * 上传成功后返回的关联Id
 */

public class UpLoadInfo {
    private String videoId;

    private String imgPath;

    public UpLoadInfo(String videoId, String imgPath) {
        this.videoId = videoId;
        this.imgPath = imgPath;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}

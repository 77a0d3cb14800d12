// Stand-in for the Aliyun VOD short-video upload SDK's VodSessionCreateInfo: what to upload and the
// STS credentials to upload it with.
package com.alibaba.sdk.android.vod.upload.session;

import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;

public class VodSessionCreateInfo {
    private String imagePath;
    private String videoPath;
    private String accessKeyId;
    /**
     * Kept but never sent by this stub's upload, unlike the SDK, which signs its storage requests
     * with this secret.
     */
    private String accessKeySecret;
    private String securityToken;
    private String expriedTime;
    private String requestID;
    private boolean isTranscode;
    private SvideoInfo svideoInfo;
    private VodHttpClientConfig vodHttpClientConfig;

    public String getImagePath() {
        return imagePath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public SvideoInfo getSvideoInfo() {
        return svideoInfo;
    }

    public VodHttpClientConfig getVodHttpClientConfig() {
        return vodHttpClientConfig;
    }

    /** New STS credentials (VODSVideoUploadClient.refreshSTSToken). */
    public void setSTSToken(String accessKeyId, String accessKeySecret, String securityToken, String expriedTime) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        this.expriedTime = expriedTime;
    }

    public static class Builder {
        private final VodSessionCreateInfo info = new VodSessionCreateInfo();

        public Builder setImagePath(String path) {
            info.imagePath = path;
            return this;
        }

        public Builder setVideoPath(String path) {
            info.videoPath = path;
            return this;
        }

        public Builder setAccessKeyId(String accessKeyId) {
            info.accessKeyId = accessKeyId;
            return this;
        }

        public Builder setAccessKeySecret(String accessKeySecret) {
            info.accessKeySecret = accessKeySecret;
            return this;
        }

        public Builder setSecurityToken(String securityToken) {
            info.securityToken = securityToken;
            return this;
        }

        public Builder setExpriedTime(String expriedTime) {
            info.expriedTime = expriedTime;
            return this;
        }

        public Builder setRequestID(String requestID) {
            info.requestID = requestID;
            return this;
        }

        public Builder setIsTranscode(boolean isTranscode) {
            info.isTranscode = isTranscode;
            return this;
        }

        public Builder setSvideoInfo(SvideoInfo svideoInfo) {
            info.svideoInfo = svideoInfo;
            return this;
        }

        public Builder setVodHttpClientConfig(VodHttpClientConfig config) {
            info.vodHttpClientConfig = config;
            return this;
        }

        public VodSessionCreateInfo build() {
            return info;
        }
    }
}

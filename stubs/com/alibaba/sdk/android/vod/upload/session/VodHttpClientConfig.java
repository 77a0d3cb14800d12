// Stand-in for the Aliyun VOD short-video upload SDK's VodHttpClientConfig: the upload's timeouts.
package com.alibaba.sdk.android.vod.upload.session;

public class VodHttpClientConfig {
    /**
     * Never read: this stub's upload tries once, unlike the SDK, which retries.
     */
    private int maxRetryCount;
    private int connectionTimeout = 15000;
    private int socketTimeout = 15000;

    public static Builder builder() {
        return new Builder();
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    public static class Builder {
        private final VodHttpClientConfig config = new VodHttpClientConfig();

        public Builder setMaxRetryCount(int count) {
            config.maxRetryCount = count;
            return this;
        }

        public Builder setConnectionTimeout(int millis) {
            config.connectionTimeout = millis;
            return this;
        }

        public Builder setSocketTimeout(int millis) {
            config.socketTimeout = millis;
            return this;
        }

        public VodHttpClientConfig build() {
            return config;
        }
    }
}

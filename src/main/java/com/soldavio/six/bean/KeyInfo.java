/*
 * Wraps a key response: the errno and errmsg inherited from BaseResponse plus a ResultBean
 * carrying an access key id, key secret, expiration and security token, all as strings. toString
 * writes the inherited fields and then delegates to ResultBean.toString, which prints all four
 * values in full.
 */
package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

/**
 * 密匙信息
 */
public class KeyInfo extends BaseResponse {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * If result is null, the string concatenation prints result=null instead of throwing.
     */
    @Override
    public String toString() {
        return "KeyInfo{" +
                "errno=" + errno +
                ", errmsg='" + errmsg + '\'' +
                ", result=" + result +
                '}';
    }

    /**
     * Field names start with capitals, and the getters and setters follow them, as in
     * getAccessKeyId.
     */
    public static class ResultBean {
        @Override
        public String toString() {
            return "ResultBean{" +
                    "AccessKeyId='" + AccessKeyId + '\'' +
                    ", AccessKeySecret='" + AccessKeySecret + '\'' +
                    ", Expiration='" + Expiration + '\'' +
                    ", SecurityToken='" + SecurityToken + '\'' +
                    '}';
        }

        private String AccessKeyId;
        private String AccessKeySecret;
        /**
         * Expiration is kept as an unparsed string, so any check against the current time must
         * parse it first.
         */
        private String Expiration;
        private String SecurityToken;

        public String getAccessKeyId() {
            return AccessKeyId;
        }

        public void setAccessKeyId(String AccessKeyId) {
            this.AccessKeyId = AccessKeyId;
        }

        public String getAccessKeySecret() {
            return AccessKeySecret;
        }

        public void setAccessKeySecret(String AccessKeySecret) {
            this.AccessKeySecret = AccessKeySecret;
        }

        public String getExpiration() {
            return Expiration;
        }

        public void setExpiration(String Expiration) {
            this.Expiration = Expiration;
        }

        public String getSecurityToken() {
            return SecurityToken;
        }

        public void setSecurityToken(String SecurityToken) {
            this.SecurityToken = SecurityToken;
        }
    }
}

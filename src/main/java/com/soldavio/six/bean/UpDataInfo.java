/*
 * Holds the update check's code and a DataBean with version strings, a release note and a download
 * URL. Unlike the other replies in this package, it does not extend BaseResponse, so it carries
 * only these two fields.
 */
package com.soldavio.six.bean;

/**
 * The update check's answer (code 0 when a new version is offered).
 */
public class UpDataInfo {
    /**
     * Stays 0 when unset, which reads the same as the value for "new version offered".
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A String, so comparing it with the app's int version code needs parsing first.
         */
        private String versionCode;
        private String versionName;
        private String releaseNote;
        private String downloadURL;

        public String getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getReleaseNote() {
            return releaseNote;
        }

        public void setReleaseNote(String releaseNote) {
            this.releaseNote = releaseNote;
        }

        public String getDownloadURL() {
            return downloadURL;
        }

        public void setDownloadURL(String downloadURL) {
            this.downloadURL = downloadURL;
        }
    }
}

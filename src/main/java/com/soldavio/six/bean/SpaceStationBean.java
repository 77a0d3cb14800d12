/*
 * Parsed reply of the user's space-station tools: result holds four values, poo, besom,
 * thrown_numbe and be_swept_num, each as a string with a plain getter and setter.
 */
package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

/**
 * Reply of the user's tools in the space station.
 */
public class SpaceStationBean extends BaseResponse {
    /**
     * Null until setResult is called; check it before reading the tools.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * All four values are Strings, so parse them before any arithmetic.
         */
        private String poo;
        private String besom;
        private String thrown_numbe;
        private String be_swept_num;

        public String getPoo() {
            return poo;
        }

        public void setPoo(String poo) {
            this.poo = poo;
        }

        public String getBesom() {
            return besom;
        }

        public void setBesom(String besom) {
            this.besom = besom;
        }

        public String getThrown_numbe() {
            return thrown_numbe;
        }

        public void setThrown_numbe(String thrown_numbe) {
            this.thrown_numbe = thrown_numbe;
        }

        public String getBe_swept_num() {
            return be_swept_num;
        }

        public void setBe_swept_num(String be_swept_num) {
            this.be_swept_num = be_swept_num;
        }
    }
}

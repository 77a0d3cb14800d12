/*
 * Parsed page of the user's income: result is a list of entries. Each entry records the receiving
 * uid, the sending from_uid with a header image, the diamond fields and the time, all as strings.
 */
package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

import java.util.List;

/**
 * One page of the user's income.
 */
public class RevenueBreakdownBean extends BaseResponse {
    /**
     * Null until setResult is called; check it before iterating.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String uid;
        /**
         * A separate uid from uid, so each entry names both parties.
         */
        private String from_uid;
        private String header_img;
        private String diamond_detail;
        /**
         * A String, so totals across entries need parsing first.
         */
        private String six_diamond;
        /**
         * Kept as text, not parsed into a date.
         */
        private String create_time;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getFrom_uid() {
            return from_uid;
        }

        public void setFrom_uid(String from_uid) {
            this.from_uid = from_uid;
        }

        public String getHeader_img() {
            return header_img;
        }

        public void setHeader_img(String header_img) {
            this.header_img = header_img;
        }

        public String getDiamond_detail() {
            return diamond_detail;
        }

        public void setDiamond_detail(String diamond_detail) {
            this.diamond_detail = diamond_detail;
        }

        public String getSix_diamond() {
            return six_diamond;
        }

        public void setSix_diamond(String six_diamond) {
            this.six_diamond = six_diamond;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}

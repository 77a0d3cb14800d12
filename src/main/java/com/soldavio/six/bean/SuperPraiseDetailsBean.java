/*
 * Parsed page of a post's super praises: result is a list with one entry per user. Each entry
 * holds identity and display fields, that user's super-praise count and the time, all kept as
 * strings.
 */
package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

import java.util.List;

/**
 * One page of a post's super praises.
 */
public class SuperPraiseDetailsBean extends BaseResponse {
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
        private String nickname;
        private String header_img;
        /**
         * A String here, unlike the int sex in EventRegistrationBean, so compare it as text.
         */
        private String sex;
        /**
         * Also a String, unlike the int vip_grade in the other reply classes here.
         */
        private String vip_grade;
        /**
         * A per-user count held as text; parse it before summing across entries.
         */
        private String super_praise_num;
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

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeader_img() {
            return header_img;
        }

        public void setHeader_img(String header_img) {
            this.header_img = header_img;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getVip_grade() {
            return vip_grade;
        }

        public void setVip_grade(String vip_grade) {
            this.vip_grade = vip_grade;
        }

        public String getSuper_praise_num() {
            return super_praise_num;
        }

        public void setSuper_praise_num(String super_praise_num) {
            this.super_praise_num = super_praise_num;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}

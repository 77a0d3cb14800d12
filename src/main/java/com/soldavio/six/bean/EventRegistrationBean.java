/*
 * Parsed page of an event's sign-ups: result is a list with one entry per registrant. Each entry
 * holds identity and display strings, int flags for sex, boss and VIP grade, and a long enroll
 * time.
 */
package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

import java.util.List;

/**
 * One page of an event's sign-ups.
 */
public class EventRegistrationBean extends BaseResponse {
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
        private String header_img;
        private String nickname;
        private String remark;
        /**
         * An int; which numbers stand for which value is not fixed in this class.
         */
        private int sex;
        private int is_boss;
        private int vip_grade;
        /**
         * A long rather than an int, so a value above 2147483647 still fits; this class does not
         * fix the unit.
         */
        private long enroll_time;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getHeader_img() {
            return header_img;
        }

        public void setHeader_img(String header_img) {
            this.header_img = header_img;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getIs_boss() {
            return is_boss;
        }

        public void setIs_boss(int is_boss) {
            this.is_boss = is_boss;
        }

        public int getVip_grade() {
            return vip_grade;
        }

        public void setVip_grade(int vip_grade) {
            this.vip_grade = vip_grade;
        }

        public long getEnroll_time() {
            return enroll_time;
        }

        public void setEnroll_time(long enroll_time) {
            this.enroll_time = enroll_time;
        }
    }
}

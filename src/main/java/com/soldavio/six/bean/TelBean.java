/*
 * Holds one page of call entries as a list of ResultBean rows, each a flat set of profile fields
 * and call fields with one getter and setter per field. Nothing here checks or converts a value.
 * Until set, the list and every String field are null and every int or long field is 0. Readers
 * must check the list for null before iterating it.
 */
package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

import java.util.List;

/**
 * One page of the call log or of the users to call.
 */
public class TelBean extends BaseResponse {
    /**
     * Null, not an empty list, until setResult is called, so check it before iterating or
     * counting.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Keeps profile fields and call fields side by side in one row. Fields that were never set
     * keep null or 0, and the getters return them as they are.
     */
    public static class ResultBean {
        private String uid;
        private String nickname;
        private String remark;
        private String header_img;
        /**
         * An int here, while age below is a String, so the two must be read and compared
         * differently.
         */
        private int sex;
        private String age;
        /**
         * Defaults to 0 when unset, which cannot be told apart from an explicit grade of 0.
         */
        private int vip_grade;
        /**
         * A String rather than a number, so any arithmetic on the rate needs parsing first.
         */
        private String tel_cost;
        private String tel_signature;
        private int online_status;
        /**
         * A long, unlike the int fields around it, so it can hold values above 2,147,483,647, the
         * largest int.
         */
        private long call_begin_time;
        private int call_status;
        private int talk_time;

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

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getHeader_img() {
            return header_img;
        }

        public void setHeader_img(String header_img) {
            this.header_img = header_img;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public int getVip_grade() {
            return vip_grade;
        }

        public void setVip_grade(int vip_grade) {
            this.vip_grade = vip_grade;
        }

        public String getTel_cost() {
            return tel_cost;
        }

        public void setTel_cost(String tel_cost) {
            this.tel_cost = tel_cost;
        }

        public String getTel_signature() {
            return tel_signature;
        }

        public void setTel_signature(String tel_signature) {
            this.tel_signature = tel_signature;
        }

        public int getOnline_status() {
            return online_status;
        }

        public void setOnline_status(int online_status) {
            this.online_status = online_status;
        }

        public long getCall_begin_time() {
            return call_begin_time;
        }

        public void setCall_begin_time(long call_begin_time) {
            this.call_begin_time = call_begin_time;
        }

        public int getCall_status() {
            return call_status;
        }

        public void setCall_status(int call_status) {
            this.call_status = call_status;
        }

        public int getTalk_time() {
            return talk_time;
        }

        public void setTalk_time(int talk_time) {
            this.talk_time = talk_time;
        }
    }
}

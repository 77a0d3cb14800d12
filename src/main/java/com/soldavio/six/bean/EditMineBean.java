/*
 * Models a profile response whose result is a single user record holding identity, body,
 * preference and label fields; it extends BaseResponse and adds only that record. Values pass
 * through unchanged, because the class parses, validates and converts nothing.
 */
package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

public class EditMineBean extends BaseResponse {

    /**
     * Null when the response holds no record, so check it before calling any of the record's
     * getters.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * The record itself; all fields start null, and each setter replaces its value outright.
     */
    public static class ResultBean {

        private String uid;
        private String nickname;
        private String sex;
        /**
         * age, haha_num, height and body_weight hold numbers as text, so callers must parse them
         * and handle empty or non-numeric strings, on which Integer.parseInt throws
         * NumberFormatException.
         */
        private String age;
        private String haha_num;
        private String header_img;
        /**
         * Birth date kept as text with no format enforced, and nothing checks that it agrees with
         * age.
         */
        private String birth_day;
        /**
         * location, vocation and constellation are typed Object, so they hold whatever value the
         * code that fills them supplies, possibly null; check the runtime type with instanceof
         * before casting.
         */
        private Object location;
        private Object vocation;
        private String height;
        private String body_weight;
        private Object constellation;
        /**
         * personalized_label and hobby are single Strings, so any splitting into several entries
         * is left to callers.
         */
        private String personalized_label;
        private String hobby;
        /**
         * sex_set, status_set and intent are stored as strings, and no set of allowed values is
         * defined here.
         */
        private String sex_set;
        private String status_set;
        private String intent;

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

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getHaha_num() {
            return haha_num;
        }

        public void setHaha_num(String haha_num) {
            this.haha_num = haha_num;
        }

        public String getHeader_img() {
            return header_img;
        }

        public void setHeader_img(String header_img) {
            this.header_img = header_img;
        }

        public String getBirth_day() {
            return birth_day;
        }

        public void setBirth_day(String birth_day) {
            this.birth_day = birth_day;
        }

        public Object getLocation() {
            return location;
        }

        public void setLocation(Object location) {
            this.location = location;
        }

        public Object getVocation() {
            return vocation;
        }

        public void setVocation(Object vocation) {
            this.vocation = vocation;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getBody_weight() {
            return body_weight;
        }

        public void setBody_weight(String body_weight) {
            this.body_weight = body_weight;
        }

        public Object getConstellation() {
            return constellation;
        }

        public void setConstellation(Object constellation) {
            this.constellation = constellation;
        }

        public String getPersonalized_label() {
            return personalized_label;
        }

        public void setPersonalized_label(String personalized_label) {
            this.personalized_label = personalized_label;
        }

        public String getHobby() {
            return hobby;
        }

        public void setHobby(String hobby) {
            this.hobby = hobby;
        }

        public String getSex_set() {
            return sex_set;
        }

        public void setSex_set(String sex_set) {
            this.sex_set = sex_set;
        }

        public String getStatus_set() {
            return status_set;
        }

        public void setStatus_set(String status_set) {
            this.status_set = status_set;
        }

        public String getIntent() {
            return intent;
        }

        public void setIntent(String intent) {
            this.intent = intent;
        }
    }
}

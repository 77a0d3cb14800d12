/*
 * Holds a response whose result is a list of user entries, each with profile text fields and an
 * integer message type; the outer class adds only that list to what BaseResponse supplies, and
 * every accessor just stores or returns one field as given.
 */
package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

import java.util.List;

public class ChatMsgListBean extends BaseResponse {


    /**
     * Stays null until setResult is called; the setter keeps the caller's list reference, so later
     * changes to that list show through getResult.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Static nested, so entries can be created without an instance of the outer response.
     */
    public static class ResultBean {

        private String uid;
        private String nickname;
        private String header_img;
        private String phone;
        private String hh_id;
        private String vip_grade;
        private String remark;
        /**
         * Flags such as is_boss, vip_grade and sex are kept as text, so callers compare strings
         * rather than numbers or booleans.
         */
        private String is_boss;
        private String sex;
        /**
         * Left unset it reads 0, the same as an explicitly set 0.
         */
        private int msg_type;//0-普通消息  1-支持通知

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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getHh_id() {
            return hh_id;
        }

        public void setHh_id(String hh_id) {
            this.hh_id = hh_id;
        }

        public String getVip_grade() {
            return vip_grade;
        }

        public void setVip_grade(String vip_grade) {
            this.vip_grade = vip_grade;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getIs_boss() {
            return is_boss;
        }

        public void setIs_boss(String is_boss) {
            this.is_boss = is_boss;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public int getMsg_type() {
            return msg_type;
        }

        public void setMsg_type(int msg_type) {
            this.msg_type = msg_type;
        }
    }
}

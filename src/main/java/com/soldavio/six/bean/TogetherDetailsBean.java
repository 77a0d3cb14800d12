/*
 * Holds one event's details as a single ResultBean that extends the list entry type, so every
 * getter of a listed event also works here. On top of that it adds the publisher's uid, a list of
 * signed-up users and a list of messages, each a small nested bean with its own getters and
 * setters. Until set, objects, lists and strings are null and ints are 0.
 */
package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

import java.util.List;

/**
 * Reply of one event's details: the event, who signed up and the messages left.
 */
public class TogetherDetailsBean extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * The event itself (as in a list of events), its publisher's uid, who signed up and the messages left.
     */
    public static class ResultBean extends TogetherConentBean.ResultBean {
        /**
         * Declared here rather than in the inherited event type, so only the details reply exposes
         * the publisher's uid.
         */
        private String uid;
        /**
         * Null, not empty, until set, so check it before counting sign-ups.
         */
        private List<EnrollUserInfoBean> enroll_user_info;
        private List<ReplyListBean> reply_list;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public List<EnrollUserInfoBean> getEnroll_user_info() {
            return enroll_user_info;
        }

        public void setEnroll_user_info(List<EnrollUserInfoBean> enroll_user_info) {
            this.enroll_user_info = enroll_user_info;
        }

        public List<ReplyListBean> getReply_list() {
            return reply_list;
        }

        public void setReply_list(List<ReplyListBean> reply_list) {
            this.reply_list = reply_list;
        }

        /**
         * One signed-up user. Here sex is a String while is_boss and vip_grade are ints, so the
         * flags default to 0 when unset but sex stays null.
         */
        public static class EnrollUserInfoBean {
            private String header_img;
            private String nickname;
            private String phone;
            private String sex;
            private int is_boss;
            private int vip_grade;
            /**
             * A String. Nothing here parses it, so sorting users by it compares text character by
             * character, not time.
             */
            private String enroll_time;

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

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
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

            public String getEnroll_time() {
                return enroll_time;
            }

            public void setEnroll_time(String enroll_time) {
                this.enroll_time = enroll_time;
            }
        }

        /**
         * One message, holding only the writer's nickname and the text. With no id or time, two
         * identical messages cannot be told apart here.
         */
        public static class ReplyListBean {
            private String nickname;
            private String comment_content;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getComment_content() {
                return comment_content;
            }

            public void setComment_content(String comment_content) {
                this.comment_content = comment_content;
            }
        }
    }
}

/*
 * Holds the parsed reply of a user's album page: the status fields inherited from BaseResponse
 * plus result, which splits into the owner's profile in user_info and their posts in say_info.
 * Each getter and setter passes its field through unchanged, with no checks.
 */
package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

import java.util.List;

/**
 * Reply of a user's album: the user and their posts.
 */
public class AlbumBean extends BaseResponse {
    /**
     * Stays null until setResult is called, so callers must check it before reading user_info or
     * say_info.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private UserInfoBean user_info;
        /**
         * Each post takes the shape of a detail post through SayInfoBean.
         */
        private List<SayInfoBean> say_info;

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        public List<SayInfoBean> getSay_info() {
            return say_info;
        }

        public void setSay_info(List<SayInfoBean> say_info) {
            this.say_info = say_info;
        }

        /**
         * Adds the uid, a boss flag and a VIP grade on top of the HomeUserInfo fields.
         */
        public static class UserInfoBean extends HomeUserInfo {
            private String uid;
            private int is_boss;
            private int vip_grade;

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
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
        }

        /**
         * Adds no fields; it gives the detail-post shape its own name inside this reply.
         */
        public static class SayInfoBean extends WonderfulDetailsBean.ResultBean {
        }
    }
}

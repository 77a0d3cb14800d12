/*
 * Parsed log-in reply: result is the account record together with the token and device it is
 * signed in with. BindPhoneBean and RegisteredBean extend this class, and CheckBindBean's result
 * extends its ResultBean, so a field added to ResultBean shows up in all of those replies.
 */
package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

/**
 * Reply of the log-in: the account (phone, 66 number hh_id, uid) with the token and device it is
 * signed in with.
 */
public class LoginBean extends BaseResponse {
    /**
     * Null until setResult is called; check it before reading the account.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Also the base of CheckBindBean.ResultBean, which adds is_bind.
     */
    public static class ResultBean {
        private String phone;
        private String hh_id;
        private String uid;
        /**
         * Token and device are held as received; nothing in this class stores or checks them.
         */
        private String token;
        private String device;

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

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getDevice() {
            return device;
        }

        public void setDevice(String device) {
            this.device = device;
        }
    }
}

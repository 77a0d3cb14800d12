/*
 * Parsed page of a post's likes or comments: result is a list whose entries build on
 * HomeCommentLoveListBean with the author's identity, badges and time. msg_type is carried on each
 * entry rather than on the page, so each entry is read one at a time to tell a like from a
 * comment.
 */
package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

import java.util.List;

/**
 * One page of a post's likes or comments (msg_type tells which).
 */
public class CommentAndPraiseBean extends BaseResponse {
    /**
     * Null until setResult is called; code that iterates it must check first.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean extends HomeCommentLoveListBean {
        private String uid;
        private String remark;
        private String phone;
        /**
         * Numeric flag stored as an int; no values are checked here.
         */
        private int is_boss;
        private int vip_grade;
        /**
         * Kept as the text received, not parsed into a date.
         */
        private String create_time;
        /**
         * A String, so compare it with equals, not ==.
         */
        private String msg_type;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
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

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getMsg_type() {
            return msg_type;
        }

        public void setMsg_type(String msg_type) {
            this.msg_type = msg_type;
        }
    }
}

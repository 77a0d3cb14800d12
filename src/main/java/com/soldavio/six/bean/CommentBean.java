/*
 * Models a comment-list response: result is a list of comments, and each comment carries its
 * poster's details, its text and a nested list of replies, while the class also inherits whatever
 * BaseResponse declares. Every member is a plain field with a getter and setter, so the data
 * changes only through those setters.
 */
package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

import java.util.List;

public class CommentBean extends BaseResponse {

    /**
     * Stays null until setResult runs, so callers must treat an absent list and an empty list as
     * separate cases.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One comment. The snake_case field names double as the property names that reflection-based
     * mappers see, so renaming a field or accessor changes which key it matches.
     */
    public static class ResultBean {
        /**
         * is_boss and vip_grade are int, so a missing value reads as 0 and cannot be told apart
         * from an explicit 0, whereas the String fields read as null.
         */
        private int is_boss;
        private int vip_grade;
        private String remark;

        private String msg_id;
        private String cmt_id;
        private String fromuid;
        private String nickname;
        private String header_img;
        private String sex;
        /**
         * Held as text; this class does no parsing or ordering by time.
         */
        private String create_time;
        private String comment_content;
        /**
         * Kept as a String and never derived from reply_msg, so nothing keeps this count equal to
         * reply_msg.size(); parse it before doing any arithmetic with it.
         */
        private String reply_num;
        /**
         * Has the same name as the String field reply_msg inside ReplyMsgBean, but here it is the
         * list of replies under this comment.
         */
        private List<ReplyMsgBean> reply_msg;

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

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getMsg_id() {
            return msg_id;
        }

        public void setMsg_id(String msg_id) {
            this.msg_id = msg_id;
        }

        public String getCmt_id() {
            return cmt_id;
        }

        public void setCmt_id(String cmt_id) {
            this.cmt_id = cmt_id;
        }

        public String getFromuid() {
            return fromuid;
        }

        public void setFromuid(String fromuid) {
            this.fromuid = fromuid;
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

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getComment_content() {
            return comment_content;
        }

        public void setComment_content(String comment_content) {
            this.comment_content = comment_content;
        }

        public String getReply_num() {
            return reply_num;
        }

        public void setReply_num(String reply_num) {
            this.reply_num = reply_num;
        }

        public List<ReplyMsgBean> getReply_msg() {
            return reply_msg;
        }

        public void setReply_msg(List<ReplyMsgBean> reply_msg) {
            this.reply_msg = reply_msg;
        }

        /**
         * One reply, linking fromuid and from_nickname on one side to touid and to_nickname on the
         * other; every field is a String that starts null.
         */
        public static class ReplyMsgBean {
            private String remark;
            private String toremark;
            private String reply_id;
            private String fromuid;
            private String from_nickname;
            private String touid;
            private String to_nickname;
            /**
             * Inside a reply, reply_msg is the reply's text as a single String, not a list.
             */
            private String reply_msg;

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getToremark() {
                return toremark;
            }

            public void setToremark(String toremark) {
                this.toremark = toremark;
            }

            public String getReply_id() {
                return reply_id;
            }

            public void setReply_id(String reply_id) {
                this.reply_id = reply_id;
            }

            public String getFromuid() {
                return fromuid;
            }

            public void setFromuid(String fromuid) {
                this.fromuid = fromuid;
            }

            public String getFrom_nickname() {
                return from_nickname;
            }

            public void setFrom_nickname(String from_nickname) {
                this.from_nickname = from_nickname;
            }

            public String getTouid() {
                return touid;
            }

            public void setTouid(String touid) {
                this.touid = touid;
            }

            public String getTo_nickname() {
                return to_nickname;
            }

            public void setTo_nickname(String to_nickname) {
                this.to_nickname = to_nickname;
            }

            public String getReply_msg() {
                return reply_msg;
            }

            public void setReply_msg(String reply_msg) {
                this.reply_msg = reply_msg;
            }
        }
    }
}

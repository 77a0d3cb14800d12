/*
 * Models a feed response: result wraps a list of posts, and each post carries its publisher's
 * details, its content, image, address and tag fields, like and reply counters, and lists of
 * liking users and replies. Data flows one way, from the setters to the getters, and the only
 * logic is in the toString methods.
 */
package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

import java.util.List;

public class FriendSayBean extends BaseResponse {

    /**
     * Null until set, which toString prints as result=null.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Prints result through ResultBean.toString, which prints the list; ListBean has no toString
     * of its own, so each post appears as its class name and hash code rather than its fields.
     */
    @Override
    public String toString() {
        return "FriendSayBean{" +
                "result=" + result +
                '}';
    }

    public static class ResultBean {
        /**
         * Keeps the order in which the setter received the posts; nothing here sorts or filters
         * them.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            return "ResultBean{" +
                    "list=" + list +
                    '}';
        }

        /**
         * One post. Its counters and flags come in two shapes: like_num, reply_num and
         * is_point_like are Strings that read null when absent, while is_friend_tag and vip_grade
         * are int and read 0.
         */
        public static class ListBean {
            private String cmt_id;
            private String uid;
            private String content;
            /**
             * Not derived from point_like_user, so nothing keeps this count equal to that list's
             * size; the same holds for reply_num and reply_list.
             */
            private String like_num;
            private String publish_nickname;
            private String remark;
            private String publish_header_img;
            private String publish_sex;
            /**
             * Holds the publisher's phone as given; because ListBean does not override toString,
             * this value does not appear in the feed's printed form.
             */
            private String publish_phone;
            /**
             * Text, like like_num, so parse it before doing arithmetic and expect
             * NumberFormatException on empty or non-numeric values.
             */
            private String reply_num;
            /**
             * A String flag, so callers must compare text rather than test a boolean, and an
             * absent value is null rather than false.
             */
            private String is_point_like;
            /**
             * The liker and reply lists use WonderfulDetailsBean's nested types, which extend the
             * ReplyListBean and PointLikeUserBean declared inside this class.
             */
            private List<WonderfulDetailsBean.ResultBean.PointLikeUserBean> point_like_user;
            /**
             * Because the element type is the subclass, an instance of the ReplyListBean declared
             * below cannot be added to this list; only
             * WonderfulDetailsBean.ResultBean.ReplyListBean objects can.
             */
            private List<WonderfulDetailsBean.ResultBean.ReplyListBean> reply_list;
            /**
             * A single String; this class does not decide whether it holds one image reference or
             * several, so any splitting is left to callers.
             */
            private String say_img;
            private String say_addr;
            private String say_tag;
            private String say_T;
            /**
             * An int here but a String in HomeCommentLoveListBean, so moving the flag between the
             * two needs a conversion in one direction or the other.
             */
            private int is_friend_tag;
            private int vip_grade;

            /**
             * Reads 0 when never set, so an unset grade and an explicit grade of 0 look the same.
             */
            public int getVip_grade() {
                return vip_grade;
            }

            public void setVip_grade(int vip_grade) {
                this.vip_grade = vip_grade;
            }

            public String getCmt_id() {
                return cmt_id;
            }

            public void setCmt_id(String cmt_id) {
                this.cmt_id = cmt_id;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getSay_tag() {
                return say_tag;
            }

            public void setSay_tag(String say_tag) {
                this.say_tag = say_tag;
            }

            public String getSay_T() {
                return say_T;
            }

            public void setSay_T(String say_T) {
                this.say_T = say_T;
            }

            public String getSay_img() {
                return say_img;
            }

            public void setSay_img(String say_img) {
                this.say_img = say_img;
            }

            public String getSay_addr() {
                return say_addr;
            }

            public void setSay_addr(String say_addr) {
                this.say_addr = say_addr;
            }

            public String getLike_num() {
                return like_num;
            }

            public void setLike_num(String like_num) {
                this.like_num = like_num;
            }

            public String getPublish_nickname() {
                return publish_nickname;
            }

            public void setPublish_nickname(String publish_nickname) {
                this.publish_nickname = publish_nickname;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getPublish_header_img() {
                return publish_header_img;
            }

            public void setPublish_header_img(String publish_header_img) {
                this.publish_header_img = publish_header_img;
            }

            public String getPublish_sex() {
                return publish_sex;
            }

            public void setPublish_sex(String publish_sex) {
                this.publish_sex = publish_sex;
            }

            public String getPublish_phone() {
                return publish_phone;
            }

            public void setPublish_phone(String publish_phone) {
                this.publish_phone = publish_phone;
            }

            public String getReply_num() {
                return reply_num;
            }

            public void setReply_num(String reply_num) {
                this.reply_num = reply_num;
            }

            public String getIs_point_like() {
                return is_point_like;
            }

            public void setIs_point_like(String is_point_like) {
                this.is_point_like = is_point_like;
            }

            public int getIs_friend_tag() {
                return is_friend_tag;
            }

            public void setIs_friend_tag(int is_friend_tag) {
                this.is_friend_tag = is_friend_tag;
            }

            /**
             * Returns the stored list itself, so any change a caller makes to it changes this
             * post's data.
             */
            public List<WonderfulDetailsBean.ResultBean.PointLikeUserBean> getPoint_like_user() {
                return point_like_user;
            }

            public void setPoint_like_user(List<WonderfulDetailsBean.ResultBean.PointLikeUserBean> point_like_user) {
                this.point_like_user = point_like_user;
            }

            /**
             * Returns the stored list without copying it, and returns null until setReply_list
             * runs.
             */
            public List<WonderfulDetailsBean.ResultBean.ReplyListBean> getReply_list() {
                return reply_list;
            }

            public void setReply_list(List<WonderfulDetailsBean.ResultBean.ReplyListBean> reply_list) {
                this.reply_list = reply_list;
            }

            /**
             * Base of WonderfulDetailsBean.ResultBean.ReplyListBean, the type of reply_list.
             */
            public static class ReplyListBean {
                /**
                 * Sender and recipient ids and nicknames, avatar and sex fields, text, time and a
                 * type tag; every field is a String that starts null.
                 */
                private String msg_id;
                private String fromuid;
                private String from_nickname;
                private String touid;
                private String to_nickname;
                private String header_img;
                private String sex;
                private String reply_msg;
                private String create_time;
                /**
                 * Stored as text, and no set of allowed values is defined here.
                 */
                private String msg_type;

                /**
                 * Wraps each value in single quotes, so an empty string shows as '' and a null
                 * shows as 'null', which keeps the two cases apart in logs.
                 */
                @Override
                public String toString() {
                    return "ReplyListBean{" +
                            "msg_id='" + msg_id + '\'' +
                            ", fromuid='" + fromuid + '\'' +
                            ", from_nickname='" + from_nickname + '\'' +
                            ", touid='" + touid + '\'' +
                            ", to_nickname='" + to_nickname + '\'' +
                            ", header_img='" + header_img + '\'' +
                            ", sex='" + sex + '\'' +
                            ", reply_msg='" + reply_msg + '\'' +
                            ", create_time='" + create_time + '\'' +
                            ", msg_type='" + msg_type + '\'' +
                            '}';
                }

                public String getMsg_id() {
                    return msg_id;
                }

                public void setMsg_id(String msg_id) {
                    this.msg_id = msg_id;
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

                public String getReply_msg() {
                    return reply_msg;
                }

                public void setReply_msg(String reply_msg) {
                    this.reply_msg = reply_msg;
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

            /**
             * Base of WonderfulDetailsBean.ResultBean.PointLikeUserBean, the type of point_like_user.
             */
            public static class PointLikeUserBean {
                /**
                 * Every field is a String that starts null; there is no numeric or boolean field,
                 * so no value defaults to 0 or false.
                 */
                private String uid;
                private String nickname;
                private String header_img;
                private String sex;
                /**
                 * Stored as given, with no format checked.
                 */
                private String phone;

                /**
                 * Uses the same quoting scheme as ReplyListBean.toString, and it includes phone,
                 * so anything that logs this string also logs the phone value.
                 */
                @Override
                public String toString() {
                    return "PointLikeUserBean{" +
                            "uid='" + uid + '\'' +
                            ", nickname='" + nickname + '\'' +
                            ", header_img='" + header_img + '\'' +
                            ", sex='" + sex + '\'' +
                            ", phone='" + phone + '\'' +
                            '}';
                }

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

                public String getPhone() {
                    return phone;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }
            }
        }
    }
}

/*
 * Holds one post's details as a ResultBean that extends the friend-feed post entry. It adds the
 * address, cover and video, gift and super-praise state, and the users who super-praised, as
 * SuperPraiseBean rows. Two nested types extend the feed's own nested types: PointLikeUserBean
 * adds nothing, while ReplyListBean adds two remarks and a reply id. Until set, strings and lists
 * are null and ints are 0.
 */
package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

import java.util.List;

/**
 * Reply of one post's details.
 */
public class WonderfulDetailsBean extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * One post: the fields of a friend-feed post plus its media, gift and super-praise state.
     */
    public static class ResultBean extends FriendSayBean.ResultBean.ListBean {
        private String addr;
        private String cover_img;
        private String say_video;
        private int is_boss;
        /**
         * A String here, while TogetherListBean keeps is_have_gift as an int, so values from the
         * two must not be compared directly.
         */
        private String is_have_gift;
        /**
         * An int flag that is 0 when unset, so "not praised" and "unknown" read the same.
         */
        private int is_point_super_praise;
        /**
         * Both super_praise_num and super_praise_count are Strings kept side by side. This class
         * does not relate them, so any arithmetic needs parsing first.
         */
        private String super_praise_num;
        private String super_praise_count;
        /**
         * Reuses SuperPraiseBean's row type, so these users carry whatever fields that reply's
         * rows have. Null until set.
         */
        private List<SuperPraiseBean.ResultBean> super_praise_user;

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getCover_img() {
            return cover_img;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }

        public String getSay_video() {
            return say_video;
        }

        public void setSay_video(String say_video) {
            this.say_video = say_video;
        }

        public int getIs_boss() {
            return is_boss;
        }

        public void setIs_boss(int is_boss) {
            this.is_boss = is_boss;
        }

        public String getIs_have_gift() {
            return is_have_gift;
        }

        public void setIs_have_gift(String is_have_gift) {
            this.is_have_gift = is_have_gift;
        }

        public int getIs_point_super_praise() {
            return is_point_super_praise;
        }

        public void setIs_point_super_praise(int is_point_super_praise) {
            this.is_point_super_praise = is_point_super_praise;
        }

        public String getSuper_praise_num() {
            return super_praise_num;
        }

        public void setSuper_praise_num(String super_praise_num) {
            this.super_praise_num = super_praise_num;
        }

        public String getSuper_praise_count() {
            return super_praise_count;
        }

        public void setSuper_praise_count(String super_praise_count) {
            this.super_praise_count = super_praise_count;
        }

        public List<SuperPraiseBean.ResultBean> getSuper_praise_user() {
            return super_praise_user;
        }

        public void setSuper_praise_user(List<SuperPraiseBean.ResultBean> super_praise_user) {
            this.super_praise_user = super_praise_user;
        }

        /**
         * A user who liked the post.
         */
        public static class PointLikeUserBean extends FriendSayBean.ResultBean.ListBean.PointLikeUserBean {
        }

        /**
         * A comment or reply under the post, with the remarks of both users.
         */
        public static class ReplyListBean extends FriendSayBean.ResultBean.ListBean.ReplyListBean {
            /**
             * Both remark strings stay null when unset, so a display falling back to the nickname
             * has to check each one.
             */
            private String remark;
            private String toremark;
            /**
             * A String, so ids compare as text, not as numbers.
             */
            private String reply_id;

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
        }
    }
}

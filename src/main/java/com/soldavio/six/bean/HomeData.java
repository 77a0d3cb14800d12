/*
 * Holds one post shown on a personal home page: the poster's display data, the post body with its
 * image, tag and place, its like and reply counts, the replies as HomeReplyList items and the
 * liking users as PointLikeUser items, plus an optional HomeUserInfo and a local expanded flag.
 * Every field is private and reached only through plain getters and setters with no checks, so any
 * field, the lists included, is null until a setter assigns it.
 */
package com.soldavio.six.bean;

import java.util.List;

/**
 * 个人主页发布的内容
 */
public class HomeData {
    private String publish_header_img;
    private String publish_nickname;
    private String publish_sex;
    private String cmt_id;
    private String uid;
    private String say_img;  //默认为 null 或 图片url
    private String say_tag; //标签
    private String say_addr; //地址
    private String content;
    /**
     * Counts are kept as strings, so a caller doing arithmetic must parse them first, and a null
     * or non-numeric value fails that parsing.
     */
    private String like_num;
    private String reply_num;
    /**
     * A string flag, not a boolean; this class does not fix which values it may take.
     */
    private String is_point_like;

    private List<HomeReplyList> reply_list;
    private List<PointLikeUser> point_like_user;
    /**
     * Kept as a String here, while MineBean.ResultBean holds the same-named value as an int, so
     * comparing the two needs a conversion.
     */
    private String is_friend_tag;

    private String say_T;

    public String getIs_friend_tag() {
        return is_friend_tag;
    }

    public void setIs_friend_tag(String is_friend_tag) {
        this.is_friend_tag = is_friend_tag;
    }

    public String getPublish_header_img() {
        return publish_header_img;
    }

    public void setPublish_header_img(String publish_header_img) {
        this.publish_header_img = publish_header_img;
    }

    public String getPublish_nickname() {
        return publish_nickname;
    }

    public void setPublish_nickname(String publish_nickname) {
        this.publish_nickname = publish_nickname;
    }

    public String getPublish_sex() {
        return publish_sex;
    }

    public void setPublish_sex(String publish_sex) {
        this.publish_sex = publish_sex;
    }

    public String getSay_T() {
        return say_T;
    }

    public void setSay_T(String say_T) {
        this.say_T = say_T;
    }

    public String getSay_addr() {
        return say_addr;
    }

    public void setSay_addr(String say_addr) {
        this.say_addr = say_addr;
    }

    private HomeUserInfo homeUserInfo;        //发表人信息

    public String getCmt_id() {
        return cmt_id;
    }

    public void setCmt_id(String cmt_id) {
        this.cmt_id = cmt_id;
    }

    /**
     * The only primitive field, so it starts as false; setExpand and isExpand form the JavaBeans
     * property named expand.
     */
    private boolean isExpand;   //是否展开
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

    public String getLike_num() {
        return like_num;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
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

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<HomeReplyList> getReply_list() {
        return reply_list;
    }

    public void setReply_list(List<HomeReplyList> reply_list) {
        this.reply_list = reply_list;
    }

    public List<PointLikeUser> getPoint_like_user() {
        return point_like_user;
    }

    public void setPoint_like_user(List<PointLikeUser> point_like_user) {
        this.point_like_user = point_like_user;
    }

    public String getSay_img() {
        return say_img;
    }

    public void setSay_img(String say_img) {
        this.say_img = say_img;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public HomeUserInfo getHomeUserInfo() {
        return homeUserInfo;
    }

    public void setHomeUserInfo(HomeUserInfo homeUserInfo) {
        this.homeUserInfo = homeUserInfo;
    }
}

/*
 * Holds one row of six String fields (sex, header_img, nickname, content, to_nickname and
 * is_friend_tag); unlike CommentBean or FriendSayBean it extends nothing, and it is not
 * Serializable.
 */
package com.soldavio.six.bean;

public class HomeCommentLoveListBean {

    private String sex;
    private String header_img;
    private String nickname;
    private String content;
    private String to_nickname;
    /**
     * A String here but an int in FriendSayBean's ListBean, so copying the flag between them needs
     * a conversion.
     */
    private String is_friend_tag;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTo_nickname() {
        return to_nickname;
    }

    public void setTo_nickname(String to_nickname) {
        this.to_nickname = to_nickname;
    }

    public String getIs_friend_tag() {
        return is_friend_tag;
    }

    public void setIs_friend_tag(String is_friend_tag) {
        this.is_friend_tag = is_friend_tag;
    }
}

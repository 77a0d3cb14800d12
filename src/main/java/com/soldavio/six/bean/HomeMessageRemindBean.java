/*
 * Carries one message-reminder entry as nine private string fields behind plain getters and
 * setters: the related cmt_id, content, create time, message type, reply text, image and tag, and
 * the nickname and header image of the user involved. Nothing is validated or defaulted, so every
 * field is null until set.
 */
package com.soldavio.six.bean;

/**
 * 消息提醒 的内容
 */
public class HomeMessageRemindBean {
    /**
     * nickname	用户昵称
     * header_img	用户头像
     */

    private String cmt_id;
    private String content;
    /**
     * The time, like every other field here, is a raw string; this class neither parses nor
     * formats it.
     */
    private String create_time;
    /**
     * A string here, while MsgInfo keeps msg_type as an int, so values from the two classes need a
     * conversion before they can be compared.
     */
    private String msg_type;
    private String reply_msg;
    private String say_img;
    private String say_tag;
    private String nickname;
    private String header_img;

    public String getCmt_id() {
        return cmt_id;
    }

    public void setCmt_id(String cmt_id) {
        this.cmt_id = cmt_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }


    public String getHeader_img() {
        return header_img;
    }

    public void setHeader_img(String header_img) {
        this.header_img = header_img;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getReply_msg() {
        return reply_msg;
    }

    public void setReply_msg(String reply_msg) {
        this.reply_msg = reply_msg;
    }

    public String getSay_img() {
        return say_img;
    }

    public void setSay_img(String say_img) {
        this.say_img = say_img;
    }

    public String getSay_tag() {
        return say_tag;
    }

    public void setSay_tag(String say_tag) {
        this.say_tag = say_tag;
    }
}

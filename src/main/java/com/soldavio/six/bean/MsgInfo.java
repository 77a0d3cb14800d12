/*
 * Holds one unread-message summary: its type code, its unread count, the header image of the user
 * behind it and a cmt_id, all behind plain getters and setters.
 */
package com.soldavio.six.bean;

public class MsgInfo {
    /**
     * As an int it reads 0 until set, which is outside the listed codes.
     */
    private int msg_type; //1:关注，2:点赞，3:评论，4:6极评论,5:6极赞扣
    private String unread_num; //未读消息数
    private String header_img; //未读消息用户头像

    private String cmt_id;

    public String getCmt_id() {
        return cmt_id;
    }

    public void setCmt_id(String cmt_id) {
        this.cmt_id = cmt_id;
    }

    public String getHeader_img() {
        return header_img;
    }

    public void setHeader_img(String header_img) {
        this.header_img = header_img;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public String getUnread_num() {
        return unread_num;
    }

    public void setUnread_num(String unread_num) {
        this.unread_num = unread_num;
    }
}

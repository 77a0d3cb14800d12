/*
 * Holds one comment or reply under a post: who sent it (fromuid, from_nickname), who it answers
 * (to_uid, to_nickname), and its message type, id, time and text. It is a plain holder of eight
 * private strings with getters and setters and no checks, and HomeData keeps a list of these as
 * its reply_list.
 */
package com.soldavio.six.bean;

/**
 * 发布心情评论或回复内容
 */
public class HomeReplyList {

    private String msg_type;
    private String to_uid;
    private String to_nickname;
    private String create_time;
    private String from_nickname;
    /**
     * The sender id is named fromuid without an underscore, unlike to_uid, and its getter and
     * setter keep that name.
     */
    private String fromuid;
    private String msg_id;

    private String reply_msg;


    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getTo_uid() {
        return to_uid;
    }

    public void setTo_uid(String to_uid) {
        this.to_uid = to_uid;
    }

    public String getTo_nickname() {
        return to_nickname;
    }

    public void setTo_nickname(String to_nickname) {
        this.to_nickname = to_nickname;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getFrom_nickname() {
        return from_nickname;
    }

    public void setFrom_nickname(String from_nickname) {
        this.from_nickname = from_nickname;
    }

    public String getFromuid() {
        return fromuid;
    }

    public void setFromuid(String fromuid) {
        this.fromuid = fromuid;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getReply_msg() {
        return reply_msg;
    }

    public void setReply_msg(String reply_msg) {
        this.reply_msg = reply_msg;
    }
}

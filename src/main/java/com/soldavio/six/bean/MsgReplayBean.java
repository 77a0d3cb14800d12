/*
 * Carries the state of one conversation row as mutable fields: last message content, time and
 * type, unread count, pin, delete and friend flags, and identifiers; its accessors only read or
 * write single fields, and instances can be written through Java serialization.
 */
package com.soldavio.six.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it and makes previously serialized instances fail to read back.
 */
public class MsgReplayBean implements Serializable {
    private String lastMsgContent;
    private int unReadMsgNum;
    /**
     * A long, so millisecond values fit; the int time field below is separate and is not derived
     * from this one anywhere in this class.
     */
    private long lastMsgTime;//转换为毫秒
    private String conversationId;//聊天列表ID
    private String extMeetSay;//消息类型
    private String extMsgType;//最后一条消息类型
    private int time;//距离上次说话时间 单位分钟
    private String toUid;//群ID时才有
    /**
     * Only meaningful for the list position it was set for; nothing here updates it when rows
     * move.
     */
    private int pos;//adapter中索引
    /**
     * Boolean fields default to false, so a new instance starts unpinned, not deleted and not a
     * friend.
     */
    private boolean isTopMsg;//是否置顶
    private String interactive_type;//点评类型 1评论 2敲冰块
    private String interactive_stars;//几星评论
    private String msgId;//服务器返回的ID
    /**
     * The accessors drop the is prefix, following the JavaBeans boolean pattern: isDelete and
     * setDelete.
     */
    private boolean isDelete;//是否删除
    /**
     * beginTime is text while lastMsgTime is a number, so the two cannot be compared without
     * parsing.
     */
    private String beginTime;
    /**
     * Stored as a String, so it holds whatever text the caller sets, and null when never set.
     */
    private String isRelationHidden;//是否是免费约会
    /**
     * Both opposite flags read null until set, which is a third state apart from either flag
     * value.
     */
    private String heOppositeIsPublicId;//是否是匿名者 0否 1是
    private String meOppositeIsPublicId;//是否是匿名者 0否 1是
    private boolean isFriend;


    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getInteractive_stars() {
        return interactive_stars;
    }

    public void setInteractive_stars(String interactive_stars) {
        this.interactive_stars = interactive_stars;
    }

    public String getInteractive_type() {
        return interactive_type;
    }

    public void setInteractive_type(String interactive_type) {
        this.interactive_type = interactive_type;
    }

    public boolean isTopMsg() {
        return isTopMsg;
    }

    public void setTopMsg(boolean topMsg) {
        isTopMsg = topMsg;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getToUid() {
        return toUid;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getExtMeetSay() {
        return extMeetSay;
    }

    public void setExtMeetSay(String extMeetSay) {
        this.extMeetSay = extMeetSay;
    }

    public String getExtMsgType() {
        return extMsgType;
    }

    public void setExtMsgType(String extMsgType) {
        this.extMsgType = extMsgType;
    }

    public long getLastMsgTime() {
        return lastMsgTime;
    }

    public void setLastMsgTime(long lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getLastMsgContent() {
        return lastMsgContent;
    }

    public void setLastMsgContent(String lastMsgContent) {
        this.lastMsgContent = lastMsgContent;
    }

    public int getUnReadMsgNum() {
        return unReadMsgNum;
    }

    public void setUnReadMsgNum(int unReadMsgNum) {
        this.unReadMsgNum = unReadMsgNum;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getIsRelationHidden() {
        return isRelationHidden;
    }

    public void setIsRelationHidden(String isRelationHidden) {
        this.isRelationHidden = isRelationHidden;
    }

    public String getHeOppositeIsPublicId() {
        return heOppositeIsPublicId;
    }

    public void setHeOppositeIsPublicId(String heOppositeIsPublicId) {
        this.heOppositeIsPublicId = heOppositeIsPublicId;
    }

    public String getMeOppositeIsPublicId() {
        return meOppositeIsPublicId;
    }

    public void setMeOppositeIsPublicId(String meOppositeIsPublicId) {
        this.meOppositeIsPublicId = meOppositeIsPublicId;
    }

    /**
     * Returns false unless setFriend(true) was called.
     */
    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }
}

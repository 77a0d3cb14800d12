/*
 * Holds one chat gift record as a greenDAO entity that ChatGiftEntityDao maps to the
 * CHAT_GIFT_ENTITY table, one column per field.
 */
package com.soldavio.six.bean.daoentity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A gift sent (isSend) or received in chat, keyed by message id; time is in seconds and status is
 * "isNotExpired" or "isExpired".
 */
@Entity
public class ChatGiftEntity {

    /**
     * Null until inserted. The DAO leaves a null id unbound so SQLite assigns one, then writes the
     * row id back into this field.
     */
    @Id(autoincrement = true)
    private Long id;
    private String uid;
    private String msgId;
    private String toPhone;
    private String status;
    /**
     * A primitive boolean stored as 0 or 1 in a NOT NULL column, so it is never null.
     */
    private boolean isSend;
    private long time;

    /**
     * Argument order must match the order in which the DAO's readEntity passes the columns: id,
     * uid, msgId, toPhone, status, isSend, time.
     */
    public ChatGiftEntity(Long id, String uid, String msgId, String toPhone, String status, boolean isSend, long time) {
        this.id = id;
        this.uid = uid;
        this.msgId = msgId;
        this.toPhone = toPhone;
        this.status = status;
        this.isSend = isSend;
        this.time = time;
    }

    /**
     * Lets an empty entity be created and then filled through the setters, as the DAO's in-place
     * readEntity does.
     */
    public ChatGiftEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMsgId() {
        return this.msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getToPhone() {
        return this.toPhone;
    }

    public void setToPhone(String toPhone) {
        this.toPhone = toPhone;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Named getIsSend, not isSend, and both bindValues methods call it by this name.
     */
    public boolean getIsSend() {
        return this.isSend;
    }

    public void setIsSend(boolean isSend) {
        this.isSend = isSend;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}

/*
 * Holds one row of the pinned-list table: a key that stays null until the row is inserted, the
 * owning user's uid, and the whole pinned list as one string; StickTopEntityDao maps these three
 * fields to columns in this order.
 */
package com.soldavio.six.bean.daoentity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The pinned conversations of one user: topListStr is a comma-joined list of phones.
 */
@Entity
public class StickTopEntity {

    /**
     * A null id marks an unsaved entity; after insert the DAO writes the new row id back here.
     */
    @Id(autoincrement = true)
    private Long id;
    private String uid;
    private String topListStr;

    public StickTopEntity(Long id, String uid, String topListStr) {
        this.id = id;
        this.uid = uid;
        this.topListStr = topListStr;
    }

    public StickTopEntity() {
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

    public String getTopListStr() {
        return this.topListStr;
    }

    public void setTopListStr(String topListStr) {
        this.topListStr = topListStr;
    }
}

/*
 * Holds one cached contact row: an autoincrement key, phone, uid, avatar, nickname and sex as
 * nullable strings, and isBoss and vipLevel as primitive ints. UserEntityDao maps these eight
 * fields to columns in this declaration order. Null strings are stored as NULL, while the two ints
 * are always stored, as 0 on an entity made with the no-argument constructor.
 */
package com.soldavio.six.bean.daoentity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A chat contact cached by phone: uid, avatar, nickname, sex, boss flag and vip level.
 */
@Entity
public class UserEntity {

    /**
     * Null until the row is inserted; the DAO then sets it from the new row id, and a null id is
     * what marks the entity as unsaved.
     */
    @Id(autoincrement = true)
    private Long id;
    private String phone;
    private String uid;
    private String avatar;
    private String nickName;
    private String sex;
    /**
     * Primitive int, so it can never be null; this matches the NOT NULL column the DAO creates for
     * it.
     */
    private int isBoss;
    /**
     * Also a primitive int with a NOT NULL column, and 0 when never set.
     */
    private int vipLevel;

    public UserEntity(Long id, String phone, String uid, String avatar, String nickName, String sex, int isBoss, int vipLevel) {
        this.id = id;
        this.phone = phone;
        this.uid = uid;
        this.avatar = avatar;
        this.nickName = nickName;
        this.sex = sex;
        this.isBoss = isBoss;
        this.vipLevel = vipLevel;
    }

    public UserEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return this.sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getIsBoss() {
        return this.isBoss;
    }

    public void setIsBoss(int isBoss) {
        this.isBoss = isBoss;
    }

    public int getVipLevel() {
        return this.vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }
}

package com.soldavio.six.bean;

import android.text.TextUtils;

import com.soldavio.six.bean.daoentity.UserEntity;
import com.soldavio.six.util.ContactIndexer;

/**
 * A chat contact as the contact and conversation lists show it: the cached user (UserEntity), the
 * remark given to them, and the index letter of the shown name (remark, else nickname).
 */
public class UserInfo {
    private String phoneNum;
    private String uid;
    private String avatarUrl;
    private String nickName;
    private String remark;
    private String sex;
    private int isBoss;
    private int vipLevel;
    /**
     * Stays "#" until setDataForUserEmtity computes a letter, because the plain setters never
     * update it.
     */
    private String initialLetter = "#";

    public UserInfo() {
    }

    public UserInfo(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    /**
     * Fills the contact from the cached user; a null entity (user not cached yet) leaves only the
     * remark and the phone.
     */
    public void setDataForUserEmtity(UserEntity entity, String remark) {
        if (entity != null) {
            // Keeps the phone given to the constructor when the cached user has none.
            if (!TextUtils.isEmpty(entity.getPhone())) {
                phoneNum = entity.getPhone();
            }
            // These fields are overwritten only for a non-null entity. With a null entity, values
            // from an earlier call are kept, not cleared.
            uid = entity.getUid();
            avatarUrl = entity.getAvatar();
            nickName = entity.getNickName();
            sex = entity.getSex();
            isBoss = entity.getIsBoss();
            vipLevel = entity.getVipLevel();
        }
        // Applied even when entity is null, so a remark alone still sets the index letter.
        this.remark = remark;
        // An empty remark falls back to nickName, which may be null when no entity was ever given.
        initialLetter = ContactIndexer.getIndexLetter(TextUtils.isEmpty(remark) ? nickName : remark);
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Does not recompute initialLetter. Call setDataForUserEmtity to keep the index in step with
     * the remark.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getIsBoss() {
        return isBoss;
    }

    public void setIsBoss(int isBoss) {
        this.isBoss = isBoss;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getInitialLetter() {
        return initialLetter;
    }
}

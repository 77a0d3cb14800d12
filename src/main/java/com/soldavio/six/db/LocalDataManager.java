/*
 * Stores per-account app data in the local greenDAO database: users by phone, friend relations,
 * pending image uploads, pinned chats, a saved search location and gift messages. One instance
 * takes its DaoSession from DbSessionHolder and caches the logged-in user id in loginUid, reading
 * it from the "user_id" shared preference whenever the cache is empty. The single-argument methods
 * scope their friend, upload, pin, search and gift rows by that cached id. Most save methods look
 * a row up first and then insert or update it, so callers get one row per key without handling
 * conflicts.
 */
package com.soldavio.six.db;

import android.content.Context;
import android.text.TextUtils;

import com.soldavio.six.MyConstant;
import com.soldavio.six.util.Logger;
import com.soldavio.six.util.SharedPrefsUtils;
import com.soldavio.six.bean.daoentity.ChatGiftEntity;
import com.soldavio.six.bean.daoentity.ChatGiftEntityDao;
import com.soldavio.six.bean.daoentity.DaoSession;
import com.soldavio.six.bean.daoentity.FriendNexusEntity;
import com.soldavio.six.bean.daoentity.FriendNexusEntityDao;
import com.soldavio.six.bean.daoentity.ImageUploadEntity;
import com.soldavio.six.bean.daoentity.ImageUploadEntityDao;
import com.soldavio.six.bean.daoentity.SearchLocEntity;
import com.soldavio.six.bean.daoentity.SearchLocEntityDao;
import com.soldavio.six.bean.daoentity.StickTopEntity;
import com.soldavio.six.bean.daoentity.StickTopEntityDao;
import com.soldavio.six.bean.daoentity.UserEntity;
import com.soldavio.six.bean.daoentity.UserEntityDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class LocalDataManager {
    /**
     * Set once by the first getInstance call; the Context given then is kept for every later
     * preference read.
     */
    private static LocalDataManager instance;
    /**
     * Obtained from DbSessionHolder, so this class works on the same session as any other caller
     * of that holder.
     */
    private DaoSession daoSession;

    private Context context;
    /**
     * Cached id of the logged-in user. When it is null or empty, each method that needs it reloads
     * it from the "user_id" preference. A non-empty value stays until resetLoginUid clears it.
     */
    private String loginUid;

    /**
     * Synchronized so that concurrent first calls create only one instance; the context argument
     * of every later call is ignored.
     */
    public static synchronized LocalDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocalDataManager(context);
        }

        return instance;
    }

    private LocalDataManager(Context context) {
        this.context = context;
        daoSession = DbSessionHolder.getInstance().getSession(context);
    }

    /**
     * The next method that needs the id reads the stored preference again instead of using the old
     * cached value.
     */
    public void resetLoginUid() {
        this.loginUid = null;
    }

    /**
     * Upserts the user keyed by phone and returns the stored entity, or returns null without
     * touching the database when phone is empty. An empty uid, avatar, nickName or sex keeps the
     * row's previous value, but isBoss and vipLevel are always overwritten, so a caller must pass
     * their current values to keep them.
     */
    public UserEntity saveUser(String phone, String uid, String avatar, String nickName, String sex, int isBoss, int vipLevel) {
        if (!TextUtils.isEmpty(phone)) {
            boolean isNew = false;
            UserEntity userEntity = getUserByPhone(phone);
            if (userEntity == null) {
                isNew = true;
                userEntity = new UserEntity();
            }
            userEntity.setPhone(phone);
            if (!TextUtils.isEmpty(uid)) {
                userEntity.setUid(uid);
            }
            if (!TextUtils.isEmpty(avatar)) {
                userEntity.setAvatar(avatar);
            }
            if (!TextUtils.isEmpty(nickName)) {
                userEntity.setNickName(nickName);
            }
            if (!TextUtils.isEmpty(sex)) {
                userEntity.setSex(sex);
            }
            userEntity.setIsBoss(isBoss);
            userEntity.setVipLevel(vipLevel);

            UserEntityDao userEntityDao = daoSession.getUserEntityDao();
            // The lookup above decides between insert and update; a row that already existed is
            // changed in place.
            if (isNew) {
                userEntityDao.insert(userEntity);
            } else {
                userEntityDao.update(userEntity);
            }
            return userEntity;
        }
        return null;
    }

    /**
     * Returns null for an empty phone or when nothing matches; if several rows share the phone,
     * the first row the query returns is used.
     */
    public UserEntity getUserByPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return null;
        }
        UserEntityDao userEntityDao = daoSession.getUserEntityDao();
        QueryBuilder<UserEntity> qb = userEntityDao.queryBuilder();
        List<UserEntity> list = qb.where(UserEntityDao.Properties.Phone.eq(phone)).build().list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * Lists the current user's relations whose request field holds any of REQUEST_TO_HAVE,
     * REQUEST_AGREE or REQUEST_TO_HAVE_READ. There is no empty-id check here, so the query runs
     * with whatever id the preference gave.
     */
    public List<FriendNexusEntity> getPendingFriendRequests() {
        if (TextUtils.isEmpty(loginUid)) {
            loginUid = (String) SharedPrefsUtils.getValue(context, "user_id", "");
        }
        FriendNexusEntityDao friendNexusEntityDao = daoSession.getFriendNexusEntityDao();
        QueryBuilder<FriendNexusEntity> qb = friendNexusEntityDao.queryBuilder();
        return qb.where(FriendNexusEntityDao.Properties.LoginUid.eq(loginUid),
                qb.or(FriendNexusEntityDao.Properties.Request.eq(MyConstant.REQUEST_TO_HAVE),
                        FriendNexusEntityDao.Properties.Request.eq(MyConstant.REQUEST_AGREE),
                        FriendNexusEntityDao.Properties.Request.eq(MyConstant.REQUEST_TO_HAVE_READ))
        ).build().list();
    }

    /**
     * Uses the cached id; a zero request returns an empty list before the preference is ever read.
     */
    public List<FriendNexusEntity> getFriendNexusByRequest(Integer request) {
        // Unboxes request, so a null argument throws before the zero check.
        if (request == 0) {
            return new ArrayList<>();
        }
        if (TextUtils.isEmpty(loginUid)) {
            loginUid = (String) SharedPrefsUtils.getValue(context, "user_id", "");
        }
        return getFriendNexusByRequest(request, loginUid);
    }

    /**
     * Zero request or an empty loginUid yields an empty, modifiable list rather than querying.
     */
    public List<FriendNexusEntity> getFriendNexusByRequest(Integer request, String loginUid) {
        if (request == 0 ||
                TextUtils.isEmpty(loginUid)) {
            return new ArrayList<>();
        }
        FriendNexusEntityDao friendNexusEntityDao = daoSession.getFriendNexusEntityDao();
        QueryBuilder<FriendNexusEntity> qb = friendNexusEntityDao.queryBuilder();
        return qb.where(qb.and(FriendNexusEntityDao.Properties.LoginUid.eq(loginUid),
                FriendNexusEntityDao.Properties.Request.eq(request))).build().list();
    }

    /**
     * Looks up the relation between the cached user and phone; returns null when either is empty
     * or no row exists.
     */
    public FriendNexusEntity getFriendNexus(String phone) {
        if (TextUtils.isEmpty(loginUid)) {
            loginUid = (String) SharedPrefsUtils.getValue(context, "user_id", "");
        }
        return getFriendNexus(loginUid, phone);
    }

    /**
     * Returns the stored remark only when a relation exists and its nexus is NEXUS_FRIEND; in
     * every other case it returns an empty string.
     */
    public String getRemark(String  phone){
        FriendNexusEntity friendNexusEntity = getFriendNexus(phone);
        if (friendNexusEntity != null && friendNexusEntity.getNexus() == MyConstant.NEXUS_FRIEND) {
            return friendNexusEntity.getRemark();
        }
        return "";
    }

    /**
     * unique() returns null when nothing matches and throws if more than one row does. The save
     * methods below therefore look up before inserting, which keeps at most one row per loginUid
     * and phone.
     */
    public FriendNexusEntity getFriendNexus(String loginUid, String phone) {
        if (TextUtils.isEmpty(loginUid) || TextUtils.isEmpty(phone)) {
            return null;
        }
        FriendNexusEntityDao friendNexusEntityDao = daoSession.getFriendNexusEntityDao();
        QueryBuilder<FriendNexusEntity> qb = friendNexusEntityDao.queryBuilder();
        FriendNexusEntity friendNexusEntity = qb.where(qb.and(FriendNexusEntityDao.Properties.LoginUid.eq(loginUid),
                FriendNexusEntityDao.Properties.Phone.eq(phone))).build().unique();

        return friendNexusEntity;
    }

    /**
     * Routes through saveFriendNexusDetail with the cached id, so unlike saveFriendNexus it also
     * overwrites the remark.
     */
    public void saveFriendNexusWithMsg(String phone, String msg, int nexus, int request, String remark) {
        if (TextUtils.isEmpty(loginUid)) {
            loginUid = (String) SharedPrefsUtils.getValue(context, "user_id", "");
        }
        saveFriendNexusDetail(loginUid, phone, msg, nexus, request, remark);
    }

    /**
     * Upserts the relation for the cached user and phone without touching its remark; an empty id
     * or phone does nothing.
     */
    public void saveFriendNexus(String phone, String msg, int nexus, int request) {
        if (TextUtils.isEmpty(loginUid)) {
            loginUid = (String) SharedPrefsUtils.getValue(context, "user_id", "");
        }
        if (TextUtils.isEmpty(loginUid) ||
                TextUtils.isEmpty(phone)) {
            return;
        }
        FriendNexusEntity friendNexusEntity = getFriendNexus(loginUid, phone);
        boolean isNew = false;
        if (friendNexusEntity == null) {
            isNew = true;
            // Only a new row gets its key fields set here; an existing row keeps the ones it has.
            friendNexusEntity = new FriendNexusEntity();
            friendNexusEntity.setLoginUid(loginUid);
            friendNexusEntity.setPhone(phone);
        }
        if (!TextUtils.isEmpty(msg)) {
            friendNexusEntity.setMsg(msg);
        }
        // nexus is always written, while an empty msg or a zero request leaves the row's previous
        // value.
        friendNexusEntity.setNexus(nexus);

        if (request != 0) {
            friendNexusEntity.setRequest(request);
        }

        FriendNexusEntityDao friendNexusEntityDao = daoSession.getFriendNexusEntityDao();

        if (isNew) {
            friendNexusEntityDao.insert(friendNexusEntity);
        } else {
            friendNexusEntityDao.update(friendNexusEntity);
        }
    }

    /**
     * Same upsert as saveFriendNexus, but for an explicit loginUid, and it also sets the remark.
     */
    public void saveFriendNexusDetail(String loginUid, String phone, String msg, int nexus, int request, String remark) {
        if (TextUtils.isEmpty(loginUid) ||
                TextUtils.isEmpty(phone)) {
            return;
        }
        FriendNexusEntity friendNexusEntity = getFriendNexus(loginUid, phone);
        boolean isNew = false;
        if (friendNexusEntity == null) {
            isNew = true;
            friendNexusEntity = new FriendNexusEntity();
            friendNexusEntity.setLoginUid(loginUid);
            friendNexusEntity.setPhone(phone);
        }
        if (!TextUtils.isEmpty(msg)) {
            friendNexusEntity.setMsg(msg);
        }
        // Written unconditionally, so a null or empty remark replaces any remark already stored.
        friendNexusEntity.setRemark(remark);
        friendNexusEntity.setNexus(nexus);

        if (request != 0) {
            friendNexusEntity.setRequest(request);
        }

        FriendNexusEntityDao friendNexusEntityDao = daoSession.getFriendNexusEntityDao();

        if (isNew) {
            friendNexusEntityDao.insert(friendNexusEntity);
        } else {
            friendNexusEntityDao.update(friendNexusEntity);
        }
    }

    /**
     * Sets only the remark. If no relation exists yet, it creates a row holding just loginUid,
     * phone and remark; nexus, msg and request are not set here.
     */
    public void saveFriendRemark(String phone, String remark) {
        if (TextUtils.isEmpty(loginUid)) {
            loginUid = (String) SharedPrefsUtils.getValue(context, "user_id", "");
        }
        if (TextUtils.isEmpty(loginUid) || TextUtils.isEmpty(phone)) return;

        FriendNexusEntity friendNexusEntity = getFriendNexus(loginUid, phone);
        boolean isNew = false;
        if (friendNexusEntity == null) {
            isNew = true;
            friendNexusEntity = new FriendNexusEntity();
            friendNexusEntity.setLoginUid(loginUid);
            friendNexusEntity.setPhone(phone);
        }
        friendNexusEntity.setRemark(remark);
        FriendNexusEntityDao friendNexusEntityDao = daoSession.getFriendNexusEntityDao();
        if (isNew) {
            friendNexusEntityDao.insert(friendNexusEntity);
        } else {
            friendNexusEntityDao.update(friendNexusEntity);
        }

    }

    /**
     * A second save for the same cmtId replaces the first, so getImageUpload's unique() finds one
     * row.
     */
    public void saveImageUpload(String cmtId, String filePath, String videoImg, int fileType, String videoId) {
        if (TextUtils.isEmpty(loginUid)) {
            loginUid = (String) SharedPrefsUtils.getValue(context, "user_id", "");
        }
        if (TextUtils.isEmpty(cmtId)) {
            return;
        }

        ImageUploadEntity imageUploadEntity = getImageUpload(cmtId);
        if (imageUploadEntity == null) {
            imageUploadEntity = new ImageUploadEntity();
        }
        imageUploadEntity.setCmtId(cmtId);
        // Saved under the cached id even when that id is empty, and every field below is
        // overwritten, with null if that is what was passed.
        imageUploadEntity.setUid(loginUid);
        imageUploadEntity.setFilePath(filePath);
        imageUploadEntity.setFileType(fileType);
        imageUploadEntity.setVideoImg(videoImg);
        imageUploadEntity.setVideoId(videoId);

        ImageUploadEntityDao imageUploadEntityDao = daoSession.getImageUploadEntityDao();
        imageUploadEntityDao.insertOrReplace(imageUploadEntity);
    }

    /**
     * Returns all uploads of the cached user, with no ordering applied.
     */
    public List<ImageUploadEntity> getImageUploads() {
        if (TextUtils.isEmpty(loginUid)) {
            loginUid = (String) SharedPrefsUtils.getValue(context, "user_id", "");
        }
        ImageUploadEntityDao imageUploadEntityDao = daoSession.getImageUploadEntityDao();
        QueryBuilder<ImageUploadEntity> qb = imageUploadEntityDao.queryBuilder();
        return qb.where(ImageUploadEntityDao.Properties.Uid.eq(loginUid)).list();
    }

    /**
     * Scoped to the cached user, so a row from another account with the same cmtId is never
     * returned.
     */
    public ImageUploadEntity getImageUpload(String cmtId) {
        if (TextUtils.isEmpty(loginUid)) {
            loginUid = (String) SharedPrefsUtils.getValue(context, "user_id", "");
        }

        if (TextUtils.isEmpty(cmtId)) {
            return null;
        }

        ImageUploadEntityDao imageUploadEntityDao = daoSession.getImageUploadEntityDao();
        QueryBuilder<ImageUploadEntity> qb = imageUploadEntityDao.queryBuilder();
        ImageUploadEntity imageUploadEntity = qb.where(qb.and(ImageUploadEntityDao.Properties.Uid.eq(loginUid),
                ImageUploadEntityDao.Properties.CmtId.eq(cmtId))).unique();
        return imageUploadEntity;
    }

    /**
     * Deletes only the current user's row for cmtId; an empty cmtId or a missing row does nothing.
     */
    public void deleteImageUpload(String cmtId) {
        if (TextUtils.isEmpty(cmtId)) {
            return;
        }
        ImageUploadEntity imageUploadEntity = getImageUpload(cmtId);
        if (imageUploadEntity != null) {
            ImageUploadEntityDao imageUploadEntityDao = daoSession.getImageUploadEntityDao();
            imageUploadEntityDao.delete(imageUploadEntity);
        }
    }

    /**
     * Each user has one pin row, whose topListStr holds the pinned phones joined by commas;
     * returns null when the user has no pin row.
     */
    public StickTopEntity getStickTop() {
        if (TextUtils.isEmpty(loginUid)) {
            loginUid = (String) SharedPrefsUtils.getValue(context, "user_id", "");
        }
        StickTopEntityDao stickTopEntityDao = daoSession.getStickTopEntityDao();
        QueryBuilder<StickTopEntity> qb = stickTopEntityDao.queryBuilder();
        return qb.where(StickTopEntityDao.Properties.Uid.eq(loginUid)).unique();
    }

    /**
     * topListStr is a comma-joined phone list. For example, with "a,b,c", removing b matches ",b,"
     * and gives "a,c". Removing a matches a leading "a," and gives "b,c". Removing c matches a
     * trailing ",c" and gives "a,b".
     */
    public void removeStickTop(String phone) {
        if (TextUtils.isEmpty(loginUid)) {
            loginUid = (String) SharedPrefsUtils.getValue(context, "user_id", "");
        }
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        StickTopEntityDao stickTopEntityDao = daoSession.getStickTopEntityDao();
        StickTopEntity stickTopEntity = getStickTop();
        // A missing row or an empty list means nothing is pinned, so nothing is written.
        if (stickTopEntity == null || TextUtils.isEmpty(stickTopEntity.getTopListStr())) {
            return;
        }
        String topListStr = stickTopEntity.getTopListStr();
        // A phone that is not pinned leaves the list as it is; the only one pinned empties it.
        String newStr = topListStr.equals(phone) ? "" : topListStr;
        if (topListStr.contains("," + phone + ",")) {
            newStr = topListStr.replace("," + phone + ",", ",");
        } else if (topListStr.startsWith(phone + ",")) {
            newStr = topListStr.substring(phone.length() + 1);
        } else if (topListStr.endsWith("," + phone)) {
            newStr = topListStr.substring(0, topListStr.length() - phone.length() - 1);
        }
        // The row is written even when nothing changed, and an emptied list stays as an empty
        // string rather than deleting the row.
        stickTopEntity.setTopListStr(newStr);
        stickTopEntityDao.update(stickTopEntity);
    }

    /**
     * Appends phone to the cached user's pin list, creating the row on first use; an empty phone
     * does nothing.
     */
    public void addStickTop(String phone) {
        if (TextUtils.isEmpty(loginUid)) {
            loginUid = (String) SharedPrefsUtils.getValue(context, "user_id", "");
        }
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        StickTopEntityDao stickTopEntityDao = daoSession.getStickTopEntityDao();
        StickTopEntity stickTopEntity = getStickTop();
        if (stickTopEntity == null) {
            stickTopEntity = new StickTopEntity();
            stickTopEntity.setUid(loginUid);
            // The first pin is stored without a comma, which is the form removeStickTop's equals
            // check expects for a single entry.
            stickTopEntity.setTopListStr(phone);
            stickTopEntityDao.insert(stickTopEntity);
        } else {
            String topListStr = stickTopEntity.getTopListStr();
            if (TextUtils.isEmpty(topListStr)) {
                stickTopEntity.setTopListStr(phone);
            } else {
                // Whole entries are compared, so a phone inside a longer entry is still added.
                if (("," + topListStr + ",").contains("," + phone + ",")) {
                    // For "a,b", wrapping gives ",a,b,", which contains ",b,", so adding b again
                    // returns here without a write.
                    return;
                }
                // For "a,b" plus c this yields "a,b,c", the comma-joined form that removeStickTop
                // parses.
                topListStr = topListStr + "," + phone;
                stickTopEntity.setTopListStr(topListStr);
            }
            stickTopEntityDao.update(stickTopEntity);
        }
    }

    /**
     * Returns the single saved search-location JSON for the cached user, or null when there is
     * none.
     */
    public SearchLocEntity getSearchLoc() {
        if (TextUtils.isEmpty(loginUid)) {
            loginUid = (String) SharedPrefsUtils.getValue(context, "user_id", "");
        }
        SearchLocEntityDao searchLocEntityDao = daoSession.getSearchLocEntityDao();
        QueryBuilder<SearchLocEntity> qb = searchLocEntityDao.queryBuilder();
        return qb.where(SearchLocEntityDao.Properties.Uid.eq(loginUid)).unique();
    }

    /**
     * Replaces the whole stored JSON for the cached user and creates the row on the first save; a
     * null argument is stored as it is.
     */
    public void saveSearchLoc(String searchLocJson) {
        if (TextUtils.isEmpty(loginUid)) {
            loginUid = (String) SharedPrefsUtils.getValue(context, "user_id", "");
        }

        SearchLocEntity searchLocEntity = getSearchLoc();
        SearchLocEntityDao searchLocEntityDao = daoSession.getSearchLocEntityDao();
        if (searchLocEntity == null) {
            searchLocEntity = new SearchLocEntity();
            searchLocEntity.setUid(loginUid);
            searchLocEntity.setSearchLocJson(searchLocJson);
            searchLocEntityDao.insert(searchLocEntity);
        } else {
            searchLocEntity.setSearchLocJson(searchLocJson);
            searchLocEntityDao.update(searchLocEntity);
        }

    }

//------------------------------礼物信息----------------------------------------------

    private List<ChatGiftEntity> queryGiftsByStatus(String status, boolean isSend) {
        // Returns the cached user's gifts whose status string and isSend flag both match exactly.
        if (TextUtils.isEmpty(loginUid)) {
            loginUid = (String) SharedPrefsUtils.getValue(context, "user_id", "");
        }
        ChatGiftEntityDao chatGiftEntityDao = daoSession.getChatGiftEntityDao();
        QueryBuilder<ChatGiftEntity> qb = chatGiftEntityDao.queryBuilder();
        return qb.where(
                qb.and(ChatGiftEntityDao.Properties.Uid.eq(loginUid),
                        ChatGiftEntityDao.Properties.Status.eq(status),
                        ChatGiftEntityDao.Properties.IsSend.eq(isSend)))
                .list();
    }

    /**
     * Like queryGiftsByStatus, but also limited to one toPhone.
     */
    private List<ChatGiftEntity> queryGiftsByPhone(String toPhone, String status, boolean isSend) {
        if (TextUtils.isEmpty(loginUid)) {
            loginUid = (String) SharedPrefsUtils.getValue(context, "user_id", "");
        }
        ChatGiftEntityDao chatGiftEntityDao = daoSession.getChatGiftEntityDao();
        QueryBuilder<ChatGiftEntity> qb = chatGiftEntityDao.queryBuilder();
        return qb.where(
                qb.and(ChatGiftEntityDao.Properties.Uid.eq(loginUid),
                        ChatGiftEntityDao.Properties.ToPhone.eq(toPhone),
                        ChatGiftEntityDao.Properties.Status.eq(status),
                        ChatGiftEntityDao.Properties.IsSend.eq(isSend)))
                .list();
    }

    /**
     * Returns the cached user's gift row for msgId, or null when there is none; unique() throws if
     * the same msgId was stored twice for one user.
     */
    private ChatGiftEntity getGift(String msgId) {
        if (TextUtils.isEmpty(loginUid)) {
            loginUid = (String) SharedPrefsUtils.getValue(context, "user_id", "");
        }
        ChatGiftEntityDao chatGiftEntityDao = daoSession.getChatGiftEntityDao();
        QueryBuilder<ChatGiftEntity> qb = chatGiftEntityDao.queryBuilder();
        return qb.where(qb.and(ChatGiftEntityDao.Properties.Uid.eq(loginUid),
                ChatGiftEntityDao.Properties.MsgId.eq(msgId)))
                .unique();
    }

    //保存礼物信息
    public void saveGift(String toPhone, String msgId, String status, boolean isSend, long time) {
        // Upserts by msgId. A new row records every argument, while an existing row only has its
        // status replaced and keeps its first toPhone, isSend and time.
        Logger.INSTANCE.logDebug("储存礼物信息:toPhone---" + toPhone + ",msgId---" + msgId + ",status---" + status + ",isSend---" + isSend
                + ",time---" + time);
        if (TextUtils.isEmpty(loginUid)) {
            loginUid = (String) SharedPrefsUtils.getValue(context, "user_id", "");
        }
        ChatGiftEntity chatGiftEntity = getGift(msgId);
        ChatGiftEntityDao giftEntityDao = daoSession.getChatGiftEntityDao();
        if (chatGiftEntity == null) {
            chatGiftEntity = new ChatGiftEntity();
            chatGiftEntity.setUid(loginUid);
            chatGiftEntity.setMsgId(msgId);
            chatGiftEntity.setStatus(status);
            chatGiftEntity.setIsSend(isSend);
            chatGiftEntity.setToPhone(toPhone);
            //毫秒时间戳转换为秒
            if (time > 9999999999L) {
                // A time above 9999999999 is treated as milliseconds. For example, 12345678901234
                // is stored as 12345678901, while 1234567890 is stored unchanged as seconds.
                chatGiftEntity.setTime(time / 1000);
            } else {
                chatGiftEntity.setTime(time);
            }
            giftEntityDao.insert(chatGiftEntity);
        } else {
            chatGiftEntity.setStatus(status);
            giftEntityDao.update(chatGiftEntity);
        }
    }

    /**
     * A row already marked "isExpired" returns true without a write. Otherwise the gift's age
     * decides, and a stale row is marked and saved here as a side effect.
     */
    private boolean isGiftExpired(ChatGiftEntity chatGiftEntity) {
        if (chatGiftEntity.getStatus().equals("isExpired")) {
            return true;
        }
        // Both sides are in seconds, since saveGift stores time in seconds. With a stored time of
        // 1000 and a clock of 260200 s, the interval is 259200, exactly the limit, so the gift
        // counts as expired.
        long interval = System.currentTimeMillis() / 1000 - chatGiftEntity.getTime();

        //有效期三天，单位为秒
        if (interval >= 259200L) {
            //更新礼物信息
            ChatGiftEntityDao giftEntityDao = daoSession.getChatGiftEntityDao();
            // Saving the new status lets later calls stop at the first check, and drops the row
            // from the queries for "isNotExpired".
            chatGiftEntity.setStatus("isExpired");
            giftEntityDao.update(chatGiftEntity);
            return true;
        } else {
            return false;
        }
    }

    //获取单个礼物状态
    public int getGiftStatus(String msgId) {
        // Returns 1 when no row exists for msgId, 2 when the gift is expired, and 0 otherwise; the
        // expiry check may update the row.
        ChatGiftEntity chatGiftEntity = getGift(msgId);
        if (chatGiftEntity == null) {
            //未知礼物信息
            Logger.INSTANCE.logDebug("获取礼物状态:无---msgId:"+msgId);
            return 1;
        } else {
            if (isGiftExpired(chatGiftEntity)) {
                Logger.INSTANCE.logDebug("获取礼物状态:过期---msgId:"+msgId);
                return 2;
            }
            Logger.INSTANCE.logDebug("获取礼物状态:未签收---msgId:"+msgId);
            return 0;
        }
    }

    //是否存在未过期的已收礼物
    public boolean hasUnsignedGift() {
        // Returns true if any of the user's gifts stored with isSend false and status
        // "isNotExpired" is still within the time limit.
        boolean hasUnsigned = false;
        List<ChatGiftEntity> chatGiftEntities = queryGiftsByStatus("isNotExpired", false);
        if (chatGiftEntities != null && !chatGiftEntities.isEmpty()) {
            for (ChatGiftEntity chatGiftEntity : chatGiftEntities) {
                boolean isExpired = isGiftExpired(chatGiftEntity);
                // isGiftExpired runs before the OR, so every row is checked, and every stale row
                // is marked expired even after a live gift has been found.
                hasUnsigned = hasUnsigned || !isExpired;
            }
        }
        return hasUnsigned;
    }

    //删除礼物信息
    public void deleteGifts(String toPhone, long time, boolean isSend) {
        // Removes the cached user's "isNotExpired" gifts for toPhone and isSend whose stored time
        // is before time. Rows already marked expired are left in place.
        Logger.INSTANCE.logDebug("删除礼物信息:toPhone---" + toPhone + ",isSend---" + isSend + ",time---" + time);
        // Uses the same milliseconds-to-seconds rule as saveGift, so time can be passed in either
        // unit.
        time = time > 9999999999L ? time / 1000 : time;
        List<ChatGiftEntity> chatGiftEntities = queryGiftsByPhone(toPhone, "isNotExpired", isSend);
        ChatGiftEntityDao giftEntityDao = daoSession.getChatGiftEntityDao();
        List<ChatGiftEntity> tempList = new ArrayList<>();
        if (chatGiftEntities != null && !chatGiftEntities.isEmpty()) {
            for (ChatGiftEntity chatGiftEntity : chatGiftEntities) {
                // Only strictly earlier rows qualify: with rows at 100 and 200 and a time of 200,
                // only the row at 100 is deleted.
                if (chatGiftEntity.getTime() < time) {
                    tempList.add(chatGiftEntity);
                }
            }
        }
        if (!tempList.isEmpty()) {
            // All selected rows are deleted in one transaction, and nothing is deleted when no row
            // qualifies.
            giftEntityDao.deleteInTx(tempList);
        }
    }
}

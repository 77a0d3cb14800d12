/*
 * Wraps one greenDAO session behind a single shared instance and offers lookup and save helpers
 * for users, friend relations, pending image uploads, a per-account list of pinned ids and
 * location search history. Helpers that act for the current account fill the cached uid field from
 * the "user_id" preference (default empty) whenever it is empty, then reuse it until cleanUid
 * clears it. Most saves follow one pattern: look the row up by its key columns, create and fill it
 * when absent, then insert it or update the found entity. Single-row lookups use unique(), which
 * returns null when nothing matches and throws when several rows match.
 */
package com.soldavio.six.utils.db;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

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
import com.soldavio.six.utils.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Keeps the session taken once from DaoManager and the Context that is used only to read the
 * user_id preference; the first Context handed to getInstance stays for the whole life of the
 * instance.
 */
public class DaoUtils {
    private DaoSession daoSession;
    /**
     * Cached login id shared by every account-scoped helper; null or empty means the next such
     * call reloads it from preferences.
     */
    private String uid;
    private Context context;
    private static DaoUtils daoUtils;

    /**
     * Builds the instance on the first call only, so later calls ignore their context argument.
     */
    public static DaoUtils getInstance(Context context) {
        if (daoUtils == null) {
            daoUtils = new DaoUtils(context);
        }
        return daoUtils;
    }

    private DaoUtils(Context context) {
        this.context = context;
        daoSession = DaoManager.getInstance().getDaoSession(context);
    }

    /**
     * Clearing the cache makes the next account-scoped call read user_id again, so rows written
     * after that belong to whatever id the preference then holds.
     */
    public void cleanUid() {
        uid = null;
    }

    /**
     * Upsert keyed on phone: an empty phone writes nothing and returns null; otherwise the
     * returned entity is the one just inserted or updated.
     */
    public UserEntity saveUser(@NonNull String phone, @Nullable String uid, @Nullable String avatar, @Nullable String nickName, int vipLevel) {
        UserEntity usrEntity = null;
        if (!TextUtils.isEmpty(phone)) {
            boolean isCreate = false;
            usrEntity = queryUser(phone);
            if (usrEntity == null) {
                isCreate = true;
                usrEntity = new UserEntity();
            }

            usrEntity.setPhone(phone);
            // Optional fields only overwrite when non-empty while vipLevel is always written; e.g.
            // a stored row with avatar "x" keeps "x" when avatar is null, but its level becomes 0
            // when vipLevel is 0.
            if (!TextUtils.isEmpty(uid))
                usrEntity.setUid(uid);

            if (!TextUtils.isEmpty(avatar))
                usrEntity.setAvatar(avatar);

            if (!TextUtils.isEmpty(nickName))
                usrEntity.setNickName(nickName);

            usrEntity.setVipLevel(vipLevel);

            UserEntityDao userEntityDao = daoSession.getUserEntityDao();
            if (isCreate) {
                userEntityDao.insert(usrEntity);
            } else {
                userEntityDao.update(usrEntity);
            }
        }
        return usrEntity;
    }

    /**
     * Returns null for an empty phone or when no row matches, and unique() throws if two rows
     * share the phone.
     */
    public UserEntity queryUser(@NonNull String phone) {
        UserEntity usrEntity = null;
        if (!TextUtils.isEmpty(phone)) {
            UserEntityDao userEntityDao = daoSession.getUserEntityDao();
            usrEntity = userEntityDao.queryBuilder()
                    .where(UserEntityDao.Properties.Phone.eq(phone))
                    .build().unique();
        }
        return usrEntity;
    }

    /**
     * 获取【增加好友】和【拒绝增加好友】的列表
     */
    public List<FriendNexusEntity> queryFriendListToRequest() {
        // Unlike most helpers there is no empty check after loading, so with nothing stored the
        // query filters on an empty login id.
        if (TextUtils.isEmpty(uid)) {
            uid = (String) SharePreferenceUtils.get(
                    context, "user_id", "");
        }
        FriendNexusEntityDao friendNexusEntityDao = daoSession.getFriendNexusEntityDao();
        QueryBuilder<FriendNexusEntity> friendEntityQueryBuilder = friendNexusEntityDao
                .queryBuilder();
        // The two where conditions are joined with AND, giving rows of this account whose request
        // is any one of the three listed codes.
        return friendEntityQueryBuilder
                .where(FriendNexusEntityDao.Properties.LoginUid.eq(uid),
                        friendEntityQueryBuilder.or(
                                FriendNexusEntityDao.Properties.Request.eq(166),//添加好友
                                FriendNexusEntityDao.Properties.Request.eq(168),//拒绝好友添加
                                FriendNexusEntityDao.Properties.Request.eq(2576)//评论一键添加好友
                        )).build().list();
    }

    /**
     * 根据请求获取好友列表
     */
    public List<FriendNexusEntity> queryFriendListByRequest(@NonNull Integer request) {
        List<FriendNexusEntity> friendNexusEntities = new ArrayList<>();
        // A request of zero returns the empty list at once without loading uid.
        if (request != 0) {
            if (TextUtils.isEmpty(uid)) {
                uid = (String) SharePreferenceUtils.get(
                        context, "user_id", "");
            }

            friendNexusEntities = queryFriendListByRequest(request, uid);
        }
        return friendNexusEntities;
    }

    /**
     * 根据请求获取好友列表
     */
    public List<FriendNexusEntity> queryFriendListByRequest(@NonNull Integer request, @NonNull String loginUid) {
        List<FriendNexusEntity> friendNexusEntities = new ArrayList<>();
        // Both a non-zero request and a non-empty login id are needed; otherwise the caller gets
        // an empty list, never null.
        if (request != 0 && !TextUtils.isEmpty(loginUid)) {
            FriendNexusEntityDao friendEntityDao = daoSession.getFriendNexusEntityDao();
            QueryBuilder<FriendNexusEntity> friendNexusEntityQueryBuilder = friendEntityDao
                    .queryBuilder();
            friendNexusEntities = friendNexusEntityQueryBuilder.where(
                    friendNexusEntityQueryBuilder.and(
                            FriendNexusEntityDao.Properties.LoginUid.eq(loginUid),
                            FriendNexusEntityDao.Properties.Request.eq(request)
                    )).build().list();
        }
        return friendNexusEntities;
    }

    public FriendNexusEntity queryFriendNexus(@NonNull String phone) {
        if (TextUtils.isEmpty(uid)) {
            uid = (String) SharePreferenceUtils.get(context, "user_id", "");
        }

        // Returns null when the cached uid or phone is empty, as the two-argument overload checks
        // both.
        return queryFriendNexus(uid, phone);
    }

    public String querFriendRemark(@NonNull String phone) {
        String remark = "";
        FriendNexusEntity friendNexusEntity = queryFriendNexus(phone);
        // Returns "" when no row exists or the relation differs from the one checked; otherwise
        // the stored remark, which may itself be null.
        if (friendNexusEntity != null && friendNexusEntity.getNexus() == 161) {//是好友判断
            remark = friendNexusEntity.getRemark();
        }
        return remark;
    }

    /**
     * A relation row is keyed by the pair of login id and phone; either being empty yields null
     * without querying.
     */
    public FriendNexusEntity queryFriendNexus(@NonNull String loginUid, @NonNull String phone) {
        FriendNexusEntity friendEntity = null;
        if (!TextUtils.isEmpty(loginUid) && !TextUtils.isEmpty(phone)) {
            FriendNexusEntityDao friendEntityDao = daoSession.getFriendNexusEntityDao();
            QueryBuilder<FriendNexusEntity> friendEntityQueryBuilder = friendEntityDao
                    .queryBuilder();
            friendEntity = friendEntityQueryBuilder.where(
                    friendEntityQueryBuilder.and(
                            FriendNexusEntityDao.Properties.LoginUid.eq(loginUid),
                            FriendNexusEntityDao.Properties.Phone.eq(phone)
                    )).build().unique();
        }
        return friendEntity;
    }

    /**
     * 保存友情数据
     *
     * @param phone    关系人手机号
     * @param nexus    关系类型
     * @param request  请求
     * @param remark   备注
     */
    public void saveFriendNexus(@NonNull String phone, @Nullable String msg, @Nullable int nexus, @Nullable int request, @Nullable String remark) {
        if (TextUtils.isEmpty(uid)) {
            uid = (String) SharePreferenceUtils.get(context, "user_id", "");
        }
        // This overload goes through the six-argument save, so the given remark, even null,
        // replaces the stored one.
        saveFriendNexus(uid, phone, msg, nexus, request, remark);
    }

    /**
     * 保存友情数据
     *
     * @param phone    关系人手机号
     * @param nexus    关系类型
     * @param request  请求
     */
    public void saveFriendNexus(@NonNull String phone, @Nullable String msg, @Nullable int nexus, @Nullable int request) {
        // Unlike the other overloads this one never touches remark, so an existing remark survives
        // and a new row gets none.
        if (TextUtils.isEmpty(uid)) {
            uid = (String) SharePreferenceUtils.get(context, "user_id", "");
        }

        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(phone)) {
            FriendNexusEntity friendNexusEntity;
            boolean isCreate = false;

            // The lookup uses the same login id and phone pair that a new row is given, so a
            // second call for the pair updates instead of inserting again.
            friendNexusEntity = queryFriendNexus(uid, phone);

            if (friendNexusEntity == null) {
                isCreate = true;
                friendNexusEntity = new FriendNexusEntity();
                // 设置未决关系人
                friendNexusEntity.setLoginUid(uid);
                friendNexusEntity.setPhone(phone);
            }

            if (!TextUtils.isEmpty(msg))
                friendNexusEntity.setMsg(msg);
            // nexus is always overwritten, msg only when non-empty and request only when non-zero;
            // e.g. a row stored with request 166 keeps 166 when called with request 0.
            friendNexusEntity.setNexus(nexus);

            // request==0,错误存储
            if (request != 0)
                friendNexusEntity.setRequest(request);

            FriendNexusEntityDao entityDao = daoSession.getFriendNexusEntityDao();
            if (isCreate) {
                entityDao.insert(friendNexusEntity);// 未决关系人增加到数据库
            } else {
                entityDao.update(friendNexusEntity);//  更新
            }
        }
    }

    /**
     * 保存友情数据
     *
     * @param loginUid 操作uid
     * @param phone    关系人手机号
     * @param nexus    关系类型
     * @param request  请求
     * @param remark   备注
     */
    public void saveFriendNexus(@NonNull String loginUid, @NonNull String phone, @Nullable String msg, @Nullable int nexus, @Nullable int request, @Nullable String remark) {
        // Writes nothing when loginUid or phone is empty.
        if (!TextUtils.isEmpty(loginUid) && !TextUtils.isEmpty(phone)) {
            FriendNexusEntity friendNexusEntity;
            boolean isCreate = false;

            friendNexusEntity = queryFriendNexus(loginUid, phone);

            if (friendNexusEntity == null) {
                isCreate = true;
                friendNexusEntity = new FriendNexusEntity();
                // 设置未决关系人
                friendNexusEntity.setLoginUid(loginUid);
                friendNexusEntity.setPhone(phone);
            }
            if (!TextUtils.isEmpty(msg))
                friendNexusEntity.setMsg(msg);
            // The remark is set unconditionally, so passing null or "" clears a stored remark.
            friendNexusEntity.setRemark(remark);
            friendNexusEntity.setNexus(nexus);

            // request==0,错误存储
            if (request != 0)
                friendNexusEntity.setRequest(request);

            FriendNexusEntityDao entityDao = daoSession.getFriendNexusEntityDao();
            if (isCreate) {
                entityDao.insert(friendNexusEntity);// 未决关系人增加到数据库
            } else {
                entityDao.update(friendNexusEntity);//  更新
            }
        }
    }

    /**
     * 保存备注
     */
    public void saveFriendRemark(@NonNull String phone, @Nullable String remark) {
        if (TextUtils.isEmpty(uid)) {
            uid = (String) SharePreferenceUtils.get(context, "user_id", "");
        }
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(phone)) {
            FriendNexusEntity friendNexusEntity;
            boolean isCreate = false;

            friendNexusEntity = queryFriendNexus(uid, phone);

            if (friendNexusEntity == null) {
                isCreate = true;
                friendNexusEntity = new FriendNexusEntity();
                // 设置未决关系人
                friendNexusEntity.setLoginUid(uid);
                friendNexusEntity.setPhone(phone);
            }
            // Only remark changes on an existing row; a new row gets just the login id, phone and
            // remark, its other columns left at their defaults.
            friendNexusEntity.setRemark(remark);

            FriendNexusEntityDao entityDao = daoSession.getFriendNexusEntityDao();
            if (isCreate) {
                entityDao.insert(friendNexusEntity);// 未决关系人增加到数据库
            } else {
                entityDao.update(friendNexusEntity);//  更新
            }
        }
    }

    /**
     * 保存需要上传的图片
     */
    public void saveUpLoadImg(@NonNull String cmtId, @NonNull String imgs) {
        if (TextUtils.isEmpty(uid)) {
            uid = (String) SharePreferenceUtils.get(context, "user_id", "");
        }

        // An empty cmtId writes nothing.
        if (!TextUtils.isEmpty(cmtId)) {
            // A second save for the same cmtId replaces the first, so the unique() lookup in
            // queryUploadImgByCmtId finds one row.
            ImageUploadEntity uploadEntity = queryUploadImgByCmtId(cmtId);
            if (uploadEntity == null) {
                uploadEntity = new ImageUploadEntity();
            }
            uploadEntity.setCmtId(cmtId);
            // The cached uid is stored as is, even when the preference was empty.
            uploadEntity.setUid(uid);
            uploadEntity.setFilePath(imgs);

            ImageUploadEntityDao uploadEntityDao = daoSession.getImageUploadEntityDao();
            uploadEntityDao.insertOrReplace(uploadEntity);
        }
    }

    public List<ImageUploadEntity> queryUploadImg() {
        if (TextUtils.isEmpty(uid)) {
            uid = (String) SharePreferenceUtils.get(context, "user_id", "");
        }
        ImageUploadEntityDao imageUploadEntityDao = daoSession.getImageUploadEntityDao();
        QueryBuilder<ImageUploadEntity> entityQueryBuilder = imageUploadEntityDao.queryBuilder();
        // Lists every pending upload of the current account in no particular order; an empty
        // result is an empty list.
        List<ImageUploadEntity> list = entityQueryBuilder.where(ImageUploadEntityDao.Properties.Uid.eq(uid)).list();
        return list;
    }

    /**
     * 根据cmtId获取需要上传的图片
     */
    public ImageUploadEntity queryUploadImgByCmtId(@NonNull String cmtId) {
        if (TextUtils.isEmpty(uid)) {
            uid = (String) SharePreferenceUtils.get(context, "user_id", "");
        }
        ImageUploadEntity entity = null;
        if (!TextUtils.isEmpty(cmtId)) {
            ImageUploadEntityDao imageUploadEntityDao = daoSession.getImageUploadEntityDao();
            QueryBuilder<ImageUploadEntity> entityQueryBuilder = imageUploadEntityDao.queryBuilder();
            // Filters on both account and cmtId, so a row saved under another account is not found
            // here.
            entity = entityQueryBuilder.where(
                    entityQueryBuilder.and(
                            ImageUploadEntityDao.Properties.Uid.eq(uid),
                            ImageUploadEntityDao.Properties.CmtId.eq(cmtId)
                    )).unique();
        }
        return entity;
    }

    public void delUploadImgByCmtId(@NonNull String cmtId) {
        if (!TextUtils.isEmpty(cmtId)) {
            // Because the lookup is scoped to the current uid, only that account's row for cmtId
            // is deleted.
            ImageUploadEntity entity = queryUploadImgByCmtId(cmtId);
            if (entity != null) {
                ImageUploadEntityDao imageUploadEntityDao = daoSession.getImageUploadEntityDao();
                imageUploadEntityDao.delete(entity);
            }
        }
    }

    /**
     * 通过uid查询置顶没有置顶的数据，通过topList置顶的条目
     */
    public StickTopEntity queryStickTop() {
        if (TextUtils.isEmpty(uid)) {
            uid = (String) SharePreferenceUtils.get(context, "user_id", "");
        }
        StickTopEntityDao imageUploadEntityDao = daoSession.getStickTopEntityDao();
        QueryBuilder<StickTopEntity> entityQueryBuilder = imageUploadEntityDao.queryBuilder();
        // Expects at most one pinned-list row per uid, which saveStickTop keeps by creating one
        // only when this lookup finds none.
        StickTopEntity entity = entityQueryBuilder.where(StickTopEntityDao.Properties.Uid.eq(uid)).unique();
        return entity;
    }

    /**
     * 删除置顶数据
     */
    public void delStickTop(@NonNull String StickTopListStr) {
        if (TextUtils.isEmpty(uid)) {
            uid = (String) SharePreferenceUtils.get(context, "user_id", "");
        }
        // An empty id or a missing or empty stored list leaves the database unchanged.
        if (!TextUtils.isEmpty(StickTopListStr)) {
            StickTopEntityDao imageUploadEntityDao = daoSession.getStickTopEntityDao();
            StickTopEntity entity = queryStickTop();

            if (entity != null && !TextUtils.isEmpty(entity.getTopListStr())) {
                String str = entity.getTopListStr();
                // An id that is not in the list leaves it as it is; the only one stored empties it.
                String newStr = str.equals(StickTopListStr) ? "" : str;
                // 去除起始的逗号
                if (str.contains("," + StickTopListStr + ",")) {
                    // For stored "a,b,c", removing "b" matches ",b," and yields "a,c"; the
                    // replacement keeps one comma between neighbours.
                    newStr = str.replace("," + StickTopListStr + ",", ",");
                } else if (str.startsWith(StickTopListStr + ",")) {
                    // Removing "a" from "a,b,c" matches "a," and substring(2) yields "b,c".
                    newStr = str.substring(StickTopListStr.length() + 1);
                } else if (str.endsWith("," + StickTopListStr)) {
                    // Removing "c" from "a,b,c" cuts length 5 minus 1 minus 1, keeping the first 3
                    // chars "a,b".
                    newStr = str.substring(0, str.length() - StickTopListStr.length() - 1);
                }
                entity.setTopListStr(newStr);
                // The row is updated even when no case matched and the string is unchanged.
                imageUploadEntityDao.update(entity);
            }
        }
    }

    /**
     * 插入置顶数据
     */
    public void saveStickTop(@NonNull String StickTopListStr) {
        if (TextUtils.isEmpty(uid)) {
            uid = (String) SharePreferenceUtils.get(context, "user_id", "");
        }
        if (!TextUtils.isEmpty(StickTopListStr)) {
            StickTopEntityDao imageUploadEntityDao = daoSession.getStickTopEntityDao();
            StickTopEntity entity = queryStickTop();
            // The first save for an account creates its single row holding just this id.
            if (entity == null) {
                entity = new StickTopEntity();
                entity.setUid(uid);
                entity.setTopListStr(StickTopListStr);
                imageUploadEntityDao.insert(entity);
            } else {
                String str = entity.getTopListStr();
                // An empty stored list takes the id alone, so no leading comma is written.
                if (TextUtils.isEmpty(str)) {
                    entity.setTopListStr(StickTopListStr);
                } else {
                    // Whole entries are compared, so an id inside a longer stored id is appended.
                    if (("," + str + ",").contains("," + StickTopListStr + ",")) return;
                    entity.setTopListStr(str + "," + StickTopListStr);
                }
                imageUploadEntityDao.update(entity);
            }
        }
    }

    /**
     * 查询地址搜索历史
     */
    public SearchLocEntity querySearchLoc() {
        if (TextUtils.isEmpty(uid)) {
            uid = (String) SharePreferenceUtils.get(context, "user_id", "");
        }
        SearchLocEntityDao searchLocEntityDao = daoSession.getSearchLocEntityDao();
        QueryBuilder<SearchLocEntity> entityQueryBuilder = searchLocEntityDao.queryBuilder();
        // Returns null when the account has no history row; unique() throws if several rows share
        // the uid.
        SearchLocEntity searchLocEntity = entityQueryBuilder.where(SearchLocEntityDao.Properties.Uid.eq(uid)).unique();
        return searchLocEntity;
    }

    /**
     * 保存地址搜索的历史
     */
    public void saveSearchLoc(String searchLoc) {
        if (TextUtils.isEmpty(uid)) {
            uid = (String) SharePreferenceUtils.get(context, "user_id", "");
        }
        // The whole stored JSON is replaced rather than merged, and searchLoc is written without
        // any empty or null check.
        SearchLocEntity searchLocEntity = querySearchLoc();
        SearchLocEntityDao searchLocEntityDao = daoSession.getSearchLocEntityDao();
        if (searchLocEntity == null) {
            searchLocEntity = new SearchLocEntity();
            searchLocEntity.setUid(uid);
            searchLocEntity.setSearchLocJson(searchLoc);
            searchLocEntityDao.insert(searchLocEntity);
        } else {
            searchLocEntity.setSearchLocJson(searchLoc);
            searchLocEntityDao.update(searchLocEntity);
        }
    }

}

package com.soldavio.six.util;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMContactManager;
import com.soldavio.six.MyConstant;
import com.soldavio.six.bean.PersonInfoBean;
import com.soldavio.six.bean.UserInfo;
import com.soldavio.six.bean.daoentity.UserEntity;
import com.soldavio.six.db.LocalDataManager;
import com.soldavio.six.net.ApiClient;

import java.util.Collections;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Users and friend relations by chat id (the phone number). Profiles come from the local store,
 * or from the server when the store has none, and are stored for next time; contacts and the
 * relation come from the chat server. Results are delivered on the main thread.
 */
public class FriendRepository {
    /** Relation codes as stored in FriendNexusEntity: friend, stranger, blacklisted. */
    private static final int FRIEND = MyConstant.NEXUS_FRIEND, STRANGER = MyConstant.NEXUS_STRANGER, BLACKLISTED = MyConstant.NEXUS_ENEMIES;

    /**
     * Holds only the application context, so no screen is kept alive by the singleton.
     */
    private static FriendRepository instance;
    private final Context context;

    private FriendRepository(Context context) {
        this.context = context;
    }

    /**
     * synchronized so concurrent first calls create one instance only.
     */
    public static synchronized FriendRepository getInstance(Context context) {
        if (instance == null) {
            instance = new FriendRepository(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Emits one UserInfo.
     */
    public void getUserInfo(String phone, Subscriber<? super UserInfo> subscriber) {
        userInfo(phone).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Emits a UserInfo for each contact of the chat account, then completes. The contacts are
     * stored as friends.
     */
    public void loadContactInfos(Subscriber<? super UserInfo> subscriber) {
        Observable.fromCallable(() -> EMClient.getInstance().contactManager().getAllContactsFromServer())
                .concatMap(phones -> Observable.from(phones))
                .concatMap(phone -> {
                    // The friend relation is stored before the profile loads, so it remains even
                    // if the profile fails.
                    LocalDataManager.getInstance(context).saveFriendNexus(phone, "", FRIEND, 0);
                    // When loading fails, the entry from the local store is emitted instead. An
                    // error there ends the whole stream.
                    return userInfo(phone).onErrorResumeNext(storedUserInfo(phone));
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Emits the relation with the user (161 friend, 162 stranger, 164 blacklisted) and stores it,
     * with the remark when one is given.
     */
    public void fetchFriendNexus(String phone, String remark, Subscriber<? super Integer> subscriber) {
        Observable.fromCallable(() -> {
            EMContactManager contacts = EMClient.getInstance().contactManager();
            // The blacklist is checked first, so a blacklisted contact counts as blacklisted. This
            // costs two server calls.
            int nexus = contacts.getBlackListFromServer().contains(phone) ? BLACKLISTED
                    : contacts.getAllContactsFromServer().contains(phone) ? FRIEND : STRANGER;
            // null and "" both take the save without a remark.
            if (TextUtils.isEmpty(remark)) {
                LocalDataManager.getInstance(context).saveFriendNexus(phone, "", nexus, 0);
            } else {
                LocalDataManager.getInstance(context).saveFriendNexusWithMsg(phone, "", nexus, 0, remark);
            }
            return nexus;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    private Observable<UserInfo> userInfo(String phone) {
        // defer reads the store at subscription, on the io thread, not when the Observable is
        // built.
        return Observable.defer(() -> {
            UserEntity stored = LocalDataManager.getInstance(context).getUserByPhone(phone);
            // A stored user without a uid counts as missing and is fetched again.
            if (stored != null && !TextUtils.isEmpty(stored.getUid())) {
                return storedUserInfo(phone);
            }
            return ApiClient.getMessageApi().getUsersInfoByBatchPhone(phone, TokenUtil.getToken(context))
                    .concatMap(bean -> {
                        save(phone, bean);
                        // Reading back from the store makes both paths emit the same UserInfo.
                        return storedUserInfo(phone);
                    });
        });
    }

    private void save(String phone, PersonInfoBean bean) {
        PersonInfoBean.ResultBean result = bean == null ? null : bean.getResult();
        if (result == null) {
            // Thrown inside concatMap, this reaches the subscriber as onError.
            throw new IllegalStateException("no user " + phone);
        }
        LocalDataManager db = LocalDataManager.getInstance(context);
        db.saveUser(phone, result.getUid(), result.getHeader_img(), result.getNickname(), result.getSex(),
                result.getIs_boss(), result.getVip_grade());
        // An empty remark leaves any stored remark as it is.
        if (!TextUtils.isEmpty(result.getRemark())) {
            db.saveFriendRemark(phone, result.getRemark());
        }
    }

    private Observable<UserInfo> storedUserInfo(String phone) {
        return UserInfoManager.getInstance().loadUserInfos(context, Collections.singletonList(phone));
    }
}

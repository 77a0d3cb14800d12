/*
 * Fills avatar and name views for a user and prepares contact lists, using the LocalDataManager
 * store with a network fallback. loadAvatarAndName reads the stored user and remark first. Only
 * when no stored user exists does it call the message API on the io scheduler. On the main thread
 * it then fills the views and writes the user and remark back, so later calls are served locally.
 * loadUserInfos maps IDs to UserInfo objects from the same store, and sortUsers regroups a list by
 * the letters of SideBar.INDEX_STRING.
 */
package com.soldavio.six.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldavio.six.R;
import com.soldavio.six.net.ApiClient;
import com.soldavio.six.bean.PersonInfoBean;
import com.soldavio.six.bean.UserInfo;
import com.soldavio.six.bean.daoentity.UserEntity;
import com.soldavio.six.db.LocalDataManager;
import com.soldavio.six.image.ImageLoader;
import com.soldavio.six.view.SideBar;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserInfoManager {
    /**
     * Created eagerly. The class keeps no fields besides this instance, so callers share no
     * mutable state through it.
     */
    private static final UserInfoManager INSTANCE = new UserInfoManager();

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    private UserInfoManager() {
    }

    public void loadAvatar(final Context context, final String uid, final ImageView avatar) {
        // Passing null for the name view makes loadAvatarAndName skip the name in both the stored
        // and the network path.
        loadAvatarAndName(context, uid, avatar, null);
    }

    //获取用户信息并显示
    public void loadAvatarAndName(final Context context, final String uid, final ImageView avatar, final TextView nameView) {
        // The uid is looked up as a phone number. The same string is sent to the batch-phone API
        // and used as the key when saving.
        UserEntity entity = LocalDataManager.getInstance(context).getUserByPhone(uid);
        String remark = LocalDataManager.getInstance(context).getRemark(uid);

        // A stored remark alone does not prevent the network request; a stored user is required.
        if (entity != null) {
            if (avatar != null) {
                if (!TextUtils.isEmpty(entity.getAvatar())) {
                    ImageLoader.loadImage(context, entity.getAvatar(), avatar);
                } else {
                    avatar.setImageResource(R.drawable.gay_avatar_del);
                }
            }
            if (nameView != null) {
                // Name priority is remark, then nickname, then empty text, which also clears any
                // earlier text.
                if (!TextUtils.isEmpty(remark)) {
                    nameView.setText(remark);
                } else if (!TextUtils.isEmpty(entity.getNickName())) {
                    nameView.setText(entity.getNickName());
                } else {
                    nameView.setText("");
                }
            }
        } else {
            //没有找到拉取网络数据
            ApiClient.getMessageApi().getUsersInfoByBatchPhone(uid, TokenUtil.getToken(context))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {
                        }

                        // Errors are ignored, so after a failed request the views keep whatever
                        // they showed before.
                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Object o) {
                            // The raw Subscriber type makes this cast unchecked, and an item that
                            // is not a PersonInfoBean throws ClassCastException.
                            handleResult((PersonInfoBean) o);
                        }

                        // Runs on the main thread because of observeOn, so the database writes
                        // happen there too. The user is saved under the requested uid together
                        // with the server uid. The remark is saved with "" and two zeros for its
                        // other fields.
                        public void handleResult(PersonInfoBean bean) {
                            PersonInfoBean.ResultBean result = bean.getResult();

                            if (avatar != null) {
                                if (!TextUtils.isEmpty(result.getHeader_img())) {
                                    ImageLoader.loadImage(context, result.getHeader_img(), avatar);
                                } else {
                                    avatar.setImageResource(R.drawable.gay_avatar_del);
                                }
                            }
                            if (nameView != null) {
                                if (!TextUtils.isEmpty(result.getRemark())) {
                                    nameView.setText(result.getRemark());
                                } else if (!TextUtils.isEmpty(result.getNickname())){
                                    nameView.setText(result.getNickname());
                                } else {
                                    nameView.setText("");
                                }
                            }
                            //保存到数据库
                            LocalDataManager.getInstance(context)
                                    .saveUser(uid,
                                            result.getUid(), result.getHeader_img(),
                                            result.getNickname(), result.getSex(),
                                            result.getIs_boss(), result.getVip_grade());
                            //保存备注
                            LocalDataManager.getInstance(context).saveFriendNexusWithMsg(
                                    uid, "", 0, 0, result.getRemark());
                        }
                    });
        }
    }

    public Observable<UserInfo> loadUserInfos(final Context context, List<String> uidList) {
        // Emits one UserInfo per input ID in list order. No scheduler is set here, so the lookups
        // run wherever the subscriber subscribes.
        return Observable.from(uidList)
                .map(new rx.functions.Func1<String, UserInfo>() {
                    @Override
                    public UserInfo call(String s) {
                        return toUserInfo(s);
                    }

                    public UserInfo toUserInfo(final String phone) {
                        UserInfo userInfo = new UserInfo(phone);
                        UserEntity query = LocalDataManager.getInstance(context).getUserByPhone(phone);
                        String remark = LocalDataManager.getInstance(context).getRemark(phone);
                        // query is null for an unknown phone. A UserInfo is still emitted, and
                        // setDataForUserEmtity receives that null.
                        userInfo.setDataForUserEmtity(query, remark);
                        return userInfo;
                    }
                });
    }

    /**
     * 排序
     */
    public Observable<List<UserInfo>> sortUsers(final List<UserInfo> dataSource) {
        // Runs synchronously on subscription, emits the whole sorted list once, and then
        // completes.
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                emitSorted((Subscriber) o);
            }

            /**
             * 排序
             */
            public void emitSorted(Subscriber<? super List<UserInfo>> subscriber) {
                List<UserInfo> userInfoList = new ArrayList<UserInfo>();
                List<UserInfo> tempContactInfoList;
                // Output follows the order of SideBar.INDEX_STRING and keeps the original order
                // within each letter. Users whose initial matches no entry are left out of the
                // result.
                for (String letter : SideBar.INDEX_STRING) {
                    // removeAll below takes matched users out of the caller's list. After
                    // subscribing, dataSource holds only the unmatched users, and a second
                    // subscription gets only those.
                    tempContactInfoList = new ArrayList<UserInfo>();
                    for (UserInfo data : dataSource) {
                        //获取首字母来与字母表比较，相同则获取其所有数据
                        if (data.getInitialLetter().equals(letter)) {
                            tempContactInfoList.add(data);
                        }
                    }
                    //删除dataSource中已获取的数据
                    dataSource.removeAll(tempContactInfoList);
                    userInfoList.addAll(tempContactInfoList);
                }
                subscriber.onNext(userInfoList);
                subscriber.onCompleted();
            }
        });
    }
}

/*
 * Shows and caches chat users' avatars and display names, keyed by phone number. The two
 * setUserForPhone methods read the local database first and fill the given views at once on a hit.
 * On a miss they request the profile from the chat API, fill the views on the main thread, and
 * save the user and remark so later calls hit the cache. getUserData builds UserInfo objects from
 * the database alone, and sortUserInfo groups a list of them in the letter order of
 * SideBar.letters. Display names always prefer a non-empty remark over the nickname and fall back
 * to an empty string.
 */
package com.soldavio.six.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldavio.six.R;
import com.soldavio.six.bean.PersonInfoBean;
import com.soldavio.six.bean.UserInfo;
import com.soldavio.six.bean.daoentity.UserEntity;
import com.soldavio.six.network.NetWorkMaster;
import com.soldavio.six.network.api.ChatApi;
import com.soldavio.six.utils.db.DaoUtils;
import com.soldavio.six.utils.imgload.ImgLoadUtil;
import com.soldavio.six.view.SideBar;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChatUserUtils {

    /**
     * Created eagerly when the class loads. The class holds no other fields, so the single
     * instance carries no per-caller state.
     */
    private static final ChatUserUtils ourInstance = new ChatUserUtils();

    public static ChatUserUtils getInstance() {
        return ourInstance;
    }

    private ChatUserUtils() {
    }

    /**
     * Passes a null TextView, so only the avatar is set; see setUserForPhone for the cache and
     * network behaviour.
     */
    public void setAvatarForPhone(Context context, String phone, ImageView imageView) {

        setUserForPhone(context, phone, imageView, null);
    }

    public void setNickNameForPhone(Context context, String phone, TextView textView) {
        setUserForPhone(context, phone, null, textView);
    }

    /**
     * Uses the same precedence as setUserForPhone: remark, then nick, then empty. Setting ""
     * rather than skipping clears any text the view already showed.
     */
    public void setNickNameToTextView(String nick, String remark, TextView textView) {
        if (!TextUtils.isEmpty(remark))
            textView.setText(remark);
        else if (!TextUtils.isEmpty(nick))
            textView.setText(nick);
        else
            textView.setText("");
    }
    /**
     * Callback for the five-argument setUserForPhone. It fires only after a profile has been
     * fetched over the network and saved, and never on a cache hit.
     */
    public interface onUserDataChangeListener {
        void onChange(String uid, String avatar, String nickName, String remark);
    }


    /**
     * Both database lookups run on the calling thread before any branching. A null ImageView or
     * TextView is left untouched, which is how setAvatarForPhone and setNickNameForPhone reuse
     * this method for one view each.
     */
    public void setUserForPhone(@NonNull final Context context, @NonNull final String phone, @Nullable final ImageView imageView,
                                @Nullable final TextView textView) {
        final UserEntity userEntity = DaoUtils.getInstance(context).queryUser(phone);
        final String remark = DaoUtils.getInstance(context).querFriendRemark(phone);
        if (userEntity != null) {
            if (imageView != null) {
                // An empty stored avatar sets the bundled placeholder drawable, replacing whatever
                // image the view held before.
                if (!TextUtils.isEmpty(userEntity.getAvatar()))
                    ImgLoadUtil.loadCircleImg(context, userEntity.getAvatar(), imageView);
                else
                    imageView.setImageResource(R.drawable.gay_avatar_del);
            }
            if (textView != null) {
                // The remark comes from the friend table, not from the user entity, so a cached
                // user can still show a remark stored there.
                if (!TextUtils.isEmpty(remark) )
                    textView.setText(remark);
                else if (!TextUtils.isEmpty(userEntity.getNickName()))
                    textView.setText(userEntity.getNickName());
                else
                    textView.setText("");
            }

        } else {
            // Cache miss: the request passes MD5.getParam(context) as its second argument and is
            // subscribed on the IO scheduler, with results delivered on the main thread so onNext
            // can touch the views directly.
            ChatApi chatApi = NetWorkMaster.getChatApi();
            Observable<PersonInfoBean> observable = chatApi.personInfo(phone, MD5.getParam(context));
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<PersonInfoBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        // A failed request leaves both views as they were and writes nothing to
                        // the database, so the next call for this phone tries the network again.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(PersonInfoBean personInfoBean) {
                            PersonInfoBean.ResultBean bean = personInfoBean.getResult();
                            if (imageView != null) {
                                if (!TextUtils.isEmpty(bean.getHeader_img()))
                                    ImgLoadUtil.loadCircleImg(context, bean.getHeader_img(), imageView);
                                else
                                    imageView.setImageResource(R.drawable.gay_avatar_del);
                            }
                            if (textView != null) {
                                // Unlike the cached path, the remark here is taken from the server
                                // response.
                                if (!TextUtils.isEmpty(bean.getRemark()) )
                                    textView.setText(bean.getRemark());
                                else if (!TextUtils.isEmpty(bean.getNickname()))
                                    textView.setText(bean.getNickname());
                                else
                                    textView.setText("");
                            }
                            // Saving the user and then the remark means the next call for this
                            // phone takes the cached branch above with the same avatar, nickname
                            // and remark.
                            DaoUtils.getInstance(context).saveUser(phone,  bean.getUid(), bean.getHeader_img(), bean.getNickname(),bean.getVip_grade());
                            DaoUtils.getInstance(context).saveFriendNexus(phone, "", 0, 0, bean.getRemark());
                        }
                    });
        }
    }

    /**
     * Same lookup and display as the four-argument overload, plus a listener that reports the
     * fetched uid, avatar, nickname and remark.
     */
    public void setUserForPhone(@NonNull final Context context, @NonNull final String phone, @Nullable final ImageView imageView,
                                @Nullable final TextView textView, @NonNull final onUserDataChangeListener changeListener) {
        final UserEntity userEntity = DaoUtils.getInstance(context).queryUser(phone);
        final String remark = DaoUtils.getInstance(context).querFriendRemark(phone);
        if (userEntity != null) {
            if (imageView != null) {
                if (!TextUtils.isEmpty(userEntity.getAvatar()))
                    ImgLoadUtil.loadCircleImg(context, userEntity.getAvatar(), imageView);
                else
                    imageView.setImageResource(R.drawable.gay_avatar_del);
            }
            if (textView != null) {
                if (!TextUtils.isEmpty(remark) )
                    textView.setText(remark);
                else if (!TextUtils.isEmpty(userEntity.getNickName()))
                    textView.setText(userEntity.getNickName());
                else
                    textView.setText("");
            }

        } else {
            ChatApi chatApi = NetWorkMaster.getChatApi();
            Observable<PersonInfoBean> observable = chatApi.personInfo(phone, MD5.getParam(context));
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<PersonInfoBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(PersonInfoBean personInfoBean) {
                            PersonInfoBean.ResultBean bean = personInfoBean.getResult();
                            if (imageView != null) {
                                if (!TextUtils.isEmpty(bean.getHeader_img()))
                                    ImgLoadUtil.loadCircleImg(context, bean.getHeader_img(), imageView);
                                else
                                    imageView.setImageResource(R.drawable.gay_avatar_del);
                            }
                            if (textView != null) {
                                if (!TextUtils.isEmpty(bean.getRemark()) )
                                    textView.setText(bean.getRemark());
                                else if (!TextUtils.isEmpty(bean.getNickname()))
                                    textView.setText(bean.getNickname());
                                else
                                    textView.setText("");
                            }
                            DaoUtils.getInstance(context).saveUser(phone,  bean.getUid(), bean.getHeader_img(), bean.getNickname(),bean.getVip_grade());
                            DaoUtils.getInstance(context).saveFriendNexus(phone, "", 0, 0, bean.getRemark());
                            // Runs after both saves, so a listener that reads the database sees
                            // the new data. On a cache hit the listener is not called at all.
                            if (changeListener != null)
                                changeListener.onChange(bean.getUid(), bean.getHeader_img(), bean.getNickname(),bean.getRemark());
                        }
                    });
        }
    }

    /**
     * Returns a cold Observable: nothing is read until it is subscribed. Each phone is then looked
     * up in the database on the subscribing thread, emitting one UserInfo per phone in list order.
     * No network request is made, so a phone with no stored user is still emitted, built from a
     * null entity.
     */
    public Observable<UserInfo> getUserData(final Context context, List<String> phones) {
        Observable<UserInfo> ob = Observable.from(phones).map(new Func1<String, UserInfo>() {
            @Override
            public UserInfo call(String s) {
                UserInfo info = new UserInfo(s);
                UserEntity entity = DaoUtils.getInstance(context).queryUser(s);
                String remark = DaoUtils.getInstance(context).querFriendRemark(s);
                info.setDataForUserEmtity(entity, remark);
                return info;
            }
        });
        return ob;
    }

    /**
     * Emits one list ordered by SideBar.letters, keeping input order within each letter. For
     * example, inputs with letters B, A, B come out as A, B, B if A precedes B in SideBar.letters.
     * The work runs at subscription time and consumes the caller's list: matched entries are
     * removed from infoList, and entries whose letter matches none of SideBar.letters stay in it
     * and are not emitted.
     */
    public Observable<List<UserInfo>> sortUserInfo(final List<UserInfo> infoList) {
        return Observable.create(new Observable.OnSubscribe<List<UserInfo>>() {
            @Override
            public void call(Subscriber<? super List<UserInfo>> subscriber) {
                List<UserInfo> infos = new ArrayList<>();
                for (String value : SideBar.letters) {
                    for (UserInfo info : infoList) {
                        if (info.getInitialLetter().equals(value))
                            infos.add(info);
                    }
                    // Removing matched entries shrinks the scan for later letters. infos is
                    // cumulative, so entries removed earlier are simply not found again.
                    infoList.removeAll(infos);
                }
                subscriber.onNext(infos);
                subscriber.onCompleted();
            }
        });
    }
}

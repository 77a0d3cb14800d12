/*
 * Works out how a phone number relates to the current user and builds UserInfo objects for one
 * contact or for the whole friend list. It prefers rows stored through DaoUtils and falls back to
 * the chatApi.personInfo request, whose result is then saved. Each method wraps its work in
 * Observable.create. The subscriber-taking methods run that work on the io scheduler and deliver
 * to the caller on the Android main thread. Inner chains do not hand results down their own
 * stream: their filters and subscribers push values straight into the outer subscriber. A filter
 * that returns false therefore both ends its branch and reports the answer.
 */
package com.soldavio.six.utils;

import android.content.Context;
import android.support.annotation.Nullable;

import com.soldavio.six.bean.PersonInfoBean;
import com.soldavio.six.bean.UserInfo;
import com.soldavio.six.bean.daoentity.FriendNexusEntity;
import com.soldavio.six.bean.daoentity.UserEntity;
import com.soldavio.six.network.NetWorkMaster;
import com.soldavio.six.network.api.ChatApi;
import com.soldavio.six.utils.db.DaoUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UserUtils {

    private static UserUtils userUtils;

    /**
     * Context passed to DaoUtils.getInstance and MD5.getParam in every query made here.
     */
    private Context context;

    /**
     * Lazily creates the single instance; only the first caller's context is stored, so a context
     * passed on any later call has no effect.
     */
    public static UserUtils getInstance(Context context) {

        if (userUtils ==null){
            userUtils =new UserUtils(context);
        }
        return userUtils;
    }

    private UserUtils(Context context) {
        this.context = context;
    }

    /**
     * Reports a relationship code for phone. A stored non-zero code is returned first; otherwise
     * the friend list and then the black list are checked, and the result is saved before it is
     * emitted. The remark is stored only when the phone turns out to be a friend. userSubscriber
     * gets onNext and onCompleted on the main thread, or onError if a step of the inner chain
     * throws.
     */
    public void getUserNexus(final String phone, @Nullable final String remark, Subscriber<Integer> userSubscriber){
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {

                // The inner chain is subscribed inside the outer OnSubscribe. Its own items are
                // never used, as the empty onNext at its end shows, so results travel only through
                // subscriber.
                Observable.just(phone)
                        .map(new Func1<String, FriendNexusEntity>() {
                            @Override
                            public FriendNexusEntity call(String s) {
                                return DaoUtils.getInstance(context).queryFriendNexus(s);
                            }
                        })

                        .filter(new Func1<FriendNexusEntity, Boolean>() {
                    @Override
                    public Boolean call(FriendNexusEntity friendNexusEntity) {

                        // A missing row or a stored code of 0 counts as unknown and lets the
                        // lookup go on. Any other stored code, for example 164, is returned as it
                        // is without any request.
                        if (friendNexusEntity==null || friendNexusEntity.getNexus()==0){

                            return true;
                        }else {

                            subscriber.onNext(friendNexusEntity.getNexus());
                            subscriber.onCompleted();
                            // Returning false drops the item, so the friend-list and black-list
                            // requests below never run.
                            return false;
                        }
                    }
                }).flatMap(new Func1<FriendNexusEntity,  Observable<List<String>>>() {
                    @Override
                    public  Observable<List<String>> call(FriendNexusEntity friendNexusEntity) {

                        // The entity is not used further; only the fact that it passed the filter
                        // matters.
                        return ChatHelpUtils.getInstance().getFriendList( );
                    }
                })
                        .filter(new Func1<List<String>, Boolean>() {
                            @Override
                            public Boolean call(List<String> strings) {


                                // List.contains needs the phone to equal a list entry exactly.
                                // Code 161 is the one the log line labels as friend.
                                if (strings.contains( phone )) {

                                    //好友关系
                                    int nexus = 161;
                                    LogUtil.INSTANCE.d("储存好友关系---phone:"+phone+"--关系:NEXUS_FRIEND");
                                    // Only this branch stores the remark; the enemy and stranger
                                    // saves use the four-argument overload.
                                    DaoUtils.getInstance(context).saveFriendNexus(phone,"",nexus,0,remark);
                                    subscriber.onNext(nexus);
                                    subscriber.onCompleted();
                                    return false;
                                } else {

                                    return true;
                                }
                            }

                        })
                        .flatMap(new Func1<List<String>, Observable<List<String>>>() {
                            @Override
                            public Observable<List<String>> call(List<String> strings) {


                                //获取黑名单列表
                                return ChatHelpUtils.getInstance().getBlackFriendList();
                            }
                        })
                        .filter(new Func1<List<String>, Boolean>() {
                            @Override
                            public Boolean call(List<String> strings) {
                                // Reached only when the phone is not a friend. Both branches save,
                                // emit and return false, so nothing passes this filter and the
                                // final onNext never runs.
                                if (strings.contains(phone)) {

                                    //仇敌关系
                                    int nexus = 164;
                                    LogUtil.INSTANCE.d("储存好友关系---phone:"+phone+"--关系:NEXUS_ENEMIES");
                                    DaoUtils.getInstance(context).saveFriendNexus(phone,"",nexus,0);
                                    subscriber.onNext(nexus);
                                    subscriber.onCompleted();
                                    return false;
                                } else {

                                    //先更新数据库的关系
                                    LogUtil.INSTANCE.d("储存好友关系---phone:"+phone+"--关系:NEXUS_STRANGER");
                                    // A non-friend who is not on the black list is stored as 162.
                                    // The next call then returns this stored code at the first
                                    // filter instead of repeating both list requests.
                                    DaoUtils.getInstance(context).saveFriendNexus(phone,"",162,0);

                                    subscriber.onNext(162);
                                    subscriber.onCompleted();
                                    return false;
                                }
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<List<String>>() {
                            @Override
                            public void call(List<String> strings) {

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Errors from the DAO calls or either list request go to the
                                // caller. On success the outer stream ends through the onCompleted
                                // calls in the filters.
                                subscriber.onError(throwable);
                            }
                        });


            }
        })
               .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userSubscriber);
    }

    /**
     * Emits one UserInfo per friend-list entry. An entry with a stored uid is built from the
     * database at once. Any other entry is fetched with personInfo, saved as a user with
     * relationship 161 and the returned remark, and then emitted. Cached items are emitted from
     * the filter while fetched ones arrive later, so the output order may differ from the list
     * order.
     */
    public void getUserDataList( Subscriber<UserInfo> userSubscriber){

        Observable.create(new Observable.OnSubscribe<UserInfo>() {
            @Override
            public void call(final  Subscriber<? super UserInfo> subscriber) {


                ChatHelpUtils.getInstance().getFriendList()
                        .flatMap(new Func1<List<String>, Observable<String>>() {
                            @Override
                            public Observable<String> call(List<String> strings) {
                                return Observable.from(strings);
                            }
                        }).filter(new Func1<String, Boolean>() {
                            @Override
                            public Boolean call(String s) {

                                UserEntity userEntity = DaoUtils.getInstance(context).queryUser(s);
                                // A row without a uid is treated like a missing row, so a partly
                                // stored user is fetched again.
                                if (userEntity ==null || userEntity.getUid() ==null){
                                    return true;
                                }else {

                                    //先查询备注名
                                    String remark = DaoUtils.getInstance(context).querFriendRemark(s);

                                    //填充数据
                                    UserInfo userInfo = new UserInfo();
                                    userInfo.setDataForUserEmtity(userEntity,remark);

                                    subscriber.onNext(userInfo);
                                    // false removes a cached friend from the stream, so no request
                                    // is made for it.
                                    return false;
                                }
                            }
                        }).flatMap(new Func1<String, Observable<PersonInfoBean>>() {
                            @Override
                            public Observable<PersonInfoBean> call(String s) {

                                ChatApi chatApi = NetWorkMaster.getChatApi();

                                // One personInfo request per uncached friend; flatMap merges the
                                // responses as they arrive.
                                return chatApi.personInfo(s,MD5.getParam(context));
                            }
                        }).subscribe(new Subscriber<PersonInfoBean>() {
                    @Override
                    public void onCompleted() {
                        // Completion is forwarded only from the remote chain. If a request fails,
                        // onError below passes the error on to the caller.
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriber.onError(e);
                    }

                    @Override
                    public void onNext(PersonInfoBean personInfoBean) {

                        PersonInfoBean.ResultBean resultBean = personInfoBean.getResult();
                        // The entity returned by saveUser, not the raw response fields, is what
                        // fills the UserInfo below.
                        UserEntity userEntity = DaoUtils.getInstance(context).saveUser(resultBean.getPhone(), resultBean.getUid(), resultBean.getHeader_img(), resultBean.getNickname(),resultBean.getVip_grade());

                        //更新好友关系,更新备注
                        DaoUtils.getInstance(context).saveFriendNexus(resultBean.getPhone(),"",161,0,resultBean.getRemark());

                        //填充数据
                        UserInfo userInfo = new UserInfo();
                        // If saveUser returns null, an empty UserInfo is still emitted, so the
                        // caller gets one item per fetched friend.
                        if (userEntity!=null){
                            userInfo.setDataForUserEmtity(userEntity,resultBean.getRemark());
                        }

                        subscriber.onNext(userInfo);
                    }
                });

            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userSubscriber);
    }


    /**
     * Adds io and main-thread scheduling to getUserData(String) and subscribes the caller's
     * subscriber.
     */
    public void getUserData(final String phone, final   Subscriber<UserInfo> userSubscriber){

        getUserData(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userSubscriber);
    }


    /**
     * Builds a stream without subscribing it or choosing threads. It emits the stored user for
     * phone if that row has a uid; otherwise it emits one fetched with personInfo and saved. On
     * the cached path the filter drops the item, the inner chain completes empty, and onCompleted
     * below ends the stream after the single onNext.
     */
    public Observable<UserInfo> getUserData(final String phone){
        return Observable.create(new Observable.OnSubscribe<UserInfo>() {
                @Override
                public void call(final   Subscriber<? super UserInfo> subscriber) {

                    Observable.just(phone)
                                .filter(new Func1<String, Boolean>() {
                                    @Override
                                    public Boolean call(String s) {

                                            UserEntity userEntity = DaoUtils.getInstance(context).queryUser(s);
                                            // A missing row and a row with a null uid are handled
                                            // alike: both go to the network.
                                            if (userEntity ==null || userEntity.getUid() ==null ){
                                                return true;
                                            }else {

                                                //先查询备注名
                                                String remark = DaoUtils.getInstance(context).querFriendRemark(s);

                                                //填充数据
                                                UserInfo userInfo = new UserInfo();
                                                userInfo.setDataForUserEmtity(userEntity,remark);

                                                subscriber.onNext(userInfo);
                                                return false;
                                            }
                                    }
                                })
                                .flatMap(new Func1<String, Observable<PersonInfoBean>>() {
                                    @Override
                                    public Observable<PersonInfoBean> call(String s) {

                                        ChatApi chatApi = NetWorkMaster.getChatApi();

                                        return chatApi.personInfo(s,MD5.getParam(context));
                                    }
                                }).subscribe(new Subscriber<PersonInfoBean>() {
                                        @Override
                                        public void onCompleted() {
                                            subscriber.onCompleted();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            subscriber.onError(e);
                                        }

                                        @Override
                                        public void onNext(PersonInfoBean personInfoBean) {

                                            PersonInfoBean.ResultBean resultBean = personInfoBean.getResult();
                                            UserEntity userEntity = DaoUtils.getInstance(context).saveUser(resultBean.getPhone(), resultBean.getUid(), resultBean.getHeader_img(), resultBean.getNickname(),resultBean.getVip_grade());

                                            //更新好友关系,更新备注
                                            DaoUtils.getInstance(context).saveFriendNexus(resultBean.getPhone(),"",0,0,resultBean.getRemark());

                                            //填充数据
                                            UserInfo userInfo = new UserInfo();
                                            if (userEntity!=null){
                                                userInfo.setDataForUserEmtity(userEntity,resultBean.getRemark());
                                            }

                                            // A network error reaches onError, which passes it on
                                            // to the subscriber.
                                            subscriber.onNext(userInfo);
                                        }
                                });
                    }
            });

    }



}

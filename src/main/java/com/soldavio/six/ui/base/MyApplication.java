/*
 * Initializes the app process. onCreate loads the native video libraries, installs an HTTP
 * response cache on a background thread, starts the player, map, push and chat SDKs among others,
 * and applies the stored push and notification settings. The chat setup adds listeners that keep
 * the local database in step with contact changes, save gift image messages, delete gifts on a
 * signing command, and build notification text and launch intents. Three events go through
 * forceLogout, which clears stored session data and hands a message to LogoutManager: a disconnect
 * because the account was removed, a disconnect because it logged in elsewhere, and any count from
 * RateLimitedNotifier. Screens register FriendContactListener objects, which are told about
 * relationship changes after a one-second delay.
 */
package com.soldavio.six.ui.base;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alivc.player.AliVcMediaPlayer;
import com.aliyun.common.httpfinal.QupaiHttpFinal;
import com.baidu.mapapi.SDKInitializer;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.soldavio.six.MyConstant;
import com.soldavio.six.R;
import com.soldavio.six.easeui.EaseConstant;
import com.soldavio.six.net.ApiClient;
import com.soldavio.six.net.callback.ResponseObserver;
import com.soldavio.six.receiver.CallReceiver;
import com.soldavio.six.util.Logger;
import com.soldavio.six.util.PreferenceHelper;
import com.soldavio.six.util.SharedPrefsUtils;
import com.soldavio.six.utils.TimeUtils;
import com.soldavio.six.util.TokenUtil;
import com.soldavio.six.db.LocalDataManager;
import com.soldavio.six.util.emoji.EmojiconGroups;
import com.soldavio.six.event.LogoutManager;
import com.soldavio.six.event.RateLimitedNotifier;
import com.soldavio.six.bean.PersonInfoBean;
import com.soldavio.six.bean.ResultBean;
import com.soldavio.six.bean.daoentity.UserEntity;
import com.soldavio.six.bean.interfaces.FriendContactListener;
import com.soldavio.six.easeui.EaseUI;
import com.soldavio.six.easeui.domain.EaseAvatarOptions;
import com.soldavio.six.easeui.domain.EaseEmojicon;
import com.soldavio.six.easeui.domain.EaseUser;
import com.soldavio.six.easeui.model.EaseNotifier;
import com.soldavio.six.ui.activity.ChatActivity;
import com.soldavio.six.ui.activity.VideoCallActivity;
import com.soldavio.six.ui.activity.VoiceCallActivity;
import com.mob.MobSDK;
import com.pgyersdk.crash.PgyCrashManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyApplication extends Application {
    /**
     * Read by getLaunchIntent. While either flag is true, tapping a notification opens the
     * matching call screen instead of the chat, and video wins if both are set. Nothing in this
     * class sets them.
     */
    public boolean videoCalling = false;
    public boolean voiceCalling = false;
    private com.tencent.mm.opensdk.openapi.IWXAPI wxApi; // 微信api
    /**
     * Created lazily on the first addFriendListener, so it stays null until then;
     * notifyFriendsChanged and removeFriendListener both check for null. Duplicates are allowed,
     * so a listener added twice is called twice and needs two removals.
     */
    private List<FriendContactListener> friendListeners; // 好友关系监听列表
    /**
     * Created once in initChat and registered there for the chat SDK's incoming-call broadcast.
     */
    private CallReceiver callReceiver;

    public static MyApplication getInstance() {
        // Returns the instance stored in onCreate. It is null before Application.onCreate runs,
        // for example when called from attachBaseContext or from a ContentProvider created
        // earlier.
        return instance;
    }

    public static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so that anything the SDK setup below calls back into can reach
        // getInstance().
        instance = this;
        //初始化短视频相关so库
        initNativeLibs();
        //开启HTTP响应缓存
        new Thread() {
            @Override
            public void run() {
                try {
                    // Installed on a separate thread because creating the cache touches disk.
                    // Until that thread finishes, HTTP requests run without the cache; if install
                    // fails, the stack trace is printed and the app stays uncached.
                    File httpCacheDir = new File(getCacheDir(), "http");
                    // 128 * 1024 * 1024 = 134,217,728 bytes. The product is computed as an int
                    // before it is widened to long, so a size of 2048 MiB or more would overflow.
                    long httpCacheSize = 128 * 1024 * 1024; // 128 MiB
                    HttpResponseCache.install(httpCacheDir, httpCacheSize);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
        //初始化SDK
        AliVcMediaPlayer.init(this);
        initWeChat();
        SDKInitializer.initialize(this.getApplicationContext());
        //初始化StrictMode
        enableStrictMode();
        new PreferenceHelper(this).putInt("push_phone", 1);
        //极光初始化
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        initChat();
        MobSDK.init(this);
        // 初始化推送通知状态
        setPushEnabled((boolean) SharedPrefsUtils.getValue(this, "MsgNotify", true));
        // 初始化推送通知样式
        setNotificationStyle((boolean) SharedPrefsUtils.getValue(this, "Msg_Sound", true), (boolean) SharedPrefsUtils.getValue(this, "Msg_Vibrate", true));
        PgyCrashManager.register(this);
        //开启OSS日志
        OSSLog.enableLog();
        com.youngfeng.snake.Snake.init(this);
    }

    public com.tencent.mm.opensdk.openapi.IWXAPI getWxApi() {
        return wxApi;
    }

    private void initNativeLibs() {
        // Each load throws UnsatisfiedLinkError if the library is absent for the device's ABI, and
        // that error would end onCreate.
        System.loadLibrary("live-openh264");
        System.loadLibrary("QuCore-ThirdParty");
        System.loadLibrary("QuCore");
        QupaiHttpFinal.getInstance().initOkHttpFinal();
        com.aliyun.vod.common.httpfinal.QupaiHttpFinal.getInstance().initOkHttpFinal();
        com.aliyun.downloader.DownloaderManager.getInstance().init(this);
    }

    private void initChat() {
        EMOptions options = new EMOptions();
        // Friend invitations are not accepted automatically. They arrive through
        // contactListener.onContactInvited and are stored as pending requests.
        options.setAcceptInvitationAlways(false);
        // 调用初始化方法初始化sdk
        EaseUI.getInstance().init(this, options);
        // Runs after EaseUI.init so the EMClient calls that follow, adding listeners and setting
        // the contact listener, work on an initialized client.
        EMClient.getInstance().setDebugMode(false);
        EMClient.getInstance().addConnectionListener(connectionListener);
        //注册消息事件监听
        registerMessageListener();
        // 初始化通知
        initNotifier();
        //设置联系人变动监听
        EMClient.getInstance().contactManager().setContactListener(contactListener);
        EaseUI easeUi = EaseUI.getInstance();
        EaseAvatarOptions options1 = new EaseAvatarOptions();
        options1.setAvatarShape(1);
        easeUi.setAvatarOptions(options1); // 设置头像圆角
        easeUi.setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                // Looks the user up in the local database by chat user name, which is treated as a
                // phone number. When a uid is stored, it returns the avatar and nickname.
                // Otherwise it returns a bare EaseUser and starts fetchUserInfo, which saves the
                // profile so a later lookup finds it.
                UserEntity friends = LocalDataManager.getInstance(MyApplication.this).getUserByPhone(username);

                if (friends != null && !TextUtils.isEmpty(friends.getUid())) {

                    EaseUser easeUser = new EaseUser(username);
                    easeUser.setAvatar(friends.getAvatar());
                    easeUser.setNickname(friends.getNickName());
                    return easeUser;

                } else {
                    EaseUser easeUser = new EaseUser(username);
                    fetchUserInfo(username);
                    return easeUser;
                }
            }
        });
        easeUi.setEmojiconInfoProvider(new EaseUI.EaseEmojiconInfoProvider() {

            @Override
            public EaseEmojicon getEmojiconInfo(String emojiconIdentityCode) {
                // A linear search over the emoji list by identity code that returns null when
                // nothing matches. getTextEmojiconMapping returns null as well, so no
                // text-to-emoji mapping is supplied.
                List<EaseEmojicon> data = EmojiconGroups.getInstance().getEmojiconList();
                for (EaseEmojicon emojicon : data) {
                    if (emojicon.getIdentityCode().equals(emojiconIdentityCode)) {
                        return emojicon;
                    }
                }
                return null;
            }

            @Override
            public Map<String, Object> getTextEmojiconMapping() {
                return null;
            }
        });
        // 注册语音、视频通话广播监听器
        IntentFilter callFilter = new IntentFilter(EMClient.getInstance().callManager().getIncomingCallBroadcastAction());
        // The intent-filter action comes from the call manager, so the filter can only be built
        // once the chat SDK is initialized above.
        if (callReceiver == null) {
            callReceiver = new CallReceiver();
        }
        //注册通话广播接收者
        registerReceiver(callReceiver, callFilter);
        // Connects session expiry to RateLimitedNotifier as the last step of chat setup.
        setupSessionExpiry();
    }

    private void initWeChat() {
        // Creates the API object with signature checking turned on and registers the app id with
        // it. getWxApi returns this object, or null before onCreate.
        wxApi = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * 添加好友监听
     *
     * @param listener
     */
    public void addFriendListener(FriendContactListener listener) {
        if (friendListeners == null) {
            friendListeners = new ArrayList<>();
        }
        friendListeners.add(listener);
    }

    /**
     * 删除好友监听
     *
     * @param listener
     */
    public void removeFriendListener(FriendContactListener listener) {
        // Checks contains first; remove then drops only the first matching entry.
        if (friendListeners != null && friendListeners.contains(listener)) {
            friendListeners.remove(listener);
        }
    }

    /**
     * Resumes or stops the push service only when its current state differs from the request, so
     * repeated calls with the same value do nothing. onCreate passes the stored MsgNotify value,
     * which is true when unset.
     */
    public void setPushEnabled(boolean enable) {
        if (enable) {
            if (JPushInterface.isPushStopped(this)) {
                JPushInterface.resumePush(this);
            }
        } else {
            if (!JPushInterface.isPushStopped(this)) {
                JPushInterface.stopPush(this);
            }
        }
    }

    public void setNotificationStyle(boolean enableSound, boolean enableVibrate) {
        // Lights are always included; sound is added when enableSound is true and vibration when
        // enableVibrate is true. For example, sound off and vibrate on gives DEFAULT_LIGHTS |
        // DEFAULT_VIBRATE. onCreate passes Msg_Sound and Msg_Vibrate, each true when unset.
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.drawable.icon_small_notification;
        builder.notificationDefaults = enableSound ? Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS : Notification.DEFAULT_LIGHTS;
        if (enableVibrate) {
            builder.notificationDefaults |= Notification.DEFAULT_VIBRATE;
        }
        JPushInterface.setPushNotificationBuilder(1, builder);
    }

    /**
     * 获取用户信息
     */
    private void fetchUserInfo(final String phone_Num) {
        // Requests the profile for one phone number on an io thread and handles the result on the
        // main thread. Errors are dropped, so a failed lookup leaves the user unsaved and the next
        // getUser call requests it again.
        ApiClient.getMessageApi().getUsersInfoByBatchPhone(phone_Num, TokenUtil.getToken(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object result) {
                        onResult((PersonInfoBean) result);
                    }

                    private void onResult(PersonInfoBean result) {
                        // Writes the user row keyed by phone number, then a relationship row with
                        // an empty message, zero values and the remark returned by the server.
                        PersonInfoBean.ResultBean resultBean = result.getResult();
                        // 保存好友信息
                        LocalDataManager.getInstance(MyApplication.this).saveUser(phone_Num,
                                resultBean.getUid(), resultBean.getHeader_img(),
                                resultBean.getNickname(), resultBean.getSex(),
                                resultBean.getIs_boss(), resultBean.getVip_grade());
                        // 保存好友关系
                        LocalDataManager.getInstance(MyApplication.this).saveFriendNexusWithMsg(phone_Num, "", 0, 0, resultBean.getRemark());
                    }
                });
    }

    /**
     * 更新所有页面 好友关系数据
     */
    private void notifyFriendsChanged() {
        // Does nothing if no listener has ever been added. Otherwise it starts a one-second timer
        // and, on the main thread, calls nexusChange on each listener in the list. The list is
        // read when the timer fires, so listeners added or removed during that second are included
        // or skipped accordingly.
        if (friendListeners != null) {
            synchronized (friendListeners) {
                Observable.timer(1, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                notifyListeners(aLong);
                            }

                            private void notifyListeners(Long aLong) {
                                if (friendListeners != null) {
                                    for (FriendContactListener friendContactListener : friendListeners) {
                                        friendContactListener.nexusChange();
                                    }
                                }
                            }
                        });
            }
        }
    }

    private void refreshFriend(String userId) {
        String userName = (String) SharedPrefsUtils.getValue(this, "phone_num", "");
        // Fetches the friend list for the phone number stored under phone_num, which is empty when
        // unset, and delivers the response on the main thread.
        ApiClient.getMessageApi().getUserFriends(userName, TokenUtil.getToken(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<ResultBean>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void showError(String error) {
                    }

                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        handleResult(resultBean);
                    }

                    private void handleResult(ResultBean resultBean) {
                    }
                });
    }

    /**
     * 忽略陌生人
     */
    public void deleteFriend(final String phone_Num) {
        // Reports the removed contact to the server with the current token. onContactDeleted calls
        // it after the local row has already been set to stranger.
        ApiClient.getMessageApi().deleteFriendByClientNotify(TokenUtil.getToken(this), phone_Num)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<ResultBean>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        handleResult(resultBean);
                    }

                    private void handleResult(ResultBean resultBean) {
                    }

                    @Override
                    public void showError(String error) {
                    }
                });
    }

    private void initNotifier() {
        EaseUI.getInstance().setSettingsProvider(new EaseUI.EaseSettingsProvider() {

            // The three permission switches read the same preference keys, with the same true
            // defaults, that onCreate uses for the push setup.
            @Override
            public boolean isMsgNotifyAllowed(EMMessage message) {
                if (message == null) {
                    return (boolean) SharedPrefsUtils.getValue(MyApplication.this, "MsgNotify", true);
                }
                return (boolean) SharedPrefsUtils.getValue(MyApplication.this, "MsgNotify", true);
            }

            @Override
            public boolean isMsgSoundAllowed(EMMessage message) {
                return (boolean) SharedPrefsUtils.getValue(MyApplication.this, "Msg_Sound", true);
            }

            @Override
            public boolean isMsgVibrateAllowed(EMMessage message) {
                return (boolean) SharedPrefsUtils.getValue(MyApplication.this, "Msg_Vibrate", true);
            }

            @Override
            public boolean isSpeakerOpened() {
                return false;
            }
        });
        //设置通知栏样式
        EaseUI.getInstance().getNotifier().setNotificationInfoProvider(new EaseNotifier.EaseNotificationInfoProvider() {

            @Override
            public String getTitle(EMMessage message) {
                //修改标题
                return null;
            }

            @Override
            public int getSmallIcon(EMMessage message) {
                //设置小图标
                return R.drawable.icon_small_notification;
            }

            @Override
            public String getDisplayedText(EMMessage message) {
                // 设置状态栏的消息提示，可以根据message的类型做相应提示
                return null;
            }

            @Override
            public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
                // When MsgNtifyDetails is on (the default), the text is a sender name, a colon and
                // a digest. The name is the local remark if set, else the stored nickname; when no
                // user row or nickname exists, it becomes "收到新消息", replacing even a set remark.
                // When the switch is off, the text only counts senders and messages: 2 senders and
                // 5 messages gives "有2个联系人发来5消息".
                StringBuffer buffer = new StringBuffer();
                if ((boolean) SharedPrefsUtils.getValue(MyApplication.this, "MsgNtifyDetails", true)) {
                    UserEntity entity = LocalDataManager.getInstance(MyApplication.this).getUserByPhone(message.getFrom());
                    String nickName = LocalDataManager.getInstance(MyApplication.this).getRemark(message.getFrom());
                    if (entity != null && !TextUtils.isEmpty(entity.getNickName())) {
                        if (TextUtils.isEmpty(nickName))
                            nickName = entity.getNickName();
                    } else {
                        nickName = "收到新消息";
                    }
                    buffer.append(nickName);
                    buffer.append(":  ");
                    buffer.append(getMessageDigest(message));
                } else {
                    buffer.append("有");
                    buffer.append(fromUsersNum);
                    buffer.append("个联系人发来");
                    buffer.append(messageNum);
                    buffer.append("消息");
                }
                return buffer.toString();
            }

            @Override
            public Intent getLaunchIntent(EMMessage message) {
                // The call flags take priority. Otherwise the intent opens ChatActivity with a
                // conversation id: the sender for one-to-one chat, and the recipient (the group
                // id) for other chat types. Among those other types only GroupChat is tagged as a
                // group; the rest are tagged as single.
                Intent intent = new Intent();
                if (videoCalling) {
                    intent.setClass(MyApplication.this, VideoCallActivity.class);
                } else if (voiceCalling) {
                    intent.setClass(MyApplication.this, VoiceCallActivity.class);
                } else {
                    intent.setClass(MyApplication.this, ChatActivity.class);
                    EMMessage.ChatType chatType = message.getChatType();
                    if (chatType == EMMessage.ChatType.Chat) { // 单聊信息
                        intent.putExtra("id", message.getFrom());
                    } else {
                        // 群聊信息
                        // message.getTo()为群聊id
                        intent.putExtra("id", message.getTo());
                        if (chatType == EMMessage.ChatType.GroupChat) {
                            intent.putExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_GROUP);
                        } else {
                            intent.putExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
                        }
                    }
                }
                return intent;
            }
        });
    }

    /**
     * 获取消息摘要
     *
     * @return
     */
    private String getMessageDigest(EMMessage msg) {
        // Maps the message type to a fixed phrase, and an image carrying the is_gift_type
        // attribute gets the gift phrase instead. Any type not listed in the switch yields an
        // empty string.
        String[] baseType = {"发来一条消息", "发来一张图片", "发来一段语音", "发来位置信息",
                "发来一个视频", "发来一个文件", "发来一条礼物消息"};
        String digest = "";
        switch (msg.getType()) {
            case TXT:
                digest = baseType[0];
                break;
            case IMAGE:
                boolean isGift = msg.getBooleanAttribute("is_gift_type", false);
                digest = isGift ? baseType[6] : baseType[1];
                break;
            case VOICE:
                digest = baseType[2];
                break;
            case LOCATION:
                digest = baseType[3];
                break;
            case VIDEO:
                digest = baseType[4];
                break;
            case FILE:
                digest = baseType[5];
                break;
        }
        return digest;
    }

    protected void forceLogout(String message) {
        if (EMClient.getInstance().isConnected()) {
            // Unbinds the push token on the chat server only while connected.
            EMClient.getInstance().logout(true);
        } else {
            EMClient.getInstance().logout(false);
        }
        // Local state is cleared after the chat logout, whichever branch ran. This removes the
        // user id, the two message keys and the cached token, resets the login uid, deletes the
        // push alias and finally passes the message to LogoutManager.
        SharedPrefsUtils.removeValue(this, "user_id");
        SharedPrefsUtils.removeValue(this, "message_num");
        SharedPrefsUtils.removeValue(this, "message_avatar");
        TokenUtil.clearCachedToken();
        LocalDataManager.getInstance(this).resetLoginUid();
        //删除推送别名
        JPushInterface.deleteAlias(this, 1);
        LogoutManager.getInstance().logoutWithMessage(this, message);
    }


    /**
     * Each callback first writes the relationship row locally. Add, delete and accept then notify
     * screens and call the server, while invitations and declines only change the stored row.
     */
    EMContactListener contactListener = new EMContactListener() {
        @Override
        public void onContactAdded(String s) {
            Logger.INSTANCE.logDebug("好友添加----" + s);
            LocalDataManager.getInstance(MyApplication.this).saveFriendNexus(s, "", MyConstant.NEXUS_FRIEND, MyConstant.REQUEST_AGREE);
            //执行通知动作
            notifyFriendsChanged();
            refreshFriend(s);
        }

        @Override
        public void onContactDeleted(String s) {
            Logger.INSTANCE.logDebug("好友被删除----" + s);
            LocalDataManager.getInstance(MyApplication.this).saveFriendNexus(s, "", MyConstant.NEXUS_STRANGER, 0);
            //执行通知动作
            notifyFriendsChanged();
            deleteFriend(s);
        }

        @Override
        public void onContactInvited(String s, String s1) {
            Logger.INSTANCE.logDebug("收到好友请求----" + s);
            // The second argument is the invitation's reason text, stored with the pending
            // request.
            LocalDataManager.getInstance(MyApplication.this).saveFriendNexus(s, s1, MyConstant.NEXUS_STRANGER, MyConstant.REQUEST_TO_HAVE);
        }

        @Override
        public void onFriendRequestAccepted(String s) {
            Logger.INSTANCE.logDebug("好友请求同意----" + s);
            LocalDataManager.getInstance(MyApplication.this).saveFriendNexus(s, "", MyConstant.NEXUS_FRIEND, MyConstant.REQUEST_AGREE);
            //执行通知动作
            notifyFriendsChanged();
            refreshFriend(s);
        }

        @Override
        public void onFriendRequestDeclined(String s) {
            Logger.INSTANCE.logDebug("好友请求拒绝----" + s);
            LocalDataManager.getInstance(MyApplication.this).saveFriendNexus(s, "", MyConstant.NEXUS_STRANGER, MyConstant.REQUEST_REFUSE);
        }
    };

    EMConnectionListener connectionListener = new EMConnectionListener() {
        @Override
        public void onDisconnected(int error) {
            Logger.INSTANCE.logDebug("---------------------------环信服务器失去连接" + "error:" + error + " ---------------------------");
            // Only these two error codes force a logout; any other disconnect is only logged.
            if (error == EMError.USER_REMOVED) {
                // 显示帐号已经被移除
                forceLogout("帐号被移除");
            } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                // 显示帐号在其他设备登录
                forceLogout("帐号在其他设备登陆");
            }
        }

        @Override
        public void onConnected() {
            Logger.INSTANCE.logDebug("-----------------------------------环信服务器已连接---------------------------");
        }
    };

    /**
     * set global listener
     */
    protected void registerMessageListener() {
        EMMessageListener messageListener = new EMMessageListener() {

            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                // For each message, a notification is raised only when EaseUI reports no
                // foreground activity. Image messages flagged is_gift_type are also saved as gifts
                // with sender, message id and send time, whether or not a notification was shown.
                for (EMMessage message : messages) {
                    if (!EaseUI.getInstance().hasForegroundActivies()) {
                        EaseUI.getInstance().getNotifier().onNewMsg(message);
                    }
                    if (message.getType() == EMMessage.Type.IMAGE) {
                        boolean isGift = message.getBooleanAttribute("is_gift_type", false);
                        if (isGift) {
                            LocalDataManager.getInstance(MyApplication.this).saveGift(message.getFrom(), message.getMsgId(), "isNotExpired", false, message.getMsgTime());
                        }
                    }
                }
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                for (EMMessage emMessage : messages) {
                    // For the signing action with a non-empty signingTime attribute, the sender's
                    // gifts are deleted using that time as parsed by TimeUtils.safeParseLong.
                    // Other actions are ignored.
                    EMCmdMessageBody cmdMessageBody = (EMCmdMessageBody) emMessage.getBody();
                    final String action = cmdMessageBody.action();//获取自定义action
                    if ("signing".equals(action)) {
                        String signingTime = emMessage.getStringAttribute("signingTime", "");
                        if (!TextUtils.isEmpty(signingTime)) {

                            LocalDataManager.getInstance(MyApplication.this).deleteGifts(emMessage.getFrom(), TimeUtils.safeParseLong(signingTime), true);
                        }
                    }
                }
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
            }

            @Override
            public void onMessageDelivered(List<EMMessage> messages) {
            }

            @Override
            public void onMessageRecalled(List<EMMessage> messages) {
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }
        };
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    private void enableStrictMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            builder.detectFileUriExposure();
            StrictMode.setVmPolicy(builder.build());
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can be
        // loaded by the time onCreate starts the SDKs.
        MultiDex.install(this);
    }

    private void setupSessionExpiry() {
        // Every onCount callback logs the user out with the expired-login message, whatever the
        // count is, and repeated counts call forceLogout again.
        RateLimitedNotifier.getInstance().setListener(new RateLimitedNotifier.CountListener() {
            @Override
            public void onCount(int count) {
                forceLogout("帐号登陆过期");
            }
        });
    }
}

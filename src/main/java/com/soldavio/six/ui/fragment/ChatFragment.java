/*
 * Extends the shared chat screen for the one peer held in toChatUsername, adding gifts, gift
 * signing, friend-relation handling and custom message rows. The base class drives the life cycle:
 * initView registers this object as its helper, and setUpView builds the progress dialog, the
 * more-options dialog and the cached friend record that later clicks and callbacks read. Every
 * message sent through sendMessage may lead to a server check for an unsigned gift; a hit deletes
 * local gift records, sends a "signing" CMD message and plays an SVGA animation. The friend
 * relation is fetched on each resume into nexusStatus, which decides whether the stranger button
 * bar shows and which mode the more-options dialog opens in.
 */
package com.soldavio.six.ui.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.soldavio.six.MyConstant;
import com.soldavio.six.R;
import com.soldavio.six.net.ApiClient;
import com.soldavio.six.net.callback.BaseResponse;
import com.soldavio.six.net.callback.ResponseObserver;
import com.soldavio.six.util.ToastUtils;
import com.soldavio.six.util.FriendRepository;
import com.soldavio.six.util.VideoUploader;
import com.soldavio.six.util.TokenUtil;
import com.soldavio.six.util.PhotoPicker;
import com.soldavio.six.util.PermissionHelper;
import com.soldavio.six.util.PopupHelper;
import com.soldavio.six.util.SharedPrefsUtils;
import com.soldavio.six.util.ChatHelper;
import com.soldavio.six.util.GiftHelper;
import com.soldavio.six.db.LocalDataManager;
import com.soldavio.six.util.emoji.EmojiconGroups;
import com.soldavio.six.bean.ResultBean;
import com.soldavio.six.bean.SigningGiftBean;
import com.soldavio.six.bean.UserInfo;
import com.soldavio.six.bean.daoentity.FriendNexusEntity;
import com.soldavio.six.bean.daoentity.UserEntity;
import com.soldavio.six.easeui.EaseUI;
import com.soldavio.six.easeui.domain.EaseEmojicon;
import com.soldavio.six.easeui.ui.EaseBaiduMapActivity;
import com.soldavio.six.easeui.ui.EaseChatFragment;
import com.soldavio.six.easeui.widget.EaseChatExtendMenu;
import com.soldavio.six.easeui.widget.EaseChatInputMenu;
import com.soldavio.six.easeui.widget.chatrow.EaseChatRow;
import com.soldavio.six.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.soldavio.six.easeui.widget.emojicon.EaseEmojiconMenu;
import com.soldavio.six.ui.activity.AddFriendActivity;
import com.soldavio.six.ui.activity.ChooseContactListActivity;
import com.soldavio.six.ui.activity.ImagePagerActivity;
import com.soldavio.six.ui.activity.ReportActivity;
import com.soldavio.six.ui.activity.UserDataActivity;
import com.soldavio.six.ui.activity.VideoCallActivity;
import com.soldavio.six.ui.activity.VoiceCallActivity;
import com.soldavio.six.ui.activity.revenueBreakdown.RevenueBreakdownActivity;
import com.soldavio.six.ui.base.MyApplication;
import com.soldavio.six.view.chatrow.GiftChatRow;
import com.soldavio.six.view.chatrow.ChatRowPicture;
import com.soldavio.six.view.chatrow.SayChatRow;
import com.soldavio.six.view.dialog.ChatMoreDialog;
import com.soldavio.six.view.dialog.GiftChooseDialog;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as its own EaseChatFragmentHelper for avatar, bubble and custom-row callbacks, and as the
 * ChatMoreListener that receives the block, clean, add, delete and report actions of the
 * more-options dialog.
 */
public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper, ChatMoreDialog.ChatMoreListener {
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound views
     * below are only valid between those two calls.
     */
    Unbinder binder;

    @BindView(R.id.iv_chat_more)
    ImageView ivChatMore;
    @BindView(R.id.ll_message_button)
    LinearLayout llMessageButton;
    @BindView(R.id.tv_chat_title)
    TextView tvChatTitle;
    @BindView(R.id.svgaImageView)
    SVGAImageView svgaImageView;


    /**
     * Filled in initView with the display size in pixels, then passed as the target size whenever
     * a plain image bubble opens the image pager.
     */
    private Point screenSize;
    /**
     * Created in setUpView and shared by sendGift and loadFriendNexus, which each set their own
     * message before showing it; onDestroy cancels it.
     */
    private ProgressDialog progressDialog;
    private ChatMoreDialog moreDialog;
    /**
     * Zero means the relation is not known yet. loadFriendNexus sets it from the server, and a tap
     * on the more button falls back to the local record; the more-options dialog opens only once
     * it is non-zero.
     */
    private int nexusStatus = 0;
    /**
     * Local user record for the peer, looked up by phone in setUpView. It can be null, so each
     * reader here checks it before using its uid.
     */
    private UserEntity friendEntity;
    /**
     * Read from shared preferences with an empty default, so an unset preference yields "" as the
     * uid for the user's own profile.
     */
    private String currentUserId;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chat, container, false);
        binder = ButterKnife.bind(this, rootView);
        // Stored once per view creation; onAvatarClick uses it for any avatar that is not the
        // peer's.
        currentUserId = (String) SharedPrefsUtils.getValue(getContext(), "user_id", "");
        return rootView;
    }

    @Override
    protected void initView() {
        // Registers this fragment as the helper ahead of super.initView, so the base class has it
        // once it sets up its views.
        super.setChatFragmentHelper(this);
        screenSize = new Point();
        // Size of the default display in pixels, later the target size for full-screen images.
        getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        super.initView();
        EaseEmojiconMenu emojiconMenu = inputMenu.getEmojiconMenu();
        // Adds this app's emoji group to the emoji menu that the base class created.
        emojiconMenu.addEmojiconGroup(EmojiconGroups.getGroupData());
        // Replaces the input menu listener, so text, voice, image, gift and big-emoji actions all
        // route to the methods in this class.
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {

            @Override
            public void onSendMessage(String content) {
                sendTextMessage(content);
            }

            // 语音按下
            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                // 只申请录音权限,结果不在此处理
                PermissionHelper.requestPermissions(
                        getActivity(),
                        granted -> {
                        },
                        android.Manifest.permission.RECORD_AUDIO

                );
                // Whether the touch is consumed is left to the recorder view; a finished recording
                // comes back through sendVoiceRecord with its file path and length in seconds.
                return voiceRecorderView.onPressToSpeakBtnTouch(
                        v, event, this::sendVoiceRecord);
            }

            // Adapts the recorder's two-argument callback to sendVoiceMessage.
            private void sendVoiceRecord(String path, int seconds) {
                sendVoiceMessage(path, seconds);
            }

            @Override
            public void onVoiceRecordFinish(String filePath, int length) {
                // A recording that ends through this callback is sent the same way as one reported
                // through sendVoiceRecord.
                sendVoiceMessage(filePath, length);
            }

            @Override
            public void onClickImg() {
                // Camera and storage are requested together; the picker opens only when the helper
                // reports that they were granted.
                PermissionHelper.requestPermissions(
                        getActivity(),
                        granted -> {
                            if (granted) {
                                // One image; the picker answers under 789, which onActivityResult
                                // checks.
                                PhotoPicker.pickImagesFromFragment(ChatFragment.this, 1);
                            }
                        },
                        android.Manifest.permission.CAMERA,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            @Override
            public void onChooseGift() {
                // The gift dialog opens only when storage access is granted and the fragment still
                // has a fragment manager; the chosen gift's id, text, image and effect URL go
                // straight to sendGift.
                PermissionHelper.requestPermissions(
                        getActivity(),
                        granted -> {
                            if (granted) {
                                if (getFragmentManager() != null)
                                    new GiftChooseDialog().showWithListener(getFragmentManager(), (giftId, content, image, effectUrl) ->
                                            sendGift(giftId, content, image, effectUrl));
                            }
                        },
                        android.Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            @Override
            public void onBigExpressionClicked(EaseEmojicon emojicon) {
                // Big emoji are sent by name and identity code, not as image files.
                sendBigExpressionMessage(emojicon.getName(), emojicon.getIdentityCode());
            }

        });
    }

    @Override
    protected void sendMessage(EMMessage message) {
        // Runs after the base class has sent the message. The server is asked only when the local
        // store holds an unsigned gift, so a chat with none costs no network call. Gift messages
        // from sendGiftMessage also pass through here, after their local record has been saved.
        super.sendMessage(message);
        LocalDataManager instance2 = LocalDataManager.getInstance(getContext());
        if (instance2.hasUnsignedGift()) {
            checkSigningGift();
        }
    }

    /**
     * Does nothing once the fragment is detached. The keyboard and extend menu are closed first so
     * the animation view is not covered. The file is fetched by the downloader that setSvgaParser
     * installs; on parse success the drawable replaces whatever the view showed and starts
     * playing.
     */
    private void playGiftAnimation(String url) {
        if (getActivity() != null) {
            hideKeyboard();
            inputMenu.hideExtendMenuContainer();
            SVGAParser parser = new SVGAParser(getActivity());
            setSvgaParser(parser);
            try {
                parser.parse(new URL(url), new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity videoItem) {
                            SVGADrawable drawable = new SVGADrawable(videoItem);
                            svgaImageView.setImageDrawable(drawable);
                            svgaImageView.startAnimation();
                        }

                        // A failed parse leaves the animation view as it was.
                        @Override
                        public void onError() {

                        }
                    });
            } catch (MalformedURLException e) {
                // A malformed URL is only logged, and no animation plays.
                e.printStackTrace();
            }
        }
    }

    // 用OkHttp下载动画文件
    private void setSvgaParser(SVGAParser parser) {
        // Each download runs on a new thread with its own OkHttpClient. The response body stream
        // goes to onSuccess and any IOException to onError, so both callbacks run on that
        // background thread, not the main thread.
        parser.setFileDownloader(new SVGAParser.FileDownloader() {
            @Override
            public void resume(URL url, Function1<? super InputStream, Unit> onSuccess, Function1<? super Exception, Unit> onError) {
                new Thread(() -> {
                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder().url(url).get().build();
                    try {
                        InputStream inputStream = client.newCall(request).execute().body().byteStream();
                        onSuccess.invoke(inputStream);
                    } catch (IOException e) {
                        e.printStackTrace();
                        onError.invoke(e);
                    }
                }).start();
            }
        });
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        super.onCmdMessageReceived(messages);
        // After the base class handles the CMD messages, waits 200 ms on a new thread, then
        // refreshes the list on the main thread.
        Observable.timer(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::refreshMessageListLater);
    }

    private void refreshMessageListLater(Long aLong) {
        // The delayed callback can fire before the base class has initialised the list, so the
        // refresh is skipped in that case.
        if (isMessageListInited)
            messageList.refreshSelectLast();
    }


    /**
     * Asks the server, with the user's token and the peer's username, for a gift tied to a reply
     * message. On success the signing time drives both the local delete and the CMD message, then
     * the effect animation plays and the list jumps to the last message. Errors are dropped
     * without feedback.
     */
    public void checkSigningGift() {
        String token = TokenUtil.getToken(getContext());
        ApiClient.getMessageApi().getGiftByReplyMsg(token, toChatUsername)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void showError(String s) {

                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // The cast assumes the observer always delivers a SigningGiftBean here;
                        // any other response type would throw a ClassCastException.
                        SigningGiftBean.ResultBean resultBean = ((SigningGiftBean) baseResponse).getResult();
                        // The receive time is passed on as the signing time. Both the local
                        // delete and the "signingTime" attribute of the CMD message use it, so the
                        // two must stay the same value.
                        long signingTime = resultBean.getReceive_time();
                        LocalDataManager.getInstance(getContext()).deleteGifts(toChatUsername, signingTime, false);
                        sendSigningCmdMessage(signingTime);
                        playGiftAnimation(resultBean.getDynamic_effect_url());
                        if (isMessageListInited)
                            messageList.refreshSelectLast();
                    }
                });
    }


    /**
     * Records the gift on the server first and only then sends the chat message, so a failed
     * server call sends nothing to the peer and shows the server's error text as a toast. The
     * progress dialog is shown before the call and hidden in onCompleted.
     */
    public void sendGift(String giftId, String content, String image, String effectUrl) {
        progressDialog.setMessage("正在发送礼物,请稍候...");
        progressDialog.show();
        String token = TokenUtil.getToken(getContext());
        ApiClient.getMessageApi().sendGiftRecord(token, toChatUsername, giftId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void showError(String s) {
                        ToastUtils.show(getContext(), s);
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // The gift helper is told of the sent gift only while the fragment still
                        // has a context; the chat message is sent either way.
                        if (getContext() != null)
                            GiftHelper.INSTANCE.onGiftSent(getContext());
                        sendGiftMessage(content, image, effectUrl);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        progressDialog.hide();
                    }
                });
    }


    /**
     * CMD messages are not shown in the list. The peer reads the action "signing" and the
     * "signingTime" attribute, which is sent as a decimal string: a signingTime of 42 goes out as "42".
     */
    public void sendSigningCmdMessage(long signingTime) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        EMCmdMessageBody cmdMessageBody = new EMCmdMessageBody("signing");
        message.setTo(toChatUsername);
        message.addBody(cmdMessageBody);
        message.setAttribute("signingTime", "" + signingTime);
        // Goes straight to the chat manager and bypasses the overridden sendMessage, so sending it
        // never starts another unsigned-gift check.
        EMClient.getInstance().chatManager().sendMessage(message);
    }


    /**
     * Sends a gift as an image message whose file is a cached default icon, while the real gift
     * image, text and effect URL travel as attributes that GiftChatRow and the bubble click read.
     * The local gift record is saved under the message's own id before sending. Skipped when the
     * fragment is detached.
     */
    public void sendGiftMessage(String content, String image, String effectUrl) {
        if (getContext() != null) {
            String filePath = VideoUploader.INSTANCE.getCachedDefaultIconPath(getContext());
            EMMessage giftImageMessage = EMMessage.createImageSendMessage(filePath, true, toChatUsername);
            giftImageMessage.setAttribute("is_gift_type", true);
            giftImageMessage.setAttribute("gift_content", content);
            giftImageMessage.setAttribute("gift_img", image);
            // The message id exists from creation, so the attribute and the saved local record
            // carry the same id.
            giftImageMessage.setAttribute("gift_msg_id", giftImageMessage.getMsgId());
            giftImageMessage.setAttribute("gift_dynamic_effect_url", effectUrl);
            LocalDataManager instance = LocalDataManager.getInstance(getContext());
            instance.saveGift(toChatUsername, giftImageMessage.getMsgId(), "isNotExpired", true, giftImageMessage.getMsgTime());
            sendMessage(giftImageMessage);
        }
    }

    @Override
    protected void setUpView() {
        super.setUpView();
        loadChatTitle();
        // For this one fixed username the more button is hidden; registerExtendMenuItem also drops
        // the call items for the same username.
        if (toChatUsername.equals("16666666666"))
            ivChatMore.setVisibility(View.INVISIBLE);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setTitle("请稍候");
        // Built once per view for this peer; its actions come back through the ChatMoreListener
        // methods below.
        moreDialog = ChatMoreDialog.newInstance(getContext(), toChatUsername);
        moreDialog.setListener(this);
        // Stays null when no local user matches the peer's phone, which disables the profile and
        // uid paths that read it.
        friendEntity = LocalDataManager.getInstance(getContext()).getUserByPhone(toChatUsername);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        progressDialog.cancel();
    }

    /**
     * Fills the title from the repository's user info: a non-empty remark wins, otherwise the
     * nickname. For example, an empty remark with a nickname set shows the nickname. Errors leave
     * the title unchanged.
     */
    private void loadChatTitle() {
        FriendRepository.getInstance(getContext()).getUserInfo(toChatUsername, new rx.Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                UserInfo info = (UserInfo) o;
                if (!TextUtils.isEmpty(info.getRemark())) {
                    tvChatTitle.setText(info.getRemark());
                } else {
                    tvChatTitle.setText(info.getNickName());
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code is handled here; any other result reaches just the base
        // class.
        if (789 == requestCode) {
            if (null != data) {
                // Only the first selected path is sent, matching the single-image limit passed to
                // the picker.
                String filePath = PhotoPicker.getFirstSelectedPath(data, getContext());
                sendImageMessage(filePath);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The relation is fetched again on every resume, so a change made on another screen shows
        // when the user returns.
        loadFriendNexus();
        EaseUI.getInstance().getNotifier().reset();
    }

    @Override
    protected void registerExtendMenuItem() {
        // Item ids 1 to 4 match the cases in extendMenuItemClickListener, so an id change must be
        // made in both places.
        if (!toChatUsername.equals("16666666666")) {
            inputMenu.registerExtendMenuItem("电话", R.drawable.ease_chat_voice_selector, 1, extendMenuItemClickListener);
            inputMenu.registerExtendMenuItem("视频", R.drawable.ease_chat_video_selector, 2, extendMenuItemClickListener);
        }
        inputMenu.registerExtendMenuItem("位置", R.drawable.ease_chat_location_selector, 3, extendMenuItemClickListener);
        inputMenu.registerExtendMenuItem("相册", R.drawable.ease_chat_image_selector, 4, extendMenuItemClickListener);
    }

    /**
     * Turns extend-menu item ids into actions: 1 voice call, 2 video call, 3 location picker after
     * the location permission, 4 photo picker after camera and storage permissions.
     */
    EaseChatExtendMenu.EaseChatExtendMenuItemClickListener extendMenuItemClickListener = new EaseChatExtendMenu.EaseChatExtendMenuItemClickListener() {
        @Override
        public void onClick(int itemId, View view) {
            switch (itemId) {
                case 1:
                    startVoiceCall();
                    break;
                case 2:
                    startVideoCall();
                    break;
                case 3:
                    PermissionHelper.requestPermissions(
                            getActivity(),
                            granted -> {
                                if (granted) {// Location
                                    // Request code 1 is not handled by this class's
                                    // onActivityResult, so the location result reaches only the
                                    // base class.
                                    startActivityForResult(new Intent(getActivity(), EaseBaiduMapActivity.class), 1);
                                }
                            },
                            android.Manifest.permission.ACCESS_FINE_LOCATION);
                    break;
                case 4:
                    PermissionHelper.requestPermissions(
                            getActivity(),
                            granted -> {
                                if (granted) {
                                    PhotoPicker.pickImagesFromFragment(ChatFragment.this, 1);
                                }
                            },
                            android.Manifest.permission.CAMERA,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE);
                    break;
            }

        }
    };


    /**
     * Shows a toast instead of calling when the chat client is not connected. The uid extra is
     * null when no local record exists for the peer.
     */
    protected void startVoiceCall() {
        if (!EMClient.getInstance().isConnected())
            Toast.makeText(getActivity(), R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
        else {
            startActivity(new Intent(getActivity(), VoiceCallActivity.class).putExtra("username", toChatUsername).putExtra("isComingCall", false).putExtra("uid", friendEntity == null ? null : friendEntity.getUid()));
            inputMenu.hideExtendMenuContainer();
        }
    }

    protected void startVideoCall() {
        if (!EMClient.getInstance().isConnected())
            Toast.makeText(getActivity(), R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
        else {
            // Unlike the voice call, the video call passes no uid extra.
            startActivity(new Intent(getActivity(), VideoCallActivity.class).putExtra("username", toChatUsername).putExtra("isComingCall", false));
            inputMenu.hideExtendMenuContainer();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; bound views must not be touched after this.
        binder.unbind();
    }

    @OnClick({R.id.iv_chat_back, R.id.iv_chat_more, R.id.tv_message_add, R.id.tv_message_black})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_chat_back:
                if (null != getActivity())
                    getActivity().finish();
                break;
            case R.id.iv_chat_more:
                // If the server fetch has not yet set a relation, the stored local relation is
                // used. If both are missing, the status stays zero and the tap only updates the
                // dialog mode without opening it.
                if (nexusStatus == 0) {
                    FriendNexusEntity nexus = LocalDataManager.getInstance(getContext()).getFriendNexus(toChatUsername);
                    if (nexus != null) {
                        nexusStatus = nexus.getNexus();
                    }
                }
                moreDialog.setMode(nexusStatus);
                if (nexusStatus != 0)
                    moreDialog.show(getActivity().getFragmentManager(), "详情");
                break;
            case R.id.tv_message_add:
                startActivity(new Intent(getContext(), AddFriendActivity.class)
                        .putExtra("uId", toChatUsername));
                break;
            case R.id.tv_message_black:
                // Blacklisting happens only after the user confirms; "否" just closes the dialog.
                new AlertDialog.Builder(getContext())
                        .setTitle("确认将该好友加入黑名单")
                        .setMessage("如果想要移除黑名单,请在设置-->个人设置-->黑名单中移除...")
                        .setPositiveButton("是", (di, i) -> addToBlacklist(di, i))
                        .setNegativeButton("否", null)
                        .show();
                break;
            default:
        }
    }

    /**
     * Runs the blacklist call on the io scheduler and handles the result on the main thread, where
     * the stored relation and the button bar are updated.
     */
    private void addToBlacklist(DialogInterface di, int i) {
        ChatHelper.getInstance().addToBlacklist(toChatUsername)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed call shows the same retry toast as a false result.
                        ToastUtils.show(getContext(), "添加失败,请稍候重试...");
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            // The relation is stored locally as 164 once blacklisting succeeds,
                            // and the add/block bar is hidden. A false result or an error shows a
                            // retry toast.
                            LocalDataManager.getInstance(getContext()).saveFriendNexus(toChatUsername, "", MyConstant.NEXUS_ENEMIES, 0);
                            llMessageButton.setVisibility(View.GONE);
                        } else {
                            ToastUtils.show(getContext(), "添加失败,请稍候重试...");
                        }
                    }
                });
    }

    /**
     * The dialog is hidden when the fetch completes or fails. A relation of
     * 162 shows the add/block buttons.
     */
    private void loadFriendNexus() {
        // The dialog is shown before the fetch starts, so every resume briefly shows it.
        progressDialog.setMessage("请稍候...");
        progressDialog.show();
        // The relation is fetched for the peer with an empty second argument.
        FriendRepository.getInstance(getContext()).fetchFriendNexus(toChatUsername, "", new rx.Subscriber<Integer>() {
            @Override
            public void onCompleted() {
                progressDialog.hide();
            }

            @Override
            public void onError(Throwable e) {
                progressDialog.hide();
                e.printStackTrace();
            }

            @Override
            public void onNext(Integer integer) {
                // The stored status is what the more button reads. The bar is only made visible
                // here; hiding it happens after a successful blacklist.
                nexusStatus = integer;
                if (integer == MyConstant.NEXUS_STRANGER) {
                    llMessageButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * No extra attributes are added to outgoing messages.
     */
    @Override
    public void onSetMessageAttributes(EMMessage message) {
    }

    /**
     * Opening chat details does nothing in this screen.
     */
    @Override
    public void onEnterToChatDetails() {
    }

    @Override
    public void onAvatarClick(String username) {
        // The peer's avatar opens the peer's profile only if a uid is known. Any other avatar is
        // taken as the user's own and opens the profile for currentUserId, which may be "".
        if (toChatUsername.equals(username)) {
            if (friendEntity != null && !TextUtils.isEmpty(friendEntity.getUid())) {
                startActivity(new Intent(getContext(), UserDataActivity.class).putExtra("uid", friendEntity.getUid()));
            }
        } else {
            startActivity(new Intent(getContext(), UserDataActivity.class).putExtra("uid", currentUserId));
        }

    }

    @Override
    public void onShowUserData() {
        // Same profile path as a tap on the peer's avatar; nothing opens without a local uid.
        if (friendEntity != null && !TextUtils.isEmpty(friendEntity.getUid())) {
            startActivity(new Intent(getContext(), UserDataActivity.class).putExtra("uid", friendEntity.getUid()));
        }
    }

    @Override
    public void onAvatarLongClick(String username) {

    }

    /**
     * Returning false leaves a click to the default handling. Text and image clicks that reach the
     * end of the switch always return true, even when nothing was opened.
     */
    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        switch (message.getType()) {
            case TXT:
                // a say row opens its post itself (SayChatRow.onBubbleClick)
                if (message.getBooleanAttribute("is_say_type", false)) return false;
                // Only the "extend" key of the message attributes is read, as a JSON string. For
                // example, {"is_customer_service_send":"1","msg_type":"link"} opens the revenue
                // breakdown. A missing key throws JSONException, which leaves both strings empty
                // so nothing opens.
                Map<String, Object> ext = message.ext();
                if (ext != null && ext.size() > 0) {
                    Set<String> strings = ext.keySet();
                    for (String s : strings) {
                        if (s.equals("extend")) {
                            Object extend = ext.get(s);
                            String is_customer_service_send = "";
                            String msgType = "";
                            try {
                                JSONObject root = new JSONObject((String) extend);
                                is_customer_service_send = root.getString("is_customer_service_send");
                                msgType = root.getString("msg_type");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (is_customer_service_send.equals("1") && msgType.equals("link")) {
                                startActivity(new Intent(getContext(), RevenueBreakdownActivity.class));
                            }
                        }
                    }
                }
                break;
            case IMAGE:
                // A gift bubble replays its effect only if a non-empty effect URL was attached. A
                // plain image opens the pager on its remote URL, sized to the screen.
                boolean is_gift_type = message.getBooleanAttribute("is_gift_type", false);
                if (is_gift_type) {
                    Map<String, Object> ext2 = message.ext();
                    if (ext2.containsKey("gift_dynamic_effect_url")) {
                        String url = (String) ext2.get("gift_dynamic_effect_url");
                        if (!TextUtils.isEmpty(url)) {
                            playGiftAnimation(url);
                        }
                    }
                } else {
                    EMImageMessageBody body = (EMImageMessageBody) message.getBody();
                    String msgUrl = body.getRemoteUrl();
                    List<String> strings = new ArrayList<>();
                    strings.add(msgUrl);
                    ImagePagerActivity.ImageSize size2 = new ImagePagerActivity.ImageSize(screenSize.x, screenSize.y);
                    ImagePagerActivity.start(getContext(), strings, 0, size2);
                }
                break;
            default:
                return false;
        }
        return true;
    }


    @Override
    public void onMessageBubbleLongClick(EMMessage message, View v) {
        // A long press opens the message menu. Forward opens the contact chooser with choose_type
        // 1 and the message as an extra; delete only refreshes the list after the menu has removed
        // the message.
        PopupHelper.getInstance().showChatMessageMenu(getContext(), v, message, toChatUsername, new PopupHelper.ChatMessageListener() {
            @Override
            public void onForward(EMMessage message) {
                startActivity(new Intent(getContext(), ChooseContactListActivity.class)
                        .putExtra("choose_type", 1)
                        .putExtra("choose_ext", message));
            }

            @Override
            public void onDelete() {
                messageList.refresh();
            }
        });
    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        // No extend-menu item is handled through this helper hook.
        return false;
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        // Row types come in receive/send pairs: say text 1/2, plain image 3/4, gift image 5/6,
        // making six in total. Type 0 marks a message with no custom row. For example, a received
        // gift image gets 5 and a sent plain image gets 4.
        return new EaseCustomChatRowProvider() {

            @Override
            public int getCustomChatRowTypeCount() {
                //里面2是指发言类型的个数，2；IMAGE类型个数4；
                return 2 + 4;
            }

            @Override
            public int getCustomChatRowType(EMMessage message) {
                EMMessage.Type msgType = message.getType();
                if (msgType == EMMessage.Type.TXT) {
                    boolean is_say_type = message.getBooleanAttribute("is_say_type", false);
                    if (is_say_type) {
                        return message.direct() == EMMessage.Direct.RECEIVE ? 1 : 2;
                    }
                } else if (msgType == EMMessage.Type.IMAGE) {
                    boolean is_gift_type = message.getBooleanAttribute("is_gift_type", false);
                    if (is_gift_type) {
                        return message.direct() == EMMessage.Direct.RECEIVE ? 5 : 6;
                    } else {
                        return message.direct() == EMMessage.Direct.RECEIVE ? 3 : 4;
                    }
                }
                // Text without the say flag, and any other message type, is not custom and is left
                // to the default rows.
                return 0;
            }

            @Override
            public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
                EMMessage.Type msgType = message.getType();
                if (msgType == EMMessage.Type.TXT) {
                    boolean is_say_type = message.getBooleanAttribute("is_say_type", false);
                    if (is_say_type) {
                        return new SayChatRow(getContext(), message, position, adapter);
                    }
                } else if (msgType == EMMessage.Type.IMAGE) {
                    boolean is_gift_type = message.getBooleanAttribute("is_gift_type", false);
                    // A gift row needs a context; without one, the plain picture row is built for
                    // the gift message.
                    if (is_gift_type && getContext() != null) {
                        return new GiftChatRow(getContext(), message, position, adapter);
                    } else {
                        return new ChatRowPicture(getContext(), message, position, adapter);
                    }
                }
                // Null for messages that getCustomChatRowType marks as 0.
                return null;
            }
        };
    }

    @Override
    public void onBlock() {
        // the more-menu's 拉黑 asks and blacklists as the stranger bar's button does
        onViewClicked(llMessageButton.findViewById(R.id.tv_message_black));
    }

    /**
     * Unblocking from this dialog does nothing here.
     */
    @Override
    public void onUnblock() {
    }


    /**
     * Asks before clearing; the history is removed only after "是".
     */
    @Override
    public void onClean() {
        if (getContext() != null) {
            new AlertDialog.Builder(getContext())
                    .setTitle("确定清除聊天记录么")
                    .setPositiveButton("是", (di, i) -> clearChatHistory(di, i))
                    .setNegativeButton("否", null)
                    .show();
        }
    }

    private void clearChatHistory(DialogInterface di, int i) {
        // The conversation may not exist yet, but the list is refreshed either way.
        if (conversation != null)
            conversation.clearAllMessages();
        messageList.refresh();
    }

    @Override
    public void onAdd() {
        // Same screen and extra as the add button in the stranger bar.
        startActivity(new Intent(getContext(), AddFriendActivity.class)
                .putExtra("uId", toChatUsername));
    }

    @Override
    public void onDelete() {
        // Deleting also removes the chat history, which the dialog states before the user
        // confirms.
        new AlertDialog.Builder(getContext())
                .setTitle("删除好友")
                .setMessage("将好友删除,将同时删除与好友的聊天记录")
                .setPositiveButton("是", (di, i) -> deleteFriend(di, i))
                .setNegativeButton("否", null)
                .show();
    }

    /**
     * Deletes the contact on the chat server first, then in the app's local data, then closes the
     * screen. If the server call throws HyphenateException, it is only logged: local data stays
     * and the screen remains open.
     */
    private void deleteFriend(DialogInterface di, int i) {
        try {
            EMClient.getInstance().contactManager().deleteContact(toChatUsername);
            MyApplication application = (MyApplication) getContext().getApplicationContext();
            application.deleteFriend(toChatUsername);
            getActivity().finish();

        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReport() {
        // Opens the report screen with the peer's username as the report id.
        startActivity(new Intent(getContext(), ReportActivity.class).putExtra("reportId", toChatUsername));
    }
}

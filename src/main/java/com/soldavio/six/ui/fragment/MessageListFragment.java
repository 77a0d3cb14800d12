/*
 * Lists chat conversations from the Hyphenate chat SDK, with pinned conversations first and the
 * rest ordered by newest last message. It also shows the user's avatar and a status dot fetched
 * from the server. The list is rebuilt by loadConversations after a delete, a pin change or a call
 * to refreshConversations. EventBus messages switch the dot between an online mode and an unread
 * mode; the mode is stored as the Integer tag of stateIv and read back on each server response. A
 * popup menu starts a QR scan, group creation or search, and a scanned code is decoded to a uid
 * that opens that user's profile.
 */
package com.soldavio.six.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.soldavio.six.EventMessage;
import com.soldavio.six.R;
import com.soldavio.six.adapter.ConversationAdapter;
import com.soldavio.six.easeui.EaseConstant;
import com.soldavio.six.net.ApiClient;
import com.soldavio.six.net.callback.BaseResponse;
import com.soldavio.six.net.callback.ResponseObserver;
import com.soldavio.six.bean.TelInfoBean;
import com.soldavio.six.bean.daoentity.StickTopEntity;
import com.soldavio.six.ui.activity.ChatActivity;
import com.soldavio.six.ui.activity.SearchChatActivity;
import com.soldavio.six.ui.activity.SearchFriendsLocActivity;
import com.soldavio.six.ui.activity.UserDataActivity;
import com.soldavio.six.ui.activity.group.CreatGroupActivity;
import com.soldavio.six.ui.activity.home.MainActivity;
import com.soldavio.six.util.Logger;
import com.soldavio.six.util.PermissionHelper;
import com.soldavio.six.util.PopupHelper;
import com.soldavio.six.util.SharedPrefsUtils;
import com.soldavio.six.util.TokenUtil;
import com.soldavio.six.util.ToastUtils;
import com.soldavio.six.db.LocalDataManager;
import com.soldavio.six.image.ImageLoader;
import com.soldavio.six.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 消息 画面
 */
public class MessageListFragment extends Fragment implements ConversationAdapter.OnConversationActionListener, PopupHelper.MessageActionListener {


    @BindView(R.id.rv_message_list)
    RecyclerView rvMessageList;

    @BindView(R.id.iv_home_head)
    ImageView ivHomeHead;

    /**
     * The stateIv tag holds the dot's mode: 1 shows online or offline status, and 0 means unread
     * messages exist, which shows red.
     */
    Unbinder unbinder;
    @BindView(R.id.state_iv)
    ImageView stateIv;

    private View rootView;
    /**
     * Created in initRecyclerView; loadConversations writes into it, so that method must run
     * first.
     */
    private ConversationAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_message_list, null, false);
        unbinder = ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        // The tag must be set before loadOnlineState or an event casts it to int, because unboxing
        // a missing tag would throw.
        stateIv.setTag(1);
        initRecyclerView();
        loadOnlineState();
        return rootView;
    }

    private void initRecyclerView() {
        rvMessageList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ConversationAdapter(getContext(), this);
        rvMessageList.setAdapter(adapter);
        loadConversations();
    }

    private void loadConversations() {
        Map<String, EMConversation> allConversations = EMClient.getInstance().chatManager().getAllConversations();

        List<EMConversation> validConversations = new ArrayList<>();
        // Conversations with no messages are left out of the list.
        for (EMConversation conversation : allConversations.values()) {
            if (conversation.getAllMsgCount() != 0) {
                validConversations.add(conversation);
            }
        }

        // Read once before sorting, so every comparison during this sort sees the same pinned
        // list.
        final StickTopEntity stickTop = LocalDataManager.getInstance(getContext()).getStickTop();
        Collections.sort(validConversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation o1, EMConversation o2) {
                if (stickTop != null && !TextUtils.isEmpty(stickTop.getTopListStr())) {
                    // For example, a stored list "a,b" becomes ",a,b,", so id "a" is found as
                    // ",a," while an id such as "ab" is not.
                    String topListStr = "," + stickTop.getTopListStr() + ",";
                    // Whole entries are compared, so an id inside a longer pinned id is not pinned.
                    // Two pinned entries compare equal and keep their relative order, because
                    // Collections.sort is stable.
                    if (topListStr.contains("," + o1.conversationId() + ",") && topListStr.contains("," + o2.conversationId() + ",")) {
                        return 0;
                    }
                    if (topListStr.contains("," + o1.conversationId() + ",")) {
                        return -1;
                    }
                    if (topListStr.contains("," + o2.conversationId() + ",")) {
                        return 1;
                    }
                }

                // Unpinned pairs are ordered newest first by negating the time comparison. Times
                // 200 and 100 compare as 1, so the comparator returns -1 and the newer
                // conversation comes first. If o1 has no last message, the pair compares equal.
                if (o1.getLastMessage() != null) {
                    return -Long.valueOf(o1.getLastMessage().getMsgTime()).compareTo(o2.getLastMessage().getMsgTime());
                }
                return 0;
            }
        });
        adapter.setConversations(validConversations);

    }

    /**
     * Entry point for other components to rebuild the list; it does the same work as
     * loadConversations.
     */
    public void refreshConversations() {
        loadConversations();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Unregistering here pairs with the register call in onCreateView, so events stop reaching
        // the unbound stateIv.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onConversationClick(String conversationId, EMConversation.EMConversationType conversationType) {
        if (getActivity() != null) {
            // Only GroupChat conversations open as group chats; every other conversation type is
            // sent as a single chat.
            getActivity().startActivity(new Intent(getActivity(), ChatActivity.class)
                    .putExtra("id", conversationId)
                    .putExtra(EaseConstant.EXTRA_CHAT_TYPE, conversationType == EMConversation.EMConversationType.GroupChat
                            ? EaseConstant.CHATTYPE_GROUP : EaseConstant.CHATTYPE_SINGLE)
            );
        }
    }

    @Override
    public void onConversationDelete(String conversationId) {
        // The pin entry is removed before the conversation is deleted, so a pinned id does not
        // remain after its conversation is gone.
        LocalDataManager.getInstance(getContext()).removeStickTop(conversationId);
        EMClient.getInstance().chatManager().deleteConversation(conversationId, false);
        // The reload waits 200 ms and then runs on the main thread, because loadConversations
        // updates the adapter.
        Observable.timer(200L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        loadConversations();
                    }
                });
    }

    @Override
    public void onTopListChanged() {
        loadConversations();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so the result is handled whatever request code started
        // the scanner.
        if (resultCode == CaptureActivity.RESULT_CODE_QR_SCAN) {
            if (data == null) {
                ToastUtils.showToast(getContext(), "二维码解析失败...");
                return;
            }
            Bundle extras = data.getExtras();
            if (extras != null) {
                String qrCode = extras.getString(CaptureActivity.INTENT_EXTRA_KEY_QR_SCAN);
                if (!TextUtils.isEmpty(qrCode)) {
                    Logger.INSTANCE.logDebug("2D_Code:" + qrCode);
                    // An empty uid from decodeToken is treated as a failed check and shows the
                    // verification toast, not the parse-failure toast.
                    String uid = TokenUtil.decodeToken(qrCode);
                    if (!TextUtils.isEmpty(uid)) {
                        startActivity(new Intent(getContext(), UserDataActivity.class).putExtra("uid", uid));
                    } else {
                        ToastUtils.showToast(getContext(), "安全验证不通过...");
                    }
                } else {
                    ToastUtils.showToast(getContext(), "二维码解析失败...");
                }
            } else {
                ToastUtils.showToast(getContext(), "二维码解析失败...");
            }
        }
    }

    @Override
    public void onSelect(int action) {
        switch (action) {
            case 1:
                // 扫一扫
                PermissionHelper.requestPermissions(getActivity(), new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            startActivityForResult(new Intent(getContext(), CaptureActivity.class), 3000);
                        }
                    }
                }, "android.permission.CAMERA");
                break;
            case 2:
                // 创建群聊
                startActivity(new Intent(getContext(), CreatGroupActivity.class));
                break;
            case 3:
                // 找人
                startActivity(new Intent(getContext(), SearchChatActivity.class));
                break;
        }
    }

    @OnClick({R.id.iv_message_add, R.id.rl_message_list_search, R.id.iv_home_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_message_add:
                if (getContext() != null) {
                    PopupHelper.getInstance().showMessageMenu(getContext(), view, this);
                }
                break;
            case R.id.rl_message_list_search:
                startActivity(new Intent(getContext(), SearchFriendsLocActivity.class));
                break;
            case R.id.iv_home_head:
                ((MainActivity) getActivity()).onReport();
                break;
        }
    }

    ///----------------------------- 在线状态 ----------------------------//
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(EventMessage event) {
        String content = event.getMessage();
        if (content.equals("eventbus_change_online_state")) {
            if ((int) stateIv.getTag() == 1) {
                loadOnlineState();
            }
        }
        if (content.equals("eventbus_have_unread_nsg")) {
            stateIv.setTag(0);
            loadOnlineState();
        }
        if (content.equals("eventbus_nothave_unread_nsg")) {
            stateIv.setTag(1);
            loadOnlineState();
        }
    }

    private void loadOnlineState() {
        // The stored user_id must be a decimal number; with the empty default, Integer.parseInt
        // throws before any request is made.
        final String user_id = (String) SharedPrefsUtils.getValue(getContext(), "user_id", "");
        ApiClient.getTelApi().getTelInfo(TokenUtil.getToken(getContext()), Integer.parseInt(user_id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        TelInfoBean telInfoBean = (TelInfoBean) baseResponse;
                        // 头像
                        ImageLoader.loadImage(getContext(), telInfoBean.getResult().getHeader_img(), ivHomeHead);

                        // In mode 1, online_status 1 gives green and any other value gives gray.
                        // In mode 0 the red dot is drawn and the online status is ignored.
                        if ((int) stateIv.getTag() == 1) {
                            // 修改 状态
                            if (telInfoBean.getResult().getOnline_status() == 1) {// 1 在线
                                stateIv.setBackgroundResource(R.drawable.bg_circle_green);
                                stateIv.setTag(1);
                            } else {
                                stateIv.setBackgroundResource(R.drawable.bg_circle_grays);
                                stateIv.setTag(1);
                            }
                        } else {
                            stateIv.setBackgroundResource(R.drawable.bg_circle_red);
                        }
                    }

                    @Override
                    public void showError(String msg) {
                        ToastUtils.showToast(getContext(), msg);
                    }


                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onEmpty() {
                        super.onEmpty();
                    }
                });
    }

}

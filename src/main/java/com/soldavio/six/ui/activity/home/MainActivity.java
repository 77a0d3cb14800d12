/*
 * Runs the home screen. Five tab fragments share one container and are switched by hiding and
 * showing them. A drawer panel (leftCl) shows the user's phone profile (nickname, avatar, online
 * state, signature, per-minute cost plan and income) and a paged call list with three modes. Each
 * server call runs on the io scheduler and is delivered on the main thread through a
 * ResponseObserver. Its callbacks re-enable the mode buttons and end the SpringView refresh.
 * EMClient listeners post delayed messages to uiHandler, which refreshes badges. EventBus events
 * and PreferenceHelper flags keep the call-record red dot in step with other screens. pageNo and
 * whichever mode indicator is visible decide what the list loads next.
 */
package com.soldavio.six.ui.activity.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.liaoinstan.springview.widget.SpringView;
import com.soldavio.six.EventMessage;
import com.soldavio.six.MyConstant;
import com.soldavio.six.R;
import com.soldavio.six.adapter.CallListAdapter;
import com.soldavio.six.net.ApiClient;
import com.soldavio.six.net.callback.BaseResponse;
import com.soldavio.six.net.callback.ResponseObserver;
import com.soldavio.six.bean.MineBean;
import com.soldavio.six.bean.ResultBean;
import com.soldavio.six.bean.ShowGiftBean;
import com.soldavio.six.bean.TelBean;
import com.soldavio.six.bean.TelInfoBean;
import com.soldavio.six.bean.UpDataInfo;
import com.soldavio.six.bean.UserWalletBean;
import com.soldavio.six.bean.daoentity.FriendNexusEntity;
import com.soldavio.six.ui.activity.VoiceCallActivity;
import com.soldavio.six.ui.activity.home.mine.MineFragment;
import com.soldavio.six.ui.activity.home.together.TogetherFragment;
import com.soldavio.six.ui.base.BaseActivity;
import com.soldavio.six.ui.fragment.HomeContentFragment;
import com.soldavio.six.ui.fragment.HomeFragment;
import com.soldavio.six.ui.fragment.MailListFragment;
import com.soldavio.six.ui.fragment.MessageListFragment;
import com.soldavio.six.util.AppUtils;
import com.soldavio.six.util.ChatHelper;
import com.soldavio.six.util.GiftDialogManager;
import com.soldavio.six.util.KeyboardWatcher;
import com.soldavio.six.util.Logger;
import com.soldavio.six.util.PreferenceHelper;
import com.soldavio.six.util.SharedPrefsUtils;
import com.soldavio.six.util.StringUtils;
import com.soldavio.six.util.TicketCounter;
import com.soldavio.six.util.TokenUtil;
import com.soldavio.six.util.ToastUtils;
import com.soldavio.six.db.LocalDataManager;
import com.soldavio.six.event.LifecycleNotifier;
import com.soldavio.six.image.ImageLoader;
import com.soldavio.six.view.NickBar;
import com.soldavio.six.view.UnMsgBar;
import com.soldavio.six.view.dialog.UpdateDialog;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Besides being an Activity, it receives drawer clicks through onClick, LifecycleNotifier
 * callbacks through onLifecycleEvent, and reply and report requests from HomeContentFragment.
 */
public class MainActivity extends BaseActivity
        implements View.OnClickListener, LifecycleNotifier.EventListener, HomeContentFragment.HomeFragmentListener {
    private static final String POLLING_TAG = MainActivity.class.getSimpleName() + "_POLLING";

    /**
     * Shared LifecycleNotifier instance. This activity adds itself as a listener in onCreate and
     * removes itself in onDestroy. uiHandler calls dispatchEvent on it after contact events.
     */
    private LifecycleNotifier callManager;
    /**
     * Value passed to VoiceCallActivity as "sixCostTime". applyCallRate sets it from the target's
     * wallet Six_picket divided by the per-minute cost. startVoiceCall opens the call screen only
     * while it is above zero.
     */
    private long sixCostTime;
    /**
     * Tab fragments, one per index 0-4. showFragment creates them lazily, and onCreate re-links
     * them from the FragmentManager after recreation.
     */
    private Fragment mailFragment;
    private Fragment mineFragment;
    private TogetherFragment socialFragment;
    private HomeFragment homeFragment;
    private MessageListFragment messageFragment;
    /**
     * One adapter serves all three list modes. A first-page response clears it before adding
     * items, and later pages append.
     */
    private CallListAdapter telAdapter;
    /**
     * Last signature accepted or loaded from the server. When the keyboard hides, it is written
     * back into signEditText, so text typed but not sent is dropped.
     */
    private String signature;
    private Point screenSize;
    /**
     * Keeps the first non-zero height reported by KeyboardWatcher. Later reports do not overwrite
     * it.
     */
    private int keyboardHeight = 0;
    /**
     * Selected tab, 0-4. onSaveInstanceState stores it under "index", and onCreate reads it back
     * after recreation.
     */
    private int tabIndex = 0;
    /**
     * Set true on any slide, including while the drawer is closing, and false only in
     * onDrawerClosed. forwardTouch reads it.
     */
    private boolean drawerOpen = false;
    /**
     * Mirrors the server value set in loadTelInfo. onClick reads it to decide which state to
     * request next.
     */
    private int onlineState = 0; //0:离线 1:在线

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.fl_main_content)
    FrameLayout flMainContent;
    @BindView(R.id.tab1)
    TextView tab1;
    @BindView(R.id.tab2)
    TextView tab2;
    @BindView(R.id.tab3)
    TextView tab3;
    @BindView(R.id.tab4)
    TextView tab4;
    @BindView(R.id.tab5)
    TextView tab5;
    @BindView(R.id.ll_main_tab)
    LinearLayout llMainTab;
    @BindView(R.id.right)
    ConstraintLayout right;

    /**
     * These drawer views are found by hand through leftCl.findViewById in onCreate rather than
     * bound by ButterKnife. They are null before that point.
     */
    RelativeLayout friendRl;
    RelativeLayout strangerRl;
    RelativeLayout callRecordRl;
    RecyclerView recycleView;
    TextView friendTv;
    TextView strangerTv;
    TextView callRecordTv;
    TextView friendEmptyTv;
    ImageView friendPointIv;
    ImageView strangerPointIv;
    ImageView callRecordPointIv;
    EditText signEditText;
    /**
     * Badge showing how many local FriendNexusEntity rows match MyConstant.REQUEST_TO_HAVE; 0 when
     * the query returns null.
     */
    @BindView(R.id.umb_tab_frindnum)
    UnMsgBar umbTabFrindnum;
    /**
     * Badge showing the unread chat count from ChatHelper.
     */
    @BindView(R.id.umb_tab_msgnum)
    UnMsgBar umbTabMsgnum;

    @BindView(R.id.leftCl)
    ConstraintLayout leftCl;
    LinearLayout nvLeftContentHeadL;
    ImageView nvLeftContentHead;
    LinearLayout nvLeftContentState;
    ImageView nvLeftContentStateImg;
    NickBar nvLeftContentName;
    LinearLayout nvLeftContentBtn1;
    ImageView nvLeftContentBtn1Img;
    LinearLayout nvLeftContentBtn2;
    ImageView nvLeftContentBtn2Img;
    LinearLayout nvLeftContentBtn3;
    ImageView nvLeftContentBtn3Img;
    @BindView(R.id.vMainGap)
    View vMainGap;
    SpringView springView;
    TextView strangerEmptyTv;
    TextView callEmptyTv;
    LinearLayout strangerEmptyLl;
    LinearLayout callEmptyLl;
    ImageView socialEmptyIv;
    /**
     * Next page to request. Switching mode or pulling to refresh resets it to 1, and each
     * non-empty page increments it. Only a response that arrives while it is 1 replaces the list
     * or shows the empty state.
     */
    private int pageNo = 1;
    /**
     * Red dot that follows the "eventbus_call_did_not_answer" preference: shown when the value is
     * 1, hidden otherwise.
     */
    ImageView callRecordRedIv;
    TextView nvLeftContentProfit;

    /**
     * Built as a field, so it uses the looper of the thread that constructs the activity. Listener
     * callbacks hand their UI work to that thread through it. Returning false lets
     * Handler.handleMessage run as well.
     */
    Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Code 1 comes from received messages and refreshes conversations and badges. Code 2
            // comes from contact invitations and also recounts requests. Code 3 comes from added
            // contacts and only notifies callManager.
            if (message.what == 1) {
                if (messageFragment != null) {//消息列表页面需要刷新
                    messageFragment.refreshConversations();
                }
                refreshUnreadBadges();
            } else if (message.what == 2) {
                refreshFriendCount();
                callManager.dispatchEvent();
            } else if (message.what == 3) {
                callManager.dispatchEvent();
            }
            return false;
        }
    });

    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            //收到消息
            uiHandler.sendEmptyMessageDelayed(1, 500);
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            //收到透传消息
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            //收到已读回执
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
            //收到已送达回执
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            //消息被撤回
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            //消息状态变动
        }
    };

    /**
     * Of its callbacks, only onContactAdded and onContactInvited act; both route through uiHandler
     * after 500 ms.
     */
    EMContactListener contactListener = new EMContactListener() {
        @Override
        public void onContactAdded(String username) {
            //增加了联系人时回调此方法
            uiHandler.sendEmptyMessageDelayed(3, 500);
        }

        @Override
        public void onContactDeleted(String username) {
            //被删除时回调此方法
        }

        @Override
        public void onContactInvited(String username, String reason) {
            //收到好友邀请
            uiHandler.sendEmptyMessageDelayed(2, 500);
        }

        @Override
        public void onFriendRequestAccepted(String username) {
            //好友请求被同意
        }

        @Override
        public void onFriendRequestDeclined(String username) {
            //好友请求被拒绝
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // setContentView must run first: ButterKnife.bind looks up the @BindView fields in the
        // inflated layout.
        ButterKnife.bind(this);

        hideTitleLayout();
        // Registration makes onMoonEvent receive events on the main thread. onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);

        screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        // Adding this activity as a listener routes LifecycleNotifier callbacks to
        // onLifecycleEvent.
        callManager = LifecycleNotifier.getInstance();
        callManager.addListener(this);

        // No toolbar is passed, so the toggle draws no navigation icon. It only tracks drawer
        // state through syncState.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, null,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        // While the drawer is considered open, touches on the right-hand area are sent to leftCl
        // and its result is returned. Otherwise false lets the right area handle them normally.
        right.setOnTouchListener((view, motionEvent) -> forwardTouch(view, motionEvent));

        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                drawerOpen = true;
                // 位移的距离为侧边栏的宽度 * 偏移的百分比
                View mContent = drawer.getChildAt(0);
                mContent.setPivotX(0);
                mContent.setPivotY(mContent.getHeight());
                mContent.setTranslationX(drawerView.getWidth() * slideOffset);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawerOpen = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }
        });

        strangerRl = (RelativeLayout) leftCl.findViewById(R.id.strangerRl);
        springView = (SpringView) leftCl.findViewById(R.id.spring_view);
        friendRl = (RelativeLayout) leftCl.findViewById(R.id.friendRl);
        callRecordRl = (RelativeLayout) leftCl.findViewById(R.id.callRecordRl);

        strangerTv = (TextView) leftCl.findViewById(R.id.strangerTv);
        friendTv = (TextView) leftCl.findViewById(R.id.friendTv);
        callRecordTv = (TextView) leftCl.findViewById(R.id.callRecordTv);

        strangerPointIv = (ImageView) leftCl.findViewById(R.id.strangerPointIv);
        friendPointIv = (ImageView) leftCl.findViewById(R.id.friendPointIv);
        callRecordPointIv = (ImageView) leftCl.findViewById(R.id.callRecordPointIv);

        recycleView = (RecyclerView) leftCl.findViewById(R.id.recycleview);
        nvLeftContentHeadL = (LinearLayout) leftCl.findViewById(R.id.nv_left_content_head_L);
        nvLeftContentHead = (ImageView) leftCl.findViewById(R.id.nv_left_content_head);
        nvLeftContentState = (LinearLayout) leftCl.findViewById(R.id.nv_left_content_state);
        nvLeftContentStateImg = (ImageView) leftCl.findViewById(R.id.nv_left_content_state_img);
        nvLeftContentName = (NickBar) leftCl.findViewById(R.id.nv_left_content_name);
        nvLeftContentProfit = (TextView) leftCl.findViewById(R.id.nv_left_content_profit);
        nvLeftContentBtn1 = (LinearLayout) leftCl.findViewById(R.id.nv_left_content_btn1);
        nvLeftContentBtn1Img = (ImageView) leftCl.findViewById(R.id.nv_left_content_btn1_img);
        nvLeftContentBtn2 = (LinearLayout) leftCl.findViewById(R.id.nv_left_content_btn2);
        nvLeftContentBtn2Img = (ImageView) leftCl.findViewById(R.id.nv_left_content_btn2_img);
        nvLeftContentBtn3 = (LinearLayout) leftCl.findViewById(R.id.nv_left_content_btn3);
        nvLeftContentBtn3Img = (ImageView) leftCl.findViewById(R.id.nv_left_content_btn3_img);
        strangerEmptyTv = (TextView) leftCl.findViewById(R.id.strangerEmptyTv);
        // Paint.setFlags replaces the paint's whole flag set with only the underline flag.
        strangerEmptyTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        callEmptyTv = (TextView) leftCl.findViewById(R.id.callEmptyTv);
        callEmptyTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        friendEmptyTv = (TextView) leftCl.findViewById(R.id.friendEmptyTv);
        strangerEmptyLl = (LinearLayout) leftCl.findViewById(R.id.strangerEmptyLl);
        callEmptyLl = (LinearLayout) leftCl.findViewById(R.id.callEmptyLl);
        signEditText = (EditText) leftCl.findViewById(R.id.lefthoneSignEt);
        socialEmptyIv = (ImageView) leftCl.findViewById(R.id.iv_social_empty);
        callRecordRedIv = (ImageView) leftCl.findViewById(R.id.callRecordRedIv);

        // All these views route to onClick. The head area and the name share one case that toggles
        // online state.
        strangerRl.setOnClickListener(this);
        nvLeftContentHeadL.setOnClickListener(this);
        friendRl.setOnClickListener(this);
        callRecordRl.setOnClickListener(this);
        nvLeftContentBtn1.setOnClickListener(this);
        nvLeftContentBtn2.setOnClickListener(this);
        nvLeftContentBtn3.setOnClickListener(this);
        nvLeftContentName.setOnClickListener(this);

        // The visible point indicator decides the mode: stranger (2), friend (1) or call record
        // (3). If none is visible, nothing loads.
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                if (strangerPointIv.getVisibility() == View.VISIBLE) {
                    loadTelList(2, 1);
                } else if (friendPointIv.getVisibility() == View.VISIBLE) {
                    loadTelList(1, 1);
                } else if (callRecordPointIv.getVisibility() == View.VISIBLE) {
                    // Refreshing the call-record list counts as reading it. The dot and its
                    // preference are cleared, and "eventbus_nothave_unread_nsg" tells other
                    // listeners.
                    if (callRecordRedIv.getVisibility() == View.VISIBLE) {
                        callRecordRedIv.setVisibility(View.INVISIBLE);
                        new PreferenceHelper(MainActivity.this).putInt("eventbus_call_did_not_answer", 0);//记录上个通话记录是否未接通
                        EventBus.getDefault().post(new EventMessage("eventbus_nothave_unread_nsg"));
                    }
                    loadTelList(3, 1);
                }
            }

            @Override
            public void onLoadmore() {
                // pageNo is not reset here, so the request asks for the page left after the last
                // non-empty response.
                if (strangerPointIv.getVisibility() == View.VISIBLE) {
                    loadTelList(2, 1);
                } else if (friendPointIv.getVisibility() == View.VISIBLE) {
                    loadTelList(1, 1);
                } else if (callRecordPointIv.getVisibility() == View.VISIBLE) {
                    loadTelList(3, 1);
                }
            }
        });

        signEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // On finger-up the field looks editable. Returning false lets the EditText still
                // take focus and open the keyboard.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    signEditText.setCursorVisible(true);
                    signEditText.setBackgroundResource(R.drawable.bg_home_left_gray);
                }
                return false;
            }
        });

        signEditText.setOnEditorActionListener((view, actionId, event) -> onSignEditorAction(view, actionId, event));

        recycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        telAdapter = new CallListAdapter(this);
        recycleView.setAdapter(telAdapter);

        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        defaultItemAnimator.setAddDuration(100);
        defaultItemAnimator.setRemoveDuration(100);
        recycleView.setItemAnimator(defaultItemAnimator);

        // Sets the request badge once at start. Later updates come through uiHandler and
        // onLifecycleEvent.
        refreshFriendCount();

        // Chat listeners are attached only if the client was logged in and connected when this
        // activity was created. onDestroy removes them either way.
        if (EMClient.getInstance().isLoggedInBefore() && EMClient.getInstance().isConnected()) {
            EMClient.getInstance().groupManager().loadAllGroups();
            EMClient.getInstance().chatManager().loadAllConversations();
            EMClient.getInstance().chatManager().addMessageListener(messageListener);
            EMClient.getInstance().contactManager().setContactListener(contactListener);
        }
        // After recreation the FragmentManager already holds the restored fragments. Re-linking
        // the fields makes showFragment show them instead of adding second copies to the
        // container.
        if (savedInstanceState != null) {//获取保存数据时的页面位置
            tabIndex = savedInstanceState.getInt("index");
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof HomeFragment) {
                    homeFragment = (HomeFragment) fragment;
                } else if (fragment instanceof MessageListFragment) {
                    messageFragment = (MessageListFragment) fragment;
                } else if (fragment instanceof TogetherFragment) {
                    socialFragment = (TogetherFragment) fragment;
                } else if (fragment instanceof MailListFragment) {
                    mailFragment = fragment;
                } else if (fragment instanceof MineFragment) {
                    mineFragment = fragment;
                }
            }
        }
        selectTab(tabIndex);

        KeyboardWatcher.bind(this, new KeyboardWatcher.KeyboardHeightListener() {
            @Override
            public void onKeyboardShow(int keyboardHeight) {
                if (MainActivity.this.keyboardHeight == 0) {
                    MainActivity.this.keyboardHeight = keyboardHeight;
                }
                // The bottom tab bar is hidden while the keyboard is up; restoreSignature shows it
                // again.
                llMainTab.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardHide(int keyboardHeight) {
                // Restoring waits 100 ms on a timer thread and then runs on the main thread.
                Observable.timer(100, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((rx.functions.Action1<Long>) this::restoreSignature);
            }

            // Resets the signature field to its last accepted text, shows the tab bar again and
            // hides the home comment bar if that fragment exists.
            private void restoreSignature(Long aLong) {
                signEditText.setText(signature);
                signEditText.setCursorVisible(false);
                signEditText.setBackgroundColor(Color.parseColor("#ffffff"));
                llMainTab.setVisibility(View.VISIBLE);
                if (homeFragment != null) {
                    homeFragment.hideCommentBar();
                }
            }
        });

        initPushNotification();
        TicketCounter.INSTANCE.loadTicketCount(this);

        //设置电话页面初始加载
        strangerTv.setTextColor(Color.parseColor("#3688FF"));
        strangerPointIv.setVisibility(View.VISIBLE);
        friendTv.setTextColor(Color.parseColor("#999999"));
        friendPointIv.setVisibility(View.INVISIBLE);
        callRecordTv.setTextColor(Color.parseColor("#999999"));
        callRecordPointIv.setVisibility(View.INVISIBLE);
        strangerTv.setTextColor(Color.parseColor("#3688FF"));
        strangerPointIv.setVisibility(View.VISIBLE);
        friendTv.setTextColor(Color.parseColor("#999999"));
        friendPointIv.setVisibility(View.INVISIBLE);
        callRecordTv.setTextColor(Color.parseColor("#999999"));
        callRecordPointIv.setVisibility(View.INVISIBLE);

        // pageNo is still 1 here, so this first response replaces the list or shows the stranger
        // empty state.
        loadTelList(2, 0);
        loadAdminState();

        // The flag defaults to false and is cleared before use, so the online request is sent once
        // each time another screen sets "first_entry" to true.
        if (new PreferenceHelper(this).getBoolean("first_entry", false)) {
            new PreferenceHelper(this).putBoolean("first_entry", false);
            setOnlineState(1);
        }
    }

    /**
     * Reached through the lambda on the right-hand area; leftCl handles the event while drawerOpen
     * is true.
     */
    private boolean forwardTouch(View view, MotionEvent motionEvent) {
        if (drawerOpen) {
            return leftCl.dispatchTouchEvent(motionEvent);
        } else {
            return false;
        }
    }

    /**
     * Only IME_ACTION_SEND does anything, and every action returns true, so the editor never
     * handles one itself. Empty text or more than 20 chars (String length) shows a toast and keeps
     * editing. For example, a 21-char signature is rejected and stays in the field.
     */
    private boolean onSignEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        String json = signEditText.getText().toString();
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            if (!StringUtils.isNotEmpty(json)) {
                ToastUtils.showToast(this, "电话签名不能为空噢！");
                return true;
            } else if (json.length() > 20) {
                ToastUtils.showToast(this, "电话签名不可以多于20个字噢！");
                return true;
            }
            signEditText.setText(signEditText.getText().toString());
            // The field is updated before the server replies. If saving fails, only a toast
            // appears and this text stays.
            signature = signEditText.getText().toString();
            signEditText.setCursorVisible(false);
            signEditText.setBackgroundColor(Color.parseColor("#ffffff"));

            // The keyboard is hidden through the editor view's window token. The KeyboardWatcher
            // hide callback then runs restoreSignature with this new value.
            InputMethodManager imm = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

            saveTelSignature(signEditText.getText().toString());
        }
        return true;
    }

    @Override
    protected void initData() {
        checkUpdate();
    }

    private void checkUpdate() {
        // Along the update-found path, checkPopupGift never runs, so at most one of the two
        // dialogs comes from this check.
        PgyUpdateManager.register(MainActivity.this, new UpdateManagerListener() {
            @Override
            public void onNoUpdateAvailable() {
                checkPopupGift();
            }

            @Override
            public void onUpdateAvailable(String json) {
                //服务器有最新版本，json是PgyUpdateManager集成的云更新返回的json字符串.
                if (TextUtils.isEmpty(json) || isFinishing()) {
                    return;
                }
                Gson gson = new Gson();
                UpDataInfo bean = gson.fromJson(json, UpDataInfo.class);
                // Only a parsed bean whose code is 0 goes on to the version comparison.
                if (null == bean || bean.getCode() != 0) {
                    return;
                }
                //获取当前版本号
                AppUtils appUtils = new AppUtils();
                //只有较新版本号才更新
                if (appUtils.getVersionCode(MainActivity.this) < Integer.parseInt(bean.getData().getVersionCode())) {
                    String versionSize = "";
                    String versionContent = "";
                    String remoteNote = bean.getData().getReleaseNote();
                    // The release note is read as JSON with "size" and "content". If parsing
                    // stops, whatever was read before the exception is kept, and the rest stays
                    // "".
                    if (!TextUtils.isEmpty(remoteNote)) {
                        try {
                            JSONObject jsonObject = new JSONObject(remoteNote);
                            versionSize = jsonObject.getString("size");
                            versionContent = jsonObject.getString("content");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    UpdateDialog updateDialog = new UpdateDialog();
                    // The dialog is shown through the platform getFragmentManager, not the support
                    // manager used for the tabs.
                    updateDialog.setUpdateInfo(bean.getData().getVersionName(), versionSize, versionContent,
                            bean.getData().getDownloadURL()).showUpdate(getFragmentManager(), "upData");
                }
            }
        });
    }

    /**
     * The dialog appears only when the result has Is_popup equal to 0. A null result, any other
     * value or an error shows nothing.
     */
    private void checkPopupGift() {
        ApiClient.getWalletApi().checkIsPopup(TokenUtil.getToken(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        handleResponse((ShowGiftBean) response);
                    }

                    @Override
                    public void showError(String msg) {

                    }

                    public void handleResponse(ShowGiftBean result) {
                        if (result.getResult() != null) {
                            Logger.INSTANCE.logDebug("popup----" + result.getResult().getIs_popup());
                            if (result.getResult().getIs_popup() == 0) {
                                GiftDialogManager.INSTANCE.showFirstSuperPraiseDialog(MainActivity.this);
                            }
                        }
                    }
                });
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initView() {

    }

    /**
     * Makes JPush's default notifications use R.drawable.icon_small as the status-bar icon.
     */
    private void initPushNotification() {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.drawable.icon_small;
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }

    /**
     * True gives the gap line and tab bar the translucent look used by tab index 2. False gives
     * the opaque look used by the other tabs. Setting the layout params again asks the container
     * to lay out.
     */
    private void setTabBarTheme(boolean isUseTransTheme) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) flMainContent.getLayoutParams();
        if (isUseTransTheme) {
            vMainGap.setBackgroundColor(Color.parseColor("#808080"));
            llMainTab.setBackgroundColor(Color.parseColor("#33ffffff"));
        } else {
            vMainGap.setBackgroundColor(Color.parseColor("#e5e5e5"));
            llMainTab.setBackgroundResource(R.color.white);
        }
        flMainContent.setLayoutParams(params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The drawer profile is reloaded on every resume, so changes made on other screens show up
        // here.
        loadTelInfo();
        String singleOrNo = new PreferenceHelper(this).getString("call_nohave_six", "0");
        // The "call_nohave_six" flag is reset to "0" before the recharge dialog opens, so one
        // setting of the flag shows the dialog only once.
        if (singleOrNo.equals("1")) {
            new PreferenceHelper(this).putString("call_nohave_six", "0");

            GiftDialogManager.INSTANCE.showSuperPraiseRechargeDialog(MainActivity.this, 2);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(EventMessage event) {
        if (event.getMessage().equals("eventbus_end_call")) {
            if (callRecordPointIv.getVisibility() == View.VISIBLE) {
                new Thread(() -> resetCallState()).start();
            }
        }
    }

    /**
     * Waits 1 s, then blocks the call-record button until the request's callbacks re-enable it,
     * and loads the first page.
     */
    private void resetCallState() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        callRecordRl.setClickable(false);
        pageNo = 1;
        loadTelList(3, 1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes conversations and badges each time the activity becomes visible, not only when
        // messages arrive.
        if (messageFragment != null) {//消息列表页面需要刷新
            messageFragment.refreshConversations();
        }
        refreshUnreadBadges();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        callManager.removeListener(this);
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        EMClient.getInstance().contactManager().removeContactListener(contactListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open drawer first. Otherwise it starts the launcher's home intent, so
        // this activity is moved to the background instead of finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
                return true;
            }
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets the unread chat badge, then shows or hides the call-record dot from the preference
     * flag. A value of 1 posts "eventbus_have_unread_nsg"; any other value posts the "nothave"
     * event. One of them is posted on every call, even if nothing changed.
     */
    private void refreshUnreadBadges() {
        int cnt = ChatHelper.getInstance().getUnreadCount();
        umbTabMsgnum.setUnMsg(cnt);

        int callRecord = new PreferenceHelper(this).getInt("eventbus_call_did_not_answer", 0);
        if (callRecord == 1) {
            callRecordRedIv.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new EventMessage("eventbus_have_unread_nsg"));
        } else {
            callRecordRedIv.setVisibility(View.INVISIBLE);
            EventBus.getDefault().post(new EventMessage("eventbus_nothave_unread_nsg"));
        }
    }

    /**
     * Recounts from the local database each time; a null list is treated as 0.
     */
    private void refreshFriendCount() {
        List<FriendNexusEntity> users = LocalDataManager.getInstance(this).getFriendNexusByRequest(MyConstant.REQUEST_TO_HAVE);
        int cnt = users == null ? 0 : users.size();

        umbTabFrindnum.setUnMsg(cnt);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the tab index is saved. Fragment references are recovered from the FragmentManager
        // in onCreate.
        outState.putInt("index", tabIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    //切换tab
    public void selectTab(int index) {
        highlightTab(index);
        showFragment(index);
    }

    private void showFragment(int index) {
        // hideAllFragments commits its own transaction first, and a second transaction then shows
        // or adds one fragment.
        hideAllFragments();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (index) {
            case 0: //首页
                // A fragment is reused only if it is still added. Otherwise a new instance is
                // created, added to fl_main_content and stored in the field.
                if (homeFragment != null && homeFragment.isAdded()) {
                    transaction.show(homeFragment);
                } else {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.fl_main_content, homeFragment);
                }
                break;
            case 1: //消息
                if (messageFragment != null && messageFragment.isAdded()) {
                    transaction.show(messageFragment);
                } else {
                    messageFragment = new MessageListFragment();
                    transaction.add(R.id.fl_main_content, messageFragment);
                }
                break;
            case 2: //社交事
                if (socialFragment != null && socialFragment.isAdded()) {
                    transaction.show(socialFragment);
                } else {
                    socialFragment = new TogetherFragment();
                    transaction.add(R.id.fl_main_content, socialFragment);
                }
                break;
            case 3: //通讯录
                if (mailFragment != null && mailFragment.isAdded()) {
                    transaction.show(mailFragment);
                } else {
                    mailFragment = new MailListFragment();
                    transaction.add(R.id.fl_main_content, mailFragment);
                }
                break;
            case 4: //我
                if (mineFragment != null && mineFragment.isAdded()) {
                    transaction.show(mineFragment);
                } else {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.fl_main_content, mineFragment);
                }
                break;
        }
        transaction.commit();
    }

    private void hideAllFragments() {
        // Each fragment is hidden only if it exists and is added, so tabs never visited are
        // skipped.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (homeFragment != null && homeFragment.isAdded()) {
            transaction.hide(homeFragment);
        }
        if (messageFragment != null && messageFragment.isAdded()) {
            transaction.hide(messageFragment);
        }
        if (socialFragment != null && socialFragment.isAdded()) {
            transaction.hide(socialFragment);
        }
        if (mailFragment != null && mailFragment.isAdded()) {
            transaction.hide(mailFragment);
        }
        if (mineFragment != null && mineFragment.isAdded()) {
            transaction.hide(mineFragment);
        }
        transaction.commit();
    }

    @OnClick({R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4, R.id.tab5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tab1:
                setTabBarTheme(false);
                tabIndex = 0;
                selectTab(tabIndex);
                break;
            case R.id.tab2:
                setTabBarTheme(false);
                tabIndex = 1;
                selectTab(tabIndex);
                break;
            case R.id.tab3:
                setTabBarTheme(true);
                tabIndex = 2;
                selectTab(tabIndex);
                break;
            case R.id.tab4:
                setTabBarTheme(false);
                tabIndex = 3;
                selectTab(tabIndex);
                break;
            case R.id.tab5:
                setTabBarTheme(false);
                tabIndex = 4;
                selectTab(tabIndex);
                break;
        }
    }

    //底部tab按钮点击效果
    public void setTabSelected(TextView tab, boolean select) {
        if (select) {
            tab.setSelected(true);
            tab.setTextColor(Color.parseColor("#3688ff"));
        } else {
            tab.setSelected(false);
            tab.setTextColor(Color.parseColor("#bbbbbb"));
        }
    }

    //高亮当前tab
    public void highlightTab(int index) {
        setTabSelected(tab1, false);
        setTabSelected(tab2, false);
        setTabSelected(tab3, false);
        setTabSelected(tab4, false);
        setTabSelected(tab5, false);
        switch (index) {
            case 0:
                setTabSelected(tab1, true);
                break;
            case 1:
                setTabSelected(tab2, true);
                break;
            case 2:
                setTabSelected(tab3, true);
                break;
            case 3:
                setTabSelected(tab4, true);
                break;
            case 4:
                setTabSelected(tab5, true);
                break;
        }
    }

    @Override
    public void onLifecycleEvent() {
        refreshFriendCount();
    }

    //点击空白位置隐藏软键盘
    public boolean shouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int barTop = homeFragment.getCommentBarY();
            int barBottom = barTop + homeFragment.getCommentBarHeight();
            if (event.getY() > barTop && event.getY() < barBottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    //点击空白位置 隐藏软键盘
    public Boolean hideKeyboard(Context mContext, View view) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            return imm.hideSoftInputFromWindow(view.getWindowToken(), 0);//强制隐藏键盘
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (shouldHideKeyboard(v, ev)) {
                if (hideKeyboard(this, v)) {//隐藏软键盘
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onReplySubmit(String toUid, String cmtId, String msgId, String nickname, int position, int listType) {
        // Opens homeFragment's comment bar for this target. The tab index is not checked.
        homeFragment.showCommentBar(toUid, cmtId, msgId, nickname, position, listType);
    }

    /**
     * Opens the left drawer.
     */
    public void onReport() {
        drawer.openDrawer(GravityCompat.START);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.strangerRl:
                strangerRl.setClickable(false);
                pageNo = 1;
                strangerTv.setTextColor(Color.parseColor("#3688FF"));
                strangerPointIv.setVisibility(View.VISIBLE);
                friendTv.setTextColor(Color.parseColor("#999999"));
                friendPointIv.setVisibility(View.INVISIBLE);
                callRecordTv.setTextColor(Color.parseColor("#999999"));
                callRecordPointIv.setVisibility(View.INVISIBLE);
                loadTelList(2, 1);
                break;
            case R.id.nv_left_content_head_L:
            case R.id.nv_left_content_name:
                // The new state is only sent to the server here. The indicator and onlineState
                // change after success, when setOnlineState reloads the profile.
                if (onlineState == 1) {
                    setOnlineState(0);
                } else {
                    setOnlineState(1);
                }
                break;
            case R.id.friendRl:
                friendRl.setClickable(false);
                pageNo = 1;
                strangerTv.setTextColor(Color.parseColor("#999999"));
                strangerPointIv.setVisibility(View.INVISIBLE);
                friendTv.setTextColor(Color.parseColor("#3688FF"));
                friendPointIv.setVisibility(View.VISIBLE);
                callRecordTv.setTextColor(Color.parseColor("#999999"));
                callRecordPointIv.setVisibility(View.INVISIBLE);
                loadTelList(1, 1);
                break;
            case R.id.callRecordRl:
                callRecordRl.setClickable(false);
                if (callRecordRedIv.getVisibility() == View.VISIBLE) {
                    callRecordRedIv.setVisibility(View.INVISIBLE);
                    new PreferenceHelper(this).putInt("eventbus_call_did_not_answer", 0);//记录上个通话记录是否未接通
                    EventBus.getDefault().post(new EventMessage("eventbus_nothave_unread_nsg"));
                }
                pageNo = 1;
                strangerTv.setTextColor(Color.parseColor("#999999"));
                strangerPointIv.setVisibility(View.INVISIBLE);
                friendTv.setTextColor(Color.parseColor("#999999"));
                friendPointIv.setVisibility(View.INVISIBLE);
                callRecordTv.setTextColor(Color.parseColor("#3688FF"));
                callRecordPointIv.setVisibility(View.VISIBLE);
                loadTelList(3, 1);
                break;
            case R.id.nv_left_content_btn1:
                // The selected circle changes at once, before the server confirms the cost plan.
                // Only a failure toast follows, and loadTelInfo shows the server's plan again
                // later.
                nvLeftContentBtn1Img.setImageResource(R.drawable.blue_circle_choose_on);
                nvLeftContentBtn2Img.setImageResource(R.drawable.blue_circle_choose_off);
                nvLeftContentBtn3Img.setImageResource(R.drawable.blue_circle_choose_off);
                saveCostPlan(1);
                break;
            case R.id.nv_left_content_btn2:
                nvLeftContentBtn1Img.setImageResource(R.drawable.blue_circle_choose_off);
                nvLeftContentBtn2Img.setImageResource(R.drawable.blue_circle_choose_on);
                nvLeftContentBtn3Img.setImageResource(R.drawable.blue_circle_choose_off);
                saveCostPlan(2);
                break;
            case R.id.nv_left_content_btn3:
                nvLeftContentBtn1Img.setImageResource(R.drawable.blue_circle_choose_off);
                nvLeftContentBtn2Img.setImageResource(R.drawable.blue_circle_choose_off);
                nvLeftContentBtn3Img.setImageResource(R.drawable.blue_circle_choose_on);
                saveCostPlan(3);
                break;
        }
    }

    //加载电话列表，type 1:好友 2:陌生人 3:通话记录
    private void loadTelList(int type, int loadmoreSign) {
        Observable<TelBean> observable;
        if (type == 1 || type == 2) {
            observable = ApiClient.getTelApi().getCommunicationFriends(TokenUtil.getToken(this), Integer.parseInt(userId), type, pageNo, 1);
        } else {
            observable = ApiClient.getTelApi().getUserCallLog(TokenUtil.getToken(this), Integer.parseInt(userId), pageNo);
        }

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        handleResponse((TelBean) response);
                    }

                    @Override
                    public void showError(String msg) {
                        // On error the buttons and spring are released. When the failed page is
                        // the first, the list is hidden and the empty view for this type is shown.
                        strangerRl.setClickable(true);
                        friendRl.setClickable(true);
                        callRecordRl.setClickable(true);
                        springView.onFinishFreshAndLoad();
                        if (pageNo == 1) {
                            springView.setVisibility(View.GONE);
                            recycleView.setVisibility(View.GONE);
                            socialEmptyIv.setVisibility(View.VISIBLE);
                            if (type == 1) {
                                friendEmptyTv.setVisibility(View.VISIBLE);
                                strangerEmptyLl.setVisibility(View.GONE);
                                callEmptyLl.setVisibility(View.GONE);
                            } else if (type == 2) {
                                friendEmptyTv.setVisibility(View.GONE);
                                strangerEmptyLl.setVisibility(View.VISIBLE);
                                callEmptyLl.setVisibility(View.GONE);
                            } else if (type == 3) {
                                friendEmptyTv.setVisibility(View.GONE);
                                strangerEmptyLl.setVisibility(View.GONE);
                                callEmptyLl.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        strangerRl.setClickable(true);
                        friendRl.setClickable(true);
                        callRecordRl.setClickable(true);
                        springView.onFinishFreshAndLoad();
                    }

                    @Override
                    public void onEmpty() {
                        super.onEmpty();
                        strangerRl.setClickable(true);
                        friendRl.setClickable(true);
                        callRecordRl.setClickable(true);
                        springView.onFinishFreshAndLoad();
                        if (pageNo == 1) {
                            springView.setVisibility(View.GONE);
                            recycleView.setVisibility(View.GONE);
                            socialEmptyIv.setVisibility(View.VISIBLE);
                        }
                    }

                    // A non-empty page shows the list, clears the adapter if pageNo is 1, appends
                    // the items and increments pageNo. For example, a first stranger page of 10
                    // leaves 10 rows and pageNo 2. An empty page after the first changes nothing.
                    public void handleResponse(TelBean result) {
                        strangerRl.setClickable(true);
                        friendRl.setClickable(true);
                        callRecordRl.setClickable(true);
                        springView.onFinishFreshAndLoad();
                        if (result.getResult() != null && result.getResult().size() > 0) {
                            springView.setVisibility(View.VISIBLE);
                            recycleView.setVisibility(View.VISIBLE);
                            socialEmptyIv.setVisibility(View.GONE);
                            friendEmptyTv.setVisibility(View.GONE);
                            strangerEmptyLl.setVisibility(View.GONE);
                            callEmptyLl.setVisibility(View.GONE);
                            if (pageNo == 1) {
                                if (telAdapter.getItems() != null && telAdapter.getItems().size() > 0) {
                                    telAdapter.getItems().clear();
                                }
                            }
                            telAdapter.addItems(result.getResult(), type);
                            pageNo++;
                        } else if (pageNo == 1) {
                            springView.setVisibility(View.GONE);
                            recycleView.setVisibility(View.GONE);
                            socialEmptyIv.setVisibility(View.VISIBLE);
                            if (type == 1) {
                                friendEmptyTv.setVisibility(View.VISIBLE);
                                strangerEmptyLl.setVisibility(View.GONE);
                                callEmptyLl.setVisibility(View.GONE);
                            } else if (type == 2) {
                                friendEmptyTv.setVisibility(View.GONE);
                                strangerEmptyLl.setVisibility(View.VISIBLE);
                                callEmptyLl.setVisibility(View.GONE);
                            } else if (type == 3) {
                                friendEmptyTv.setVisibility(View.GONE);
                                strangerEmptyLl.setVisibility(View.GONE);
                                callEmptyLl.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * Fills the drawer header from the server and is the only place onlineState and signature are
     * synced from it.
     */
    private void loadTelInfo() {
        ApiClient.getTelApi().getTelInfo(TokenUtil.getToken(this), Integer.parseInt(userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        handleResponse((TelInfoBean) response);
                    }

                    @Override
                    public void showError(String msg) {
                        ToastUtils.showToast(getApplicationContext(), msg);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onEmpty() {
                        super.onEmpty();
                    }

                    public void handleResponse(TelInfoBean result) {
                        nvLeftContentName.setNickText(result.getResult().getNickname());
                        ImageLoader.loadImage(getBaseContext(), result.getResult().getHeader_img(), nvLeftContentHead);
                        onlineState = result.getResult().getOnline_status();

                        if (result.getResult().getOnline_status() == 1) {
                            nvLeftContentStateImg.setImageResource(R.drawable.bg_circle_greens);
                            nvLeftContentName.setNickStateWithColor("[电话在线]", 0);
                        } else {
                            nvLeftContentStateImg.setImageResource(R.drawable.bg_circle_gray);
                            nvLeftContentName.setNickStateWithColor("[电话离线]", 1);
                        }

                        // The plan is chosen by the cost string's ending. If no suffix matches,
                        // the three circles keep their previous images.
                        if (result.getResult().getTel_cost().endsWith("1钻/分钟")) {
                            nvLeftContentBtn1Img.setImageResource(R.drawable.blue_circle_choose_on);
                            nvLeftContentBtn2Img.setImageResource(R.drawable.blue_circle_choose_off);
                            nvLeftContentBtn3Img.setImageResource(R.drawable.blue_circle_choose_off);
                        } else if (result.getResult().getTel_cost().endsWith("2钻/分钟")) {
                            nvLeftContentBtn1Img.setImageResource(R.drawable.blue_circle_choose_off);
                            nvLeftContentBtn2Img.setImageResource(R.drawable.blue_circle_choose_on);
                            nvLeftContentBtn3Img.setImageResource(R.drawable.blue_circle_choose_off);
                        } else if (result.getResult().getTel_cost().endsWith("3钻/分钟")) {
                            nvLeftContentBtn1Img.setImageResource(R.drawable.blue_circle_choose_off);
                            nvLeftContentBtn2Img.setImageResource(R.drawable.blue_circle_choose_off);
                            nvLeftContentBtn3Img.setImageResource(R.drawable.blue_circle_choose_on);
                        }

                        nvLeftContentProfit.setText("" + result.getResult().getDiamond_income());
                        // An empty server signature is replaced by the default text, and signature
                        // copies whatever the field ends up holding.
                        signEditText.setText(StringUtils.isNotEmpty(result.getResult().getTel_signature()) ? result.getResult().getTel_signature() : "愿你被世界温柔以待");
                        signature = signEditText.getText().toString();
                    }
                });
    }

    /**
     * Sends the signature to the server. Success does nothing, and failure only shows a toast.
     */
    private void saveTelSignature(String signature) {
        ApiClient.getTelApi().setTelInfo(TokenUtil.getToken(this), Integer.parseInt(userId), signature)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        handleResponse((ResultBean) response);
                    }

                    @Override
                    public void showError(String msg) {
                        ToastUtils.showToast(MainActivity.this, msg);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    public void handleResponse(ResultBean result) {

                    }
                });
    }

    /**
     * Sends the chosen plan (1-3 from onClick). Failure shows a toast; success does nothing.
     */
    private void saveCostPlan(int plan) {
        ApiClient.getTelApi().setTelDiamond(TokenUtil.getToken(this), Integer.parseInt(userId), plan)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        handleResponse((ResultBean) response);
                    }

                    @Override
                    public void showError(String msg) {
                        ToastUtils.showToast(MainActivity.this, msg);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    public void handleResponse(ResultBean result) {

                    }
                });
    }

    /**
     * The local field is not changed here. On success the profile reloads, which updates
     * onlineState and the indicator, and "eventbus_change_online_state" is posted.
     */
    private void setOnlineState(int onlineState) {
        ApiClient.getTelApi().setTelStatus(TokenUtil.getToken(this), Integer.parseInt(userId), onlineState)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        handleResponse((ResultBean) response);
                    }

                    @Override
                    public void showError(String msg) {
                        ToastUtils.showToast(MainActivity.this, msg);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    public void handleResponse(ResultBean result) {
                        loadTelInfo();
                        EventBus.getDefault().post(new EventMessage("eventbus_change_online_state"));
                    }
                });
    }

    /**
     * Stores the server's Is_index_admin value under the key "0" through SharedPrefsUtils. A null
     * result or an error stores nothing.
     */
    private void loadAdminState() {
        AppUtils appUtils = new AppUtils();
        String versionName = appUtils.getVersionName(this);
        ApiClient.getUserApi().getUserInfoWithUid(TokenUtil.getToken(this), Integer.parseInt(userId), versionName, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        handleResponse((MineBean) response);
                    }

                    @Override
                    public void showError(String msg) {

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    public void handleResponse(MineBean result) {
                        if (result == null || result.getResult() == null) {
                            return;
                        }
                        SharedPrefsUtils.putValue(MainActivity.this, "0", result.getResult().getIs_index_admin());
                    }
                });
    }

    /**
     * Looks up the wallet of targetId, not the current user, then computes sixCostTime from it and
     * starts the call.
     */
    public void prepareCall(String targetId, String sixCost) {
        ApiClient.getTelApi().getUserWallet(TokenUtil.getToken(this), Integer.parseInt(targetId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        handleResponse((UserWalletBean) response);
                    }

                    @Override
                    public void showError(String msg) {
                        ToastUtils.showToast(MainActivity.this, msg);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    public void handleResponse(UserWalletBean result) {
                        applyCallRate(result, targetId, sixCost);
                    }
                });
    }

    /**
     * Divides Six_picket by the parsed sixCost, then goes through a string to a long.
     * startVoiceCall reads the new value right away.
     */
    private void applyCallRate(UserWalletBean result, String targetId, String sixCost) {
        sixCostTime = Long.parseLong("" + result.getResult().getSix_picket() / Integer.parseInt(sixCost));
        startVoiceCall(targetId);
    }

    /**
     * Without a connection only a toast appears. With a positive sixCostTime, VoiceCallActivity
     * opens as an outgoing call with the uid and time. Otherwise the recharge dialog (type 2) is
     * shown.
     */
    protected void startVoiceCall(String username) {

        if (!EMClient.getInstance().isConnected()) {
            Toast.makeText(this, R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
        } else if (sixCostTime > 0) {
            startActivity(new Intent(this, VoiceCallActivity.class)
                    .putExtra("isComingCall", false)
                    .putExtra("uid", username)
                    .putExtra("sixCostTime", sixCostTime));
        } else {
            GiftDialogManager.INSTANCE.showSuperPraiseRechargeDialog(this, 2);
        }
    }

}

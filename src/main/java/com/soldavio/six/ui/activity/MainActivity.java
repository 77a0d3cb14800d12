package com.soldavio.six.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.hyphenate.EMContactListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.soldavio.six.R;
import com.soldavio.six.bean.VersionBean;
import com.soldavio.six.bean.daoentity.FriendNexusEntity;
import com.soldavio.six.network.NetWorkMaster;
import com.soldavio.six.network.api.WoderfulApi;
import com.soldavio.six.network.response.ResponseMaster;
import com.soldavio.six.ui.base.BaseActivity;
import com.soldavio.six.ui.fragment.HomeContentFragment;
import com.soldavio.six.ui.fragment.HomeFragment;
import com.soldavio.six.ui.fragment.MailListFragment;
import com.soldavio.six.ui.fragment.MessageListFragment;
import com.soldavio.six.ui.fragment.MineFragment;
import com.soldavio.six.ui.fragment.SocialAffairFragment;
import com.soldavio.six.utils.ChatHelpUtils;
import com.soldavio.six.utils.DensityUtil;
import com.soldavio.six.utils.MD5;
import com.soldavio.six.utils.SoftKeyBoardListener;
import com.soldavio.six.utils.UItimateUtil;
import com.soldavio.six.utils.db.DaoUtils;
import com.soldavio.six.utils.manager.ChatFriendListenerManager;
import com.soldavio.six.view.UnMsgBar;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

//container for fragment
public class MainActivity extends BaseActivity implements ChatFriendListenerManager.onFriendChangeListener, HomeContentFragment.editViewListener {

    /**
     * Bundle key for the selected tab (0..4), written in onSaveInstanceState and read back in
     * onCreate.
     */
    public static final String SAVED_KEY_INDEX = "index";

    private HomeFragment oneFragment;
    private MessageListFragment twoFragment;
    private SocialAffairFragment threeFragment;
    private Fragment fourFragment;
    private Fragment fiveFragment;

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
    @BindView(R.id.umb_tab_msgnum)
    UnMsgBar umbTabMsgnum;
    @BindView(R.id.umb_tab_frindnum)
    UnMsgBar umbTabFrindnum;

    private ChatFriendListenerManager friendListenerManager;

    /**
     * Holds the first keyboard height reported and is never updated after that; it stays 0 until
     * the keyboard has been shown once.
     */
    private int keyboardHeight = 0;
    private Point point;
    /**
     * Current tab index, 0 to 4; values outside that range highlight no tab and add no fragment.
     */
    private int pageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_six_main);
        ButterKnife.bind(this);
        hideTitle();

        //与聊天界面编写评论逻辑用到
        point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);

        friendListenerManager = ChatFriendListenerManager.getInstance();
        friendListenerManager.addOnFriendChangeListener(this);

        setFriendNum();
        //注册环信监听
        if (EMClient.getInstance().isLoggedInBefore() && EMClient.getInstance().isConnected()) {
//获取群聊,会话
            EMClient.getInstance().groupManager().loadAllGroups();
            EMClient.getInstance().chatManager().loadAllConversations();

            EMClient.getInstance().chatManager().addMessageListener(msgListener);
            EMClient.getInstance().contactManager().setContactListener(contactListener);
        }


        // After recreation the fragment manager has already re-added the old fragments, so they
        // are picked up by type here; otherwise showFragment would add a second copy of each into
        // fl_main_content.
        if (savedInstanceState != null) {
            pageIndex = savedInstanceState.getInt(SAVED_KEY_INDEX);
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof HomeFragment) {
                    oneFragment = (HomeFragment) fragment;
                } else if (fragment instanceof MessageListFragment) {
                    twoFragment = (MessageListFragment) fragment;
                } else if (fragment instanceof SocialAffairFragment) {
                    threeFragment = (SocialAffairFragment) fragment;
                } else if (fragment instanceof MailListFragment) {
                    fourFragment = fragment;
                } else if (fragment instanceof MineFragment) {
                    fiveFragment = fragment;
                }
            }
        }

        // Must run after the restore loop so that showFragment reuses the restored instances
        // instead of creating new ones.
        init(pageIndex);
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                //获取软键盘的高度
                if (keyboardHeight == 0) {
                    keyboardHeight = height;
                }
                // The bottom tab bar is removed while the keyboard is up, which gives the content
                // area that space.
                llMainTab.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                // The tab bar comes back 100 ms after the keyboard hides and is set on the main
                // thread, since views can only be touched there.
                Observable.timer(100, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        llMainTab.setVisibility(View.VISIBLE);
                        // oneFragment is assumed non-null here; it exists only once tab 0 has been
                        // shown or restored.
                        oneFragment.hideEditview();
                    }
                });
            }
        });

        upData();

        setJPush();

    }

    @Override
    protected void getIntentExt() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setUpViews() {

    }

    //自定义从通知栏清除的Notification
    private void setJPush() {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        //在通知栏里的icon
        builder.statusBarDrawable = R.drawable.icon_small;
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The message list and unread badge are refreshed each time the screen becomes visible,
        // because messages may have arrived while it was in the background.
        if (twoFragment != null) {
            twoFragment.refresh();
        }
        setTabMsg();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners registered in onCreate are removed here so the SDK and the manager hold no
        // reference to a destroyed activity.
        friendListenerManager.removeOnFriendChangeListener(this);

        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        EMClient.getInstance().contactManager().removeContactListener(contactListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        switch (keyCode) {
            // Back sends the app to the home screen instead of finishing, so the tabs and their
            // state stay alive.
            case KeyEvent.KEYCODE_BACK:
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                ret = true;
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }


    private void upData() {
        WoderfulApi woderfulApi = NetWorkMaster.getWoderfulApi();
        woderfulApi.getVersion(MD5.getParam(this), "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseMaster<VersionBean>() {
                    @Override
                    public void onSuccess(VersionBean baseResponse) {
                        //获取当前版本号
                        int currentVersion = new UItimateUtil().getVersionCode(MainActivity.this);
                        //获取服务器版本号
                        int versionCode = Integer.parseInt(baseResponse.getResult().getApp_version());
                        //是否强制更新
                        boolean isForcedUpdata = (Integer.parseInt(baseResponse.getResult().getIs_update()) == 2);

                        // The dialog only appears when the server version is strictly newer; equal
                        // or older versions show nothing.
                        if (versionCode > currentVersion) {
                            showUpData(isForcedUpdata);
                        }
                    }

                    @Override
                    public void showToast(String msg) {

                    }
                });
    }

    //升级提示dialog
    private void showUpData(final boolean b) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("版本更新");

        //前往市场更新
        builder.setPositiveButton("去市场更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Uri uri = Uri.parse("market://details?id=com.soldavio.six");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (b) {
                    showUpData(b);
                }
            }
        });

        if (!b) {
            builder.setMessage("版本更新,请及时更新...");
            builder.setNegativeButton("稍后提示", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        } else
            builder.setMessage("此版本为重要更新,请及时更新,确保功能可以正常使用...");

        // A forced update has no cancel button and cannot be dismissed with back or an outside
        // tap.
        builder.setCancelable(!b);
        builder.show();
    }

    //设置MainActivity Tab上的提示数目
    private void setTabMsg() {
        int msgNum = ChatHelpUtils.getInstance().getMarkMsgNum();
        umbTabMsgnum.setUnMsg(msgNum);
    }

    private void setFriendNum() {
        // Counts stored friend records queried with 166; a null result counts as 0.
        List<FriendNexusEntity> friendNexusEntities = DaoUtils.getInstance(this).queryFriendListByRequest(166);
        int friendNum = friendNexusEntities == null ? 0 : friendNexusEntities.size();
        umbTabFrindnum.setUnMsg(friendNum);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SAVED_KEY_INDEX, pageIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    public void init(int pageIndex) {
        selected(pageIndex);
        showFragment(pageIndex);
    }

    /**
     * hideAllFragment commits its own transaction first, then this one shows or adds only the
     * target tab. Fragments stay added once created, so switching tabs keeps their state.
     */
    private void showFragment(int pageIndex) {
        hideAllFragment();
        FragmentTransaction transition = getSupportFragmentManager().beginTransaction();
        switch (pageIndex) {
            case 0://首页
                // isAdded is checked because a held reference may no longer be attached; in that
                // case a fresh instance is created and added.
                if (null != oneFragment && oneFragment.isAdded()) {
                    transition.show(oneFragment);
                } else {
                    oneFragment = new HomeFragment();
                    transition.add(R.id.fl_main_content, oneFragment);
                }
                break;

            case 1://消息
                if (null != twoFragment && twoFragment.isAdded()) {
                    transition.show(twoFragment);
                } else {
                    twoFragment = new MessageListFragment();
                    transition.add(R.id.fl_main_content, twoFragment);
                }
                break;

            case 2://社交
                if (null != threeFragment && threeFragment.isAdded()) {
                    transition.show(threeFragment);
                } else {
                    threeFragment = new SocialAffairFragment();
                    transition.add(R.id.fl_main_content, threeFragment);
                }
                break;

            case 3://通讯录
                if (null != fourFragment && fourFragment.isAdded()) {
                    transition.show(fourFragment);
                } else {
                    fourFragment = new MailListFragment();
                    transition.add(R.id.fl_main_content, fourFragment);
                }
                break;

            case 4://我

                if (null != fiveFragment && fiveFragment.isAdded()) {
                    transition.show(fiveFragment);
                } else {
                    fiveFragment = new MineFragment();
                    transition.add(R.id.fl_main_content, fiveFragment);
                }
                break;

        }
        transition.commit();
    }

    /**
     * 隐藏所有已添加的fragment
     */
    private void hideAllFragment() {
        FragmentTransaction transition = getSupportFragmentManager().beginTransaction();
        if (null != oneFragment && oneFragment.isAdded()) {
            transition.hide(oneFragment);
        }
        if (null != twoFragment && twoFragment.isAdded()) {
            transition.hide(twoFragment);
        }
        if (null != threeFragment && threeFragment.isAdded()) {
            transition.hide(threeFragment);
        }
        if (null != fourFragment && fourFragment.isAdded()) {
            transition.hide(fourFragment);
        }
        if (null != fiveFragment && fiveFragment.isAdded()) {
            transition.hide(fiveFragment);
        }
        transition.commit();
    }

    @OnClick({R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4, R.id.tab5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tab1:
                pageIndex = 0;
                init(pageIndex);
                break;
            case R.id.tab2:
                pageIndex = 1;
                init(pageIndex);
                break;
            case R.id.tab3:
                pageIndex = 2;
                init(pageIndex);
                break;
            case R.id.tab4:
                pageIndex = 3;
                init(pageIndex);
                break;
            case R.id.tab5:
                pageIndex = 4;
                init(pageIndex);
                break;
        }
    }

    public void selectedTextView(TextView textView, boolean isChoosed) {

        if (isChoosed) {
            textView.setSelected(true);
            textView.setTextColor(Color.parseColor("#3688ff"));
        } else {
            textView.setSelected(false);
            textView.setTextColor(Color.parseColor("#bbbbbb"));
        }

    }

    /**
     * 所有tab字体颜色变灰，再高亮选中的tab
     */
    public void selected(int pagerNmae) {
        selectedTextView(tab1, false);
        selectedTextView(tab2, false);
        selectedTextView(tab3, false);
        selectedTextView(tab4, false);
        selectedTextView(tab5, false);

        switch (pagerNmae) {
            case 0:
                selectedTextView(tab1, true);
                break;
            case 1:
                selectedTextView(tab2, true);
                break;
            case 2:
                selectedTextView(tab3, true);
                break;
            case 3:
                selectedTextView(tab4, true);
                break;
            case 4:
                selectedTextView(tab5, true);
                break;
        }
    }

    @Override
    public void onChange() {
        setFriendNum();
    }


    /**
     * Returns true when the focused view is an EditText and the touch is outside the 45 dp strip
     * just above the keyboard. Example: screen height 1920, keyboard 800, 45 dp = 135 px. Touches
     * with y between 985 and 1120 keep the keyboard open.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        boolean rect = false;
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int h = point.y - keyboardHeight;
            int top = h - DensityUtil.dip2px(this, 45);  //软键盘上方45dp高的区域内点击不隐藏软键盘
            if (event.getY() > top && event.getY() < h) {
                rect = false;
            } else {
                rect = true;
            }
        }
        return rect;
    }

    public Boolean hideInputMethod(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return false;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View localView = getCurrentFocus();
            if (isShouldHideInput(localView, ev)) {
                // The DOWN event is consumed only when the keyboard was actually hidden. Otherwise
                // the touch passes through normally.
                if (hideInputMethod(this, localView)) {
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    EMMessageListener msgListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            //收到消息
            handler.sendEmptyMessageDelayed(1, 500);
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
        public void onMessageChanged(EMMessage message, Object change) {
            //消息状态变动
        }
    };

    EMContactListener contactListener = new EMContactListener() {
        @Override
        public void onContactAdded(String username) {
            handler.sendEmptyMessageDelayed(3, 500);
        }


        @Override
        public void onContactDeleted(String username) {

        }


        @Override
        public void onContactInvited(String username, String reason) {
            handler.sendEmptyMessageDelayed(2, 500);
        }

        @Override
        public void onFriendRequestAccepted(String s) {

        }

        @Override
        public void onFriendRequestDeclined(String s) {

        }
    };
    /**
     * Message codes: 1 means a new chat message (refresh the list and badge), 2 means a friend
     * invitation (recount and notify listeners), 3 means a contact was added (notify listeners
     * only).
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                if (twoFragment != null) {
                    twoFragment.refresh();
                }
                setTabMsg();
            } else if (msg.what == 2) {
                setFriendNum();
                friendListenerManager.change();
            } else if (msg.what == 3) {
                friendListenerManager.change();
            }
            return false;
        }
    });

    @Override
    public void showEdit(String StrToUid, String StrCmtId, String StrMsgId, String strNickName, int position, int type) {
        // This requires the home fragment to exist; it is called back from HomeContentFragment.
        oneFragment.showEditview(StrToUid, StrCmtId, StrMsgId, strNickName, position, type);
    }
}

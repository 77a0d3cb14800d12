package com.soldavio.six.ui.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.liaoinstan.springview.widget.SpringView;
import com.soldavio.six.EventMessage;
import com.soldavio.six.R;
import com.soldavio.six.adapter.FragmentListPagerAdapter;
import com.soldavio.six.adapter.HomeAdapter;
import com.soldavio.six.adapter.UserListAdapter;
import com.soldavio.six.bean.MsgInfo;
import com.soldavio.six.bean.ResultBean;
import com.soldavio.six.bean.SubmitCommentBean;
import com.soldavio.six.bean.TelBean;
import com.soldavio.six.bean.TelInfoBean;
import com.soldavio.six.net.ApiClient;
import com.soldavio.six.net.callback.BaseResponse;
import com.soldavio.six.net.callback.ResponseObserver;
import com.soldavio.six.ui.activity.HomeMessageRemindActivity;
import com.soldavio.six.ui.activity.home.MainActivity;
import com.soldavio.six.ui.activity.wonderfulRelease.WonderfulReleaseActivity;
import com.soldavio.six.util.DensityUtils;
import com.soldavio.six.util.Logger;
import com.soldavio.six.util.PopupHelper;
import com.soldavio.six.util.SharedPrefsUtils;
import com.soldavio.six.util.TokenUtil;
import com.soldavio.six.util.ToastUtils;
import com.soldavio.six.image.ImageLoader;
import com.soldavio.six.event.MessageNotifier;
import com.soldavio.six.view.NewSlideTitle.NewSlideTitleControlsView;
import com.soldavio.six.view.TabLayoutIndicator;
import com.soldavio.six.view.UnMsgBar;
import com.soldavio.six.view.WaveAnimator;
import com.soldavio.six.view.WaveView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 主页
 */
public class HomeFragment extends Fragment implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener, TextView.OnEditorActionListener, HomeAdapter.HomeListener, MessageNotifier.MessageListener {
    @BindView(R.id.iv_home_head)
    ImageView ivHomeHead;
    @BindView(R.id.userPhoneRv)
    RecyclerView userPhoneRv;
    @BindView(R.id.spring_view)
    SpringView springView;
    Unbinder unbinder;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.vp_home)
    ViewPager vpHome;
    @BindView(R.id.cl_home_msg_layout)
    ConstraintLayout clHomeMsgLayout;
    @BindView(R.id.tv_home_msg_content)
    TextView tvHomeMsgContent;
    @BindView(R.id.iv_home_msg_avatar)
    ImageView ivHomeMsgAvatar;
    @BindView(R.id.et_home_comment)
    EditText etHomeComment;
    @BindView(R.id.ll_home_comment)
    LinearLayout llHomeComment;
    @BindView(R.id.stcv_home)
    NewSlideTitleControlsView stcvHome;
    @BindView(R.id.wave)
    WaveView waveView;
    private WaveAnimator waveController;
    private UserListAdapter userPhoneAdapter;
    private ProgressDialog progressDialog;
    private int waveColor = Color.parseColor("#44FFFFFF");
    private int waveStartColor = 0;
    private EventContentFragment messageFragment;
    private LatestContentFragment friendFragment;
    private List<Fragment> fragments;
    private String[] tabTitles = new String[]{"66圈", "好友"};
    private Observable<Long> timer;
    private Subscription timerSubscription;
    private RefreshSubscriber refreshSubscriber;
    private String userId;
    private String toUid, cmtId, msgId;
    private int commentPosition = -1, listType = -1;
    private int currentPage = 0;
    private View rootView;
    private boolean isVisible = true;
    @BindView(R.id.umb_home_message_num)
    UnMsgBar umbHomeMessageNum;
    @BindView(R.id.stateIv)
    ImageView stateIv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, so layout params from the XML root are not
        // applied against the container.
        rootView = inflater.inflate(R.layout.fragment_homenew_layout, null, false);
        unbinder = ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        // The user id is read once here. A later change in SharedPreferences is not picked up
        // until the view is recreated.
        userId = (String) SharedPrefsUtils.getValue(getContext(), "user_id", "");
        waveController = new WaveAnimator(waveView);
        waveView.setWaveColor(Color.parseColor("#3cFFC0CB"), Color.parseColor("#28FFC0CB"));
        waveColor = Color.parseColor("#44f16d7a");
        waveView.setBorder(waveStartColor, waveColor);
        waveView.setShapeType(WaveView.ShapeType.SQUARE);
        stateIv.setTag(1);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setTitle("请稍后...");
        fragments = new ArrayList<>();
        messageFragment = new EventContentFragment();
        friendFragment = new LatestContentFragment();
        fragments.add(messageFragment);
        fragments.add(friendFragment);
        vpHome.setAdapter(new FragmentListPagerAdapter(getFragmentManager(), tabTitles, fragments));
        etHomeComment.setOnEditorActionListener(this);
        TabLayoutIndicator.of(tabLayout)
                .bindViewPager(vpHome)
                .setDrawer(new TabLayoutIndicator.TabIndicatorDrawer() {
                    @Override
                    public void drawIndicator(Canvas canvas, RectF rectF, Paint paint) {
                        paint.setColor(Color.parseColor("#3688FF"));
                        paint.setStyle(Paint.Style.FILL);
                        paint.setStrokeWidth(8);
                        // The indicator is a dot with a radius of 8px, centred horizontally in the
                        // tab rect and raised 8px from its bottom edge.
                        float x = rectF.left + (rectF.right - rectF.left) / 2;
                        float y = rectF.bottom - 8;
                        canvas.drawCircle(x, y, 8, paint);
                    }

                    @Override
                    public void initPaint(Paint paint) {

                    }
                });
        // setupWithViewPager rebuilds the tabs, so tab margins and custom icons have to be applied
        // after this call.
        tabLayout.setupWithViewPager(vpHome);
        setTabMargins(tabLayout, 0, 0);
        vpHome.addOnPageChangeListener(this);
        // Choosing an item in the sliding title control scrolls the pager to that page with
        // animation.
        stcvHome.setListener(position -> scrollToPage(position));
        setupTabIcons();
        // This listener replaces the one installed by setupWithViewPager. Pager syncing on
        // selection is therefore done by hand in the selected callback.
        tabLayout.setOnTabSelectedListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        userPhoneRv.setLayoutManager(linearLayoutManager);
        userPhoneAdapter = new UserListAdapter(getContext());
        userPhoneRv.setAdapter(userPhoneAdapter);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down refresh is broadcast over EventBus. The child lists reload, and this
                // fragment stops the spinner when "eventbus_stop_refresh" comes back.
                EventBus.getDefault().post(new EventMessage("eventbus_down_refresh"));
            }

            @Override
            public void onLoadmore() {

            }
        });
        refreshSubscriber = new RefreshSubscriber();
        // The timer first fires 15 seconds after creation and then every 15 seconds. Each tick
        // reloads the user list only while isVisible is true.
        timer = Observable.interval(15, 15, TimeUnit.SECONDS);
        timerSubscription = timer.subscribe(refreshSubscriber);
        return rootView;
    }

    private void scrollToPage(int position) {
        vpHome.setCurrentItem(position, true);
    }

    public class RefreshSubscriber implements Observer {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(Object aLong) {
            onTick((Long) aLong);
        }

        public void onTick(Long aLong) {
            // isVisible is set in onResume and cleared in onPause and onDestroyView, so the timer
            // keeps running in the background but does no network work there.
            if (isVisible) {
                loadPhoneList();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(EventMessage eventMessage) {
        String message = eventMessage.getMessage();
        if (message.equals("eventbus_stop_refresh")) {
            springView.onFinishFreshAndLoad();
        } else if (message.equals("eventbus_change_online_state")) {
            // The tag on stateIv is used as a flag. 1 means there are no unread messages, so the
            // online status dot may be shown; 0 means there are unread messages. A change in
            // online state only reloads the dot while the tag is 1.
            if ((int) stateIv.getTag() == 1) {
                loadTelStatus();
            }
        } else if (message.equals("eventbus_have_unread_nsg")) {
            // The tag must be set before loadTelStatus runs, because the response handler reads it
            // to choose between the unread colour and the online/offline colours.
            stateIv.setTag(0);
            loadTelStatus();
        } else if (message.equals("eventbus_nothave_unread_nsg")) {
            stateIv.setTag(1);
            loadTelStatus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
        waveController.start();
        Logger.INSTANCE.logDebug("");
        // A one-shot one-second delay runs before the current page's fragment gets this fragment
        // as its HomeListener and the message listener is registered. The cached unread count and
        // avatar are then shown.
        Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(tick -> onTimerTick(tick));
        loadPhoneList();
    }

    private void onTimerTick(Long tick) {
        if (currentPage == 0) {
            if (messageFragment != null) {
                messageFragment.setHomeListener(this);
            }
        } else {
            if (friendFragment != null) {
                friendFragment.setHomeListener(this);
            }
        }
        MessageNotifier.getInstance().addListener(this);
        if (getContext() != null) {
            // The message count and avatar come from SharedPreferences, with 0 and an empty string
            // as defaults.
            int number = (int) SharedPrefsUtils.getValue(getContext(), "message_num", 0);
            String avatar = (String) SharedPrefsUtils.getValue(getContext(), "message_avatar", "");
            // A count of 0 hides the banner, but the text below is still set.
            if (number == 0) {
                clHomeMsgLayout.setVisibility(View.INVISIBLE);
            }
            // Counts of 100 or more are shown as "99+". For example, 42 gives "42条新消息" and 150
            // gives "99+条新消息".
            if (number < 100) {
                tvHomeMsgContent.setText(String.format("%d条新消息", number));
            } else {
                tvHomeMsgContent.setText("99+条新消息");
            }
            if (!TextUtils.isEmpty(avatar)) {
                ImageLoader.loadImage(getContext(), avatar, ivHomeMsgAvatar);
            }
            if (friendFragment != null) {
                friendFragment.updateMessageInfo(number, avatar);
            }
            if (messageFragment != null) {
                messageFragment.updateMessageInfo(number, avatar);
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MessageNotifier.getInstance().removeListener(this);
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        if (waveController != null)
            waveController.stop();
        isVisible = false;
        // The periodic timer is cancelled here, together with the EventBus and MessageNotifier
        // registrations that onCreateView and onResume made.
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.tv_home_msg_content, R.id.iv_home_submit, R.id.tv_home_comment, R.id.rl_home_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_home_msg_content:
                // Both the message text and the message row open the same reminder screen with
                // request code 1.
                startActivityForResult(new Intent(getContext(), HomeMessageRemindActivity.class), 1);
                break;
            case R.id.iv_home_submit:
                startActivityForResult(new Intent(getContext(), WonderfulReleaseActivity.class), 0);
                break;
            case R.id.tv_home_comment:
                submitComment(toUid, etHomeComment.getText().toString().trim(), msgId, cmtId, commentPosition, listType);
                break;
            case R.id.rl_home_message:
                startActivityForResult(new Intent(getContext(), HomeMessageRemindActivity.class), 1);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.e("positionOffsetPixels", positionOffsetPixels + "");
    }

    @Override
    public void onPageSelected(int position) {
        // Any page change queues one switch of the sliding title control.
        stcvHome.advance(1);
        currentPage = position;
        // Only the fragment for the selected page keeps this fragment as its HomeListener, and the
        // other one is cleared, so callbacks come from the visible list alone.
        if (messageFragment != null && friendFragment != null) {
            if (position == 0) {
                messageFragment.setHomeListener(this);
                friendFragment.setHomeListener((HomeAdapter.HomeListener) null);
                return;
            }
            messageFragment.setHomeListener((HomeAdapter.HomeListener) null);
            friendFragment.setHomeListener(this);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (messageFragment != null) {
            messageFragment.setScrollState(state);
        }
        if (friendFragment != null) {
            friendFragment.setScrollState(state);
        }
    }

    private void submitComment(String toUid, String content, String msgId, String cmtId, int position, int listType) {
        // The progress dialog is hidden in onCompleted, which is not called when the request
        // fails.
        progressDialog.show();
        ApiClient.getWonderfulApi().addReplyCommentSubmit(TokenUtil.getToken(getContext()), toUid, cmtId, content, msgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        handleResponse((SubmitCommentBean) response);
                    }

                    public void handleResponse(SubmitCommentBean submitCommentBean) {
                        // After a successful send, the input is cleared and the keyboard hidden,
                        // the new comment is passed to the list, and then the bar is closed.
                        etHomeComment.setText("");
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(etHomeComment.getWindowToken(), 0);
                            }
                        }
                        if (listType == 1) {
                            if (messageFragment != null) {
                                messageFragment.onDetailLoaded(submitCommentBean.getResult(), position);
                            }
                        } else {
                            if (friendFragment != null) {
                                friendFragment.onDetailLoaded(submitCommentBean.getResult(), position);
                            }
                        }
                        hideCommentBar();
                    }

                    @Override
                    public void showError(String s) {
                        ToastUtils.show(getContext(), s);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        progressDialog.hide();
                    }
                });
    }

    private void saveCommentTarget(String toUid, String cmtId, String msgId, int commentPosition, int listType) {
        this.toUid = toUid;
        this.cmtId = cmtId;
        this.msgId = msgId;
        this.commentPosition = commentPosition;
        this.listType = listType;
    }


    /**
     * Empty strings and -1 mark that no comment target is selected. hideCommentBar calls this
     * after every successful submit.
     */
    private void resetCommentState() {
        toUid = "";
        cmtId = "";
        msgId = "";
        commentPosition = -1;
        listType = -1;
    }

    public void showCommentBar(String toUid, String cmtId, String msgId, String nickname, int commentPosition, int listType) {
        // The comment target is stored in fields so that a later tap on send, or the keyboard's
        // send action, can submit to the same post and reply target.
        saveCommentTarget(toUid, cmtId, msgId, commentPosition, listType);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // toggleSoftInput flips the keyboard state rather than forcing it open, so calling
                // this while the keyboard is already up can close it.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // The comment bar is shown 400 ms after the soft keyboard is toggled, on the main thread,
        // which gives the keyboard time to appear. Focus is requested only once the bar is
        // visible.
        Observable.timer(400, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        showCommentView((Long) o);
                    }

                    public void showCommentView(Long aLong) {
                        llHomeComment.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(nickname)) {
                            etHomeComment.setHint("评论");
                        } else {
                            etHomeComment.setHint("回复" + nickname);
                        }
                        etHomeComment.setFocusable(true);
                        etHomeComment.setFocusableInTouchMode(true);
                        etHomeComment.requestFocus();
                    }
                });
    }

    public int getCommentBarY() {
        int[] location = new int[2];
        llHomeComment.getLocationOnScreen(location);
        // Index 1 of the on-screen location is the top edge of the bar in screen pixels.
        return location[1];
    }

    public int getCommentBarHeight() {
        // measure(0, 0) asks for the bar's unconstrained size, so the height is available even
        // while the bar is GONE.
        llHomeComment.measure(0, 0);
        return llHomeComment.getMeasuredHeight();
    }

    public void hideCommentBar() {
        // The views are null-checked because this can be called from outside or from a network
        // callback, possibly after the views were unbound.
        if (llHomeComment != null && etHomeComment != null) {
            llHomeComment.setVisibility(View.GONE);
            etHomeComment.setFocusable(false);
            etHomeComment.setFocusableInTouchMode(false);
            etHomeComment.clearFocus();
            resetCommentState();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            // Whitespace-only input is not sent. The tap handler for tv_home_comment has no such
            // check.
            if (!TextUtils.isEmpty(etHomeComment.getText().toString().trim())) {
                submitComment(toUid, etHomeComment.getText().toString().trim(), msgId, cmtId, commentPosition, listType);
            }
        }
        // Returning true consumes every editor action, not only send.
        return true;
    }

    @Override
    public void onMessage(String msgContent) {
        // The push payload is parsed as JSON into MsgInfo. A null result or an empty unread count
        // skips every update.
        MsgInfo info = new Gson().fromJson(msgContent, MsgInfo.class);
        if (info != null && !TextUtils.isEmpty(info.getUnread_num())) {
            // unread_num arrives as a string. Integer.parseInt throws on any value that is not
            // numeric.
            int number = Integer.parseInt(info.getUnread_num());
            if (tvHomeMsgContent != null) {
                // This uses the same 99+ cap as the cached count shown on resume.
                if (number >= 100) {
                    tvHomeMsgContent.setText("99+条新消息");
                } else {
                    tvHomeMsgContent.setText(String.format("%d条新消息", number));
                }
            }
            if (ivHomeMsgAvatar != null && !TextUtils.isEmpty(info.getHeader_img())) {
                ImageLoader.loadImage(getContext(), info.getHeader_img(), ivHomeMsgAvatar);
            }
            if (friendFragment != null) {
                friendFragment.updateMessageInfo(number, info.getHeader_img());
            }
            if (messageFragment != null) {
                messageFragment.updateMessageInfo(number, info.getHeader_img());
            }
        }
    }

    @Override
    public void onMessageVisibilityChanged(int visibility) {
        if (visibility == View.VISIBLE) {
            clHomeMsgLayout.setVisibility(View.VISIBLE);
        } else {
            clHomeMsgLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDeleteClick(String id, View view) {
        // The popup shows first, and the confirm dialog opens only when a choice is made; the
        // chosen option is not used.
        PopupHelper.AlbumDeleteListener listener = choice -> confirmDelete(id, choice);
        PopupHelper.getInstance().showAlbumDeleteMenu(getContext(), view, id, listener);
    }

    private void confirmDelete(String id, String choice) {
        new android.support.v7.app.AlertDialog.Builder(getContext())
                .setTitle("确认")
                .setMessage("确定删除吗？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteMessage(id);
                    }
                })
                .setNegativeButton("否", null)
                .show();
    }

    private void deleteMessage(String id) {
        ApiClient.getUserApi().deleteMyComment(TokenUtil.getToken(getContext()), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        handleResponse((ResultBean) response);
                    }

                    public void handleResponse(ResultBean resultBean) {
                        // After a delete, the lists are refreshed through the same event that
                        // pull-down refresh sends.
                        EventBus.getDefault().post(new EventMessage("eventbus_down_refresh"));
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void showError(String errorMsg) {
                        ToastUtils.show(getContext(), errorMsg);
                    }
                });
    }

    @OnClick(R.id.iv_home_head)
    public void onClick() {
        ((MainActivity) getActivity()).onReport();
    }

    private void setupTabIcons() {
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.getTabAt(i).setCustomView(createTabView(i));
        }
    }

    private View createTabView(int position) {
        View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_tab, null);
        TextView title = (TextView) tabView.findViewById(R.id.title);
        ImageView ivPoint = (ImageView) tabView.findViewById(R.id.point);
        title.setText(tabTitles[position]);
        // Tab 0 starts scaled to 1.4 because it is the page selected at launch. The other tab
        // starts at 1.0.
        if (position != 1) {
            tabView.setScaleX(1.4f);
            tabView.setScaleY(1.4f);
        }
        return tabView;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    private void animateTabUp(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();
        // The tab grows from 1.0 to 1.4 over 200 ms. The update listener copies each value onto
        // both X and Y.
        ObjectAnimator animator = ObjectAnimator.ofFloat(tabView, "scaleY", 1.0f, 1.4f)
                .setDuration(200);
        animator.start();
        animator.addUpdateListener(animation -> updateTabScale(tabView, animation));
    }

    private static void updateTabScale(View tabView, ValueAnimator animation) {
        float scale = (float) animation.getAnimatedValue();
        tabView.setScaleX(scale);
        tabView.setScaleY(scale);
    }

    private void animateTabDown(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();
        ObjectAnimator animator = ObjectAnimator.ofFloat(tabView, String.valueOf(""), 1.4f, 1.0f)
                .setDuration(200);
        animator.start();
        animator.addUpdateListener(animation -> applyTabScale(tabView, animation));
    }

    private static void applyTabScale(View tabView, ValueAnimator animation) {
        float scale = (float) animation.getAnimatedValue();
        tabView.setScaleX(scale);
        tabView.setScaleY(scale);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Selecting a tab moves the pager directly, because this listener replaced the automatic
        // one.
        vpHome.setCurrentItem(tab.getPosition());
        animateTabUp(tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        animateTabDown(tab);
    }

    /**
     * 通过反射修改TabLayout中每个tab的宽度和左右边距
     * @param tabLayout 必须
     * @param left 每个tab的左边距
     * @param right 每个tab的右边距
     */
    private void setTabMargins(TabLayout tabLayout, int left, int right) {
        try {
            // TabLayout keeps its tab views in a private field, so it is read by reflection; if
            // that field is missing, the NoSuchFieldException is caught, only printed, and the
            // tabs keep their default size.
            Field tabField = tabLayout.getClass().getDeclaredField("slidingTabIndicator");
            tabField.setAccessible(true);

            // 通过反射找到mTabStrip
            LinearLayout mTabStrip = (LinearLayout) tabField.get(this.tabLayout);
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                View tabView = mTabStrip.getChildAt(i);

                // Padding is cleared first so that the fixed width is filled by the custom tab
                // view alone.
                tabView.setPadding(0, 0, 0, 0);
                // Each tab gets a fixed width of 55dp, converted to pixels, in place of its own
                // measured width. The left and right margins given to this method are converted
                // from dp the same way.
                int width = DensityUtils.dip2px(this.getContext(), 55);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);

                params.setMarginStart(DensityUtils.dip2px(this.getContext(), left));
                params.setMarginEnd(DensityUtils.dip2px(this.getContext(), right));

                tabView.setLayoutParams(params);
                tabView.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void loadPhoneList() {
        // userId comes from SharedPreferences with an empty default. Integer.parseInt throws if no
        // user is stored.
        ApiClient.getTelApi().getCommunicationFriends(TokenUtil.getToken(getContext()), Integer.parseInt(userId), 3, 1, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        handleResponse((TelBean) response);
                    }

                    public void handleResponse(TelBean telBean) {
                        // A null or empty result leaves the previous list on screen rather than
                        // clearing it.
                        if (telBean.getResult() != null && telBean.getResult().size() > 0) {
                            userPhoneAdapter.setUsers(telBean.getResult());
                        }
                    }

                    @Override
                    public void showError(String errorMsg) {
                        if (getContext() != null) {
                            ToastUtils.show(getContext(), errorMsg);
                        }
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

    private void loadTelStatus() {
        ApiClient.getTelApi().getTelInfo(TokenUtil.getToken(getContext()), Integer.parseInt(userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        handleResponse((TelInfoBean) response);
                    }

                    public void handleResponse(TelInfoBean telInfoBean) {
                        // This reads getResult() with no null check, so a response without a
                        // result object throws here.
                        ImageLoader.loadImage(getContext(), telInfoBean.getResult().getHeader_img(), ivHomeHead);
                        // The unread flag outranks online status. When the tag is 0 the dot is red
                        // whatever the server reports, and the tag is left as it is.
                        if ((int) stateIv.getTag() == 1) {
                            if (telInfoBean.getResult().getOnline_status() == 1) {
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
                    public void showError(String errorMsg) {
                        ToastUtils.show(getContext(), errorMsg);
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

    @Override
    public void onPause() {
        super.onPause();
        waveController.stop();
        isVisible = false;
        if (timerSubscription != null && timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
    }
}

/*
 * Provides a shared screen shell for activities. onCreate installs a fixed base layout holding a
 * title bar and a content frame, looks up those views, reads the stored user id, locks portrait
 * orientation and registers with LogoutManager so a forced logout finishes the screen. A subclass
 * then calls setContentView with its own layout, which is inflated into the content frame and
 * followed by the setListeners, initView and initData hooks in that order. The title-bar helpers
 * change views found by that lookup, and onDestroy dismisses the progress dialog and unregisters
 * the logout listener.
 */
package com.soldavio.six.ui.base;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldavio.six.R;
import com.soldavio.six.util.SharedPrefsUtils;
import com.soldavio.six.util.StatusBarUtils;
import com.soldavio.six.event.LogoutManager;
import com.pgyersdk.crash.PgyCrashManager;

/**
 * @描述: Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity implements LogoutManager.LogoutListener {
    /**
     * Read from shared preferences under "user_id" in onCreate, and an empty string when nothing
     * is stored. It is read once, so a later change to the stored value is not seen by an activity
     * that already exists.
     */
    public String userId;
    protected ProgressDialog progressDialog;
    protected LogoutManager appManager;
    protected CoordinatorLayout coordinatorLayout;
    private boolean enabled = true;
    /**
     * Holds the activity label from getTitle(). It is copied to the title bar only when non-empty;
     * otherwise the title view is left untouched.
     */
    private String title = "";
    // 标题栏
    private RelativeLayout titleLayout;
    private TextView titleText;
    private TextView finishText;
    private ImageView backButton;
    private ImageView moreButton;
    private ImageView moreButton1;
    public TextView moreTextView;
    // fl_base_content
    private FrameLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 6.0以上修改状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The status bar is recolored only on API 23 and above. Older devices keep the status
            // bar their theme gives them.
            setStatusBarColor(getResources().getColor(R.color.white));
            StatusBarUtils.setLightStatusBar(this);
        }
        // Calls the superclass version on purpose. This class overrides setContentView to inflate
        // into contentLayout, which is still null at this point, so calling the override here
        // would throw.
        super.setContentView(R.layout.activity_base);
        userId = (String) SharedPrefsUtils.getValue(this, "user_id", "");
        appManager = LogoutManager.getInstance();
        // Paired with removeLogoutListener in onDestroy; otherwise a destroyed activity would keep
        // receiving logout calls.
        appManager.addLogoutListener(this);
        //设置程序竖向不变
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 从布局文件中获取对应的View
        onReport();
        //获得主题文字
        title = getTitle().toString();
        // 初始化页面
        if (!TextUtils.isEmpty(title)) {
            // Depends on onReport having run just above, because titleText is null before that
            // lookup.
            titleText.setText(title);
        }
        //请求对话框初始化
        progressDialog = new ProgressDialog(this);
        // The dialog is created and hidden here. The field is protected so subclasses can show it,
        // and onDestroy dismisses it.
        progressDialog.setTitle("请稍候...");
        progressDialog.hide();
        //崩溃收集注册
        PgyCrashManager.register(this);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setStatusBarColor(int color) {
        // Clears the translucent flag and asks the window to draw the system bar background, which
        // window.setStatusBarColor needs in order to have any effect. Setting system UI visibility
        // to 0 then resets every visibility flag set earlier.
        Window window = getWindow();
        // 取消透明状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 5.0
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        window.getDecorView().setSystemUiVisibility(0);
        // The null check covers the case where no content view has been set yet, as when this runs
        // from onCreate before the base layout is installed.
        ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            //注意不是设置ContentView的FitsSystemWindows, 而是设置ContentView的第一个子View
            mChildView.setFitsSystemWindows(false);
            ViewCompat.requestApplyInsets(mChildView);
        }
    }

    /**
     * 隐藏标题栏
     */
    protected void hideTitleLayout() {
        // Null-checked, unlike the other title-bar helpers. Those assume onReport found their
        // views and throw if called before the lookup in onCreate.
        if (titleLayout != null) titleLayout.setVisibility(View.GONE);
    }

    /**
     * 展示关闭按钮
     */
    protected void showFinishButton() {
        finishText.setVisibility(View.VISIBLE);
        // The finish link closes the activity with plain finish(), while the back button uses
        // finishAfterTransition().
        finishText.setOnClickListener(BaseActivity.this::onFinishClicked);
    }

    private void onFinishClicked(View view) {
        finish();
    }

    /**
     * 设置右上角按钮图片和文字
     *
     * @param moreButtonId
     * @param moreRButtonId
     * @param moreTextId
     * @param onClickListener
     */
    protected void setMoreButtons(int moreButtonId, int moreRButtonId, String moreTextId,
                                  View.OnClickListener onClickListener) {
        // Each of the three right-hand controls is shown only for a non-zero resource id or
        // non-empty text, and every shown control gets the same listener, so that listener must
        // tell them apart by the clicked View. A control that is not requested keeps its current
        // visibility; hideMoreButtons hides all three.
        if (moreButtonId != 0) {
            moreButton.setVisibility(View.VISIBLE);
            moreButton.setImageResource(moreButtonId);
            moreButton.setOnClickListener(onClickListener);
        }
        if (moreRButtonId != 0) {
            moreButton1.setVisibility(View.VISIBLE);
            moreButton1.setImageResource(moreRButtonId);
            moreButton1.setOnClickListener(onClickListener);
        }
        if (!TextUtils.isEmpty(moreTextId)) {
            moreTextView.setVisibility(View.VISIBLE);
            moreTextView.setText(moreTextId);
            moreTextView.setOnClickListener(onClickListener);
        }
    }

    /**
     * 标题栏右侧按钮隐藏
     */
    protected void hideMoreButtons() {
        moreButton.setVisibility(View.GONE);
        moreButton1.setVisibility(View.GONE);
        moreTextView.setVisibility(View.GONE);
    }

    /**
     * 设置标题栏返回按钮是否显示
     *
     * @param enable
     */
    protected void enableBackButton(boolean enable) {
        // Disabling also removes the click listener, so a hidden button cannot still react.
        // setBackButton follows the same pattern but takes a listener from the caller.
        if (enable) {
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(BaseActivity.this::onBackClicked);
        } else {
            backButton.setVisibility(View.GONE);
            backButton.setOnClickListener(null);
        }
    }

    private void onBackClicked(View view) {
        // finishAfterTransition plays a return transition when one is set and otherwise behaves
        // like finish().
        finishAfterTransition();
    }

    /**
     * 设置标题栏返回按钮是否显示和点击事件
     *
     * @param show
     * @param onClickListener
     */
    protected void setBackButton(boolean show, View.OnClickListener onClickListener) {
        if (show) {
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(onClickListener);
        } else {
            backButton.setVisibility(View.GONE);
            backButton.setOnClickListener(null);
        }
    }

    /**
     * 标题栏标题修改
     *
     * @param str
     */
    protected void setTitleText(String str) {
        titleText.setText(str);
    }

    /**
     * 从布局文件中获取对应的View
     */
    private void onReport() {
        // Must run after super.setContentView(R.layout.activity_base). Before that, findViewById
        // returns null for these ids, and every title-bar helper would then fail.
        contentLayout = (FrameLayout) findViewById(R.id.fl_base_content);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title_layout);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.cl_base_layout);
        titleText = (TextView) findViewById(R.id.tv_title);
        finishText = (TextView) findViewById(R.id.tv_finish);
        backButton = (ImageView) findViewById(R.id.iv_back);
        moreButton = (ImageView) findViewById(R.id.iv_more);
        moreButton1 = (ImageView) findViewById(R.id.iv_more1);
        moreTextView = (TextView) findViewById(R.id.tv_more);
    }

    /**
     * 可重写设置子类布局文件
     *
     * @param layoutID
     */
    @Override
    public void setContentView(int layoutID) {
        // Replaces rather than stacks: an earlier subclass layout is removed first, so calling
        // this twice leaves only the second layout, but the three hooks run again on each call.
        if (contentLayout.getChildCount() > 0)
            contentLayout.removeAllViews();
            // 设置子类布局
        View contentView = View.inflate(this, layoutID, null);
        // The view is inflated with no parent, so its XML size is dropped. It is then added with
        // the frame's own LayoutParams object after both dimensions are forced to MATCH_PARENT, so
        // the inflated root fills the frame.
        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // The hooks run after the view is attached, so subclasses can call findViewById in them.
        // Listeners are set before initView and initData run.
        contentLayout.addView(contentView, params);
        // 设置监听
        setListeners();
        // 初始化界面
        initView();
        // 初始化数据
        initData();
    }

    /**
     * 设置监听
     */
    protected abstract void setListeners();

    /**
     * 初始化界面
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here because a dialog still showing when its activity is destroyed leaks its
        // window.
        progressDialog.dismiss();
        //退出activity前移除listener
        appManager.removeLogoutListener(this);
    }

    /**
     * 强制退出的回调方法
     */
    @Override
    public void onLogout() {
        // Reached through the LogoutManager registration made in onCreate, so a logout broadcast
        // closes this screen.
        finish();
    }

}

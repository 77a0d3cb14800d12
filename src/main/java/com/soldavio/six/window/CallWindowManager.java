/*
 * Shows one floating call window over other apps and keeps its timers going across show and
 * dismiss cycles. show checks overlay permission and calls createWindow, which inflates the view
 * and picks one of three modes from stored prefs: calling text, an outgoing call with elapsed and
 * remaining timers, or an incoming call with one elapsed timer. It also restores elapsed time
 * saved by dismiss. Dragging moves the window, releasing snaps it to the nearest side, and a tap
 * opens the call screen. dismiss removes the view and writes timer values back to prefs for the
 * next createWindow.
 */
package com.soldavio.six.window;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldavio.six.R;
import com.soldavio.six.ui.activity.VoiceCallActivity;
import com.soldavio.six.ui.activity.home.MainActivity;
import com.soldavio.six.util.AppUtils;
import com.soldavio.six.util.DensityUtils;
import com.soldavio.six.util.PreferenceHelper;
import com.soldavio.six.util.SharedPrefsUtils;
import com.soldavio.six.util.StringUtils;
import com.soldavio.six.image.ImageLoader;
import com.soldavio.six.view.Anticlockwise;
import com.soldavio.six.window.permission.FloatPermissionHelper;

/**
 * 悬浮窗管理类
 */
public class CallWindowManager {

    /**
     * Holder idiom: the JVM creates the instance once, when this class is initialized on the first
     * getInstance call.
     */
    private static class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        private static final CallWindowManager instance = new CallWindowManager();
    }

    public static CallWindowManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * windowManager and windowView are both set by createWindow and both cleared by dismiss, so a
     * non-null value means a window is on screen; createWindow and dismiss use this as their
     * guard.
     */
    private WindowManager windowManager;
    private View windowView;
    /**
     * Positions the added window; with LEFT|TOP gravity its x and y are offsets from the top-left
     * corner, written by dragging and by the snap animation.
     */
    private WindowManager.LayoutParams viewParams;
    private WindowManager.LayoutParams sizeParams;

    /**
     * The timer views are kept after dismiss clears windowView, so dismiss can still read them and
     * resumeTimers works on the views from the last createWindow.
     */
    private Chronometer callTimer;
    private Chronometer incomingTimer;
    private Anticlockwise costTimer;
    private TextView callTypeText;
    private boolean showing = false;

    /**
     * Saved by show and sent as extras when the window is tapped.
     */
    private String username;
    private String uid;

    private CallWindowManager() {
    }

    /**
     * Without overlay permission no window is made and dismissListener is told at once. username
     * and uid are stored in both cases, and a repeated show while a window exists only updates
     * them.
     */
    public void show(Context context, DismissListener dismissListener, String username, String uid) {
        if (FloatPermissionHelper.checkPermission(context)) {// 判断是否有悬浮窗权限
            createWindow(context);
        } else {
            dismissListener.onWindowDismissed();
        }

        this.username = username;
        this.uid = uid;
    }

    @SuppressLint("CheckResult")
    private void createWindow(Context context) {
        // Keeps one window at a time, so a second show does not add another view.
        if (windowManager != null || windowView != null) {
            return;
        }

        showing = true;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowView = LayoutInflater.from(context).inflate(R.layout.article_window, null);

        ImageView icon = windowView.findViewById(R.id.aw_iv_image);
        callTimer = windowView.findViewById(R.id.winCallTimeTv);
        incomingTimer = windowView.findViewById(R.id.winCallTimeTv1);
        costTimer = windowView.findViewById(R.id.winCostTimeTv);
        callTypeText = windowView.findViewById(R.id.winCallTypeTV);

        // call_incall "0" selects the not-connected text, while call_isInComingCall chooses
        // between the outgoing and incoming layouts.
        String incall = (String) SharedPrefsUtils.getValue(context, "call_incall", "0");
        boolean isInComingCall = (boolean) SharedPrefsUtils.getValue(context, "call_isInComingCall", false);

        if (incall.equals("0")) {//未接通 展示文字
            callTimer.setVisibility(View.GONE);
            costTimer.setVisibility(View.GONE);
            incomingTimer.setVisibility(View.GONE);
            callTypeText.setVisibility(View.VISIBLE);

            if (!isInComingCall) {
                callTypeText.setText("正在呼叫");
            } else {
                callTypeText.setText("来电...");
            }
        } else {//接通

            // call_justtime holds "a:b" as written by dismiss: a is minutes×60+seconds of the last
            // timer text and b is its hour part. Anything other than exactly two parts falls back
            // to 0 and 0.
            String textTime = new PreferenceHelper(context).getString("call_justtime", "");
            String minutes = "0";
            String seconds = "0";
            if (StringUtils.isNotEmpty(textTime)) {
                String[] times = textTime.split(":");
                if (times.length == 2) {
                    minutes = times[0];
                    seconds = times[1];
                }
            }

            if (!isInComingCall) {
                callTimer.setVisibility(View.VISIBLE); //计时
                costTimer.setVisibility(View.VISIBLE); //剩余计时
                callTypeText.setVisibility(View.GONE); //通话状态文字
                incomingTimer.setVisibility(View.GONE);

                String losttime = new PreferenceHelper(context).getString("call_losstime", "");
                // call_losstime holds the total seconds that dismiss read from costTimer's text,
                // and it is handed back to initTime.
                costTimer.initTime(Long.parseLong(losttime), context);
                costTimer.reStart();
                // Appending "000" multiplies a by 1000, turning the saved seconds into
                // milliseconds, and one more second is added. Example: saved "123:1" gives 124000
                // ms, so the Chronometer's own text is 02:04, and with the prefix "01:" it reads
                // 01:02:04.
                long minutesL = Long.parseLong(minutes + "000");
                long offsetMillis = minutesL + 1000;

                callTimer.setBase(SystemClock.elapsedRealtime() - offsetMillis);
                // The second saved part, the hour, is padded to two digits and fixed in front of
                // the Chronometer's own elapsed text, which %s stands for.
                if (seconds.length() < 2) {
                    callTimer.setFormat("0" + seconds + ":%s");
                } else {
                    callTimer.setFormat(seconds + ":%s");
                }

                callTimer.start();
            } else {
                incomingTimer.setVisibility(View.VISIBLE);
                callTimer.setVisibility(View.GONE); //计时
                costTimer.setVisibility(View.GONE); //剩余计时
                callTypeText.setVisibility(View.GONE); //通话状态文字

                // Same restore as for outgoing calls, but on the incoming timer alone, with no
                // remaining-time timer.
                long minutesL = Long.parseLong(minutes + "000");
                long offsetMillis = minutesL + 1000;

                incomingTimer.setBase(SystemClock.elapsedRealtime() - offsetMillis);
                if (seconds.length() < 2) {
                    incomingTimer.setFormat("0" + seconds + ":%s");
                } else {
                    incomingTimer.setFormat(seconds + ":%s");
                }
                incomingTimer.start();
            }
        }

        // The avatar URL stored under call_userimg; the empty default is passed to ImageLoader as
        // it is.
        String headUrl = (String) SharedPrefsUtils.getValue(context, "call_userimg", "");
        ImageLoader.loadImage(context,headUrl,icon);
        setupDrag(context);

        viewParams = new WindowManager.LayoutParams();
        sizeParams = new WindowManager.LayoutParams();
        // Android O and later take TYPE_APPLICATION_OVERLAY for app overlay windows, while older
        // versions use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            viewParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            sizeParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            viewParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            sizeParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        sizeParams.format = PixelFormat.RGBA_8888;
        sizeParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        sizeParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        sizeParams.width = DensityUtils.dp2px(context, 200);
        sizeParams.height = DensityUtils.dp2px(context, 200);

        viewParams.format = PixelFormat.RGBA_8888;
        viewParams.gravity = Gravity.LEFT | Gravity.TOP;
        // FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCH_MODAL let key events and touches outside the
        // window go to whatever is beneath it.
        viewParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        viewParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        viewParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowManager.addView(windowView, viewParams);
    }

    /**
     * 悬浮窗是否展示
     */
    public Boolean isShowing() {
        return showing;
    }

    /**
     * Does nothing unless a window is shown. The view is removed synchronously, then the state
     * fields are cleared so a later show can build a fresh window.
     */
    public void dismiss(Context context) {
        if (windowManager == null || windowView == null) return;

        showing = false;
        windowManager.removeViewImmediate(windowView);
        windowManager = null;
        windowView = null;

        // The visible elapsed timer is saved, and when neither is visible (not connected) the
        // incoming timer is read. Example: the text "01:02:03" is stored as "123:1", while text of
        // any other length is stored as "0:0".
        if (callTimer.getVisibility() == View.VISIBLE) {

            new PreferenceHelper(context).putString("call_justtime", getSecondsOfMinute(callTimer) + ":" + getHoursPart(callTimer));
            callTimer.stop();

        } else {

            new PreferenceHelper(context).putString("call_justtime", getSecondsOfMinute(incomingTimer) + ":" + getHoursPart(incomingTimer));
            incomingTimer.stop();
        }

        // Stores hours×3600+minutes×60+seconds, so "00:10:00" becomes "600".
        new PreferenceHelper(context).putString("call_losstime", getTotalSeconds(costTimer));
        costTimer.stop();
    }

    /**
     * 重新开始计时
     */
    public void resumeTimers(Context context) {
        // Uses the timer views from the last createWindow, so createWindow must have run at least
        // once before this.
        boolean isInComingCall = (boolean) SharedPrefsUtils.getValue(context, "call_isInComingCall", false);
        if (!isInComingCall) {
            callTimer.setVisibility(View.VISIBLE); //计时
            costTimer.setVisibility(View.VISIBLE); //剩余计时
            callTypeText.setVisibility(View.GONE); //通话状态文字
            incomingTimer.setVisibility(View.GONE);

            // Integer quotient of call_sixpicket by call_telcost, later multiplied by 60. Example:
            // 100 and 10 give "10", so 600 is passed to initTime.
            String allTelTime = "" + new PreferenceHelper(context).getInt("call_sixpicket", 0) / Integer.parseInt(new PreferenceHelper(context).getString("call_telcost", ""));
            costTimer.initTime(Long.parseLong(allTelTime) * 60, context);
            costTimer.reStart();

        } else {

            if(incomingTimer != null) {
                incomingTimer.setVisibility(View.VISIBLE);
                callTimer.setVisibility(View.GONE); //计时
                costTimer.setVisibility(View.GONE); //剩余计时
                callTypeText.setVisibility(View.GONE); //通话状态文字
            }
        }

        if (callTimer.getVisibility() == View.VISIBLE) {
            // The base is set to now just before it is used, so minutes is always 0 and the format
            // prefix is "00".
            callTimer.setBase(SystemClock.elapsedRealtime());
            int minutes = (int) ((SystemClock.elapsedRealtime() - callTimer.getBase()) / 1000 / 60);
            callTimer.setFormat("0" + String.valueOf(minutes) + ":%s");
            callTimer.start();
        } else {
            incomingTimer.setBase(SystemClock.elapsedRealtime());
            int minutes = (int) ((SystemClock.elapsedRealtime() - incomingTimer.getBase()) / 1000 / 60);
            incomingTimer.setFormat("0" + String.valueOf(minutes) + ":%s");
            incomingTimer.start();
        }
    }

    /**
     * 设置点击拖动
     */
    private void setupDrag(Context context) {
        // A tap reaches onWindowClick through the view's normal click handling, which the touch
        // listener lets through only when the gesture was not a drag.
        windowView.setOnClickListener(v -> onWindowClick(context, v));
        windowView.setOnTouchListener(new View.OnTouchListener() {
            // 触摸点为相对于悬浮窗的坐标
            int downX;
            int downY;
            float downRawX;
            float downRawY;
            long downTime;
            int statusBarHeight;
            boolean touching;
            int targetX;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 获取相对窗口坐标
                        downX = (int) event.getX();
                        downY = (int) event.getY();
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        // 获取状态栏动态高度
                        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                        // If the platform dimen is not found, statusBarHeight keeps its previous
                        // value, which is 0 on the first gesture.
                        if (resId > 0) {
                            statusBarHeight = context.getResources().getDimensionPixelSize(resId);
                        }
                        // 触摸屏幕时刻
                        downTime = System.currentTimeMillis();
                        touching = false;

                        // Returning false passes DOWN on to the view's own handling, which is what
                        // later lets a tap become a click.
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        // 更新浮动窗口位置参数 获取相对屏幕坐标
                        viewParams.x = (int) (event.getRawX() - downX);
                        // x keeps the finger at the same point inside the window, and y also
                        // subtracts the status bar height.
                        viewParams.y = (int) (event.getRawY() - downY - statusBarHeight);
                        updateLayout();

                        float offsetX = event.getRawX() - downRawX;
                        float offsetY = event.getRawY() - downRawY;
                        // Movement beyond the touch slop in any direction on screen marks a drag,
                        // so touching is set and the click does not fire.
                        int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
                        if (Math.abs(offsetX) > touchSlop || Math.abs(offsetY) > touchSlop) {
                            touching = true;
                        }

                        // MOVE is consumed, so the view's own handling does not see it.
                        return true;
                    case MotionEvent.ACTION_UP:
                        // 松手后吸附到最近的屏幕边缘
                        if (viewParams.x + windowView.getMeasuredWidth() / 2 >= windowManager.getDefaultDisplay().getWidth() / 2) {
                            // Snap target: if the window's centre is at or right of the screen
                            // centre it goes flush right, otherwise to x 0. Example: a 1080 px
                            // display, a 200 px window and x 600 give 700 ≥ 540, so the target is
                            // 880.
                            targetX = windowManager.getDefaultDisplay().getWidth() - windowView.getMeasuredWidth();
                        } else {
                            targetX = 0;
                        }

                        // Duration is the distance in pixels used as milliseconds, so 600 to 880
                        // takes 280 ms; each frame writes x and calls updateLayout.
                        ValueAnimator valueAnimator = ValueAnimator.ofInt(viewParams.x, targetX)
                                .setDuration(Math.abs(viewParams.x - targetX));
                        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                        valueAnimator.addUpdateListener(animation -> updateX(animation));
                        valueAnimator.start();
                        // Returning touching consumes UP after a drag, so no click fires. After a
                        // tap it returns false and the view's click handling calls onWindowClick.
                        return touching;
                    default:
                        break;
                }
                return false;
            }

            private void updateX(ValueAnimator animation) {
                viewParams.x = (int) animation.getAnimatedValue();
                updateLayout();
            }
        });
    }

    /**
     * When AppUtils.isAppAlive reports true, opens the call screen in a new task and dismisses the
     * window. Otherwise it starts MainActivity with the call screen stacked on top through
     * startActivities, leaving the window in place. isComingCall is always false here.
     */
    private void onWindowClick(Context context, View v) {
        Log.e("windowutils", "OnClick");
        // 回到app
        if (AppUtils.isAppAlive(context)) {
            Intent intent = new Intent(context, VoiceCallActivity.class).putExtra("username", username).putExtra("isComingCall", false).putExtra("uid", uid)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            dismiss(context);
        } else {
            // 启动app
            Intent intent1 = new Intent(context, MainActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Intent intent = new Intent(context, VoiceCallActivity.class).putExtra("username", username).putExtra("isComingCall", false).putExtra("uid", uid)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivities(new Intent[]{intent1, intent});
        }
    }


    /**
     * 更新窗口布局
     */
    private void updateLayout() {
        // Returns quietly once dismiss has cleared windowView, so a snap animation still running
        // then does not call updateViewLayout.
        if (windowView == null || viewParams == null) {
            return;
        }
        windowManager.updateViewLayout(windowView, viewParams);
    }

    /**
     * Implemented by WindowShowService and called from show when overlay permission is missing.
     */
    interface DismissListener {
        void onWindowDismissed();
    }

    /**
     * Reads only 8-character "HH:MM:SS" text and returns MM×60+SS, so "01:02:03" gives "123"; any
     * other length gives "0".
     */
    private static String getSecondsOfMinute(Chronometer chronometer) {
        String text = chronometer.getText().toString();
        if (text.length() == 8) {
            String[] split = text.split(":");
            int hour;
            hour = Integer.parseInt(split[1]) * 60 + Integer.parseInt(split[2]);
            return String.valueOf(hour);
        } else {
            return String.valueOf(0);
        }
    }

    /**
     * Returns the HH part of 8-character text as a number, so "01:02:03" gives "1"; other lengths
     * give "0".
     */
    private static String getHoursPart(Chronometer chronometer) {
        String text = chronometer.getText().toString();
        if (text.length() == 8) {
            String[] split = text.split(":");
            return String.valueOf(Integer.parseInt(split[0]));
        } else {
            return String.valueOf(0);
        }
    }

    /**
     * Total seconds of 8-character "HH:MM:SS" text; a shorter text such as "05:00" gives "0", not
     * 300.
     */
    private static String getTotalSeconds(Chronometer chronometer) {
        String text = chronometer.getText().toString();

        if (text.length() == 8) {
            String[] split = text.split(":");
            int hour;
            hour = Integer.parseInt(split[0]) * 3600 + Integer.parseInt(split[1]) * 60 + Integer.parseInt(split[2]);
            return String.valueOf(hour);
        } else {
            return String.valueOf(0);
        }
    }
}

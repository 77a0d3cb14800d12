/*
 * An image button that turns a press into calls on a PollController: down calls onClick and
 * startPolling, and up or cancel calls stopPolling. The polling flag makes stopPolling run at most
 * once per press, even when rest() has already stopped it. While disabled, or before a listener is
 * set, touches fall back to the normal ImageView handling.
 */
package com.soldavio.six.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.soldavio.six.R;
import com.soldavio.six.util.PollController;
import com.soldavio.six.util.SharedPrefsUtils;
import com.soldavio.six.util.ToastUtils;

/**
 * 超级赞按钮：点一下算一次连击，按住则由 PollController 每 0.25s 连击一次，松手后 1.5s 通过
 * setPraiseCountListener 的 onTick 报出总连击数。自己的动态不能超级赞；rest/resume 在提交期间停用/恢复按钮。
 */
public class SuperPraiseView extends AppCompatImageView {

    private PollController pollController;
    private boolean me;
    private boolean first;
    private boolean polling;

    public SuperPraiseView(Context context) {
        this(context, null);
    }

    public SuperPraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.home_super_icon);
    }

    public void setPraiseCountListener(PollController.PollListener listener) {
        // The controller is created with the first listener, and until then onTouchEvent starts no
        // polling.
        if (pollController == null) pollController = new PollController(getContext());
        pollController.setListener(listener);
    }

    /** 是否是自己发的动态。 */
    public void setMe(boolean me) {
        this.me = me;
    }

    /** 是否第一次使用超级赞（第一次按下时先提示一次消耗）。 */
    public void setFirst(boolean first) {
        this.first = first;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setImageResource(selected ? R.drawable.home_super_icon_select : R.drawable.home_super_icon);
    }

    /** 提交超级赞期间停用按钮。 */
    public void rest() {
        // Stops any press in progress before the button is disabled.
        stopPolling();
        setEnabled(false);
        setAlpha(0.5f);
    }

    public void resume() {
        setEnabled(true);
        setAlpha(1f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || pollController == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // On one's own post, the press only shows a toast and starts neither onClick nor
                // polling; on the later up, stopPolling finds polling false and does nothing.
                if (me) {
                    ToastUtils.showToast(getContext(), "不能给自己超级赞哦...");
                    return true;
                }
                if (first) {
                    first = false;
                    // Clears the flag here and stores false under is_first_super_praise, so this
                    // view shows the cost notice only once.
                    SharedPrefsUtils.putValue(getContext(), "is_first_super_praise", false);
                    ToastUtils.showToast(getContext(), "每次超级赞消耗6票");
                }
                pollController.onClick();
                pollController.startPolling();
                polling = true;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopPolling();
                // Only a real release counts as a click; a cancel just stops polling.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) performClick();
                return true;
        }
        // Moves and other events are consumed, so the press stays with this view.
        return true;
    }

    private void stopPolling() {
        if (polling) {
            polling = false;
            pollController.stopPolling();
        }
    }
}

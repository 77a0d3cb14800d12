/*
 * A paid super-like button. Each tap checks the wallet, raises the shown count, fires a particle
 * burst from the view and pulses the icon. A shared LoadingDialog shows the running tap count as
 * digit images, or a word image on every tenth tap. Each tap posts a delayed Handler message
 * tagged with the new clickCount. Only the last tap's message still matches when it arrives, so
 * that one dismisses the dialog, sends the burst total to the PraiseCountListener and resets the
 * counters. The Context must be an Activity, because the guide screen and the particle system both
 * cast it.
 */
package com.soldavio.six.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldavio.six.R;
import com.soldavio.six.utils.ConsumeHelper;
import com.soldavio.six.utils.ToastUtils;
import com.soldavio.six.utils.LoginGuideUtils;
import com.plattysoft.leonids.ParticleSystem;

public class LikeView extends LinearLayout implements View.OnClickListener {
    private boolean selected = false;
    private ImageView likeIcon;
    private TextView countView;
    private int count = 0;
    /**
     * Counts the taps in the current burst. It sets the price of the next tap, picks what the
     * dialog shows and tags each delayed message. It returns to 0 only when a burst is submitted.
     */
    private int clickCount = 0;
    /**
     * The forty-four debris drawables that the particle system draws from for each burst.
     */
    private int[] dramaImages = new int[]{R.drawable.icon_sup_debrite_1, R.drawable.icon_sup_debrite_2,
            R.drawable.icon_sup_debrite_3, R.drawable.icon_sup_debrite_4, R.drawable.icon_sup_debrite_5,
            R.drawable.icon_sup_debrite_6, R.drawable.icon_sup_debrite_7, R.drawable.icon_sup_debrite_8,
            R.drawable.icon_sup_debrite_9, R.drawable.icon_sup_debrite_10, R.drawable.icon_sup_debrite_11,
            R.drawable.icon_sup_debrite_12, R.drawable.icon_sup_debrite_13, R.drawable.icon_sup_debrite_14,
            R.drawable.icon_sup_debrite_15, R.drawable.icon_sup_debrite_16, R.drawable.icon_sup_debrite_17,
            R.drawable.icon_sup_debrite_18, R.drawable.icon_sup_debrite_19, R.drawable.icon_sup_debrite_20,
            R.drawable.icon_sup_debrite_21, R.drawable.icon_sup_debrite_22, R.drawable.icon_sup_debrite_23,
            R.drawable.icon_sup_debrite_24, R.drawable.icon_sup_debrite_25, R.drawable.icon_sup_debrite_26,
            R.drawable.icon_sup_debrite_27, R.drawable.icon_sup_debrite_28, R.drawable.icon_sup_debrite_29,
            R.drawable.icon_sup_debrite_30, R.drawable.icon_sup_debrite_31, R.drawable.icon_sup_debrite_32,
            R.drawable.icon_sup_debrite_33, R.drawable.icon_sup_debrite_34, R.drawable.icon_sup_debrite_35,
            R.drawable.icon_sup_debrite_36, R.drawable.icon_sup_debrite_37, R.drawable.icon_sup_debrite_38,
            R.drawable.icon_sup_debrite_39, R.drawable.icon_sup_debrite_40, R.drawable.icon_sup_debrite_41,
            R.drawable.icon_sup_debrite_42, R.drawable.icon_sup_debrite_43, R.drawable.icon_sup_debrite_44};
    /**
     * Nine word images shown in the dialog on every tenth tap in place of digits, taken in order
     * through wordIndex.
     */
    private int[] wordImages = new int[]{R.drawable.icon_sup_ani_word_4, R.drawable.icon_sup_ani_word_5, R.drawable.icon_sup_ani_word_6,
            R.drawable.icon_sup_ani_word_7, R.drawable.icon_sup_ani_word_8, R.drawable.icon_sup_ani_word_9,
            R.drawable.icon_sup_ani_word_10, R.drawable.icon_sup_ani_word_11, R.drawable.icon_sup_ani_word_12};
    /**
     * Serves both as the particle lifetime and as the quiet time after the last tap before the
     * burst is submitted.
     */
    private Long particleDuration = 800L;
    private boolean animating = false;
    /**
     * Built on the first tap and reused on every later tap.
     */
    private AnimatorSet scaleAnimator;
    private Long scaleDuration = 200L;
    private View rootView;
    private boolean isSelf;
    private int wordIndex = 0;
    private PraiseCountListener praiseListener;
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message's what holds the clickCount from when it was posted, and any later tap
            // makes it stale. Example: taps at 0, 300 and 500 ms post 1, 2 and 3, due at 800, 1100
            // and 1300 ms. Only message 3 matches, and it submits 3.
            if (msg.what == clickCount) {
                LoadingDialog.getInstance(getContext()).dismiss();
                animating = false;
                // praiseListener is used with no null check, so setPraiseCountListener must be
                // called before the first burst ends.
                praiseListener.submitCount(clickCount);
                clickCount = 0;
                wordIndex = 0;
            }
        }
    };

    public LikeView(Context context) {
        super(context);
        initView(context, null);
    }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public LikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * The last touch point in this view's own coordinates, used to place the dialog on the click
     * that follows.
     */
    private int touchX, touchY;

    private void initView(Context context, AttributeSet attrs) {

        context.obtainStyledAttributes(attrs, R.styleable.LikeView);
        // With attachToRoot set, inflate returns this view itself, so the listeners below cover
        // the whole control.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_like_horizontal, this, true);
        likeIcon = (ImageView) rootView.findViewById(R.id.iv_like);
        countView = (TextView) rootView.findViewById(R.id.tx_number);
        rootView.setOnClickListener(this);
        rootView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                // Returning false leaves the event unconsumed, so the click still fires and
                // onClick reads the point stored here.
                return false;
            }
        });
    }

    /**
     * count must be plain decimal text, or Integer.parseInt throws NumberFormatException. isSelf
     * is recorded here and blocks every later tap in onClick.
     */
    public void setLikeState(boolean isLike, String count, boolean isSelf) {
        countView.setText(count);
        if (isLike) {
            selected = true;
            likeIcon.setBackgroundResource(R.drawable.home_super_icon_select);
            countView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
        } else {
            likeIcon.setBackgroundResource(R.drawable.home_super_icon);
            countView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
        }
        this.count = Integer.parseInt(count);
        this.isSelf = isSelf;
        selected = isLike;
    }

    /**
     * Updates the stored and shown count and the icon but leaves isSelf unchanged. incrementCount
     * calls it with the current selected value.
     */
    public void setLikeCount(boolean isLike, int count) {
        this.count = count;
        countView.setText(String.valueOf(count));
        if (isLike) {
            selected = true;
            likeIcon.setBackgroundResource(R.drawable.home_super_icon_select);
            countView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
        } else {
            likeIcon.setBackgroundResource(R.drawable.home_super_icon);
            countView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
        }
    }


    @Override
    public void onClick(View view) {
        // When isSelf is set, a tap only shows a toast: no balance check, no count change and no
        // animation.
        if (isSelf) {
            ToastUtils.show(getContext(), "不能给自己超级赞哦...");
            return;
        }

        //每次点击的花费为 (clickCount + 1) * 6，返回 1 时进入引导页
        int likeIt = ConsumeHelper.WalletBalance.checkBalance(getContext(), (clickCount + 1) * 6);
        // Example: the third tap of a burst arrives with clickCount 2 and checks 3 × 6 = 18. Any
        // result other than 1 lets the tap go ahead.
        if (likeIt == 1) {
            LoginGuideUtils.Companion.show((Activity) getContext(), 0);
        } else {
            // The dialog opens at the last touch point before emitParticles sets its digits. It
            // stays up until the burst's final message dismisses it.
            LoadingDialog.getInstance(getContext()).show(view, touchX, touchY);
            incrementCount();
            emitParticles();
            playScaleAnimation();
        }
    }

    private void playScaleAnimation() {
        if (scaleAnimator == null) {
            ObjectAnimator sx = ObjectAnimator.ofFloat(likeIcon, "scaleX", 1.0f, 1.2f, 1.0f);
            ObjectAnimator sy = ObjectAnimator.ofFloat(likeIcon, "scaleY", 1.0f, 1.2f, 1.0f);
            scaleAnimator = new AnimatorSet();
            scaleAnimator.playTogether(sx, sy);
            scaleAnimator.setDuration(scaleDuration);
            scaleAnimator.setInterpolator(new LinearInterpolator());
        }

        // A tap during a running 200 ms pulse does not restart it, so the icon is not reset to
        // scale 1.0 mid-pulse.
        if (!scaleAnimator.isRunning()) {
            scaleAnimator.start();
        }
    }

    /**
     * Raises the visible count by one at once, before the burst total reaches the listener.
     */
    private void incrementCount() {
        count += 1;
        setLikeCount(selected, count);
    }


    private void emitParticles() {
        animating = true;

        // Allows up to 440 live particles, drawn from the 44 debris images, each living
        // particleDuration (800 ms).
        ParticleSystem ps = new ParticleSystem((Activity) getContext(),
                44 * 10, dramaImages, particleDuration.longValue());
        ps.setSpeedModuleAndAngleRange(0.1f, 0.5f, 0, 360);
        ps.setAcceleration(0.0001f, 90);
        ps.setRotationSpeedRange(90.0f, 180.0f);
        ps.setFadeOut(200L, new AccelerateInterpolator());
        // Emits 44 particles in one shot from this view's position, spreading in every direction
        // at speeds from 0.1 to 0.5.
        ps.oneShot(this, 44, new DecelerateInterpolator());
        ps.setScaleRange(0.1f, 0.25f);

        // Raised after the particles start, so the first tap of a burst makes clickCount 1.
        clickCount += 1;

        // Multiples of ten are checked first, so 10, 20 or 110 show a word image and not digits.
        if (clickCount % 10 == 0) {

            //每次都初始化 因为数据再变化
            LoadingDialog.getInstance(getContext()).setFirstDigit(false, 0);
            LoadingDialog.getInstance(getContext()).setSecondDigit(false, 0);
            LoadingDialog.getInstance(getContext()).setThirdDigit(false, 0);
            LoadingDialog.getInstance(getContext()).setFourthDigit(false, 0);
            LoadingDialog.getInstance(getContext()).setWord(true, wordImages[wordIndex]);

            // Wraps to the first word after the ninth, so the tenth word tap shows the first word
            // again.
            if (wordIndex < wordImages.length - 1) {
                wordIndex++;
            } else {
                wordIndex = 0;
            }
        } else if (clickCount > 0 && clickCount < 10) {
            //每次都初始化 因为数据再变化
            LoadingDialog.getInstance(getContext()).setFirstDigit(true, digitResource(clickCount));
            LoadingDialog.getInstance(getContext()).setSecondDigit(false, 0);
            LoadingDialog.getInstance(getContext()).setThirdDigit(false, 0);
            LoadingDialog.getInstance(getContext()).setFourthDigit(false, 0);
            LoadingDialog.getInstance(getContext()).setWord(false, 0);
        } else if (clickCount > 9 && clickCount < 100) {
            //每次都初始化 因为数据再变化
            String[] numbers = splitDigits(clickCount);
            // For 47, splitDigits gives {"", "4", "7"}, so index 1 is the tens digit and index 2
            // the ones digit.
            LoadingDialog.getInstance(getContext()).setFirstDigit(true, digitResource(Integer.parseInt(numbers[1])));
            LoadingDialog.getInstance(getContext()).setSecondDigit(true, digitResource(Integer.parseInt(numbers[2])));
            LoadingDialog.getInstance(getContext()).setThirdDigit(false, 0);
            LoadingDialog.getInstance(getContext()).setFourthDigit(false, 0);
            LoadingDialog.getInstance(getContext()).setWord(false, 0);

        } else if (clickCount > 99 && clickCount < 1000) {
            //每次都初始化 因为数据再变化
            String[] numbers = splitDigits(clickCount);
            // Three digits: for 123 the slots get 1, 2 and 3.
            LoadingDialog.getInstance(getContext()).setFirstDigit(true, digitResource(Integer.parseInt(numbers[1])));
            LoadingDialog.getInstance(getContext()).setSecondDigit(true, digitResource(Integer.parseInt(numbers[2])));
            LoadingDialog.getInstance(getContext()).setThirdDigit(true, digitResource(Integer.parseInt(numbers[3])));
            LoadingDialog.getInstance(getContext()).setFourthDigit(false, 0);
            LoadingDialog.getInstance(getContext()).setWord(false, 0);
        }

        // From 1000 up, counts that are not multiples of ten match no branch, and the dialog keeps
        // its previous display. The message tag is the new clickCount, which handleMessage
        // compares with the count at delivery.
        handler.sendEmptyMessageDelayed(clickCount, particleDuration);
    }

    /**
     * Splits the decimal text of n into single-character strings, after a leading empty element.
     */
    private String[] splitDigits(Integer n) {

        String s = n.toString();
        // Slot 0 is left empty so digit positions start at index 1, which the callers index by.
        String[] digits = new String[s.length() + 1];
        digits[0] = "";
        for (int i = 0; i < s.length(); i++) {
            digits[i + 1] = String.valueOf(s.charAt(i));
        }
        return digits;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending burst messages, tags 1 through clickCount, so none of them runs
        // after detach. That burst is then never submitted, and the counters keep their values.
        if (clickCount > 0) {
            for (int i = clickCount; i > 0; i--) {
                handler.removeMessages(i);
            }
        }
    }


    /**
     * Receives the number of taps in a finished burst, once per burst.
     */
    public interface PraiseCountListener {
        void submitCount(int clickCount);//回调  用于提交超级赞
    }

    public void setPraiseCountListener(PraiseCountListener listener) {
        praiseListener = listener;
    }

    private int digitResource(int i) {

        int resId = 0;
        switch (i) {
            case 0:
                resId = R.drawable.icon_sup_ani_num_0;
                break;
            case 1:
                resId = R.drawable.icon_sup_ani_num_1;
                break;
            case 2:
                resId = R.drawable.icon_sup_ani_num_2;
                break;
            case 3:
                resId = R.drawable.icon_sup_ani_num_3;
                break;
            case 4:
                resId = R.drawable.icon_sup_ani_num_4;
                break;
            case 5:
                resId = R.drawable.icon_sup_ani_num_5;
                break;
            case 6:
                resId = R.drawable.icon_sup_ani_num_6;
                break;
            case 7:
                resId = R.drawable.icon_sup_ani_num_7;
                break;
            case 8:
                resId = R.drawable.icon_sup_ani_num_8;
                break;
            case 9:
                resId = R.drawable.icon_sup_ani_num_9;
                break;
        }

        // Any value outside 0 to 9 matches no case and returns 0.
        return resId;
    }
}

/*
 * Shows a comment as "name：content" or, for a reply, "name回复reply：content", with clickable name,
 * reply and content spans. A 全文/收起 button swaps between the full text and an end-ellipsized copy,
 * and a long-press callback is also offered. setCommentText builds the spannable and shows it in
 * full. A one-shot pre-draw pass then runs once the view width is known: it computes the
 * ellipsized copy, decides whether the button appears and picks which text to show from the
 * expanded flag. The button click, setExpand and that pass share the expanded flag, and span
 * clicks and long presses go to the listener given to setExpandClickListener.
 */
package com.soldavio.six.weigets;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldavio.six.R;
import com.soldavio.six.util.ClickSpanMovementMethod;
import com.soldavio.six.util.DensityUtils;

public class CommentExpandTextView extends LinearLayout {
    private TextView contentView;
    private TextView expandButton;

    // 存储完整的内容和被截取的内容
    private SpannableString spannableContent;
    /**
     * End-ellipsized copy of spannableContent, made by ellipsizeContent with TextUtils.ellipsize
     * against a single-line width budget of three times this view's width minus 30dp, measured
     * with the content paint. Example: a width of 1000 px at density 3 gives 3000 − 90 = 2910 px.
     * Text that fits comes back with the same characters, which is how the pre-draw pass tells
     * that no button is needed.
     */
    private CharSequence ellipsizedContent;

    private OnExpandClickListener clickListener;
    private OnExpandStatusListener statusListener;

    private int collapsedLines = 3;
    /**
     * Survives setCommentText calls: the pre-draw pass reads it to choose the full or the
     * ellipsized text, while the button click and setExpand write it.
     */
    private boolean expanded = false;

    public CommentExpandTextView(Context context) {
        super(context);
        initView();
    }

    public CommentExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommentExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_comment_text, this);
        contentView = findViewById(R.id.contentText);

        expandButton = findViewById(R.id.textPlus);
        // The click decides direction from the button's current label, not from expanded: the
        // label 全文 means collapsed, so it expands, and any other label collapses.
        expandButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // 根据状态，切换文本
                if ("全文".equals(expandButton.getText().toString().trim())) {
                    // Removes any line limit before the full text is shown, so maxLines cannot cut
                    // it.
                    contentView.setMaxLines(Integer.MAX_VALUE);
                    updateDisplayedText(true); // 显示完整内容
                    expandButton.setText("收起");
                    setExpand(true);
                } else {
                    // Collapsing swaps back to the ellipsized copy and leaves maxLines as it is;
                    // the shortening comes from the ellipsized text itself.
                    updateDisplayedText(false); // 显示截取的内容
                    expandButton.setText("全文");
                    setExpand(false);
                }

                // The listener is told after both the label and expanded have changed, so
                // isExpanded already returns the new state.
                if (statusListener != null) {
                    statusListener.onExpandChanged(isExpanded());
                }
            }
        });
    }

    public TextView getContentText() {
        return contentView;
    }

    /**
     * type "2" selects the reply layout, and any other value, null included, selects the
     * main-comment layout. Each call replaces the text and schedules one fresh button check.
     */
    public void setCommentText(CharSequence content, String type, String userName, String replyName) {
        // 监听 contentView 的预绘制事件
        contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed at once, so the pass runs once per setCommentText call and later redraws
                // do not reset the text.
                contentView.getViewTreeObserver().removeOnPreDrawListener(this);  // 移除监听器

                // 计算是否需要截取文本
                ellipsizeContent();

                // 判断是否需要显示“全文”按钮
                if (!spannableContent.toString().equals(ellipsizedContent.toString())) {
                    // 如果 spannableContent 和 ellipsizedContent 不相等，说明需要显示“全文”按钮
                    if (expanded) {
                        // Reached only when the text was shortened, so the button is shown. The
                        // expanded flag, set earlier by a click or by setExpand, decides which
                        // version and which label appear.
                        updateDisplayedText(true); // 显示完整内容
                        expandButton.setText("收起");
                    } else {
                        updateDisplayedText(false); // 显示截取的内容
                        expandButton.setText("全文");
                    }
                    expandButton.setVisibility(VISIBLE);
                } else {
                    // 如果没有截取，隐藏按钮
                    expandButton.setVisibility(GONE);
                }

                // Returning true lets the current frame go ahead with drawing.
                return true;
            }
        });

        // 构建可点击的SpannableString
        buildSpannable(content, type, userName, replyName);

        // 设置文本内容
        contentView.setText(spannableContent);  // 显示完整的文本，之后再根据需求截取
        // 设置处理可点击文本的移动方法
        contentView.setMovementMethod(ClickSpanMovementMethod.getInstance());
    }

    // 更新显示的文本（根据是否展开来显示完整内容或部分内容）
    private void updateDisplayedText(boolean isExpanded) {
        // Does nothing while spannableContent is null or empty, that is, before setCommentText has
        // built it.
        if (!TextUtils.isEmpty(spannableContent)) {
            if (isExpanded) {
                contentView.setText(spannableContent); // 显示完整的文本
            } else {
                contentView.setText(ellipsizedContent); // 显示截取的文本
            }
        }
    }

    // 构建包含可点击区域的 SpannableString
    private void buildSpannable(CharSequence content, String type, String userName, String replyName) {
        // Null names become empty strings, so the span offsets below, which are built from their
        // lengths, still start at 0.
        if (userName == null) {
            userName = "";
        }
        if (replyName == null) {
            replyName = "";
        }

        // 如果是回复评论
        if (!TextUtils.isEmpty(type) && type.equals("2")) {
            // Layout is userName, the two characters 回复, replyName, the full-width colon, then
            // content. The content goes through %s, which uses its toString, so any spans it
            // carried are dropped. Example: "Li", "Wang", "hi" gives "Li回复Wang：hi", 11 characters.
            String fullText = String.format("%s回复%s：%s", userName, replyName, content);
            spannableContent = new SpannableString(fullText);

            // 设置点击处理
            spannableContent.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (clickListener != null) {
                        clickListener.onNameClick();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(Color.parseColor("#3688ff"));
                }
            }, 0, userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The reply name starts after userName and the two characters of 回复, so it spans
            // [len(user)+2, len(user)+2+len(reply)), which is 4–8 in the example.
            spannableContent.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (clickListener != null) {
                        clickListener.onReplyClick();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(Color.parseColor("#3688ff"));
                }
            }, userName.length() + 2, userName.length() + 2 + replyName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The content span runs from fullText.length() − content.length() to the end, so it
            // leaves out the colon: 9–11 in the example. It is dark grey with no underline and
            // reports onContentClick.
            spannableContent.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (clickListener != null) {
                        clickListener.onContentClick();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(Color.parseColor("#333333"));
                }
            }, fullText.length() - content.length(), fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // 如果是主评论
            String fullText = String.format("%s：%s", userName, content);
            // The main comment has no reply part: "Li" and "hi" give "Li：hi".
            spannableContent = new SpannableString(fullText);

            spannableContent.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (clickListener != null) {
                        clickListener.onNameClick();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(Color.parseColor("#3688ff"));
                }
            }, 0, userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Here the content span starts right at the end of the name, so the colon belongs to
            // it: 2–5 for "Li：hi".
            spannableContent.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (clickListener != null) {
                        clickListener.onContentClick();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(Color.parseColor("#333333"));
                }
            }, userName.length(), fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    // 计算文本是否需要截取
    private void ellipsizeContent() {
        // 计算需要截取的内容
        ellipsizedContent = TextUtils.ellipsize(spannableContent, contentView.getPaint(),
                getWidth() * 3 - DensityUtils.dp2px(getContext(), 30),
                TextUtils.TruncateAt.END); // 结尾部分添加省略号（...）
    }

    /**
     * Only stores the flag; the displayed text and label change on the next setCommentText
     * pre-draw pass or the next button click, not immediately.
     */
    public void setExpand(boolean expand) {
        this.expanded = expand;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Notified after each button toggle, not when setExpand is called.
     */
    public void setExpandStatusListener(OnExpandStatusListener listener) {
        this.statusListener = listener;
    }

    /**
     * Wall-clock time of the last ACTION_DOWN, compared with
     * ViewConfiguration.getLongPressTimeout() on later events.
     */
    private long touchDownTime = 0; // 按下时间
    private boolean longPressPending = false; // 标记是否可能是长按

    /**
     * Also installs the long-press touch listener on the content view, and that listener calls the
     * one passed here, captured at this call, rather than the field.
     */
    public void setExpandClickListener(OnExpandClickListener listener) {
        this.clickListener = listener;

        //长按事件
        contentView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 记录按下时间
                        touchDownTime = System.currentTimeMillis();
                        longPressPending = true; // 标记可能正在进行长按判断
                        break;

                    case MotionEvent.ACTION_UP:
                        // 松手时若按下时长未达到长按时间，取消长按
                        if ((System.currentTimeMillis() - touchDownTime) <= ViewConfiguration.getLongPressTimeout()) {
                            // Released before the timeout counts as a tap, so no long press fires,
                            // and because the listener returns false the span click can still run.
                            longPressPending = false;
                        }
                        break;

                    default:
                        break;
                }

                // 判断是否是长按
                if (longPressPending && (System.currentTimeMillis() - touchDownTime) > ViewConfiguration.getLongPressTimeout()) {
                    longPressPending = false; // 重置长按标记
                    // No timer is scheduled, so the long press fires on the first MOVE or UP event
                    // seen after the timeout. Example: with a 500 ms timeout, holding still for
                    // 700 ms and then releasing fires it on UP with that event's raw screen
                    // position. Returning true then keeps the UP from reaching the span click.
                    listener.onLongPress(event.getRawX(), event.getRawY());
                    return true; // 长按事件已处理
                }

                return false;  // 让其他事件继续处理
            }
        });
    }

    // 展开回调
    public interface OnExpandStatusListener {
        void onExpandChanged(boolean isExpanded);
    }

    // 点击状态回调
    public interface OnExpandClickListener {
        /**
         * onNameClick comes from the name span, onReplyClick from the reply-name span (reply
         * layout only) and onContentClick from the content span; onLongPress gets raw screen
         * coordinates.
         */
        void onNameClick();

        void onLongPress(float x, float y);

        void onReplyClick();

        void onContentClick();
    }
}

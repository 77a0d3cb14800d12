/*
 * Extends MyExpandTextView with a click listener for the body text alone and with
 * ExpandStatusListener, which forwards the parent's expand callback to statusChange.
 */
package com.soldavio.six.weigets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可展开/收起的正文，即 MyExpandTextView（同一个控件，读同一组 ExpandTextView 属性），
 * 另加正文点击监听和 ExpandStatusListener 这一回调名。
 */
public class ExpandTextView extends MyExpandTextView {

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 点正文（不含“点击展开”按钮）时的监听。 */
    public void setTextOnClickListener(OnClickListener listener) {
        getContentText().setOnClickListener(listener);
    }

    public interface ExpandStatusListener extends OnExpandStatusListener {
        void statusChange(boolean isExpand);

        @Override
        default void onExpandChanged(boolean isExpanded) {
            statusChange(isExpanded);
        }
    }
}

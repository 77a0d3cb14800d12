/*
 * Shows text capped at collapsedLines lines, with a 点击展开/点击收起 button that lifts or restores the
 * cap. Constructors that take attributes read line count, colour and size from the ExpandTextView
 * styleable before initView applies them. setText registers a one-shot pre-draw check that shows
 * the button only when the text has more lines than the cap, and restores the state held in
 * expanded. The button click and setExpand share expanded, and the status listener hears each
 * click.
 */
package com.soldavio.six.weigets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldavio.six.R;
import com.soldavio.six.util.DensityUtils;

public class MyExpandTextView extends LinearLayout {

    private TextView contentView;
    private TextView expandButton;

    private int collapsedLines = 3;
    private int textColor;
    private float textSize;
    /**
     * Survives setText calls: the pre-draw check reads it to keep new text expanded or collapsed,
     * while setExpand alone does not change the display.
     */
    private boolean expanded;

    private OnExpandStatusListener statusListener;

    public MyExpandTextView(Context context) {
        super(context);
        initView();
    }

    public MyExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initView();
    }

    public MyExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_magic_text1, this);
        contentView = findViewById(R.id.contentText);
        // Attributes are read before initView, so these values are already set; with the
        // one-argument constructor collapsedLines keeps its default of 3 and the others stay 0.
        if (collapsedLines > 0) {
            contentView.setMaxLines(collapsedLines);
        }
        if (textColor != 0) {
            contentView.setTextColor(textColor);
        }
        if (textSize != 0) {
            // textSize holds pixels from getDimension, but setTextSize(float) takes sp, hence the
            // px2sp conversion.
            contentView.setTextSize(DensityUtils.px2sp(getContext(), textSize));
        }

        expandButton = findViewById(R.id.textPlus);
        expandButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Direction comes from the button label: 点击展开 expands, and any other label
                // collapses back to collapsedLines.
                if ("点击展开".equals(expandButton.getText().toString().trim())) {
                    contentView.setMaxLines(Integer.MAX_VALUE);
                    expandButton.setText("点击收起");
                    setExpand(true);
                } else {
                    contentView.setMaxLines(collapsedLines);
                    expandButton.setText("点击展开");
                    setExpand(false);
                }

                if (statusListener != null) {
                    statusListener.onExpandChanged(isExpanded());
                }
            }
        });
    }

    public TextView getContentText() {
        return contentView;
    }

    private void readAttributes(AttributeSet attrs) {
        //读取自定义属性
        TypedArray tya = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ExpandTextView, 0, 0);
        try {
            // Values are read by position 0, 1 and 2, so they follow the order of attributes in
            // the ExpandTextView styleable. The defaults are 3 lines, colour 0 and size 0, and
            // initView treats zero as not set.
            collapsedLines = tya.getInt(0, 3);
            textColor = tya.getColor(1, 0);
            textSize = tya.getDimension(2, 0);
        } finally {
            // Recycled in finally, so the TypedArray is returned even if a read throws.
            tya.recycle();
        }
    }

    public void setText(CharSequence text) {
        //监听
        contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                contentView.getViewTreeObserver().removeOnPreDrawListener(this);

                //大于折叠行数  才展示 展开和收起
                if (contentView.getLineCount() > collapsedLines) {
                    // Reached only when there are more lines than collapsedLines. For example,
                    // with the default of 3, five lines show the button and three lines hide it.
                    if (expanded) {
                        contentView.setMaxLines(Integer.MAX_VALUE);
                        expandButton.setText("点击收起");
                    } else {
                        contentView.setMaxLines(collapsedLines);
                        expandButton.setText("点击展开");
                    }
                    expandButton.setVisibility(VISIBLE);
                } else {
                    expandButton.setVisibility(GONE);
                }
                return true;
            }
        });

        contentView.setText(text);
    }

    public void setExpand(boolean expand) {
        this.expanded = expand;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpandStatusListener(OnExpandStatusListener listener) {
        this.statusListener = listener;
    }

    /**
     * 展开回调
     */
    public interface OnExpandStatusListener {
        void onExpandChanged(boolean isExpanded);
    }
}

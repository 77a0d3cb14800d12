/*
 * A FrameLayout that stacks a row of four framed TextViews under a full-size EditText whose text,
 * background and cursor are all transparent. Typing goes into the EditText. After each change,
 * afterTextChanged copies one character into each box and reports the new length to the listener,
 * and getStrInput reads the EditText back.
 */
package com.soldavio.six.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldavio.six.R;
import com.soldavio.six.util.DensityUtils;

/**
 * 短信验证码输入条：4 个方框显示已输入的数字，透明的 EditText（R.id.etInputCode）盖在方框上接收输入。
 */
public class InputCodeBar extends FrameLayout implements TextWatcher {

    /**
     * Sets both the number of boxes and the EditText's length cap, so the two stay in step.
     */
    private static final int CODE_LENGTH = 4;

    public interface InputListener {
        void onInputLengthChanged(int length);
    }

    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private final EditText input;
    private InputListener inputListener;

    public InputCodeBar(Context context) {
        this(context, null);
    }

    public InputCodeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        int size = DensityUtils.dp2px(context, 48);
        int gap = DensityUtils.dp2px(context, 8);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.setTextColor(Color.parseColor("#333333"));
            GradientDrawable frame = new GradientDrawable();
            frame.setStroke(DensityUtils.dp2px(context, 1), Color.parseColor("#CCCCCC"));
            frame.setCornerRadius(gap / 2f);
            box.setBackground(frame);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            // Margins of 8 dp on each side put 16 dp between neighboring 48 dp boxes.
            lp.setMargins(gap, 0, gap, 0);
            row.addView(box, lp);
            boxes[i] = box;
        }
        // The row is added before the EditText, so the EditText is drawn above it and receives the
        // touches.
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        input = new EditText(context);
        // The fixed id lets this EditText be found with findViewById.
        input.setId(R.id.etInputCode);
        input.setBackgroundColor(Color.TRANSPARENT);
        input.setTextColor(Color.TRANSPARENT);
        input.setCursorVisible(false);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Input stops at four characters, and a longer paste is cut to its first four.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        input.addTextChangedListener(this);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setInputListener(InputListener listener) {
        this.inputListener = listener;
    }

    /** 当前已输入的验证码。 */
    public String getStrInput() {
        return input.getText().toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        for (int i = 0; i < CODE_LENGTH; i++) {
            // Box i shows character i of the text, or stays blank past the text's length: after
            // typing 12, the boxes show 1, 2, empty, empty.
            boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
        }
        if (inputListener != null) inputListener.onInputLengthChanged(s.length());
    }
}

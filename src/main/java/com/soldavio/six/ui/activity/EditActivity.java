/*
 * A generic single-field editor whose title, hint, input type, initial text and validation rules
 * all come from intent extras. Pressing done trims the text if asked and then checks it in order:
 * required content, regex rule, length range, then integer range. Any failure shows a toast and
 * keeps the screen open. On success it returns result code 9 with the text under "str", which is
 * left out when the text is empty.
 */
package com.soldavio.six.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.R;
import com.soldavio.six.ui.base.BaseActivity;
import com.soldavio.six.util.ToastUtils;

public class EditActivity extends BaseActivity {
    @BindView(R.id.et_edit_content)
    EditText etEditContent;
    /**
     * Both this and numRange are "from,to" strings with inclusive bounds, split on the comma.
     */
    private String lengthRange;
    private String inputRule;
    /**
     * When true, empty content skips every rule and is returned with no "str" extra.
     */
    private boolean allowNull = false;
    private String rulePrompt;
    private String numRange;
    private boolean trimInput = false;
    private boolean singleLine = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
    }

    @Override
    protected void setListeners() {
        // etEditContent is bound here and used right below; initView also relies on this binding.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            setTitleText(intent.getStringExtra("title"));
            etEditContent.setHint(intent.getStringExtra("hide"));
            // -1 doubles as "not supplied", so an input type of -1 can never be applied.
            if(intent.getIntExtra("inPutType",-1) != -1){
                etEditContent.setInputType(intent.getIntExtra("inPutType",-1));
            }
            String content = intent.getStringExtra("content");
            if (!TextUtils.isEmpty(content)) {
                etEditContent.setText(content);
            }
            lengthRange = intent.getStringExtra("inPutLength");
            inputRule = intent.getStringExtra("inPutRule");
            allowNull = intent.getBooleanExtra("inPutIsNull", false);
            rulePrompt = intent.getStringExtra("inPutIsPrompt");
            if (TextUtils.isEmpty(rulePrompt)) {
                // Every rule failure shows this prompt, so a caller without a custom prompt gets a
                // generic one.
                rulePrompt = "格式不正确";
            }
            numRange = intent.getStringExtra("inPutIsNumInterval");
            trimInput = intent.getBooleanExtra("inPutIsTrim", false);
            singleLine = intent.getBooleanExtra("SingleLine", false);
        }
    }

    @Override
    protected void initView() {
        enableBackButton(true);
        setMoreButtons(0, 0, "完成", this::onBackClicked);
        if(singleLine){
            etEditContent.setLines(1);
        }
        if (!TextUtils.isEmpty(lengthRange)) {
            // Only the upper bound is enforced while typing. For example, "2,10" caps the input at
            // 10 characters, and the lower bound is checked only on done.
            final String nums[] = lengthRange.split(",");
            final int to = Integer.parseInt(nums[1]);
            etEditContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(to)});
            etEditContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The warning shows each time the text reaches exactly the cap, which the
                    // filter will not let it pass.
                    if (s.length() == to) {
                        ToastUtils.show(EditActivity.this, "最长" + to + "字符");
                    }
                }
            });
        }
    }

    @Override
    protected void initData() {

    }

    private void onBackClicked(View view) {
        String content;
        if(trimInput){
            content = etEditContent.getText().toString().trim();
        }else {
            content = etEditContent.getText().toString();
        }
        // Trimming happens first, so with trimInput set, text made only of spaces counts as empty
        // and is refused here.
        if (!allowNull) {
            if (TextUtils.isEmpty(content)) {
                ToastUtils.show(this, "必须填写内容");
                return;
            }
        }
        if (!TextUtils.isEmpty(content)) {
            if (!TextUtils.isEmpty(inputRule)) {
                // matches requires the whole content to fit the pattern, not just a part of it.
                if (!content.matches(inputRule)) {
                    ToastUtils.show(this, rulePrompt);
                    return;
                }
            }
            if (!TextUtils.isEmpty(lengthRange)) {
                String nums[] = lengthRange.split(",");
                int from = Integer.parseInt(nums[0]);
                int to = Integer.parseInt(nums[1]);
                // With "2,10", "a" (1 character) and any 11-character text fail, while "ab"
                // passes.
                if (content.length() < from || content.length() > to) {
                    ToastUtils.show(this, rulePrompt);
                    return;
                }
            }
            if (!TextUtils.isEmpty(numRange)) {
                String nums[] = numRange.split(",");
                int from = Integer.parseInt(nums[0]);
                int to = Integer.parseInt(nums[1]);
                // Content that is not a plain integer is rejected with the rule prompt.
                int num;
                try {
                    // For example, "007" parses to 7, but "7.5", "abc" or an untrimmed " 7" is
                    // rejected.
                    num = Integer.parseInt(content);
                } catch (NumberFormatException e) {
                    ToastUtils.show(this, rulePrompt);
                    return;
                }
                // Bounds are inclusive: with "1,100", 1 and 100 pass, while 0 and 101 fail.
                if (num < from || num > to) {
                    ToastUtils.show(this, rulePrompt);
                    return;
                }
            }
        }
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(content)) {
            intent.putExtra("str", content);
        }
        // Result code 9 is returned on every successful save, whether or not "str" was added.
        setResult(9, intent);
        finish();
    }
}

/*
 * Lets the user choose any of three needs and returns them as a comma-separated list of the ids 1,
 * 2 and 3 with result code 999. A selection passed in under "intent" is preselected. Each tap
 * toggles an image's selected state, and the "all" checkbox selects or clears all three at once.
 * After every change onReport enables the "确定" button only while at least one need is selected,
 * which the button's handler relies on.
 */
package com.soldavio.six.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldavio.six.R;
import com.soldavio.six.ui.base.BaseActivity;

/**
 * 设置需求
 */

public class SetIntentActivity extends BaseActivity {


    @BindView(R.id.iv_intent_qinggan)
    ImageView ivIntentQinggan;
    @BindView(R.id.iv_intent_shangwu)
    ImageView ivIntentShangwu;
    @BindView(R.id.iv_intent_xiuxian)
    ImageView ivIntentXiuxian;
    @BindView(R.id.cb_intent_all)
    CheckBox cbIntentAll;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_intent);
        ButterKnife.bind(this);
        setTitleText("需求");
        enableBackButton(true);
        setMoreButtons(0, 0, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each selected need appends ",id" in the fixed order 1, 2, 3, whatever order it
                // was tapped in: needs 1 and 3 give ",1,3", sent as "1,3".
                String i = "";
                if (ivIntentQinggan.isSelected()) {
                    i = i + "," + 1;
                }
                if (ivIntentShangwu.isSelected()) {
                    i += "," + 2;
                }
                if (ivIntentXiuxian.isSelected()) {
                    i += "," + 3;
                }
                Intent intent = new Intent();
                // With nothing selected, i is empty and substring(1) throws; onReport keeps this
                // button disabled in that state, from the start onward.
                intent.putExtra("intent", i.substring(1));
                setResult(999, intent);
                finish();
            }
        });

        // A missing or empty extra leaves all three needs unselected.
        String intent = getIntent().getStringExtra("intent");
        if (!TextUtils.isEmpty(intent)) {
            applySelection(intent);
        }
        onReport();
    }

    /**
     * Selects the image for each id in a list such as "1,3"; other tokens are ignored. The "all"
     * checkbox is left unchecked even when all three ids come in.
     */
    private void applySelection(String intent) {
        String[] ints = intent.split(",");
        for (String anInt : ints) {
            switch (anInt) {
                case "1":
                    ivIntentQinggan.setSelected(true);
                    break;
                case "2":
                    ivIntentShangwu.setSelected(true);
                    break;
                case "3":
                    ivIntentXiuxian.setSelected(true);
                    break;
            }
        }
    }

    @OnClick({R.id.iv_intent_qinggan, R.id.iv_intent_shangwu, R.id.iv_intent_xiuxian, R.id.cb_intent_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_intent_qinggan:
                // Deselecting any need also unchecks "all"; selecting one never checks it, even
                // when that completes the set.
                if (ivIntentQinggan.isSelected()) {
                    ivIntentQinggan.setSelected(false);
                    cbIntentAll.setChecked(false);
                } else {
                    ivIntentQinggan.setSelected(true);
                }
                onReport();
                break;
            case R.id.iv_intent_shangwu:
                if (ivIntentShangwu.isSelected()) {
                    ivIntentShangwu.setSelected(false);
                    cbIntentAll.setChecked(false);
                } else {
                    ivIntentShangwu.setSelected(true);
                }
                onReport();
                break;
            case R.id.iv_intent_xiuxian:
                if (ivIntentXiuxian.isSelected()) {
                    ivIntentXiuxian.setSelected(false);
                    cbIntentAll.setChecked(false);
                } else {
                    ivIntentXiuxian.setSelected(true);
                }
                onReport();
                break;
            case R.id.cb_intent_all:
                // The checkbox has already flipped when this runs, so its new state decides
                // whether all three are selected or cleared.
                if (cbIntentAll.isChecked()) {
                    ivIntentQinggan.setSelected(true);
                    ivIntentShangwu.setSelected(true);
                    ivIntentXiuxian.setSelected(true);
                } else {
                    ivIntentQinggan.setSelected(false);
                    ivIntentShangwu.setSelected(false);
                    ivIntentXiuxian.setSelected(false);
                }
                onReport();
                break;
        }
    }


    /**
     * Keeps the confirm button disabled and greyed while nothing is selected, so an empty
     * selection never reaches its handler.
     */
    private void onReport() {
        if (ivIntentXiuxian.isSelected() || ivIntentShangwu.isSelected() || ivIntentQinggan.isSelected()) {

            moreTextView.setEnabled(true);
            moreTextView.setTextColor(Color.parseColor("#3688FF"));
        } else {

            moreTextView.setEnabled(false);
            moreTextView.setTextColor(Color.parseColor("#999999"));
        }

    }

}

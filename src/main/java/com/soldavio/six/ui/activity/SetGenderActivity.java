/*
 * Offers a choice of woman, man or either, and returns it as a label and a numeric id with result
 * code 22. The caller can hide the "either" option by passing isShowAll as false.
 */
package com.soldavio.six.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldavio.six.R;
import com.soldavio.six.ui.base.BaseActivity;

/**
 * 选择性别
 */

public class SetGenderActivity extends BaseActivity {


    @BindView(R.id.tv_gender_all)
    TextView tvGenderAll;
    boolean showAll = true;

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
        setContentView(R.layout.activity_set_gender);
        ButterKnife.bind(this);
        setTitleText("选择性别");
        enableBackButton(true);

        // Defaults to true, so a caller that passes nothing gets all three choices.
        showAll = this.getIntent().getBooleanExtra("isShowAll", true);
        if (showAll) {
            tvGenderAll.setVisibility(View.VISIBLE);
        } else {
            tvGenderAll.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_gender_all, R.id.tv_gender_woman, R.id.tv_gender_man})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        // Ids sent back are woman 1, man 0 and either 2, each with its Chinese label under
        // "gender".
        switch (view.getId()) {
            case R.id.tv_gender_woman:
                intent.putExtra("gender", "女");
                intent.putExtra("genderId", 1);
                break;
            case R.id.tv_gender_man:
                intent.putExtra("gender", "男");
                intent.putExtra("genderId", 0);
                break;
            case R.id.tv_gender_all:
                intent.putExtra("gender", "男女不限");
                intent.putExtra("genderId", 2);
                break;
        }
        // Every click finishes the screen with code 22, so the caller always receives the choice
        // just made.
        this.setResult(22, intent);
        finish();
    }
}

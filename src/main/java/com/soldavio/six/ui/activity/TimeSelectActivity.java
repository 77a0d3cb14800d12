/*
 * Lets the user pick an activity time as "any time", "weekends" or a specific date, and returns it
 * as the "time" extra with result code 1. Only a picked date is checked, and it must not be
 * earlier than today. The two fixed choices skip that check because they pass no current date.
 */
package com.soldavio.six.ui.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldavio.six.R;
import com.soldavio.six.ui.base.BaseActivity;
import com.soldavio.six.utils.TimeUtils;
import com.soldavio.six.util.Logger;
import com.soldavio.six.util.ToastUtils;

import java.util.Calendar;

public class TimeSelectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_select);
        ButterKnife.bind(this);
        setTitleText("时间");
        enableBackButton(true);
    }

    @OnClick({R.id.tv_time_all, R.id.tv_time_customize, R.id.tv_time_weekend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_time_all:
                // A null current date tells selectTime to skip the comparison.
                selectTime("不限时间",null);
                break;
            case R.id.tv_time_customize:
                // Captured once; it both sets the dialog's starting date and supplies today's date
                // for the comparison.
                final Calendar calendar = Calendar.getInstance();
                final DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Calendar and DatePicker months are zero-based, so a picked month of 2 is
                        // written as 3; both strings use the same year-month-day form so
                        // TimeUtils.getTime can compare them.
                        selectTime(year + "-" + (month + 1) + "-" + dayOfMonth,
                                calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
                break;
            case R.id.tv_time_weekend:
                selectTime("周末",null);
                break;
        }
    }

    /**
     * Compares only when strnow is given, by turning both strings into longs with
     * TimeUtils.getTime.
     */
    private void selectTime(String strtime, String strnow){
        if (!TextUtils.isEmpty(strnow)){
            Logger.INSTANCE.logDebug("strnow:"+strnow);
            long select = TimeUtils.getTime(strtime);
            long now = TimeUtils.getTime(strnow);
            Logger.INSTANCE.logDebug("select:"+select);
            Logger.INSTANCE.logDebug("now:"+now);
            // The comparison is strict, so picking today passes; an earlier date raises a toast
            // and the screen stays open.
            if (select < now){
                ToastUtils.showToast(this,"时间必须大于等于当前时间");
                return;
            }
        }
        Intent intent = new Intent();
        intent.putExtra("time",strtime);
        // Result code 1 is the one SubmitTogetherActivity reads as a time result.
        setResult(1,intent);
        finish();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListeners() {

    }
}

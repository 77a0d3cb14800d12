/*
 * Lets the user pick report reasons from a list and submit them for the id passed as reportId.
 * initView sets up the title-bar submit button, the title and ReportAdapter. Submitting joins the
 * adapter's selections and calls reportUser on an IO thread, handling the result on the main
 * thread. On success, the list is replaced by the success panel.
 */
package com.soldavio.six.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.R;
import com.soldavio.six.net.ApiClient;
import com.soldavio.six.adapter.ReportAdapter;
import com.soldavio.six.bean.ResultBean;
import com.soldavio.six.net.callback.BaseResponse;
import com.soldavio.six.net.callback.ResponseObserver;
import com.soldavio.six.ui.base.BaseActivity;
import com.soldavio.six.util.ToastUtils;
import com.soldavio.six.util.TokenUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 举报
 */
public class ReportActivity extends BaseActivity {

    @BindView(R.id.rlv_report_lsit)
    RecyclerView rlvReportLsit;
    @BindView(R.id.ll_report_success)
    LinearLayout llReportSuccess;

    private ReportAdapter reportAdapter;
    private String reportId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
    }

    @Override
    protected void setListeners() {
        // reportId comes from the intent extra of the same name and is sent unchanged with the
        // report.
        reportId = getIntent().getStringExtra("reportId");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        // Adds the 提交 text button to the title bar; tapping it runs onReport.
        setMoreButtons(0, 0, "提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReport();
            }
        });
        enableBackButton(true);
        setTitleText("举报");

        reportAdapter = new ReportAdapter(this);// 初始化adapter
        rlvReportLsit.setLayoutManager(new LinearLayoutManager(this));// 需设置布局管理器
        rlvReportLsit.setAdapter(reportAdapter);
    }

    private void onReport() {
        // Each non-empty selection is appended after a comma, so selections a and b give ",a,b".
        // If no selection is non-empty, the string stays empty: the user is asked to pick at least
        // one, and no request is made.
        StringBuilder itemList = new StringBuilder();
        for (String item : reportAdapter.getSelections()) {
            if (!TextUtils.isEmpty(item)) {
                itemList.append(",");
                itemList.append(item);
            }
        }

        if (TextUtils.isEmpty(itemList.toString())) {
            ToastUtils.show(ReportActivity.this, "至少选择一个选项");
            return;
        }
        progressDialog.show();

        ApiClient.getUserApi().reportUser(
                TokenUtil.getToken(ReportActivity.this),
                reportId, itemList.toString()
        ).subscribeOn(Schedulers.io()) // 在IO线程执行
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程回调
                .subscribe(
                        new ResponseObserver() {

                            @Override
                            public void onSuccess(BaseResponse response) {
                                handleResponse((ResultBean) response);
                            }

                            // A failure hides the dialog here as well as in onCompleted and leaves
                            // the list on screen, so the user can submit again.
                            @Override
                            public void showError(String errorMsg) {
                                ToastUtils.show(ReportActivity.this, errorMsg);
                                progressDialog.hide();
                            }

                            @Override
                            public void onCompleted() {
                                progressDialog.hide();
                            }

                            // Success swaps the reason list for the success panel and hides the
                            // title bar's extra text view.
                            public void handleResponse(ResultBean response) {
                                ToastUtils.show(ReportActivity.this, "提交成功");
                                rlvReportLsit.setVisibility(View.GONE);
                                llReportSuccess.setVisibility(View.VISIBLE);
                                moreTextView.setVisibility(View.GONE);
                            }
                        }

                );
    }
}

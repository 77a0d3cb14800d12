/*
 * Lets the user report someone by ticking reasons in an expandable list plus a separate "other"
 * toggle, then sends them together as one comma-joined string. loadIntentData reads the id of the
 * party being reported. initViews builds the list from the ReportOptions arrays and wires the
 * submit and "other" clicks. submitReport reads the adapter's selections and the toggle's
 * visibility, then calls reportUser. The progress dialog opened at submit is hidden on each
 * outcome: success, error, completion, or nothing chosen.
 */
package com.soldavio.six.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.R;
import com.soldavio.six.ReportOptions;
import com.soldavio.six.adapter.ReportOptionAdapter;
import com.soldavio.six.net.ApiClient;
import com.soldavio.six.api.subscriber.ApiSubscriber;
import com.soldavio.six.bean.ResultBean;
import com.soldavio.six.ui.base.BaseActivity;
import com.soldavio.six.utils.DeviceUtils;
import com.soldavio.six.utils.StringUtils;
import com.soldavio.six.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 举报页面
 */
public class ReportNewActivity extends BaseActivity {


    @BindView(R.id.expanfListView)
    ExpandableListView expanfListView;
    @BindView(R.id.submitTv)
    TextView submitTv;
    /**
     * The visibility of this check mark is the only state the "other" option has; submitReport
     * reads it instead of a separate flag.
     */
    @BindView(R.id.ivChoose)
    ImageView ivChoose;
    @BindView(R.id.otherRl)
    RelativeLayout otherRl;

    private ReportOptionAdapter adapter;
    /**
     * One map per group title, keyed "txt", in the order of ReportOptions.titles; handed to the
     * adapter together with reasonOptions.
     */
    private List<Map<String, Object>> reasonList;
    private String[][] reasonOptions;
    /**
     * Sent unchanged to reportUser; null when the intent carries no "reportId" extra.
     */
    private String reportId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_new);
        ButterKnife.bind(this);
    }

    @Override
    protected void loadIntentData() {
        reportId = getIntent().getStringExtra("reportId");
    }

    @Override
    protected void initViews() {
        // Binds the annotated fields so submitTv, otherRl, ivChoose and expanfListView are set
        // before listeners are attached and the adapter is installed.
        ButterKnife.bind(this);
        setBackVisible(true);
        setTitle("");
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitReport();
            }
        });
        // Must be assigned before setupOptionList, which passes it to the adapter constructor.
        reasonOptions = ReportOptions.options;
        setupOptionList();
        otherRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the row flips the check mark. Only the switch to visible calls
                // adapter.refresh.
                if (ivChoose.getVisibility() == View.VISIBLE) {
                    ivChoose.setVisibility(View.GONE);
                } else {
                    ivChoose.setVisibility(View.VISIBLE);
                    adapter.refresh();
                }
            }
        });
    }

    /**
     * 设置举报选项列表
     */
    private void setupOptionList() {
        // A fresh list is built on each call, so the adapter never shares rows with an earlier
        // one.
        reasonList = new ArrayList<>();
        for (int i = 0; i < ReportOptions.titles.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("txt", ReportOptions.titles[i]);
            reasonList.add(map);
        }
        adapter = new ReportOptionAdapter(this, reasonList, reasonOptions);
        expanfListView.setAdapter(adapter);
    }

    @Override
    protected void releaseResources() {

    }

    /**
     * Joins each non-empty selection with a comma in front of it; selections A, empty and B give
     * ",A,B".
     */
    private void submitReport() {
        progressDialog.show();
        StringBuilder reason = new StringBuilder();
        for (String temp : adapter.getSelected()) {
            if (!TextUtils.isEmpty(temp)) {
                reason.append(",").append(temp);
            }
        }
        // 其他 is added only when no listed reason was chosen and the other mark is shown, giving
        // ",其他" as the whole reason.
        if (!StringUtils.isNotEmpty(reason.toString()) && ivChoose.getVisibility() == View.VISIBLE) {
            reason.append(",").append("其他");
        }
        // An empty string here means nothing was chosen at all. The request is skipped and a toast
        // asks for at least one option.
        if (!TextUtils.isEmpty(reason.toString())) {
            ApiClient.getUserApi().reportUser(DeviceUtils.getParam(ReportNewActivity.this), reportId, reason.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<ResultBean>() {
                @Override
                public void onNext(ResultBean bean) {
                    progressDialog.hide();
                    // The activity closes on the first response; no success message is shown.
                    finish();
                }

                @Override
                public void onError(String msg) {
                    ToastUtils.showToast(ReportNewActivity.this, msg);
                    progressDialog.hide();
                }

                @Override
                public void onCompleted() {
                    progressDialog.hide();
                }

            });
        } else {
            ToastUtils.showToast(this, "至少选择一个选项");
            progressDialog.hide();
        }
    }

}

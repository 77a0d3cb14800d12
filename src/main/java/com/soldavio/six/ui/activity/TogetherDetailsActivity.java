/*
 * Shows one event and lets the user enrol or cancel. setListeners reads the extras, initView
 * builds the three adapters and click handlers, and initData calls loadDetail. loadDetail fetches
 * the event on an IO thread. showDetail then fills the views and recomputes isMe and isJoin, which
 * decide the enrol button's visibility, text and action. A successful enrol or cancel, and any
 * return from the registration list, call loadDetail again, so the state comes from the server
 * rather than being changed locally.
 */
package com.soldavio.six.ui.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.R;
import com.soldavio.six.adapter.TogetherJoinAvatarAdapter;
import com.soldavio.six.adapter.TogetherLeaveMsgAdapter;
import com.soldavio.six.adapter.TogetherSignAdapter;
import com.soldavio.six.bean.BooleanBean;
import com.soldavio.six.bean.ResultBean;
import com.soldavio.six.bean.TogetherDetailsBean;
import com.soldavio.six.image.ImageLoader;
import com.soldavio.six.net.ApiClient;
import com.soldavio.six.net.callback.ResponseObserver;
import com.soldavio.six.ui.activity.eventRegistration.EventRegistrationActivity;
import com.soldavio.six.ui.base.BaseActivity;
import com.soldavio.six.util.AppUtils;
import com.soldavio.six.util.SharedPrefsUtils;
import com.soldavio.six.util.ToastUtils;
import com.soldavio.six.util.TokenUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 活动详情: one event ("id" and "tag" extras), who signed up, the latest messages, and enrol or
 * cancel the enrolment. The publisher sees no enrol button.
 */
public class TogetherDetailsActivity extends BaseActivity {
    @BindView(R.id.iv_together_details_img)
    ImageView ivTogetherDetailsImg;
    @BindView(R.id.tv_together_details_title)
    TextView tvTogetherDetailsTitle;
    @BindView(R.id.tv_together_details_desc)
    TextView tvTogetherDetailsDesc;
    @BindView(R.id.tv_together_details_time)
    TextView tvTogetherDetailsTime;
    @BindView(R.id.tv_together_details_addr)
    TextView tvTogetherDetailsAddr;
    @BindView(R.id.ll_together_details_join)
    View llTogetherDetailsJoin;
    @BindView(R.id.tv_together_details_join_num)
    TextView tvTogetherDetailsJoinNum;
    @BindView(R.id.rv_together_details_join)
    RecyclerView rvTogetherDetailsJoin;
    @BindView(R.id.rv_together_details_msg)
    RecyclerView rvTogetherDetailsMsg;
    @BindView(R.id.lv_together_details_sign)
    ListView lvTogetherDetailsSign;
    @BindView(R.id.tv_together_details_enroll)
    TextView tvTogetherDetailsEnroll;

    /**
     * Event id from the "id" extra; sent with the detail, enrol and cancel requests and passed to
     * the registration list.
     */
    private String releaseId;
    /**
     * Used only by the detail request.
     */
    private String tag;
    /**
     * True when the signed-in user published the event; set by showDetail and false until the
     * first load.
     */
    private boolean isMe;
    /**
     * True when the user's phone is in the enrolment list; chooses between enroll and cancelEnroll
     * when the button is tapped.
     */
    private boolean isJoin;
    private TogetherJoinAvatarAdapter joinAdapter;
    private TogetherLeaveMsgAdapter msgAdapter;
    private TogetherSignAdapter signAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_together_details);
    }

    @Override
    protected void setListeners() {
        releaseId = getIntent().getStringExtra("id");
        tag = getIntent().getStringExtra("tag");
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTitleText("活动详情");
        enableBackButton(true);
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        joinAdapter = new TogetherJoinAvatarAdapter(new ArrayList<>(), screenSize, this);
        // Joined users' avatars scroll sideways in one row.
        rvTogetherDetailsJoin.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvTogetherDetailsJoin.setAdapter(joinAdapter);
        msgAdapter = new TogetherLeaveMsgAdapter(new ArrayList<>());
        rvTogetherDetailsMsg.setLayoutManager(new LinearLayoutManager(this));
        rvTogetherDetailsMsg.setAdapter(msgAdapter);
        signAdapter = new TogetherSignAdapter();
        lvTogetherDetailsSign.setAdapter(signAdapter);
        // The whole registration list, where a user who has not joined can also sign up.
        llTogetherDetailsJoin.setOnClickListener(v -> startActivityForResult(new Intent(this, EventRegistrationActivity.class)
                .putExtra("id", releaseId).putExtra("isJoin", isJoin).putExtra("isMe", isMe), 1));
        // isJoin is read at click time, so the action follows the last loaded detail; before the
        // first load it is false and a tap enrols.
        tvTogetherDetailsEnroll.setOnClickListener(v -> {
            if (isJoin) {
                cancelEnroll();
            } else {
                enroll();
            }
        });
    }

    @Override
    protected void initData() {
        loadDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The user may have signed up on the registration list.
        if (requestCode == 1) {
            // The result code is ignored, so any return with request code 1, even by Back,
            // reloads.
            loadDetail();
        }
    }

    private void loadDetail() {
        // Sends the token, id and tag; the answer is handled on the main thread.
        ApiClient.getTogetherApi().getSingleDateDetail(TokenUtil.getToken(this), releaseId, tag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<TogetherDetailsBean>() {
                    @Override
                    public void onSuccess(TogetherDetailsBean bean) {
                        // A reply without a result leaves the screen as it was.
                        if (bean.getResult() != null) {
                            showDetail(bean.getResult());
                        }
                    }

                    @Override
                    public void showError(String error) {
                        ToastUtils.show(TogetherDetailsActivity.this, error == null ? "获取活动详情失败..." : error);
                    }
                });
    }

    private void showDetail(TogetherDetailsBean.ResultBean detail) {
        // An empty userId never matches, so isMe stays false.
        isMe = !TextUtils.isEmpty(userId) && userId.equals(detail.getUid());
        List<TogetherDetailsBean.ResultBean.EnrollUserInfoBean> users = detail.getEnroll_user_info() == null
                ? new ArrayList<>() : detail.getEnroll_user_info();
        // The signed-in user has joined when the list holds their phone number.
        String phone = (String) SharedPrefsUtils.getValue(this, "phone_num", "");
        // Reset before the loop, so a reload after cancelling clears the old value.
        isJoin = false;
        for (TogetherDetailsBean.ResultBean.EnrollUserInfoBean user : users) {
            // An empty saved phone matches nobody; the loop checks every user even after a match.
            if (!TextUtils.isEmpty(phone) && phone.equals(user.getPhone())) {
                isJoin = true;
            }
        }
        tvTogetherDetailsTitle.setText(detail.getLabel());
        // The description gets a leading #, or is blank when empty.
        tvTogetherDetailsDesc.setText(TextUtils.isEmpty(detail.getDesc()) ? "" : "#" + detail.getDesc());
        // String.format would print "null" for a missing value, so empty text is passed instead.
        tvTogetherDetailsTime.setText(String.format("时间:  %s", TextUtils.isEmpty(detail.getTime()) ? "" : detail.getTime()));
        tvTogetherDetailsAddr.setText(String.format("地点:  %s", TextUtils.isEmpty(detail.getShow_addr()) ? "" : detail.getShow_addr()));
        if (!TextUtils.isEmpty(detail.getImage())) {
            // image may hold several comma-separated URLs, and only the first is loaded; with no
            // image the view keeps what it showed before.
            ImageLoader.loadImage(this, detail.getImage().split(",")[0], ivTogetherDetailsImg);
        }
        // The count is the size of the enrolment list; 3 users give "3人已报名".
        tvTogetherDetailsJoinNum.setText(String.format("%s人已报名", users.size()));
        // The same users list feeds both the avatar row and the sign list.
        joinAdapter.setNewData(users);
        signAdapter.setItems(users);
        // msgAdapter is given a List<Object> copy of the replies; a null reply list becomes empty.
        msgAdapter.setNewData(detail.getReply_list() == null ? new ArrayList<>() : new ArrayList<Object>(detail.getReply_list()));
        // GONE takes the button out of the layout for the publisher; the text follows isJoin.
        tvTogetherDetailsEnroll.setVisibility(isMe ? View.GONE : View.VISIBLE);
        tvTogetherDetailsEnroll.setText(isJoin ? "取消报名" : "报名");
    }

    private void enroll() {
        // The dialog is hidden in onCompleted.
        progressDialog.show();
        // Enrolling also sends the app version name; cancelling does not.
        ApiClient.getTogetherApi().enrollRelease(TokenUtil.getToken(this), releaseId, new AppUtils().getVersionName(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<BooleanBean>() {
                    @Override
                    public void onSuccess(BooleanBean bean) {
                        ToastUtils.show(TogetherDetailsActivity.this, "报名成功");
                        // The reload recomputes isJoin from server data, which changes the button
                        // to cancel.
                        loadDetail();
                    }

                    @Override
                    public void showError(String error) {
                        ToastUtils.show(TogetherDetailsActivity.this, error == null ? "报名失败..." : error);
                    }

                    @Override
                    public void onCompleted() {
                        progressDialog.hide();
                    }
                });
    }

    private void cancelEnroll() {
        progressDialog.show();
        ApiClient.getTogetherApi().cancelEnrollRelease(TokenUtil.getToken(this), releaseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean bean) {
                        ToastUtils.show(TogetherDetailsActivity.this, "已取消报名");
                        // Once the server list no longer holds the user's phone, the reload turns
                        // the button back to enrol.
                        loadDetail();
                    }

                    @Override
                    public void showError(String error) {
                        ToastUtils.show(TogetherDetailsActivity.this, error == null ? "取消报名失败..." : error);
                    }

                    @Override
                    public void onCompleted() {
                        progressDialog.hide();
                    }
                });
    }
}

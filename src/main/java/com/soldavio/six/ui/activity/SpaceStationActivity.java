/*
 * Fetches a stats record for the station screen and writes four of its counts into labels. The id
 * to show comes from the intent if one is given, otherwise from the stored login id, and it
 * decides whether the broom label stays visible. The request is sent through the user API on an IO
 * thread, and its callbacks run on the main thread, where the labels are filled in.
 */
package com.soldavio.six.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.R;
import com.soldavio.six.bean.SpaceStationBean;
import com.soldavio.six.net.ApiClient;
import com.soldavio.six.net.callback.BaseResponse;
import com.soldavio.six.net.callback.ResponseObserver;
import com.soldavio.six.ui.base.BaseActivity;
import com.soldavio.six.util.SharedPrefsUtils;
import com.soldavio.six.util.TokenUtil;
import com.soldavio.six.util.ToastUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SpaceStationActivity extends BaseActivity {
    @BindView(R.id.tv_space_throw)
    TextView tvSpaceThrow;
    @BindView(R.id.tv_space_remaining)
    TextView tvSpaceRemaining;
    @BindView(R.id.tv_space_clean)
    TextView tvSpaceClean;
    @BindView(R.id.tv_space_broom)
    TextView tvSpaceBroom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_station);
        ButterKnife.bind(this);
        enableBackButton(true);
        // Falls back to an empty string when no id is stored, so the comparison below still has a
        // non-null value to check against.
        String userId = (String) SharedPrefsUtils.getValue(this, "user_id", "");
        String otherId = getIntent().getStringExtra("user_id");
        setTitleText("宇宙空间站");
        // An intent id takes precedence; the broom label is hidden only when that id differs from
        // the stored one. With no intent id, all four labels stay visible.
        if (!TextUtils.isEmpty(otherId)) {
            if (!otherId.equals(userId)) {
                tvSpaceBroom.setVisibility(View.GONE);
            }
            loadSpaceStation(otherId);
        } else {
            loadSpaceStation(userId);
        }
    }

    /**
     * The request is built from the token alone, and observeOn(mainThread) lets the callbacks
     * touch the views directly.
     */
    private void loadSpaceStation(String userId) {
        ApiClient.getUserApi()
                .getUserTools(TokenUtil.getToken(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // Assumes the API hands back a SpaceStationBean; any other response type
                        // would throw ClassCastException here.
                        showStats((SpaceStationBean) baseResponse);
                    }

                    public void showStats(SpaceStationBean bean) {
                        SpaceStationBean.ResultBean result = bean.getResult();
                        // A null result leaves every label unchanged. Each count is also checked
                        // on its own, so an empty field keeps that label's previous text.
                        if (result != null) {
                            if (!TextUtils.isEmpty(result.getThrown_numbe())) {
                                tvSpaceThrow.setText("被扔粑粑数:  " + result.getThrown_numbe());
                            }
                            if (!TextUtils.isEmpty(result.getPoo())) {
                                tvSpaceRemaining.setText("剩余粑粑数:  " + result.getPoo());
                            }
                            if (!TextUtils.isEmpty(result.getBe_swept_num())) {
                                tvSpaceClean.setText("被清扫数:  " + result.getBe_swept_num());
                            }
                            if (!TextUtils.isEmpty(result.getBesom())) {
                                tvSpaceBroom.setText("剩余扫把数:  " + result.getBesom());
                            }
                        }
                    }

                    @Override
                    public void showError(String e) {
                        // Errors only raise a toast; the labels keep whatever they showed before.
                        ToastUtils.showToast(SpaceStationActivity.this, e);
                    }
                });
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

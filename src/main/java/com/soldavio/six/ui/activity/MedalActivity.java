/*
 * Shows a user's medals in a three-column grid and opens a tapped medal's icon in
 * ImagePagerActivity. initView() sets up the grid and adapter. initData() sends a single request
 * with the token and an optional to_uid, and the success callback passes the whole result to the
 * adapter in one call. The screen offers no paging or refresh.
 */
package com.soldavio.six.ui.activity;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.R;
import com.soldavio.six.adapter.MedalAdapter;
import com.soldavio.six.bean.MedalBean;
import com.soldavio.six.net.ApiClient;
import com.soldavio.six.net.callback.ResponseObserver;
import com.soldavio.six.ui.base.BaseActivity;
import com.soldavio.six.util.ToastUtils;
import com.soldavio.six.util.TokenUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的勋章: the avatar and the medals of the signed-in user, or of "toUid" when given. A medal
 * opens full screen.
 */
public class MedalActivity extends BaseActivity implements MedalAdapter.OnMedalClickListener {
    @BindView(R.id.rv_medal_list)
    RecyclerView rvMedalList;

    private MedalAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medal);
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTitleText("勋章");
        enableBackButton(true);
        adapter = new MedalAdapter(this);
        // Set before the adapter, so the head row gets the whole width.
        rvMedalList.setLayoutManager(new GridLayoutManager(this, 3));
        rvMedalList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("param", TokenUtil.getToken(this));
        String toUid = getIntent().getStringExtra("toUid");
        // An empty toUid is treated the same as a missing one.
        if (!TextUtils.isEmpty(toUid)) {
            map.put("to_uid", toUid);
        }
        ApiClient.getUserApi().getUserMedal(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<MedalBean>() {
                    @Override
                    public void onSuccess(MedalBean bean) {
                        adapter.setMedal(bean.getResult());
                    }

                    @Override
                    public void showError(String error) {
                        // A null error message falls back to a generic failure text.
                        ToastUtils.show(MedalActivity.this, error == null ? "获取勋章失败..." : error);
                    }
                });
    }

    @Override
    public void onMedalClick(MedalBean.ResultBean.ListBean medal) {
        // Tapping a medal that has no icon does nothing.
        if (!TextUtils.isEmpty(medal.getIcon())) {
            Point size = new Point();
            // The display's size in pixels, for example 1080x1920, becomes the ImagePagerSize, so
            // the icon is decoded no larger than the screen.
            getWindowManager().getDefaultDisplay().getSize(size);
            // A one-item list opened at position 0 makes the pager show a single page titled
            // "1/1".
            ImagePagerActivity.start(this, Collections.singletonList(medal.getIcon()), 0,
                    new ImagePagerActivity.ImagePagerSize(size.x, size.y));
        }
    }
}

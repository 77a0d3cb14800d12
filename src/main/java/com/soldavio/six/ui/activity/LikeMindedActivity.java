/*
 * Lists users matching an interest filter in a pull-to-refresh, load-more list. The first load and
 * both swipe gestures go through loadUsers(). It builds the request from the token, current page,
 * app version and the intent's filters, then on success appends to the shared users list and hands
 * that list to the adapter. page holds the next page to request and returns to 1 on refresh.
 * Tapping a user's uid opens UserDataActivity.
 */
package com.soldavio.six.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.soldavio.six.R;
import com.soldavio.six.adapter.LikeMindedAdapter;
import com.soldavio.six.bean.LikeMindedBean;
import com.soldavio.six.net.ApiClient;
import com.soldavio.six.net.callback.ResponseObserver;
import com.soldavio.six.ui.base.BaseActivity;
import com.soldavio.six.util.AppUtils;
import com.soldavio.six.util.ToastUtils;
import com.soldavio.six.util.TokenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 志同道合: users found by the interest filter. "mode" is MODE_CHAT (聊天) or MODE_MEET with
 * "type" 1 交友, 2 商务, 3 娱乐; "gender", "age" and "city" are the filter of the contacts tab.
 */
public class LikeMindedActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, LikeMindedAdapter.OnUidClickListener {
    public static final int MODE_CHAT = 0;
    public static final int MODE_MEET = 1;

    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.sll_like_minded_load)
    SwipeToLoadLayout sllLikeMindedLoad;

    private LikeMindedAdapter adapter;
    /**
     * A single list holds all pages. A refresh clears it only when its response arrives, so the
     * old rows stay visible until then.
     */
    private final List<LikeMindedBean.ResultBean> users = new ArrayList<>();
    private int mode;
    private int type;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like_minded);
    }

    @Override
    protected void setListeners() {
        mode = getIntent().getIntExtra("mode", MODE_CHAT);
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        enableBackButton(true);
        // Any mode other than MODE_CHAT is titled by type: 2 is 商务, 3 is 娱乐, and anything else,
        // including 1 and a missing 0, is 交友.
        setTitleText(mode == MODE_CHAT ? "聊天" : type == 2 ? "商务" : type == 3 ? "娱乐" : "交友");
        adapter = new LikeMindedAdapter(this, mode);
        adapter.setListener(this);
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        swipeTarget.setAdapter(adapter);
        sllLikeMindedLoad.setOnRefreshListener(this);
        sllLikeMindedLoad.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        loadUsers(true);
    }

    @Override
    public void onRefresh() {
        loadUsers(true);
    }

    @Override
    public void onLoadMore() {
        loadUsers(false);
    }

    @Override
    public void onUidClick(String uid) {
        // A null or empty uid opens nothing.
        if (!TextUtils.isEmpty(uid)) {
            startActivity(new Intent(this, UserDataActivity.class).putExtra("uid", uid));
        }
    }

    private void loadUsers(final boolean refresh) {
        if (refresh) {
            // A refresh restarts at page 1. A load-more sends whatever page the last successful
            // response left behind.
            page = 1;
        }
        Map<String, String> map = new HashMap<>();
        map.put("param", TokenUtil.getToken(this));
        map.put("pn", String.valueOf(page));
        map.put("app_version", new AppUtils().getVersionName(this));
        // type is sent only in meet mode, so chat requests carry no type at all.
        if (mode == MODE_MEET) {
            map.put("type", String.valueOf(type));
        }
        // The server's sex parameter is filled from the gender extra. Filters that are unset are
        // left out of the map entirely.
        putFilter(map, "sex", "gender");
        putFilter(map, "age", "age");
        putFilter(map, "city", "city");
        ApiClient.getUserApi().filterInterestedUsers(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<LikeMindedBean>() {
                    @Override
                    public void onSuccess(LikeMindedBean bean) {
                        // Because clearing happens here, after the response, a failed refresh
                        // keeps the previous rows.
                        if (refresh) {
                            users.clear();
                        }
                        // The page moves on only after a page that held users.
                        if (bean.getResult() != null && !bean.getResult().isEmpty()) {
                            users.addAll(bean.getResult());
                            // For example, a refresh returning 10 users moves page to 2. A later
                            // empty page leaves it at 2, so the next load-more asks for page 2
                            // again.
                            page++;
                        }
                        adapter.setItems(users);
                    }

                    @Override
                    public void showError(String error) {
                        // A null error message falls back to a generic failure text.
                        ToastUtils.show(LikeMindedActivity.this, error == null ? "获取列表失败..." : error);
                    }

                    @Override
                    public void onCompleted() {
                        // Each spinner is stopped only if it is running, so the same callback
                        // serves both refresh and load-more requests.
                        if (sllLikeMindedLoad.isRefreshing()) sllLikeMindedLoad.setRefreshing(false);
                        if (sllLikeMindedLoad.isLoadingMore()) sllLikeMindedLoad.setLoadingMore(false);
                    }
                });
    }

    /**
     * Sends a filter only when the contacts tab has set it.
     */
    private void putFilter(Map<String, String> map, String field, String extra) {
        // The extra is read on every call, so each page sends the same filter as the first.
        String value = getIntent().getStringExtra(extra);
        if (!TextUtils.isEmpty(value)) {
            map.put(field, value);
        }
    }
}

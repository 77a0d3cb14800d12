/*
 * Shows the public list of together posts with a horizontal row of label tabs, pull-to-refresh,
 * load-more and a filter screen. loadList builds its request from shared state (pageNum, label,
 * city, age and gender), which the tab listener, onRefresh, onLoadMore and onActivityResult each
 * set before calling it. loadList(1) clears the adapter before sending, and loadList(0) appends. A
 * page of 10 or more results advances pageNum and keeps load-more on, while a shorter page turns
 * load-more off. Both started activities use request code 1, onActivityResult tells result codes
 * 100 and 200 apart, and requests in subscriptions are cancelled in onDestroyView.
 */
package com.soldavio.six.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.soldavio.six.R;
import com.soldavio.six.adapter.TogetherContentAdapter;
import com.soldavio.six.adapter.TogetherTitleAdapter;
import com.soldavio.six.bean.TogetherConentBean;
import com.soldavio.six.net.ApiClient;
import com.soldavio.six.api.TogetherApi;
import com.soldavio.six.net.callback.ResponseObserver;
import com.soldavio.six.ui.activity.SubmitTogetherActivity;
import com.soldavio.six.ui.activity.TogetherDetailsActivity;
import com.soldavio.six.ui.activity.TogetherFilterActivity;
import com.soldavio.six.util.ToastUtils;
import com.soldavio.six.util.TokenUtil;
import com.soldavio.six.event.SimpleNotifier;
import com.soldavio.six.util.log.Logger;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SocialAffairFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.srl_together_refresh)
    SwipeRefreshLayout srlTogetherRefresh;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.sll_together_load)
    SwipeToLoadLayout sllTogetherLoad;
    Unbinder binder;
    @BindView(R.id.rv_together_title)
    RecyclerView rvTogetherTitle;
    @BindView(R.id.iv_together_empty)
    ImageView ivTogetherEmpty;
    @BindView(R.id.together_ctl_title)
    CollapsingToolbarLayout togetherCtlTitle;
    @BindView(R.id.together_tb_toolbar)
    Toolbar togetherTbToolbar;
    @BindView(R.id.together_abl_appbar)
    AppBarLayout togetherAblAppbar;
    private ProgressDialog progressDialog;
    private View rootView;
    /**
     * Next page to request. loadList never resets it, so each caller that reloads sets it to 1
     * first.
     */
    private int pageNum = 1;
    /**
     * While the label is "全部", loadList sends no "label" parameter.
     */
    private String label = "全部";
    /**
     * age, city and gender are filters from TogetherFilterActivity; a null or empty value leaves
     * the parameter out.
     */
    private String age;
    private String city;
    private String gender;
    private TogetherContentAdapter contentAdapter;
    // The list requests still running; cancelled when the view they fill is destroyed.
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.social_affair, null);
        binder = ButterKnife.bind(this, rootView);
        progressDialog = new ProgressDialog(getContext());
        rvTogetherTitle.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        TogetherTitleAdapter titleAdapter = new TogetherTitleAdapter(getContext());
        rvTogetherTitle.setAdapter(titleAdapter);
        titleAdapter.setOnTitleSelectedListener(new TogetherTitleAdapter.OnTitleSelectedListener() {
            @Override
            public void onTitleSelected(String title) {
                // Changing the tab keeps the city, age and gender filters and restarts from page
                // 1.
                label = title;
                progressDialog.show();
                pageNum = 1;
                loadList(1);
            }
        });
        swipeTarget.setLayoutManager(new LinearLayoutManager(getContext()));

        contentAdapter = new TogetherContentAdapter(getContext());
        contentAdapter.setOnContentActionListener(new TogetherContentAdapter.OnContentActionListener() {
            @Override
            public void onItemClick(String id, String title) {
                Intent intent = new Intent(getContext(), TogetherDetailsActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }

            @Override
            public void onDeleteClick(String id, String title) {

            }
        });
        swipeTarget.setAdapter(contentAdapter);
        progressDialog.show();
        loadList(1);
        sllTogetherLoad.setOnLoadMoreListener(this);
        srlTogetherRefresh.setOnRefreshListener(this);
        // The SwipeToLoadLayout is used only for load-more; pull-to-refresh comes from
        // srlTogetherRefresh, which calls onRefresh.
        sllTogetherLoad.setRefreshEnabled(false);
        return rootView;
    }

    private void loadList(int type) {
        TogetherApi togetherApi = ApiClient.getTogetherApi();
        Map<String, String> params = new HashMap<>();
        params.put("param", TokenUtil.getToken(getContext()));
        params.put("pn", "" + pageNum);
        if (!label.equals("全部")) {
            params.put("label", label);
        }
        Logger.logDebug("table------" + label);
        if (!TextUtils.isEmpty(city)) {
            params.put("city", city);
            Logger.logDebug("main-city:" + city);
        }
        if (!TextUtils.isEmpty(age)) {
            params.put("age", age);
            Logger.logDebug("main-age:" + age);
        }
        if (!TextUtils.isEmpty(gender)) {
            // Maps gender text to the "sex" value, so "女" sends "1"; any other non-empty text
            // sends no "sex".
            switch (gender) {
                case "男":
                    params.put("sex", "0");
                    break;
                case "女":
                    params.put("sex", "1");
                    break;
                case "男女不限":
                    params.put("sex", "2");
                    break;
                default:
                    break;
            }
        }
        // Clearing happens before the request, so the list is empty while a reload is in flight.
        if (type == 1) {
            contentAdapter.clear();
        }
        subscriptions.add(togetherApi.getActiveEnrollDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<TogetherConentBean>() {
                    @Override
                    public void onSuccess(TogetherConentBean bean) {
                        // A successful page undoes the empty state that onEmpty may have set.
                        if (ivTogetherEmpty.getVisibility() == View.VISIBLE) {
                            ivTogetherEmpty.setVisibility(View.GONE);
                        }
                        if (srlTogetherRefresh.getVisibility() == View.GONE) {
                            srlTogetherRefresh.setVisibility(View.VISIBLE);
                        }
                        contentAdapter.addItems(bean.getResult());
                        if (sllTogetherLoad.isLoadingMore()) {
                            sllTogetherLoad.setLoadingMore(false);
                        }
                        // With 10 results, pageNum goes from 1 to 2 and load-more stays on. With
                        // 7, load-more is switched off and pageNum stays where it was.
                        if (bean.getResult().size() < 10) {
                            sllTogetherLoad.setLoadMoreEnabled(false);
                        } else {
                            if (!sllTogetherLoad.isLoadMoreEnabled()) {
                                sllTogetherLoad.setLoadMoreEnabled(true);
                            }
                            pageNum++;
                        }
                    }

                    @Override
                    public void showError(String detailMsg) {
                        ToastUtils.show(getContext(), detailMsg);
                    }

                    // Stops the progress dialog, the load-more indicator and the refresh spinner
                    // whatever the outcome was.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        progressDialog.hide();
                        if (sllTogetherLoad.isLoadingMore()) {
                            sllTogetherLoad.setLoadingMore(false);
                        }
                        if (srlTogetherRefresh.isRefreshing()) {
                            srlTogetherRefresh.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onRetry() {
                        super.onRetry();
                        progressDialog.hide();
                        contentAdapter.clear();
                        contentAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onEmpty() {
                        super.onEmpty();
                        // The empty image replaces the list only while pageNum is still 1, meaning
                        // no page has loaded since the last reset; an empty later page leaves the
                        // list as it is.
                        if (pageNum == 1) {
                            ivTogetherEmpty.setVisibility(View.VISIBLE);
                            srlTogetherRefresh.setVisibility(View.GONE);
                        }
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending requests before unbind so no callback reaches the unbound views; the
        // composite stays usable for a new view.
        subscriptions.clear();
        binder.unbind();
    }

    @Override
    public void onLoadMore() {
        loadList(0);
    }

    @Override
    public void onRefresh() {
        // Refresh drops the city, age and gender filters but keeps the selected label.
        pageNum = 1;
        city = "";
        age = "";
        gender = "";
        loadList(1);
    }

    /**
     * Both screens are started with request code 1, and onActivityResult tells them apart only by
     * result code.
     */
    @OnClick({R.id.together_iv_submit, R.id.together_tv_filter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.together_iv_submit:
                startActivityForResult(new Intent(getContext(), SubmitTogetherActivity.class), 1);
                break;
            case R.id.together_tv_filter:
                startActivityForResult(new Intent(getContext(), TogetherFilterActivity.class), 1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Result code 100 notifies SimpleNotifier listeners and reloads page 1 with the
            // current filters.
            if (resultCode == 100) {
                pageNum = 1;
                SimpleNotifier.getInstance().dispatchEvent();
                loadList(1);
            } else if (resultCode == 200) {
                // Filters are cleared first; getStringExtra returns null for a missing extra,
                // which loadList treats as no filter.
                city = "";
                age = "";
                gender = "";
                if (data != null) {
                    String[] str = data.getStringArrayExtra("city");
                    gender = data.getStringExtra("gender");
                    age = data.getStringExtra("age");
                    if (str != null) {
                        // The city array needs at least three elements. When the first two are
                        // equal the first is dropped, so {"A","A","B"} gives "AB" while
                        // {"P","C","D"} gives "PCD".
                        if (str[0].equals(str[1])) {
                            city = str[1] + str[2];
                        } else {
                            city = str[0] + str[1] + str[2];
                        }
                    }
                }
                // Hidden again by onCompleted or onRetry of the request loadList starts.
                progressDialog.show();
                pageNum = 1;
                loadList(1);
            }
        }
    }
}

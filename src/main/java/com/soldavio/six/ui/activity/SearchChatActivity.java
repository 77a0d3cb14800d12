/*
 * Searches users on the server. Both the keyboard's search key and the search button call search.
 * search trims the keyword and sends it over the message API, together with the token and the app
 * version, on an IO thread; the results reach the adapter on the main thread. The adapter reports
 * a chosen uid through onUidSelected, which opens UserDataActivity with it.
 */
package com.soldavio.six.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldavio.six.R;
import com.soldavio.six.adapter.SearchOnLineAdapter;
import com.soldavio.six.bean.SearchBean;
import com.soldavio.six.net.ApiClient;
import com.soldavio.six.net.callback.ResponseObserver;
import com.soldavio.six.ui.base.BaseActivity;
import com.soldavio.six.util.AppUtils;
import com.soldavio.six.util.ToastUtils;
import com.soldavio.six.util.TokenUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 找人 画面 (the message menu's "add"): finds users on the server by a keyword and opens the
 * profile of the one picked, from where they can be added or chatted with.
 */
public class SearchChatActivity extends BaseActivity implements SearchOnLineAdapter.OnUidSelectedListener {
    @BindView(R.id.et_search_online)
    EditText etSearchOnline;
    @BindView(R.id.rv_search_online)
    RecyclerView rvSearchOnline;

    /**
     * Created with this activity as its listener, so a tapped row calls onUidSelected.
     */
    private SearchOnLineAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_chat);
        ButterKnife.bind(this);
        setTitleText("找人");
        enableBackButton(true);
        adapter = new SearchOnLineAdapter(this);
        rvSearchOnline.setLayoutManager(new LinearLayoutManager(this));
        rvSearchOnline.setAdapter(adapter);
        etSearchOnline.setOnEditorActionListener(this::onEditorAction);
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Only IME_ACTION_SEARCH starts a search; returning false for other actions leaves them to
        // the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
            return true;
        }
        return false;
    }

    @OnClick(R.id.tv_search_online)
    public void onViewClicked(View view) {
        search();
    }

    private void search() {
        // After trim, a keyword made only of spaces counts as empty and is not sent.
        final String keyword = etSearchOnline.getText().toString().trim();
        if (keyword.isEmpty()) {
            ToastUtils.showToast(this, "请输入搜索内容");
            return;
        }
        // The request runs on the IO scheduler and its callbacks run on the main thread, where
        // they may touch the adapter.
        ApiClient.getMessageApi().searchUsers(keyword, TokenUtil.getToken(this), new AppUtils().getVersionName(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SearchBean>() {
                    @Override
                    public void onSuccess(SearchBean response) {
                        // A null or empty result list shows the same empty state as onEmpty.
                        if (response.getResult() == null || response.getResult().isEmpty()) {
                            adapter.showEmpty();
                        } else {
                            // keyword is final, so this later callback passes on exactly the text
                            // that was sent.
                            adapter.setResults(response.getResult(), keyword);
                        }
                    }

                    @Override
                    public void onEmpty() {
                        adapter.showEmpty();
                    }
                });
    }

    @Override
    public void onUidSelected(String uid) {
        startActivity(new Intent(this, UserDataActivity.class).putExtra("uid", uid));
    }
}

/*
 * Shows a paged list of social posts (招呼) for another user passed as uid, or for the user whose id
 * is stored as user_id. A page of fewer than ten items counts as the last page. onAdd drives every
 * load. Refresh and the reload button start from page 1, and swiping up asks for the next page.
 * Each response decides whether more pages can load and whether the list or the empty image is
 * shown. On the user's own list, items can be deleted after a dialog; a successful delete reloads
 * page 1 and dispatches a SimpleNotifier event.
 */
package com.soldavio.six.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import kotlin.Unit;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.soldavio.six.R;
import com.soldavio.six.net.ApiClient;
import com.soldavio.six.api.UserApi;
import com.soldavio.six.adapter.TogetherContentAdapter;
import com.soldavio.six.util.ToastUtils;
import com.soldavio.six.util.AppUtils;
import com.soldavio.six.util.GiftDialogManager;
import com.soldavio.six.util.TokenUtil;
import com.soldavio.six.util.SharedPrefsUtils;
import com.soldavio.six.bean.TogetherConentBean;
import com.soldavio.six.event.SimpleNotifier;
import com.soldavio.six.net.callback.BaseResponse;
import com.soldavio.six.net.callback.ResponseObserver;
import com.soldavio.six.ui.base.BaseActivity;

import java.util.HashMap;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * "我的社交招呼"
 */

public class SocialActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {


    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;

    @BindView(R.id.sll_social_load)
    SwipeToLoadLayout sllSocialLoad;

    @BindView(R.id.iv_social_empty)
    ImageView ivSocialEmpty;
    private TogetherContentAdapter adapter;
    //获取是否是自己
    private boolean isSelf = false;
    /**
     * Sent as to_uid on each load when non-empty.
     */
    private String uid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social);
        ButterKnife.bind(this);
        enableBackButton(true);
        setTitleText("社交活动");
        String id = (String) SharedPrefsUtils.getValue(this, "user_id", "");
        uid = getIntent().getStringExtra("uid");
        if (TextUtils.isEmpty(uid)) {
            isSelf = true;
        } else {
            if (uid.equals(id)) {
                isSelf = true;
            }
        }

        adapter = new TogetherContentAdapter(this);

        //如果是自己的招呼 可以删除招呼
        if (isSelf) {
            adapter.setDeleteMode(true);
        }

        adapter.setOnContentActionListener(new TogetherContentAdapter.OnContentActionListener() {
            @Override
            public void onItemClick(String tId, String vip) {
                // The detail screen gets the post id as "id" and its vip flag as "tag".
                Intent intent = new Intent(SocialActivity.this, TogetherDetailsActivity.class);
                intent.putExtra("id", tId);
                intent.putExtra("tag", vip);
                startActivity(intent);

            }

            @Override
            public void onDeleteClick(final String tId, final String vip) {
                // A vip flag of "0" gets a plain yes/no dialog, and any other value gets
                // GiftDialogManager's delete dialog; both paths end in deleteTogether.
                if ("0".equals(vip)) {
                    new AlertDialog.Builder(SocialActivity.this)
                            .setTitle("确认")
                            .setMessage("确定删除吗？")
                            .setPositiveButton("是", (d, i) -> confirmDelete(tId, d, i))
                            .setNegativeButton("否", null)
                            .show();
                } else {
                    GiftDialogManager.INSTANCE.showDeleteDialog(SocialActivity.this, () -> deleteItem(tId));
                }
            }

            private void confirmDelete(String tId, DialogInterface dialog, int which) {
                deleteTogether(tId);
            }

            // Returns null to satisfy the Unit return type of the callback passed to the dialog
            // manager.
            private Unit deleteItem(String tId) {
                deleteTogether(tId);
                return null;
            }
        });


        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        swipeTarget.setAdapter(adapter);
        sllSocialLoad.setOnLoadMoreListener(this);
        sllSocialLoad.setOnRefreshListener(this);

        // The first load runs as a reload, so it starts at page 1.
        onAdd(1);
    }

    /**
     * Next page to request: set to 1 by each reload and advanced only after a full page arrives,
     * so a short or empty page leaves it in place.
     */
    int pageNum = 1;

    // refreshMode 1 reloads from the first page, 0 appends the next page
    private void onAdd(final int refreshMode) {


        if (refreshMode == 1) {
            pageNum = 1;
        }

        UserApi api = ApiClient.getUserApi();

        // Token as "param", page as "pn", the app version, and to_uid only when a uid was passed.
        HashMap<String, String> map = new HashMap<>();
        map.put("param", TokenUtil.getToken(this));
        map.put("pn", pageNum + "");
        map.put("app_version", new AppUtils().getVersionName(this));
        if (!TextUtils.isEmpty(uid)) {
            map.put("to_uid", uid);
        }
        api.getMyReleaseDate(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The response is cast to TogetherConentBean before its items are read.
                        TogetherConentBean bean = (TogetherConentBean) response;
                        // A success restores the list over the empty image that an earlier empty
                        // reload may have shown.
                        if (sllSocialLoad.getVisibility() == View.GONE) {
                            sllSocialLoad.setVisibility(View.VISIBLE);
                        }
                        if (ivSocialEmpty.getVisibility() == View.VISIBLE) {
                            ivSocialEmpty.setVisibility(View.GONE);
                        }
                        // A reload clears old items only once new data has arrived, so they stay
                        // visible until the new page is ready.
                        if (refreshMode == 1) {
                            adapter.clear();
                        }
                        adapter.addItems(bean.getResult());
                        // Fewer than ten items marks the last page: spinners stop and load-more is
                        // turned off. Page 1 with 10 items moves pageNum to 2; page 2 with 4 items
                        // disables load-more, and pageNum stays 2 until the next reload sets it
                        // back to 1.
                        if (bean.getResult().size() < 10) {
                            if (sllSocialLoad.isLoadingMore()) {
                                sllSocialLoad.setLoadingMore(false);
                            }
                            if (sllSocialLoad.isRefreshing()) {
                                sllSocialLoad.setRefreshing(false);
                            }
                            sllSocialLoad.setLoadMoreEnabled(false);
                        } else {
                            // A full page turns load-more back on, which a reload needs after an
                            // earlier short page disabled it.
                            if (!sllSocialLoad.isLoadMoreEnabled()) {
                                sllSocialLoad.setLoadMoreEnabled(true);
                            }
                            pageNum++;
                        }
                    }

                    @Override
                    public void showError(String error) {
                        ToastUtils.show(SocialActivity.this, error);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Stops whichever spinner is still running once the request completes.
                        if (sllSocialLoad.isLoadingMore()) {
                            sllSocialLoad.setLoadingMore(false);
                        }
                        if (sllSocialLoad.isRefreshing()) {
                            sllSocialLoad.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onRetry() {
                        super.onRetry();
                        adapter.clear();
                    }

                    @Override
                    public void onEmpty() {
                        // An empty reload clears the list and swaps it for the empty image; a
                        // later success swaps them back. An empty load-more keeps the items.
                        super.onEmpty();
                        if (refreshMode == 0) {
                            sllSocialLoad.setLoadMoreEnabled(false);
                            return;
                        }
                        adapter.clear();
                        //如果空就隐藏列表 显示无内容的图片
                        if (sllSocialLoad.getVisibility() == View.VISIBLE) {
                            sllSocialLoad.setVisibility(View.GONE);
                        }
                        if (ivSocialEmpty.getVisibility() == View.GONE) {
                            ivSocialEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                });

    }

    private void deleteTogether(String id) {

        // Hidden again in showError and in onCompleted.
        progressDialog.show();

        String token = TokenUtil.getToken(this);

        ApiClient.getTogetherApi()
                .setMyReleaseDate(token, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Reloading from page 1 removes the deleted item from the list; the
                        // dispatched event lets other SimpleNotifier listeners react.
                        SocialActivity.this.onAdd(1);
                        SimpleNotifier.getInstance().dispatchEvent();
                    }

                    @Override
                    public void showError(String error) {
                        ToastUtils.show(SocialActivity.this, error);
                        progressDialog.hide();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        progressDialog.hide();
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // Swiping up asks for the page stored in pageNum without clearing the list.
        onAdd(0);
    }

    @Override
    public void onRefresh() {
        onAdd(1);
    }


    @OnClick(R.id.tv_social_reload)
    public void onViewClicked() {
        // The reload button on the empty image starts again from page 1.
        onAdd(1);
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

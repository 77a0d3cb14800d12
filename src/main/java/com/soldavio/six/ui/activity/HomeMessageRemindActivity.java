/*
 * Shows the user's messages in a paged list with pull-to-refresh and load-more, fetching each page
 * through the API on the io scheduler and handling results on the main thread. The page field is
 * shared by every load: a refresh resets it to 1, each successful page raises it, and the empty
 * callback reads it to decide whether to show the empty image. After every successful page,
 * onReport marks messages read on the server and drops the cached "message_num" and
 * "message_avatar" preferences. The "清空" button clears all messages, and adapter clicks open a
 * user profile or a circle detail screen.
 */
package com.soldavio.six.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.soldavio.six.R;
import com.soldavio.six.adapter.MessageAdapter;
import com.soldavio.six.bean.MsgBean;
import com.soldavio.six.bean.ResultBean;
import com.soldavio.six.net.ApiClient;
import com.soldavio.six.net.callback.BaseResponse;
import com.soldavio.six.net.callback.ResponseObserver;
import com.soldavio.six.ui.activity.circleDetails.CircleDetailsActivity;
import com.soldavio.six.ui.base.BaseActivity;
import com.soldavio.six.util.SharedPrefsUtils;
import com.soldavio.six.util.TokenUtil;
import com.soldavio.six.util.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 消息
 */
public class HomeMessageRemindActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener, MessageAdapter.MessageClickListener {

    private MessageAdapter messageAdapter;
    /**
     * Next page to request, starting at 1; for example the first load sends "1" and leaves it at
     * 2, so a load-more then asks for "2" until a refresh resets it.
     */
    private int page = 1;

    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.sll_message_load)
    SwipeToLoadLayout sllMessageLoad;
    @BindView(R.id.iv_message_empty)
    ImageView ivMessageEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_message_remind);
    }

    @Override
    protected void initView() {
        // Binding must come before any use of the annotated fields below, which are null until
        // then.
        ButterKnife.bind(this);

        enableBackButton(true);
        setTitleText("新消息");
        setMoreButtons(0, 0, "清空", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAllMessages();
            }
        });
        // The activity handles both swipe callbacks, and each ends in loadMessages with a
        // different refresh flag.
        sllMessageLoad.setOnLoadMoreListener(this);
        sllMessageLoad.setOnRefreshListener(this);

        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new MessageAdapter(this);
        // The listener routes avatar and content taps back to onAvatarClick and onContentClick.
        messageAdapter.setListener(this);
        swipeTarget.setAdapter(messageAdapter);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initData() {
        // The first load counts as a refresh, so it starts from page 1.
        loadMessages(true);
    }

    //新消息上报
    private void onReport() {
        // On success the cached unread count and avatar are removed; a failure is ignored and
        // leaves them in place.
        ApiClient.getWonderfulApi().setMsgRead(TokenUtil.getToken(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        handleResponse((ResultBean) response);
                    }

                    public void handleResponse(ResultBean bean) {
                        SharedPrefsUtils.removeValue(HomeMessageRemindActivity.this, "message_num");
                        SharedPrefsUtils.removeValue(HomeMessageRemindActivity.this, "message_avatar");
                    }

                    @Override
                    public void showError(String errorMsg) {

                    }
                });
    }

    //加载消息
    private void loadMessages(final boolean refresh) {
        if (refresh) {
            page = 1;
        }
        // The dialog is shown only for loads not started by a swipe gesture, such as the first
        // load or a retry, since the swipe layout is already in its refreshing or loading-more
        // state.
        if (!sllMessageLoad.isLoadingMore()&&!sllMessageLoad.isRefreshing()){
            progressDialog.show();
        }
        ApiClient.getWonderfulApi().getUserMsg(TokenUtil.getToken(this), page + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        handleResponse((MsgBean) response);
                    }

                    public void handleResponse(MsgBean bean) {
                        // Undoes the hidden list and visible empty image left by an earlier empty
                        // result or a clear.
                        if (sllMessageLoad.getVisibility()==View.GONE){
                            sllMessageLoad.setVisibility(View.VISIBLE);
                        }
                        if (ivMessageEmpty.getVisibility() == View.VISIBLE) {
                            ivMessageEmpty.setVisibility(View.GONE);
                        }
                        // The refresh flag lets the adapter tell a first page from a later page.
                        messageAdapter.updateMessages(refresh, bean.getResult().getList());
                        // Raised only after a successful page, so a failed or empty load asks for
                        // the same page again next time.
                        page++;
                        onReport();
                    }

                    @Override
                    public void onEmpty() {
                        super.onEmpty();
                        // Only an empty first page means there are no messages; for example, an
                        // empty page 3 during load-more leaves the loaded list on screen.
                        if (page == 1) {
                            sllMessageLoad.setVisibility(View.GONE);
                            ivMessageEmpty.setVisibility(View.VISIBLE);
                            SharedPrefsUtils.removeValue(HomeMessageRemindActivity.this, "message_num");
                            SharedPrefsUtils.removeValue(HomeMessageRemindActivity.this, "message_avatar");
                        }
                    }

                    @Override
                    public void showError(String errorMsg) {
                        ToastUtils.showToast(HomeMessageRemindActivity.this, errorMsg);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Hides the dialog and stops whichever swipe indicator is running, so the
                        // layout can take the next gesture.
                        progressDialog.hide();
                        if (sllMessageLoad.isRefreshing()) {
                            sllMessageLoad.setRefreshing(false);
                        }
                        if (sllMessageLoad.isLoadingMore()) {
                            sllMessageLoad.setLoadingMore(false);
                        }
                    }
                });
    }

    //清空消息
    private void clearAllMessages() {
        progressDialog.show();
        ApiClient.getWonderfulApi().clearMyMsg(TokenUtil.getToken(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        handleResponse((ResultBean) response);
                    }

                    public void handleResponse(ResultBean bean) {
                        ToastUtils.showToast(HomeMessageRemindActivity.this, "消息已清空");
                        // Only the views are switched; the adapter keeps its items and page is not
                        // reset, and a later successful load shows the list again.
                        sllMessageLoad.setVisibility(View.GONE);
                        ivMessageEmpty.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void showError(String errorMsg) {
                        ToastUtils.showToast(HomeMessageRemindActivity.this, errorMsg);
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
        loadMessages(false);
    }

    @Override
    public void onRefresh() {
        loadMessages(true);
    }

    @Override
    public void onAvatarClick(String uid) {
        // The profile screen receives the clicked user's id under the "uid" extra.
        startActivity(new Intent(this, UserDataActivity.class).putExtra("uid", uid));
    }

    @Override
    public void onContentClick(String id) {
        // The detail screen receives the clicked content id under the "id" extra.
        startActivity(new Intent(this, CircleDetailsActivity.class).putExtra("id", id));
    }

    /**
     * Retry reloads from page 1 as a refresh.
     */
    @OnClick(R.id.tv_retry)
    public void onViewClicked() {
        loadMessages(true);
    }
}

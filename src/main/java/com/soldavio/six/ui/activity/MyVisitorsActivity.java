/*
 * Pages the current user's visitor list from the user API into a RecyclerView with pull-to-refresh
 * and load-more, and deletes visitor records one at a time or all at once. The initial load and
 * refresh call loadVisitors(1), and load-more calls loadVisitors(0); all of them share the page
 * field, which a refresh resets and each full page advances. deleteVisitors is reached from the
 * toolbar clear button with a null id, or from a long-press with the row's id and adapter
 * position. Both requests run on the io scheduler and deliver results on the main thread, where
 * the adapter and loading indicators are updated.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.soldavio.six.R;
import com.soldavio.six.net.ApiClient;
import com.soldavio.six.adapter.VisitorsAdapter;
import com.soldavio.six.bean.ResultBean;
import com.soldavio.six.bean.VisitorsBean;
import com.soldavio.six.net.callback.BaseResponse;
import com.soldavio.six.net.callback.ResponseObserver;
import com.soldavio.six.ui.base.BaseActivity;
import com.soldavio.six.util.ToastUtils;
import com.soldavio.six.util.TokenUtil;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyVisitorsActivity extends BaseActivity implements OnLoadMoreListener,OnRefreshListener,VisitorsAdapter.VisitorListener {
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.sll_visitors_load)
    SwipeToLoadLayout sllVisitorsLoad;

    private VisitorsAdapter adapter;
    /**
     * Next page number to request, sent as a string. loadVisitors(1) resets it to 1, and it only
     * grows after a full page: a first response of 10 items makes it 2, so the next load-more asks
     * for page 2.
     */
    int page = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.soldavio.six.R.layout.activity_my_visitors);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        enableBackButton(true);
        setTitleText("我的访客");
        // Asks for confirmation before clearing; a null id sends deleteVisitors down its
        // all-records branch, where the position argument is not read.
        setMoreButtons(0, 0, "清空", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(MyVisitorsActivity.this)
                        .setTitle("确定清除访客记录么")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteVisitors(null,0);
                            }
                        })
                        .setNegativeButton("否",null)
                        .show();
            }
        });
        adapter = new VisitorsAdapter(this);
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        swipeTarget.setAdapter(adapter);
        sllVisitorsLoad.setOnLoadMoreListener(this);
        sllVisitorsLoad.setOnRefreshListener(this);
        // Routes item taps and long-presses from the adapter to onVisitorClick and
        // onVisitorLongClick below.
        adapter.setListener(this);
    }

    @Override
    protected void initData() {
        // The dialog is hidden again in the request's onCompleted, which also runs for refresh and
        // load-more requests.
        progressDialog.show();
        loadVisitors(1);
    }

    // reset == 1 starts again from the first page and replaces the list
    private void loadVisitors(final int reset) {
        if(1==reset){
            page = 1;
        }
        ApiClient.getUserApi()
                .getUserVisitors(TokenUtil.getToken(this),page+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(){

                    @Override
                    public void onSuccess(BaseResponse response) {
                        VisitorsBean visitors = (VisitorsBean) response;
                        // The old list is cleared only once the new page has arrived, so it stays
                        // on screen while a refresh is in flight.
                        if(1==reset){
                            adapter.clearVisitors();
                        }
                        if(visitors.getResult()!=null){
                            adapter.addVisitors(visitors.getResult());
                        }
                        // fewer than a full page of 10 means there is nothing more to load
                        if(visitors.getResult()==null||visitors.getResult().size()<10){
                            sllVisitorsLoad.setLoadingMore(false);
                            sllVisitorsLoad.setLoadMoreEnabled(false);
                        }else {
                            // An earlier short page may have turned load-more off; a full page
                            // after a refresh turns it back on.
                            if(!sllVisitorsLoad.isLoadMoreEnabled()){
                                sllVisitorsLoad.setLoadMoreEnabled(true);
                            }
                            // Only a full page advances page; a short page leaves it as it is, and
                            // load-more is disabled instead.
                            page++;
                        }
                    }

                    @Override
                    public void showError(String msg) {
                        ToastUtils.show(MyVisitorsActivity.this,msg);

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        progressDialog.hide();
                        // Stops whichever indicator is running, checking load-more before refresh.
                        if(sllVisitorsLoad.isLoadingMore()){
                            sllVisitorsLoad.setLoadingMore(false);
                        }else if(sllVisitorsLoad.isRefreshing()){
                            sllVisitorsLoad.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onRetry() {
                        super.onRetry();
                        adapter.clearVisitors();
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void setListeners() {

    }

    // an empty vId clears all visitor records, otherwise only the given one
    private void deleteVisitors(final String vId,final int position){
        // param carries the token, tag is all or single, and v_id is only sent with single.
        Map<String,String> map = new HashMap<>();
        map.put("param",TokenUtil.getToken(this));
        if(TextUtils.isEmpty(vId)){
            map.put("tag","all");
        }else {
            map.put("tag","single");
            map.put("v_id",vId);
        }
        ApiClient.getUserApi().clearUserVisits(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(){


                    @Override
                    public void onSuccess(BaseResponse response) {
                        ResultBean resultBean = (ResultBean) response;
                        // The captured vId picks the local update: an empty id empties the whole
                        // adapter, and any other id removes only the row at the position given
                        // when the long-press happened.
                        if(TextUtils.isEmpty(vId)){
                            adapter.clearVisitors();
                            adapter.notifyDataSetChanged();
                        }else {
                            adapter.removeVisitor(position);

                        }
                    }
                    @Override
                    public void showError(String msg) {
                        ToastUtils.show(MyVisitorsActivity.this,msg);

                    }
                });
    }

    @Override
    public void onLoadMore() {
        // Load-more keeps the current page value, which the last full response already advanced.
        loadVisitors(0);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh takes the reset path.
        loadVisitors(1);
    }

    @Override
    public void onVisitorClick(String uid) {
        // Opens the visitor's profile, passing the id under the uid extra.
        startActivity(new Intent(this,UserDataActivity.class).putExtra("uid",uid));
    }

    @Override
    public void onVisitorLongClick(final String phone,final int position) {
        // The value the adapter supplies as phone is what deleteVisitors sends as v_id, and
        // position is the row removed on success.
        new AlertDialog.Builder(this)
                .setTitle("确定删除此条访客记录么")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteVisitors(phone,position);
                    }
                })
                .setNegativeButton("否",null)
                .show();
    }
}

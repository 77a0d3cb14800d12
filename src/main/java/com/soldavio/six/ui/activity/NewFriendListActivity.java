/*
 * Lists pending friend requests read from LocalDataManager and marks the unread ones as read.
 * onReport hands the loaded list to the adapter, then showRequests saves each entry whose request
 * state is REQUEST_TO_HAVE again with REQUEST_TO_HAVE_READ. When all of them are done, it calls
 * dispatchEvent on the shared LifecycleNotifier. Tapping add opens AgreeFriendActivity for a
 * result, and a result code of 100 runs onReport again.
 */
package com.soldavio.six.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.MyConstant;
import com.soldavio.six.R;
import com.soldavio.six.adapter.NewFriendAdapter;
import com.soldavio.six.bean.daoentity.FriendNexusEntity;
import com.soldavio.six.db.LocalDataManager;
import com.soldavio.six.event.LifecycleNotifier;
import com.soldavio.six.ui.base.BaseActivity;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class NewFriendListActivity extends BaseActivity {

    @BindView(R.id.rv_new_friend_list)
    RecyclerView rvNewFriendList;

    private NewFriendAdapter adapter;
    /**
     * Shared notifier from LifecycleNotifier.getInstance(); here it is only used to dispatch an
     * event once the status rewrite in showRequests completes.
     */
    private LifecycleNotifier friendManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friend_list);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        enableBackButton(true);
        setTitleText("好友申请");
        friendManager = LifecycleNotifier.getInstance();
        adapter = new NewFriendAdapter(this);
        rvNewFriendList.setLayoutManager(new LinearLayoutManager(this));
        rvNewFriendList.setAdapter(adapter);
        adapter.setListener(new NewFriendAdapter.NewFriendClickListener() {
            @Override
            public void onAddClick(String phone, String nexus) {
                // Request code 1 is what onActivityResult checks before it reloads the list.
                startActivityForResult(new Intent(NewFriendListActivity.this,
                        AgreeFriendActivity.class)
                        .putExtra("phone", phone)
                        .putExtra("remark",nexus), 1);
            }
        });

    }

    @Override
    protected void initData() {
       onReport();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result of 100 from that screen reloads; a back press or any other code leaves the
        // list unchanged.
        if (requestCode == 1 && resultCode == 100) {
            onReport();
        }
    }


    @Override
    protected void setListeners() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void onReport() {
        List<FriendNexusEntity> entityList = LocalDataManager.getInstance(this).getPendingFriendRequests();
        // A null list skips both the adapter and the event; an empty list still reaches
        // showRequests, which completes at once and dispatches.
        if (entityList != null) {
            adapter.setEntities(entityList);
            showRequests(entityList);
        }
    }

    // stores every entry with request state 166 under state 2576, then notifies listeners
    private void showRequests(List<FriendNexusEntity> entityList) {
        // Because of subscribeOn, Observable.from emits on the io scheduler, so this filter and
        // the saves in doOnNext run off the main thread.
        Observable.from(entityList).filter(new Func1<FriendNexusEntity, Boolean>() {
            @Override
            public Boolean call(FriendNexusEntity requestNexus) {
                return requestNexus.getRequest() == MyConstant.REQUEST_TO_HAVE;
            }
        }).doOnNext(new Action1<FriendNexusEntity>() {
            @Override
            public void call(FriendNexusEntity requestNexus) {
                LocalDataManager.getInstance(NewFriendListActivity.this)
                        .saveFriendNexus(requestNexus.getPhone(), "", requestNexus.getNexus(), MyConstant.REQUEST_TO_HAVE_READ);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<FriendNexusEntity>() {

            @Override
            public void onCompleted() {
                // Runs on the main thread after every matching entry has been saved; if a save
                // throws, the empty onError receives it and no event is dispatched.
                friendManager.dispatchEvent();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(FriendNexusEntity friendNexusEntity) {
            }


        });
    }
}

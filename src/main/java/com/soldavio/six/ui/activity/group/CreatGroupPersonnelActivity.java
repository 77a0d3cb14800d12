/*
 * Lists contacts in a RecyclerView and scrolls to the first contact under a letter picked on a
 * SideBar. initData registers for letter changes and loads contacts: each list of ids from
 * fetchContacts goes to loadUsers, which gathers the UserInfo objects and gives them to the
 * adapter when the stream completes. A picked letter is turned into a position by the adapter off
 * the main thread, and onItemClick scrolls that row to the top. A row below the screen needs two
 * steps, a scrollToPosition and then an alignment done by the scroll listener, linked through
 * pendingScroll and pendingPosition.
 */
package com.soldavio.six.ui.activity.group;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.R;
import com.soldavio.six.adapter.ContactAdapter;
import com.soldavio.six.bean.UserInfo;
import com.soldavio.six.ui.base.BaseActivity;
import com.soldavio.six.util.ChatHelper;
import com.soldavio.six.util.UserInfoManager;
import com.soldavio.six.view.SideBar;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreatGroupPersonnelActivity extends BaseActivity implements SideBar.OnTouchingLetterChangedListener{
    @BindView(R.id.rv_group_personnel_list)
    RecyclerView rvGroupPersonnelList;
    @BindView(R.id.sb_group_personnel)
    SideBar sbGroupPersonnel;
    private ContactAdapter adapter;
    /**
     * Set when the target row was below the visible range; scrollToPosition then only brings it to
     * the bottom edge, and onScrolled finishes moving it to the top.
     */
    private boolean pendingScroll;
    /**
     * -1 means no target; handlePosition stores the adapter's result here, so a letter with no
     * match also cancels a pending alignment.
     */
    private int pendingPosition = -1;
    private LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_group_personnel);
        // Binding has to follow setContentView, because the annotated views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        adapter = new ContactAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        rvGroupPersonnelList.setLayoutManager(layoutManager);
        rvGroupPersonnelList.setAdapter(adapter);

        // Finishes the second step of a scroll to a row that started below the screen.
        rvGroupPersonnelList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (pendingScroll && pendingPosition != -1) {
                    // The flag is cleared before scrollBy, because scrollBy fires onScrolled again
                    // and would otherwise repeat the alignment.
                    pendingScroll = false;
                    // n is the target's index among the laid-out children; with pendingPosition 40
                    // and first visible 33, n is 7.
                    int n = pendingPosition - layoutManager.findFirstVisibleItemPosition();
                    // Skips the alignment if the target row is not among the current children, so
                    // getChildAt never gets a bad index.
                    if (n >= 0 && n < rvGroupPersonnelList.getChildCount()) {
                        int top = rvGroupPersonnelList.getChildAt(n).getTop();
                        // Scrolling by the child's top offset moves that row to the top edge of
                        // the list.
                        rvGroupPersonnelList.scrollBy(0, top);
                    }
                }
            }
        });
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initData() {
        sbGroupPersonnel.setOnTouchingLetterChangedListener(this);
        loadContacts();
    }

    private void loadContacts() {
        // Contacts are fetched on the io scheduler and delivered on the main thread, where the
        // adapter may be touched; errors are ignored, so a failure leaves the list empty.
        ChatHelper.getInstance().fetchContacts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<String>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<String> identifies) {
                        handleContacts(identifies);
                    }
                });
    }

    private void loadUsers(List<String> identifies) {
        // Each call has its own list, and only the subscriber below fills it.
        final List<UserInfo> users = new ArrayList<>();
        UserInfoManager.getInstance().loadUserInfos(CreatGroupPersonnelActivity.this, identifies)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserInfo>() {

                    @Override
                    public void onCompleted() {
                        // The adapter gets the users only on completion, so after an error it is
                        // never updated and earlier users are dropped.
                        adapter.loadContacts(users);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        addUser(userInfo);
                    }

                    private void addUser(UserInfo userInfo) {
                        users.add(userInfo);
                    }
                });
    }

    private void handleContacts(List<String> idList) {
        loadUsers(idList);
    }


    @Override
    public void scrollToLetter(String s) {
        // The position search runs on the computation scheduler, and the result is handled on the
        // main thread because it scrolls the view.
        adapter.findPositionByInitial(s)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        handlePosition(integer);
                    }

                    private void handlePosition(Integer integer) {
                        pendingPosition = integer;
                        if (integer != -1) {
                            onItemClick(integer);
                        }
                    }
                });
    }

    public void onDispatch() {

    }

    /** 滚动RecyclerView到指定位置 */
    private void onItemClick(int index) {
        // Picks the scroll by where index lies; with rows 10 to 20 visible, index 5 uses
        // scrollToPosition, 15 scrolls by the top of child 5, and 30 scrolls into view and defers
        // the alignment.
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = layoutManager.findLastVisibleItemPosition();
        if (index <= firstItemPosition) {
            // A row at or above the first visible one lands at the top edge after
            // scrollToPosition, so one step is enough.
            rvGroupPersonnelList.scrollToPosition(index);
        } else if (index <= lastItemPosition) {
            //index位于firstItemPosition和lastItemPosition之间
            //从recycler中获取位于可见区域中第(index-firstItemPosition)个位置的View
            int top = rvGroupPersonnelList.getChildAt(index - firstItemPosition).getTop();
            rvGroupPersonnelList.scrollBy(0, top);
        } else {
            //index位于lastItemPosition之后
            rvGroupPersonnelList.scrollToPosition(index);
            // Set after the scroll request so the next onScrolled, once the row is laid out, can
            // align it to the top.
            pendingScroll = true;
        }
    }
}

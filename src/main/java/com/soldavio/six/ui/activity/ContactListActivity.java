/*
 * Shows the user's contacts with a letter side bar and a search box, and passes the adapter a
 * count of friend relations for one request type. Contacts come from FriendRepository and reach
 * the adapter only when the stream completes. The count is read from LocalDataManager at start and
 * again on each LifecycleNotifier event; the activity registers for these events in initView and
 * unregisters in onDestroy. Letter jumps find the matching position off the main thread and bring
 * it to the top, and the scroll listener finishes the move when the row was off screen.
 */
package com.soldavio.six.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldavio.six.MyConstant;
import com.soldavio.six.R;
import com.soldavio.six.adapter.ContactAdapter;
import com.soldavio.six.bean.UserInfo;
import com.soldavio.six.bean.daoentity.FriendNexusEntity;
import com.soldavio.six.ui.base.BaseActivity;
import com.soldavio.six.util.FriendRepository;
import com.soldavio.six.db.LocalDataManager;
import com.soldavio.six.event.LifecycleNotifier;
import com.soldavio.six.view.SideBar;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContactListActivity extends BaseActivity implements LifecycleNotifier.EventListener, SideBar.OnTouchingLetterChangedListener {
    @BindView(R.id.rv_contact_personnel_list)
    RecyclerView rvContactPersonnelList;
    @BindView(R.id.sb_contact_personnel)
    SideBar sbContactPersonnel;
    private ContactAdapter adapter;
    /**
     * -1 means no match for the last letter touched, so neither the jump nor the pending alignment
     * runs.
     */
    private int targetPosition = -1;
    private LinearLayoutManager layoutManager;
    /**
     * True only between an off-screen jump and the next onScrolled call, which clears it.
     */
    private boolean scrollPending;
    @BindView(R.id.query)
    EditText query;
    @BindView(R.id.search_clear)
    ImageButton searchClear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        enableBackButton(true);
        setTitleText("通讯录");
        adapter = new ContactAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        rvContactPersonnelList.setLayoutManager(layoutManager);
        rvContactPersonnelList.setAdapter(adapter);
        rvContactPersonnelList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Finishes a jump whose target row was off screen when it was requested
                if (scrollPending && targetPosition != -1) {
                    scrollPending = false;
                    int n = targetPosition - layoutManager.findFirstVisibleItemPosition();
                    // For example, target 25 with first visible 22 gives child index 3, and
                    // scrolling by its top moves row 25 to the top. If the row is still not
                    // attached, no alignment is made.
                    if (n >= 0 && n < rvContactPersonnelList.getChildCount()) {
                        int top = rvContactPersonnelList.getChildAt(n).getTop();
                        rvContactPersonnelList.scrollBy(0, top);
                    }
                }
            }
        });
        // Removed in onDestroy, so events stop reaching the activity once it is destroyed.
        LifecycleNotifier.getInstance().addListener(this);
        sbContactPersonnel.setOnTouchingLetterChangedListener(this);

        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The filter runs on every edit, and the clear button is shown only while there is
                // text.
                adapter.filter(s.toString());
                if (TextUtils.isEmpty(s)) {
                    searchClear.setVisibility(View.INVISIBLE);
                } else {
                    searchClear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        loadUsers();
        // The count is read directly from the local store, so it can show before the contact
        // stream finishes.
        refreshFriendCount();
    }

    public void onReport() {

    }

    @Override
    protected void onDestroy() {
        LifecycleNotifier.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onLifecycleEvent() {
        // Each event re-reads the count from the local store.
        refreshFriendCount();
    }

    private void refreshFriendCount() {
        // The count shown is the number of relations returned for request 166; a null result counts
        // as 0.
        List<FriendNexusEntity> friendNexusEntityList = LocalDataManager.getInstance(this).getFriendNexusByRequest(MyConstant.REQUEST_TO_HAVE);
        adapter.setFriendNexusCount(friendNexusEntityList == null ? 0 : friendNexusEntityList.size());
    }

    private void loadUsers() {
        progressDialog.show();
        // onNext fills this list, and the adapter sees it only after onCompleted.
        final List<UserInfo> users = new ArrayList<>();
        FriendRepository.getInstance(this).loadContactInfos(new Subscriber() {
            @Override
            public void onCompleted() {
                // Hidden on completion; onError also hides it and tells the user.
                progressDialog.hide();
                adapter.loadContacts(users);
            }

            @Override
            public void onError(Throwable e) {
                progressDialog.hide();
                Toast.makeText(ContactListActivity.this, "加载通讯录失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Object o) {
                // Each emitted item is expected to be a UserInfo.
                collect((UserInfo) o);
            }

            public void collect(UserInfo user) {
                users.add(user);
            }
        });
    }

    @Override
    public void scrollToLetter(String letter) {
        // The position is computed on the computation scheduler and applied on the main thread.
        // Errors are ignored and leave the list unmoved.
        adapter.findPositionByInitial(letter)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        applyPosition((Integer) o);
                    }

                    public void applyPosition(Integer integer) {
                        targetPosition = integer;
                        // Storing -1 for a letter with no match also stops any pending alignment
                        // from an earlier jump.
                        if (targetPosition != -1) scrollToPosition(targetPosition);
                    }
                });
    }

    // Brings the given position to the top of the list
    private void scrollToPosition(int targetPosition) {
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        // Rows at or above the first visible one need only scrollToPosition. Visible rows are
        // aligned by their top offset. Rows below the screen are first brought into view, and
        // onScrolled then aligns them.
        if (targetPosition <= firstItem) {
            rvContactPersonnelList.scrollToPosition(targetPosition);
        } else if (targetPosition <= lastItem) {
            // For example, with first visible 5 and target 7, child 2's top, say 180 px, is
            // scrolled away.
            int topOffset = rvContactPersonnelList.getChildAt(targetPosition - firstItem).getTop();
            rvContactPersonnelList.scrollBy(0, topOffset);
        } else {
            rvContactPersonnelList.scrollToPosition(targetPosition);
            scrollPending = true;
        }
    }

    @OnClick(R.id.search_clear)
    public void onViewClicked() {
        // Clearing the text fires afterTextChanged, which resets the filter and hides this button.
        query.setText("");
    }
}

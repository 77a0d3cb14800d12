/*
 * Lets the user pick a contact and forwards a chat message to them. An intent with choose_type 1
 * supplies the message, and the stored phone number becomes its sender. Contacts come from
 * FriendRepository, are gathered into a list and handed to the adapter when the stream completes.
 * Typing filters the adapter; touching a side-bar letter looks up the first matching position off
 * the main thread and scrolls it to the top, with scrollPending and targetPosition finishing jumps
 * that need a second step. Picking a contact sends the message and closes the screen.
 */
package com.soldavio.six.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.soldavio.six.R;
import com.soldavio.six.adapter.ChooseContactAdapter;
import com.soldavio.six.bean.UserInfo;
import com.soldavio.six.ui.base.BaseActivity;
import com.soldavio.six.util.FriendRepository;
import com.soldavio.six.util.SharedPrefsUtils;
import com.soldavio.six.util.ToastUtils;
import com.soldavio.six.view.SideBar;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChooseContactListActivity extends BaseActivity implements ChooseContactAdapter.OnContactClickListener, SideBar.OnTouchingLetterChangedListener {
    @BindView(R.id.rv_contact_personnel_list)
    RecyclerView rvContactPersonnelList;
    @BindView(R.id.sb_contact_personnel)
    SideBar sbContactPersonnel;
    private ChooseContactAdapter adapter;
    /**
     * Position last found for a side-bar letter; -1 means no match, and then neither
     * scrollToPosition nor the scroll listener moves the list.
     */
    private int targetPosition = -1;
    private LinearLayoutManager layoutManager;
    /**
     * Set only when the target row was below the screen; the scroll listener clears it after
     * aligning that row once.
     */
    private boolean scrollPending;
    @BindView(R.id.query)
    EditText query;
    @BindView(R.id.search_clear)
    ImageButton searchClear;
    /**
     * Set only when the intent has choose_type 1; while it is null, onContactSelected ignores
     * taps.
     */
    private EMMessage forwardMessage;
    private String phoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_contact_list);
    }

    @Override
    protected void setListeners() {
        Intent intent = getIntent();
        if (intent != null) {
            // Any other choose_type, including the -1 used for a missing extra, leaves
            // forwardMessage null.
            int chooseType = intent.getIntExtra("choose_type", -1);
            if (chooseType == 1) {
                forwardMessage = intent.getParcelableExtra("choose_ext");
            }
        }
        // Read once here and later set as the sender of the forwarded message.
        phoneNum = (String) SharedPrefsUtils.getValue(this, "phone_num", "");
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        enableBackButton(true);
        setTitleText("通讯录");
        adapter = new ChooseContactAdapter(this);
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
                    // n is the target's index among the attached children. For example, target 40
                    // with first visible 37 gives n 3, and scrolling by that child's top puts row
                    // 40 at the top. If the row is still not attached, the jump ends where
                    // scrollToPosition left it.
                    int n = targetPosition - layoutManager.findFirstVisibleItemPosition();
                    if (n >= 0 && n < rvContactPersonnelList.getChildCount()) {
                        int top = rvContactPersonnelList.getChildAt(n).getTop();
                        rvContactPersonnelList.scrollBy(0, top);
                    }
                }
            }
        });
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
                // The filter runs on every edit, and the clear button is visible only while the
                // box has text.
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
        loadContacts();
    }

    private void loadContacts() {
        // The dialog is hidden in onCompleted and in onError; onError leaves the list empty and
        // shows a message.
        progressDialog.show();
        // onNext fills this list, and the adapter receives it only once the stream completes.
        final List<UserInfo> contacts = new ArrayList<>();

        FriendRepository.getInstance(this).loadContactInfos(new Subscriber() {
            @Override
            public void onCompleted() {
                progressDialog.hide();
                adapter.loadContacts(contacts);
            }

            @Override
            public void onError(Throwable e) {
                progressDialog.hide();
                ToastUtils.show(ChooseContactListActivity.this, "加载联系人失败");
            }

            @Override
            public void onNext(Object o) {
                // Each emitted item is expected to be a UserInfo.
                collect((UserInfo) o);
            }

            public void collect(UserInfo user){
                contacts.add(user);
            }
        });
    }

    public void onReport() {

    }

    @Override
    public void scrollToLetter(String letter) {
        // The lookup runs on the computation scheduler and its result is applied on the main
        // thread, because scrolling touches views. Errors are ignored, so a failed lookup leaves
        // the list where it is.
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
                        // A -1 result means no contact has that initial. Storing -1 also stops a
                        // pending jump in the scroll listener.
                        if (targetPosition != -1) scrollToPosition(targetPosition);
                    }
                });
    }

    // Brings the given position to the top of the list
    private void scrollToPosition(int targetPosition) {
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        // A target at or above the first visible row needs only scrollToPosition. A visible target
        // is aligned by its child's top offset. A target below the screen is first only brought
        // into view, and onScrolled then finishes the move.
        if (targetPosition <= firstItem) {
            rvContactPersonnelList.scrollToPosition(targetPosition);
        } else if (targetPosition <= lastItem) {
            // For example, with first visible 10 and target 13, the child index is 3; scrolling by
            // its top (say 300 px) moves row 13 to the top.
            int topOffset = rvContactPersonnelList.getChildAt(targetPosition - firstItem).getTop();
            rvContactPersonnelList.scrollBy(0, topOffset);
        } else {
            rvContactPersonnelList.scrollToPosition(targetPosition);
            scrollPending = true;
        }
    }

    @Override
    public void onContactSelected(String contact) {
        // The screen stays open and nothing is sent unless the message, the sender and the contact
        // are all present.
        if (phoneNum == null || contact == null || forwardMessage == null) {
            return;
        }
        // The message object from the intent is re-addressed as a one-to-one chat from the user's
        // number to the chosen contact.
        forwardMessage.setFrom(phoneNum);
        forwardMessage.setTo(contact);
        forwardMessage.setChatType(EMMessage.ChatType.Chat);

        EMClient.getInstance().chatManager().sendMessage(forwardMessage);

        // The toast and finish follow the sendMessage call at once; no send result is awaited
        // here.
        ToastUtils.show(this, "已转发");
        finish();
    }

    @OnClick(R.id.search_clear)
    public void onViewClicked() {
        // Clearing the text triggers afterTextChanged, which resets the filter and hides this
        // button.
        query.setText("");
    }
}

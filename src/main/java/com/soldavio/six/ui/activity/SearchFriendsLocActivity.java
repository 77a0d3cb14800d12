/*
 * Searches the user's chat contacts on the device. onCreate shows the saved picks first, then
 * streams contacts from FriendRepository, turning each into a PersonInfoBean.ResultBean; the full
 * list reaches the adapter when the stream completes. Every text change passes the trimmed keyword
 * to the adapter's search. Picks and deletions both go through removeFromHistory and then
 * saveHistory, which rewrites the stored JSON and refreshes the adapter's history.
 */
package com.soldavio.six.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soldavio.six.R;
import com.soldavio.six.adapter.SearchLocAdapter;
import com.soldavio.six.bean.PersonInfoBean;
import com.soldavio.six.bean.UserInfo;
import com.soldavio.six.bean.daoentity.SearchLocEntity;
import com.soldavio.six.db.LocalDataManager;
import com.soldavio.six.easeui.EaseConstant;
import com.soldavio.six.ui.base.BaseActivity;
import com.soldavio.six.util.FriendRepository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Subscriber;

/**
 * 搜索 画面 (the message list's search bar): finds friends by nickname or remark among the chat
 * contacts, and opens the chat with the one picked. Picked friends are kept as the search history
 * (SearchLocEntity, a JSON list per user), shown while the keyword is empty.
 */
public class SearchFriendsLocActivity extends BaseActivity implements SearchLocAdapter.OnPersonClickListener, TextWatcher {
    @BindView(R.id.et_search_loc)
    EditText etSearchLoc;
    @BindView(R.id.rv_search_loc)
    RecyclerView rvSearchLoc;

    private SearchLocAdapter adapter;
    /**
     * Picked friends, newest first, matched and removed by phone number; loadHistory never leaves
     * this null.
     */
    private List<PersonInfoBean.ResultBean> history;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_friends_loc);
        ButterKnife.bind(this);
        setTitleText("搜索");
        enableBackButton(true);
        adapter = new SearchLocAdapter(this);
        rvSearchLoc.setLayoutManager(new LinearLayoutManager(this));
        rvSearchLoc.setAdapter(adapter);
        etSearchLoc.addTextChangedListener(this);
        // The history is set before loadFriends, so it is on screen while the contacts are still
        // loading.
        history = loadHistory();
        adapter.setHistory(history);
        loadFriends();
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

    private List<PersonInfoBean.ResultBean> loadHistory() {
        SearchLocEntity entity = LocalDataManager.getInstance(this).getSearchLoc();
        List<PersonInfoBean.ResultBean> list = null;
        // With no stored row or empty JSON the list starts empty.
        if (entity != null && !TextUtils.isEmpty(entity.getSearchLocJson())) {
            list = new Gson().fromJson(entity.getSearchLocJson(), new TypeToken<List<PersonInfoBean.ResultBean>>() {
            }.getType());
        }
        // Gson may also return null, and this fallback covers that case too.
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Writes the whole list each time, then hands the same list to the adapter so the screen
     * matches what was stored.
     */
    private void saveHistory() {
        LocalDataManager.getInstance(this).saveSearchLoc(new Gson().toJson(history));
        adapter.setHistory(history);
    }

    private void loadFriends() {
        // onNext fills this list, and it reaches the adapter only in onCompleted, so the adapter
        // never sees a partial list.
        final List<PersonInfoBean.ResultBean> friends = new ArrayList<>();
        FriendRepository.getInstance(this).loadContactInfos(new Subscriber<UserInfo>() {
            @Override
            public void onCompleted() {
                adapter.setResults(friends);
                // A keyword typed while the friends were loading is searched now.
                adapter.search(etSearchLoc.getText().toString().trim());
            }

            // On error setResults is never called, so the adapter keeps whatever it had.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(UserInfo userInfo) {
                PersonInfoBean.ResultBean bean = new PersonInfoBean.ResultBean();
                bean.setPhone(userInfo.getPhoneNum());
                bean.setUid(userInfo.getUid());
                // A contact with no nickname gets its phone number as the nickname.
                bean.setNickname(TextUtils.isEmpty(userInfo.getNickName()) ? userInfo.getPhoneNum() : userInfo.getNickName());
                bean.setRemark(userInfo.getRemark());
                bean.setHeader_img(userInfo.getAvatarUrl());
                friends.add(bean);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, including deletions. Spaces alone pass an empty keyword.
        adapter.search(s.toString().trim());
    }

    @Override
    public void onPersonClick(PersonInfoBean.ResultBean bean, boolean needRecordHistory) {
        // Only picks the adapter flags for recording are stored; the others just open the chat.
        if (needRecordHistory) {
            // The newest pick comes first, once.
            removeFromHistory(bean.getPhone());
            history.add(0, bean);
            saveHistory();
        }
        // The chat is opened as a single chat, with the phone number as the user id.
        startActivity(new Intent(this, ChatActivity.class)
                .putExtra(EaseConstant.EXTRA_USER_ID, bean.getPhone())
                .putExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE));
    }

    @Override
    public void onHistoryDelete(String phone) {
        removeFromHistory(phone);
        saveHistory();
    }

    private void removeFromHistory(String phone) {
        // Removes through the iterator so entries can go during the walk. Every entry with that
        // phone is dropped, and TextUtils.equals also matches null to null.
        Iterator<PersonInfoBean.ResultBean> iterator = history.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(iterator.next().getPhone(), phone)) {
                iterator.remove();
            }
        }
    }
}

package com.soldavio.six.ui.activity;

import android.os.Bundle;

import com.soldavio.six.R;
import com.soldavio.six.ui.base.BaseActivity;
import com.soldavio.six.ui.fragment.ChatFragment;

/**
 * 聊天 画面: hosts ChatFragment for the conversation in the extras ("id" the peer's chat name or the
 * group id, "chatType"), which the fragment reads as its arguments. The fragment has its own title
 * bar.
 */
public class ChatActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // The fragment brings its own title bar.
        hideTitleLayout();
        // A restored activity already holds its restored fragment.
        if (savedInstanceState == null) {
            ChatFragment chatFragment = new ChatFragment();
            // The extras may be null when the intent carries none, and then the fragment gets no
            // arguments.
            chatFragment.setArguments(getIntent().getExtras());
            // commit() is asynchronous, so the fragment is attached on a later main-thread pass,
            // not inside this call.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_chat_container, chatFragment).commit();
        }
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
}

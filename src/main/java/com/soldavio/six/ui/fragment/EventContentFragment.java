/*
 * Home list tab that turns on nexusEnabled, uses list type 1 and loads each page from the home
 * feed; while its view exists it is registered as a friend listener on the application.
 */
package com.soldavio.six.ui.fragment;

import com.soldavio.six.net.ApiClient;
import com.soldavio.six.bean.HomeBean;
import com.soldavio.six.ui.base.MyApplication;
import com.soldavio.six.util.TokenUtil;

import rx.Observable;

/**
 * 友聊吧活动Fragment
 */

public class EventContentFragment extends HomeContentFragment {

    public EventContentFragment() {
        nexusEnabled = true;
        listType = 1;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // getContext is null once the fragment is detached, so registration is skipped rather than
        // failing.
        if (getContext() != null) {
            ((MyApplication) getContext().getApplicationContext()).addFriendListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getContext() != null) {
            ((MyApplication) getContext().getApplicationContext()).removeFriendListener(this);
        }
    }

    @Override
    protected Observable<HomeBean> createRequest() {
        return ApiClient.getHomeApi().getHomeFeed(TokenUtil.getToken(getContext()), page + "");
    }
}

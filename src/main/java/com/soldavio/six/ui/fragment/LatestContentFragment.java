/*
 * Home list tab with nexusEnabled off and list type 2, loading each page from the friend feed with
 * the stored token and the page number sent as text.
 */
package com.soldavio.six.ui.fragment;

import com.soldavio.six.net.ApiClient;
import com.soldavio.six.bean.HomeBean;
import com.soldavio.six.util.TokenUtil;

import rx.Observable;

/**
 * 友聊吧最新Fragment
 */

public class LatestContentFragment extends HomeContentFragment {

    public LatestContentFragment() {
        nexusEnabled = false;
        listType = 2;
    }

    @Override
    protected Observable<HomeBean> createRequest() {
        return ApiClient.getHomeApi().getFriendFeed(TokenUtil.getToken(getContext()), page + "");
    }
}

package com.soldavio.six.ui.fragment;

import com.soldavio.six.api.ApiClient;
import com.soldavio.six.bean.HomeBean;
import com.soldavio.six.util.TokenUtil;

import rx.e_2;

/**
 * 友聊吧最新Fragment
 */

public class LatestContentFragment extends HomeContentFragment {

    /**
     * listType 2 marks this list as the latest feed; nexus is off here, unlike the event list.
     */
    public LatestContentFragment() {
        nexusEnabled = false;
        listType = 2;
    }

    @Override
    protected e_2<HomeBean> createRequest() {
        ApiClient.getInstance();
        // The page number is sent as a string, along with the current token.
        return ApiClient.getApi().getLatestList(TokenUtil.getToken(getContext()), page + "");
    }
}

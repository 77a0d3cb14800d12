/*
 * Shows a paged list of entries loaded in one of two modes: a plain request, or a request built
 * from filters returned by TogetherFilterActivity. The same screen also shows a header with the
 * user's avatar, an online-state dot and wallet figures. pageNum and requestMode are shared state:
 * refresh, re-show and activity results reset them, and each successful non-empty load advances
 * pageNum. EventBus messages and onResume trigger reloads of the user info and the wallet. Every
 * request is added to one CompositeSubscription that is cleared in onDestroyView, before the bound
 * views are released.
 */
package com.soldavio.six.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.liaoinstan.springview.widget.SpringView;
import com.soldavio.six.EventMessage;
import com.soldavio.six.R;
import com.soldavio.six.adapter.FindAdapter;
import com.soldavio.six.net.ApiClient;
import com.soldavio.six.api.subscriber.ApiSubscriber;
import com.soldavio.six.bean.FindListBean;
import com.soldavio.six.bean.TelInfoBean;
import com.soldavio.six.bean.WalletBean;
import com.soldavio.six.ui.activity.TogetherDetailsActivity;
import com.soldavio.six.ui.activity.TogetherFilterActivity;
import com.soldavio.six.ui.activity.activityRelease.ActivityReleaseActivity;
import com.soldavio.six.ui.activity.home.MainActivity;
import com.soldavio.six.utils.AppUtils;
import com.soldavio.six.utils.ConsumeHelper;
import com.soldavio.six.utils.DensityUtils;
import com.soldavio.six.utils.DeviceUtils;
import com.soldavio.six.utils.ImageLoaders.ImageLoader;
import com.soldavio.six.utils.PrefUtils;
import com.soldavio.six.utils.StringUtils;
import com.soldavio.six.utils.ToastUtils;
import com.soldavio.six.view.StrokeTextView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FindFragment extends Fragment {

    /**
     * Set by ButterKnife.bind in onCreateView; onDestroyView uses it to clear the bound view
     * fields.
     */
    Unbinder unbinder;
    @BindView(R.id.findSubmitIv)
    ImageView findSubmitIv;
    @BindView(R.id.screenTv)
    TextView screenTv;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.iv_find_head)
    ImageView ivFindHead;
    /**
     * Its tag holds a flag, not a view id: 1 while no unread-message event is pending, 0 after
     * one. loadUserInfo paints green or gray for 1 and red for 0.
     */
    @BindView(R.id.stateIv)
    ImageView stateIv;
    @BindView(R.id.iv_find_empty)
    ImageView iv_find_empty;
    @BindView(R.id.ivHomeTogetherSendGift)
    ImageView ivHomeTogetherSendGift;
    @BindView(R.id.homeSixCoinRL)
    RelativeLayout homeSixCoinRL;
    @BindView(R.id.homeStarsRl)
    RelativeLayout homeStarsRl;
    @BindView(R.id.tvWalletDiamondWithdraw)
    StrokeTextView tvWalletDiamondWithdraw;
    @BindView(R.id.tvWalletBalance)
    StrokeTextView tvWalletBalance;
    @BindView(R.id.topLl)
    LinearLayout topLl;
    @BindView(R.id.launchTv)
    TextView launchTv;
    @BindView(R.id.springView)
    SpringView springView;

    private View rootView;
    /**
     * Filter values from TogetherFilterActivity. They only reach the server in filter mode, and
     * empty ones are left out of the request map.
     */
    private String cityFilter;
    private String genderFilter = "2";
    private String ageFilter;
    private FindAdapter adapter;
    /**
     * Next page to request, starting at 1. It goes up by one after each non-empty page and is
     * reset to 1 on refresh, on re-show and on new filter results.
     */
    private int pageNum = 1;

    /** 1 普通列表请求，2 按筛选条件请求 */
    private int requestMode = 1;
    // The requests still running; cancelled when the view they fill is destroyed.
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_find_layout, null, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Registered here and unregistered in onDestroyView, so onMoonEvent only runs while the
        // bound views exist.
        EventBus.getDefault().register(this);
        recycleview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        com.sxu.shadowdrawable.ShadowDrawable.setShadowDrawable(homeSixCoinRL, new int[]{}, DensityUtils.dp2px(getContext(), 13.0F), Color.parseColor(""), DensityUtils.dp2px(getContext(), 10.0F), 0, 0);
        com.sxu.shadowdrawable.ShadowDrawable.setShadowDrawable(homeStarsRl, new int[]{}, DensityUtils.dp2px(getContext(), 13.0F), Color.parseColor(""), DensityUtils.dp2px(getContext(), 10.0F), 0, 0);
        adapter = new FindAdapter(getContext());
        recycleview.setAdapter(adapter);
        adapter.setListener((id, tag) -> startDetails(id, tag));
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 in plain mode. The filter fields keep their
                // values, but plain mode does not send them.
                FindFragment.this.pageNum = 1;
                requestMode = 1;
                loadFindList();
            }

            @Override
            public void onLoadmore() {
                // Load-more keeps the current mode and the pageNum already advanced by the last
                // successful load.
                loadFindList();
            }
        });
        // Starting the flag at 1 makes the first loadUserInfo show the online colour instead of
        // red.
        stateIv.setTag(1);
        loadUserInfo();
        loadFindList();
        return rootView;
    }

    private void startDetails(String id, String tag) {
        Intent intent = new Intent(getContext(), TogetherDetailsActivity.class);
        intent.putExtra("", id);
        intent.putExtra("tag", tag);
        // Request code 1001 matches the removal branch in onActivityResult.
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Coming back into view reloads page 1 in plain mode.
        if (!hidden) {
            pageNum = 1;
            requestMode = 1;
            loadFindList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests are cancelled before unbinding, so no callback writes to a view field
        // that has been set to null.
        subscriptions.clear();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.launchTv, R.id.findSubmitIv, R.id.screenTv, R.id.ivHomeTogetherSendGift, R.id.iv_find_empty, R.id.iv_find_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_find_head:
                ((MainActivity) getActivity()).showMenu();
                break;
            case R.id.launchTv:
            case R.id.findSubmitIv:
                startActivityForResult(new Intent(getContext(), ActivityReleaseActivity.class), 1);
                break;
            case R.id.screenTv:
                startActivityForResult(new Intent(getContext(), TogetherFilterActivity.class), 1);
                break;
            case R.id.ivHomeTogetherSendGift:
                // Opens the same screen as the launch buttons, with the boolean extra "gift" set
                // to true.
                startActivityForResult(new Intent(getContext(), ActivityReleaseActivity.class).putExtra("gift", true), 1);
                break;
            case R.id.iv_find_empty:
                // Retries page 1 and leaves requestMode unchanged.
                pageNum = 1;
                loadFindList();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the details screen returns 1001, the entry whose release id equals the returned
        // extra is removed from the adapter data and the list is redrawn.
        if (requestCode == 1001 && resultCode == 1001) {
            String value = data.getStringExtra("");
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).getRelease_id().equals(value)) {
                    adapter.getData().remove(i);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // Result 1 from either screen started with code 1 reloads page 1 in plain mode.
        if (requestCode == 1 && resultCode == 1) {
            pageNum = 1;
            requestMode = 1;
            loadFindList();
        }

        // Result 200 carries filter values and switches to filter mode.
        if (data != null && requestCode == 1 && resultCode == 200) {
            pageNum = 1;
            requestMode = 2;
            String[] cityArr = data.getStringArrayExtra("city");
            // A non-empty city array is read at indexes 0 to 2, so it needs at least three
            // entries. When the first two entries match, the first is dropped: [X, X, Y] gives XY,
            // while [A, B, C] gives ABC.
            if (cityArr != null && cityArr.length > 0) {
                if (TextUtils.equals(cityArr[0], cityArr[1])) {
                    cityFilter = cityArr[1] + cityArr[2];
                } else {
                    cityFilter = cityArr[0] + cityArr[1] + cityArr[2];
                }
            } else {
                cityFilter = "";
            }
            // Gender and age replace the previous values, and become null when the extra is
            // absent.
            genderFilter = data.getStringExtra("gender");
            ageFilter = data.getStringExtra("age");
            loadFindList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(EventMessage event) {
        String key = event.getKey();
        // An online-state change is only redrawn while the flag is 1, so a red unread mark is not
        // overwritten.
        if (key.equals("eventbus_change_online_state")) {
            if ((int) stateIv.getTag() == 1) {
                loadUserInfo();
            }
        } else if (key.equals("eventbus_have_unread_nsg")) {
            // Flag 0 makes the next loadUserInfo paint red; flag 1 returns the dot to the online
            // colour.
            stateIv.setTag(0);
            loadUserInfo();
        } else if (key.equals("eventbus_nothave_unread_nsg")) {
            stateIv.setTag(1);
            loadUserInfo();
        } else if (key.equals("eventbus_update_user_wallet")) {
            loadWallet();
        }
    }

    private void loadUserInfo() {
        // Expects a numeric id stored under user_id; Integer.parseInt throws for anything else.
        String userId = (String) PrefUtils.get(getContext(), "user_id", "");
        subscriptions.add(ApiClient.getTelApi().getTelInfo(DeviceUtils.getParam(getContext()), Integer.parseInt(userId)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<TelInfoBean>() {
            @Override
            public void onNext(TelInfoBean bean) {
                ImageLoader.load(getContext(), bean.getResult().getHeader_img(), ivFindHead);
                // With flag 1, online_status 1 shows green and any other status shows gray. With
                // flag 0 the dot is red whatever the status.
                if ((int) stateIv.getTag() == 1) {
                    if (bean.getResult().getOnline_status() == 1) {
                        stateIv.setBackgroundResource(R.drawable.bg_circle_green);
                        stateIv.setTag(1);
                    } else {
                        stateIv.setBackgroundResource(R.drawable.bg_circle_grays);
                        stateIv.setTag(1);
                    }
                } else {
                    stateIv.setBackgroundResource(R.drawable.bg_circle_red);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showToast(getContext(), msg);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        }));
    }

    private void loadFindList() {
        String userId = (String) PrefUtils.get(getContext(), "user_id", "");
        // This map is only sent in filter mode. Plain mode passes param, uid, page and version as
        // separate arguments.
        Map<String, String> map = new HashMap<>();
        map.put("param", DeviceUtils.getParam(getContext()));
        map.put("uid", userId);
        if (StringUtils.isNotEmpty(cityFilter)) {
            map.put("city", cityFilter);
        }
        if (StringUtils.isNotEmpty(genderFilter)) {
            map.put("", genderFilter);
        }
        if (StringUtils.isNotEmpty(ageFilter)) {
            map.put("age", ageFilter);
        }
        map.put("", pageNum + "");
        map.put("app_version", new AppUtils().getVersionName(getContext()));
        // requestMode chooses the API call. Both calls feed the same subscriber, and the
        // subscription is kept so it can be cancelled.
        subscriptions.add((requestMode == 1
                ? ApiClient.getFindApi().getFindList(DeviceUtils.getParam(getContext()), Integer.parseInt(userId), pageNum,
                        new AppUtils().getVersionName(getContext()))
                : ApiClient.getFindApi().getFindListByFilter(map))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<FindListBean>() {
            @Override
            public void onNext(FindListBean bean) {
                springView.onFinishFreshAndLoad();
                // A non-empty result shows the list. On page 1 the old items are cleared first, so
                // a refresh replaces the list instead of appending to it.
                if (bean.getResult() != null && bean.getResult().size() > 0) {
                    springView.setVisibility(View.VISIBLE);
                    iv_find_empty.setVisibility(View.GONE);
                    if (pageNum == 1) {
                        if (adapter.getItems() != null && adapter.getItems().size() > 0) {
                            adapter.getItems().clear();
                        }
                    }
                    adapter.addItems(bean.getResult());
                    // pageNum only moves on when data arrives, so after an empty or failed load
                    // the next load-more asks for the same page again.
                    pageNum++;
                } else {
                    // An empty reply on page 1 shows the empty image; on later pages the list is
                    // left as it is.
                    if (pageNum == 1) {
                        springView.setVisibility(View.GONE);
                        iv_find_empty.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(String e) {
                springView.onFinishFreshAndLoad();
                ToastUtils.showToast(getContext(), e);
                if (pageNum == 1) {
                    springView.setVisibility(View.GONE);
                    iv_find_empty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                springView.onFinishFreshAndLoad();
            }

            @Override
            public void onStart() {
                super.onStart();
                springView.onFinishFreshAndLoad();
                // Until a reply arrives, page 1 shows the empty image with the list hidden; onNext
                // reverses this when data comes back.
                if (pageNum == 1) {
                    springView.setVisibility(View.GONE);
                    iv_find_empty.setVisibility(View.VISIBLE);
                }
            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Wallet figures reload each time the fragment resumes, and also on the wallet-update
        // event.
        loadWallet();
    }

    private void loadWallet() {
        subscriptions.add(ApiClient.getWalletApi().getUserWallet(DeviceUtils.getParam(getContext())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<WalletBean>() {
            @Override
            public void onNext(WalletBean bean) {
                WalletBean.ResultBean result = bean.getResult();
                if (result != null) {
                    // six_picket must be an integer string: it is parsed into
                    // ConsumeHelper.WalletBalance and also shown as text.
                    ConsumeHelper.WalletBalance.setBalance(Integer.parseInt(result.getSix_picket()));
                    tvWalletBalance.setText(result.getSix_picket());
                    tvWalletDiamondWithdraw.setText(result.getSix_diamond());
                }
            }

            @Override
            public void onError(String e) {
                ToastUtils.showToast(getContext(), "");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        }));
    }
}

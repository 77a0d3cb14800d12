/*
 * Shows a paged feed in a RecyclerView inside a SpringView and turns the adapter's row actions
 * into network calls whose replies update single rows. loadData subscribes to the Observable from
 * createRequest on the io scheduler, receives on the main thread, and appends each page through
 * HomeAdapter.appendItems. The page field counts the next page, and refreshing makes praise, reply
 * and delete taps be ignored while a pull-up or EventBus load runs. Loads post
 * "eventbus_stop_refresh" when they finish. Views are bound in onCreateView and cleared in
 * onDestroyView, so load callbacks check the bound fields for null; progressDialog is shared by
 * the delete and detail calls.
 */
package com.soldavio.six.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import kotlin.Unit;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.liaoinstan.springview.widget.SpringView;
import com.soldavio.six.EventMessage;
import com.soldavio.six.R;
import com.soldavio.six.net.ApiClient;
import com.soldavio.six.adapter.HomeAdapter;
import com.soldavio.six.bean.HomeBean;
import com.soldavio.six.bean.PraiseBean;
import com.soldavio.six.bean.SubmitCommentBean;
import com.soldavio.six.bean.SuperPraiseBean;
import com.soldavio.six.bean.WonderfulDetailsBean;
import com.soldavio.six.bean.interfaces.FriendContactListener;
import com.soldavio.six.event.MultiNotifier;
import com.soldavio.six.net.callback.BaseResponse;
import com.soldavio.six.net.callback.ResponseObserver;
import com.soldavio.six.ui.activity.H5WebActivity;
import com.soldavio.six.ui.activity.HomeCommentLoveDetailActivity;
import com.soldavio.six.ui.activity.HomeMessageRemindActivity;
import com.soldavio.six.ui.activity.UserDataActivity;
import com.soldavio.six.ui.activity.circleDetails.CircleDetailsActivity;
import com.soldavio.six.util.DensityUtils;
import com.soldavio.six.util.GiftDialogManager;
import com.soldavio.six.util.ObservableTransformers;
import com.soldavio.six.util.TicketCounter;
import com.soldavio.six.util.TokenUtil;
import com.soldavio.six.util.ToastUtils;
import com.soldavio.six.view.PraiseIconView;
import com.soldavio.six.view.SuperPraiseView;
import com.soldavio.six.view.superPraiseAnim.SuperPraiseAnimView;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Serves as the adapter's action listener, a MultiNotifier listener and the banner click listener;
 * it is added to MultiNotifier in setupViews and removed in onDestroyView.
 */
public class HomeContentFragment extends Fragment implements HomeAdapter.FriendActionListener, MultiNotifier.MultiListener, FriendContactListener, OnBannerListener {
    @BindView(R.id.spring_view)
    SpringView springView;
    @BindView(2131297450)
    RecyclerView rvWonderfulList;
    @BindView(R.id.iv_home_empty)
    ImageView ivHomeEmpty;
    @BindView(R.id.iv_home_loading)
    ImageView ivHomeLoading;
    @BindView(R.id.spav_home_content)
    SuperPraiseAnimView spavHomeContent;

    /**
     * Set by pull-up and the EventBus refresh, and cleared in the load's onCompleted; the first
     * load started from setupViews leaves it false.
     */
    private boolean refreshing = false;
    /**
     * Set only when the host Context implements HomeFragmentListener; otherwise it stays null and
     * onReplySubmit does nothing.
     */
    private HomeFragmentListener listener;
    /**
     * Created in setupViews, so deleteComment, onDetailLoaded and loadWonderfulDetail need the
     * view to have been created first.
     */
    private ProgressDialog progressDialog;
    Unbinder unbinder;

    private HomeAdapter adapter;
    /**
     * Reset to 1 on refresh and incremented after each handled page, so after the first successful
     * load it is 2; onEmpty reads it to tell an empty first page from the end of the list.
     */
    protected int page = 1;
    /**
     * Passed unchanged to HomeFragmentListener.onReplySubmit alongside the reply details.
     */
    protected int listType = 1;
    /**
     * Given to the HomeAdapter constructor and checked by nexusChange, which does nothing while it
     * is false.
     */
    protected boolean nexusEnabled = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HomeFragmentListener) {
            listener = (HomeFragmentListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home_content, container, false);
        // Fills every @BindView field from this view; the returned Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);


        // Paired with the unregister in onDestroyView, so the subscription lasts as long as this
        // view.
        EventBus.getDefault().register(HomeContentFragment.this);

        // The animated loading image stays up until a load's onCompleted hides it.
        Glide.with(this).load(R.drawable.loading).asGif().into(this.ivHomeLoading);

        // setupViews starts the first load, so the bindings above must already be in place.
        setupViews();
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadmore() {
                // Pull-up passes refresh=false, so the next page is appended to the current rows.
                refreshing = true;
                loadData(false);
            }
        });

        return view;
    }

    /**
     * Runs on the main thread because loadData touches views; only the "eventbus_down_refresh"
     * message reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(EventMessage event) {
        if (event.getMessage().equals("eventbus_down_refresh")) {
            refreshing = true;
            loadData(true);
        }
    }


    protected void setupViews() {
        // Stays 0 by 0 when there is no activity yet; the adapter receives this size.
        Point point = new Point();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getSize(point);
        }
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("请稍候...");

        rvWonderfulList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HomeAdapter(getContext(), point, this, nexusEnabled);
        rvWonderfulList.setAdapter(adapter);
        adapter.setActionListener(HomeContentFragment.this);
        // The first load starts before the scroll listener and MultiNotifier registration below.
        loadData(true);

        rvWonderfulList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                if (adapter != null) {
                    // Posting defers the lookup to a later main-thread pass instead of running it
                    // inside the scroll callback.
                    recyclerView.post(() -> {
                        updateVisibleItem(recyclerView);
                    });
                }

            }

            private void updateVisibleItem(RecyclerView recyclerView) {
                // findFirstCompletelyVisibleItemPosition gives -1 (RecyclerView.NO_POSITION) when
                // no row is fully shown, and that value is passed on unchanged.
                adapter.setMessageVisible(((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
            }


        });

        MultiNotifier.getInstance().addListener(this);

    }


    protected Observable<HomeBean> createRequest() {

        return null;
    }

    /**
     * refresh=true restarts at page 1 and tells appendItems to replace rows; false continues from
     * the current page. createRequest takes no arguments, so the page field is the only page state
     * it can see.
     */
    private void loadData(final boolean refresh) {

        if (refresh) {
            page = 1;
        }


        createRequest().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                final HomeBean bean = (HomeBean) baseResponse;
                handleResponse(bean);
            }

            public void handleResponse(HomeBean bean) {
                // Skips everything when onDestroyView has cleared the bound views or the adapter
                // does not exist yet.
                if (null != ivHomeEmpty && adapter != null) {
                    ivHomeEmpty.setVisibility(View.GONE);
                    springView.onFinishFreshAndLoad();
                    EventBus.getDefault().post(new EventMessage("eventbus_stop_refresh"));
                    // page only advances on a handled reply, so an error or empty reply leaves the
                    // same page to be requested next time.
                    page++;
                    // The refresh flag tells the adapter whether this page starts the list anew.
                    adapter.appendItems(bean.getResult().getList(), bean.getResult().getBannerInfo(), refresh);
                }
            }

            @Override
            public void showError(String message) {
                if (getContext() != null) {
                    ToastUtils.show(getContext(), message);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Cleared only here, so praise, reply and delete taps stay ignored until the load
                // completes.
                refreshing = false;
                if (springView != null) {
                    springView.onFinishFreshAndLoad();
                }
                EventBus.getDefault().post(new EventMessage("eventbus_stop_refresh"));
                // Like handleResponse, this skips the bound views once onDestroyView has cleared
                // them.
                if (ivHomeLoading != null && ivHomeLoading.getVisibility() == View.VISIBLE) {
                    ivHomeLoading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onEmpty() {
                super.onEmpty();
                // Like onCompleted, this skips the bound views once onDestroyView has cleared them.
                if (ivHomeEmpty == null) {
                    return;
                }
                // page 1 means nothing has loaded since the last refresh, so the empty image is
                // shown; later pages just end the loading footer. Example: after two handled pages
                // page is 3, and an empty reply only stops the spring animation.
                if (page == 1) {
                    ivHomeEmpty.setVisibility(View.VISIBLE);
                } else {
                    springView.onFinishFreshAndLoad();
                    EventBus.getDefault().post(new EventMessage("eventbus_stop_refresh"));
                }

            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 100 matches the HomeCommentLoveDetailActivity launch in onCommentClick;
        // result 101 with a position reloads that row's comments.
        if (requestCode == 100 && resultCode == 101 && data != null) {
            String cnmId = data.getStringExtra("cmtId");
            // -1 is the fallback when the extra is absent, and the check below then skips the
            // reload.
            int position = data.getIntExtra("position", -1);
            if (position != -1) {
                loadWonderfulDetail(cnmId, position);
            }
        }

    }


    @Override
    public void onDispatch() {

        if (rvWonderfulList != null) {
            rvWonderfulList.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onPair(String msgNo, String msgType) {
        // Both values are passed to the adapter unchanged; before setupViews the call is dropped.
        if (adapter != null) {
            adapter.updateSayImage(msgNo, msgType);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors addListener in setupViews, so MultiNotifier stops calling into a fragment that
        // has no views.
        MultiNotifier.getInstance().removeListener(this);
        // After this call every @BindView field is null, so later callbacks must check them before
        // use.
        unbinder.unbind();
        EventBus.getDefault().unregister(HomeContentFragment.this);
    }

    @Override
    public void nexusChange() {
        // With nexusEnabled false the adapter's phone lists are left as they are.
        if (nexusEnabled) {
            adapter.refreshPhoneLists(true);
        }

    }


    @Override
    public void onAvatarClick(String uid, View avatar, View container) {
        startActivity(new Intent(getContext(), UserDataActivity.class).putExtra("uid", uid));
    }

    @Override
    public void onGiftClick(final String uid, final String cmtId, final int position) {

        // The callback given to GiftDialogManager reloads this row through showDetail and
        // loadWonderfulDetail.
        if (getActivity() != null) {
            // The lambda must return kotlin Unit for the Kotlin callback.
            GiftDialogManager.INSTANCE.requestGetGiftWithCallback(getActivity(), uid, "1", cmtId, () -> {
                return showDetail(cmtId, position);
            });
        }

    }

    /**
     * Adapts loadWonderfulDetail to the Unit-returning callback; the value returned is null.
     */
    private Unit showDetail(String cmtId, int position) {


        loadWonderfulDetail(cmtId, position);
        return null;
    }

    @Override
    public void onPraiseToggle(boolean praised, String cmtId, final String uid, final int position,
                               PraiseIconView praiseView) {
        // A tap during a feed load is dropped and the icon keeps its state; praised is the current
        // state, so true sends a cancel and false sends a praise.
        if (!refreshing) {
            if (praised) {
                cancelPraise(uid, cmtId, position, praiseView);
            } else {
                sendPraise(uid, cmtId, position, praiseView);
            }
        }

    }

    @Override
    public void onPraiseCountShown(int startY, int[] location) {
        if (getContext() != null) {
            // The dp offsets are converted to pixels for the screen density, placing the icon 9dp
            // right of and 71dp above the given location; at density 2 that is 18px right and
            // 142px up.
            spavHomeContent.addPraiseIcon(location[0] + DensityUtils.dp2px(getContext(), 9.0F),
                    location[1] - DensityUtils.dp2px(getContext(), 71.0F));
        }

    }

    @Override
    public void onSuperPraiseClick(String uid, String cmtId, int count, int position, SuperPraiseView superPraiseView) {
        // Unlike praise, reply and delete, this is not gated on refreshing.
        sendSuperPraise(uid, cmtId, count, position, superPraiseView);

    }

    public void updateMessageInfo(int mPos, String content) {
        // A call from the host before setupViews or after onDestroyView does nothing.
        if (adapter != null && rvWonderfulList != null) {
            adapter.updateMessage(content, mPos, rvWonderfulList);

        }
    }

    public void setScrollState(int position) {
        if (adapter != null && rvWonderfulList != null) {

            adapter.setMessageVisible(position);

        }

    }


    public void setHomeListener(HomeAdapter.HomeListener t) {
        // Only takes effect once setupViews has created the adapter; an earlier call is dropped.
        if (adapter != null) {
            adapter.setHomeListener(t);
        }
    }

    @Override
    public void onReplySubmit(String toUid, String cmtId, String msgId, String nickname, int position) {
        if (!refreshing) {
            if (listener != null) {
                listener.onReplySubmit(toUid, cmtId, msgId, nickname, position, listType);
            }
        }

    }

    @Override
    public void onCommentClick(String cmtId, String msgType, String uid, int position) {
        // Two screens are started in order; only the second, with request code 100, reports back
        // through onActivityResult.
        startActivity(new Intent(getContext(), CircleDetailsActivity.class)
                .putExtra("id", cmtId).putExtra("msg_type", msgType));
        startActivityForResult(new Intent(getContext(), HomeCommentLoveDetailActivity.class)
                .putExtra("cmt_id", cmtId).putExtra("msg_type", msgType)
                .putExtra("position", position).putExtra("c_uid", uid), 100);

    }

    @Override
    public void onCommentDelete(String msgId, String cmtId, int position) {
        if (!refreshing) {
            deleteComment(msgId, cmtId, position);
        }

    }

    @Override
    public void onMessageClick() {
        // Request code 1 has no branch in onActivityResult, so this screen's result is ignored.
        startActivityForResult(new Intent(getContext(), HomeMessageRemindActivity.class), 1);
    }

    @Override
    public void onContentClick(String cmtId) {
        startActivity(new Intent(getContext(), CircleDetailsActivity.class).putExtra("id", cmtId));
    }

    @Override
    public void OnBannerClick(int position) {
        List<HomeBean.ResultBean.BannerBean> list = adapter.getBanners();
        // The size check skips positions past the adapter's banner list, and a banner without a
        // URL opens nothing.
        if (null != list && list.size() > position) {
            HomeBean.ResultBean.BannerBean bean = list.get(position);
            if (!TextUtils.isEmpty(bean.getBannerUrl())) {
                startActivity(new Intent(this.getContext(), H5WebActivity.class).putExtra("url", bean.getBannerUrl()).putExtra("isInteraction",true));
            }
        }
    }

    @Override
    public void onPraiseCountDismissed() {

    }

    /**
     * Fetches one item's details and passes them to applyComments at the same position, so
     * position must still point at that item when the reply arrives.
     */
    public void loadWonderfulDetail(String cmtId, int position) {
        ApiClient.getWonderfulApi().getSingleSayDetail(TokenUtil.getToken(getContext()), cmtId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                final WonderfulDetailsBean bean = (WonderfulDetailsBean) baseResponse;
                handleResponse(bean);
            }

            public void handleResponse(WonderfulDetailsBean bean) {
                if (bean != null && bean.getResult() != null) {
                    adapter.applyComments(bean.getResult(), position);
                }
            }

            @Override
            public void showError(String message) {
                ToastUtils.show(getContext(), message);
            }


            @Override
            public void onCompleted() {
                super.onCompleted();
                // hide() leaves the dialog reusable for the next deleteComment.
                progressDialog.hide();
            }
        });
    }

    /**
     * Called from deleteComment's observer; a null item only hides the dialog and leaves the row
     * as it was.
     */
    public void onDetailLoaded(HomeBean.ResultBean.ListBean data, int position) {
        if (data != null) {
            adapter.replaceItem(data, position);
        }
        progressDialog.hide();
    }

    private void sendSuperPraise(String uid, String cmtId, final int count, final int position, SuperPraiseView superPraiseView) {
        // rest() before the request and resume() in onCompleted bracket the call on the view.
        superPraiseView.rest();
        // The count is sent as text through string concatenation, so 5 becomes "5".
        ApiClient.getWonderfulApi().setSuperPraise(TokenUtil.getToken(getContext()), uid, cmtId, "" + count).compose(new ObservableTransformers().ioToMain())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        final SuperPraiseBean bean = (SuperPraiseBean) baseResponse;
                        handleResponse(bean);
                    }

                    public void handleResponse(SuperPraiseBean bean) {

                        adapter.applySuperPraise(bean, count, position);
                        // 成功后扣减本地票数
                        TicketCounter.INSTANCE.useTickets(count);
                    }

                    @Override
                    public void showError(String message) {
                        ToastUtils.show(getContext(), message);
                        // On error the row is redrawn from the adapter's own data, dropping
                        // whatever the view showed meanwhile.
                        adapter.notifyItemChanged(position);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                        superPraiseView.resume();

                    }
                });

    }

    private void sendPraise(String uid, String cmtId, final int position, PraiseIconView praiseIcon) {
        // startPraise runs before the request; the icon ends praised on success or not praised on
        // error.
        praiseIcon.startPraise();
        ApiClient.getWonderfulApi().userPointLikeSay(TokenUtil.getToken(getContext()), uid, cmtId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver() {

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                final PraiseBean bean = (PraiseBean) baseResponse;
                handleResponse(bean);

            }

            public void handleResponse(PraiseBean bean) {

                praiseIcon.setPraised(true);
                // The adapter is told the row's new state as "already_point_like".
                adapter.applyPraise(bean, position, "already_point_like");

            }

            @Override
            public void showError(String message) {
                ToastUtils.show(getContext(), message);
                praiseIcon.setPraised(false);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });

    }

    private void cancelPraise(String uid, String cmtId, final int position, PraiseIconView praiseIcon) {
        // The reverse of sendPraise: the icon ends not praised on success and praised again on
        // error.
        praiseIcon.startPraise();
        ApiClient.getWonderfulApi().cancelPointLike(TokenUtil.getToken(getContext()), uid, cmtId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                final PraiseBean bean = (PraiseBean) baseResponse;
                handleResponse(bean);
            }

            public void handleResponse(PraiseBean bean) {
                adapter.applyPraise(bean, position, "not_point_like");
                praiseIcon.setPraised(false);
            }

            @Override
            public void showError(String message) {
                ToastUtils.show(getContext(), message);
                praiseIcon.setPraised(true);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });

    }


    private void deleteComment(String msgId, String cmtId, final int position) {
        // Shown before the request so the user sees the delete in progress.
        progressDialog.show();
        // The dialog shown here is hidden in onDetailLoaded on success and in showError on failure.
        ApiClient.getWonderfulApi().deleteMyCommentSubmit(TokenUtil.getToken(getContext()), cmtId, msgId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                final SubmitCommentBean bean = (SubmitCommentBean) baseResponse;
                handleResponse(bean);
            }

            public void handleResponse(SubmitCommentBean bean) {
                // The reply carries the updated item, which replaces the row at the same position.
                onDetailLoaded(bean.getResult(), position);
            }

            @Override
            public void showError(String message) {
                ToastUtils.show(getContext(), message);
                progressDialog.hide();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });

    }

    /**
     * The host Context implements this to receive reply requests; onAttach picks it up, and this
     * fragment adds its listType to each call.
     */
    public interface HomeFragmentListener {
        void onReplySubmit(String toUid, String cmtId, String msgId, String nickname, int position, int listType);
    }


}

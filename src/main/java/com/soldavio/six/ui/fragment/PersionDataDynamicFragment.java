/*
 * Pages a user's posts, taken from the say_info list returned by getMyPhotoInfo, into a
 * RecyclerView for the uid given in the fragment arguments. onResume reloads from page 1, and
 * pulling up appends the next page, with pageNumber as the cursor. Delete requests from the
 * adapter go through a confirmation dialog. After a successful delete, the fragment sets activity
 * result 500 and reloads page 1. All list and delete requests are kept in one
 * CompositeSubscription, which is cleared when the view is destroyed.
 */
package com.soldavio.six.ui.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.liaoinstan.springview.widget.SpringView;
import com.soldavio.six.R;
import com.soldavio.six.adapter.PersionDataDynamicAdapter;
import com.soldavio.six.net.ApiClient;
import com.soldavio.six.net.callback.BaseResponse;
import com.soldavio.six.net.callback.ResponseObserver;
import com.soldavio.six.api.UserApi;
import com.soldavio.six.bean.AlbumBean;
import com.soldavio.six.bean.ResultBean;
import com.soldavio.six.event.MessageNotifier;
import com.soldavio.six.event.MultiNotifier;
import com.soldavio.six.ui.activity.circleDetails.CircleDetailsActivity;
import com.soldavio.six.ui.activity.wonderfulRelease.WonderfulReleaseActivity;
import com.soldavio.six.util.AppUtils;
import com.soldavio.six.util.GiftDialogManager;
import com.soldavio.six.util.PopupHelper;
import com.soldavio.six.util.SharedPrefsUtils;
import com.soldavio.six.util.TokenUtil;
import com.soldavio.six.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PersionDataDynamicFragment extends Fragment implements PersionDataDynamicAdapter.OnItemActionListener, MessageNotifier.MessageListener, MultiNotifier.MultiListener {

    Unbinder unbinder;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.spring_view)
    SpringView springView;
    private PersionDataDynamicAdapter adapter;
    /**
     * Created hidden in onCreateView and shown only while a delete request runs.
     */
    protected ProgressDialog progressDialog;


    private String toUid;

    /**
     * The target uid is stored in the arguments, so it is restored when the fragment is recreated.
     */
    public static PersionDataDynamicFragment newInstance(int num, String toUid) {
        Bundle args = new Bundle();
        args.putInt("page", num);
        args.putString("toUid", toUid);
        PersionDataDynamicFragment fragment = new PersionDataDynamicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_persiondata_dynamiclayout, null);
        unbinder = ButterKnife.bind(this, view);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setTitle("请稍候...");
        progressDialog.hide();
        toUid = getArguments().getString("toUid");
        String myUid = (String) SharedPrefsUtils.getValue(getContext(), "user_id", "");

        // True only when a stored uid exists and equals toUid; the adapter receives this flag when
        // it is built.
        isSelf = !TextUtils.isEmpty(myUid) && myUid.equals(toUid);

        adapter = new PersionDataDynamicAdapter(getActivity(), isSelf);
        swipeTarget.setLayoutManager(new LinearLayoutManager(getContext()));
        swipeTarget.setAdapter(adapter);

        springView.setListener(new SpringView.OnFreshListener() {
            // Pulling down does nothing; the list is refreshed from page 1 in onResume instead.
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadmore() {
                // Any value other than 1 appends, requesting the current pageNumber without
                // clearing the list.
                loadData(0);
            }
        });
        adapter.setOnItemActionListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, so returning from another screen replaces the list.
        loadData(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the subscriptions unsubscribes pending requests before the views are unbound,
        // so their callbacks do not touch null fields.
        subscriptions.clear();
        unbinder.unbind();
        progressDialog.dismiss();
    }


    /**
     * The next page to request. It is reset to 1 by page-1 loads and increased after each
     * successful response. For example, a resume requests pn=1 and moves it to 2, and a load-more
     * then requests pn=2 and moves it to 3.
     */
    int pageNumber = 1; //页码

    private boolean isSelf = false;
    // The list and delete requests still running; cancelled when the view they fill is destroyed.
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Shows the progress dialog until the request errors or completes. On success it sets activity
     * result 500 and reloads page 1.
     */
    private void deleteDynamic(String id) {
        progressDialog.show();
        subscriptions.add(ApiClient.getUserApi().deleteMyComment(TokenUtil.getToken(getContext()), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ResultBean response = (ResultBean) baseResponse;
                        getActivity().setResult(500);
                        loadData(1);
                    }

                    @Override
                    public void showError(String msg) {
                        ToastUtils.showToast(getContext(), msg);
                        progressDialog.hide();
                    }

                    @Override
                    public void onCompleted() {
                        progressDialog.hide();
                    }
                }));
    }

    private void loadData(final int page) {
        if (page == 1) {
            pageNumber = 1;
        }
        UserApi service = ApiClient.getUserApi();
        Map<String, String> map = new HashMap<>();
        map.put("param", TokenUtil.getToken(getContext()));
        // pageNumber has already been reset to 1 for a page-1 load, so this sends either "1" or
        // the current cursor.
        map.put("pn", pageNumber + "");
        if (!TextUtils.isEmpty(toUid)) {
            map.put("to_uid", toUid);
        }
        // The app version name is sent with every list request.
        map.put("app_version", new AppUtils().getVersionName(getContext()));
        subscriptions.add(service.getMyPhotoInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        AlbumBean response = (AlbumBean) baseResponse;
                        springView.onFinishFreshAndLoad();
                        // Clearing only on page 1 makes a reload replace the items while a
                        // load-more appends to them.
                        if (page == 1) {
                            adapter.clearItems();
                        }
                        if (response.getResult().getSay_info() != null) {
                            adapter.addItems(response.getResult().getSay_info());
                        }
                        // Increased even when say_info is null, so the next load-more asks for the
                        // following page.
                        pageNumber++;
                    }

                    @Override
                    public void showError(String msg) {
                        ToastUtils.showToast(getContext(), msg);
                    }


                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        springView.onFinishFreshAndLoad();
                    }

                    // On retry, a page-1 load empties the list and redraws it, while a load-more
                    // only stops the loading indicator.
                    @Override
                    public void onRetry() {
                        super.onRetry();
                        if (page == 1) {
                            adapter.clearItems();
                            adapter.notifyDataSetChanged();
                        } else {
                            springView.onFinishFreshAndLoad();
                        }
                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 finishing with result 666 reloads the list.
        if (requestCode == 100 && resultCode == 666) {
            loadData(1);
        }
    }

    @Override
    public void onDeleteClick(final String id, View view, final String type) {
        // The popup reports the chosen option back, and showItemMenu then opens the confirmation
        // for this item.
        PopupHelper.getInstance().showAlbumDeleteMenu(getContext(), view, id, option -> showItemMenu(type, id, option));
    }

    private void showItemMenu(final String type, final String id, final String option) {
        // Type "0" asks with a plain AlertDialog, and any other type uses GiftDialogManager's
        // delete dialog. Both paths end in deleteDynamic.
        if ("0".equals(type)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("确认");
            builder.setMessage("确定删除吗？");
            builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteDynamic(id);
                }
            });
            builder.setNegativeButton("否", null);
            builder.show();
        } else {
            GiftDialogManager.INSTANCE.showDeleteDialog(getActivity(), () -> confirmDelete(id));
        }
    }

    /**
     * Gives the dialog callback the Unit return type it expects while calling deleteDynamic.
     */
    private Unit confirmDelete(String id) {
        deleteDynamic(id);
        return null;
    }

    @Override
    public void onCommentClick(String id, int num) {

        // A count of 0 opens the detail screen for the post; any other value reloads page 1.
        if (num == 0) {

            startActivity(new Intent(getContext(), CircleDetailsActivity.class).putExtra("id", id));
        } else {
            loadData(1);
        }
    }

    @Override
    public void onSubmitClick() {
        startActivityForResult(new Intent(getContext(), WonderfulReleaseActivity.class), 0);
    }

    /**
     * Marks the hosting activity's result as 500, the same result a delete sets, and reloads page
     * 1.
     */
    @Override
    public void onDispatch() {
        getActivity().setResult(500);
        loadData(1);
    }


    /**
     * Pair and message notifications are received but cause no action.
     */
    @Override
    public void onPair(String fromUid, String toUid) {

    }

    @Override
    public void onMessage(String message) {

    }
}

/*
 * Lists the together posts released by user toUid page by page inside a SpringView and lets the
 * viewer delete them. onCreateView compares toUid with the stored "user_id" to set isSelf, which
 * turns on the adapter's delete mode, and then loads page 1. loadList(1) resets pageNum and
 * replaces the list once the response arrives, while loadList(0) from SpringView's load-more
 * appends the next page. pageNum advances only after a successful page. Deletes go through
 * deleteTogether, which reloads from page 1 and notifies SimpleNotifier, and every request is held
 * in subscriptions until onDestroyView clears them before unbinding.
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
import com.soldavio.six.adapter.PersionDataSportAdapter;
import com.soldavio.six.bean.ResultBean;
import com.soldavio.six.bean.TogetherConentBean;
import com.soldavio.six.net.ApiClient;
import com.soldavio.six.api.UserApi;
import com.soldavio.six.net.callback.ResponseObserver;
import com.soldavio.six.ui.activity.TogetherDetailsActivity;
import com.soldavio.six.util.AppUtils;
import com.soldavio.six.util.GiftDialogManager;
import com.soldavio.six.util.SharedPrefsUtils;
import com.soldavio.six.util.ToastUtils;
import com.soldavio.six.util.TokenUtil;
import com.soldavio.six.event.SimpleNotifier;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PersionDataSportFragment extends Fragment {
    @BindView(R.id.spring_view)
    SpringView springView;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    Unbinder binder;
    private PersionDataSportAdapter adapter;
    /**
     * Next page to request: reset to 1 by loadList(1) and incremented only in onSuccess.
     */
    int pageNum = 1;
    protected ProgressDialog progressDialog;
    private String toUid;
    /**
     * True only when the stored user id is non-empty and equals toUid.
     */
    private boolean isSelf = false;
    // The list and delete requests still running; cancelled when the view they fill is destroyed.
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public static PersionDataSportFragment newInstance(int page, String toUid) {
        Bundle args = new Bundle();
        args.putInt("page", page);
        args.putString("toUid", toUid);
        PersionDataSportFragment fragment = new PersionDataSportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_perdata_sport_layout, null);
        binder = ButterKnife.bind(this, view);
        // The cast assumes the value stored under "user_id" is a String; the default "" applies
        // when nothing is stored.
        String currentId = (String) SharedPrefsUtils.getValue(getContext(), "user_id", "");
        toUid = getArguments().getString("toUid");
        isSelf = !TextUtils.isEmpty(currentId) && currentId.equals(toUid);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setTitle("请稍候...");
        // The dialog starts hidden; deleteTogether shows it, and its callbacks hide it again.
        progressDialog.hide();
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadmore() {
                // Type 0 keeps pageNum, so this requests the page after the last one that loaded.
                loadList(0);
            }
        });
        adapter = new PersionDataSportAdapter(getContext());
        if (isSelf) {
            adapter.setDeleteMode(true);
        }
        adapter.setOnActionListener(new PersionDataSportAdapter.OnActionListener() {
            @Override
            public void onGiftAction(String id, String self) {
                // A self value of "0" asks for confirmation with an AlertDialog, and any other
                // value uses GiftDialogManager's dialog; both end in deleteTogether with the same
                // id.
                if ("0".equals(self)) {
                    new AlertDialog.Builder(getContext()).setTitle("确认").setMessage("确定删除吗？").setPositiveButton("是", (dialogci, i) -> deleteWithDialog(id, dialogci, i)).setNegativeButton("否", null).show();
                } else {
                    GiftDialogManager.INSTANCE.showDeleteDialog(getActivity(), () -> confirmDelete(id));
                }
            }

            @Override
            public void onTagAction(String id, String title, int type) {
                // Type 0 opens TogetherDetailsActivity with the id and the title as "tag"; any
                // other type reloads the list from page 1.
                if (type == 0) {
                    Intent intent = new Intent(getContext(), TogetherDetailsActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("tag", title);
                    startActivity(intent);
                } else {
                    loadList(1);
                }
            }

            // The dialog and button index come from the click listener signature and are not used.
            private void deleteWithDialog(String intentId, DialogInterface dialogci, int i) {
                deleteTogether(intentId);
            }

            private Unit confirmDelete(String id) {
                deleteTogether(id);
                // The gift dialog callback expects a value of type Unit, and nothing here uses it, so
                // null is returned.
                return null;
            }
        });
        swipeTarget.setLayoutManager(new LinearLayoutManager(getContext()));
        swipeTarget.setAdapter(adapter);
        loadList(1);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() unsubscribes pending requests so their callbacks cannot reach springView or
        // progressDialog after unbind. Unlike unsubscribe(), it leaves the composite usable if the
        // view is created again.
        subscriptions.clear();
        progressDialog.dismiss();
        binder.unbind();
    }

    /**
     * The token goes under "param", the page under "pn" and the app version under "app_version".
     * "to_uid" is omitted when toUid is null or empty.
     */
    private void loadList(int type) {
        if (type == 1) {
            pageNum = 1;
        }
        UserApi userApi = ApiClient.getUserApi();
        Map<String, String> params = new HashMap<>();
        params.put("param", TokenUtil.getToken(getContext()));
        params.put("pn", "" + pageNum);
        params.put("app_version", new AppUtils().getVersionName(getContext()));
        if (!TextUtils.isEmpty(toUid)) {
            params.put("to_uid", toUid);
        }
        subscriptions.add(userApi.getMyReleaseDate(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<TogetherConentBean>() {
                    @Override
                    public void onSuccess(TogetherConentBean bean) {
                        springView.onFinishFreshAndLoad();
                        // Old items stay visible until the new page arrives and are cleared only
                        // here. For example, after pages 1 and 2 pageNum is 3; loadList(1) resets
                        // it to 1, clears, adds page 1 and leaves pageNum at 2.
                        if (type == 1) {
                            adapter.clearItems();
                        }
                        adapter.addItems(bean.getResult());
                        pageNum++;
                    }

                    @Override
                    public void showError(String detailMsg) {
                        ToastUtils.show(getContext(), detailMsg);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        springView.onFinishFreshAndLoad();
                    }

                    // A retry empties the list whichever type was requested, and pageNum is left
                    // as it was.
                    @Override
                    public void onRetry() {
                        super.onRetry();
                        adapter.clearItems();
                    }

                    @Override
                    public void onEmpty() {
                        super.onEmpty();
                        // An empty reload clears the list and notifies the adapter. An empty
                        // load-more only stops the spring animation and leaves pageNum alone, so
                        // the next load-more asks for the same page.
                        if (type == 1) {
                            adapter.clearItems();
                            adapter.notifyDataSetChanged();
                        } else {
                            springView.onFinishFreshAndLoad();
                        }
                    }
                }));
    }

    /**
     * Shows progressDialog, deletes the post with the given id, and on success reloads from page 1
     * so the deleted item is gone and paging restarts.
     */
    private void deleteTogether(String id) {
        progressDialog.show();
        subscriptions.add(ApiClient.getTogetherApi().setMyReleaseDate(TokenUtil.getToken(getContext()), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean bean) {
                        loadList(1);
                        SimpleNotifier.getInstance().dispatchEvent();
                    }

                    @Override
                    public void showError(String detailMsg) {
                        ToastUtils.show(getContext(), detailMsg);
                        // The dialog is hidden in both showError and onCompleted, so it goes away
                        // whichever of them ResponseObserver calls.
                        progressDialog.hide();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        progressDialog.hide();
                    }
                }));
    }
}

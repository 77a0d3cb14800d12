/*
 * Shows one user's profile record in a vertical list and lets the viewer set a remark for that
 * user. onCreateView reads the arguments written by newInstance, and each onResume calls loadInfo,
 * which picks one of two profile requests by isMe and passes the result to loadAndShow.
 * loadAndShow asks FriendRepository for a relationship code before giving the single record and
 * the hasLimit flag to the adapter. The adapter's remark listener opens EditActivity with request
 * code 1, and onActivityResult hands the returned text to saveRemark. saveRemark stores it locally
 * under phone, which only a successful loadInfo sets, then reloads the profile.
 */
package com.soldavio.six.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.soldavio.six.MyConstant;
import com.soldavio.six.R;
import com.soldavio.six.adapter.UserInfoAdapter;
import com.soldavio.six.bean.MineBean;
import com.soldavio.six.bean.ResultBean;
import com.soldavio.six.net.ApiClient;
import com.soldavio.six.net.callback.ResponseObserver;
import com.soldavio.six.ui.activity.EditActivity;
import com.soldavio.six.util.AppUtils;
import com.soldavio.six.util.FriendRepository;
import com.soldavio.six.util.ToastUtils;
import com.soldavio.six.util.TokenUtil;
import com.soldavio.six.db.LocalDataManager;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class PersionDataFragment extends Fragment {
    /**
     * Set by ButterKnife in onCreateView and released in onDestroyView.
     */
    Unbinder binder;
    private UserInfoAdapter adapter;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * isMe, uid and toUid are copied from the arguments in onCreateView; loadInfo parses uid
     * always and toUid only when isMe is false, so those values must be decimal integers.
     */
    private boolean isMe;
    private String uid;
    private String toUid;
    /**
     * Set to true only by a NEXUS_FRIEND code and never reset, so every later reload keeps passing
     * true to the adapter whatever code comes back.
     */
    private boolean hasLimit = false;
    /**
     * Filled by loadInfo and read by saveRemark as the key for the local remark copy; it stays
     * null until a profile load succeeds.
     */
    private String phone;

    /**
     * The "page" value is stored in the arguments, but nothing in this class reads it.
     */
    public static PersionDataFragment newInstance(int page, boolean isMe, String uid, String toUid) {
        Bundle args = new Bundle();
        args.putInt("page", page);
        args.putBoolean("isMe", isMe);
        args.putString("uid", uid);
        args.putString("toUid", toUid);
        PersionDataFragment fragment = new PersionDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // No parent is passed, so layout params declared on the layout's root are not resolved
        // against container.
        View view = inflater.inflate(R.layout.fragment_perdata_layout, null);
        binder = ButterKnife.bind(this, view);
        // getArguments() is non-null only when the fragment was created through newInstance.
        isMe = getArguments().getBoolean("isMe");
        uid = getArguments().getString("uid");
        toUid = getArguments().getString("toUid");
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new UserInfoAdapter(getContext(), isMe);
        recyclerview.setAdapter(adapter);
        adapter.setRemarkListener(PersionDataFragment.this::openRemarkEditor);
        return view;
    }

    /**
     * Request code 1 is the one onActivityResult checks, and the current remark is passed as
     * "content" so the editor opens with it.
     */
    private void openRemarkEditor(String remark) {
        Intent intent = new Intent(getContext(), EditActivity.class);
        intent.putExtra("title", "备注");
        intent.putExtra("hide", "请输入备注");
        intent.putExtra("inPutLength", "0,10");
        intent.putExtra("inPutIsNull", true);
        intent.putExtra("content", remark);
        startActivityForResult(intent, 1);
    }

    /**
     * With isMe, only uid is sent and the last argument is 1; otherwise uid and toUid are both
     * sent and it is 2. Integer.parseInt throws NumberFormatException for a null or non-numeric
     * id. The request runs on the io scheduler and its callbacks run on the main thread. showError
     * is empty, so a failed load leaves the list as it was.
     */
    private void loadInfo() {
        (isMe ? ApiClient.getUserApi().getUserInfoWithUid(TokenUtil.getToken(getContext()), Integer.parseInt(uid), new AppUtils().getVersionName(getContext()), 1)
                : ApiClient.getUserApi().getUserInfoForViewer(TokenUtil.getToken(getContext()), Integer.parseInt(uid), Integer.parseInt(toUid), new AppUtils().getVersionName(getContext()), 2))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<MineBean>() {
            @Override
            public void onSuccess(MineBean bean) {
                // A null bean or null result is ignored, so the adapter keeps its old data.
                if (bean != null && bean.getResult() != null) {
                    phone = bean.getResult().getPhone();
                    List<MineBean.ResultBean> items = new ArrayList<>();
                    items.add(bean.getResult());
                    loadAndShow(bean.getResult().getPhone(), "", items);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();

            }

            @Override
            public void showError(String detailMsg) {

            }
        });
    }

    /**
     * The adapter is updated only from onNext; onError and onCompleted are empty, so a failed
     * lookup leaves the list unchanged.
     */
    private void loadAndShow(String phone, String currentUserId, List<MineBean.ResultBean> items) {
        FriendRepository repo = FriendRepository.getInstance(getContext());
        repo.fetchFriendNexus(phone, currentUserId,
                new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Integer code) {
                        // Codes other than the two constants leave hasLimit as it was, and the
                        // data is still set.
                        switch (code) {
                            case MyConstant.NEXUS_STRANGER:
                                break;
                            case MyConstant.NEXUS_FRIEND:
                                hasLimit = true;
                                break;
                        }
                        adapter.setData(items, hasLimit);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from EditActivity, so a saved remark triggers
        // this load as well as the one in saveRemark.
        loadInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls recyclerview; the load callbacks only touch adapter, which unbind does not clear.
        binder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only the editor's request code 1 with result code 9 and non-null data; the new
        // remark is read from the "str" extra.
        if (resultCode == 9 && requestCode == 1 && data != null) {
            String remark = data.getStringExtra("str");
            saveRemark(remark);
        }
    }

    private void saveRemark(final String remark) {
        // Sends the remark for toUid. On success it writes the local copy keyed by phone, then
        // reloads the profile. On error it shows detailMsg as a toast.
        ApiClient.getUserApi().setUserRemark(TokenUtil.getToken(getContext()), toUid, remark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean bean) {
                        LocalDataManager.getInstance(getContext()).saveFriendRemark(phone, remark);
                        loadInfo();
                    }

                    @Override
                    public void showError(String detailMsg) {
                        ToastUtils.show(getContext(), detailMsg);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }
}

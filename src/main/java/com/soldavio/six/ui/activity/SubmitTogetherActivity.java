/*
 * Collects an activity form and publishes it: a type from a grid adapter, a time and an address
 * returned by other screens, a description, and up to three photos. The time and address screens
 * share request code 1, so their result codes tell their answers apart. Photos are added through
 * PhotoPicker and are listed in photoPaths, which the photo adapter mirrors after each change. The
 * publish button checks the form first. If there are photos, they are compressed and uploaded one
 * at a time, each upload starting the next, and only after the last one is the form sent with the
 * collected image urls.
 */
package com.soldavio.six.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldavio.six.R;
import com.soldavio.six.adapter.AddTogetherPhotoAdapter;
import com.soldavio.six.adapter.TogetherTypeAdapter;
import com.soldavio.six.bean.ResultBean;
import com.soldavio.six.net.ApiClient;
import com.soldavio.six.net.callback.BaseResponse;
import com.soldavio.six.net.callback.ResponseObserver;
import com.soldavio.six.ui.base.BaseActivity;
import com.soldavio.six.util.ImageDownloader;
import com.soldavio.six.util.Logger;
import com.soldavio.six.util.OssUploader;
import com.soldavio.six.util.PermissionHelper;
import com.soldavio.six.util.PhotoPicker;
import com.soldavio.six.util.TokenUtil;
import com.soldavio.six.util.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

import top.zibin.luban.Luban;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubmitTogetherActivity extends BaseActivity implements View.OnClickListener, AddTogetherPhotoAdapter.OnTogetherPhotoActionListener {


    @BindView(R.id.rv_submit_together_type)
    RecyclerView rvSubmitTogetherType;
    @BindView(R.id.tv_submit_together_time)
    TextView tvSubmitTogetherTime;
    @BindView(R.id.tv_submit_together_addr)
    TextView tvSubmitTogetherAddr;
    @BindView(R.id.et_submit_together_des)
    EditText etSubmitTogetherDes;
    @BindView(R.id.rv_submit_together_img)
    RecyclerView rvSubmitTogetherImg;

    /**
     * Supplies the chosen type title sent as "label".
     */
    private TogetherTypeAdapter typeAdapter;
    private AddTogetherPhotoAdapter photoAdapter;
    /**
     * Null until the first picker result comes back, so every reader checks for null or runs only
     * after photos exist.
     */
    private List<String> photoPaths;
    /**
     * Full screen size in pixels, passed to the image pager when a thumbnail is tapped.
     */
    private Point screenSize;
    /**
     * Built up during upload as comma-terminated entries; it is reset before each run so a retry
     * does not repeat urls.
     */
    private String imageUrls = "";
    /**
     * Sent as "addr"; showAddress is what the label displays and is sent as "show_addr". Both must
     * be non-empty to publish.
     */
    private String address;
    private String showAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_together);
        ButterKnife.bind(this);
        screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        setTitleText("发起活动");
        setMoreButtons(0, 0, "发布", this);
        enableBackButton(true);
        typeAdapter = new TogetherTypeAdapter(this);
        rvSubmitTogetherType.setLayoutManager(new GridLayoutManager(this, 5));
        rvSubmitTogetherType.setAdapter(typeAdapter);
        photoAdapter = new AddTogetherPhotoAdapter(3, this, this);
        rvSubmitTogetherImg.setLayoutManager(new GridLayoutManager(this, 3));
        rvSubmitTogetherImg.setAdapter(photoAdapter);
    }


    @OnClick({R.id.tv_submit_together_time, R.id.tv_submit_together_addr})
    public void onViewClicked(View view) {
        // Created outside the switch so the permission callback can still use it; it is
        // effectively final, which lets the anonymous class capture it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_submit_together_time:
                intent.setClass(this, TimeSelectActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_submit_together_addr:
                // The address screen opens only after fine location permission is granted; if it
                // is refused, nothing happens.
                PermissionHelper.requestPermissions(this, new Action1() {
                    @Override
                    public void call(Object o) {
                        onGranted((Boolean) o);
                    }

                    public void onGranted(Boolean granted) {
                        if (granted) {
                            intent.setClass(SubmitTogetherActivity.this, SetAddressActivity.class);
                            startActivityForResult(intent, 1);
                        }
                    }
                }, Manifest.permission.ACCESS_FINE_LOCATION);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 carries "time" from TimeSelectActivity, and 2 carries "addr" and
        // "show_addr". Any other code, or null data, leaves the form as it was.
        if (1 == requestCode) {
            switch (resultCode) {
                case 1:
                    if (data != null) {
                        tvSubmitTogetherTime.setText(data.getStringExtra("time"));
                    }
                    break;
                case 2:
                    if (data != null) {
                        address = data.getStringExtra("addr");
                        showAddress = data.getStringExtra("show_addr");
                        tvSubmitTogetherAddr.setText(showAddress);
                    }
                    break;
            }
        } else if (789 == requestCode) {
            if (data != null) {
                if (photoPaths == null) {
                    photoPaths = new ArrayList<>();
                }
                photoPaths.addAll(PhotoPicker.getSelectedPaths(data, this));
                photoAdapter.setPhotos(photoPaths);
            }
        }
    }

    @Override
    public void onAdd() {
        // Asks only for the slots still free: with one photo already chosen, at most 3 - 1 = 2
        // more can be picked.
        PhotoPicker.pickImages(this, 3 - (photoPaths != null ? photoPaths.size() : 0));
    }

    @Override
    public void onItemClick(int pos) {
        ImagePagerActivity.ImagePagerSize size = new ImagePagerActivity.ImagePagerSize(screenSize.x, screenSize.y);
        ImagePagerActivity.startImagePager(this, photoPaths, pos, size);
    }

    @Override
    public void onDelete(int pos) {
        // The int overload of remove drops the entry at that index, not a matching string.
        photoPaths.remove(pos);
        photoAdapter.setPhotos(photoPaths);
    }

    @Override
    public void onClick(View v) {
        // The checks run in order (time, description, address), and the first one that fails stops
        // the publish with its own toast. A time counts as unset while the label still equals the
        // prompt string.
        if (tvSubmitTogetherTime.getText().toString().equals("请选择时间")) {
            ToastUtils.showToast(this, "请选择时间");
            return;
        }
        if (TextUtils.isEmpty(etSubmitTogetherDes.getText().toString().trim())) {
            ToastUtils.showToast(this, "请填写说明");
            return;
        }
        if (TextUtils.isEmpty(address) || TextUtils.isEmpty(showAddress)) {
            ToastUtils.showToast(this, "请填地点");
            return;
        }
        progressDialog.show();
        // With photos, the upload chain runs first, from no urls, and calls submit(true) at its
        // end. Otherwise the form goes out at once.
        if (photoPaths != null && photoPaths.size() != 0) {
            imageUrls = "";
            try {
                uploadImage(0);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            submit(false);
        }
    }

    /**
     * Sends the form through the together API. hasImg is true only when the upload chain has
     * filled imageUrls.
     */
    private void submit(boolean hasImg) {
        Map<String, String> params = new HashMap<>();
        params.put("param", TokenUtil.getToken(this));
        params.put("label", typeAdapter.getSelectedTitle());
        params.put("time", tvSubmitTogetherTime.getText().toString());
        params.put("addr", address);
        params.put("desc", etSubmitTogetherDes.getText().toString().trim());
        if (hasImg)
            params.put("image", imageUrls.substring(0, imageUrls.length() - 1));
        params.put("show_addr", showAddress);
        ApiClient.getTogetherApi().publishRelease(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleResponse((ResultBean) baseResponse);
            }

            public void handleResponse(ResultBean bean) {
                // Result code 100 tells the caller the publish succeeded.
                setResult(100);
                finish();
            }

            @Override
            public void showError(String msg) {
                ToastUtils.showToast(SubmitTogetherActivity.this, msg);
                progressDialog.hide();
            }

            // The dialog is hidden on completion as well as on error, so both ways of ending close
            // it.
            @Override
            public void onCompleted() {
                super.onCompleted();
                progressDialog.hide();
            }
        });
    }


    /**
     * Uploads the photo at index i, and each success calls this again with i + 1. Once i reaches
     * the list size, the form is submitted, so with two photos the calls run 0, 1, 2, and the call
     * with 2 submits.
     */
    private void uploadImage(final int i) throws FileNotFoundException {
        if (i >= photoPaths.size()) {
            submit(true);
            return;
        }
        File image = null;
        try {
            // Compresses the image with Luban before upload. An IOException leaves image null,
            // which the next check handles.
            image = Luban.with(this).load(photoPaths.get(i)).get(photoPaths.get(i));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A failed compression stops the chain here, and submit is not called.
        if (image == null) {
            ToastUtils.showToast(this, "图片压缩失败");
            return;
        }
        // Width and height are read from the compressed file and appended to its url.
        final int[] size = ImageDownloader.decodeImageSize(image);
        OssUploader.INSTANCE.uploadImage(getApplicationContext(), image.getPath(), new OssUploader.UploadListener() {
            @Override
            public void onProgress(long currentUpload, long totalUpload) {
            }

            @Override
            public void onSuccess(String url) {
                // Each url gets its size as query values, e.g. url + "?w=640&h=480,", and the
                // trailing comma is removed later in submit.
                imageUrls += url + "?w=" + size[0] + "&h=" + size[1] + ",";
                try {
                    uploadImage(i + 1);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errId, String msg) {
                Logger.INSTANCE.logError(msg);
                // The uploader answers on its own thread; the dialog and the toast belong to the UI's.
                runOnUiThread(() -> {
                    progressDialog.hide();
                    ToastUtils.showToast(SubmitTogetherActivity.this, msg);
                });
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListeners() {

    }
}

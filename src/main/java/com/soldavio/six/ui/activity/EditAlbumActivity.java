/*
 * Lets the user manage a set of up to five album background images: the first image is shown large
 * and all of them in a four-column grid, with popup menus to view, replace, delete or add images.
 * Adding and replacing both compress the picked files with Luban and upload them through
 * OssUploader on the io scheduler. The returned URLs are then posted to editUserBackgroundImg
 * under slot keys from backgroundKeys. Every successful server reply carries the full
 * comma-separated image list, which replaces imagePaths, refreshes the adapter and sets result
 * code 666 for the caller. imagePaths is the shared state here: slot offsets and the pick limit
 * are both computed from its size.
 */
package com.soldavio.six.ui.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldavio.six.R;
import com.soldavio.six.adapter.EditAlbumAdapter;
import com.soldavio.six.bean.AlbumImgBean;
import com.soldavio.six.net.ApiClient;
import com.soldavio.six.net.callback.BaseResponse;
import com.soldavio.six.net.callback.ResponseObserver;
import com.soldavio.six.ui.base.BaseActivity;
import com.soldavio.six.util.AppUtils;
import com.soldavio.six.util.OssUploader;
import com.soldavio.six.util.PhotoPicker;
import com.soldavio.six.util.PopupHelper;
import com.soldavio.six.util.ToastUtils;
import com.soldavio.six.util.TokenUtil;
import com.soldavio.six.image.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

public class EditAlbumActivity extends BaseActivity implements EditAlbumAdapter.OnAlbumActionListener, PopupHelper.AlbumImageListener {

    @BindView(R.id.iv_edit_album_first)
    ImageView ivEditAlbumFirst;
    @BindView(R.id.rv_edit_album_list)
    RecyclerView rvEditAlbumList;
    /**
     * Filled from the caller's "images" extra in setListeners and replaced by the server's list
     * after each successful request; its size decides which slot keys new uploads get.
     */
    private List<String> imagePaths;
    private EditAlbumAdapter adapter;
    /**
     * Screen size in pixels, measured once in initView and handed to ImagePagerActivity for
     * full-screen viewing.
     */
    private Point displaySize;
    /**
     * Slot chosen through onEdit; -1 means none has been chosen, and uploadBackgroundImage then
     * does nothing. It is not reset after an upload.
     */
    private int selectedIndex = -1;
    /**
     * Server parameter names for slots 0 to 4, so an index into this array is a slot position; the
     * spelling must match what the server expects.
     */
    private String[] backgroundKeys = {"backgroudimgOne", "backgroudimgTwo", "backgroudimgThree", "backgroudimgFour", "backgroudimgFive"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_album);
    }

    @Override
    protected void setListeners() {
        // Reads the image list the caller passed under "images"; it is null if the extra is
        // absent.
        imagePaths = getIntent().getStringArrayListExtra("images");
    }

    @Override
    protected void initView() {
        // Views are bound here, so nothing below this call may touch ivEditAlbumFirst or
        // rvEditAlbumList before it.
        ButterKnife.bind(this);
        setTitleText("编辑相册");
        enableBackButton(true);
        displaySize = new Point();
        getWindowManager().getDefaultDisplay().getSize(displaySize);
        rvEditAlbumList.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new EditAlbumAdapter(this);
        rvEditAlbumList.setAdapter(adapter);
        // The grid gets the list before the large image is loaded; the large image shows only
        // element 0 and is skipped for a null or empty list.
        adapter.setImages(imagePaths);
        if (imagePaths != null && imagePaths.size() > 0) {
            ImageLoader.loadThumbnail(this, imagePaths.get(0), ivEditAlbumFirst);
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Compresses and uploads every newly picked file, then saves all collected URLs together in
     * one request from onCompleted.
     */
    private void uploadImages(List<String> paths) {
        // Collects uploaded URLs on the main thread; because flatMap merges uploads as they
        // finish, their order need not match the selection order.
        final List<String> uploadPaths = new ArrayList<>();
        progressDialog.show();
        Observable.from(paths).map(new Func1<String, File>() {
            @Override
            public File call(String s) {
                File destFile = null;
                try {
                    // Luban writes a compressed copy and returns its file; an IOException leaves
                    // null, which the next filter drops, so that image is skipped without a
                    // message.
                    destFile = Luban.with(EditAlbumActivity.this).load(s).get(s);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return destFile;
            }
        }).filter(new Func1<File, Boolean>() {
            @Override
            public Boolean call(File file) {
                return file != null;
            }
        }).flatMap(new Func1<File, Observable<String>>() {
            @Override
            public Observable<String> call(File s) {
                return OssUploader.INSTANCE.uploadImageRx(EditAlbumActivity.this, s.getPath());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        // Runs only after every upload has finished, so the save request holds all
                        // URLs that came back non-empty.
                        saveAlbumImages(uploadPaths);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On any error nothing is saved, and URLs already collected are dropped.
                        progressDialog.hide();
                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            uploadPaths.add(s);
                        }
                    }
                });
    }

    private void saveAlbumImages(List<String> uploadPaths) {
        if (uploadPaths != null) {
            Map<String, String> params = new HashMap<>();
            params.put("param", TokenUtil.getToken(this));
            params.put("app_version", new AppUtils().getVersionName(this));
            // New URLs fill the slots after the existing images. For example, with 2 current
            // images and 2 uploads, the keys are backgroudimgThree and backgroudimgFour.
            int offset = imagePaths.size();
            for (int i = 0; i < uploadPaths.size(); i++) {
                params.put(backgroundKeys[offset + i], uploadPaths.get(i));
            }
            ApiClient.getUserApi().editUserBackgroundImg(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseObserver() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            handleResponse((AlbumImgBean) response);
                        }

                        public void handleResponse(AlbumImgBean response) {
                            if (response.getResult() != null) {
                                // The server returns all slot URLs as one comma-separated string.
                                // Split into a list, it becomes the new imagePaths.
                                String[] imgArray = response.getResult().getBackgroundImg().split(",");
                                // Arrays.asList gives a fixed-size list backed by the array, so
                                // later code can read it but cannot add to or remove from it.
                                imagePaths = Arrays.asList(imgArray);
                                adapter.setImages(imagePaths);
                                setResult(666);
                            }
                        }

                        @Override
                        public void showError(String message) {
                            ToastUtils.showToast(EditAlbumActivity.this, message);
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            progressDialog.hide();
                        }
                    });
        }
    }

    /**
     * Replaces the image in slot selectedIndex. Here the save request is chained inside the same
     * pipeline, so the server call also runs on the io scheduler.
     */
    private void uploadBackgroundImage(String path) {
        if (selectedIndex != -1) {
            progressDialog.show();
            Observable.just(path).map(new Func1<String, File>() {
                @Override
                public File call(String s) {
                    File destFile = null;
                    try {
                        destFile = Luban.with(EditAlbumActivity.this).load(s).get(s);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return destFile;
                }
            }).filter(new Func1<File, Boolean>() {
                @Override
                public Boolean call(File file) {
                    return file != null;
                }
            }).flatMap(new Func1<File, Observable<String>>() {
                @Override
                public Observable<String> call(File s) {
                    return OssUploader.INSTANCE.uploadImageRx(EditAlbumActivity.this, s.getPath());
                }
            }).filter(new Func1<String, Boolean>() {
                @Override
                public Boolean call(String s) {
                    // An empty URL ends the stream without a server request, so onSuccess never
                    // runs and only the dialog is hidden.
                    return !TextUtils.isEmpty(s);
                }
            }).flatMap(new Func1<String, Observable<AlbumImgBean>>() {
                @Override
                public Observable<AlbumImgBean> call(String path) {
                    Map<String, String> params = new HashMap<>();
                    params.put("param", TokenUtil.getToken(EditAlbumActivity.this));
                    params.put("app_version", "1.2");
                    // selectedIndex is read when the upload finishes, not when the picker
                    // returned.
                    params.put(backgroundKeys[selectedIndex], path);
                    return ApiClient.getUserApi().editUserBackgroundImg(params);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseObserver() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            handleResponse((AlbumImgBean) response);
                        }

                        @Override
                        public void showError(String message) {
                            ToastUtils.showToast(EditAlbumActivity.this, message);
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            progressDialog.hide();
                        }

                        public void handleResponse(AlbumImgBean response) {
                            if (response.getResult() != null) {
                                String[] imgArray = response.getResult().getBackgroundImg().split(",");
                                imagePaths = Arrays.asList(imgArray);
                                if (imagePaths.size() > 0) {
                                    // Unlike the add and delete paths, a replace also reloads the
                                    // large image, since slot 0 may have changed.
                                    ImageLoader.loadThumbnail(EditAlbumActivity.this, imagePaths.get(0), ivEditAlbumFirst);
                                }
                                adapter.setImages(imagePaths);
                                //返回成功结果
                                setResult(666);
                            }
                        }
                    });
        }
    }

    /**
     * Asks the server to delete the image stored under the slot's key. The reply holds the
     * remaining list, which replaces imagePaths.
     */
    private void fetchBackgroundImage(int index) {
        progressDialog.show();
        ApiClient.getUserApi().deleteBackgroundImage(TokenUtil.getToken(this), backgroundKeys[index])
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        handleResponse((AlbumImgBean) response);
                    }

                    @Override
                    public void showError(String message) {
                        ToastUtils.showToast(EditAlbumActivity.this, message);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        progressDialog.hide();
                    }

                    public void handleResponse(AlbumImgBean response) {
                        if (response.getResult() != null) {
                            String[] imgArray = response.getResult().getBackgroundImg().split(",");
                            imagePaths = Arrays.asList(imgArray);
                            adapter.setImages(imagePaths);
                            setResult(666);
                        }
                    }
                });
    }


    @OnClick(R.id.iv_edit_album_first)
    public void onViewClicked(View view) {
        // The large image always opens the menu for slot 0, with false as the flag, while grid
        // items pass true.
        PopupHelper.getInstance().showAlbumImageMenu(this, view, 0, false, this);
    }

    @Override
    public void onImageClick(int index, View anchor) {
        PopupHelper.getInstance().showAlbumImageMenu(this, anchor, index, true, this);
    }

    @Override
    public void onAddImageClick() {
        // Limits the picker to the free slots; for example, 2 current images allow picking at most
        // 3.
        PhotoPicker.pickImages(this, 5 - imagePaths.size());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 789 returns a list of picked images to add. Request 987, started by onEdit,
        // returns a single image for the chosen slot.
        if (requestCode == 789 && resultCode == RESULT_OK) {
            if (data != null) {
                List<String> mSelected = PhotoPicker.getSelectedPaths(data, this);
                if (mSelected != null) {
                    uploadImages(mSelected);
                }
            }
        } else if (requestCode == 987 && resultCode == RESULT_OK) {
            if (data != null) {
                String path = PhotoPicker.getFirstSelectedPath(data, this);
                if (!TextUtils.isEmpty(path)) {
                    this.uploadBackgroundImage(path);
                }
            }
        }
    }

    @Override
    public void onDelete(int index) {
        // Delete from the popup menu goes straight to the server call; the adapter is refreshed
        // only when the reply arrives.
        fetchBackgroundImage(index);
    }

    @Override
    public void onBigView(int index) {
        // Opens the full-screen pager at the tapped index, sized to the screen measured in
        // initView.
        ImagePagerActivity.ImagePagerSize size = new ImagePagerActivity.ImagePagerSize(displaySize.x, displaySize.y);
        ImagePagerActivity.launch(this, imagePaths, index, size);
    }

    @Override
    public void onEdit(int index) {
        // The slot must be stored before the picker opens, because the 987 result path reads it to
        // choose the key.
        selectedIndex = index;
        PhotoPicker.pickImagesForResult(this, 1, 987);
    }
}

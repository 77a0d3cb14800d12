/*
 * Works through a local queue of pending upload entries one at a time, inside a started service
 * that stops itself when the queue is empty or when retries run out. startJudge reads the first
 * queued entry and sends it down one of two paths: the image path (upLoadImg, then assembleImg,
 * then submit) or the video path (upLoadVideo). When an entry finishes, its row is deleted, the
 * uploading flag is cleared and startJudge runs again, so the loop goes on until getImageUploads
 * returns nothing. retryCount and uploading are shared by every step: failures count down from 3,
 * and a success resets the count.
 */
package com.soldavio.six.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.soldavio.six.db.LocalDataManager;
import com.soldavio.six.event.MultiNotifier;
import com.soldavio.six.util.AppUtils;
import com.soldavio.six.util.ImageDownloader;
import com.soldavio.six.util.Logger;
import com.soldavio.six.util.OssUploader;
import com.soldavio.six.util.TokenUtil;
import com.soldavio.six.net.ApiClient;
import com.soldavio.six.bean.ResultBean;
import com.soldavio.six.bean.daoentity.ImageUploadEntity;
import com.soldavio.six.net.callback.BaseResponse;
import com.soldavio.six.net.callback.ResponseObserver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

public class UpLoadImgService extends Service {
    public UpLoadImgService() {
    }
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service only runs when it is started; calling
        // bindService on it throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }
    /**
     * Attempts left for the current step, shared by the image, video and submit calls. Each error
     * takes one off and each success puts it back to 3, so three failures in a row end the
     * service: 3 becomes 2 and retries, 2 becomes 1 and retries, 1 becomes 0 and stops.
     */
    private int retryCount=3;
    /**
     * Set when an image upload begins, and cleared when an entry finishes or when retries run out.
     */
    private boolean uploading=false;
    @Override
    public void onCreate() {
        super.onCreate();
        // Queue processing starts only here. onStartCommand adds nothing, so further start
        // requests while the service is alive begin no new pass.
        if(!uploading) {
            retryCount = 3;
            startJudge();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.INSTANCE.logDebug("Service------onDestroy()");
    }

    /**
     * Always takes the first row the queue returns, so a retry after an error re-reads the queue
     * and tries that same first entry again.
     */
    private void startJudge() {
        Logger.INSTANCE.logDebug("Service------startJudge()");
        List<ImageUploadEntity> datas = LocalDataManager.getInstance(UpLoadImgService.this).getImageUploads();
        if (datas != null && datas.size()!=0) {
            // Type 177 takes the image path. Type 178 takes the video path only when a video id is
            // present. In any other case no upload starts and the service is not stopped.
            if(datas.get(0).getFileType()==177) {
                upLoadImg(datas.get(0));
            }else if(datas.get(0).getFileType()==178&&!TextUtils.isEmpty(datas.get(0).getVideoId())){
                upLoadVideo(datas.get(0));
            }
        } else {
            Logger.INSTANCE.logDebug("Service------stopSelf()");
            stopSelf();
        }
    }

    /**
     * 上传动态图片
     */
    private void upLoadImg(ImageUploadEntity event){
        Logger.INSTANCE.logDebug("Service------upLoadImg()");
        uploading=true;
        List<String> data=new ArrayList<>();
        List<int[]> imgSize = new ArrayList<>();
        // several file paths are stored in one string, joined by this separator
        String[] origins=event.getFilePath().split("!@-_-=");
        // Missing files are dropped here, and the whole queue row for the entry is deleted at the
        // same moment. The rest of the files then fail the count check in assembleImg, so nothing
        // is submitted for this entry.
        Observable.from(origins).filter(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                File file=new File(s);
                if(file.exists()){
                    return true;
                }else {
                    Logger.INSTANCE.logDebug("上传图片不存在,删除数据!!!!");
                    LocalDataManager.getInstance(UpLoadImgService.this).deleteImageUpload(event.getCmtId());
                    return false;
                }
            }
        }).map(new Func1<String, File>() {
            @Override
            public File call(String s) {
                // GIF files are sent as they are. Other files go through Luban compression, and
                // the first file it returns is used. An empty extension, an empty Luban result or
                // an IOException yields null, which the next filter drops.
                String fileType=new AppUtils().getFileExtension(s);
                if(!TextUtils.isEmpty(fileType)) {
                    if (fileType.equals("gif")) return new File(s);
                    else {
                        try {
                            File sourceFile = new File(s);
                            List<File> files = Luban.with(UpLoadImgService.this.getApplicationContext())
                                    .load(sourceFile).get();
                            if (files.size() > 0) {
                                return files.get(0);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return null;
            }
        }).filter(new Func1<File, Boolean>() {
            @Override
            public Boolean call(File file) {
                return file!=null;
            }
        }).doOnNext(new Action1<File>() {
            @Override
            public void call(File file) {
                // The size is recorded before the upload. If the file cannot be opened, no size is
                // added and assembleImg later finds that the counts do not match.
                try {
                    imgSize.add(ImageDownloader.decodeImageSize(file));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }).flatMap(new Func1<File, Observable<String>>() {
            @Override
            public Observable<String> call(File file) {
                // Each file is uploaded on its own and its uploaded address is emitted. Empty
                // addresses are filtered out just below.
                return OssUploader.INSTANCE.uploadImageRx(getApplicationContext(), file.getPath());
            }
        }).filter(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                return !TextUtils.isEmpty(s);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
                // Runs only when every file has gone through without error. assembleImg checks
                // the counts before it submits anything.
                assembleImg(data,imgSize,origins.length,event.getCmtId());
                Logger.INSTANCE.logDebug("onCompleted:"+data.size());
            }

            @Override
            public void onError(Throwable e) {
                // The rest of this pass is dropped. While attempts remain, the whole entry starts
                // again from startJudge, so files that already went up in this pass are uploaded
                // again.
                retryCount--;
                Logger.INSTANCE.logDebug(String.format(Locale.CHINA,"Service--------------upLoadImg-error():index=%d",retryCount));
                if(retryCount>0){
                    startJudge();
                }else {
                    uploading=false;
                    stopSelf();
                }
            }

            @Override
            public void onNext(String string) {
                Logger.INSTANCE.logDebug("onnext:"+string);
                // Every file that uploads resets the shared retry counter.
                retryCount=3;
                data.add(string);
            }
        });
    }
    /**
     * Sends the entry's cmt id and video id to the server; no file is uploaded in this method. On
     * success, after a one-second delay on the main thread, it deletes the queue row and the local
     * file at getFilePath, then starts the next entry. On error, the shared retry count decides
     * between calling startJudge again and stopping the service.
     */
    private void upLoadVideo(final ImageUploadEntity entity){
        Logger.INSTANCE.logDebug("videoId上传:"+entity.getVideoId());
        ApiClient.getWonderfulApi()
                .setUserSayVideo(TokenUtil.getToken(this),entity.getCmtId(), entity.getVideoId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        handleResponse((ResultBean) response);
                    }

                    @Override
                    public void showError(String errorMsg) {
                        retryCount--;
                        Logger.INSTANCE.logDebug(String.format(Locale.CHINA,"Service--------------upLoadVideo-error():index=%d",retryCount));
                        if(retryCount>0){
                            startJudge();
                        }else {
                            uploading=false;
                            stopSelf();
                        }
                    }
                    private void handleResponse(ResultBean response) {
                        Logger.INSTANCE.logDebug("Service------upLoadVideo:finish");
                        retryCount=3;
                        Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                LocalDataManager.getInstance(UpLoadImgService.this).deleteImageUpload(entity.getCmtId());
                                File file =new File(entity.getFilePath());
                                // The result of delete is not checked; the queue row is already
                                // gone either way.
                                file.delete();
                                uploading=false;
                                startJudge();
                            }
                        });
                    }
                });
    }
    /**
     * Builds the comma-separated string that submit sends, pairing the i-th address with the i-th
     * size as a w and h query. For example, addresses a and b with sizes {100,200} and {50,60}
     * give "a?w=100&h=200,b?w=50&h=60". When the address count, the size count and the original
     * file count differ, nothing is submitted.
     */
    private void assembleImg(List<String> data, List<int[]> img_size, int dataSize, String pro_id) {
        Logger.INSTANCE.logDebug("Service------assembleImg()");
        StringBuilder stringBuilder = new StringBuilder();
        if (data.size() == img_size.size() && img_size.size() == dataSize) {
            for (int i = 0; i < dataSize; i++) {
                if (i == 0) {
                    stringBuilder.append(data.get(i)).append("?").append("w=").append(img_size.get(i)[0]).append("&h=").append(img_size.get(i)[1]);
                } else {
                    stringBuilder.append(",").append(data.get(i)).append("?").append("w=").append(img_size.get(i)[0]).append("&h=").append(img_size.get(i)[1]);
                }
            }
            submit(stringBuilder.toString(), pro_id);
        }
    }
    /**
     * Posts the assembled string for the entry id. On error, while attempts remain, it resends the
     * same string without uploading the files again. On success, after a one-second delay on the
     * main thread, it deletes the queue row, passes the id and the string to MultiNotifier's
     * dispatchPair, and moves on to the next entry.
     */
    private void submit(final String images, final String id) {
        Logger.INSTANCE.logDebug("Service------submit()");
        ApiClient.getWonderfulApi().setUserSayImage(TokenUtil.getToken(this), id, images)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ResponseObserver() {
                @Override
                public void onSuccess(BaseResponse response) {
                    handleResponse((ResultBean) response);
                }

                @Override
                public void showError(String errorMsg) {
                    retryCount--;
                    Logger.INSTANCE.logDebug(String.format(Locale.CHINA,"Service--------------submit-error():index=%d",retryCount));
                    if(retryCount>0){
                        submit(images,id);
                    }else {
                        uploading=false;
                        stopSelf();
                    }
                }
                private void handleResponse(ResultBean response) {
                    retryCount=3;
                    Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            LocalDataManager.getInstance(UpLoadImgService.this).deleteImageUpload(id);
                            MultiNotifier.getInstance().dispatchPair(id, images);
                            uploading=false;
                            startJudge();
                        }
                    });
                }
            });
    }
}

/*
 * Downloads a file from a URL to a local path through Retrofit and RxJava, reporting start,
 * progress, completion and failure to one ProgressListener. The constructor builds a client whose
 * interceptor receives the same listener; download runs the request on the io scheduler and writes
 * the body to disk on the computation scheduler.
 */
package com.soldavio.six.download;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.functions.Func1;
import rx.Subscriber;

import com.soldavio.six.api.FileDownloadApi;
import com.soldavio.six.net.ApiClient;
import rx.schedulers.Schedulers;

public class Downloader {
    private Retrofit retrofit;
    private ProgressListener listener;

    public Downloader(ProgressListener listener) {
        this.listener = listener;

        ProgressInterceptor progressInterceptor = new ProgressInterceptor(listener);

        // Failed connections are retried, and connecting gives up after 15 seconds.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(progressInterceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(ApiClient.serverUrl("https://www.app-server.example/"))
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public void download(String url, final String path) {
        // onStart fires on the calling thread before the request is made; later callbacks arrive
        // on background scheduler threads, so UI work in them has to be posted to the main thread.
        listener.onStart();

        FileDownloadApi service = retrofit.create(FileDownloadApi.class);

        service.downloadFile(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody, InputStream>() {
                    @Override
                    public InputStream call(ResponseBody responseBody) {
                        return responseBody.byteStream();
                    }
                })
                .observeOn(Schedulers.computation())
                .subscribe(new Subscriber<InputStream>() {
                    @Override
                    public void onNext(InputStream ins) {//写入文件
                        saveStream(ins, path);
                    }

                    @Override
                    public void onCompleted() {// 完成
                        listener.onComplete(path);
                    }

                    @Override
                    public void onError(Throwable e) {// 下载错误
                        listener.onFailure(e.getMessage());
                    }
                });
    }

    private void saveStream(InputStream input, String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }

        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Copies in 1 KB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = input.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }

            input.close();
            fos.close();
        } catch (FileNotFoundException e) {
            // Errors are reported as the exception type's name only, not its message.
            listener.onFailure("FileNotFoundException");
        } catch (IOException e) {
            listener.onFailure("IOException");
        }
    }
}

/*
 * Downloads from a full URL given on each call, and @Streaming leaves the body unbuffered, so
 * callers must read and close the ResponseBody.
 */
package com.soldavio.six.api;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface FileDownloadApi {

    /**
     * 下载文件
     */
    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String fileUrl);
}

// Stand-in for the Aliyun VOD short-video upload SDK's VODSVideoUploadClientImpl: instead of Aliyun
// VOD it uploads the video and its cover, on its own thread, as one multipart/form-data POST
// (okhttp) to /upload/vod on the server that the system property six.server names (the app's
// server setting, as in net.ApiClient.serverUrl), or without it on https://www.videoapp.example,
// the host VideoUploader asks for its upload credentials.
// Fields: accessKeyId, securityToken, title, desc, cateId, and the files "video" and "image".
// A 200 reply {"videoId":..,"url":..} gives onUploadSucceed(videoId, url); 401 or 403 gives
// onSTSTokenExpried(), and the upload starts again once refreshSTSToken is called; anything else
// gives onUploadFailed. Progress is reported as the bytes of both files are written.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

public class VODSVideoUploadClientImpl {
    private VodSessionCreateInfo session;
    private VODSVideoUploadCallback callback;
    private boolean waitingForToken;

    public VODSVideoUploadClientImpl(Context context) {
    }

    public void init() {
    }

    public synchronized void uploadWithVideoAndImg(VodSessionCreateInfo info, VODSVideoUploadCallback callback) {
        this.session = info;
        this.callback = callback;
        start();
    }

    public synchronized void refreshSTSToken(String accessKeyId, String accessKeySecret, String securityToken, String expriedTime) {
        if (session == null) {
            return;
        }
        session.setSTSToken(accessKeyId, accessKeySecret, securityToken, expriedTime);
        if (waitingForToken) {
            waitingForToken = false;
            start();
        }
    }

    private void start() {
        final VodSessionCreateInfo info = session;
        final VODSVideoUploadCallback cb = callback;
        new Thread(() -> upload(info, cb), "vod-upload").start();
    }

    /**
     * No retries are made: any failure goes straight to onUploadFailed, and onUploadRetry and
     * onUploadRetryResume are never called, whereas the SDK retries a failed upload before giving
     * up.
     */
    private void upload(VodSessionCreateInfo info, VODSVideoUploadCallback cb) {
        File video = new File(String.valueOf(info.getVideoPath()));
        File image = new File(String.valueOf(info.getImagePath()));
        if (!video.isFile() || !image.isFile()) {
            cb.onUploadFailed("FileNotExist", "file not found: " + (video.isFile() ? image : video));
            return;
        }
        long total = video.length() + image.length();
        long[] sent = {0};
        SvideoInfo about = info.getSvideoInfo() != null ? info.getSvideoInfo() : new SvideoInfo();
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("accessKeyId", String.valueOf(info.getAccessKeyId()))
                .addFormDataPart("securityToken", String.valueOf(info.getSecurityToken()))
                .addFormDataPart("title", about.getTitle() == null ? "" : about.getTitle())
                .addFormDataPart("desc", about.getDesc() == null ? "" : about.getDesc())
                .addFormDataPart("video", video.getName(), fileBody(video, sent, total, cb))
                .addFormDataPart("image", image.getName(), fileBody(image, sent, total, cb));
        if (about.getCateId() != null) {
            form.addFormDataPart("cateId", String.valueOf(about.getCateId()));
        }
        VodHttpClientConfig config = info.getVodHttpClientConfig() != null
                ? info.getVodHttpClientConfig() : VodHttpClientConfig.builder().build();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(config.getConnectionTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(config.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(config.getSocketTimeout(), TimeUnit.MILLISECONDS).build();
        String server = System.getProperty("six.server", "");
        String url = (server.isEmpty() ? "https://www.videoapp.example" : server.replaceAll("/+$", "")) + "/upload/vod";
        try (Response response = client.newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            String body = response.body() != null ? response.body().string() : "";
            if (response.code() == 401 || response.code() == 403) {
                synchronized (this) {
                    waitingForToken = true;
                }
                cb.onSTSTokenExpried();
            } else if (response.isSuccessful()) {
                JSONObject reply = new JSONObject(body);
                cb.onUploadSucceed(reply.getString("videoId"), reply.optString("url"));
            } else {
                cb.onUploadFailed(String.valueOf(response.code()), body);
            }
        } catch (Exception e) {
            cb.onUploadFailed("UploadError", String.valueOf(e.getMessage()));
        }
    }

    private static RequestBody fileBody(File file, long[] sent, long total, VODSVideoUploadCallback cb) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                byte[] buffer = new byte[8192];
                try (InputStream in = new FileInputStream(file)) {
                    for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                        sink.write(buffer, 0, n);
                        sent[0] += n;
                        cb.onUploadProgress(sent[0], total);
                    }
                }
            }
        };
    }
}

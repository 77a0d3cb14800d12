/*
 * Sizes images for display and downloads files over the app's download API with RxJava.
 * calcScaledSize takes the source size either from the w and h query parameters of a URL or from
 * the decoded bounds of a local file, then fits it to a maximum edge. The three download methods
 * share one pattern: the network call and the body conversion run on the io scheduler, and the
 * subscriber receives the result on the Android main thread. Saved downloads go to timestamped
 * files created by FileUtil, and the subscriber gets the path, or "" if writing failed.
 */
package com.soldavio.six.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.soldavio.six.R;
import com.soldavio.six.net.ApiClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ImageDownloader {

    /**
     * Reads only the image header because inJustDecodeBounds is set, so no pixel memory is
     * allocated. outWidth and outHeight are left at -1 if the file cannot be decoded.
     */
    public static int[] decodeImageSize(File imageFile) throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(new FileInputStream(imageFile), null, options);
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        return new int[]{imageWidth, imageHeight};
    }

    //计算缩放后的大小
    public static float[] calcScaledSize(Object value, float maxEdge) {
        // An image with one side more than four times the other gets a fixed 2:1 box instead of
        // proportional scaling.
        float ratioLimit = 4.0f;
        float imageWidth, imageHeight;
        if (value instanceof String) {
            String url = (String) value;
            String width = extractQueryParam(url, "w");
            String height = extractQueryParam(url, "h");

            // A URL without w or h gets "0" from extractQueryParam and so is sized 0 by 0. A
            // non-numeric value throws NumberFormatException.
            imageWidth = Float.parseFloat(width);
            imageHeight = Float.parseFloat(height);
        } else {
            int[] size = null;
            try {
                size = decodeImageSize((File) value);
            } catch (FileNotFoundException e) {
                // A missing file is treated as 0 by 0, which the fitting below passes through
                // unchanged.
                size = new int[2];
                size[0] = size[1] = 0;
            }
            imageWidth = size[0];
            imageHeight = size[1];
        }

        float displayWidth, displayHeight;
        // Landscape and square images are fitted by width and portrait ones by height. An image
        // whose long side is within maxEdge keeps its own size.
        if (imageWidth >= imageHeight) {
            if (imageWidth <= maxEdge) {
                displayWidth = imageWidth;
                displayHeight = imageHeight;
            } else {
                if (imageWidth > imageHeight * ratioLimit) {
                    //以短边作为显示尺寸
                    displayWidth = maxEdge;
                    // With maxEdge 200, a 1000 by 200 image has ratio 5, above the limit of 4, so
                    // it is shown at 200 by 100 rather than 200 by 40.
                    displayHeight = maxEdge / 2;
                } else {
                    //以长边作为显示尺寸
                    displayWidth = maxEdge;
                    // Height is scaled by the same factor as width, so 800 by 400 with maxEdge 200
                    // gives 200 by 100.
                    displayHeight = maxEdge / imageWidth * imageHeight;
                }
            }
        } else {
            if (imageHeight <= maxEdge) {
                displayWidth = imageWidth;
                displayHeight = imageHeight;
            } else {
                // Mirrors the landscape branch. With maxEdge 300, a 100 by 600 image exceeds ratio
                // 4 and gets 150 by 300, while 400 by 600 scales to 200 by 300.
                if (imageHeight > imageWidth * ratioLimit) {
                    //以短边作为显示尺寸
                    displayWidth = maxEdge / 2;
                    displayHeight = maxEdge;
                } else {
                    //以长边作尺寸
                    displayWidth = maxEdge / imageHeight * imageWidth;
                    displayHeight = maxEdge;
                }
            }
        }
        return new float[]{displayWidth, displayHeight};
    }

    /**
     * Returns the raw text after key= in the query, or "0" when there is no "?" or no matching
     * parameter. Values are not URL-decoded, and "a.jpg?w=640&h=480" with key "h" gives "480".
     */
    public static String extractQueryParam(String url, String key) {
        String result = "0";
        int index = url.indexOf("?");
        if (index == -1) {
            return result;
        }
        url = url.substring(index + 1);
        String[] params = url.split("&");
        for (String str : params) {
            // Matches only a parameter whose name equals the key, so "w" does not match other
            // parameters that merely contain "w".
            if (str.startsWith(key + "=")) {
                result = str.substring(key.length() + 1);
                break;
            }
        }
        return result;
    }

    public void downloadFile(final String url, Subscriber<String> subscriber) {
        // Saves the body as an image under six/download. The URL is passed on only to choose
        // between the .gif and .png extension.
        Observable<ResponseBody> responseBodyObservable = ApiClient.getFileDownloadApi().downloadFile(url);
        responseBodyObservable.map(new rx.functions.Func1<ResponseBody, String>() {
                    @Override
                    public String call(ResponseBody responseBody) {
                        return mapBody(responseBody);
                    }

                    public String mapBody(ResponseBody body) {
                        return saveToDownload(body, url);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void downloadToCache(final String url, Subscriber<String> subscriber) {
        // The body goes through saveToDownloadVideo, so the file lands in six/download with an
        // .mp4 name.
        Observable<ResponseBody> responseBodyObservable = ApiClient.getFileDownloadApi().downloadFile(url);
        responseBodyObservable.map(new rx.functions.Func1<ResponseBody, String>() {
                    @Override
                    public String call(ResponseBody responseBody) {
                        return mapBody(responseBody);
                    }

                    public String mapBody(ResponseBody body) {
                        return saveToDownloadVideo(body);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void loadBitmap(final String url, final Context context, Subscriber<Bitmap> subscriber) {
        // Wraps the URL in a one-item Observable so that the empty check and the download both run
        // on the io scheduler. An empty URL yields a bundled drawable instead of a request.
        Observable.just(url)
                .flatMap(new rx.functions.Func1<String, Observable<Bitmap>>() {
                    @Override
                    public Observable<Bitmap> call(String s) {
                        return fetchBitmap(s);
                    }

                    public Observable<Bitmap> fetchBitmap(String imgUrl) {
                        if (TextUtils.isEmpty(imgUrl)) {
                            Bitmap defaultKey = BitmapFactory.decodeResource(
                                    context.getResources(), R.drawable.img_star_violet_disable);
                            return Observable.just(defaultKey);
                        } else {
                            Observable<ResponseBody> responseBodyObservable = ApiClient.getFileDownloadApi().downloadFile(imgUrl);
                            return responseBodyObservable.map(new rx.functions.Func1<ResponseBody, Bitmap>() {
                                @Override
                                public Bitmap call(ResponseBody body) {
                                    return mapBody(body);
                                }

                                public Bitmap mapBody(ResponseBody body) {
                                    return decodeBody(body);
                                }
                            });
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private Bitmap decodeBody(ResponseBody body) {
        // decodeStream returns null for data it cannot decode, and that null reaches the
        // subscriber's onNext.
        return BitmapFactory.decodeStream(body.byteStream());
    }

    /**
     * Writes to six/download with an .mp4 name; returns "" on any IO failure.
     */
    private String saveToDownloadVideo(ResponseBody body) {
        try {
            // The outer try also catches an IOException thrown by close in the finally block, so a
            // close failure also turns into "".
            File file = FileUtil.createDownloadVideoFile();
            String result = file.getPath();
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                // Copies in 4 KB chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[1024 * 4];
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
                outputStream.flush();
                // Returning here still runs the finally block, so both streams are closed before
                // the path reaches the subscriber.
                return result;
            } catch (IOException e) {
                return "";
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Uses the same copy loop as saveToDownloadVideo, but the file extension depends on the URL.
     * Any IOException, including one from close, gives "".
     */
    private String saveToDownload(ResponseBody body, String url) {
        try {
            File file = FileUtil.createDownloadImageFile(url);
            String result = file.getPath();
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                byte[] fileReader = new byte[1024 * 4];
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);
                while (true) {
                    int read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                }
                outputStream.flush();
                return result;
            } catch (IOException e) {
                return "";
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return "";
        }
    }
}

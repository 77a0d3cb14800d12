/*
 * Image helpers for reading pixel dimensions, sizing an image view, parsing URL query values, and
 * downloading images to a file or a Bitmap. getImgViewSize gets its dimensions from the w and h
 * query parameters of a URL string, or by decoding the bounds of a File. The download methods run
 * the request and the decoding or file writing on the IO scheduler and deliver results to the
 * caller's Subscriber on the main thread.
 */
package com.soldavio.six.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.soldavio.six.R;
import com.soldavio.six.network.NetWorkMaster;
import com.soldavio.six.network.api.FileDownloadApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ImageUtils {
    /**
     * Throws FileNotFoundException before decoding if the file is missing; getImgViewSize turns
     * that into a size of 0 by 0.
     */
    public static int[] getImageWidthHeight(File imgFile) throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;// 只解码图片边沿，获取宽高
        BitmapFactory.decodeStream(new FileInputStream(imgFile), null, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * Fits the longer side to imgSize while keeping the aspect ratio, and leaves images that
     * already fit unchanged. Images longer than imgSize and more than four times longer than wide
     * (or tall) return 0 by 0. For example, w 800, h 400 and imgSize 200 give 200 by 100; w 1000,
     * h 200 give 0 by 0; w 150, h 100 stay 150 by 100. imgPath must be a String or a File, since
     * anything else is cast to File.
     */
    public static float[] getImgViewSize(Object imgPath, float imgSize) {
        float[] size = new float[2]; //0-width, 1-height;

        float w, h;
        if (imgPath instanceof String) {
            // A missing w or h parameter reads as "0", while a non-numeric value makes parseFloat
            // throw NumberFormatException.
            w = Float.parseFloat(getValueByName((String) imgPath, "w"));
            h = Float.parseFloat(getValueByName((String) imgPath, "h"));
        } else {
            int[] strs = new int[2];
            try {
                strs = getImageWidthHeight((File) imgPath);
            } catch (FileNotFoundException e) {
                strs[0] = 0;
                strs[1] = 0;
            }
            w = strs[0];
            h = strs[1];
        }

        if (w >= h) {
            if (w <= imgSize) { //图片尺寸小于设置的imgViewSize
                size[0] = w;
                size[1] = h;
            } else {
                if (w > 4 * h) {  //大图判断
                    size[0] = 0;
                    size[1] = 0;
                } else {
                    size[0] = imgSize;
                    size[1] = imgSize / w * h;
                }
            }
        } else {
            if (h <= imgSize) {
                size[0] = w;
                size[1] = h;
            } else {
                if (h > 4 * w) {
                    size[0] = 0;
                    size[1] = 0;
                } else {
                    size[0] = imgSize / h * w;
                    size[1] = imgSize;
                }
            }
        }
        return size;
    }

    /**
     * Searches only the part after the first '?', split on '&', and returns the value as written,
     * without URL decoding. For "a.jpg?w=640&h=480" and name "h" the result is "480". With no '?'
     * or no matching key it is "0".
     */
    public static String getValueByName(String url, String name) {
        String result = "0";
        int index = url.indexOf("?");
        if (index != -1) {
            String temp = url.substring(index + 1);
            String[] keyValue = temp.split("&");
            for (String str : keyValue) {
                // Matches only a pair whose key equals the name, so "w" does not match a key such
                // as "bw=5". Only the first match is used.
                if (str.startsWith(name + "=")) {
                    result = str.substring(name.length() + 1);
                    break;
                }
            }
            return result;
        }
        return "0";
    }


    /**
     * The map runs after the download on the IO scheduler, so the file write happens off the main
     * thread. The subscriber gets the saved path, or an empty string if writing failed, while
     * request errors reach its onError.
     */
    public void DownLoadImage(String imageUrl, Subscriber<String> subscriber) {
        FileDownloadApi fileDownloadApi = NetWorkMaster.geFileDownloadApi();
        fileDownloadApi.downloadFileFormUrl(imageUrl)
                .map(new Func1<ResponseBody, String>() {
                    @Override
                    public String call(ResponseBody responseBody) {
                        return writeResponseBodyToDisk(responseBody);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    public void DownLoadBitmap(String imageUrl, final Context context, Subscriber<Bitmap> subscriber) {

        Observable.just(imageUrl).flatMap(new Func1<String, Observable<Bitmap>>() {
            @Override
            public Observable<Bitmap> call(String s) {
                // An empty URL skips the request and emits a bundled drawable instead.
                if (TextUtils.isEmpty(s)) {
                    return Observable.just(BitmapFactory.decodeResource(context.getResources(), R.drawable.img_star_violet_disable));
                }
                FileDownloadApi fileDownloadApi = NetWorkMaster.geFileDownloadApi();
                return fileDownloadApi.downloadFileFormUrl(s).map(new Func1<ResponseBody, Bitmap>() {
                    @Override
                    public Bitmap call(ResponseBody responseBody) {
                        // BitmapFactory.decodeStream returns null for data it cannot decode, so
                        // the subscriber may receive a null Bitmap.
                        return bobyToBitmap(responseBody);
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(subscriber);
    }

    private Bitmap bobyToBitmap(ResponseBody responseBody) {
        InputStream inputStream = responseBody.byteStream();

        return BitmapFactory.decodeStream(inputStream);
    }

    /**
     * Copies the body in 4096-byte chunks into the file from FileUtils.getImageFile and returns
     * its path. Any IOException while copying or closing returns an empty string, and the finally
     * block still closes both streams on that early return.
     */
    private String writeResponseBodyToDisk(ResponseBody body) {
        File imageFile = FileUtils.getImageFile();
        String ipath = "";
        try {
            ipath = imageFile.getPath();
            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[4096];

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(imageFile);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                }
                outputStream.flush();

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
        return ipath;
    }

}

/*
 * Opens the Matisse gallery picker for images and converts the picked results to file paths. The
 * activity variants first request camera and storage permissions through PermissionHelper and
 * launch the picker only if the callback reports true. The fragment variant launches directly.
 * Every variant enables camera capture, with photos stored through the app's file provider. The
 * result Intent that comes back to the caller is read with getSelectedPaths or
 * getFirstSelectedPath.
 */
package com.soldavio.six.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.ArrayList;
import java.util.List;

public class PhotoPicker {

    /**
     * Results come back with the fixed request code 789, which the caller must match. If
     * permission is denied, nothing happens and no feedback is shown.
     */
    public static void pickImages(final Activity activity, final int max) {
        PermissionHelper.requestPermissions(activity,
                new rx.functions.Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        onPermissionResult(aBoolean);
                    }

                    public void onPermissionResult(Boolean granted) {
                        Activity context = activity;
                        if (granted) {
                            // Allows GIF alongside PNG and JPEG, unlike the other two variants.
                            // The orientation, thumbnail scale and capture settings are the same
                            // in all three.
                            Matisse.from(context)
                                    .choose(MimeType.of(MimeType.PNG, MimeType.JPEG, MimeType.GIF))
                                    .showSingleMediaType(true)
                                    .countable(true)
                                    .maxSelectable(max)
                                    .restrictOrientation(1)
                                    .thumbnailScale(0.85f)
                                    .capture(true)
                                    .captureStrategy(new com.zhihu.matisse.internal.entity.CaptureStrategy(true, "com.soldavio.six.fileprovider"))
                                    .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                                    .forResult(789);
                        }
                    }
                },
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Works like pickImages but without GIF and with a caller-chosen request code, so different
     * pickers can be told apart in the result.
     */
    public static void pickImagesForResult(final Activity activity, final int max, final int requestCode) {
        PermissionHelper.requestPermissions(activity,
                new rx.functions.Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        onPermissionResult(aBoolean);
                    }

                    public void onPermissionResult(Boolean granted) {
                        Activity context = activity;
                        if (granted) {
                            Matisse.from(context)
                                    .choose(MimeType.of(MimeType.PNG, MimeType.JPEG))
                                    .showSingleMediaType(true)
                                    .countable(true)
                                    .maxSelectable(max)
                                    .restrictOrientation(1)
                                    .thumbnailScale(0.85f)
                                    .capture(true)
                                    .captureStrategy(new com.zhihu.matisse.internal.entity.CaptureStrategy(true, "com.soldavio.six.fileprovider"))
                                    .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                                    .forResult(requestCode);
                        }
                    }
                },
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Requests no permissions itself and launches at once. Results arrive at the fragment with
     * request code 789.
     */
    public static void pickImagesFromFragment(Fragment fragment, int limit) {
        Matisse.from(fragment)
                .choose(MimeType.of(MimeType.PNG, MimeType.JPEG))
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(limit)
                .restrictOrientation(1)
                .thumbnailScale(0.85f)
                .capture(true)
                .captureStrategy(new com.zhihu.matisse.internal.entity.CaptureStrategy(true, "com.soldavio.six.fileprovider"))
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                .forResult(789);
    }

    /**
     * Keeps the picker's order. Each entry is whatever FileUtil.getPathFromUri returns, which can
     * be "" or null for a URI it cannot resolve.
     */
    public static List<String> getSelectedPaths(Intent data, Context context) {
        List<String> sendImages = new ArrayList<>();
        List<Uri> uris = Matisse.obtainResult(data);
        for (Uri imageUri : uris) {
            sendImages.add(FileUtil.getPathFromUri(imageUri, context));
        }
        return sendImages;
    }

    public static String getFirstSelectedPath(Intent data, Context context) {
        List<Uri> result = Matisse.obtainResult(data);
        // Returns "" when nothing was picked. Otherwise only the first URI is resolved.
        if (result.size() > 0) {
            return FileUtil.getPathFromUri(result.get(0), context);
        }
        return "";
    }
}

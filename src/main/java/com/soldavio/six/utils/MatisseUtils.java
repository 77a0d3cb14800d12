/*
 * Opens the Matisse image picker for an Activity or a Fragment and turns its result into file
 * paths. The Activity variants first ask for camera and storage permissions through
 * PermissionsUtils and launch the picker only if the callback receives true; the Fragment variant
 * launches at once. Every variant allows only PNG and JPEG, numbered selection up to size images,
 * portrait orientation, and camera capture through the app's file provider. Once the host's
 * onActivityResult receives the request code, GetPath or GetSinglePath reads the chosen Uris.
 */
package com.soldavio.six.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.soldavio.six.util.FileUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class MatisseUtils {
    /**
     * Default request code for the picker, which hosts match in onActivityResult unless they use
     * the overload that takes their own requestCode.
     */
    public static final int MATISSE_RESULT = 0x315;

    public static void StartMatisse(final Activity context, final int size) {
        PermissionsUtils.requestPermissions(context, new Action1<Boolean>() {
            @Override
            public void call(Boolean response) {
                if (response) {
                    Matisse.from(context)
                            .choose(MimeType.of(MimeType.PNG, MimeType.JPEG))
                            .countable(true)
                            .maxSelectable(size)
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .thumbnailScale(0.85f)
                            .capture(true)
                            .captureStrategy(new CaptureStrategy(true, "com.soldavio.six.fileprovider"))
                            .imageEngine(new GlideEngine())
                            .forResult(MATISSE_RESULT);
                }
            }
        }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);

    }

    //requestCode相机调用的来源标识
    public static void StartMatisse(final Activity context, final int size, final int requestCode) {
        // Same flow as the two-argument version, but the result comes back under the caller's
        // requestCode, so one host can tell several picker launches apart.
        PermissionsUtils.requestPermissions(context, new Action1<Boolean>() {
            @Override
            public void call(Boolean response) {
                if (response) {
                    Matisse.from(context)
                            .choose(MimeType.of(MimeType.PNG, MimeType.JPEG))
                            .countable(true)
                            .maxSelectable(size)
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .thumbnailScale(0.85f)
                            .capture(true)
                            .captureStrategy(new CaptureStrategy(true, "com.soldavio.six.fileprovider"))
                            .imageEngine(new GlideEngine())
                            .forResult(requestCode);
                }
            }
        }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);

    }


    /**
     * Launches immediately without requesting any permission, and the result returns to the
     * fragment under MATISSE_RESULT.
     */
    public static void StartMatisse(Fragment fragment, int size) {
        Matisse.from(fragment)
                .choose(MimeType.of(MimeType.PNG, MimeType.JPEG))
                .countable(true)
                .maxSelectable(size)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.soldavio.six.fileprovider"))
                .imageEngine(new GlideEngine())
                .forResult(MATISSE_RESULT);
    }


    public static List<String> GetPath(Intent data, Context context) {
        List<String> list = new ArrayList<>();
        List<Uri> uris = Matisse.obtainResult(data);
        // Yields one path per returned Uri, in the same order as the picker returned them.
        for (Uri uri : uris) {
            list.add(FileUtil.getPathFromUri(uri, context));
        }
        return list;
    }

    public static String GetSinglePath(Intent data, Context context) {
        List<Uri> uris = Matisse.obtainResult(data);
        // Returns only the first picked image, or an empty string when the result holds no Uri.
        return uris.size() > 0 ? FileUtil.getPathFromUri(uris.get(0), context) : "";
    }
}

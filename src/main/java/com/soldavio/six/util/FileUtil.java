/*
 * Creates timestamp-named target files under fixed directories on external storage, and turns
 * content and document URIs back into file paths. The create methods make sure their directory
 * exists, then return a File or Uri for a file that has not been written yet. The cache directory
 * also gets an empty .nomedia marker. getPathFromUri picks one of three lookups by URI kind and
 * authority. It returns "" when none applies, and null when a provider query finds no DATA value.
 */
package com.soldavio.six.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

public class FileUtil {

    public static Uri newCacheImageUri() {
        String appDir = getCacheDir();
        Logger.INSTANCE.logDebug("appDir:" + appDir);

        String fileName = System.currentTimeMillis() + ".png";
        File file = new File(appDir, fileName);

        Logger.INSTANCE.logDebug("filePath:" + file.getPath());

        return Uri.fromFile(file);
    }

    private static String getCacheDir() {
        // Creates six/cache and any missing parents on first use.
        File file = new File(android.os.Environment.getExternalStorageDirectory(),"six/cache");
        if (!file.exists()) {
            file.mkdirs();
        }

        //在cache目录添加.nomedia文件,使Gallery找不到图片
        File nomedia = new File(file, ".nomedia");
        // A failure to create the marker is only printed, and the directory path is still
        // returned.
        if(!nomedia.exists()){
            try {
                nomedia.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return file.getPath();
    }

    public static File createDownloadImageFile(String url) {
        File file = new File(android.os.Environment.getExternalStorageDirectory(),"six/download");
        if (!file.exists()) {
            file.mkdirs();
        }
        String fileName;
        // A URL containing ".gif" anywhere, including in its query, gets a .gif name. Every other
        // URL is saved as .png, whatever its real format.
        if (url.contains(".gif")) {
            fileName = System.currentTimeMillis() + ".gif";
        } else {
            fileName = System.currentTimeMillis() + ".png";
        }
        return new File(file, fileName);
    }

    public static File createDownloadVideoFile() {
        File file = new File(android.os.Environment.getExternalStorageDirectory(),"six/download");
        if (!file.exists()) {
            file.mkdirs();
        }
        String fileName = System.currentTimeMillis() + ".mp4";
        return new File(file, fileName);
    }

    public static File createDownloadApkFile() {
        File file = new File(android.os.Environment.getExternalStorageDirectory(),"six/download");
        if (!file.exists()) {
            file.mkdirs();
        }
        String fileName = System.currentTimeMillis() + ".apk";
        return new File(file, fileName);
    }

    public static String getPathFromUri(Uri fileUri, Context context) {
        String filePath = "";
        //文档类型的uri
        if (DocumentsContract.isDocumentUri(context, fileUri)) {
            String wholeID = DocumentsContract.getDocumentId(fileUri);

            if ("com.android.providers.media.documents".equals(fileUri.getAuthority())) {
                // A media document ID has the form type:number, so "image:42" gives id "42". That
                // id is then matched against the images table only.
                String id = wholeID.split(":")[1];  // Split at colon, use second item in the array
                String sel = MediaStore.Images.Media._ID + "=" + id;
                filePath = queryDataColumn(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, sel, context);
            } else if ("com.android.providers.downloads.documents".equals(fileUri.getAuthority())) {
                // Download document IDs are parsed as a numeric row ID, so a non-numeric ID throws
                // NumberFormatException.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(wholeID));
                filePath = queryDataColumn(contentUri, null, context);
            }
        }
        //content类型的uri
        else if ("content".equalsIgnoreCase(fileUri.getScheme())) {
            // URIs from the app's own file-provider authority are mapped from their path text
            // instead of through a query.
            if ("com.soldavio.six.fileprovider".equals(fileUri.getAuthority())) {
                filePath = getFileProviderPath(fileUri);
            } else {
                filePath = queryDataColumn(fileUri, null, context);
            }
        }
        return filePath;
    }

    private static String getFileProviderPath(Uri enterUri) {
        // Removes the "/root_path" segment, so the content path /root_path/storage/x.png gives
        // /storage/x.png.
        return enterUri.getPath().replace("/root_path", "");
    }

    private static String queryDataColumn(Uri enterUri, String selection, Context context) {
        String filePath = null;
        // All columns are requested but only the first row is read, and the cursor is closed
        // before returning.
        Cursor cursor = context.getContentResolver().query(enterUri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Reads the DATA column; if the provider lacks it the index is -1 and null is
                // returned.
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (columnIndex >= 0) {
                    filePath = cursor.getString(columnIndex);
                }
            }
            cursor.close();
        }
        return filePath;
    }
}

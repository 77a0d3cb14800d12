// Stand-in for the Aliyun short-video SDK's DownloaderManager (its resource downloader): the
// stand-ins download nothing, so init only takes the context.
package com.aliyun.downloader;

import android.content.Context;

public class DownloaderManager {
    private static final DownloaderManager INSTANCE = new DownloaderManager();

    public static DownloaderManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }
}

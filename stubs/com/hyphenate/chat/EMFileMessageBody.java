// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): a message that carries a file. There is no
// file server: the in-process server hands the sender's file to the receiver by its path, so a delivered
// file counts as downloaded.
package com.hyphenate.chat;

import android.net.Uri;

import java.io.File;

public abstract class EMFileMessageBody extends EMMessageBody {
    public enum EMDownloadStatus {DOWNLOADING, SUCCESSED, FAILED, PENDING}

    String localUrl;
    String remoteUrl;
    EMDownloadStatus downloadStatus = EMDownloadStatus.PENDING;

    EMFileMessageBody(File file) {
        localUrl = file.getAbsolutePath();
        // remoteUrl is a local file: URI here, not a server address.
        remoteUrl = Uri.fromFile(file).toString();
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public EMDownloadStatus downloadStatus() {
        return downloadStatus;
    }

    /** Fills a received copy: the file is the sender's file, already at hand. */
    <T extends EMFileMessageBody> T received(T copy) {
        copy.remoteUrl = remoteUrl;
        copy.downloadStatus = new File(localUrl).exists() ? EMDownloadStatus.SUCCESSED : EMDownloadStatus.FAILED;
        return copy;
    }
}

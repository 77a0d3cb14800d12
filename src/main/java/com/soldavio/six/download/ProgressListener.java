/*
 * Callbacks for a download's start, percent progress, saved file path and failure message.
 */
package com.soldavio.six.download;

public interface ProgressListener {
    void onStart();

    void onProgress(int progress);

    void onComplete(String filePath);

    void onFailure(String msg);
}

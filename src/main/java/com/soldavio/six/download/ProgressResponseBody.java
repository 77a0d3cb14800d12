/*
 * Wraps a response body so that reading it reports download progress as a percentage to a
 * ProgressListener; content type and length pass straight through.
 */
package com.soldavio.six.download;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import java.io.IOException;

import com.soldavio.six.util.Logger;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

public class ProgressResponseBody extends ResponseBody {
    private ResponseBody body;
    private ProgressListener progressListener;
    private BufferedSource cachedSource;

    public ProgressResponseBody(ResponseBody body, ProgressListener listener) {
        this.body = body;
        this.progressListener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The wrapped source is built once and reused, so the byte counter accumulates over all
        // reads of this body.
        if (cachedSource == null) {
            cachedSource = Okio.buffer(wrapSource(body.source()));
        }
        return cachedSource;
    }

    /**
     * 在Source外包一层ForwardingSource,用来统计流中已读的字节数
     * 重写read函数
     */
    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long bytesRead = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);

                // End of stream (-1) adds nothing and triggers no progress call.
                bytesRead += read != -1 ? read : 0;

                Logger.INSTANCE.logDebug("download--read: " + (int) ((bytesRead * 100) / body.contentLength()));
                if (progressListener != null) {
                    if (read != -1) {
                        // Percent is bytesRead*100 / contentLength, so 500 of 2000 bytes gives 25;
                        // it assumes a known positive length, since -1 gives a negative value and
                        // 0 makes the division throw.
                        progressListener.onProgress((int) ((bytesRead * 100) / body.contentLength()));
                    }
                }
                return read;
            }
        };
    }
}

// Stand-in for the device camera behind the QR scan screen (zxing.activity.CaptureActivity): no camera
// is opened. Each requested preview frame is read from the image file named by the system property
// "camera.frame" and handed in as its luminance plane (what a camera preview's NV21 frame begins
// with), on the main thread. A binary PGM ("P5", 8-bit grey) is read as it is; any other image is
// decoded with BitmapFactory. With no file, or one that can't be read, the camera sees nothing and
// looks again.
package com.soldavio.six.zxing.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class CameraManager {
    public interface PreviewCallback {
        void onPreviewFrame(byte[] luminance, int width, int height);
    }

    private static final long FRAME_INTERVAL_MS = 200;
    private static CameraManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean open;

    public static synchronized CameraManager get() {
        if (instance == null) {
            instance = new CameraManager();
        }
        return instance;
    }

    public void openDriver() {
        open = true;
    }

    public void closeDriver() {
        open = false;
        handler.removeCallbacksAndMessages(null);
    }

    /** Hands the next frame to the callback, once. */
    public void requestPreviewFrame(final PreviewCallback callback) {
        // The first attempt runs 200 ms after the request. While no file can be read, it retries
        // every 200 ms until closeDriver clears the flag and drops the pending post.
        handler.postDelayed(() -> {
            if (!open) {
                return;
            }
            String path = System.getProperty("camera.frame");
            Frame frame = path == null ? null : read(path);
            if (frame == null) {
                requestPreviewFrame(callback);
            } else {
                callback.onPreviewFrame(frame.luminance, frame.width, frame.height);
            }
        }, FRAME_INTERVAL_MS);
    }

    private static final class Frame {
        final byte[] luminance;
        final int width;
        final int height;

        Frame(byte[] luminance, int width, int height) {
            this.luminance = luminance;
            this.width = width;
            this.height = height;
        }
    }

    private static Frame read(String path) {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(path)))) {
            if (in.read() == 'P' && in.read() == '5') {
                int width = Integer.parseInt(token(in));
                int height = Integer.parseInt(token(in));
                if (Integer.parseInt(token(in)) > 255) {
                    return null;
                }
                byte[] luminance = new byte[width * height];
                in.readFully(luminance);
                return new Frame(luminance, width, height);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] luminance = new byte[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            luminance[i] = (byte) ((Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000);
        }
        return new Frame(luminance, width, height);
    }

    /** The next PGM header field; the single whitespace after the last one ends it. */
    private static String token(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '#' && sb.length() == 0) {
                while ((c = in.read()) != -1 && c != '\n') {
                }
            } else if (Character.isWhitespace(c)) {
                if (sb.length() > 0) {
                    break;
                }
            } else {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }
}

/*
 * Runs the scan loop. onResume opens the camera driver and asks for one preview frame. Each frame
 * is decoded off the main thread, and onDecoded either asks for another frame or returns the text
 * and finishes. A new frame is requested only on resume or after a frame yields nothing, and
 * onPause closes the driver.
 */
package com.soldavio.six.zxing.activity;

import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.soldavio.six.R;
import com.soldavio.six.ui.base.BaseActivity;
import com.soldavio.six.zxing.camera.CameraManager;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 扫一扫 画面: decodes the camera's preview frames until one holds a QR code, then returns its text
 * to the caller under result code 161, in the "qr_scan_result" extra.
 */
public class CaptureActivity extends BaseActivity implements CameraManager.PreviewCallback {
    public static final int RESULT_CODE_QR_SCAN = 161;
    public static final String INTENT_EXTRA_KEY_QR_SCAN = "qr_scan_result";

    /**
     * Filled once in onCreate; every decode reads these hints through a new MultiFormatReader.
     */
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        setTitleText("扫一扫");
        enableBackButton(true);
        // Restricting the formats to QR_CODE keeps the reader from trying other barcode types on
        // each frame.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The driver is opened before the first frame is requested; that frame then starts the
        // loop.
        CameraManager.get().openDriver();
        CameraManager.get().requestPreviewFrame(this);
    }

    @Override
    protected void onPause() {
        // The camera is released before the activity pauses, and reopened in onResume.
        CameraManager.get().closeDriver();
        super.onPause();
    }

    @Override
    public void onPreviewFrame(final byte[] luminance, final int width, final int height) {
        // Decoding runs on the computation scheduler and the result returns on the main thread.
        // Any error is treated as an empty frame, so the scan goes on rather than stopping.
        Observable.fromCallable(() -> decode(luminance, width, height))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDecoded, e -> onDecoded(null));
    }

    /** The text of the QR code in the frame, or null when there is none. */
    private String decode(byte[] luminance, int width, int height) {
        // The crop covers the whole frame (offset 0,0 and the full width and height) and is not
        // mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false);
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    private void onDecoded(String text) {
        // A decode may complete after the screen started finishing; returning here keeps it from
        // requesting frames or setting a result again.
        if (isFinishing()) {
            return;
        }
        if (text == null) {
            // Nothing readable in this frame: look at the next one.
            CameraManager.get().requestPreviewFrame(this);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_EXTRA_KEY_QR_SCAN, text);
        setResult(RESULT_CODE_QR_SCAN, new Intent().putExtras(bundle));
        finish();
    }
}

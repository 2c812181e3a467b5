// Stand-in for the scan kit's camera view: a SurfaceView preview of the back camera (android.hardware
// .Camera) whose frames are decoded by zxing; results go to the callback on the main thread. Without a
// camera (or its permission) the view stays empty.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class RemoteView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "RemoteView";

    private final SurfaceView surfaceView;

    private final MultiFormatReader reader = new MultiFormatReader();

    private final ExecutorService decoder = Executors.newSingleThreadExecutor();

    private final AtomicBoolean decoding = new AtomicBoolean();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OnResultCallback callback;

    private Camera camera;

    private boolean surfaceReady;

    private boolean resumed;

    private boolean lightOn;

    RemoteView(Builder builder) {
        super(builder.context);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> formats = new ArrayList<>();
        for (BarcodeFormat format : BarcodeFormat.values()) {
            if ((builder.format & HmsScanBase.typeOf(format)) != 0) {
                formats.add(format);
            }
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        reader.setHints(hints);
        surfaceView = new SurfaceView(builder.context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public interface OnResultCallback {
        void onResult(HmsScan[] results);
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.callback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
        resumed = true;
        startPreview();
    }

    public void onPause() {
        resumed = false;
        releaseCamera();
    }

    public void onStop() {
        releaseCamera();
    }

    public void onDestroy() {
        releaseCamera();
        decoder.shutdownNow();
    }

    public void switchLight() {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(lightOn ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
            lightOn = !lightOn;
        } catch (RuntimeException e) {
            Log.w(TAG, "no flash: " + e.getMessage());
        }
    }

    public boolean getLightStatus() {
        return lightOn;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        releaseCamera();
    }

    private void startPreview() {
        if (!resumed || !surfaceReady || camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "camera unavailable: " + e.getMessage());
            releaseCamera();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
            lightOn = false;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        if (data == null || callback == null || !decoding.compareAndSet(false, true)) {
            return;
        }
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        decoder.execute(() -> {
            try {
                Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false))));
                // Only the text and a type bit are passed on. The Scan Kit's HmsScan also reports
                // where the code lies in the frame, and results from this stub lack that.
                HmsScan[] scans = {new HmsScan(result.getText(), HmsScanBase.typeOf(result.getBarcodeFormat()))};
                mainHandler.post(() -> {
                    if (callback != null) {
                        callback.onResult(scans);
                    }
                });
            } catch (NotFoundException e) {
                // no code in this frame
            } finally {
                reader.reset();
                decoding.set(false);
            }
        });
    }

    public static class Builder {
        private Activity context;

        private int format;

        public Builder setContext(Activity context) {
            this.context = context;
            return this;
        }

        /** The part of the view the user aims at: frames are decoded whole, so it is not needed. */
        public Builder setBoundingBox(Rect boundingBox) {
            return this;
        }

        /** Mask of HmsScanBase code types to look for. */
        public Builder setFormat(int format) {
            this.format = format;
            return this;
        }

        public RemoteView build() {
            return new RemoteView(this);
        }
    }
}

// Stand-in for the scanner library's scan screen (ZXing's CaptureActivity), views built in code: it
// shows the camera preview (android.hardware.Camera), hands single preview frames from the project's
// PreviewFrameHandler to a decode thread that reads them with zxing core, and shows the text it decoded.
package com.zxing.lib.activity;

import android.app.Activity;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.zxing.lib.camera.AutoFocusManager;
import com.zxing.lib.camera.CameraConfigManager;
import com.zxing.lib.camera.PreviewFrameHandler;

import java.io.IOException;

public class CaptureActivity extends Activity implements SurfaceHolder.Callback {
    private static final int DECODE = 1;

    private SurfaceView preview;
    private TextView resultView;
    private boolean hasSurface;
    private Camera camera;
    private AutoFocusManager autoFocus;
    private PreviewFrameHandler previewFrames;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private Handler mainHandler;
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        preview = new SurfaceView(this);
        root.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        resultView = new TextView(this);
        resultView.setText("将二维码放入画面中扫描");
        resultView.setTextColor(Color.WHITE);
        resultView.setBackgroundColor(0x80000000);
        resultView.setGravity(Gravity.CENTER);
        resultView.setPadding(24, 24, 24, 24);
        root.addView(resultView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void onResume() {
        super.onResume();
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper(), this::decode);
        preview.getHolder().addCallback(this);
        if (hasSurface) {
            openCamera(preview.getHolder());
        }
    }

    @Override
    protected void onPause() {
        closeCamera();
        preview.getHolder().removeCallback(this);
        decodeThread.quit();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    private void openCamera(SurfaceHolder holder) {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            CameraConfigManager config = new CameraConfigManager(this);
            config.initFromCameraParameters(camera);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            autoFocus = new AutoFocusManager(camera);
            autoFocus.start();
            previewFrames = new PreviewFrameHandler(config);
            requestFrame();
        } catch (IOException | RuntimeException e) {
            closeCamera();
            resultView.setText("无法打开相机");
        }
    }

    private void requestFrame() {
        previewFrames.requestPreviewFrame(decodeHandler, DECODE);
        camera.setOneShotPreviewCallback(previewFrames);
    }

    /** On the decode thread: reads one frame (arg1 x arg2 luminance bytes first) and tells the main thread. */
    private boolean decode(Message message) {
        int width = message.arg1;
        int height = message.arg2;
        String text = null;
        try {
            text = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    (byte[]) message.obj, width, height, 0, 0, width, height, false)))).getText();
        } catch (ReaderException e) {
            // No code in this frame.
        } finally {
            reader.reset();
        }
        String decoded = text;
        mainHandler.post(() -> decoded(decoded));
        return true;
    }

    private void decoded(String text) {
        if (camera == null) {
            return;
        }
        if (text == null) {
            requestFrame();
        } else {
            closeCamera();
            resultView.setText(text);
        }
    }

    private void closeCamera() {
        if (autoFocus != null) {
            autoFocus.stop();
            autoFocus = null;
        }
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}

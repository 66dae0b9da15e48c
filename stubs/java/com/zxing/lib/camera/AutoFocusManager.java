// Stand-in for the scanner library's auto-focus loop (ZXing's AutoFocusManager): start() focuses the
// camera; when focusing ends, the project's AutoFocusTask waits two seconds and calls start() again,
// until stop().
package com.zxing.lib.camera;

import android.hardware.Camera;
import android.os.AsyncTask;
import android.util.Log;

public final class AutoFocusManager implements Camera.AutoFocusCallback {
    private static final String TAG = AutoFocusManager.class.getSimpleName();

    private final Camera camera;
    private boolean stopped;
    private AutoFocusTask task;

    public AutoFocusManager(Camera camera) {
        this.camera = camera;
    }

    public synchronized void start() {
        if (stopped) {
            return;
        }
        task = null;
        try {
            // Focus is asked for in whatever focus mode the camera is in, unlike ZXing's
            // AutoFocusManager, which calls autoFocus only in auto or macro focus mode.
            camera.autoFocus(this);
        } catch (RuntimeException e) {
            Log.w(TAG, "Camera could not focus", e);
        }
    }

    @Override
    public synchronized void onAutoFocus(boolean success, Camera camera) {
        if (!stopped) {
            // Off the serial executor, so the two-second wait holds up none of the app's tasks.
            task = new AutoFocusTask(this);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public synchronized void stop() {
        stopped = true;
        if (task != null) {
            task.cancel(true);
            task = null;
        }
        try {
            camera.cancelAutoFocus();
        } catch (RuntimeException e) {
            Log.w(TAG, "Camera could not cancel focusing", e);
        }
    }
}

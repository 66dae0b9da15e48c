// Stand-in for the scanner library's camera configuration (ZXing's CameraConfigurationManager,
// renamed): chooses the preview size, sorting the camera's sizes largest first with the project's
// CameraSizeComparator, and reports it to PreviewFrameHandler as the camera resolution.
package com.zxing.lib.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CameraConfigManager {
    private final Context context;
    private Point cameraResolution;

    public CameraConfigManager(Context context) {
        this.context = context;
    }

    /** Sets the largest preview size no bigger than the screen (else the smallest one offered). */
    public void initFromCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size chosen = parameters.getPreviewSize();
        List<Camera.Size> supported = parameters.getSupportedPreviewSizes();
        if (supported != null && !supported.isEmpty()) {
            List<Camera.Size> sizes = new ArrayList<>(supported);
            Collections.sort(sizes, new CameraSizeComparator(this));
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int screenPixels = metrics.widthPixels * metrics.heightPixels;
            chosen = sizes.get(sizes.size() - 1);
            // Only the pixel count decides here, unlike ZXing's CameraConfigurationManager, which
            // also drops sizes whose aspect ratio strays too far from the screen's.
            for (Camera.Size size : sizes) {
                if (size.width * size.height <= screenPixels) {
                    chosen = size;
                    break;
                }
            }
            parameters.setPreviewSize(chosen.width, chosen.height);
            camera.setParameters(parameters);
        }
        cameraResolution = new Point(chosen.width, chosen.height);
    }

    public Point getCameraResolution() {
        return cameraResolution;
    }
}

/*
 * Orders camera sizes by pixel area, largest first. For example, 1920x1080 (2073600 pixels)
 * against 1280x720 (921600 pixels) returns -1, so the larger size sorts ahead. Sizes with equal
 * area compare as 0.
 */
package com.zxing.lib.camera;

import android.hardware.Camera;

import java.util.Comparator;

final class CameraSizeComparator implements Comparator {
	final CameraConfigManager configManager;
	CameraSizeComparator(CameraConfigManager configManager) {
		this.configManager = configManager;
	}

	@Override
	public final int compare(Object arg0, Object arg1) {
		Camera.Size a = (Camera.Size) arg0;
		Camera.Size b = (Camera.Size) arg1;
		int aPixels = a.height * a.width;
		int bPixels = b.height * b.width;
		if (bPixels < aPixels) {
			return -1;
		}
		if (bPixels > aPixels) {
			return 1;
		}
		return 0;
	}
}

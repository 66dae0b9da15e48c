/*
 * Shows a short toast on the grid activity about the three-photo limit when it receives a message
 * whose what is 0. It ignores every other message code.
 */
package com.zentaria.istudy;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ImageLimitHandler extends Handler {

	final ImageGridActivity imageGridActivity;

	ImageLimitHandler(ImageGridActivity imageGridActivity) {
		this.imageGridActivity = imageGridActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Toast.makeText(imageGridActivity, "只能选择3张照片",
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

}

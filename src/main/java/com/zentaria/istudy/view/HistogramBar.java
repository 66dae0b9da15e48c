/*
 * Stores one bar's left edge and height and draws it as a filled rectangle with the paint the
 * caller supplies.
 */
package com.zentaria.istudy.view;

import android.graphics.Canvas;
import android.graphics.Paint;

public final class HistogramBar {
	private int height;
	private int left;
	
	public final int getLeft() {
		return left;
	}

	public final void setLeft(int leftside) {
		left = leftside;
	}

	// 柱宽20，柱底固定在 y=429
	public final void draw(Canvas canvas, Paint paint) {
		float f = 429;
		// The top is 430 minus height, so a bar of height 100 spans y 330 to 429.
		canvas.drawRect(left, 430 - height, left + 20, f, paint);
	}

	public final void setHeight(int height) {
		this.height = height;
	}
}

/*
 * Animation that fills a HistogramView's highlights array from its sampleValues on every frame and
 * then redraws the view.
 */
package com.zentaria.istudy.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class HistogramAnimation extends Animation {
	final HistogramView view;

	private HistogramAnimation(HistogramView histogramview) {
		super();
		view = histogramview;
	}

	HistogramAnimation(HistogramView histogramview, byte ignored) {
		this(histogramview);
	}

	protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
		super.applyTransformation(interpolatedTime, transformation);
		// Values are scaled only while time is below 1 and pendingCount is 2: a sample of 200 at
		// time 0.25 gives 50; otherwise each sample is copied unscaled.
		if (interpolatedTime < (float) 1 && view.pendingCount == 2) {
			for (int i = 0; i < view.highlights.length; i++) {
				view.highlights[i] = (int) (view.sampleValues[i] * interpolatedTime);
			}
		} else {
			for (int i = 0; i < view.highlights.length; i++) {
				view.highlights[i] = view.sampleValues[i];
			}
		}
		view.invalidate();
	}
	
}

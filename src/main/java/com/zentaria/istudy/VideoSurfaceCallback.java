/*
 * Implements SurfaceHolder.Callback for BlogVideoPlay with all three callbacks empty, so surface
 * creation, size changes and destruction cause no action here.
 */
package com.zentaria.istudy;

import android.view.SurfaceHolder;

/**
 * 视频监听
 * 
 */
public final class VideoSurfaceCallback implements SurfaceHolder.Callback {

	final BlogVideoPlay videoPlay;

	public VideoSurfaceCallback(BlogVideoPlay context) {
		this.videoPlay = context;
	}

	@Override
	public final void surfaceChanged(final SurfaceHolder paramSurfaceHolder, final int paramInt1, final int paramInt2, final int paramInt3) {
	}

	@Override
	public final void surfaceCreated(final SurfaceHolder paramSurfaceHolder) {
	}

	@Override
	public final void surfaceDestroyed(final SurfaceHolder paramSurfaceHolder) {
	}
}

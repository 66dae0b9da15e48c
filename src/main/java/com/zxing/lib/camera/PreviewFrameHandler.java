package com.zxing.lib.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;

public class PreviewFrameHandler implements Camera.PreviewCallback {

	  private static final String TAG = PreviewFrameHandler.class.getSimpleName();

	  private final CameraConfigManager cameraManager;
	  private Handler handler;
	  private int messageId;

	  public PreviewFrameHandler(CameraConfigManager cameraManager) {
	    this.cameraManager = cameraManager;
	  }

	  /**
	   * Set up this preview handler, to obtain the next preview frame and post it to the
	   * given handler. This must be called anew after every frame is obtained, in order to get any more
	   * frames.
	   * @param handler handler to send the message to
	   * @param what the value of the 'what' field for the message to be sent
	   */
	  public final void requestPreviewFrame(Handler handler, int what) {
	    // Keep references to the handler and the desired message value 'what' for later, in onPreviewFrame()
	    this.handler = handler;
	    messageId = what;
	    
	  }

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
	    // A frame is sent only when both a handler and a resolution exist; otherwise it is dropped
	    // and logged.
	    Point cameraResolution = cameraManager.getCameraResolution();
	    // Read once so the null check and the send use the same reference.
	    Handler thePreviewHandler = this.handler;
	    if (cameraResolution != null && thePreviewHandler != null) {
	      // Resolution x goes in arg1, y in arg2, and the raw frame bytes in obj.
	      thePreviewHandler.obtainMessage(messageId, cameraResolution.x, cameraResolution.y, data).sendToTarget();
	      // Clearing the handler limits each request to one frame; further frames need another
	      // requestPreviewFrame call.
	      this.handler = null;
	    } else {
	      Log.d(TAG, "Got preview callback, but no handler or resolution available");
	    }
	  }
}

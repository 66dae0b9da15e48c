/*
 * Self-rescheduling task that forces a garbage collection, then logs free memory and the sizes of
 * the root's frame list and frame stack. The view and root fields have no constructor and must be
 * assigned before the first run.
 */
package io.dcloud.common.frame;

import android.view.View;
import io.dcloud.common.adapter.util.LogUtil;

final class AutoGcTask implements Runnable {
	View view;
	AppRootView root;
	boolean running;

	public final void stop() {
		this.running = false;
	}

	public final void run() {
		// The collection runs even after stop(); the flag only keeps the logging and the next
		// scheduling from happening.
		System.gc();
		if(this.running) {
			LogUtil.log("AutoGC_Path", "================");
			LogUtil.log("AutoGC_Path", "AutoGCRunnable freeMemory=" + Runtime.getRuntime().freeMemory());
			LogUtil.log("AutoGC_Path", "Total of ArrayList is " + (this.root.frameList != null?this.root.frameList.size():0));
			LogUtil.log("AutoGC_Path", "Size of Stack is " + (this.root.frameStack != null?this.root.frameStack.size():0));
			LogUtil.log("AutoGC_Path", "================");
			// Re-posts itself every 60 seconds until stop() clears the running flag.
			this.view.postDelayed(this, 60000L);
		}

	}
}

/*
 * Handles the first page's load callback. It records a startup trace mark when tracing is on. For
 * event type 1 it marks the runtime as loaded and stores the elapsed load time on the app. When
 * built with success true, it first sets the app's timeout property to -1 and tells the root view
 * the first page is ready. Other event types only leave the trace mark.
 */
package io.dcloud.common.frame;

import io.dcloud.common.adapter.util.Logger;
import io.dcloud.common.api.AppInstance;
import io.dcloud.common.api.LoadListener;
import io.dcloud.common.util.PerfRecord;
import io.dcloud.common.util.PerfTracker;
import io.dcloud.common.util.RuntimeState;

final class FirstPageLoadCallback implements LoadListener {
    final RootController manager;
    final AppFrame window;
    final AppInstance target;
    final AppRootView pendingLoad;
    final boolean success;
    final long startTime;
    final int requestId;

    final int tag;

    FirstPageLoadCallback(RootController manager, boolean success, AppInstance target, AppRootView pendingLoad, int requestId, AppFrame window, int tag, long startTime) {
        this.manager = manager;
        this.success = success;
        this.target = target;
        this.pendingLoad = pendingLoad;
        this.requestId = requestId;
        this.window = window;
        this.tag = tag;
        this.startTime = startTime;
    }


    @Override
    public Object onCallBack(int type, Object value) {
        // The mark is set on every callback whatever its type, but only if the startup record
        // exists.
        if (RuntimeState.isTraceEnabled(this.manager.getContext())) {
            PerfRecord record = PerfRecord.find(PerfTracker.startupKey);
            if (record != null) {
                record.mark(5);
            }
        }

        if (type == 1) {
            if (this.success) {
                this.target.putProperty("timeout", "-1");
                AppRootView rootView = this.pendingLoad;
                int requestId = this.requestId;
                rootView.onFirstPageReady(this.pendingLoad, this.window, this.tag);
            }

            RuntimeState.markLoaded();
            // Elapsed time counts from the startTime passed in; for example, start 1000 and now
            // 1850 store a loadedTime of "850".
            long elapsed = System.currentTimeMillis() - this.startTime;
            this.target.putProperty("loadedTime", String.valueOf(elapsed));
            Logger.log("jsmith", "首页面loadtime=" + elapsed);
        }

        return null;
    }
}

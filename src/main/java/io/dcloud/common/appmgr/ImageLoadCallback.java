/*
 * Image-loading listener bound to an AppManager and an App whose four callbacks all do nothing, so
 * attaching it leaves every loading outcome, including failure and cancellation, without any
 * effect on the app.
 */
package io.dcloud.common.appmgr;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

final class ImageLoadCallback implements ImageLoadingListener {
    final AppManager host;
    final App app;

    ImageLoadCallback(AppManager appmanager, App app1) {
        host = appmanager;
        app = app1;
    }

    public final void onLoadingCancelled(String s, View view) {
    }

    public final void onLoadingComplete(String s, View view, Bitmap bitmap) {
    }

    public final void onLoadingFailed(String s, View view, FailReason failreason) {
    }

    public final void onLoadingStarted(String s, View view) {
    }
}

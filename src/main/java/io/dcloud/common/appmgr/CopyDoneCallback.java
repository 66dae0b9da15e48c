/*
 * Result callback posted by ResourceCopyThread that ignores the result it receives and reports
 * completion to the thread's AppCallback with code 0 and a null object.
 */
package io.dcloud.common.appmgr;

import io.dcloud.common.adapter.util.ResultCallback;

final class CopyDoneCallback implements ResultCallback {
    final ResourceCopyThread owner;

    CopyDoneCallback(ResourceCopyThread resourcecopythread) {
        owner = resourcecopythread;
    }

    @Override
    public final void onResult(Object obj) {
        owner.callback.onCallBack(0, null);
    }
}

// Stand-in for the web-app engine's root controller (io.dcloud, not rebuilt here): hands frame events on to the engine's dispatcher.
package io.dcloud.common.frame;

import android.content.Context;

import io.dcloud.common.api.ManagerType;
import io.dcloud.common.api.MessageDispatcher;
import io.dcloud.common.api.WindowMgrType;

public final class RootController {
    final Context context;
    final MessageDispatcher dispatcher;

    public RootController(Context context, MessageDispatcher dispatcher) {
        this.context = context;
        this.dispatcher = dispatcher;
    }

    Context getContext() {
        return context;
    }

    Object handleEvent(ManagerType type, int event, Object args) {
        return dispatcher.dispatch(WindowMgrType.valueOf(type.name()), event, args);
    }
}

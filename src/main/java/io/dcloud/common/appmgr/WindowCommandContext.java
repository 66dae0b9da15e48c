/*
 * Carries the WindowManager that parsed window commands send their events to.
 */
package io.dcloud.common.appmgr;

import io.dcloud.common.api.WindowManager;

final class WindowCommandContext {
	WindowManager owner = null;

    WindowCommandContext(WindowManager a) {
        owner = a;
    }
}

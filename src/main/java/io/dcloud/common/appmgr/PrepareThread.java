/*
 * Background thread that deletes the app's resource directory, printing the stack trace if
 * deletion throws an IOException.
 */
package io.dcloud.common.appmgr;

import io.dcloud.common.adapter.io.FileUtil;

import java.io.IOException;

final class PrepareThread extends Thread {
    final App app;

    PrepareThread(App app1) {
        app = app1;
    }

    @Override
    public final void run() {
        try {
            FileUtil.delete(app.getResourceDir());
            return;
        } catch (IOException ex) {
        	ex.printStackTrace();
            return;
        }
    }
}

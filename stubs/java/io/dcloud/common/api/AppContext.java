// Stand-in for the web-app engine's app context (io.dcloud, not rebuilt here): start URL, host callback and activity of one app.
package io.dcloud.common.api;

import android.app.Activity;

public class AppContext extends AppInstance {
    public final String url;
    WebInterface webInterface;
    Activity activity;

    public AppContext(String url) {
        this.url = url;
    }

    public void setWebInterface(WebInterface webInterface) {
        this.webInterface = webInterface;
    }

    public WebInterface getWebInterface() {
        return webInterface;
    }

    // The stand-in loads the app from its URL, so nothing reads the root path.
    public void setAppRootPath(String appRootPath) {
    }

    public void setConfigProperty(String key, String value) {
        putProperty(key, value);
    }

    public String getConfigProperty(String key) {
        return properties.get(key);
    }

    // The stand-in reads no app manifest, so there is nothing more to set up.
    public void initialize() {
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}

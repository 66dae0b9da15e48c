// Stand-in for the web-app engine's view and preference helper (io.dcloud, not rebuilt here): named SharedPreferences of the app.
package io.dcloud.common.adapter.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class ViewUtil {
    static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        refresh();
    }

    public static void refresh() {
        DeviceInfo.density = context.getResources().getDisplayMetrics().density;
    }

    public static SharedPreferences getPreferences(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void savePreference(String name, String key, String value) {
        getPreferences(name).edit().putString(key, value).commit();
    }
}

// Stand-in for the pull-to-refresh swipe-menu list library's refresh-time store (renamed a_2),
// kept in SharedPreferences.
package edu.swu.pulltorefreshswipemenulistview.library.b;

import android.content.Context;

public final class a_2 {
    private static final String PREFS = "pull_to_refresh_time";
    private static final String KEY = "refresh_time";

    /** The last refresh time stored, or "" when none. */
    public static String a(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "");
    }

    public static void a(Context context, String time) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, time).commit();
    }
}

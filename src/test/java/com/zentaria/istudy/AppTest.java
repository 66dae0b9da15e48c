/*
 * Gives every test class a Robolectric runner and a backend replacement to talk to. startServer
 * starts a FunctionServer from the seed SQL and the file directory before a class's tests and
 * publishes its address, and stopServer stops it after them. Before each test the device is set up
 * so the app finds itself in front and every media file has a known length. The static helpers
 * then act as a user would: they store a login, open activities, click rows, pull lists and type
 * text, and they read back what the screen or the database shows. Most of them rely on waitFor,
 * which pumps the main looper so the app's background tasks can deliver their answers.
 */
package com.zentaria.istudy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.UserPreferences;

import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import server.FunctionServer;

/**
 * Starts the backend replacement for a test class and points the app at it (system property istudy.server); holds the
 * helpers the test classes share.
 */
@RunWith(AppTest.Runner.class)
public abstract class AppTest {

    /**
     * Robolectric's runner, leaving to the JVM's own class loader the JNI class (a native library loads into one
     * class loader only) and the backend replacement with its database (shared, not loaded again per sandbox).
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            // Builds on Robolectric's own per-method configuration, so only these exclusions
            // change. The names are matched as plain strings, so a class or package renamed
            // without updating them is loaded into the sandbox again.
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquireClass("com.zentaria.istudy.utilities.EncryptKeyNative")
                    .doNotAcquirePackage("server.").doNotAcquirePackage("org.h2.").build();
        }
    }

    /**
     * Shared by every test of a class and set in startServer. Until then it is null, so value and
     * update only work inside a test or a class hook that runs after it.
     */
    protected static FunctionServer server;

    /** A device's content provider that the app only reads; a test gives it its rows. */
    public abstract static class ReadOnlyProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes change nothing: insert returns no Uri, and delete and update report zero rows, so
         * a subclass only has to implement query.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // The paths are resolved against the working directory of the test run; the file root is
        // made absolute before the server gets it.
        server = new FunctionServer(0, Paths.get("stubs/server/seed.sql"), Paths.get("stubs/server/files").toAbsolutePath());
        // Set in @BeforeClass, which runs ahead of every @Before and test, so no activity is built
        // before the address is known.
        System.setProperty("istudy.server", server.address());
    }

    @AfterClass
    public static void stopServer() {
        // Runs after the class's tests even when they fail; the next class's startServer creates a
        // new server.
        server.stop();
    }

    /** How long every media file the app plays lasts. */
    protected static final int MEDIA_DURATION_MILLIS = 900000;

    /**
     * The device as on a phone: the app's own screen on top of the task list (Robolectric's is empty; BaseActivity asks
     * whether the app is in front), and media files that play.
     */
    @Before
    public void appInForegroundAndMediaPlays() {
        // A single task whose top activity is HomeActivity, inside the application's own package.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), HomeActivity.class);
        // setTasks replaces the shadow's task list, which Robolectric leaves empty.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setTasks(List.of(task));
        // Every data source gets the same MediaInfo: duration MEDIA_DURATION_MILLIS and a
        // preparation delay of 0, so a prepare completes without any looper time passing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(MEDIA_DURATION_MILLIS, 0));
    }

    /** Stores a login as LoginActivity.refreshView does once the server accepts it, "remember me" ticked or not. */
    protected static void logIn(String empNo, String pwd, boolean rememberMe) {
        Context app = RuntimeEnvironment.getApplication();
        UserPreferences.setLoginEmpno(app, empNo);
        // The password is stored as DESTool.encrypt returns it, so a caller passes the plain
        // password, as the user would type it.
        UserPreferences.setUserPwd(app, DESTool.encrypt(pwd));
        UserPreferences.setLoggedIn(app, true);
        UserPreferences.setAutomaticUser(app, rememberMe);
        // Only a remembered login records the user id for automatic login; without rememberMe that
        // preference is not written.
        if (rememberMe) {
            UserPreferences.setUserIdLogin(app, empNo);
        }
    }

    /** Logs in with "remember me" and opens the home screen's Me tab (HomeMyCenter), once it knows the user's role. */
    protected static HomeMyCenter openMeTab(String empNo, String pwd) {
        logIn(empNo, pwd, true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // HomeMyCenter is built on its own from an Intent based on home, because the tab host does
        // not start it.
        HomeMyCenter me = Robolectric.buildActivity(HomeMyCenter.class, new Intent(home, HomeMyCenter.class)).setup().get();
        // userRole is filled in by the screen's own load. If the server never answers, waitFor
        // fails after 10 s.
        waitFor(() -> me.userRole != null && !me.userRole.isEmpty());
        return me;
    }

    /** Opens (setup()) the activity the Intent names. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) {
        try {
            // The class is looked up from the Intent's component name, so the Intent must be
            // explicit; an implicit Intent has no component and fails here. An unknown class ends
            // the test as an AssertionError.
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The Intent of the home screen's shown tab (Robolectric's TabHost starts no tab activity: the test opens it). */
    protected static Intent shownTab(HomeActivity home) {
        // Reads the Intent that the shown tab's spec was given as its content from that spec's
        // shadow; the caller then passes it to open.
        return Shadow.<ShadowTabHost.ShadowTabSpec>extract(
                shadowOf((TabHost) home.findViewById(R.id.home_tabhost)).getCurrentTabSpec()).getContentAsIntent();
    }

    /** The first column of the query's first row in the backend replacement's database (null for none). */
    protected static String value(String sql, Object... args) {
        try {
            // Checked exceptions become AssertionError so that lambdas passed to waitFor, a
            // BooleanSupplier that cannot throw them, can query the database.
            return server.value(sql, args);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static void update(String sql) {
        try {
            // Tests that change seed rows undo the change in a finally block, because the server
            // and its database live for the whole test class.
            server.update(sql);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A list's own rows, without the pull-to-refresh header and footer. */
    protected static ListAdapter data(ListView list) {
        // ListView wraps its adapter in a HeaderViewListAdapter once it has headers or footers;
        // unwrapping it makes position 0 the first row of the list's own data. Returns null when
        // no adapter is set.
        return list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
    }

    /** How many own rows a list shows (headers and footers not counted). */
    protected static int rows(ListView list) {
        // Example: a pull-to-refresh list with one header, one footer and 5 items has an adapter
        // count of 7, so this returns 7 - 1 - 1 = 5. With no adapter it returns 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The list's own row at position (below its headers). */
    protected static View row(ListView list, int position) {
        // A new view is built (convertView null) from the unwrapped adapter; it is not the view
        // the list has attached.
        return data(list).getView(position, null, list);
    }

    /** The text of every row an adapter holds. */
    protected static String rowsText(Adapter adapter, ViewGroup parent) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is rendered anew and read with screenText, so every visible, non-empty
            // TextView adds one line and the rows simply follow one another.
            sb.append(screenText(adapter.getView(i, null, parent)));
        }
        return sb.toString();
    }

    /** The text of the list's own rows. */
    protected static String rowsText(ListView list) {
        return rowsText(data(list), list);
    }

    /** The "load more" row under a pull-to-refresh list's own rows. */
    protected static View footer(ListView list) {
        HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
        // The footer is the wrapped adapter's last position, and the row's first child is
        // returned. The cast requires a list with a header or footer, so a plain list fails with
        // ClassCastException.
        return ((ViewGroup) a.getView(a.getCount() - 1, null, list)).getChildAt(0);
    }

    /** Clicks the row at position (below the list's headers), as a tap does. */
    protected static void click(View view, int position) {
        AdapterView<?> v = (AdapterView<?>) view;
        // With one header, position 0 becomes at = 1, and that value serves as both position and
        // item-id lookup. Adapter views other than ListView are not shifted.
        int at = position + (v instanceof ListView ? ((ListView) v).getHeaderViewsCount() : 0);
        v.performItemClick(v.getAdapter().getView(at, null, (ViewGroup) v), at, v.getAdapter().getItemId(at));
    }

    /** Pulls the list down from its top, as a finger does, far enough to refresh it. */
    protected static void pullDown(ListView list) {
        long t = SystemClock.uptimeMillis();
        // 200 dp converted to pixels, so the finger moves the same physical distance on any
        // density; at density 1.5 that is 300 px.
        float far = 200 * list.getResources().getDisplayMetrics().density;
        // Down, move and up share the down time t and are 100 ms apart, so the list sees one
        // gesture; x stays at 10 and only y grows.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 10 + far, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 10 + far, 0));
    }

    /** The content of the popup shown last. */
    protected static View popup() {
        // The last PopupWindow shown anywhere in the application; if no popup has been shown there
        // is nothing to read.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Fills in the login form and taps its login button. */
    protected static void submit(LoginActivity login, String id, String pwd) {
        // Cleared first, so the latest toast afterwards can only come from this login attempt.
        ShadowToast.reset();
        type(login, R.id.edt_login_userId, id);
        type(login, R.id.edt_login_password, pwd);
        login.findViewById(R.id.img_login).performClick();
    }

    /** Runs the main looper until the condition holds (the app's tasks answer on it), at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, not looper time, so idleFor calls inside the condition
        // do not use it up.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The condition is checked right after each idle, so a condition that already holds
            // returns after a single pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked only after the condition, so a pass that ends past 10 s still counts as a
            // success when the condition holds.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            try {
                // The short sleep gives background threads, such as the app's tasks and the
                // server, time to answer between passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next activity the screen starts. */
    protected static Intent nextStarted(Activity from) {
        // A one-element array carries the result out of the lambda, which can only capture
        // effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the Intent out of the shadow's queue, so each call returns
        // the next activity the screen started.
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static void waitForToast(String text) {
        // Compares the full text of the latest toast only. A matching toast followed by another
        // one is never seen.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The text of every shown TextView (buttons and edit boxes included), one a line. */
    protected static String screenText(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    protected static String screenText(Activity activity) {
        return screenText(activity.getWindow().getDecorView());
    }

    private static void collect(View v, StringBuilder sb) {
        // A hidden or gone view ends the walk for its whole subtree, even for children that are
        // themselves visible.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews add nothing, so blank labels leave no empty lines.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            // Children are visited depth-first in index order, so the text comes out in layout
            // order.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}

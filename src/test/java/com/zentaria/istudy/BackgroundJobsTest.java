/*
 * Checks the work the app does apart from the user's taps: the set-up done at start, the crash
 * handler, the message service's polling, the update check on the home screen, the session check
 * on each screen, and the logging of searches and back presses. Each test stores a login, builds
 * the screen or service that starts a job, and waits on the main looper until the job shows its
 * effect. It then reads the outcome from the backend replacement's database, the preferences, the
 * notifications or the dialogs. Tests that change seed rows (app_version, session, employee)
 * restore them where needed, because the database is shared by every test of the class.
 */
package com.zentaria.istudy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zentaria.istudy.service.MessageService;
import com.zentaria.istudy.utilities.CrashApplication;
import com.zentaria.istudy.utilities.CrashHandler;
import com.zentaria.istudy.utilities.StorageUtils;
import com.zentaria.istudy.utilities.UserPreferences;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The app's background jobs (set-up, crash log, push polling, update, session check, usage logs). */
public class BackgroundJobsTest extends AppTest {

    /**
     * The CrashApplication under test; the helpers and assertions read its preferences and system
     * services.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** A phone with its SD card mounted. */
    @Before
    public void phone() {
        // The crash log folder and the downloaded update live under external storage, which the
        // tests need mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void n1CrashHandlerAndImageLoaderAreSetUpWithTheApp() {
        assertTrue(app instanceof CrashApplication);
        // assertSame: the installed handler must be the singleton itself, not a wrapper around it.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertTrue(ImageLoader.getInstance().isInited());
    }

    @Test
    public void n2CrashIsLoggedRestartsTheAppAndIsSentAtTheNextStart() throws Exception {
        logIn("S1001", "123456", true);
        // The folder where the crash handler writes its log; after exactly one crash it must hold
        // exactly one file.
        File dir = new File(Environment.getExternalStorageDirectory(), "IESTUDY/crash");
        // After logging, the handler ends the process. This security manager lets every other
        // check through but turns exit into a SecurityException, so the JVM running the tests
        // survives.
        SecurityManager noExit = new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("the handler ends the process");
            }
        };
        System.setSecurityManager(noExit);
        try {
            // Thrown on its own thread so that it reaches the default uncaught-exception handler
            // rather than JUnit; join waits until that handler has returned.
            Thread t = new Thread(() -> {
                throw new IllegalStateException("course list missing");
            });
            t.start();
            t.join();
        } finally {
            // Removed in finally, so later tests run with no security manager.
            System.setSecurityManager(null);
        }
        assertEquals(1, dir.listFiles().length);
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginAutomatic.class.getName(), restart.getComponent().getClassName());

        // Starting LoginAutomatic sends the stored log. The first wait passes once one error_log
        // row holds both the exception and the app's version; the second passes once the local
        // file has been deleted.
        Robolectric.buildActivity(LoginAutomatic.class, restart).setup();
        waitFor(() -> "1".equals(value("SELECT COUNT(*) FROM error_log WHERE TEXT LIKE '%IllegalStateException: course list missing%'"
                + " AND TEXT LIKE '%versionName=1.0%'")));
        waitFor(() -> dir.listFiles().length == 0);
    }

    @Test
    public void n3PushMessagesArePolledCountedAndNotified() {
        logIn("S1001", "123456", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home only records the service Intent in its shadow and runs nothing, so the test builds
        // MessageService from that Intent and create starts its polling.
        ServiceController<MessageService> service =
                Robolectric.buildService(MessageService.class, shadowOf(home).getNextStartedService()).create();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // The service posts its new-message notification with id 0.
        waitFor(() -> shadowOf(nm).getNotification(0) != null);
        // Destroyed once the notification is in, so polling stops before the assertions read its
        // results.
        service.destroy();
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals("您有1条新消息!", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The count of new messages is kept as a string under newsCount.
        assertEquals("1", UserPreferences.getUserPreferences(app).getString("newsCount", ""));
        assertEquals("Y", value("SELECT DELIVERED FROM push_message WHERE EMPNO = 'S1001'"));
        // getSavedIntent returns the Intent wrapped in the notification's PendingIntent, which is
        // what a tap on the notification would start.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(My_SystemMessage.class.getName(), open.getComponent().getClassName());
        assertEquals("notification", open.getStringExtra("fromIntent"));
    }

    /** Opens Home as the program does and waits for its silent version check. */
    private HomeActivity homeAfterVersionCheck() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The version check is done once deviceRegisterTask is FINISHED; AsyncTask reaches that
        // status only after onPostExecute has run on the main looper.
        waitFor(() -> home.deviceRegisterTask.getStatus() == AsyncTask.Status.FINISHED);
        return home;
    }

    private static AlertDialog updateDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns the latest dialog only while it is showing and holds the update layout's OK
        // button; any other or older dialog gives null.
        return d != null && d.isShowing() && d.findViewById(R.id.versionUpdate_ok) != null ? (AlertDialog) d : null;
    }

    @Test
    public void n4UpdateIsOfferedDownloadedAndInstalled() throws Exception {
        logIn("S1002", "123456", true);
        homeAfterVersionCheck();
        // With only the seeded versions, the check must show no dialog.
        assertNull(updateDialog());

        // A newer version, 1.1, whose flag 'N' makes it optional, as the visible cancel button
        // below confirms.
        update("INSERT INTO app_version VALUES (2, '1.1', '/files/istudy.apk', 'N', '新增课程提醒')");
        try {
            HomeActivity home = homeAfterVersionCheck();
            AlertDialog dialog = updateDialog();
            assertTrue(screenText(dialog.getWindow().getDecorView()).contains("新增课程提醒"));
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.versionUpdate_cancel).getVisibility());
            dialog.findViewById(R.id.versionUpdate_ok).performClick();
            ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
            Intent[] started = new Intent[1];
            waitFor(() -> {
                // Each pass moves looper time forward by 100 ms, so the delayed install runs after
                // about five passes.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the install is posted 500 ms after the download
                return (started[0] = shadowOf(home).getNextStartedActivity()) != null;
            });
            Intent install = started[0];
            assertEquals(100, progress.getProgress());
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            File apk = new File(StorageUtils.rootPath, "iStudy.apk");
            // The install Intent points at the file the download wrote; that file is then compared
            // byte for byte with the APK the server serves.
            assertEquals(apk.getAbsolutePath(), install.getData().getPath());
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/istudy.apk")), Files.readAllBytes(apk.toPath()));
            assertFalse(progress.isShowing());
        } finally {
            // Removed even when an assertion fails, so later version checks find no newer version.
            update("DELETE FROM app_version WHERE VERSIONNUM = 2");
        }
    }

    /** A forced update skipped on the way to a newer optional one stays forced: no cancel button, no back key. */
    @Test
    public void n4ForcedUpdateCannotBeDismissed() {
        logIn("S1002", "123456", true);
        update("INSERT INTO app_version VALUES (2, '1.1', '/files/istudy.apk', 'Y', '安全修复，必须更新')");
        update("INSERT INTO app_version VALUES (3, '1.2', '/files/istudy.apk', 'N', '界面优化')");
        try {
            homeAfterVersionCheck();
            AlertDialog dialog = updateDialog();
            assertEquals(View.GONE, dialog.findViewById(R.id.versionUpdate_cancel).getVisibility());
            assertFalse(shadowOf(dialog).isCancelable());
        } finally {
            // VERSIONNUM > 1 drops both rows added here and keeps only rows numbered 1 or lower.
            update("DELETE FROM app_version WHERE VERSIONNUM > 1");
        }
    }

    /** A screen of the app (a BaseActivity), resumed with the phone's IMEI readable. */
    private ActivityController<HomeNomal> screen() {
        // With the permission granted and a device id set, the app can read this phone's IMEI; n5
        // expects that value to end up in the session table's MAC column.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("861234567890123");
        return Robolectric.buildActivity(HomeNomal.class).setup();
    }

    private static Dialog inUseElsewhere() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Identifies the in-use-elsewhere dialog by its btnOk view; any other dialog gives null.
        return d != null && d.isShowing() && d.findViewById(R.id.btnOk) != null ? d : null;
    }

    @Test
    public void n5AnotherPhonesLoginIsTakenBackOrEndsThisOne() {
        logIn("S1002", "123456", true);
        // H2's MERGE ... KEY inserts or replaces S1002's session row with another device's id, so
        // this phone's check finds a different device.
        update("MERGE INTO session KEY (EMPNO) VALUES ('S1002', '869876543210987', 'MI 9', 'Y')");
        ActivityController<HomeNomal> c = screen();
        waitFor(() -> inUseElsewhere() != null);
        assertFalse(shadowOf(inUseElsewhere()).isCancelable());
        // OK takes the login back, and the server's session row then carries this phone's IMEI.
        inUseElsewhere().findViewById(R.id.btnOk).performClick();
        waitFor(() -> "861234567890123".equals(value("SELECT MAC FROM session WHERE EMPNO = 'S1002'")));

        // The other phone logs in again; pausing and resuming the screen makes it run the check
        // once more.
        update("UPDATE session SET MAC = '869876543210987' WHERE EMPNO = 'S1002'");
        c.pause().resume();
        waitFor(() -> inUseElsewhere() != null);
        // Cancel gives up instead: remember-me is cleared and the screen finishes.
        inUseElsewhere().findViewById(R.id.btnCancel).performClick();
        assertFalse(UserPreferences.isAutomaticUser(app));
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void n5BrokenAccountShowsTheReloginDialogThenTheLoginScreen() {
        logIn("T2001", "654321", true);
        // With the stored password changed, the remembered one no longer matches, which the check
        // reports as an account problem.
        update("UPDATE employee SET PWD = '777777' WHERE EMPNO = 'T2001'");
        try {
            ActivityController<HomeNomal> c = screen();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            assertEquals("您的账号信息出现异常，需重新登录！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            // The dialog stays up for a while before the login screen opens; 5 s of looper time
            // runs that delayed start.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(LoginActivity.class.getName(), nextStarted(c.get()).getComponent().getClassName());
            assertFalse(UserPreferences.isAutomaticUser(app));
        } finally {
            update("UPDATE employee SET PWD = '654321' WHERE EMPNO = 'T2001'");
        }
    }

    @Test
    public void n6SearchesAndClicksAreLogged() {
        logIn("S1002", "123456", true);
        HomeStudySearchActivity search = Robolectric.buildActivity(HomeStudySearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_edit)).setText("沟通技巧");
        // The logs are written in the background, so each check waits on the database rather than
        // asserting right after the click.
        search.findViewById(R.id.img_search).performClick();
        waitFor(() -> "1".equals(value("SELECT COUNT(*) FROM query_log WHERE EMPNO = 'S1002' AND KEYWORD = '沟通技巧' AND TYPE = 'STUDYSEARCH'")));
        search.findViewById(R.id.img_back).performClick();
        waitFor(() -> "1".equals(value("SELECT COUNT(*) FROM track_log WHERE EMPNO = 'S1002' AND PAGEID = '学习--搜索' AND ACTIVE = 'back'")));
    }
}

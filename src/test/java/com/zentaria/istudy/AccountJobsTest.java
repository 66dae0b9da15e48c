/*
 * Drives the account and home flows of the app under Robolectric, starting from the LoginAutomatic
 * launcher. The flows covered are auto login, guide pages, refusals, activation, password reset,
 * the announcement, logout, home badges and the session check. Each test clicks views, then checks
 * started intents, toasts, dialogs and database rows through the helpers of AppTest. Some tests
 * change shared rows and change them back afterwards so the others see the seeded state. The
 * seeded accounts each stand for one case: S1002 active, S1003 locked, S1004 not activated, S1005
 * refused at registration, S9999 unknown and T2001 reset by its password.
 */
package com.zentaria.istudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;

import com.zentaria.istudy.utilities.UserPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Account and home jobs, driven from the launcher against the backend replacement. */
public class AccountJobsTest extends AppTest {

    /** The launcher for a user with no stored login: it sends them to the login form. */
    private static LoginActivity loginScreen() {
        // A fresh launcher with no stored login is expected to start LoginActivity, which open
        // then brings up.
        Activity launcher = Robolectric.buildActivity(LoginAutomatic.class).setup().get();
        LoginActivity login = open(nextStarted(launcher));
        // The guide pager may cover the form, so it is skipped only when visible; clicking imgSkip
        // otherwise could act on a hidden view.
        if (login.findViewById(R.id.vpGuidePage).getVisibility() == View.VISIBLE) {
            login.findViewById(R.id.imgSkip).performClick();
        }
        return login;
    }

    private static int icon(Activity a, int id) {
        Drawable d = ((ImageView) a.findViewById(id)).getDrawable();
        // Returns the drawable resource id the image was created from, or 0 when none is set, so
        // tests can compare icons with R.drawable ids.
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }

    /** Logs in through the form and returns the screen the login leads to (Home or the announcement). */
    private static Activity logIn(String id, String pwd) {
        LoginActivity login = loginScreen();
        submit(login, id, pwd);
        // The login leads to HomeActivity, or first to AnnouncementDisplay for a user with an
        // unread notice; callers check which.
        return open(nextStarted(login));
    }

    @Test
    public void a1AutoLoginFromTheLauncher() {
        // The lower-case id is expected to log in the same account that is stored later as
        // "S1002".
        assertTrue(logIn("s1002", "123456") instanceof HomeActivity);
        // With a login now stored, a new launcher is expected to skip the form and start
        // HomeActivity directly.
        Activity launcher = Robolectric.buildActivity(LoginAutomatic.class).setup().get();
        assertEquals(HomeActivity.class.getName(), nextStarted(launcher).getComponent().getClassName());

        update("UPDATE employee SET STATUS = 'locked' WHERE EMPNO = 'S1002'");
        launcher = Robolectric.buildActivity(LoginAutomatic.class).setup().get();
        // A stored account that has since been locked gets the locked toast, and the launcher
        // finishes instead of moving on.
        waitForToast(launcher.getString(R.string.login_userId_locked));
        assertTrue(launcher.isFinishing());
        // Puts the account back to active so tests that log in as S1002 are not refused.
        update("UPDATE employee SET STATUS = 'active' WHERE EMPNO = 'S1002'");
    }

    @Test
    public void a2GuidePagesThenLogin() {
        Activity launcher = Robolectric.buildActivity(LoginAutomatic.class).setup().get();
        LoginActivity login = open(nextStarted(launcher));
        assertEquals(View.VISIBLE, login.findViewById(R.id.vpGuidePage).getVisibility());
        login.findViewById(R.id.imgSkip).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.llLogin).getVisibility());

        // A wrong password first, to check the error toast, then the right one on the same form.
        submit(login, "S1002", "000000");
        waitForToast(login.getString(R.string.login_pws_error));
        submit(login, "S1002", "123456");
        waitForToast(login.getString(R.string.login_success));
        assertEquals(HomeActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // A successful login stores the id and turns on automatic login, which is what a1 relies
        // on when it relaunches.
        assertTrue(UserPreferences.isAutomaticUser(login));
        assertEquals("S1002", UserPreferences.getUserIdLogin(login));
    }

    @Test
    public void a2EachRefusalReachesItsToast() {
        LoginActivity login = loginScreen();
        submit(login, "S1003", "123456");
        waitForToast(login.getString(R.string.login_userId_locked));
        submit(login, "S9999", "123456");
        waitForToast(login.getString(R.string.login_userId_notExist));
        // No refusal may start another screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        // A newer version row flagged 'Y' is expected to force the update dialog with its message
        // and block the login; finally removes the row even if an assertion fails.
        update("INSERT INTO app_version VALUES (2, '1.1', '/files/istudy.apk', 'Y', '必须更新到1.1')");
        try {
            submit(login, "S1002", "123456");
            dialog("必须更新到1.1");
            assertNull(shadowOf(login).getNextStartedActivity());
        } finally {
            update("DELETE FROM app_version WHERE VERSIONNUM = 2");
        }
    }

    @Test
    public void a3ActivateThenLogIn() {
        LoginActivity login = loginScreen();
        submit(login, "S1004", "123456");
        // A not-yet-activated account gets its toast and the registration form with the id filled
        // in, so only the phone and code need typing.
        waitForToast(login.getString(R.string.login_userId_not_activity));
        assertEquals("S1004", text(login, R.id.edt_reg_id));
        type(login, R.id.edt_reg_phone, "13800000004");
        type(login, R.id.edt_yanzheng, "4321");
        login.findViewById(R.id.btn_register).performClick();
        waitForToast("激活成功，请登录");
        // Activation is checked in the employee row before the same account logs in.
        assertEquals("Y", value("SELECT ACTIVATED FROM employee WHERE EMPNO = 'S1004'"));
        submit(login, "S1004", "123456");
        waitForToast(login.getString(R.string.login_success));
    }

    @Test
    public void a4ForgottenPasswordIsReset() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.txt_forget_password).performClick();
        ForgetPwdActivity forget = open(nextStarted(login));
        // Waits for the help text to load, which ends with the service phone number.
        waitFor(() -> text(forget, R.id.tvShowMessage).endsWith("0755-12345678"));
        type(forget, R.id.forgetpwd_userId, "T2001");
        forget.findViewById(R.id.forgetpwd_getCodebtn).performClick();
        waitForToast("验证码已发送至您的手机，请注意查看");
        // The code is read back from verify_code, so the test needs no access to the phone it was
        // sent to.
        type(forget, R.id.forgetpwd_usercheckCode, value("SELECT CODE FROM verify_code WHERE KEYNAME = 'T2001'"));
        forget.findViewById(R.id.forgetpwd_nextbtn).performClick();
        // an id typed while the code is checked doesn't change whose password is reset
        type(forget, R.id.forgetpwd_userId, "S1001");
        Intent next = nextStarted(forget);
        // The id sent on is still T2001, even though the field was changed after next was clicked.
        assertEquals("T2001", next.getStringExtra("userId"));
        ChangePassword change = open(next);
        type(change, R.id.changePwd_newPwd, "246810");
        type(change, R.id.changePwd_confirmPwd, "246810");
        change.findViewById(R.id.changePwd_savebtn).performClick();
        ChangePasswordResult done = open(nextStarted(change));
        done.findViewById(R.id.lin_success).performClick();
        LoginActivity again = open(nextStarted(done));
        // The new password works at a fresh login screen, which proves the reset reached the
        // server.
        submit(again, "T2001", "246810");
        waitForToast(again.getString(R.string.login_success));
    }

    @Test
    public void a5AnnouncementIsConfirmedOnce() {
        Activity shown = logIn("S1001", "123456");
        // S1001 has an unread notice, so login shows the announcement before Home.
        assertTrue(shown instanceof AnnouncementDisplay);
        waitFor(() -> text(shown, R.id.tv_title).equals("年终学习通知"));
        shown.findViewById(R.id.btnSure).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted(shown).getComponent().getClassName());
        // Confirming records exactly one read row, and the next launch goes straight to Home
        // without showing it again.
        assertEquals("1", value("SELECT COUNT(*) FROM notice_read WHERE EMPNO = 'S1001'"));
        Activity launcher = Robolectric.buildActivity(LoginAutomatic.class).setup().get();
        assertEquals(HomeActivity.class.getName(), nextStarted(launcher).getComponent().getClassName());
    }

    @Test
    public void a6LogOut() {
        HomeActivity home = (HomeActivity) logIn("S1002", "123456");
        home.findViewById(R.id.home_myCenterbtn).performClick();
        // The "me" tab is opened through shownTab, which gives the intent of the tab now showing.
        Activity me = open(shownTab(home));
        me.findViewById(R.id.btn_exit).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(me).getComponent().getClassName());
        assertFalse(UserPreferences.isAutomaticUser(me));
        // Logout must clear automatic login and remove the server session row.
        assertNull(value("SELECT EMPNO FROM session WHERE EMPNO = 'S1002'"));
    }

    @Test
    public void b1HomeTabsAndBadges() {
        // Marks all messages read first so the "me" badge starts without its "more" mark.
        update("UPDATE friend_msg SET ISREAD = 'Y' WHERE RECEIVER = 'S1002'");
        update("UPDATE system_msg SET LOOKFLAG = 'Y' WHERE EMPNO = 'S1002'");
        LoginActivity login = loginScreen();
        submit(login, "S1002", "123456");
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, nextStarted(login)).setup();
        HomeActivity home = c.get();
        // The common tab starts with its "more" icon; the online-exam news mark is expected inside
        // it.
        waitFor(() -> icon(home, R.id.home_nomalbtn) == R.drawable.home_nomal_gray_more);
        assertEquals(R.drawable.home_me_gray, icon(home, R.id.home_myCenterbtn));
        home.findViewById(R.id.home_nomalbtn).performClick();
        assertEquals(R.drawable.home_nomal_blue_more, icon(home, R.id.home_nomalbtn));
        Activity common = open(shownTab(home));
        assertTrue(common instanceof HomeNomal);
        waitFor(() -> text(common, R.id.tvEbook).equals("电子书"));
        assertEquals(View.VISIBLE, common.findViewById(R.id.imgOnlineExamNews).getVisibility());

        // A new unread private letter appears only after a pause and resume of Home, when the
        // counters are fetched again.
        update("INSERT INTO friend_msg (SENDER, RECEIVER, TYPE, INFO) VALUES ('S1001', 'S1002', '1', '周末一起复习？')");
        c.pause().resume();
        waitFor(() -> icon(home, R.id.home_myCenterbtn) == R.drawable.home_me_gray_more);
        home.findViewById(R.id.home_myCenterbtn).performClick();
        assertTrue(open(shownTab(home)) instanceof HomeMyCenter);
        assertEquals(R.drawable.home_me_blue_more, icon(home, R.id.home_myCenterbtn));
    }

    /**
     * After a login, a screen's session check (IsAPPIsLogin, sent with the phone's IMEI, while the login sent its
     * Wi-Fi MAC) passes on this phone, and fails once another phone took the session over.
     */
    @Test
    public void sessionCheckKnowsThisPhoneAndAnother() {
        // READ_PHONE_STATE is granted so the app may read the device id set below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        HomeActivity home = (HomeActivity) logIn("S1002", "123456");
        home.findViewById(R.id.home_nomalbtn).performClick();
        // Created but not started, so the device id can be set before the session check runs on
        // resume.
        ActivityController<HomeNomal> c = Robolectric.buildActivity(HomeNomal.class, shownTab(home)).create();
        shadowOf(c.get().getSystemService(TelephonyManager.class)).setDeviceId("861234567890123");
        c.start().resume();
        // The check has stored this phone's IMEI as the session MAC once the value appears.
        waitFor(() -> "861234567890123".equals(value("SELECT MAC FROM session WHERE EMPNO = 'S1002'")));
        // Runs queued main-thread work so any dialog from the check has been shown before
        // asserting none is.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(inUseElsewhere());

        // Another device id in the session row makes the next check on resume report the account
        // as in use elsewhere.
        update("UPDATE session SET MAC = '869876543210987' WHERE EMPNO = 'S1002'");
        c.pause().resume();
        waitFor(AccountJobsTest::inUseElsewhere);
    }

    /** BaseActivity's dialog: the account is in use on another device. */
    private static boolean inUseElsewhere() {
        // The in-use dialog is recognised by holding a view with id btnOk.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.btnOk) != null);
    }

    /** Waits for a shown dialog holding the text. */
    private static Dialog dialog(String text) {
        // A one-element array lets the lambda hand back the dialog it found, since a lambda cannot
        // assign a local variable.
        Dialog[] found = new Dialog[1];
        waitFor(() -> (found[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && screenText(d.getWindow().getDecorView()).contains(text)).findFirst().orElse(null)) != null);
        return found[0];
    }

    @Test
    public void a3WrongCodeMayGoOnButLeaversAreRefused() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.login_registerbtn).performClick();
        type(login, R.id.edt_reg_id, "S1005");
        type(login, R.id.edt_reg_pwd, "123456");
        type(login, R.id.edt_reg_phone, "13800000005");
        type(login, R.id.edt_yanzheng, "0000");
        // A wrong code brings up a confirm dialog; going on anyway reaches the server, which
        // refuses S1005 with its own toast.
        login.findViewById(R.id.btn_register).performClick();
        ((AlertDialog) dialog("验证码不正确！确定要继续注册吗？")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("员工已离职");
    }

    @Test
    public void a4WrongAndLateCodesAreRefused() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.txt_forget_password).performClick();
        ForgetPwdActivity forget = open(nextStarted(login));
        type(forget, R.id.forgetpwd_userId, "S1003");
        forget.findViewById(R.id.forgetpwd_getCodebtn).performClick();
        // A locked account gets no code sent.
        waitForToast("账号失效");
        type(forget, R.id.forgetpwd_userId, "S1001");
        forget.findViewById(R.id.forgetpwd_getCodebtn).performClick();
        waitForToast("验证码已发送至您的手机，请注意查看");
        String code = value("SELECT CODE FROM verify_code WHERE KEYNAME = 'S1001'");
        // Picks a code that surely differs from the real one: "1111" if the real code is "0000",
        // otherwise "0000".
        type(forget, R.id.forgetpwd_usercheckCode, code.equals("0000") ? "1111" : "0000");
        forget.findViewById(R.id.forgetpwd_nextbtn).performClick();
        waitForToast("验证码错误，请重新输入");
        // Moving the creation time 11 minutes back makes the right code too old, so it is refused
        // with the timeout toast.
        update("UPDATE verify_code SET CREATED = DATEADD('MINUTE', -11, CREATED) WHERE KEYNAME = 'S1001'");
        type(forget, R.id.forgetpwd_usercheckCode, code);
        forget.findViewById(R.id.forgetpwd_nextbtn).performClick();
        waitForToast("超时失败");
    }
}

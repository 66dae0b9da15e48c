/*
 * Drives the Game tab end to end under Robolectric and checks what each screen shows against rows
 * read back with value(...). Each test resets preferences, logs in, builds HomeActivity and
 * follows its Game tab into HomeGame. From there it clicks into the leaderboards, the knowledge
 * race (KnowledgeCompetiton) or the garden lottery and its SDK_WebView. openGame and start chain
 * the screens by asserting each started Intent's target class before building that activity, and
 * race builds on openGame to reach a running race with its first dialog dismissed. The @After step
 * drains AsyncTask's pool so no task from one test delivers into the next.
 */
package com.zentaria.istudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.quareto.integrate.SDK_WebView;
import com.zentaria.istudy.model.CreditRankEntry;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.UserPreferences;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The Game tab's leaderboards, knowledge race and knowledge garden. */
public class GameJobsTest extends AppTest {

    /**
     * The garden web app's local asset page, compared both with the last URL the WebView loaded
     * and with the URL passed to onPageFinished.
     */
    static final String PAGE = "file:///android_asset/apps/HelloMui/www/index.html";

    /** Lets the screens' tasks finish inside the test, so none answers into the next one. */
    @After
    public void settle() {
        // The cast lets the wait below read both the pool's active count and its queue.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Both conditions are needed: a task just taken off the queue counts as active, and one
        // not yet started is still queued, so checking only one could pass while work is in
        // flight.
        waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
    }

    /** Logs in as LoginActivity.refreshView stores it (another user's cache cleared), opens the home screen and taps its Game tab. */
    private static HomeGame openGame(String empNo, String pwd) {
        // Clearing every preference first keeps the previous test's user data out, the same way
        // logging in clears another user's cache.
        UserPreferences.resetAllPreferences(RuntimeEnvironment.getApplication());
        logIn(empNo, pwd, false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The expected role comes from this user's employee row, so the wait ends only once
        // HomeActivity has stored this user's role and not one left over.
        String role = value("SELECT ROLE FROM employee WHERE EMPNO = ?", empNo);
        waitFor(() -> UserPreferences.getEmpRole(home).equals(role));
        // shownTab gives the intent this click produced, and start checks that it targets HomeGame
        // before building the activity.
        home.findViewById(R.id.home_gamebtn).performClick();
        return start(HomeGame.class, shownTab(home));
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Fails at once with both class names if a click opened a different screen than the test
        // expects, instead of building the wrong activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // ---- leaderboards ----

    @Test
    public void leaderboardsShowThreePagedRanks() {
        HomeGame g = openGame("S1001", "123456");
        g.findViewById(R.id.homeGame_rank).performClick();
        g.findViewById(R.id.gameRank_totalLayout).performClick();
        // The total board first loads a page of ten rows, so the footer is tapped only after
        // exactly ten are in.
        waitFor(() -> g.totalItems.size() == 10);
        assertTrue(rowsText(g.totalRankList.getAdapter(), g.totalRankList).contains("\n275\n周晓峰\n"));
        // tapping "加载更多" under the first ten brings page 2 into the same list
        footer(g.totalRankList).performClick();
        waitFor(() -> g.totalItems.size() > 10);
        // Walks adjacent pairs. A strictly lower credit must carry the rank equal to its 1-based
        // position (i + 1), while an equal credit must repeat the previous rank. Credits 300, 275,
        // 275, 260 must read ranks 1, 2, 2, 4, and an ascending pair fails.
        for (int i = 1; i < g.totalItems.size(); i++) {
            CreditRankEntry a = (CreditRankEntry) g.totalItems.get(i - 1), b = (CreditRankEntry) g.totalItems.get(i);
            int order = Integer.compare(Integer.parseInt(a.getCredit()), Integer.parseInt(b.getCredit()));
            assertTrue(order > 0 && b.getRank().equals(String.valueOf(i + 1)) || order == 0 && b.getRank().equals(a.getRank()));
        }
        g.findViewById(R.id.gameRank_tolastLayout).performClick();
        waitFor(() -> g.answerItems.size() == 10);
        assertTrue(rowsText(g.answerRankList.getAdapter(), g.answerRankList).startsWith("答题数\n13\n李丽\n"));
        // the week board counts this week's points only
        g.findViewById(R.id.gameRank_knowledgeLayout).performClick();
        waitFor(() -> g.competeItems.size() == 10);
        assertTrue(rowsText(g.competeRankList.getAdapter(), g.competeRankList).contains("\n10\n周晓峰\n"));
    }

    // ---- knowledge race ----

    /** Waits for the next question and picks the right option or a wrong one. */
    private static void answer(KnowledgeCompetiton k, int shown, boolean right) {
        // Waits until the screen has counted this many shown questions and the question text is
        // visible, so the lookup below reads the current question and not the previous one.
        waitFor(() -> k.answeredCount == shown && k.questionText.getVisibility() == View.VISIBLE);
        // The right letter comes from race_question by the question's text, so the test does not
        // depend on where options sit on screen.
        String a = value("SELECT ANSWER FROM race_question WHERE SUBJECT = ?", k.questionText.getText().toString());
        // A wrong pick is B when the answer is A and A otherwise, so it always differs from the
        // correct letter.
        String pick = right ? a : a.equals("A") ? "B" : "A";
        int[] ids = {R.id.knowledge_answerA, R.id.knowledge_answerB, R.id.knowledge_answerC, R.id.knowledge_answerD};
        // The letter picks a button by its offset from 'A': "C" gives index 2, knowledge_answerC.
        k.findViewById(ids[pick.charAt(0) - 'A']).performClick();
    }

    private static KnowledgeCompetiton race(String empNo) {
        HomeGame g = openGame(empNo, "123456");
        g.findViewById(R.id.homeGame_detail).performClick();
        g.findViewById(R.id.LiCompete).performClick();
        // The first dialog the race screen shows is resultDialog; its OK button has to be pressed
        // before questions appear.
        KnowledgeCompetiton k = start(KnowledgeCompetiton.class, nextStarted(g));
        k.resultDialog.getWindow().findViewById(R.id.btnOk).performClick();
        return k;
    }

    @Test
    public void raceEndsAtTheFirstWrongAnswerWithRanks() {
        KnowledgeCompetiton k = race("S1001");
        // The same 3 is later checked as the ROUND stored in race_rank.
        assertEquals("3", text(k.resultDialog, R.id.txt23));
        answer(k, 1, true);
        assertEquals("1", k.countText.getText().toString());
        // After a right answer, nextDialog must be confirmed before the second question comes up;
        // answer(k, 2, ...) waits for that question.
        k.nextDialog.getWindow().findViewById(R.id.knowledge_alertOkbtn).performClick();
        answer(k, 2, false);
        // A wrong answer ends the run, so the count returns to 0. race_rank then holds round 3
        // with NUMBER 1, matching the one right answer, and race_log has both attempts of that
        // round.
        waitFor(() -> k.countText.getText().toString().equals("0"));
        assertEquals("1", text(k.resultDialog, R.id.txt22));
        assertEquals("3", text(k.resultDialog, R.id.txt32));
        assertEquals("3|1", value("SELECT ROUND || '|' || NUMBER FROM race_rank WHERE EMPNO = 'S1001' AND CREATED >= CURRENT_DATE"));
        assertEquals("2", value("SELECT COUNT(*) FROM race_log WHERE EMPNO = 'S1001' AND ROUND = 3"));
    }

    @Test
    public void raceTimeoutEndsTheRunAndRefusals() {
        KnowledgeCompetiton k = race("S1102");
        waitFor(() -> k.answeredCount == 1);
        // Advances the main looper by 19 seconds of virtual time with no answer given, so the
        // screen's countdown runs out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        // Also waiting for rankTask to finish ensures the race_rank row is written before it is
        // read.
        waitFor(() -> k.resultDialog.isShowing() && k.rankTask.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals("记时结束", text(k.resultDialog, R.id.txt1));
        assertEquals("1|0|", value("SELECT ROUND || '|' || NUMBER || '|' || ERROR FROM race_rank WHERE EMPNO = 'S1102'"));

        // Another employee's attempt is refused with a toast instead of opening the race.
        openGame("S1002", "123456").findViewById(R.id.LiCompete).performClick();
        waitForToast("试题已失效");
        // A visitor account gets a login-required toast and, as the null next activity shows, no
        // race screen at all.
        HomeGame visitor = openGame("V3001", "111111");
        visitor.findViewById(R.id.LiCompete).performClick();
        assertEquals("亲，登录后才可以玩游戏哦!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(visitor).getNextStartedActivity());
    }

    // ---- knowledge garden ----

    @Test
    public void gardenDrawsOnceADayThenOpensTheWebApp() {
        HomeGame g = openGame("S1001", "123456");
        g.findViewById(R.id.homeGame_detail).performClick();
        g.findViewById(R.id.gameDetail_gardenLayout).performClick();
        // Selecting the garden tab turns its label white.
        assertEquals(g.getResources().getColor(R.color.white), g.detailGardenTab.getCurrentTextColor());
        g.findViewById(R.id.ReGarden).performClick();
        GardenLottery lottery = start(GardenLottery.class, nextStarted(g));
        waitFor(() -> lottery.dayText.getText().toString().equals("5"));
        lottery.drawButton.performClick();
        waitFor(() -> lottery.resultPopup != null);
        // The draw may win nothing, stored as "0". Only a non-zero credit appears in the popup and
        // adds a credit_log row of type G. The close button differs too: lotteryWrong_close for 0,
        // lotteryRight_close otherwise.
        String credit = value("SELECT CREDIT FROM lottery WHERE EMPNO = 'S1001' AND DRAWDATE = CURRENT_DATE");
        assertEquals(!credit.equals("0"), screenText(lottery.resultPopup.getContentView()).contains(credit + "个积分"));
        assertEquals(credit.equals("0") ? null : credit, value("SELECT CREDIT FROM credit_log WHERE EMPNO = 'S1001' AND GETTYPE = 'G' AND CREATED >= CURRENT_DATE"));
        lottery.resultPopup.getContentView().findViewById(credit.equals("0") ? R.id.lotteryWrong_close : R.id.lotteryRight_close).performClick();

        SDK_WebView web = start(SDK_WebView.class, nextStarted(lottery));
        // The WebView is the first child of the content frame's first child.
        ViewGroup root = (ViewGroup) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        WebView view = (WebView) root.getChildAt(0);
        ShadowWebView page = shadowOf(view);
        assertEquals(PAGE, page.getLastLoadedUrl());
        // The page stays invisible until onPageFinished is fired by hand through the shadow's
        // WebViewClient, which makes it visible.
        assertEquals(View.INVISIBLE, view.getVisibility());
        page.getWebViewClient().onPageFinished(view, PAGE);
        assertEquals(View.VISIBLE, view.getVisibility());
        // The page reaches a JavaScript object named "istudy". Its getEmpno returns the employee
        // number passed through DESTool.encrypt, and its close finishes the web activity.
        Object bridge = page.getJavascriptInterface("istudy");
        assertEquals(DESTool.encrypt("S1001"), call(bridge, "getEmpno"));
        call(bridge, "close");
        assertTrue(web.isFinishing());
    }

    @Test
    public void lotteryRefusesASecondDrawAndBackLeavesTheWebApp() {
        HomeGame g = openGame("S1103", "123456");
        g.findViewById(R.id.homeGame_detail).performClick();
        g.findViewById(R.id.gameDetail_gardenLayout).performClick();
        g.findViewById(R.id.ReGarden).performClick();
        GardenLottery lottery = start(GardenLottery.class, nextStarted(g));
        lottery.drawButton.performClick();
        waitFor(() -> lottery.resultPopup != null);
        // A second draw the same day only shows a toast and leaves a single lottery row for this
        // user.
        lottery.drawButton.performClick();
        assertEquals("今天已抽奖过，请明天再来", ShadowToast.getTextOfLatestToast());
        assertEquals("1", value("SELECT COUNT(*) FROM lottery WHERE EMPNO = 'S1103'"));
        // the server has today's draw: the garden now opens the web app straight away
        g.findViewById(R.id.ReGarden).performClick();
        SDK_WebView web = start(SDK_WebView.class, nextStarted(g));
        // Both the down and up halves of Back are sent, then the main looper is idled so the
        // finish it triggers has run before the check.
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.isFinishing());
    }

    /**
     * Looks the view up in the dialog's own window, since dialog views are not part of the
     * activity's hierarchy.
     */
    private static String text(android.app.Dialog d, int id) {
        return ((TextView) d.getWindow().findViewById(id)).getText().toString();
    }

    /**
     * Calls a public no-argument method by name. getMethod finds only public methods, and
     * setAccessible lets the call go through even when the declaring class is not public.
     */
    private static Object call(Object target, String method) {
        try {
            java.lang.reflect.Method m = target.getClass().getMethod(method);
            m.setAccessible(true);
            return m.invoke(target);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an AssertionError, so the test fails without declaring
            // checked exceptions.
            throw new AssertionError(e);
        }
    }
}

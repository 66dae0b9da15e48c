/*
 * Robolectric tests that drive the Study tab's course lists, course pages, video player,
 * downloads, face-to-face enrolment, search and calendar reminders against the test backend. Each
 * test starts from openStudyTab, which logs in as S1001 and builds HomeActivity and HomeStudy.
 * From there, taps lead to a started intent, and the test builds the next activity from that
 * intent with nextStarted. Server-driven results are polled with waitFor and then checked twice:
 * once on screen (list rows, popups, toast text) and once in the backend tables through value.
 * Tests that edit shared course or enrollment rows through update set them back so later tests see
 * the row orders noted in the comments.
 */
package com.zentaria.istudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.istudy.utilities.StorageUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The study tab jobs, from HomeActivity's Study tab, against the backend replacement. */
public class StudyJobsTest extends AppTest {

    /**
     * Reassigned before every test, so each test works on freshly built activities.
     */
    private HomeActivity home;
    private HomeStudy study;

    @Before
    public void openStudyTab() {
        // S1001 is the employee number that every SQL check below filters on.
        logIn("S1001", "123456", true);
        // the home screen opens on its Study tab
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The Study tab is built as its own activity from an intent on the home screen, so tests
        // can reach its lists and popups directly.
        study = Robolectric.buildActivity(HomeStudy.class, new Intent(home, HomeStudy.class)).setup().get();
        // Waiting for all four lists to fill lets every test index rows at once without its own
        // wait.
        waitFor(() -> rows(study.recommendOnlineList) > 0 && rows(study.newOnlineList) > 0
                && rows(study.recommendFaceList) > 0 && rows(study.newFaceList) > 0);
    }

    @Test
    public void c1BrowseCourseListsWithFilterAndPaging() {
        // The recommended online list starts with four courses, newest first: 12, 5, 2, 1.
        assertEquals(4, rows(study.recommendOnlineList));
        assertTrue(text(study.recommendOnlineList, 0).contains("年度安全生产直播"));
        // pulling the list down reloads it from the server
        update("UPDATE course SET RECOMMEND = 'Y' WHERE ID = 202611050000003");
        // Course 3 is now also recommended, so the reloaded list must grow from 4 to 5 rows.
        pullDown(study.recommendOnlineList);
        waitFor(() -> rows(study.recommendOnlineList) == 5);
        // Sets course 3 back, so other tests again see the four-row recommended list they index
        // into.
        update("UPDATE course SET RECOMMEND = 'N' WHERE ID = 202611050000003");
        study.findViewById(R.id.home_study_top_new).performClick();
        // The first page of new online courses holds 10 rows: courses 12 down to 3.
        assertEquals(10, rows(study.newOnlineList));
        footer(study.newOnlineList).performClick();
        // The footer loads the next page, adding courses 2 and 1 for 12 rows.
        waitFor(() -> rows(study.newOnlineList) == 12);
        // Row 11, the last row, is course 1, the oldest.
        assertTrue(text(study.newOnlineList, 11).contains("高效沟通技巧"));
        study.findViewById(R.id.llMore).performClick();
        popup().findViewById(R.id.imgDone).performClick();
        // The filter's effect is checked by content only: course 1 stays, the Java course drops
        // out, and fewer than a full page remain.
        waitFor(() -> rows(study.newOnlineList) < 10);
        assertTrue(screenText(study.newOnlineList).contains("高效沟通技巧"));
        assertTrue(!screenText(study.newOnlineList).contains("Java异常处理"));
        study.findViewById(R.id.home_study_newTeach).performClick();
        assertEquals(6, rows(study.newFaceList));
        // Row 0 of new face-to-face courses is course 26, the newest.
        assertTrue(text(study.newFaceList, 0).contains("团队协作工作坊"));
    }

    @Test
    public void c2CourseDetailScoresAndComments() {
        // recommended online, newest first: 12, 5, 2, 1
        row(study.recommendOnlineList, 2).findViewById(R.id.llVideoIntro).performClick();
        // Robolectric only records the intent a tap starts, so the test builds the detail activity
        // itself from the intent the list started.
        StudyOnlineDetail detail = Robolectric.buildActivity(StudyOnlineDetail.class, nextStarted(study)).setup().get();
        waitFor(() -> screenText(detail).contains("安全生产基础"));
        // Row 2 of the recommended list is course 2, shown with 2 credits.
        assertTrue(screenText(detail).contains("课程学分：2分"));
        detail.findViewById(R.id.studyDetail_scorebtn).performClick();
        ScoreArea score = Robolectric.buildActivity(ScoreArea.class, nextStarted(detail)).setup().get();
        assertTrue(screenText(score).contains("安全生产基础"));
        // The score page counts one rater for this course.
        assertTrue(screenText(score).contains("1人"));
        // Row 3 is course 1, whose comments page lists the existing comment checked below.
        row(study.recommendOnlineList, 3).findViewById(R.id.ll_bottom_comment).performClick();
        HomeStudyOnLineDetail comments = Robolectric.buildActivity(HomeStudyOnLineDetail.class, nextStarted(study)).setup().get();
        waitFor(() -> screenText(comments).contains("建议结合自己部门的例子再看一遍。"));
    }

    @Test
    public void c3WatchVideoQuizAskRateAndExamPrompt() {
        row(study.recommendOnlineList, 2).findViewById(R.id.img_home_study_play).performClick();
        ActivityController<VideoPlay> c = Robolectric.buildActivity(VideoPlay.class, nextStarted(study)).setup();
        VideoPlay play = c.get();
        // examID "1" comes back from the server for course 2 and is matched against the exam
        // launch at the end of the test.
        waitFor(() -> "1".equals(play.examID));
        // Window focus is given before waiting for playback; the later waits for playing and
        // btnStep depend on it.
        c.windowFocusChanged(true);
        waitFor(() -> play.mediaPlayer.isPlaying() && play.btnStep > 0);
        // play on to 4 s before the quiz point
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(play.btnStep - 4000 - play.mediaPlayer.getCurrentPosition()));
        waitFor(() -> play.mPopupWindow != null && play.mPopupWindow.isShowing());
        View quiz = play.mPopupWindow.getContentView();
        assertTrue(screenText(quiz).contains("发现安全隐患时应当首先怎么做？"));
        quiz.findViewById(R.id.video_question_radioB).performClick();
        quiz.findViewById(R.id.video_question_submitbtn).performClick();
        waitForToast("回答正确！");
        // Focus is handed back after each popup, before the next step of the video flow.
        c.windowFocusChanged(true);
        play.findViewById(R.id.lltextAsk).performClick();
        View ask = play.mCmPopupWindow.getContentView();
        ((TextView) ask.findViewById(R.id.courseCm_content)).setText("隐患报告后由谁负责处理？");
        ask.findViewById(R.id.courseCm_submitbtn).performClick();
        waitForToast("提问成功!");
        c.windowFocusChanged(true);
        // Advances to the end of the media, so the rating popup and then the exam prompt appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MEDIA_DURATION_MILLIS - play.mediaPlayer.getCurrentPosition()));
        waitFor(() -> play.mEvaluatePopupWindow != null);
        play.mEvaluatePopupWindow.getContentView().findViewById(R.id.video_comment_submitbtn).performClick();
        waitFor(() -> play.mExamPopupWindow != null);
        play.mExamPopupWindow.getContentView().findViewById(R.id.btnExamNow).performClick();
        assertEquals("1", nextStarted(play).getStringExtra("id"));
        // The correct quiz answer, the question and the completed rating each leave one row for
        // course 2.
        assertEquals("Y", value("SELECT ISRIGHT FROM course_study WHERE EMPNO = 'S1001' AND VIDEOID = '202611030000002' AND IFOVER = 'Y'"));
        assertEquals("1", value("SELECT COUNT(*) FROM video_ask WHERE EMPNO = 'S1001' AND VIDEOCODE = 202611030000002"));
        assertEquals("1", value("SELECT COUNT(*) FROM course_audit WHERE EMPNO = 'S1001' AND VIDEOID = 202611030000002"));
    }

    @Test
    public void c4DownloadVideoForOffline() {
        download(study);
        // Course 1's file name is built from its title, its ID and "N", and is saved under
        // StorageUtils.videosPath.
        File video = new File(StorageUtils.videosPath, "高效沟通技巧202611010000001N.mp4");
        // The download is complete when the local file is as long as the stub file the server
        // serves.
        waitFor(() -> video.length() == new File("stubs/server/files/course1.mp4").length());
        waitFor(() -> "视频课程下载成功,请在个人中心离线缓存中查看!".equals(lastToastView()));
        // the server has lost the file: the download says it failed
        update("UPDATE course SET FILENAME = '/files/missing.mp4' WHERE ID = 202611010000001");
        // The finally block puts the file name back even if an assertion fails, so later tests can
        // still download course 1.
        try {
            // A new HomeStudy reloads the list, so the row carries the changed file name.
            HomeStudy again = Robolectric.buildActivity(HomeStudy.class, new Intent(home, HomeStudy.class)).setup().get();
            // Row 3 has to exist before download taps it.
            waitFor(() -> rows(again.recommendOnlineList) > 3);
            download(again);
            waitFor(() -> "视频课程下载失败".equals(lastToastView()));
        } finally {
            update("UPDATE course SET FILENAME = '/files/course1.mp4' WHERE ID = 202611010000001");
        }
    }

    /** Taps the fourth recommended course's download, past the mobile-data question. */
    private static void download(HomeStudy study) {
        row(study.recommendOnlineList, 3).findViewById(R.id.img_botton_down).performClick();
        // The confirmation dialog may not appear, and the latest dialog can be an older one, so
        // the button is only pressed when an AlertDialog is actually showing.
        Dialog confirm = ShadowDialog.getLatestDialog();
        if (confirm instanceof AlertDialog && confirm.isShowing()) {
            ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    @Test
    public void c5EnrolAndCancelFaceCourse() {
        study.findViewById(R.id.home_study_top_new).performClick();
        study.findViewById(R.id.home_study_newTeach).performClick();
        // Row 0 is course 26; STATUS goes to "1" after enrolling and to "2" after cancelling.
        enrol(0, "提报课程");
        waitFor(() -> "提报成功".equals(lastToastView()));
        assertEquals("1", value("SELECT STATUS FROM enrollment WHERE EMPNO = 'S1001' AND COURSEID = 26"));
        enrol(0, "取消课程");
        waitFor(() -> "取消成功".equals(lastToastView()));
        assertEquals("2", value("SELECT STATUS FROM enrollment WHERE EMPNO = 'S1001' AND COURSEID = 26"));
        // enrolled on another phone while this popup was open: the server answers "already enrolled"
        View popup = popupFor(0, "提报课程");
        // The row is changed behind the popup, so submitting reaches a server that already holds
        // an enrolment.
        update("UPDATE enrollment SET STATUS = '1' WHERE EMPNO = 'S1001' AND COURSEID = 26");
        popup.findViewById(R.id.courseCommit_dialog_submitbtn).performClick();
        waitFor(() -> "该课程已提报!".equals(lastToastView()));
    }

    @Test
    public void c6SearchByKeywordAndCategory() {
        study.findViewById(R.id.llMore).performClick();
        popup().findViewById(R.id.imgSearch).performClick();
        HomeStudySearchActivity search = Robolectric.buildActivity(HomeStudySearchActivity.class, nextStarted(study)).setup().get();
        // The search page shows three category blocks once the server has answered.
        waitFor(() -> search.categoryContainer.getChildCount() == 3);
        ((EditText) search.findViewById(R.id.search_edit)).setText("Java");
        search.findViewById(R.id.img_search).performClick();
        SearchCourseResult byKey = Robolectric.buildActivity(SearchCourseResult.class, nextStarted(search)).setup().get();
        waitFor(() -> screenText(byKey).contains("共有2个搜索结果"));
        assertTrue(text(byKey.listView, 0).contains("Java异常处理"));
        // Taps item 0 of the third category's grid, which opens the second-level category page.
        click(search.categoryContainer.getChildAt(2).findViewById(R.id.grid_study), 0);
        HomeStudySearchTwoActivity second = Robolectric.buildActivity(HomeStudySearchTwoActivity.class, nextStarted(search)).setup().get();
        waitFor(() -> screenText(second).contains("数据库基础"));
        // Item 1 of the second-level grid returns a single course.
        click(second.courseGrid, 1);
        SearchCourseResult byType = Robolectric.buildActivity(SearchCourseResult.class, nextStarted(second)).setup().get();
        waitFor(() -> screenText(byType).contains("共有1个搜索结果"));
        assertTrue(text(byType.listView, 0).contains("数据库设计入门"));
    }

    @Test
    public void c7c8CalendarDayPageAndReminder() throws Exception {
        // Three days ahead falls in the next month near a month's end; openDay handles that case.
        LocalDate day = LocalDate.now().plusDays(3);
        CourseDetail detail = openDay(day);
        String url = shadowOf(detail.webView).getLastLoadedUrl();
        // The day is passed as eight digits (year, month, day) with no separators, as
        // BASIC_ISO_DATE formats it.
        assertEquals(server.address() + "/KeCheng.html?Empno=S1001&Currentdate=" + day.format(DateTimeFormatter.BASIC_ISO_DATE), url);
        // the page lists the day's courses; tapping the enrolled one calls the KC bridge
        String page = read(url);
        assertTrue(page.contains("高效会议组织"));
        // Captures the four quoted arguments of the KC.startAndroid call for course FC26021, the
        // enrolled course on that day.
        Matcher m = Pattern.compile("KC\\.startAndroid\\(\"(FC26021)\",\"([^\"]*)\",\"([^\"]*)\",\"([^\"]*)\"\\)").matcher(page);
        assertTrue(m.find());
        Object kc = shadowOf(detail.webView).getJavascriptInterface("KC");
        // The bridge object is called through reflection with the page's arguments. The fourth
        // argument has &lt; and &gt; turned back into angle brackets, undoing the HTML escaping in
        // the page.
        kc.getClass().getMethod("startAndroid", String.class, String.class, String.class, String.class)
                .invoke(kc, m.group(1), m.group(2), m.group(3), m.group(4).replace("&lt;", "<").replace("&gt;", ">"));
        waitFor(() -> detail.popupWindow != null && detail.popupWindow.isShowing());
        assertTrue(screenText(detail.popupWindow.getContentView()).contains("安全生产现场培训"));
        // remind me at 08:30 on the course day
        detail.popupWindow.getContentView().findViewById(R.id.courseItem_okbtn).performClick();
        Dialog alarm = ShadowDialog.getLatestDialog();
        alarm.findViewById(R.id.btnAlarmDate).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so the month value is reduced by one.
        date.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the callbacks queued by the picker's button before the next picker is opened.
        shadowOf(Looper.getMainLooper()).idle();
        alarm.findViewById(R.id.btnAlarmTime).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(8, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        alarm.findViewById(R.id.alarmSet_okbtn).performClick();
        waitFor(() -> "设置成功".equals(lastToastView()));
        assertEquals("1", value("SELECT COUNT(*) FROM warn WHERE EMPNO = 'S1001' AND COURSENO = 'FC26021'"));
        AlarmManager am = (AlarmManager) detail.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm next = shadowOf(am).getNextScheduledAlarm();
        // triggerAtTime is in milliseconds, so dividing by 1000 compares it with the epoch seconds
        // of 08:30 local time on the course day.
        assertEquals(day.atTime(8, 30).atZone(java.time.ZoneId.systemDefault()).toEpochSecond(), next.triggerAtTime / 1000);
        // the alarm fires
        Intent fired = shadowOf(next.operation).getSavedIntent();
        new AlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), fired);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The receiver is expected to start AlarmActivity, which plays a sound and shows the
        // course name followed by the fixed reminder text.
        AlarmActivity ring = Robolectric.buildActivity(AlarmActivity.class, open).setup().get();
        assertTrue(ring.player.isPlaying());
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(shown).getMessage().toString().endsWith("时间到了，该上课了"));
        assertTrue(shadowOf(shown).getMessage().toString().startsWith("安全生产现场培训"));
    }

    // ---- rules and error paths ----

    @Test
    public void commentShorterThanAllowedIsRefusedAndGoodOneIsStoredListedAndCounted() {
        row(study.recommendOnlineList, 3).findViewById(R.id.ll_bottom_comment).performClick();
        ActivityController<HomeStudyOnLineDetail> c = Robolectric.buildActivity(HomeStudyOnLineDetail.class, nextStarted(study)).setup();
        HomeStudyOnLineDetail comments = c.get();
        // Course 1 starts with two comments.
        waitFor(() -> comments.commentContainer.getChildCount() == 2);
        // This text is five characters long, one below the minimum of six, so it is refused before
        // anything is stored.
        comments.commentInput.setText("很好很实用");
        comments.findViewById(R.id.imgSend).performClick();
        waitForToast("评论内容长度不能小于6!");
        // Seven characters, so it is accepted and the list grows from 2 to 3.
        comments.commentInput.setText("反馈方法很实用");
        comments.findViewById(R.id.imgSend).performClick();
        waitForToast("评论成功");
        waitFor(() -> comments.commentContainer.getChildCount() == 3);
        assertTrue(screenText(comments).contains("反馈方法很实用"));
        assertEquals("1", value("SELECT COUNT(*) FROM video_comment WHERE EMPNO = 'S1001' AND VIDEOCODE = 202611010000001"));
        // back on the list the row shows the new count
        comments.findViewById(R.id.iv_back).performClick();
        // The result is delivered by hand, because the comments activity was built apart from
        // HomeStudy.
        study.onActivityResult(0, Activity.RESULT_OK, new Intent());
        // The row's count reads 3: the two comments already there plus the new one.
        assertEquals("3", ((TextView) row(study.recommendOnlineList, 3).findViewById(R.id.txt_botton_comment)).getText().toString());
    }

    @Test
    public void enrolmentIsRefusedWhenFullClashingNotEligibleOrOver() {
        // new face-to-face, newest first: 26, 24, 23, 22, 21, 25
        study.findViewById(R.id.home_study_top_new).performClick();
        study.findViewById(R.id.home_study_newTeach).performClick();
        // Position 2 is course 23 (full), position 3 is course 22 (clash) and position 1 is course
        // 24 (not eligible).
        enrol(2, "提报课程");
        waitFor(() -> "名额已满,提报失败!".equals(lastToastView()));
        enrol(3, "提报课程");
        waitFor(() -> "课程冲突".equals(lastToastView()));
        enrol(1, "提报课程");
        waitFor(() -> "您不符合提报条件".equals(lastToastView()));
        // Row 5 is course 25; the tap only raises a plain toast and no enrol popup opens.
        row(study.newFaceList, 5).findViewById(R.id.img_bottom_commit).performClick();
        waitForToast("不能提报");
        // None of the three refused attempts leaves an enrollment row.
        assertEquals("0", value("SELECT COUNT(*) FROM enrollment WHERE EMPNO = 'S1001' AND COURSEID IN (22, 23, 24)"));
    }

    @Test
    public void videoResumesWhereLeftAndWrongAnswerIsRecorded() {
        study.findViewById(R.id.home_study_top_new).performClick();
        // new online, newest first: 12 .. 3
        row(study.newOnlineList, 9).findViewById(R.id.img_home_study_play).performClick();
        Intent open = nextStarted(study);
        ActivityController<VideoPlay> c = Robolectric.buildActivity(VideoPlay.class, open).setup();
        VideoPlay play = c.get();
        c.windowFocusChanged(true);
        waitFor(() -> play.mediaPlayer.isPlaying() && play.btnStep > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(play.btnStep - 4000 - play.mediaPlayer.getCurrentPosition()));
        waitFor(() -> play.mPopupWindow != null && play.mPopupWindow.isShowing());
        View quiz = play.mPopupWindow.getContentView();
        quiz.findViewById(R.id.video_question_ckD).performClick();
        quiz.findViewById(R.id.video_question_submitbtn).performClick();
        waitForToast("回答错误!");
        assertEquals("N", value("SELECT ISRIGHT FROM video_answer WHERE EMPNO = 'S1001' AND VIDEOID = 202611050000003 AND ANSWER = 'D'"));
        int left = play.mediaPlayer.getCurrentPosition();
        // Taking the activity down is what saves the playback position for course 3.
        c.pause().stop().destroy();
        String saved = "SELECT END_LENGTH FROM course_study WHERE EMPNO = 'S1001' AND VIDEOID = '202611050000003' AND IFANSWER = 'Y'";
        waitFor(() -> value(saved) != null);
        // The stored position is 5 s before where playback was left, for example 42300 leaves
        // 37300.
        assertEquals(String.valueOf(left - 5000), value(saved));
        ActivityController<VideoPlay> again = Robolectric.buildActivity(VideoPlay.class, open).setup();
        again.windowFocusChanged(true);
        waitFor(() -> again.get().mediaPlayer.isPlaying());
        int resumed = again.get().mediaPlayer.getCurrentPosition();
        // Playback resumes from the stored point and is allowed to have run for less than one
        // second before it is read.
        assertTrue(resumed >= left - 5000 && resumed < left - 4000);
    }

    // ---- helpers ----

    private void enrol(int position, String action) {
        // Submits the popup only after popupFor has confirmed which action it offers.
        popupFor(position, action).findViewById(R.id.courseCommit_dialog_submitbtn).performClick();
    }

    /** Taps the row's enrol button; the server's answer opens a popup offering the action. */
    private View popupFor(int position, String action) {
        // Clearing earlier toasts means lastToastView only sees toasts raised from this tap on, so
        // an older toast with the same text cannot satisfy a wait.
        ShadowToast.reset();
        row(study.newFaceList, position).findViewById(R.id.img_bottom_commit).performClick();
        waitFor(() -> study.submitPopup != null && study.submitPopup.isShowing());
        View popup = study.submitPopup.getContentView();
        // The offered action also shows the enrolment status the server returned, for example
        // "取消课程" once enrolled.
        assertEquals(action, ((TextView) popup.findViewById(R.id.courseCommit_dialog_submitText)).getText().toString());
        return popup;
    }

    private CourseDetail openDay(LocalDate day) {
        study.findViewById(R.id.llMore).performClick();
        popup().findViewById(R.id.imgDate).performClick();
        CourseCalendar calendar = Robolectric.buildActivity(CourseCalendar.class, nextStarted(study)).setup().get();
        // When the day lies in another month, the month list is opened and its item 3 is chosen.
        if (day.getMonthValue() != LocalDate.now().getMonthValue()) {
            calendar.findViewById(R.id.courseCalendar_more).performClick();
            click(calendar.popup.getContentView().findViewById(R.id.lv_scoredate), 3);
        }
        // The grid cell is found by its day-of-month text; indexOf gives -1 if that day is not
        // listed.
        int cell = calendar.dayList.indexOf(String.valueOf(day.getDayOfMonth()));
        // the course day is marked red (an enrolled course)
        waitFor(() -> shadowOf(((android.widget.ImageView) calendar.calendarGrid.getAdapter().getView(cell, null, calendar.calendarGrid)
                .findViewById(R.id.courseCalendar_datePoint)).getDrawable()).getCreatedFromResId() == R.drawable.course_point_red);
        click(calendar.calendarGrid, cell);
        return Robolectric.buildActivity(CourseDetail.class, nextStarted(calendar)).setup().get();
    }

    private static String text(ListView list, int position) {
        // Text of one row, as read by screenText.
        return screenText(row(list, position));
    }

    /**
     * Toasts in this app use custom layouts. The three known text ids are tried in turn, and null
     * is returned when there is no toast, the toast has no view, or no id matches.
     */
    private static String lastToastView() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null || t.getView() == null) return null;
        TextView tv = t.getView().findViewById(R.id.toast_text);
        tv = tv != null ? tv : t.getView().findViewById(R.id.courseCalendar_toastTv);
        tv = tv != null ? tv : t.getView().findViewById(R.id.tvToast);
        return tv == null ? null : tv.getText().toString();
    }

    private static String read(String url) throws Exception {
        // try-with-resources closes the stream, and the whole body is decoded as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void c7TheWeekStripStopsAtTheMonthsEnd() {
        // Opened directly on the 28th of a 30-day month, with no calendar screen in between.
        CourseDetail detail = Robolectric.buildActivity(CourseDetail.class,
                new Intent(home, CourseDetail.class).putExtra("calendar", "20260628").putExtra("BACK", true)).setup().get();
        // The week strip keeps only the days left in the month, so it shows three days rather than
        // seven.
        assertEquals("[28, 29, 30]", detail.dayList.toString());
    }
}

package com.zentaria.istudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.zentaria.istudy.model.OnlineScore;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Common tab's jobs: surveys, the exam centre, an exam, quotes, policy pages, websites, contacts. */
public class SurveyExamJobsTest extends AppTest {

    private HomeNomal home;

    /** Logged in as S1001 without "remember me"; the home screen's Common tab open. */
    @Before
    public void openCommonTab() {
        logIn("S1001", "123456", false);
        HomeActivity main = Robolectric.buildActivity(HomeActivity.class).setup().get();
        main.findViewById(R.id.home_nomalbtn).performClick();
        home = open(shownTab(main));
    }

    @Test
    public void f8AnswerASurveyOnceAndViewItReadOnly() throws Exception {
        QSMainActivity qs = open(R.id.ll_survey);
        waitFor(() -> qs.firstItems.size() == 3);
        click(qs.firstListView, "食堂满意度调查");
        QsAndwerActivity answer = open(nextStarted(qs));
        waitFor(() -> answer.questionContainer.getChildCount() == 3);
        ((RadioGroup) item(answer.questionContainer, 0).getChildAt(0)).getChildAt(1).performClick();
        ((ViewGroup) item(answer.questionContainer, 1).getChildAt(1)).getChildAt(0).performClick();
        ((EditText) item(answer.questionContainer, 2).getChildAt(0)).setText("希望增加面食");
        answer.submitButton.performClick();
        waitForToast("提交成功!");
        assertEquals("[{TPID=11, OPID=112, TEXT=}, {TPID=12, OPID=122, TEXT=}, {TPID=13, OPID=131, TEXT=希望增加面食}]",
                server.rows("SELECT a.TPID, OPID, TEXT FROM survey_answer a JOIN survey_submission b ON b.ROMDOMNUM = a.ROMDOMNUM"
                        + " WHERE EMPNO = 'S1001' AND TITLEID = 1 ORDER BY TPID").toString());

        click(qs.firstListView, "食堂满意度调查");
        waitForToast("对不起，该套问卷不能重复作答");

        qs.findViewById(R.id.layout_right).performClick();
        qs.secondSearchButton.performClick();
        String mineCount = server.value("SELECT COUNT(*) FROM survey_submission WHERE EMPNO = 'S1001'");
        waitFor(() -> String.valueOf(qs.secondItems.size()).equals(mineCount));
        click(qs.secondListView, "食堂满意度调查");
        QsAnswerForPerson mine = open(nextStarted(qs));
        waitFor(() -> mine.questionsLayout.getChildCount() == 3);
        CompoundButton chosen = (CompoundButton) ((RadioGroup) item(mine.questionsLayout, 0).getChildAt(0)).getChildAt(1);
        assertTrue(chosen.isChecked());
        assertFalse(chosen.isClickable());
        assertTrue(screenText(mine.questionsLayout).contains("希望增加面食"));
    }

    @Test
    public void f9ExamsByCategoryAndKeywordAndMyScores() throws Exception {
        OnlineExamMain main = open(R.id.ll_exam);
        waitFor(() -> main.examTypeContainer.getChildCount() == 1 && !main.scoreList.isEmpty());
        GridView grid = main.examTypeContainer.getChildAt(0).findViewById(R.id.grid_study);
        grid.performItemClick(null, 0, 0);
        OnLineExamSecond second = open(nextStarted(main));
        waitFor(() -> second.items != null && second.items.size() == 3);
        second.gridView.performItemClick(null, 0, 0);
        OnlineExamList byType = open(nextStarted(second));
        waitFor(() -> byType.adapter != null);
        assertEquals("沟通技巧测验", titles(byType));

        main.examSearchText.setText("安全");
        ((View) main.pageViews.get(0)).findViewById(R.id.onlineStudy_exam_searchbtn).performClick();
        OnlineExamList byKey = open(nextStarted(main));
        waitFor(() -> byKey.adapter != null);
        assertEquals("信息安全常识,安全知识考试", titles(byKey));

        main.scoreSearchText.setText("信息");
        ((View) main.pageViews.get(1)).findViewById(R.id.onlineStudy_score_searchbtn).performClick();
        waitFor(() -> main.scoreList.size() == 1);
        assertEquals("信息安全常识", ((OnlineScore) main.scoreList.get(0)).getTitle());
    }

    @Test
    public void f10TakeAnExamAndGetTheServersScore() throws Exception {
        OnlineExamDetail exam = enterExam("沟通", "沟通技巧测验");
        choose(exam, 0, 0);
        choose(exam, 1, 0);
        choose(exam, 1, 1);
        choose(exam, 2, 0);
        exam.findViewById(R.id.onlineStudy_examDetail_submitbtn).performClick();
        waitFor(() -> examToast().equals("通过\n80\n"));
        assertEquals("[{SCORE=80, ISPASS=Y}]", server.rows("SELECT SCORE, ISPASS FROM exam_result WHERE EMPNO = 'S1001' AND EXAMID = 2").toString());
        assertEquals("3", server.value("SELECT CREDIT FROM credit_log WHERE EMPNO = 'S1001' AND GETTYPE = 'E'"));
    }

    @Test
    public void f11QuotesPageByPage() throws Exception {
        PresidentWords words = open(R.id.ll_record);
        waitFor(() -> words.pageBitmaps != null && words.pageBitmaps[0] != null);
        assertEquals("1/3", words.titleView.getText().toString());
        words.imageFrame.performClick();
        assertEquals(View.GONE, words.turnLeftButton.getVisibility());
        words.turnRightButton.performClick();
        waitFor(() -> words.pageBitmaps[1] != null);
        assertEquals("2/3", words.titleView.getText().toString());
        words.imageFrame.performClick();
        assertEquals(View.VISIBLE, words.turnLeftButton.getVisibility());
    }

    @Test
    public void f11AOnePageQuoteOffersNoTurn() throws Exception {
        update("DELETE FROM president_page WHERE ORD > 1");
        try {
            PresidentWords words = open(R.id.ll_record);
            waitFor(() -> words.pageBitmaps != null && words.pageBitmaps[0] != null);
            assertEquals("1/1", words.titleView.getText().toString());
            words.imageFrame.performClick();
            assertEquals(View.GONE, words.turnRightButton.getVisibility());
        } finally {
            update("INSERT INTO president_page VALUES (2, '学习是最好的投资', '/files/president2.png'), (3, '新年寄语', '/files/president3.png')");
        }
    }

    @Test
    public void f12PolicyPagesWithTheirBanners() throws Exception {
        int[] tiles = {R.id.ll_education, R.id.ll_management, R.id.ll_istudy};
        String[] pages = {"EduEncourage", "LectureManage", "IEinfo"};
        DegreeAndIEManage page = null;
        for (int i = 0; i < tiles.length; i++) {
            page = open(tiles[i]);
            String url = shadowOf(page.webView).getLastLoadedUrl();
            assertEquals(server.address() + "/SystemManage/" + pages[i] + ".html", url);
            try (InputStream in = new URL(url).openStream()) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h3>" + page.titleView.getText() + "</h3>"));
            }
        }
        DegreeAndIEManage shown = page;
        waitFor(() -> shown.indicators != null);
        assertEquals(2, shown.indicators.length);
        assertEquals(View.VISIBLE, shown.photoFrame.getVisibility());
    }

    @Test
    public void f13WebsitesOpenInTheBrowserAndContactsAreListed() throws Exception {
        NormalUrl urls = open(R.id.ll_website);
        waitFor(() -> urls.items.size() == 3);
        click(urls.listView, "人力资源系统");
        Intent browser = shadowOf(urls).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://hr.corp.example/", browser.getDataString());

        RelateUs contacts = open(R.id.ll_conection);
        waitFor(() -> contacts.adapter != null);
        String text = rowsText(contacts.listView.getAdapter(), contacts.listView);
        assertTrue(text, text.contains("培训中心") && text.contains("陈老师") && text.contains("0755-12345601"));
    }

    @Test
    public void f13AWebsiteNoAppOpensIsToldAndLeavesTheListOpen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        NormalUrl urls = open(R.id.ll_website);
        waitFor(() -> urls.items.size() == 3);
        click(urls.listView, "人力资源系统");
        assertEquals("打开网址失败", ShadowToast.getTextOfLatestToast());
    }

    /** A repeatable survey opens at once; the sheet is checked before it is sent, and it may be sent again. */
    @Test
    public void repeatableSurveyChecksTheSheetAndTakesASecondAnswer() throws Exception {
        QSMainActivity qs = open(R.id.ll_survey);
        waitFor(() -> qs.firstItems.size() == 3);
        for (int round = 0; round < 2; round++) {
            click(qs.firstListView, "每周学习反馈");
            QsAndwerActivity answer = open(nextStarted(qs));
            waitFor(() -> answer.questionContainer.getChildCount() == 1);
            answer.submitButton.performClick();
            waitForToast("您第1题未作答!");
            ((RadioGroup) item(answer.questionContainer, 0).getChildAt(0)).getChildAt(0).performClick();
            answer.submitButton.performClick();
            waitForToast("提交成功!");
            ShadowToast.reset();
        }
        assertEquals("2", server.value("SELECT COUNT(*) FROM survey_submission WHERE EMPNO = 'S1001' AND TITLEID = 3"));
    }

    /** An exam whose course is not studied is closed; an unanswered question stops the sheet; a failed exam earns nothing. */
    @Test
    public void examAccessUnansweredAndFailed() throws Exception {
        OnlineExamMain main = open(R.id.ll_exam);
        main.examSearchText.setText("安全");
        ((View) main.pageViews.get(0)).findViewById(R.id.onlineStudy_exam_searchbtn).performClick();
        OnlineExamList list = open(nextStarted(main));
        waitFor(() -> list.adapter != null);
        click(list.listView, "安全知识考试");
        waitForToast("请先在学习专区学习本课程，再参加考试");

        click(list.listView, "信息安全常识");
        OnlineExamDetail exam = open(nextStarted(list));
        waitFor(() -> exam.questions.size() == 1);
        exam.findViewById(R.id.onlineStudy_examDetail_submitbtn).performClick();
        waitFor(() -> examToast().equals("1题未作答\n"));
        choose(exam, 0, 0);
        exam.findViewById(R.id.onlineStudy_examDetail_submitbtn).performClick();
        waitFor(() -> examToast().equals("请重新考试\n0\n"));
        assertEquals("2", server.value("SELECT COUNT(*) FROM exam_result WHERE EMPNO = 'S1001' AND EXAMID = 3 AND ISPASS = 'N'"));
        assertEquals(null, server.value("SELECT 1 FROM credit_log WHERE GETSOURCE = '信息安全常识'"));
    }

    // ---- helpers ----

    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(int tile) {
        home.findViewById(tile).performClick();
        return open(nextStarted(home));
    }

    private OnlineExamDetail enterExam(String key, String title) {
        OnlineExamMain main = open(R.id.ll_exam);
        main.examSearchText.setText(key);
        ((View) main.pageViews.get(0)).findViewById(R.id.onlineStudy_exam_searchbtn).performClick();
        OnlineExamList list = open(nextStarted(main));
        waitFor(() -> list.adapter != null);
        click(list.listView, title);
        OnlineExamDetail exam = open(nextStarted(list));
        waitFor(() -> exam.questions.size() > 0);
        return exam;
    }

    /** Taps option j of question i of an exam (a radio button or a check box). */
    private static void choose(OnlineExamDetail exam, int i, int j) {
        ViewGroup area = exam.findViewById(R.id.onlineStudy_examDetail_questionArea);
        ViewGroup options = area.getChildAt(i).findViewById(R.id.qs_item);
        View first = options.getChildAt(0);
        (first instanceof RadioGroup ? ((RadioGroup) first).getChildAt(j) : options.getChildAt(j)).performClick();
    }

    /** The option area (ll_item) of question i of a survey. */
    private static ViewGroup item(ViewGroup questions, int i) {
        return questions.getChildAt(i).findViewById(R.id.ll_item);
    }

    /** Taps the list row showing the text, as the user does. */
    private static void click(ListView list, String text) {
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            if (screenText(row).contains(text)) {
                if (!row.performClick()) {
                    list.performItemClick(row, i, a.getItemId(i));
                }
                return;
            }
        }
        throw new AssertionError(text + " is not listed");
    }

    private static String titles(OnlineExamList list) {
        List<String> t = new ArrayList<>();
        for (Object o : list.questions) {
            t.add(((com.zentaria.istudy.model.ExamItem) o).getTitle());
        }
        return String.join(",", t);
    }

    /** The text of the exam screen's own toast view. */
    private static String examToast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null || t.getView() == null ? "" : screenText(t.getView());
    }
}

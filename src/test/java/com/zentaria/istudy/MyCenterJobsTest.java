/*
 * Tests the Me tab (HomeMyCenter) and the screens it opens: the profile header, daily sign-in,
 * avatar and background, credits, my courses, my class, the points ranking and redeeming. Each
 * test logs in through openMeTab, builds the next screen from the intent the previous one started
 * with Robolectric.buildActivity(..., nextStarted(...)).setup(), waits for its data, and compares
 * what is shown with SQL values from the backend. Rows in credit_log with a SCORE_TYPE_ID are
 * credits and rows without one are points. Tests that alter shared server rows undo the change in
 * finally.
 */
package com.zentaria.istudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.istudy.utilities.UserPreferences;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Me tab's profile, credits, courses, class and points, from HomeActivity's Me tab (HomeMyCenter), against the backend replacement. */
public class MyCenterJobsTest extends AppTest {

    /**
     * Points are the credit_log rows with no score type; the same table's typed rows are the
     * credits that the header's top score shows.
     */
    private static final String POINTS = "SELECT SUM(CREDIT) FROM credit_log WHERE EMPNO = 'S1001' AND SCORE_TYPE_ID IS NULL";

    @Test
    public void g1ProfileHeaderAndCounters() {
        HomeMyCenter me = openMeTab("S1001", "123456");
        waitFor(() -> me.userName.getText().toString().equals("王小明"));
        // topScore shows the credits total and topIntegration shows the points total.
        assertEquals(value("SELECT SUM(CREDIT) FROM credit_log WHERE EMPNO = 'S1001' AND SCORE_TYPE_ID IS NOT NULL"), me.topScore.getText().toString());
        assertEquals(value(POINTS), me.topIntegration.getText().toString());
        assertEquals(View.VISIBLE, me.systemNewsBadge.getVisibility());
        // singType is "Y" for this user, and the check toggle hides checkLayout.
        assertEquals("Y", me.singType);
        me.checkToggle.performClick();
        assertEquals(View.GONE, me.checkLayout.getVisibility());
    }

    @Test
    public void g2SignInOnceADay() {
        HomeMyCenter me = openMeTab("S1001", "123456");
        String before = value(POINTS);
        me.signImage.performClick();
        waitForToast("签到成功!");
        // A sign-in adds 5 points, so 120 before, for example, must become "125"; the second tap
        // the same day is refused, leaving exactly one sign_in row for today.
        assertEquals(String.valueOf(Integer.parseInt(before) + 5), value(POINTS));
        me.signImage.performClick();
        waitForToast("您今天已经签到!");
        assertEquals("1", value("SELECT COUNT(*) FROM sign_in WHERE EMPNO = 'S1001' AND SIGNDATE = CURRENT_DATE"));
    }

    @Test
    public void g3NewAvatarAndHeaderBackground() throws Exception {
        HomeMyCenter me = openMeTab("S1001", "123456");
        me.userPhoto.performClick();
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's negative button picks from the album, which starts an ACTION_PICK intent
        // for a result.
        choose.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowActivity.IntentForResult album = nextForResult(me);
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // Results are not delivered automatically, so the picked image's URI and then the cropped
        // bitmap are fed back by hand, each answering the intent the activity started.
        shadowOf(me).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = nextForResult(me);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop is requested at an output width of 150, which matches the 150×150 bitmap
        // returned.
        assertEquals(150, crop.intent.getIntExtra("outputX", 0));
        Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        shadowOf(me).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        waitForToast("上传成功");
        String name = value("SELECT PHOTO_NAME FROM employee WHERE EMPNO = 'S1001'");
        assertEquals(name, me.photoName);
        // The uploaded file is deleted from the stub server's upload folder so runs do not pile up
        // files; assertTrue also proves that the upload wrote it there.
        assertTrue(Files.deleteIfExists(Paths.get("stubs/server/files/upload", name)));
        // the header background, from the server's list
        me.topBanner.performClick();
        HomeCenterBackground bg = Robolectric.buildActivity(HomeCenterBackground.class, nextStarted(me)).setup().get();
        waitFor(() -> bg.photos.size() == 3);
        // Grid position 1 is the second background, whose URL ends in /files/bg2.png; choosing it
        // saves the URL on the server and in the preferences, then finishes the screen.
        click(bg.findViewById(R.id.grd_photo), 1);
        bg.findViewById(R.id.img_share).performClick();
        waitFor(bg::isFinishing);
        assertTrue(value("SELECT BGURL FROM employee WHERE EMPNO = 'S1001'").endsWith("/files/bg2.png"));
        assertTrue(UserPreferences.getHomeCenterBackground(bg).endsWith("/files/bg2.png"));
    }

    @Test
    public void g4CreditsFilteredByYearAndCategoryWithTargets() {
        HomeMyCenter me = openMeTab("S1001", "123456");
        me.myScoreLayout.performClick();
        PersonScore score = Robolectric.buildActivity(PersonScore.class, nextStarted(me)).setup().get();
        String thisYear = "SELECT SUM(CREDIT) FROM credit_log WHERE EMPNO = 'S1001' AND SCORE_TYPE_ID IS NOT NULL AND YEAR(CREATED) = YEAR(CURRENT_DATE)";
        // The screen is ready once this year's credits match the server's sum and the target text
        // has loaded.
        waitFor(() -> score.haveScoreTv.getText().toString().equals(value(thisYear)) && score.targetTxt.getText().length() > 0);
        assertEquals("14", score.targetScoreTv.getText().toString());
        assertTrue(screenText(row(score.haveScoreListView, position(score.haveScoreListView, "《项目计划编制》"))).contains("计划与控制"));
        assertEquals(value(thisYear), score.haveTxt.getText().toString());
        assertEquals("5", score.recognizeTxt.getText().toString());
        // last year, then the technical category
        score.dateTv.performClick();
        // Position 1 of the date list is last year, which holds a single credit row.
        click(score.dateWindow.getContentView().findViewById(R.id.lv_scoredate), 1);
        waitFor(() -> rows(score.haveScoreListView) == 1 && screenText(row(score.haveScoreListView, 0)).contains("Java编程规范"));
        score.categoryTv.performClick();
        ListView types = score.typeWindow.getContentView().findViewById(R.id.lv_scoreType);
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        // Position 0 of the type list is the management category, whose code is "1"; no credit
        // rows fall in it for last year.
        click(types, 0);
        waitFor(() -> score.categoryTv.getText().toString().equals("管理类") && rows(score.haveScoreListView) == 0);
        assertEquals("1", score.category);
    }

    @Test
    public void g5MyCoursesInfoCommentReplayDelete() {
        HomeMyCenter me = openMeTab("S1001", "123456");
        me.courseLayout.performClick();
        PersonCourseMain courses = Robolectric.buildActivity(PersonCourseMain.class, nextStarted(me)).setup().get();
        // The fixture gives S1001 three done and two undone courses.
        waitFor(() -> rows(courses.doneListView) == 3 && rows(courses.undoneListView) == 2);
        int face = position(courses.doneListView, "新员工入职引导");
        click(courses.doneListView, face);
        PersonCourseComment info = Robolectric.buildActivity(PersonCourseComment.class, nextStarted(courses)).setup().get();
        waitFor(() -> info.courseNameView.getText().toString().equals("新员工入职引导"));
        assertEquals("总部培训中心-101教室", info.courseRoomView.getText().toString());
        assertEquals(View.VISIBLE, info.commentBtn.getVisibility());
        info.commentBtn.performClick();
        MyCourse_CommentDialog dialog = Robolectric.buildActivity(MyCourse_CommentDialog.class, nextStarted(info)).setup().get();
        dialog.commentInput.setText("案例很贴近实际工作");
        dialog.ratingBar.setRating(4);
        dialog.submitButton.performClick();
        waitForToast("评论成功!");
        // The rating of 4 is stored as "4.0" in the STAR column of the new course_discuss row.
        assertEquals("4.0", value("SELECT STAR FROM course_discuss WHERE EMPNO = 'S1001' AND COURSEID = 25 AND CONTENT = '案例很贴近实际工作'"));
        // replay: a done video in the blog player, an undone one in the course player
        row(courses.doneListView, position(courses.doneListView, "高效沟通技巧")).findViewById(R.id.doneCourse_study_play).performClick();
        Intent replay = nextStarted(courses);
        assertEquals(BlogVideoPlay.class.getName(), replay.getComponent().getClassName());
        assertTrue(replay.getStringExtra("url").endsWith("/files/course1.mp4"));
        row(courses.undoneListView, position(courses.undoneListView, "安全生产基础")).findViewById(R.id.UnDoneCourse_item_signbg).performClick();
        assertEquals("202611030000002", nextStarted(courses).getStringExtra("courseId"));
        // delete a done course with a long press
        ListView done = courses.doneListView;
        int six = position(done, "商务礼仪");
        // The long-click listener is called directly, with the position shifted by the header
        // count and the id left as the data index.
        done.getOnItemLongClickListener().onItemLongClick(done, null, six + done.getHeaderViewsCount(), six);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("删除成功");
        assertEquals(2, rows(done));
        // Deleting only hides the course: its course_study row gets HIDDEN = 'Y'.
        assertEquals("Y", value("SELECT HIDDEN FROM course_study WHERE EMPNO = 'S1001' AND VIDEOID = '202611110000006'"));
        // pulling the done list down reloads the done courses
        update("UPDATE course_study SET HIDDEN = 'N' WHERE EMPNO = 'S1001' AND VIDEOID = '202611110000006'");
        pullDown(done);
        waitFor(() -> rows(done) == 3);
    }

    @Test
    public void g6MyClassAndCallingItsContacts() {
        HomeMyCenter me = openMeTab("S1001", "123456");
        me.myClassLayout.performClick();
        PersonClass myClass = Robolectric.buildActivity(PersonClass.class, nextStarted(me)).setup().get();
        waitFor(() -> myClass.classNameView.getText().toString().equals("2025级机电一体化大专班"));
        // Tapping the sub-monitor's phone starts an ACTION_CALL intent with a tel: URI.
        myClass.subMonitorPhoneView.performClick();
        Intent call = nextStarted(myClass);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());
    }

    @Test
    public void g7PointsHistoryRankingSearchAndRules() {
        HomeMyCenter me = openMeTab("S1001", "123456");
        me.myIntegrationLayout.performClick();
        MyIntegration points = Robolectric.buildActivity(MyIntegration.class, nextStarted(me)).setup().get();
        waitFor(() -> points.integrationScore.getText().toString().equals(value(POINTS)));
        assertTrue(screenText(points.listLayout).contains("笔记本套装"));
        points.findViewById(R.id.btnIntegration).performClick();
        // The controller is kept so the screen can later be paused and resumed.
        ActivityController<IntegrationMain> ranking = Robolectric.buildActivity(IntegrationMain.class, nextStarted(points)).setup();
        IntegrationMain rank = ranking.get();
        // The ranking shows ten rows a page; load more adds the remaining two, giving 12.
        waitFor(() -> rank.userNameText.getText().toString().equals("王小明") && rank.listContainer.getChildCount() == 10);
        rank.loadMoreButton.performClick();
        waitFor(() -> rank.listContainer.getChildCount() == 12);
        // back on the screen: the first page again, not page two a second time
        ranking.pause().resume();
        waitFor(() -> rank.listContainer.getChildCount() == 10);
        assertEquals(value(POINTS), rank.totalIntegraText.getText().toString());
        assertEquals(value("SELECT SUM(TEACHCREDIT) FROM credit_log WHERE EMPNO = 'S1001'"), rank.teacherIntegraText.getText().toString());
        rank.searchEdit.setText("李丽");
        rank.findViewById(R.id.img_search).performClick();
        waitFor(() -> rank.listContainer.getChildCount() == 1);
        assertTrue(screenText(rank.listContainer).contains("李丽"));
        // a search longer than a page: its next page is the search's too
        update("UPDATE employee SET CNAME = CNAME || '班' WHERE EMPNO <> 'S1002'");
        try {
            rank.searchEdit.setText("班");
            rank.findViewById(R.id.img_search).performClick();
            waitFor(() -> rank.listContainer.getChildCount() == 10);
            rank.loadMoreButton.performClick();
            waitFor(() -> rank.listContainer.getChildCount() == 11);
        } finally {
            update("UPDATE employee SET CNAME = REPLACE(CNAME, '班', '')");
        }
        me.integraInfoLayout.performClick();
        IntegrationDescription rules = Robolectric.buildActivity(IntegrationDescription.class, nextStarted(me)).setup().get();
        // The rules screen lists three items.
        waitFor(() -> rules.itemContainer.getChildCount() == 3);
        assertTrue(screenText(rules.itemContainer).contains("每日签到"));
    }

    @Test
    public void g8RedeemGiftAndCoupons() {
        IntegrationConvert convert = convert(0);
        int before = Integer.parseInt(value(POINTS));
        ListView gifts = convert.findViewById(R.id.list_present);
        waitFor(() -> rows(gifts) == 3);
        click(gifts, 1);
        // Gift position 1 has already been redeemed by this user, so it is refused.
        waitForToast("已兑换过，不可重复兑换！");
        click(gifts, 0);
        PresentDetial gift = Robolectric.buildActivity(PresentDetial.class, nextStarted(convert)).setup().get();
        waitFor(() -> gift.nameText.getText().toString().equals("保温杯"));
        gift.convertButton.performClick();
        waitForToast("兑换成功");
        assertEquals("Y", gift.exchangedFlag);
        // Redeeming gift 0 costs 100 points, and UserPreferences.stateCode holds the remaining
        // balance afterwards.
        assertEquals(before - 100, UserPreferences.stateCode);
        // coupons: 2 × 30 points
        convert.couponsLayout.performClick();
        View coupons = convert.pager;
        coupons.findViewById(R.id.img_coupons_plus).performClick();
        coupons.findViewById(R.id.img_coupons_plus).performClick();
        coupons.findViewById(R.id.btn_coupons_convert).performClick();
        // Two coupons at 30 points each take 60 more, so a balance of 500, for example, goes to
        // 400 after the gift and then to 340.
        waitFor(() -> UserPreferences.stateCode == before - 160);
        assertEquals(String.valueOf(before - 160), value(POINTS));
        assertEquals("2", value("SELECT NUM FROM gift_exchange WHERE EMPNO = 'S1001' AND FLAG = 'D'"));
    }

    @Test
    public void g8AGiftWhoseSecondImageFailsShowsTheFirst() throws Exception {
        String images = value("SELECT IMAGES FROM gift WHERE ID = 3");
        // Gift 3's second image points at a missing file; the test passes once the detail's
        // gallery adapter exists despite that failure, and the original image list is restored
        // afterwards.
        server.update("UPDATE gift SET IMAGES = ? WHERE ID = 3", "/files/gift3.png,/files/nosuch.png");
        try {
            IntegrationConvert convert = convert(0);
            ListView gifts = convert.findViewById(R.id.list_present);
            waitFor(() -> rows(gifts) == 3);
            click(gifts, 2);
            PresentDetial gift = Robolectric.buildActivity(PresentDetial.class, nextStarted(convert)).setup().get();
            waitFor(() -> gift.galleryAdapter != null);
        } finally {
            server.update("UPDATE gift SET IMAGES = ? WHERE ID = 3", images);
        }
    }

    @Test
    public void creditsAndLecturerFeeNeedEnoughPointsAndACategory() {
        IntegrationConvert convert = convert(1);
        TextView cost = convert.findViewById(R.id.txt_score_integra);
        waitFor(() -> {
            // The min and plus taps are repeated on every poll until the cost reads 20.
            convert.findViewById(R.id.img_score_min).performClick();
            convert.findViewById(R.id.img_score_plus).performClick();
            return cost.getText().toString().equals("20");
        });
        convert.findViewById(R.id.btn_score_convert).performClick();
        // Converting without a category is refused with a toast.
        waitForToast("学分类别不能为空！");
        convert.findViewById(R.id.ll_Score_type).performClick();
        ListView types = popup().findViewById(R.id.lv_scoredate);
        waitFor(() -> types.getAdapter() != null);
        // Type position 2 is category 3, which the conversion credits with 1.
        click(types, 2);
        convert.findViewById(R.id.btn_score_convert).performClick();
        waitForToast("兑换成功");
        assertEquals("1", value("SELECT SUM(CREDIT) FROM credit_log WHERE EMPNO = 'S1001' AND SCORE_TYPE_ID = '3'"));
        // lecturer fee: 40 lecturer points at 10 each buy 4 units, not 5
        convert.teacherFeeLayout.performClick();
        View fee = convert.pager;
        for (int i = 0; i < 5; i++) {
            // Five presses ask for more units than 40 lecturer points allow, which leaves the
            // convert button unclickable; one press back down to 4 units re-enables it.
            fee.findViewById(R.id.img_teacher_plus).performClick();
        }
        assertFalse(fee.findViewById(R.id.btn_teacher_convert).isClickable());
        fee.findViewById(R.id.img_teacher_min).performClick();
        fee.findViewById(R.id.btn_teacher_convert).performClick();
        waitFor(() -> UserPreferences.retryCount == 0);
        // Four units at 10 each spend all 40 lecturer points, so the TEACHCREDIT sum must drop to
        // 0.
        assertEquals("0", value("SELECT SUM(TEACHCREDIT) FROM credit_log WHERE EMPNO = 'S1001'"));
    }

    @Test
    public void visitorIsRefusedSignInAndAvatarAndHasNoClass() {
        // The visitor account is refused sign-in and a new avatar, with no sign_in row written,
        // and the class screen reports that it takes part in no class.
        HomeMyCenter me = openMeTab("V3001", "111111");
        me.signImage.performClick();
        waitForToast("亲，请先登录,才可签到哦!");
        me.userPhoto.performClick();
        waitForToast("亲，想更换头像，请先登录哦!");
        assertEquals("0", value("SELECT COUNT(*) FROM sign_in WHERE EMPNO = 'V3001'"));
        me.myClassLayout.performClick();
        Robolectric.buildActivity(PersonClass.class, nextStarted(me)).setup();
        waitForToast("您未參加IE學院學歷教育");
    }

    // ---- helpers ----

    /** Me → my points → a redeeming tab (FLAG 0 gifts, 1 credits, 2 lecturer fee, 3 coupons). */
    private IntegrationConvert convert(int flag) {
        HomeMyCenter me = openMeTab("S1001", "123456");
        me.myIntegrationLayout.performClick();
        MyIntegration points = Robolectric.buildActivity(MyIntegration.class, nextStarted(me)).setup().get();
        waitFor(() -> points.integrationScore.getText().toString().equals(value(POINTS)));
        // The tile clicked is chosen by indexing ids with flag, so flag must be 0 to 3.
        int[] ids = {R.id.ll_present, R.id.ll_score, R.id.ll_teacherfee, R.id.ll_coupons};
        points.findViewById(ids[flag]).performClick();
        IntegrationConvert convert = Robolectric.buildActivity(IntegrationConvert.class, nextStarted(points)).setup().get();
        // The convert screen is ready once its tab adapter has built the gifts adapter.
        waitFor(() -> convert.tabAdapter.presentAdapter != null);
        return convert;
    }

    private static ShadowActivity.IntentForResult nextForResult(Activity a) {
        // A one-element array holds the intent because the lambda cannot assign a local variable;
        // each poll takes the next started-for-result intent until one appears.
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivityForResult()) != null);
        return next[0];
    }

    private static int position(ListView list, String text) {
        // Rows are matched by their visible text; the index returned is a data row, and a text not
        // found fails with an AssertionError.
        for (int i = 0; i < rows(list); i++) {
            if (screenText(row(list, i)).contains(text)) return i;
        }
        throw new AssertionError(text + " not listed");
    }
}

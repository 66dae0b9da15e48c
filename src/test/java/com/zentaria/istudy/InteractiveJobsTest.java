/*
 * Exercises the Interactive tab against the server: lecturer questions and blogs, boards, replies
 * and praise, posting and asking, lecturer queues and reports. interactive logs in with
 * remember-me, waits for HomeActivity to store a role and builds HomeInteractive. row and clickRow
 * find list rows by their visible text, scrolling until they appear. takePhoto and pickPhoto feed
 * BlogSharePhoto through its "+" cell and popup, faking the camera's or picker's result. Album
 * acts as the media store provider and maps an image id to a file in DCIM. Outcomes are checked on
 * screen, by toasts and by queries on the server's database.
 */
package com.zentaria.istudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.util.DataSource;

import com.zentaria.istudy.face.FaceRelativeLayout;
import com.zentaria.istudy.utilities.PhotoSelection;
import com.zentaria.istudy.utilities.UserPreferences;

/** The Interactive tab jobs against the backend replacement. */
public class InteractiveJobsTest extends AppTest {

    /** Logs in with "remember me", opens the home screen (which stores the role) and its Interactive tab. */
    private static HomeInteractive interactive(String empNo, String pwd) {
        logIn(empNo, pwd, true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Any non-empty role is enough here, and preferences are not reset beforehand.
        waitFor(() -> !UserPreferences.getEmpRole(home).isEmpty());
        home.findViewById(R.id.home_interactivebtn).performClick();
        // The intent the tab click produced is not followed; HomeInteractive is built directly
        // from a fresh intent.
        return Robolectric.buildActivity(HomeInteractive.class, new Intent(home, HomeInteractive.class)).setup().get();
    }

    /** The list row that shows the text. */
    private static android.view.View row(ListView list, String shown) {
        // One-element arrays let the lambda hand back the found view and keep a scroll counter,
        // since captured locals must be effectively final.
        android.view.View[] found = new android.view.View[1];
        int[] next = {0};
        // Each poll scans only the currently attached children. If none shows the text, it moves
        // the selection one position further, so repeated polls walk the whole list while rows
        // still load.
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (screenText(list.getChildAt(i)).contains(shown)) {
                    // A child view is never null, so the assignment also yields true and ends the
                    // wait with found[0] set.
                    return (found[0] = list.getChildAt(i)) != null;
                }
            }
            // The modulo wraps back to the top after the last row, and Math.max(1, ...) avoids a
            // division by zero while the list is still empty.
            list.setSelection(next[0]++ % Math.max(1, list.getCount()));
            return false;
        });
        return found[0];
    }

    private static void clickRow(ListView list, String shown) {
        // getChildAt counts only attached views, so the adapter position is turned into a child
        // index by subtracting the first visible position: position 12 with 9 first visible is
        // child 3.
        int pos = list.getPositionForView(row(list, shown));
        list.performItemClick(list.getChildAt(pos - list.getFirstVisiblePosition()), pos, list.getItemIdAtPosition(pos));
    }

    @Test
    public void e1LecturerQuestions() {
        HomeInteractive in = interactive("S1001", "123456");
        in.findViewById(R.id.homeInteractive_teacher).performClick();
        clickRow(in.teacherOneList, "向上级汇报工作时，怎样先讲结论？");
        Intent answer = nextStarted(in);
        // The lecturer question's row opens the answer screen with that question's id and the type
        // Teacher.
        assertEquals("50001", answer.getStringExtra("Id"));
        assertEquals("Teacher", answer.getStringExtra("type"));
    }

    @Test
    public void e2LecturerBlogs() {
        HomeInteractive in = interactive("S1001", "123456");
        in.findViewById(R.id.homeInteractive_teacher).performClick();
        in.findViewById(R.id.teacherArea_blogLayout).performClick();
        // Tapping the photo in the lecturer's row opens that lecturer's TeacherBlog, which must
        // then show the level line and the photo post.
        row(in.teacherTwoList, "陈老师").findViewById(R.id.img_teacher_photo).performClick();
        TeacherBlog blog = open(TeacherBlog.class, nextStarted(in));
        assertEquals("T2002", blog.lecturerId);
        waitFor(() -> screenText(blog).contains("讲师级别：中级讲师") && screenText(blog).contains("安全生产现场照片"));
    }

    @Test
    public void e3ReadPhotoBlog() {
        HomeInteractive in = interactive("S1001", "123456");
        TeacherBlog blog = open(TeacherBlog.class, new Intent(in, TeacherBlog.class).putExtra("LECTURERID", "T2002"));
        clickRow(blog.listView, "安全生产现场照片");
        BlogPhotoDetialWeb detail = open(BlogPhotoDetialWeb.class, nextStarted(blog));
        waitFor(() -> screenText(detail).contains("安全生产现场照片"));
        // The photo post's body is a server page addressed by its blog id, here 3.
        assertEquals(server.address() + "/SystemManage/TeacherBlogs.htm?blogid=3", shadowOf(detail.webView).getLastLoadedUrl());
        detail.findViewById(R.id.answer_item_support).performClick();
        waitForToast("赞成功!");
        // The praise raises the support count to 2; the comment below raises the comment count to
        // 1.
        assertEquals("2", text(detail, R.id.answer_item_supportCount));
        ((android.widget.EditText) detail.findViewById(R.id.et_sendmessage)).setText("照片拍得很清楚[赞]");
        detail.findViewById(R.id.imgSend).performClick();
        waitForToast(detail.getString(R.string.commentsuccessful));
        waitFor(() -> screenText(detail.findViewById(R.id.linPhotoAnawer)).contains("照片拍得很清楚"));
        assertEquals("1", text(detail, R.id.answer_item_commentCount));
        // Back with the emoji panel open only closes the panel; the next Back leaves.
        FaceRelativeLayout face = detail.findViewById(R.id.FaceRelativeLayout);
        // Clicking the second-to-last child of the face layout opens the emoji panel held in its
        // last child.
        face.getChildAt(face.getChildCount() - 2).performClick();
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The first full Back only hides the panel and leaves the screen open; a single further
        // key down already finishes it.
        assertEquals(View.GONE, face.getChildAt(face.getChildCount() - 1).getVisibility());
        assertFalse(detail.isFinishing());
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void e3PlayVideoAndVoiceBlogs() {
        HomeInteractive in = interactive("S1001", "123456");
        TeacherBlog blog = open(TeacherBlog.class, new Intent(in, TeacherBlog.class).putExtra("LECTURERID", "T2001"));
        clickRow(blog.listView, "三分钟讲清沟通漏斗");
        BlogVideoDetialWeb video = open(BlogVideoDetialWeb.class, nextStarted(blog));
        // The play button is tapped only once the details have loaded and set video.url.
        waitFor(() -> video.url != null);
        video.findViewById(R.id.img_play_white).performClick();
        Intent play = nextStarted(video);
        assertEquals(server.address() + "/files/interactive/blog_video.mp4", play.getStringExtra("url"));
        ActivityController<BlogVideoPlay> player = Robolectric.buildActivity(BlogVideoPlay.class, play).setup();
        // a tap on play/pause while the saved position still loads does nothing
        player.get().findViewById(R.id.ll_play_small).performClick();
        // Playback is expected to start on window focus. The wait requires a player that is
        // actually playing, whose data source is the blog's video URL.
        player.windowFocusChanged(true);
        waitFor(() -> player.get().mediaPlayer != null && player.get().mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(server.address() + "/files/interactive/blog_video.mp4"),
                shadowOf(player.get().mediaPlayer).getDataSource());
        // The player activity is torn down before the voice post opens from the same blog list.
        player.pause().stop().destroy();

        clickRow(blog.listView, "晨读：时间管理四象限");
        ActivityController<BlogVoiceDetialWeb> c = Robolectric.buildActivity(BlogVoiceDetialWeb.class, nextStarted(blog)).setup();
        BlogVoiceDetialWeb voice = c.get();
        // Once loaded, the voice post shows its position and length as "00:00:00/65".
        waitFor(() -> screenText(voice).contains("00:00:00/65"));
        voice.findViewById(R.id.img_pause).performClick();
        voice.findViewById(R.id.img_play).performClick();
        waitFor(() -> voice.mediaPlayer != null && voice.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(server.address() + "/files/interactive/blog_voice.amr"),
                shadowOf(voice.mediaPlayer).getDataSource());
        // Pause stops the playing media player at once, without a wait.
        voice.findViewById(R.id.img_pause).performClick();
        assertFalse(voice.mediaPlayer.isPlaying());
        c.pause().stop().destroy();
    }

    @Test
    public void e4PublishPhotoBlog() throws Exception {
        // The lecturer opens his own blog, where shareButton starts BlogSharePhoto; its intent is
        // kept to hand the result back later.
        HomeInteractive in = interactive("T2001", "654321");
        TeacherBlog blog = open(TeacherBlog.class, new Intent(in, TeacherBlog.class).putExtra("LECTURERID", "T2001"));
        blog.shareButton.performClick();
        Intent started = nextStarted(blog);
        BlogSharePhoto share = open(BlogSharePhoto.class, started);
        // Registers Album under the media store authority, so the picker's content Uri resolves to
        // a DCIM file.
        Robolectric.buildContentProvider(Album.class).create(MediaStore.AUTHORITY);
        takePhoto(share);
        // The grid count includes the "+" cell: one photo gives 2, three photos give 4.
        waitFor(() -> share.photoGrid.getAdapter().getCount() == 2);
        pickPhoto(share, "41");
        waitFor(() -> share.photoGrid.getAdapter().getCount() == 3);
        Intent pick = pickPhoto(share, "42");
        waitFor(() -> share.photoGrid.getAdapter().getCount() == 4);
        // The camera photo takes index 0, so subList(1, 3) holds the two album picks in the order
        // they were made.
        assertEquals(List.of(Album.photo("41").getPath(), Album.photo("42").getPath()), PhotoSelection.selectedPaths.subList(1, 3));
        // three photos: the "+" cell hides and a fourth from the picker is not taken
        assertEquals(View.GONE, share.photoGrid.getAdapter().getView(3, null, share.photoGrid)
                .findViewById(R.id.item_grida_image).getVisibility());
        // With three photos already selected, a fourth pick answered with OK is not added and the
        // list stays at three.
        shadowOf(share).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(pick.getData(), "43")));
        assertEquals(3, PhotoSelection.selectedPaths.size());
        share.photoGrid.performItemClick(null, 1, 1);
        // Tapping grid position 1 opens the photo viewer with ID 1.
        PhotoActivity viewer = open(nextStarted(share));
        assertEquals(1, viewer.getIntent().getIntExtra("ID", -1));
        ((android.widget.EditText) share.findViewById(R.id.edt_blog_title)).setText("车间晨会");
        ((android.widget.EditText) share.findViewById(R.id.edt_voice_content)).setText("今天的晨会照片");
        share.findViewById(R.id.img_share).performClick();
        waitFor(share::isFinishing);
        // The upload stores the three photos as server jpg paths joined by commas, on a type C
        // post.
        assertEquals("1", server.value("SELECT COUNT(*) FROM blog WHERE TITLE = '车间晨会' AND LECTURERID = 'T2001' AND TYPE = 'C'"
                + " AND FILEPICTURE LIKE '/files/upload/%.jpg,/files/upload/%.jpg,/files/upload/%.jpg'"));
        // The share screen's result is handed back to TeacherBlog by hand, which then lists the
        // new post.
        shadowOf(blog).receiveResult(started, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
        waitFor(() -> rowsText(blog.listView).contains("车间晨会"));
    }

    /** Writes a small photo to the file. */
    private static void writePhoto(File file) throws Exception {
        // An 8×8 ARGB bitmap compressed as JPEG at quality 90 gives a small but real image file
        // that can be decoded.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void e4APhotoWhoseFileIsMissingIsSkipped() throws Exception {
        HomeInteractive in = interactive("T2001", "654321");
        BlogSharePhoto share = open(BlogSharePhoto.class, new Intent(in, BlogSharePhoto.class).putExtra("flag", "1"));
        Robolectric.buildContentProvider(Album.class).create(MediaStore.AUTHORITY);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState("mounted");
        share.photoGrid.performItemClick(null, share.photoGrid.getAdapter().getCount() - 1, 0);
        popup().findViewById(R.id.item_popupwindows_camera).performClick();
        // the camera reports OK but wrote no file
        shadowOf(share).receiveResult(nextStarted(share), Activity.RESULT_OK, null);
        waitFor(() -> PhotoSelection.selectedCount == 1);
        pickPhoto(share, "41");
        waitFor(() -> PhotoSelection.selectedCount == 2);
        // Equal sizes show that a photo whose file is missing added no entry to one list without
        // the other.
        assertEquals(PhotoSelection.selectedPaths.size(), PhotoSelection.selectedBitmaps.size());
    }

    /** Adds a photo through the grid's "+" cell and the camera. */
    private static void takePhoto(BlogSharePhoto share) throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState("mounted");
        share.photoGrid.performItemClick(null, share.photoGrid.getAdapter().getCount() - 1, 0);
        popup().findViewById(R.id.item_popupwindows_camera).performClick();
        Intent camera = nextStarted(share);
        // The camera intent's "output" extra is the file Uri the screen waits on; writing a JPEG
        // there plays the camera's part.
        writePhoto(new File(((Uri) camera.getParcelableExtra("output")).getPath()));
        shadowOf(share).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** Adds a photo through the grid's "+" cell and the album: the picker hands back the photo's media store Uri. */
    private static Intent pickPhoto(BlogSharePhoto share, String id) throws Exception {
        share.photoGrid.performItemClick(null, share.photoGrid.getAdapter().getCount() - 1, 0);
        popup().findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent pick = nextStarted(share);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        writePhoto(Album.photo(id));
        // The picker answers with the media store images Uri plus the id; Album.query turns it
        // into the DCIM file written just before.
        shadowOf(share).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(pick.getData(), id)));
        return pick;
    }

    /** The device's media store as the album picker reads it: an image's file ("_data") by its id, a file in DCIM. */
    public static class Album extends ReadOnlyProvider {
        /**
         * mkdirs lets the file be written on fresh storage; the same id always gives the same
         * path.
         */
        static File photo(String id) {
            File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            dcim.mkdirs();
            return new File(dcim, id + ".jpg");
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Returns only the DATA column, one row, whatever projection, selection or order is
            // asked for. The id is the Uri's last segment, so ".../media/41" resolves to
            // DCIM/41.jpg.
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            c.addRow(new Object[] {photo(uri.getLastPathSegment()).getPath()});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri is reported as a JPEG image.
            return "image/jpeg";
        }
    }

    /** A new blog post starts without the photos of the one before. */
    @Test
    public void newBlogStartsWithoutEarlierPhotos() throws Exception {
        HomeInteractive in = interactive("T2001", "654321");
        // The same intent, with empty title and content and flag "1", opens both screens.
        Intent intent = new Intent(in, BlogSharePhoto.class).putExtra("Title", "").putExtra("Content", "").putExtra("flag", "1");
        BlogSharePhoto first = open(BlogSharePhoto.class, intent);
        takePhoto(first);
        waitFor(() -> first.photoGrid.getAdapter().getCount() == 2);
        // Leaving through the back button and reopening must show only the "+" cell (count 1).
        // This means the camera photo held in PhotoSelection's static lists does not carry over to
        // the next post.
        first.findViewById(R.id.img_back).performClick();
        BlogSharePhoto second = open(BlogSharePhoto.class, intent);
        waitFor(() -> second.photoGrid.getAdapter() != null);
        assertEquals(1, second.photoGrid.getAdapter().getCount());
    }

    @Test
    public void e5BoardsAndClassForum() {
        HomeInteractive in = interactive("S1001", "123456");
        row(in.discussOneList, "学习交流").findViewById(R.id.lin_homeDis).performClick();
        HomeInteractiveDiscuss board = open(HomeInteractiveDiscuss.class, nextStarted(in));
        waitFor(() -> screenText(board).contains("大家都是怎么安排每天的学习时间的？"));
        // The study board must not show a post from another board.
        assertTrue(!screenText(board).contains("周末公司篮球赛"));
        in.findViewById(R.id.discussArea_degreeLayout).performClick();
        clickRow(in.discussTwoList, "第三章的作业截止到什么时候？");
        // The class forum question opens with its id, 1003.
        assertEquals("1003", nextStarted(in).getStringExtra("Id"));
    }

    @Test
    public void e5VisitorHasNoClassForum() {
        HomeInteractive in = interactive("V3001", "111111");
        in.findViewById(R.id.discussArea_degreeLayout).performClick();
        waitForToast("亲，登陆后才可以查看哦!");
        // A visitor gets a login toast and the class forum tab's empty-state message.
        assertEquals("您未参加学历教育", in.discussTwoEmpty.getText().toString());
    }

    /**
     * Opens the answer screen directly with the type, tempType and Id extras and an empty
     * ForumTypeName, skipping the list.
     */
    private static Interactive_Answer answer(Activity from, String type, String tempType, String id) {
        return open(Interactive_Answer.class, new Intent(from, Interactive_Answer.class).putExtra("type", type)
                .putExtra("tempType", tempType).putExtra("Id", id).putExtra("ForumTypeName", ""));
    }

    @Test
    public void e6ReplyAndPraise() {
        HomeInteractive in = interactive("S1002", "123456");
        Interactive_Answer a = answer(in, "Discuss", "G", "1001");
        waitFor(() -> screenText(a).contains("我每天午休后学半小时课程。"));
        android.widget.EditText input = a.findViewById(R.id.et_sendmessage);
        input.setText("谢谢分享！");
        a.findViewById(R.id.imgSend).performClick();
        // The first reply is five characters, under the minimum of six, so it is refused by toast;
        // the longer second reply goes through.
        waitForToast("评论内容长度不能小于6!");
        input.setText("谢谢分享，我也试试[微笑]");
        a.findViewById(R.id.imgSend).performClick();
        waitForToast("评论成功");
        waitFor(() -> screenText(a.findViewById(R.id.linInteractiveAnawer)).contains("谢谢分享，我也试试"));
        // The new reply raises the comment count from 1 to 2.
        assertEquals("2", text(a, R.id.answer_item_commentCount));
        a.findViewById(R.id.answer_item_support).performClick();
        waitForToast("赞成功!");
        assertEquals("2", text(a, R.id.answer_item_supportCount));
        // Praise toggles: the first tap raises support from 1 to 2, and the second withdraws it
        // back to 1 with a different toast.
        a.findViewById(R.id.answer_item_support).performClick();
        waitForToast("该话题已赞过!现已取消赞成功");
        assertEquals("1", text(a, R.id.answer_item_supportCount));
    }

    @Test
    public void e7PostAndAsk() throws Exception {
        HomeInteractive in = interactive("S1001", "123456");
        in.findViewById(R.id.discussArea_degreeLayout).performClick();
        // The extend button is visible on the class forum tab, and its popup's request entry opens
        // the post screen.
        assertEquals(android.view.View.VISIBLE, in.extendButton.getVisibility());
        in.findViewById(R.id.homeInteractive_extendbtn).performClick();
        in.popupWindow.getContentView().findViewById(R.id.interactive_request).performClick();
        Interactive_SentPost post = open(Interactive_SentPost.class, nextStarted(in));
        ((android.widget.TextView) post.findViewById(R.id.interactive_sentPostContent)).setText("班级周五组织复习答疑");
        post.findViewById(R.id.img_sentPost).performClick();
        waitForToast("发帖成功");
        // The post is stored in area B under the poster's class, C01.
        assertEquals("C01", server.value("SELECT CLASSID FROM forum_post WHERE CONTENT = '班级周五组织复习答疑' AND AREA = 'B'"));

        in.findViewById(R.id.homeInteractive_teacher).performClick();
        in.findViewById(R.id.homeInteractive_extendbtn).performClick();
        in.popupWindow.getContentView().findViewById(R.id.interactive_request).performClick();
        Interactive_Request ask = open(Interactive_Request.class, nextStarted(in));
        ((android.widget.TextView) ask.findViewById(R.id.txtTeacher)).setText("陈");
        // Searching by the lecturer's surname returns one match; selecting it makes T2002 the
        // question's teacher.
        ask.findViewById(R.id.Img_teacherSearch).performClick();
        android.widget.GridView grid = ask.findViewById(R.id.gridview_item);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        ((android.widget.TextView) ask.findViewById(R.id.interactive_requestContent)).setText("怎样准备安全检查的材料？");
        ask.findViewById(R.id.btn_Sent).performClick();
        waitForToast("发起问题成功");
        assertEquals("T2002", server.value("SELECT TEACHER_CODE FROM teacher_question WHERE CONTENT = '怎样准备安全检查的材料？' AND CREATOR = 'S1001'"));
    }

    @Test
    public void e8LecturerQueues() {
        HomeInteractive in = interactive("T2001", "654321");
        in.findViewById(R.id.homeInteractive_teacher).performClick();
        in.findViewById(R.id.homeInteractive_extendbtn).performClick();
        // The lecturer's popup entry for unanswered questions lists only questions without an
        // answer.
        in.popupWindow.getContentView().findViewById(R.id.interactive_teacher_noAnswer).performClick();
        HomeInteractiveChild pending = open(HomeInteractiveChild.class, nextStarted(in));
        waitFor(() -> screenText(pending).contains("跨部门沟通遇到推诿怎么办？"));
        assertTrue(!screenText(pending).contains("向上级汇报工作时"));
        // the lecturer answers it, and it moves to the answered queue
        ListView list = pending.findViewById(R.id.main_listview);
        clickRow(list, "跨部门沟通遇到推诿怎么办？");
        Intent opened = nextStarted(pending);
        Interactive_Answer a = open(Interactive_Answer.class, opened);
        ((android.widget.EditText) a.findViewById(R.id.et_sendmessage)).setText("先找共同目标，再约定分工。");
        a.findViewById(R.id.imgSend).performClick();
        waitForToast("评论成功");
        // back in the pending queue, the answered question is gone
        waitFor(() -> Interactive_Answer.commentNum.matches("[1-9][0-9]*"));
        // The result is delivered by hand, so the pending list reloads without the answered
        // question.
        shadowOf(pending).receiveResult(opened, Activity.RESULT_OK, null);
        assertFalse(rowsText(list).contains("跨部门沟通遇到推诿怎么办？"));
        in.findViewById(R.id.homeInteractive_extendbtn).performClick();
        // The answered queue then holds both the new answer and the earlier one.
        in.popupWindow.getContentView().findViewById(R.id.interactive_teacher_hasAnswer).performClick();
        HomeInteractiveChild answered = open(HomeInteractiveChild.class, nextStarted(in));
        waitFor(() -> screenText(answered).contains("跨部门沟通遇到推诿怎么办？") && screenText(answered).contains("向上级汇报工作时"));
    }

    @Test
    public void e8MyPostsAndAnswers() {
        HomeInteractive in = interactive("S1001", "123456");
        in.findViewById(R.id.homeInteractive_teacher).performClick();
        in.findViewById(R.id.homeInteractive_extendbtn).performClick();
        // The "my requests" entry lists only this user's own question.
        in.popupWindow.getContentView().findViewById(R.id.interactive_myRequest).performClick();
        HomeInteractiveChild mine = open(HomeInteractiveChild.class, nextStarted(in));
        waitFor(() -> screenText(mine).contains("跨部门沟通遇到推诿怎么办？"));
        assertTrue(!screenText(mine).contains("向上级汇报工作时"));
        row(in.discussOneList, "学习交流").findViewById(R.id.lin_homeDis).performClick();
        HomeInteractiveDiscuss board = open(HomeInteractiveDiscuss.class, nextStarted(in));
        board.findViewById(R.id.homeInteractive_extend).performClick();
        // The board's popup entry opens the list of posts this user has answered.
        popup().findViewById(R.id.interactive_myAnswer).performClick();
        HomeInteractiveChild answers = open(HomeInteractiveChild.class, nextStarted(board));
        waitFor(() -> screenText(answers).contains("大家都是怎么安排每天的学习时间的？"));
    }

    @Test
    public void e9ReportOnce() throws Exception {
        HomeInteractive in = interactive("S1001", "123456");
        Interactive_Answer a = answer(in, "Discuss", "G", "1001");
        waitFor(() -> screenText(a).contains("我每天午休后学半小时课程。"));
        a.findViewById(R.id.discuss_item_report).performClick();
        Interactive_Report report = open(Interactive_Report.class, nextStarted(a));
        android.widget.GridView reasons = report.findViewById(R.id.gridreport_item);
        waitFor(() -> reasons.getAdapter() != null && screenText(report).contains("大家都是怎么安排每天的学习时间的？"));
        // The first reason in the grid is selected, and it is stored as REASON "01" on the report
        // row.
        reasons.performItemClick(null, 0, 0);
        report.findViewById(R.id.btn_ReportSent).performClick();
        waitForToast("举报成功");
        assertEquals("01", server.value("SELECT REASON FROM report WHERE EMPNO = 'S1001' AND TARGETID = 1001 AND AREA = 'A'"));
        // Reporting the same post again is refused with an already-reported toast.
        a.findViewById(R.id.discuss_item_report).performClick();
        waitForToast("已举报过!");
    }
}

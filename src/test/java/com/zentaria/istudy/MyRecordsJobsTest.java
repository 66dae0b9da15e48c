/*
 * Exercises the Me tab's record and settings screens: achievements, favourites, the mistake book,
 * offline videos, the diary, system messages, SMS sharing, feedback and account settings, plus the
 * race task that feeds the mistake book. Each test logs in with openMeTab, moves between screens
 * with the local open helper (click a view, then build the activity it started), and checks views
 * and backend rows through value, update and server.update. Some tests seed rows for other
 * employees (S1101, S1102, S1002), so they do not depend on what other tests do to S1001's data.
 * PhoneContacts serves a small address book through the contacts authority for the share test.
 */
package com.zentaria.istudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.istudy.model.Question2;
import com.zentaria.istudy.model.StoreItem;
import com.zentaria.istudy.service.MessageService;
import com.zentaria.istudy.task.RaceLogTask;
import com.zentaria.istudy.utilities.PhotoSelection;
import com.zentaria.istudy.utilities.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** The Me tab's records, messages, sharing and settings, from HomeActivity's Me tab (HomeMyCenter), against the backend replacement. */
public class MyRecordsJobsTest extends AppTest {

    /** Clicks the Me tab entry and starts the screen it opens. */
    private <T extends Activity> T open(Activity from, int id, Class<T> type) {
        // The click only records the started intent; nextStarted takes that intent and AppTest's
        // open builds the activity from it.
        from.findViewById(id).performClick();
        return open(type, nextStarted(from));
    }

    @Test
    public void g9AchievementsAndTheirDetail() {
        // The grid and its total are checked after the adapter is set, since the badges load
        // asynchronously.
        MyArchievement a = open(openMeTab("S1001", "123456"), R.id.ll_my_achieve, MyArchievement.class);
        GridView study = a.findViewById(R.id.archieve_studyGrid);
        // 勤学之星 26 hours at 10 a level: 2 badges; 课程达人 7 at 5: 1 badge; study type holds 10 in all
        waitFor(() -> study.getAdapter() != null);
        assertEquals(3, study.getAdapter().getCount());
        assertEquals("(总合计10枚", ((TextView) a.findViewById(R.id.archieve_studyCount)).getText().toString());
        // With 26 hours at 10 hours a level, the next level starts at 30, so the first badge's
        // popup must say 4 more hours are needed.
        click(study, 0);
        TextView need = a.popupText3;
        waitFor(() -> need.getText().toString().equals("升级还需4小时"));
        assertEquals("奖励积分：2", a.popupText4.getText().toString());
    }

    @Test
    public void g10FavouritesListFilterSearchOpenDeleteAndNote() {
        PersonStore store = open(openMeTab("S1001", "123456"), R.id.ll_my_collect, PersonStore.class);
        ListView list = store.findViewById(R.id.myStore_list);
        waitFor(() -> rows(list) == 3);
        // filter by video
        store.findViewById(R.id.myStore_selectType).performClick();
        // Entry 0 of the type popup is video; only one favourite of that type is seeded.
        ListView types = popup().findViewById(R.id.lv_scoreType);
        click(types, 0);
        waitFor(() -> rows(list) == 1);
        assertEquals("如何开好晨会", ((TextView) row(list, 0).findViewById(R.id.myStore_item_title)).getText().toString());
        // open it: the stored link names the screen and its extras
        click(list, 0);
        // Opening a favourite follows its stored link: the intent must name KnowledgeShareDetail
        // and carry the item's ID as an extra.
        Intent open = nextStarted(store);
        assertEquals(KnowledgeShareDetail.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("ID"));
        // search all types by keyword (the type popup's search clears the filter)
        store.searchInput.setText("表彰");
        // The search button sits in the type popup, and using it searches all types, so the
        // earlier video filter no longer applies.
        store.findViewById(R.id.myStore_selectType).performClick();
        popup().findViewById(R.id.tv_scoreType_search).performClick();
        // getItem is offset by the header count, since ListView positions include headers while
        // the list's items do not.
        waitFor(() -> rows(list) == 1 && "101".equals(((StoreItem) list.getAdapter().getItem(list.getHeaderViewsCount())).getId()));
        // long press shows the delete button; confirm
        list.getOnItemLongClickListener().onItemLongClick(list, null, list.getHeaderViewsCount(), 0);
        View shown = row(list, 0);
        shown.findViewById(R.id.img_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("删除成功");
        // value returns null when no row matches, so assertNull proves the favourite was removed.
        assertNull(value("SELECT 1 FROM store WHERE EMPNO = 'S1001' AND ITEMID = '101'"));
        // add a text note through the + menu
        store.findViewById(R.id.myStore_addbtn).performClick();
        GridView menu = popup().findViewById(R.id.myStore_window_grid);
        // The first cell of the + menu is the text note, which opens MyStoreText; the saved note
        // is stored with TYPE 笔记.
        click(menu, 0);
        MyStoreText text = open(MyStoreText.class, nextStarted(store));
        ((TextView) text.findViewById(R.id.myStore_text_content)).setText("复盘：先讲结论");
        text.findViewById(R.id.myStore_text_storebtn).performClick();
        waitForToast("收藏成功!");
        assertEquals("笔记", value("SELECT TYPE FROM store WHERE EMPNO = 'S1001' AND NOTE = '复盘：先讲结论'"));
    }

    @Test
    public void g11MistakeBookOneAtATimeReanswerDelete() {
        CheckMistakeMain_New m = open(openMeTab("S1001", "123456"), R.id.ll_clock, CheckMistakeMain_New.class);
        // The book opens on the garden kind at question 1 of 2; the first question offers four
        // options.
        waitFor(() -> m.gardenTotalCount.getText().toString().equals("1/2"));
        assertEquals("1.下列哪些属于有效倾听的做法？", m.gardenQuestionTitle.getText().toString());
        assertEquals(4, m.gardenAnswerList.getAdapter().getCount());
        // next: the true/false question; re-answer it wrong, then right
        m.gardenNextImage.performClick();
        waitFor(() -> m.gardenTotalCount.getText().toString().equals("2/2"));
        View wrong = row(m.gardenAnswerList, 0), right = row(m.gardenAnswerList, 1);
        wrong.performClick();
        // Answers are judged as soon as an option is tapped. A wrong one shows a custom toast
        // layout, so the text is read from its tvToast view.
        assertEquals("回答错误", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast)).getText().toString());
        right.performClick();
        // A right answer opens a dialog, which is dismissed before deleting.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // delete it: the page steps back to the first question
        m.gardenDelete.performClick();
        waitFor(() -> m.gardenTotalCount.getText().toString().equals("1/1"));
        assertEquals("1", value("SELECT COUNT(*) FROM mistake WHERE EMPNO = 'S1001' AND ERRORTYPE = 'A'"));
        // the race and online-study kinds
        m.findViewById(R.id.mistake_competeLayout).performClick();
        // The race and online-study tabs each load their own first question.
        waitFor(() -> m.competeQuestionTitle.getText().toString().equals("1.PDCA循环中的“C”代表什么？"));
        m.findViewById(R.id.mistake_studyOnlineLayout).performClick();
        waitFor(() -> m.FrameViewRef.getText().toString().equals("1.发现安全隐患时应当首先怎么做？"));
    }

    /** The mistake book of an employee who got the garden's two questions wrong (S1001's own book changes in g11). */
    private CheckMistakeMain_New mistakeBook() throws Exception {
        // Deleting first and then inserting exactly two 'A' mistakes gives S1101 the same book on
        // every run, whatever earlier runs left.
        server.update("DELETE FROM mistake WHERE EMPNO = ?", "S1101");
        server.update("INSERT INTO mistake (EMPNO, ERRORTYPE, QUESTIONID, CREATED) VALUES (?, 'A', '1', TIMESTAMP '2026-12-01 12:00:00'),"
                + " (?, 'A', '2', TIMESTAMP '2026-12-02 12:00:00')", "S1101", "S1101");
        return open(openMeTab("S1101", "123456"), R.id.ll_clock, CheckMistakeMain_New.class);
    }

    /** From page 1, on to page 2 and back twice in quick taps: page 0. */
    private static void backToPageZero(CheckMistakeMain_New m) {
        m.gardenNextImage.performClick();
        waitFor(() -> m.gardenTotalCount.getText().toString().equals("2/2"));
        // Two quick taps on "last" from page 2 overshoot page 1 and reach the counter 0/2. The
        // tests below start from that state.
        m.gardenLastImage.performClick();
        m.gardenLastImage.performClick();
        waitFor(() -> m.gardenTotalCount.getText().toString().equals("0/2"));
    }

    @Test
    public void g11PagingBackToTheStartThenOnward() throws Exception {
        CheckMistakeMain_New m = mistakeBook();
        waitFor(() -> m.gardenTotalCount.getText().toString().equals("1/2"));
        backToPageZero(m);
        // a right answer there goes on to page 1
        for (int i = 0; i < m.answerAdapter.getCount(); i++) {
            if (((Question2) m.answerAdapter.getItem(i)).getIsRight().equals("Y")) {
                row(m.gardenAnswerList, i).performClick();
            }
        }
        // Confirming the answer and then the dialog's OK must carry the page from 0 on to 1.
        m.gardenOkButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.knowledge_alertOkbtn).performClick();
        waitFor(() -> m.gardenTotalCount.getText().toString().equals("1/2"));
        // and so does the next button
        backToPageZero(m);
        // From page 0 the next button must also lead to page 1, not page 2.
        m.gardenNextImage.performClick();
        waitFor(() -> m.gardenTotalCount.getText().toString().equals("1/2"));
    }

    @Test
    public void g11AMultiAnswerQuestionTakesItsOkButton() throws Exception {
        CheckMistakeMain_New m = mistakeBook();
        waitFor(() -> m.gardenTotalCount.getText().toString().equals("1/2"));
        // The toast log is cleared so the toast read below can only come from this click.
        ShadowToast.reset();
        // Pressing OK with nothing selected counts as a wrong answer.
        m.gardenOkButton.performClick();
        assertEquals("回答错误", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast)).getText().toString());
        // with no mistakes there is no question to answer
        CheckMistakeMain_New none = open(openMeTab("S1102", "123456"), R.id.ll_clock, CheckMistakeMain_New.class);
        waitFor(() -> none.gardenOperateLayout.getVisibility() == View.INVISIBLE);
        assertEquals(View.GONE, none.gardenOkButton.getVisibility());
    }

    @Test
    public void g12OfflineVideosListedPlayedAndDeleted() throws Exception {
        HomeMyCenter me = openMeTab("S1001", "123456");
        File dir = new File(StorageUtils.videosPath);
        // The videos folder may not exist yet, so it is created before a four-byte file is written
        // into it.
        dir.mkdirs();
        // The file name carries the title, a fifteen-digit video id and a trailing N. The list
        // shows the title with the extension as its name, and the id on its own.
        File video = new File(dir, "高效沟通技巧202611010000001N.mp4");
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24});
        OffLineMain offline = open(me, R.id.ll_cache, OffLineMain.class);
        ListView list = offline.findViewById(R.id.offline_pageItem_listview);
        // Click positions include header views, so the first row's position is the header count.
        int first = list.getHeaderViewsCount();
        View row = row(list, 0);
        assertEquals("高效沟通技巧.mp4", ((TextView) row.findViewById(R.id.offline_page_listItem_name)).getText().toString());
        assertEquals("202611010000001", ((TextView) row.findViewById(R.id.offline_page_listItem_id)).getText().toString());
        // play it
        list.performItemClick(row, first, 0);
        Intent play = nextStarted(offline);
        // The player gets the file's full path as url, along with the video id parsed from the
        // name.
        assertEquals(video.getPath(), play.getStringExtra("url"));
        assertEquals("202611010000001", play.getStringExtra("videoId"));
        open(OfflineVideoPlay.class, play);
        // delete it from the swipe menu
        ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delConfirm_agreebtn).performClick();
        assertFalse(video.exists());
        assertEquals(0, rows(list));
    }

    @Test
    public void g13DiaryListOpenDeleteWriteTextAndPhoto() throws Exception {
        DiaryMain diary = open(openMeTab("S1001", "123456"), R.id.ll_note, DiaryMain.class);
        ListView list = diary.findViewById(R.id.diary_main_listview);
        // The two seeded diaries load asynchronously; the newest comes first.
        waitFor(() -> rows(list) == 2);
        // the newest has photos: it opens read-only in DiaryPhoto
        click(list, 0);
        Intent open = nextStarted(diary);
        assertEquals(DiaryPhoto.class.getName(), open.getComponent().getClassName());
        // The text diary is opened by its database id directly, to check that DiaryText loads an
        // existing entry's content.
        DiaryText read = open(DiaryText.class, new Intent(diary, DiaryText.class).putExtra("DiaryId",
                value("SELECT ID FROM diary WHERE TITLE = '第一次上台分享'")));
        waitFor(() -> ((TextView) read.findViewById(R.id.diary_text_content)).getText().toString().startsWith("今天在部门例会上"));
        // delete the newest through the swipe menu
        ((ViewGroup) ((ViewGroup) row(list, 0)).getChildAt(1)).getChildAt(0).performClick();
        waitForToast("删除成功");
        // Swiping to delete the top row removes the newest diary, found here by its title.
        assertNull(value("SELECT 1 FROM diary WHERE TITLE = '办公室的绿萝'"));
        // write a text entry
        diary.findViewById(R.id.diary_main_extendbtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.diary_dialog_text).performClick();
        DiaryText text = open(DiaryText.class, nextStarted(diary));
        ((TextView) text.findViewById(R.id.diary_text_theme)).setText("周五复盘");
        ((TextView) text.findViewById(R.id.diary_text_content)).setText("本周完成了两门课程。");
        text.findViewById(R.id.diary_text_submitbtn).performClick();
        waitForToast("提交成功!");
        assertEquals("本周完成了两门课程。", value("SELECT CONTENT FROM diary WHERE TITLE = '周五复盘'"));
        // a photo entry: the "+" cell opens the camera, whose picture is sent
        diary.findViewById(R.id.diary_main_extendbtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.diary_dialog_photo).performClick();
        DiaryPhoto photo = open(DiaryPhoto.class, nextStarted(diary));
        // External storage is set to mounted before the + cell is clicked, so the camera intent is
        // built with an output file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GridView grid = photo.findViewById(R.id.diary_photo_gridview);
        click(grid, 0);
        Intent camera = shadowOf(photo).getNextStartedActivity();
        // The camera writes to the EXTRA_OUTPUT file rather than returning data. The test
        // therefore writes an 8x8 JPEG there and returns a null intent with RESULT_OK.
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, null);
        photo.themeEdit.setText("午后");
        ShadowToast.reset(); // the text entry's toast said the same
        photo.findViewById(R.id.diary_photo_submitbtn).performClick();
        waitForToast("提交成功!");
        // The submitted picture is uploaded, and the diary stores its server path under
        // /files/upload/.
        assertTrue(value("SELECT PICTURE FROM diary WHERE TITLE = '午后'").startsWith("/files/upload/"));
    }

    @Test
    public void g13ADiaryWithAMissingPictureShowsTheOther() throws Exception {
        openMeTab("S1002", "123456");
        // The diary's two pictures are one existing file and one missing one, joined by a comma as
        // PICTURE holds them.
        server.update("INSERT INTO diary (EMPNO, TITLE, CONTENT, PICTURE) VALUES ('S1002', '缺图', '', ?)",
                "/files/share/photo_1.jpg,/files/nosuch.jpg");
        DiaryPhoto photo = open(DiaryPhoto.class, new Intent(RuntimeEnvironment.getApplication(), DiaryPhoto.class)
                .putExtra("DiaryId", value("SELECT ID FROM diary WHERE TITLE = '缺图'")).putExtra("flag", "1"));
        // Loading is over once the progress dialog has been created and closed; then only the
        // readable picture must be in the grid.
        waitFor(() -> photo.progressDialog != null && !photo.progressDialog.isShowing());
        assertEquals(1, ((GridView) photo.findViewById(R.id.diary_photo_gridview)).getAdapter().getCount());
    }

    @Test
    public void g13AnUnreadablePickedPhotoIsSkipped() {
        openMeTab("S1001", "123456");
        ActivityController<DiaryPhoto> c = Robolectric.buildActivity(DiaryPhoto.class,
                new Intent(RuntimeEnvironment.getApplication(), DiaryPhoto.class)).setup();
        // The wait ensures the activity has finished matching its selection state before a path is
        // added.
        waitFor(() -> PhotoSelection.selectedCount == PhotoSelection.selectedPaths.size());
        // This path names a file that does not exist, so no bitmap can be read from it.
        PhotoSelection.selectedPaths.add(new File(StorageUtils.mediaPath, "gone.JPEG").getPath());
        // Cycling the activity back to resume makes it rebuild its selection. Afterwards the
        // count, the paths and the bitmaps must still agree in size.
        c.pause().stop().restart().start().resume();
        waitFor(() -> PhotoSelection.selectedCount == PhotoSelection.selectedPaths.size());
        assertEquals(PhotoSelection.selectedPaths.size(), PhotoSelection.selectedBitmaps.size());
    }

    @Test
    public void g14SystemMessagesListDetailDeleteAndFromTheNotification() {
        My_SystemMessage msgs = open(openMeTab("S1001", "123456"), R.id.ll_sys_message, My_SystemMessage.class);
        ListView list = msgs.findViewById(R.id.my_sysmsg_listview);
        // Three seeded messages load asynchronously; position 0 is the newest, unread one.
        waitFor(() -> rows(list) == 3);
        int first = list.getHeaderViewsCount();
        // the newest (积分到账, unread) opens its detail, which marks it read
        click(list, 0);
        My_SystemMsg_Detail detail = open(My_SystemMsg_Detail.class, nextStarted(msgs));
        waitFor(() -> ((TextView) detail.findViewById(R.id.SysMsg_Detail_content)).getText().toString().equals("您的签到积分已到账。"));
        // Opening the detail sets LOOKFLAG to 'Y' on the server.
        assertEquals("Y", value("SELECT LOOKFLAG FROM system_msg WHERE TITLE = '积分到账'"));
        // select by a long press, then delete
        list.getOnItemLongClickListener().onItemLongClick(list, null, first, 0);
        msgs.findViewById(R.id.My_sysmsg_ImgDel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows(list) == 2);
        assertEquals("Y", value("SELECT DELETED FROM system_msg WHERE TITLE = '积分到账'"));
        // the push poll posts a notification that opens the messages
        org.robolectric.android.controller.ServiceController<MessageService> poll = Robolectric.buildService(MessageService.class).create();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).getNotification(0) != null);
        Notification n = shadowOf(nm).getNotification(0);
        poll.destroy();
        // The notification's pending intent carries fromIntent "notification". Opening the list
        // from it still shows two messages, since the deleted one stays hidden.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("notification", tap.getStringExtra("fromIntent"));
        My_SystemMessage fromNote = open(My_SystemMessage.class, tap);
        waitFor(() -> rows(fromNote.findViewById(R.id.my_sysmsg_listview)) == 2);
    }

    /** The phone's contacts as the contacts provider serves them (its tables and columns; one hidden, one short number). */
    public static class PhoneContacts extends ReadOnlyProvider {
        /**
         * An in-memory database built in onCreate; it lives as long as the provider instance.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) makes a database with no file, so nothing persists between tests.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE contacts (_id INTEGER, display_name TEXT, photo_id INTEGER, in_visible_group TEXT)");
            db.execSQL("CREATE TABLE phones (contact_id INTEGER, data1 TEXT)");
            // Contact 3 has in_visible_group '0', and contact 2 has a second, three-digit number,
            // so the app's filters have something to reject.
            db.execSQL("INSERT INTO contacts VALUES (1, '李丽', 0, '1'), (2, '赵强', 0, '1'), (3, '旧号码', 0, '0')");
            db.execSQL("INSERT INTO phones VALUES (1, '138 0000 0002'), (2, '139-0000-0003'), (2, '114'), (3, '13700000009')");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query(uri.equals(ContactsContract.Contacts.CONTENT_URI) ? "contacts" : "phones", projection, selection, args, null, null, order);
        }
    }

    @Test
    public void g15ShareBySmsToPickedContacts() throws Exception {
        // The provider must be registered under the contacts authority before the share screen
        // queries it.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        My_ShareToFriend share = open(openMeTab("S1001", "123456"), R.id.ll_share, My_ShareToFriend.class);
        TextView content = share.findViewById(R.id.myshare_content);
        waitFor(() -> content.getText().toString().startsWith("我正在用iStudy学习"));
        // pick both contacts the picker offers; their numbers come back
        share.findViewById(R.id.imgAddPhone).performClick();
        Intent pick = nextStarted(share);
        My_Sharing_ContactsListMultiple picker = open(My_Sharing_ContactsListMultiple.class, pick);
        ListView list = picker.getListView();
        // Only the two visible contacts are offered; the hidden one is left out of the picker.
        waitFor(() -> list.getChildCount() == 2);
        list.performItemClick(list.getChildAt(0), 0, 0);
        list.performItemClick(list.getChildAt(1), 1, 1);
        picker.findViewById(R.id.contacts_done_button).performClick();
        assertTrue(picker.isFinishing());
        // The picker's result is handed back to the share screen by hand, using the result code
        // and intent it set before finishing.
        shadowOf(share).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The spaces and dashes in the stored numbers are stripped, and the short number is not
        // included, so each contact gives one number.
        assertEquals("13800000002,13900000003", text(share, R.id.myshare_phone));
        // send: a text to each number in turn (Robolectric's SMS manager keeps the last), and the share logged with the numbers
        shadowOf((TelephonyManager) share.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
        share.findViewById(R.id.btnSharing).performClick();
        // One text goes to each number; Robolectric keeps only the last, so the second number is
        // expected. The button stays disabled until the radio reports back.
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("13900000003", sms.getDestinationAddress());
        assertEquals(content.getText().toString(), sms.getText());
        assertFalse(share.sendButton.isEnabled());
        waitFor(() -> "13800000002,13900000003".equals(value("SELECT TELEPHONE FROM share_log WHERE EMPNO = 'S1001'")));
        // the radio's answers: sent, then not delivered
        sms.getSentIntent().send(share, Activity.RESULT_OK, null);
        waitForToast(share.getString(R.string.share_sendsuccess));
        assertTrue(share.sendButton.isEnabled());
        assertEquals("", text(share, R.id.myshare_phone));
        sms.getDeliveryIntent().send(share, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null);
        waitForToast(share.getString(R.string.share_no_arriving));
    }

    @Test
    public void g14TheSecondPageOfSystemMessagesShows() throws Exception {
        // Twelve extra messages give S1002 more than one page; the first page holds ten rows.
        for (int i = 10; i < 22; i++) {
            server.update("INSERT INTO system_msg (EMPNO, TYPE, TITLE, CONTENT, CREATEDATE, LOOKFLAG) VALUES ('S1002', 'A', ?, '', ?, 'Y')",
                    "通知" + i, "2026/11/" + i + " 10:00:00");
        }
        My_SystemMessage msgs = open(openMeTab("S1002", "123456"), R.id.ll_sys_message, My_SystemMessage.class);
        ListView list = msgs.findViewById(R.id.my_sysmsg_listview);
        waitFor(() -> rows(list) == 10);
        // The footer loads the next page. The adapter's rows, without header and footer views,
        // must then match every loaded message.
        footer(list).performClick();
        waitFor(() -> msgs.messages.size() > 10);
        assertEquals(msgs.messages.size(), list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void g15ShareSkipsAnEmptyNumber() {
        My_ShareToFriend share = open(openMeTab("S1001", "123456"), R.id.ll_share, My_ShareToFriend.class);
        waitFor(() -> text(share, R.id.myshare_content).startsWith("我正在用iStudy学习"));
        // The double comma leaves an empty entry between the two numbers. Sending must skip it and
        // still reach the last number.
        type(share, R.id.myshare_phone, "13800000002,,13900000003");
        shadowOf((TelephonyManager) share.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
        share.findViewById(R.id.btnSharing).performClick();
        assertEquals("13900000003", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
    }

    @Test
    public void g15FeedbackAboutAndSettings() {
        HomeMyCenter me = openMeTab("S1001", "123456");
        // feedback
        MyFeedBack feedback = open(me, R.id.ll_suggestion, MyFeedBack.class);
        ((TextView) feedback.findViewById(R.id.MyFeedContent)).setText("希望增加离线下载的速度。");
        feedback.findViewById(R.id.btnMySend).performClick();
        waitForToast(feedback.getString(R.string.myfeed_success));
        // The feedback text is stored as written, under the sender's EMPNO.
        assertEquals("希望增加离线下载的速度。", value("SELECT CONTENT FROM feedback WHERE EMPNO = 'S1001'"));
        // about us
        My_AboutUs about = open(me, R.id.ll_about_us, My_AboutUs.class);
        waitFor(() -> ((TextView) about.findViewById(R.id.aboutus_phone)).getText().toString().equals("0755-12345678"));
        // settings: change the password, then log in with it
        UserSetting setting = open(me, R.id.ll_setting, UserSetting.class);
        ChangePassword change = open(setting, R.id.setting_changePwd, ChangePassword.class);
        type(change, R.id.changePwd_newPwd, "777777");
        // A confirmation that differs from the new password is refused with a toast before
        // anything is saved.
        type(change, R.id.changePwd_confirmPwd, "777778");
        change.findViewById(R.id.changePwd_savebtn).performClick();
        waitForToast("两次密码输入不一致，请重新输入");
        type(change, R.id.changePwd_confirmPwd, "777777");
        change.findViewById(R.id.changePwd_savebtn).performClick();
        ChangePasswordResult done = open(ChangePasswordResult.class, nextStarted(change));
        assertEquals("777777", value("SELECT PWD FROM employee WHERE EMPNO = 'S1001'"));
        done.findViewById(R.id.lin_success).performClick();
        LoginActivity login = open(LoginActivity.class, nextStarted(done));
        // Logging in with the new password proves it was saved. Resetting it afterwards keeps the
        // seeded password that the other tests log in with.
        submit(login, "S1001", "777777");
        waitForToast(login.getString(R.string.login_success));
        update("UPDATE employee SET PWD = '123456' WHERE EMPNO = 'S1001'");
        // settings: the app's QR code
        DownLoadApp qr = open(setting, R.id.setting_downLoadApp, DownLoadApp.class);
        // The QR code view must be shown and hold a drawable.
        assertTrue(qr.qrCodeView.isShown() && qr.qrCodeView.getDrawable() != null);
        // settings: change the phone
        ChangePhone phone = open(setting, R.id.setting_changePhone, ChangePhone.class);
        ((TextView) phone.findViewById(R.id.changePhone_newPhone)).setText("13911112222");
        ((TextView) phone.findViewById(R.id.changePhone_confirm)).setText("13911112222");
        phone.findViewById(R.id.changePhone_savebtn).performClick();
        // The phone change is saved asynchronously, so the new MOBILE is polled for.
        waitFor(() -> "13911112222".equals(value("SELECT MOBILE FROM employee WHERE EMPNO = 'S1001'")));
    }

    /** The race feeds the mistake book: a wrong answer once (asked again, still one), a right answer never. */
    @Test
    public void raceAnswersFeedTheMistakeBookOnce() {
        Context c = RuntimeEnvironment.getApplication();
        String count = "SELECT COUNT(*) FROM mistake WHERE EMPNO = 'S1002' AND ERRORTYPE = 'B'";
        // The race_log count is read first so the three new entries can be awaited relative to it.
        String logs = "SELECT COUNT(*) FROM race_log WHERE EMPNO = 'S1002'", before = value(logs);
        // Question 1 is answered twice, with A and then C, and question 3 once. Only one mistake
        // of type 'B' may result, for question 1, so a repeated wrong answer is not stored twice
        // and a right answer adds nothing.
        new RaceLogTask(c, "S1002", "1", "A", 1).execute();
        new RaceLogTask(c, "S1002", "1", "C", 1).execute();
        new RaceLogTask(c, "S1002", "3", "A", 1).execute();
        waitFor(() -> Integer.parseInt(value(logs)) == Integer.parseInt(before) + 3);
        assertEquals("1", value(count));
        assertEquals("1", value("SELECT QUESTIONID FROM mistake WHERE EMPNO = 'S1002' AND ERRORTYPE = 'B'"));
    }
}

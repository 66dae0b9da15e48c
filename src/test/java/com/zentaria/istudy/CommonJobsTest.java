/*
 * Drives the home screen's Common tab under Robolectric: the QR scanner, the ebook store with its
 * intro, online reader and shelf, the news area with its articles, and knowledge sharing. Each
 * test logs in, clicks a tile through openTile, and follows every started intent into the next
 * activity with open(nextStarted(...)). Background loads are awaited with waitFor polling rather
 * than assumed finished. Where the backend changes, counts and rows read through SQL before and
 * after an action are compared with what the screen shows. Tests that alter shared server rows put
 * them back in a finally block.
 */
package com.zentaria.istudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zentaria.istudy.ebook.BookmarkDbHelper;
import com.zentaria.istudy.model.BookPart;
import com.zentaria.istudy.utilities.StorageUtils;
import com.zxing.lib.activity.CaptureActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The Common tab's scan, ebooks, news and knowledge sharing. */
public class CommonJobsTest extends AppTest {

    /**
     * The device: a storage card whose path, like a phone's, holds no "_" (the shelf reads a book's name up to the
     * first one).
     */
    @Before
    public void device() throws Exception {
        // A fresh temporary directory per test means the shelf starts empty and no file from an
        // earlier test can satisfy an exists() check.
        File card = Files.createTempDirectory("sdcard").toFile();
        ShadowEnvironment.setExternalStorageDirectory(card.toPath());
        // StorageUtils keeps these paths in static fields, so they must be reassigned for every
        // test or they would still point at the previous test's card.
        StorageUtils.ebookPath = card + "/IESTUDY/ebook";
        StorageUtils.ebookTempPath = card + "/IESTUDY/ebooktemp";
    }

    /** Logs in without "remember me", opens the home screen, its Common tab, and there a tile. */
    private static <T extends Activity> T openTile(int tile) {
        // The home activity starts on another tab; clicking the Common button is what makes
        // shownTab return the Common fragment, and the tile's click then starts the activity
        // returned here, cast to whatever type the caller assigns.
        logIn("S1001", "123456", false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_nomalbtn).performClick();
        HomeNomal nomal = open(shownTab(home));
        nomal.findViewById(tile).performClick();
        return open(nextStarted(nomal));
    }

    /** Waits for a toast the app builds around its own view (ToastHelper). */
    private static void waitForViewToast(String text) {
        // A toast built around a custom view carries its text inside that view, so the view's
        // rendered text is searched rather than the toast's plain text.
        waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && screenText(ShadowToast.getLatestToast().getView()).contains(text));
    }

    @Test
    public void f1ScanAQrCode() throws Exception {
        // The first child of the content layout's root is expected to be the camera preview
        // surface.
        CaptureActivity scan = openTile(R.id.ll_scan);
        ViewGroup root = (ViewGroup) ((ViewGroup) scan.findViewById(android.R.id.content)).getChildAt(0);
        SurfaceView preview = (SurfaceView) root.getChildAt(0);
        // The fake surface holder never fires its callbacks by itself, so each registered callback
        // is invoked by hand to run the activity's surfaceCreated handling before its camera field
        // is read.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback c : holder.getCallbacks()) {
            c.surfaceCreated(holder);
        }
        // The camera sees a QR code: one NV21 preview frame of its size, black modules on white.
        Camera camera = ReflectionHelpers.getField(scan, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The QR matrix is a square as tall as the preview height, so it fits inside the frame
        // whenever the preview is at least as wide as it is tall.
        BitMatrix code = new QRCodeWriter().encode("课程签到:1001", BarcodeFormat.QR_CODE, size.height, size.height,
                Map.of(EncodeHintType.CHARACTER_SET, "UTF-8"));
        // NV21 holds a full luma plane of width × height bytes followed by interleaved chroma at
        // half that size; a 640×480 preview, for example, gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Every byte starts at 255, so the luma plane reads as white paper around the code.
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Only the luma plane is written, with size.width as the row stride, which
                    // places the code in the frame's top-left corner.
                    frame[y * size.width + x] = 0;
                }
            }
        }
        // Delivering the frame through the shadow camera's preview callback starts decoding; the
        // test then passes once the decoded text shows up on screen.
        shadowOf(camera).invokePreviewCallback(frame);
        waitFor(() -> screenText(scan.getWindow().getDecorView()).contains("课程签到:1001"));
    }

    /** The online tab's books: the list's one row holds a grid of them. */
    private static ViewGroup book(Ebook store, String name) {
        // The online list has a single row whose view holds the grid of books, so the adapter is
        // awaited until it has that row.
        ListView list = store.findViewById(R.id.lvBookRepOnline);
        waitFor(() -> data(list) != null && data(list).getCount() > 0);
        AdapterView<?> grid = data(list).getView(0, null, list).findViewById(R.id.lv_item_gv_imgs);
        // Each grid cell is built fresh from the adapter and matched by its visible text; the
        // click target returned is the cell's linBook child, and a missing book fails with an
        // AssertionError.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (screenText(cell).contains(name)) {
                return cell.findViewById(R.id.linBook);
            }
        }
        throw new AssertionError(name + " not in the store");
    }

    private static EBookIntro intro(String name) {
        Ebook store = openTile(R.id.ll_ebook);
        book(store, name).performClick();
        EBookIntro intro = open(nextStarted(store));
        // Either a page count or a filled-in detail text shows that the intro's data has arrived,
        // since picture books report pages while text books report a description.
        waitFor(() -> intro.pageCount > 0 || !((android.widget.TextView) intro.findViewById(R.id.tvIntroDetail)).getText().toString().isEmpty());
        return intro;
    }

    @Test
    public void f2StoreIntroPreviewAndDownload() throws Exception {
        // The download count is taken first so the final check holds whatever rows earlier tests
        // left behind.
        int downloads = Integer.parseInt(server.value("SELECT COUNT(*) FROM book_log WHERE EMPNO = 'S1001' AND ACTION = 'D'"));
        EBookIntro intro = intro("高效沟通");
        assertTrue(screenText(intro.getWindow().getDecorView()), screenText(intro.getWindow().getDecorView()).contains("从倾听、表达到反馈"));
        // The cover counts as loaded once the image view's background has become a BitmapDrawable.
        waitFor(() -> intro.findViewById(R.id.imgBook).getBackground() instanceof BitmapDrawable);
        intro.findViewById(R.id.btnPreRead).performClick();
        waitFor(() -> intro.playing);
        // Previewing plays the book's audio streamed from the server's files directory, as the
        // media player's data source shows.
        assertEquals(DataSource.toDataSource(server.address() + "/files/ebook/comm_audio.wav"),
                shadowOf(intro.mediaPlayer).getDataSource());
        intro.findViewById(R.id.btnDownload).performClick();
        waitForViewToast("下载完成，可在我的书架中查看");
        File file = new File(StorageUtils.ebookPath, "高效沟通.txt");
        // The downloaded text is decoded as UTF-8 and must begin with the book's title.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").startsWith("高效沟通"));
        // A second download asks before overwriting.
        intro.findViewById(R.id.btnDownload).performClick();
        // A second download of a file already on the card opens a confirmation popup instead of
        // downloading straight away.
        assertTrue(intro.downloadPopup.isShowing());
        // Deleting the file before confirming means that waitFor(file::exists) can only pass once
        // the confirmed download has written it again.
        file.delete();
        intro.downloadPopup.getContentView().findViewById(R.id.ebook_download_ok).performClick();
        waitFor(file::exists);
        // Two download log rows are expected, one for the first download and one for the
        // overwrite; with 4 rows before, for example, the count must reach "6".
        waitFor(() -> String.valueOf(downloads + 2).equals(value("SELECT COUNT(*) FROM book_log WHERE EMPNO = 'S1001' AND ACTION = 'D'")));
    }

    @Test
    public void f2PreviewPlaysAgainAfterReadingOnline() {
        // Playback must start again after the reader has been opened from the intro and the user
        // comes back to press preview a second time.
        EBookIntro intro = intro("高效沟通");
        intro.findViewById(R.id.btnPreRead).performClick();
        waitFor(() -> intro.playing);
        intro.findViewById(R.id.btnOnline).performClick();
        open(nextStarted(intro));
        intro.findViewById(R.id.btnPreRead).performClick();
        waitFor(() -> intro.playing);
    }

    @Test
    public void f3TheMenuKeyOnABookWithoutChaptersDoesNothing() {
        // Every book_part row of BOOKID 1 is moved to 99 so the book has no chapters while the
        // test runs; the finally block moves them back for the other tests.
        update("UPDATE book_part SET BOOKID = 99 WHERE BOOKID = 1");
        try {
            EBookIntro intro = intro("高效沟通");
            intro.findViewById(R.id.btnOnline).performClick();
            EBookRead2 read = open(nextStarted(intro));
            // The menu key is still consumed (onKeyUp returns true), but no menu popup is shown.
            assertTrue(read.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
            assertFalse(read.menuShown);
        } finally {
            update("UPDATE book_part SET BOOKID = 1 WHERE BOOKID = 99");
        }
    }

    @Test
    public void f3ReadATextBookOnline() throws Exception {
        EBookIntro intro = intro("高效沟通");
        intro.findViewById(R.id.btnOnline).performClick();
        EBookRead2 read = open(nextStarted(intro));
        // Chapter 1 is fetched and paged.
        waitFor(() -> read.flipper.getChildCount() > 0 && EBookRead2.curPageWord.contains("第一章 倾听"));
        read.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        assertTrue(read.menuPopup.isShowing());
        // Another chapter from the contents.
        read.menuPopup.getContentView().findViewById(R.id.tvChapter).performClick();
        ListView chapters = ShadowDialog.getLatestDialog().findViewById(R.id.lvBookMark);
        // The contents dialog lists the chapter titles in order, one per line.
        assertEquals("第一章 倾听\n第二章 表达\n第三章 反馈\n", rowsText(chapters.getAdapter(), chapters));
        // Position 1 picks the second chapter.
        chapters.performItemClick(chapters.getAdapter().getView(1, null, chapters), 1, 1);
        waitFor(() -> EBookRead2.curPageWord.contains("第二章 表达"));
        // A bookmark, kept in the bookmarks database and listed again.
        View menu = read.menuPopup.getContentView();
        menu.findViewById(R.id.tvBookmark).performClick();
        // popup() returns the popup that the bookmark entry has just opened.
        popup().findViewById(R.id.btnAddBookmark).performClick();
        waitForViewToast("添加书签成功");
        menu.findViewById(R.id.tvBookmark).performClick();
        popup().findViewById(R.id.btnMyBookmark).performClick();
        ListView marks = ShadowDialog.getLatestDialog().findViewById(R.id.lvBookMark);
        assertTrue(rowsText(marks.getAdapter(), marks), rowsText(marks.getAdapter(), marks).contains("第二章 表达"));
        ShadowDialog.getLatestDialog().dismiss();
        // Font size and night mode are kept.
        menu.findViewById(R.id.tvFont).performClick();
        popup().findViewById(R.id.rbFontBig).performClick();
        menu.findViewById(R.id.tvLight).performClick();
        popup().findViewById(R.id.llNight).performClick();
        // The big font option is stored as 25 under the "size" key, and night mode under "night".
        assertEquals(25, read.prefs.getInt("size", 0));
        assertTrue(read.prefs.getBoolean("night", false));
        // Listening plays the book's audio.
        String listened = "SELECT COUNT(*) FROM book_log WHERE EMPNO = 'S1001' AND ACTION = 'L'";
        // Listening must add exactly one 'L' row to book_log for this user, so the count is read
        // before the tap.
        int before = Integer.parseInt(value(listened));
        read.topPopup.getContentView().findViewById(R.id.img_listen).performClick();
        waitFor(() -> read.playing);
        assertEquals(DataSource.toDataSource(server.address() + "/files/ebook/comm_audio.wav"),
                shadowOf(read.mediaPlayer).getDataSource());
        waitFor(() -> Integer.parseInt(value(listened)) == before + 1);
    }

    /** Downloads a book from its intro to the shelf. */
    private static void download(String name) {
        EBookIntro intro = intro(name);
        intro.findViewById(R.id.btnDownload).performClick();
        waitForViewToast("下载完成，可在我的书架中查看");
    }

    /** The shelf tab's cell for a book. */
    private static View shelfCell(Ebook store, String name) {
        // The shelf tab is clicked on every call so the grid is populated before it is searched; a
        // book that is not there fails with an AssertionError.
        store.findViewById(R.id.flBookshelf).performClick();
        for (int i = 0; i < store.bookshelfGrid.getAdapter().getCount(); i++) {
            View cell = store.bookshelfGrid.getAdapter().getView(i, null, store.bookshelfGrid);
            if (screenText(cell).contains(name)) {
                return cell;
            }
        }
        throw new AssertionError(name + " not on the shelf");
    }

    @Test
    public void f3PictureBookPdfAndTheShelf() throws Exception {
        // A picture book online: one page a picture of its folder.
        EBookIntro intro = intro("安全漫画");
        // This picture book reports three pages, and the online viewer builds one view per page.
        waitFor(() -> intro.pageCount == 3);
        intro.findViewById(R.id.btnOnline).performClick();
        EBookPicture online = open(nextStarted(intro));
        assertEquals(3, online.viewList.size());
        // Both downloads go through their own intro screens, so the store is opened again
        // afterwards so that its shelf shows the two books.
        download("安全漫画");
        download("安全手册");
        Ebook store = openTile(R.id.ll_ebook);
        // a shelf cell reused for another book, or for the "add" cell, shows only that one
        store.findViewById(R.id.flBookshelf).performClick();
        ListAdapter cells = store.bookshelfGrid.getAdapter();
        // Passing the first cell in as convertView for another position checks that a recycled
        // cell shows only the new book's text.
        View first = cells.getView(0, null, store.bookshelfGrid);
        String secondName = screenText(cells.getView(1, null, store.bookshelfGrid));
        cells.getView(1, first, store.bookshelfGrid);
        assertEquals(secondName, screenText(first));
        // The adapter's last position is the "add" cell, whose book name must come out blank even
        // when it reuses a book's cell.
        cells.getView(cells.getCount() - 1, first, store.bookshelfGrid);
        assertEquals("", ((TextView) first.findViewById(R.id.tvBookName)).getText().toString());
        // A zip cut short on the device leaves no half folder to be taken for the book.
        File zip = new File(StorageUtils.ebookPath).listFiles((dir, name) -> name.endsWith(".zip"))[0];
        byte[] whole = Files.readAllBytes(zip.toPath());
        Files.write(zip.toPath(), Arrays.copyOf(whole, whole.length / 2));
        shelfCell(store, "安全漫画").performClick();
        waitForToast("程序异常，请与系统管理员联系");
        Files.write(zip.toPath(), whole);
        // From the shelf: the picture book unzipped and shown from the device, the PDF in the renderer.
        shelfCell(store, "安全漫画").performClick();
        EBookPicture local = open(nextStarted(store));
        assertEquals(3, local.viewList.size());
        assertTrue(((BitmapDrawable) ((View) local.viewList.get(0)).getBackground()).getBitmap() != null);
        shelfCell(store, "安全手册").performClick();
        Activity pdf = open(nextStarted(store));
        // The PDF screen lists the title, the file name and the size formatted by Formatter, each
        // on its own line.
        assertEquals("安全手册\n安全手册.pdf\n" + Formatter.formatFileSize(pdf, new File(StorageUtils.ebookPath, "安全手册.pdf").length()) + "\n",
                screenText(pdf));
        // A long press deletes a book from the shelf.
        shelfCell(store, "安全手册").performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !new File(StorageUtils.ebookPath, "安全手册.pdf").exists());
        // One book is left after the deletion, and the extra adapter position is the "add" cell.
        assertEquals(1, store.bookshelfGrid.getAdapter().getCount() - 1);
    }

    /** Clicks a list's row (the pull-to-refresh header is row 0) and opens the screen it starts. */
    private static <T extends Activity> T openRow(Activity from, ListView list, int row) {
        // Row 0 of these lists is the pull-to-refresh header, so data row n is clicked at position
        // n + 1, with the same value passed as its id.
        list.performItemClick(list.getAdapter().getView(row + 1, null, list), row + 1, row + 1);
        return open(nextStarted(from));
    }

    private static TechnologyInfoArea newsArea() {
        TechnologyInfoArea area = openTile(R.id.ll_tech_info);
        // The lists and both banner view lists are filled in asynchronously, so all three must be
        // non-null before tests use them.
        waitFor(() -> area.carList != null && area.todayBannerViews != null && area.carBannerViews != null);
        return area;
    }

    @Test
    public void f4NewsTabsAndBanners() {
        TechnologyInfoArea area = newsArea();
        // The area's tabs come from typeNames, in this order.
        assertEquals("[公司新闻, 行业动态, 科技前沿, 培训快讯]", Arrays.toString(area.typeNames));
        String today = rowsText(area.todayListView);
        // Each news row renders as title, comment count, like count and time, one per line; the
        // last row of today's list is checked in that form.
        assertTrue(today, today.startsWith("公司年度表彰大会召开\n") && today.endsWith("新办公楼启用\n0\n顶0\n2026/12/02 09:00:00\n"));
        assertTrue(rowsText(area.electronListView).startsWith("新型电池能量密度再创新高"));
        assertTrue(rowsText(area.carListView).startsWith("新员工入职培训圆满结束"));
        waitFor(() -> !area.todayBannerViews.isEmpty() && ((ImageView) area.todayBannerViews.get(0)).getDrawable() != null);
        // Today's list row 1 opens the article whose titleId is "102".
        TechnologyInfoDetail article = openRow(area, area.todayListView, 1);
        assertEquals("102", article.titleId);
    }

    private static TechnologyInfoDetail article() {
        return article(newsArea());
    }

    private static TechnologyInfoDetail article(TechnologyInfoArea area) {
        // Row 0 of today's list is article 101, the article the like, favourite and comment tests
        // check against the server.
        TechnologyInfoDetail article = openRow(area, area.todayListView, 0);
        waitFor(() -> article.detail != null);
        return article;
    }

    @Test
    public void f5ArticleLikeFavouriteComment() throws Exception {
        TechnologyInfoArea area = newsArea();
        TechnologyInfoDetail article = article(area);
        String text = screenText(article.getWindow().getDecorView());
        assertTrue(text, text.contains("公司年度表彰大会召开") && text.contains("表彰了30名优秀员工"));
        View like = article.findViewById(R.id.answer_item_support);
        // The fixture starts the article at 2 likes, so the first tap raises the count to 3 and
        // the second takes it back to 2.
        like.performClick();
        waitForToast("赞成功!");
        assertEquals("3", ((TextView) article.findViewById(R.id.tv_techDetail_support)).getText().toString());
        like.performClick();
        waitForToast("取消成功!");
        assertEquals("2", ((TextView) article.findViewById(R.id.tv_techDetail_support)).getText().toString());
        // S1001 keeps this article among the favourites: the star takes it out, and a second tap puts it back.
        article.findViewById(R.id.lin_techDetail_store).performClick();
        waitForToast("取消收藏成功");
        assertEquals(null, server.value("SELECT TITLE FROM store WHERE EMPNO = 'S1001' AND ITEMID = '101'"));
        article.findViewById(R.id.lin_techDetail_store).performClick();
        waitForToast("收藏成功!");
        assertEquals("公司年度表彰大会召开", server.value("SELECT TITLE FROM store WHERE EMPNO = 'S1001' AND ITEMID = '101'"));
        article.commentInput.setText("大家辛苦了，继续努力");
        article.findViewById(R.id.imgSend).performClick();
        waitForToast("评论成功");
        // The comment layout holds two children once the new comment has been posted and the list
        // reloaded.
        waitFor(() -> article.technologyLayout.getChildCount() == 2);
        String comments = screenText(article.technologyLayout);
        assertTrue(comments, comments.contains("王小明") && comments.contains("大家辛苦了，继续努力"));
        String count = server.value("SELECT COUNT(*) FROM tech_comment WHERE TECHID = 101");
        // The comment counter shown must equal the count of tech_comment rows for article 101 on
        // the server.
        assertEquals(count, ((TextView) article.findViewById(R.id.tv_techDetail_comment)).getText().toString());
        // Back in the list, the article's row shows the new comment count.
        article.findViewById(R.id.techDetail_backbtn).performClick();
        // Robolectric does not deliver activity results by itself, so the article's result code
        // and intent are fed back to the area by hand; that is what lets the list row refresh its
        // comment count.
        shadowOf(area).receiveResult(article.getIntent(), shadowOf(article).getResultCode(), shadowOf(article).getResultIntent());
        assertTrue(rowsText(area.todayListView).startsWith("公司年度表彰大会召开\n" + count + "\n"));
    }

    private static ListView list(KnowledgeShare share) {
        return share.findViewById(R.id.lv_knowledge_share);
    }

    private static KnowledgeShare shareList() {
        KnowledgeShare share = openTile(R.id.ll_tech_share);
        // The fixture has three shared items, and the list is ready once all three are loaded.
        waitFor(() -> data(list(share)) != null && data(list(share)).getCount() == 3);
        return share;
    }

    @Test
    public void f6KnowledgeShareFilterAndSearch() {
        KnowledgeShare share = shareList();
        assertTrue(rowsText(list(share)), rowsText(list(share)).contains("如何开好晨会"));
        share.findViewById(R.id.ll_type).performClick();
        ListView types = popup().findViewById(R.id.lv_type);
        waitFor(() -> types.getAdapter() != null);
        // Each type row shows its name followed by its code.
        assertEquals("管理经验\nK1\n技术心得\nK2\n生活百科\nK3\n", rowsText(types.getAdapter(), types));
        // Position 1 filters by the second type; the clicked view itself is not needed, so null is
        // passed.
        types.performItemClick(null, 1, 1);
        waitFor(() -> data(list(share)).getCount() == 1);
        assertTrue(rowsText(list(share)).contains("代码评审经验谈"));
        share.findViewById(R.id.ll_type).performClick();
        // The "all types" entry clears the filter and brings back all three items.
        popup().findViewById(R.id.tv_all_type).performClick();
        waitFor(() -> data(list(share)).getCount() == 3);
        ((TextView) share.findViewById(R.id.et_search_text)).setText("绿植");
        share.findViewById(R.id.img_search).performClick();
        waitFor(() -> data(list(share)).getCount() == 1);
        assertTrue(rowsText(list(share)).contains("办公室绿植养护"));
    }

    /** Opens a shared item from the list (sorted newest first: pictures, voice, video). */
    private static KnowledgeShareDetail shared(int row) {
        // Each call opens a fresh list from the tile, then waits for the detail's title to load.
        KnowledgeShare share = shareList();
        KnowledgeShareDetail item = openRow(share, list(share), row);
        waitFor(() -> !((TextView) item.findViewById(R.id.tv_title)).getText().toString().isEmpty());
        return item;
    }

    @Test
    public void f7SharedVideoVoicePicturesAndFavourite() throws Exception {
        // Row 2 is the video item, whose play button starts BlogVideoPlay with the video's server
        // URL as the "url" extra.
        KnowledgeShareDetail video = shared(2);
        video.findViewById(R.id.img_play).performClick();
        Intent play = nextStarted(video);
        assertEquals(BlogVideoPlay.class.getName(), play.getComponent().getClassName());
        assertEquals(server.address() + "/files/sample.mp4", play.getStringExtra("url"));
        KnowledgeShareDetail voice = shared(1);
        // Pause is tapped before play, so play must still start the voice recording afterwards;
        // the media player is awaited until it is non-null and playing.
        voice.findViewById(R.id.img_voice_pause).performClick();
        voice.findViewById(R.id.img_voice_play).performClick();
        waitFor(() -> voice.mediaPlayer != null && voice.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(server.address() + "/files/share/voice_meeting.wav"),
                shadowOf(voice.mediaPlayer).getDataSource());
        KnowledgeShareDetail pictures = shared(0);
        // The pictures item has two images, and tapping the second opens PhotoActivity.
        waitFor(() -> pictures.pictureGrid.getAdapter() != null && pictures.pictureGrid.getAdapter().getCount() == 2);
        pictures.pictureGrid.performItemClick(null, 1, 1);
        assertEquals(PhotoActivity.class.getName(), nextStarted(pictures).getComponent().getClassName());
        // The collect button toggles the store row for ITEMID 3: the first tap adds it with the
        // item's title, the second deletes it.
        pictures.findViewById(R.id.img_collect).performClick();
        waitForToast("收藏成功!");
        assertEquals("办公室绿植养护", server.value("SELECT TITLE FROM store WHERE EMPNO = 'S1001' AND ITEMID = '3'"));
        pictures.findViewById(R.id.img_collect).performClick();
        waitForToast("取消收藏成功");
        assertEquals(null, server.value("SELECT TITLE FROM store WHERE EMPNO = 'S1001' AND ITEMID = '3'"));
    }

    @Test
    public void f3ShelfTextBookFindsItsChaptersAndDeletingItDropsItsBookmarks() {
        // The downloaded text book is opened from the shelf, so its chapters must be found in the
        // local file and not fetched online.
        download("高效沟通");
        Ebook store = openTile(R.id.ll_ebook);
        shelfCell(store, "高效沟通").performClick();
        EBookRead2 read = open(nextStarted(store));
        waitFor(() -> read.chaptersLoaded);
        assertEquals(3, read.chapters.size());
        assertEquals("第三章 反馈", ((BookPart) read.chapters.get(2)).getTitle());
        read.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        // a chapter from the contents opens at its heading
        read.menuPopup.getContentView().findViewById(R.id.tvChapter).performClick();
        // curPageWord is cleared first so that startsWith can only pass once the reader has really
        // moved to the picked chapter.
        EBookRead2.curPageWord = "";
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvBookMark)).performItemClick(null, 1, 1);
        waitFor(() -> EBookRead2.curPageWord.startsWith("第二章 表达"));
        read.menuPopup.getContentView().findViewById(R.id.tvBookmark).performClick();
        popup().findViewById(R.id.btnAddBookmark).performClick();
        waitForViewToast("添加书签成功");
        // Bookmarks are keyed by the book file's absolute path, the same value marks() filters on.
        String path = new File(StorageUtils.ebookPath, "高效沟通.txt").getAbsolutePath();
        assertEquals(1, marks(read, path));
        shelfCell(store, "高效沟通").performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !new File(path).exists());
        // Deleting the book from the shelf must also remove its bookmarks.
        assertEquals(0, marks(read, path));
    }

    private static int marks(Context context, String path) {
        // The bookmark table is read directly through the app's own helper; try-with-resources
        // closes the cursor and the helper even when the query throws.
        try (BookmarkDbHelper db = new BookmarkDbHelper(context); android.database.Cursor c = db.getReadableDatabase()
                .query("markhelper", null, "path = ?", new String[] {path}, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void f3TheChapterReadLastIsKeptAndPickingItAgainLoadsNothing() {
        EBookIntro intro = intro("高效沟通");
        intro.findViewById(R.id.btnOnline).performClick();
        EBookRead2 read = open(nextStarted(intro));
        waitFor(() -> EBookRead2.curPageWord.contains("第一章"));
        read.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        read.menuPopup.getContentView().findViewById(R.id.tvChapter).performClick();
        ListView chapters = ShadowDialog.getLatestDialog().findViewById(R.id.lvBookMark);
        // Position 2 is the third chapter.
        chapters.performItemClick(null, 2, 2);
        waitFor(() -> EBookRead2.curPageWord.contains("第三章 反馈"));
        read.menuPopup.getContentView().findViewById(R.id.tvChapter).performClick();
        chapters = ShadowDialog.getLatestDialog().findViewById(R.id.lvBookMark);
        // Picking the chapter already on show a second time only shows the "reading this chapter"
        // toast, with no reload.
        chapters.performItemClick(null, 2, 2);
        waitForToast("正在读取本章节内容");
        // Opened again, the book goes on at that chapter.
        intro.findViewById(R.id.btnOnline).performClick();
        // Clearing curPageWord before reopening means that the wait proves the reopened reader
        // starts at chapter 3 rather than showing a stale page.
        EBookRead2.curPageWord = "";
        open(nextStarted(intro));
        waitFor(() -> EBookRead2.curPageWord.contains("第三章 反馈"));
    }

    @Test
    public void f5TheLikeIsTheReadersOwnAndShortCommentsAreRefused() throws Exception {
        TechnologyInfoDetail article = article();
        article.findViewById(R.id.answer_item_support).performClick();
        waitForToast("赞成功!");
        // Opened again, the article knows this reader likes it: the tap takes the like back.
        TechnologyInfoDetail again = article();
        // A reopened article reads this reader's like from the server, with supportFlag "1", so
        // the next tap cancels the like and deletes the tech_praise row.
        assertEquals("1", again.supportFlag);
        again.findViewById(R.id.answer_item_support).performClick();
        waitForToast("取消成功!");
        assertEquals(null, server.value("SELECT EMPNO FROM tech_praise WHERE TECHID = 101 AND EMPNO = 'S1001'"));
        // The comment count is read before the attempts, so the final check proves neither the
        // empty comment nor the short one was stored.
        String count = server.value("SELECT COUNT(*) FROM tech_comment");
        again.findViewById(R.id.imgSend).performClick();
        // With no text, sending only shows a prompt toast.
        assertEquals("说点什么呢", ShadowToast.getTextOfLatestToast());
        again.commentInput.setText("写得真好啊!");
        again.findViewById(R.id.imgSend).performClick();
        assertEquals("评论内容长度不能小于6!", ShadowToast.getTextOfLatestToast());
        assertEquals(count, server.value("SELECT COUNT(*) FROM tech_comment"));
    }
}

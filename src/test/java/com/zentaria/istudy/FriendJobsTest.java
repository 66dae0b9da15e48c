/*
 * Robolectric tests that drive the friend and private-message screens from the Me tab and check
 * both what the screens show and the rows left in the friend and friend_msg tables. Each test
 * starts from a fresh Me tab for one user, follows the intent each click starts into the next
 * activity, and waits on asynchronous loads, toasts or list changes before asserting. Later steps
 * find rows by name rather than position, so they still work when loaded data reorders a list.
 */
package com.zentaria.istudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zentaria.istudy.model.FriendItem;
import com.zentaria.istudy.model.FriendMsg;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Friends and private messages, from the Me tab (HomeMyCenter), against the backend replacement. */
public class FriendJobsTest extends AppTest {

    @Test
    public void h1InboxOpensRequestsAndConversations() {
        // S1001's inbox mixes a pending request from 郑浩 with conversations, and each kind of row
        // starts a different activity.
        PrivateLetterMessage inbox = inbox("S1001");
        String list = rowsText(inbox.messageListView);
        assertTrue(list, list.contains("郑浩") && list.contains("张老师") && list.contains("李丽"));
        click(inbox.messageListView, msg(inbox, "郑浩"));
        // A request row opens FriendApply, carrying the applier's number as the "id" extra.
        Intent request = nextStarted(inbox);
        assertEquals(FriendApply.class.getName(), request.getComponent().getClassName());
        assertEquals("S1103", request.getStringExtra("id"));
        click(inbox.messageListView, msg(inbox, "李丽"));
        // A conversation row opens MessageRecord, carrying the other party's number instead.
        Intent chat = nextStarted(inbox);
        assertEquals(MessageRecord.class.getName(), chat.getComponent().getClassName());
        assertEquals("S1002", chat.getStringExtra("id"));
    }

    @Test
    public void h2ChatLoadsMarksReadAndSends() {
        PrivateLetterMessage inbox = inbox("S1001");
        click(inbox.messageListView, msg(inbox, "张老师"));
        // The chat is built from the intent the inbox started, so it gets the same "id" extra the
        // inbox set.
        MessageRecord chat = Robolectric.buildActivity(MessageRecord.class, nextStarted(inbox)).setup().get();
        waitFor(() -> chat.itemArea.getChildCount() == 1);
        assertTrue(screenText(chat.itemArea).contains("《高效沟通》的作业记得周五前提交。"));
        // Opening the chat marks T2001's messages to S1001 as read, so no unread row from T2001
        // remains.
        assertEquals("0", value("SELECT COUNT(*) FROM friend_msg WHERE SENDER = 'T2001' AND RECEIVER = 'S1001' AND ISREAD = 'N'"));
        chat.inputView.setText("收到");
        chat.sendButton.performClick();
        // "收到" is two characters, under the minimum of six, so it is refused and nothing is
        // stored.
        waitForToast("发送内容长度不能小于6!");
        chat.inputView.setText("收到，周五前交");
        // The cursor is moved to the end so the chosen face's code is appended after the text.
        chat.inputView.setSelection(chat.inputView.length());
        // the emoji keyboard: its button opens the faces, a face goes into the text as its code
        ViewGroup faces = chat.findViewById(R.id.FaceRelativeLayout);
        faces.getChildAt(0).performClick();
        // Picks the first face of the grid, which is added to the input as a bracketed code.
        click(faces.getChildAt(1), 0);
        chat.sendButton.performClick();
        waitFor(() -> chat.itemArea.getChildCount() == 2);
        // each message once, on its own side: the friend's on the left, mine on the right
        View theirs = chat.itemArea.getChildAt(0), mine = chat.itemArea.getChildAt(1);
        assertTrue(theirs.findViewById(R.id.msgRecord_item_content).isShown() && !theirs.findViewById(R.id.msgRecord_item_content_right).isShown());
        assertTrue(mine.findViewById(R.id.msgRecord_item_content_right).isShown() && !mine.findViewById(R.id.msgRecord_item_content).isShown());
        // After a successful send the input is cleared.
        assertEquals("", chat.inputView.getText().toString());
        // The stored INFO holds the seven typed characters followed by the face code.
        assertEquals("收到，周五前交[微笑]", value("SELECT INFO FROM friend_msg WHERE SENDER = 'S1001' AND RECEIVER = 'T2001'"));
    }

    @Test
    public void h3FriendListSearchAndActions() {
        PrivateLetterFriend friends = friends("S1001");
        // S1001 starts with four friends.
        assertEquals("4", friends.friendCountText.getText().toString());
        friends.searchText.setText("冯");
        friends.findViewById(R.id.friend_searchbtn).performClick();
        // The search is done when the list narrows to the single match.
        waitFor(() -> friends.friends.size() == 1);
        assertEquals("Y", status(friends, "冯静"));
        // Each step names a popup button, the toast it shows and the status it leaves: Y to P to Y
        // to Q and back to Y.
        String[][] steps = {{"operate_ignorebtn", "该好友已屏蔽!", "P"}, {"operate_cancer_ignorebtn", "取消屏蔽成功", "Y"},
                {"operate_addblackbtn", "该好友已被列入黑名单!", "Q"}, {"operate_Cancer_blackbtn", "取消黑名单成功", "Y"}};
        for (String[] step : steps) {
            popup(friends, "冯静", step[0]);
            waitForToast(step[1]);
            // The next popup looks the friend up in the refreshed list, so each step waits for the
            // new status first.
            waitFor(() -> status(friends, "冯静").equals(step[2]));
        }
        popup(friends, "冯静", "operate_sendbtn");
        Intent send = nextStarted(friends);
        assertEquals(SendMessage.class.getName(), send.getComponent().getClassName());
        SendMessage write = Robolectric.buildActivity(SendMessage.class, send).setup().get();
        write.messageInput.setText("冯静，周末一起去图书馆吗？");
        write.sendButton.performClick();
        waitFor(() -> write.contentArea.getChildCount() == 1);
        View sent = write.contentArea.getChildAt(0);
        assertTrue(sent.findViewById(R.id.msgRecord_item_content_right).isShown() && !sent.findViewById(R.id.msgRecord_item_content).isShown());
        // The message is stored once, with TYPE '1'.
        assertEquals("1", value("SELECT COUNT(*) FROM friend_msg WHERE SENDER = 'S1001' AND RECEIVER = 'S1104' AND TYPE = '1'"));
        popup(friends, "冯静", "operate_deletebtn");
        // Deleting first asks for confirmation in a dialog.
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.delConfirm_agreebtn).performClick();
        waitForToast("删除成功!");
        waitFor(() -> friends.friends.isEmpty());
        // The friendship row is removed whichever side applied.
        assertEquals("0", value("SELECT COUNT(*) FROM friend WHERE 'S1104' IN (APPLIER, RECEIVER)"));
    }

    @Test
    public void h4AddAFriendAndAgree() {
        // The lower-case search still finds T2001, and the row offers "加好友".
        AddFriend add = addFriend("S1002", "t2001");
        assertEquals("加好友\n张老师\n", rowsText(add.friendList));
        click(add.friendList, 0);
        FriendCheck check = Robolectric.buildActivity(FriendCheck.class, nextStarted(add)).setup().get();
        check.checkTextInput.setText("张老师好，我是李丽");
        check.sendButton.performClick();
        waitForToast("申请已发送");
        // Sending the request stores a friend row with status pending.
        assertEquals("pending", value("SELECT STATUS FROM friend WHERE APPLIER = 'S1002' AND RECEIVER = 'T2001'"));
        // Searching again now shows the request as sent instead of offering to add.
        assertEquals("申请已发送\n张老师\n", rowsText(addFriend("S1002", "T2001").friendList));
        // the teacher agrees in the inbox and may write at once; both friend lists show it
        PrivateLetterMessage inbox = inbox("T2001");
        click(inbox.messageListView, msg(inbox, "李丽"));
        FriendApply apply = Robolectric.buildActivity(FriendApply.class, nextStarted(inbox)).setup().get();
        // Waits until the request's text has loaded before agreeing.
        waitFor(() -> apply.checkInfoText.getText().toString().equals("张老师好，我是李丽"));
        apply.agreeButton.performClick();
        // Agreeing opens SendMessage at once, and both users' friend lists then show the other.
        assertEquals(SendMessage.class.getName(), nextStarted(apply).getComponent().getClassName());
        assertTrue(rowsText(friends("T2001").friendListView).contains("李丽"));
        assertTrue(rowsText(friends("S1002").friendListView).contains("张老师"));
    }

    // ---- rules and error paths ----

    @Test
    public void addingYourselfOrAFriendIsRefused() {
        AddFriend add = addFriend("S1001", "s1001");
        click(add.friendList, 0);
        // Searching your own number lists a row, but choosing it is refused.
        waitForToast("不可以添加自己为好友");
        search(add, "S1002");
        click(add.friendList, 0);
        waitForToast("你们已经是好友了!");
        // S1103 has only a pending request to S1001, so it is still offered as a new friend.
        search(add, "S1103");
        assertTrue(rowsText(add.friendList).contains("加好友"));
        search(add, "S9999");
        assertEquals("未找到【S9999】好友", add.emptyText.getText().toString());
    }

    @Test
    public void aRefusedRequestAddsNoFriend() {
        PrivateLetterMessage inbox = inbox("S1001");
        click(inbox.messageListView, msg(inbox, "郑浩"));
        FriendApply apply = Robolectric.buildActivity(FriendApply.class, nextStarted(inbox)).setup().get();
        // The refuse button becomes visible only after the request has loaded.
        waitFor(() -> apply.refuseButton.getVisibility() == View.VISIBLE);
        apply.refuseButton.performClick();
        waitForToast("已拒绝!");
        assertEquals("已拒绝", apply.refuseText.getText().toString());
        assertEquals("rejected", value("SELECT STATUS FROM friend WHERE APPLIER = 'S1103' AND RECEIVER = 'S1001'"));
        // Refusing leaves the request rejected and gives the applier no friend.
        assertTrue(friends("S1103").friends.isEmpty());
    }

    @Test
    public void aShieldedFriendCannotWrite() {
        // S1001 has shielded 周晓峰 (S1101)
        PrivateLetterFriend friends = friends("S1101");
        click(friends.friendListView, 0);
        SendMessage write = Robolectric.buildActivity(SendMessage.class, nextStarted(friends)).setup().get();
        write.messageInput.setText("明天的知识竞赛一起参加吧");
        write.sendButton.performClick();
        waitForToast("发送失败");
        // The refused send stores nothing from S1101.
        assertEquals("0", value("SELECT COUNT(*) FROM friend_msg WHERE SENDER = 'S1101'"));
    }

    // ---- helpers ----

    /** The Me tab of a user with the seed's password (lecturers 654321, staff 123456). */
    private HomeMyCenter me(String empNo) {
        // The password is chosen by the first letter of the employee number.
        return openMeTab(empNo, empNo.startsWith("T") ? "654321" : "123456");
    }

    private PrivateLetterMessage inbox(String empNo) {
        HomeMyCenter me = me(empNo);
        me.findViewById(R.id.home_center_user_msg).performClick();
        PrivateLetterMessage inbox = Robolectric.buildActivity(PrivateLetterMessage.class, nextStarted(me)).setup().get();
        // The inbox loads asynchronously; it is ready once its adapter exists.
        waitFor(() -> inbox.messageAdapter != null);
        return inbox;
    }

    private PrivateLetterFriend friends(String empNo) {
        HomeMyCenter me = me(empNo);
        me.findViewById(R.id.ll_books).performClick();
        PrivateLetterFriend friends = Robolectric.buildActivity(PrivateLetterFriend.class, nextStarted(me)).setup().get();
        // The friend list is ready once its ListView has an adapter.
        waitFor(() -> friends.friendListView.getAdapter() != null);
        return friends;
    }

    /** Me → friends → add a friend, and searches the employee number. */
    private AddFriend addFriend(String empNo, String search) {
        PrivateLetterFriend friends = friends(empNo);
        friends.findViewById(R.id.friend_addFriendbtn).performClick();
        AddFriend add = Robolectric.buildActivity(AddFriend.class, nextStarted(friends)).setup().get();
        search(add, search);
        return add;
    }

    private static void search(AddFriend add, String text) {
        // Clearing the adapter first makes the wait below end on this search's result, not on an
        // earlier one.
        add.friendsAdapter = null;
        add.searchEdit.setText(text);
        add.findViewById(R.id.addfriend_searchbtn).performClick();
        waitFor(() -> add.friendsAdapter != null);
    }

    private static int msg(PrivateLetterMessage inbox, String name) {
        for (int i = 0; i < inbox.messages.size(); i++) {
            // Returns the row index for the name, and fails the test if the name is not listed.
            if (((FriendMsg) inbox.messages.get(i)).getName().equals(name)) return i;
        }
        throw new AssertionError(name + " not listed");
    }

    private static String status(PrivateLetterFriend friends, String name) {
        for (Object f : friends.friends) {
            // Returns the empty string when the friend is not listed, so a caller's wait keeps
            // polling instead of failing.
            if (((FriendItem) f).getName().equals(name)) return ((FriendItem) f).getStatus();
        }
        return "";
    }

    /** Long-presses the friend and taps the popup's button. */
    private static void popup(PrivateLetterFriend friends, String name, String button) {
        int i = 0;
        while (!((FriendItem) friends.friends.get(i)).getName().equals(name)) i++;
        ListView list = friends.friendListView;
        // Builds the row view through the adapter and calls the long-click listener directly, with
        // both position and id set to i.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(i, null, list), i, i);
        // Looks up the button by its resource name at run time, which lets the steps table pass
        // ids as strings.
        popup().findViewById(friends.getResources().getIdentifier(button, "id", friends.getPackageName())).performClick();
    }
}

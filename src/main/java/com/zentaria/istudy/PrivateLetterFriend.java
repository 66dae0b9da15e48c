/*
 * Lists the user's friends with a total count and an alphabetic bar, and offers search, add,
 * private message, delete, shield and blacklist actions. searchFriends starts a FriendsListTask
 * with the text in the search box. Its result returns to refreshView with code 22, which replaces
 * friends and rebuilds the adapter through initList. showOperationMenu opens a full-screen popup
 * whose buttons depend on the friend's status, and it hands the friend id to listener classes.
 * refreshForResult handles action results with codes 30, 28, 29, 203 and 1: on "1" it shows a
 * success toast and reruns the search so the list is reloaded. Entries, exits and actions are
 * logged through TrackLogTask.
 */
package com.zentaria.istudy;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.istudy.adapter.ContactAdapter;
import com.zentaria.istudy.model.FriendItem;
import com.zentaria.istudy.task.FriendActionTask;
import com.zentaria.istudy.task.FriendsListTask;
import com.zentaria.istudy.task.QueryLogTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;
import com.zentaria.istudy.view.QuickAlphabeticBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrivateLetterFriend
  extends BaseActivity
  implements View.OnClickListener, AdapterView.OnItemClickListener, RefreshCallback
{
  TextView titleView;
  ListView friendListView;
  TextView friendCountText;
  LinearLayout messageButton;
  FriendsListTask friendSearchTask;
  EditText searchText;
  UserPreferences appUtils = new UserPreferences();
  /**
   * Set in onCreate from the automatic-login id or the employee number. searchFriends falls back
   * to the employee number if the value is still empty.
   */
  String userId = "";
  String searchKeyword = "";
  private ImageView addFriendButton;
  private LinearLayout titleLayout;
  private ImageView addFriendTextButton;
  private ImageView searchButton;
  TrackLogTask recordTask;
  private ContactAdapter friendAdapter;
  /**
   * Raw list of FriendItem. It is replaced by each code-22 result, and onItemClick reads it by row
   * id.
   */
  List friends;
  QuickAlphabeticBar alphabetBar;
  FriendActionTask letterRefreshTask;
  private String alphabetLetters = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
  private String[] sectionLetters = { 
    "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", 
    "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", 
    "T", "U", "V", "W", "X", "Y", "Z" };
  HashMap sectionIndexMap = new HashMap();
  private int lastSection = -1;
  
  /**
   * Finishes the screen through ActivityHelper and logs "back". The back button, the back key and
   * the switch to the message tab all use it, so leaving for the message tab also closes this
   * screen.
   */
  private void reportBack()
  {
    ActivityHelper.getInstance();
    ActivityHelper.finishActivity(this);
    this.recordTask = new TrackLogTask(this, this.userId, 
      "我的--私信--好友", "", "back", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
    this.recordTask.execute(new Void[0]);
  }
  
  // Shows the confirmation dialog before a friend is deleted
  static void showDeleteConfirmDialog(PrivateLetterFriend paramFriend, String paramString)
  {
    // The layout is put on the dialog's window after show(), and the two frames are looked up in
    // that window.
    AlertDialog localAlertDialog = new AlertDialog.Builder(paramFriend).create();
    localAlertDialog.show();
    Window localWindow = localAlertDialog.getWindow();
    localWindow.setContentView(R.layout.delfriend_confirm);
    FrameLayout localCancelLayout = (FrameLayout)localWindow.findViewById(R.id.delConfirm_cancelbtn);
    FrameLayout localAgreeLayout = (FrameLayout)localWindow.findViewById(R.id.delConfirm_agreebtn);
    // The cancel listener receives the dialog to close it. The agree listener also receives
    // paramString, the id of the friend to delete.
    localCancelLayout.setOnClickListener(new DialogCancelListener(paramFriend, localAlertDialog));
    localAgreeLayout.setOnClickListener(new FriendDeleteConfirmListener(paramFriend, paramString, localAlertDialog));
  }
  
  /**
   * Reads the search box on every call. A refresh after an action therefore uses whatever text is
   * typed at that moment, which may differ from the last keyword searched.
   */
  private void searchFriends()
  {
    this.searchKeyword = this.searchText.getText().toString();
    if (this.userId.equals("")) {
      this.userId = this.appUtils.getLoginEmpno(this);
    }
    this.friendSearchTask = new FriendsListTask(this, this.userId, this.searchKeyword);
    this.friendSearchTask.execute(new Void[0]);
  }
  
  private void initList()
  {
    // Builds a new adapter over the current friends list on every call. It is also called for an
    // empty result, so an empty search replaces what the list showed before.
    this.friendAdapter = new ContactAdapter(this, this.friends, this.alphabetBar);
    this.friendListView.setAdapter(this.friendAdapter);
    this.alphabetBar.attachToActivity(this);
    this.alphabetBar.setListView(this.friendListView);
    // Sets the bar's height to its current measured height.
    this.alphabetBar.setHeight(this.alphabetBar.getHeight());
    this.alphabetBar.setVisibility(View.VISIBLE);
  }
  
  @SuppressWarnings("unchecked")
  public final void showOperationMenu(View paramView, FriendItem paramFriendItem)
  {
    // Only the id, the name and the status are taken from the item. The status must be non-null,
    // because calling equals on null throws.
    String str1 = paramFriendItem.getFriendId();
    String str2 = paramFriendItem.getName();
    final String str3 = paramFriendItem.getStatus();
    
    View localView = getLayoutInflater().inflate(
      R.layout.privateletter_operation, null);
    // The backdrop covers the whole screen.
    PopupWindow localPopupWindow = new PopupWindow(localView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    localPopupWindow
      .setBackgroundDrawable(new ColorDrawable(-1342177280));
    // Because the popup has a background drawable, is outside-touchable and is focusable, an
    // outside tap or the back key closes it.
    localPopupWindow.setOutsideTouchable(true);
    localPopupWindow.setFocusable(true);
    
    localPopupWindow.setAnimationStyle(R.style.window_style);
    localPopupWindow.showAtLocation(paramView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    final Button localButton1 = (Button)localView.findViewById(R.id.operate_deletebtn);
    Button localButton2 = (Button)localView.findViewById(R.id.operate_sendbtn);
    final Button localButton3 = (Button)localView.findViewById(R.id.operate_ignorebtn);
    final Button localButton4 = (Button)localView.findViewById(R.id.operate_cancer_ignorebtn);
    final Button localButton5 = (Button)localView.findViewById(R.id.operate_addblackbtn);
    final Button localButton6 = (Button)localView.findViewById(R.id.operate_Cancer_blackbtn);
    // Defaults are set before the status check. Only the pair that matches the status is then
    // swapped: status "P" shows cancel-ignore and still shows add-black, and "Q" shows ignore and
    // cancel-black.
    localButton3.setVisibility(View.VISIBLE);
    localButton4.setVisibility(View.GONE);
    localButton5.setVisibility(View.VISIBLE);
    localButton6.setVisibility(View.GONE);
    Button localButton7 = (Button)localView.findViewById(R.id.operate_cancelbtn);
    // "P": friend is shielded, "Q": friend is blacklisted
    if (str3.equals("P"))
    {
      localButton3.setVisibility(View.GONE);
      localButton4.setVisibility(View.VISIBLE);
    }
    else if (str3.equals("Q"))
    {
      localButton5.setVisibility(View.GONE);
      localButton6.setVisibility(View.VISIBLE);
    }
    else
    {
      localButton3.setVisibility(View.VISIBLE);
      localButton4.setVisibility(View.GONE);
      localButton5.setVisibility(View.VISIBLE);
      localButton6.setVisibility(View.GONE);
    }
    // Each listener gets the popup so it can close it, together with the friend id. Only the send
    // listener also gets the name.
    localButton1.setOnClickListener(new FriendPopupActionListener(this, localPopupWindow, str1));
    
    localButton2.setOnClickListener(new FriendSendMessageListener(this, localPopupWindow, str1, str2));
    
    localButton3.setOnClickListener(new ShieldFriendClickListener(this, str1, localPopupWindow));
    
    localButton4.setOnClickListener(new UnshieldFriendClickListener(this, str1, localPopupWindow));
    
    localButton5.setOnClickListener(new BlacklistAddClickListener(this, str1, localPopupWindow));
    
    localButton6.setOnClickListener(new BlacklistRemoveClickListener(this, str1, localPopupWindow));
    
    localButton7.setOnClickListener(new PopupDismissClickListener(this, localPopupWindow));
  }
  
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.friend_backbtn: 
      reportBack();
      break;
    case R.id.friend_addFriendbtn: 
      startActivity(new Intent(this, AddFriend.class));
      this.recordTask = new TrackLogTask(this, this.userId, 
        "我的--私信--好友--添加好友", "", "Enter", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
      this.recordTask.execute(new Void[0]);
      break;
    case R.id.friend_searchbtn: 
      // The search log records the typed text under "LETTER_EX_QUERY".
      searchFriends();
      new QueryLogTask(this, this.userId, "", this.searchText.getText().
    		  toString(), "LETTER_EX_QUERY").execute(new Void[0]);
      break;
    case R.id.friend_messagebtn: 
      // Opens the message screen, then finishes this one, which logs the exit as "back".
      startActivity(new Intent(this, PrivateLetterMessage.class));
      reportBack();
      break;
    }
  }
  
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.privateletter_friend);
    
    ActivityHelper.getInstance();
    ActivityHelper.addActivity(this);
    if (this.appUtils.isAutomaticUser(this)) {
      this.userId = this.appUtils.getUserIdLogin(this);
    } else {
      this.userId = this.appUtils.getLoginEmpno(this);
    }
    this.friends = new ArrayList();
    this.friendCountText = ((TextView)findViewById(R.id.friend_countnumber));
    // This field is bound to friend_backbtn, so its clicks reach the back case in onClick.
    this.addFriendButton = ((ImageView)findViewById(R.id.friend_backbtn));
    this.addFriendButton.setOnClickListener(this);
    this.titleView = ((TextView)findViewById(R.id.friend_title));
    this.titleLayout = ((LinearLayout)findViewById(R.id.friend_titleLayout));
    this.friendListView = ((ListView)findViewById(R.id.friend_list));
    this.friendListView.setOnItemLongClickListener(new FriendLongClickListener(this));
    
    this.friendListView.setOnItemClickListener(this);
    this.alphabetBar = ((QuickAlphabeticBar)findViewById(R.id.friend_fast_scroller));
    this.messageButton = ((LinearLayout)findViewById(R.id.friend_messagebtn));
    this.messageButton.setOnClickListener(this);
    this.addFriendTextButton = ((ImageView)findViewById(R.id.friend_addFriendbtn));
    this.addFriendTextButton.setOnClickListener(this);
    this.searchText = ((EditText)findViewById(R.id.friend_searchText));
    this.searchButton = ((ImageView)findViewById(R.id.friend_searchbtn));
    this.searchButton.setOnClickListener(this);
    // Initial load: the search box is empty at this point, so the task runs with an empty keyword.
    searchFriends();
    this.recordTask = new TrackLogTask(this, this.userId, 
      "我的--私信--好友", "", "Enter", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
    this.recordTask.execute(new Void[0]);
  }
  
  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // A row id of -1 is skipped. Any other id is used directly as the index into friends, so ids
    // must match list positions.
    if (paramLong != -1L)
    {
      FriendItem localFriendItem = (FriendItem)this.friends.get((int)paramLong);
      String str1 = localFriendItem.getFriendId();
      String str2 = localFriendItem.getName();
      Intent localIntent = new Intent(this, SendMessage.class);
      // SendMessage receives the friend id as "receiver" and the display name as "name". The
      // friend id is also written to the log.
      localIntent.putExtra("receiver", str1);
      localIntent.putExtra("name", str2);
      startActivity(localIntent);
      this.recordTask = new TrackLogTask(this, this.userId, 
        "我的--私信--好友--发私信", str1, "Enter", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
      this.recordTask.execute(new Void[0]);
    }
  }
  
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    if (paramInt == KeyEvent.KEYCODE_BACK)
    {
      reportBack();
      return true;
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
  
  protected void onResume()
  {
    super.onResume();
  }
  
  public void refreshView(ArrayList paramArrayList, int paramInt)
  {
    // Only code 22 is handled. The count text comes from the first item's getTotalCount, not from
    // the list size, and it is set to "0" when the list is empty.
    if (paramInt == 22)
    {
      this.friends = paramArrayList;
      if (this.friends.size() > 0)
      {
        initList();
        String str = ((FriendItem)this.friends.get(0)).getTotalCount();
        this.friendCountText.setText(str);
      }
      else
      {
        this.friendCountText.setText("0");
        initList();
      }
    }
  }
  
  public void refreshForResult(String paramString, int paramInt)
  {
    // The result is parsed before the code is checked. A non-numeric string throws
    // NumberFormatException for every code.
    int i = Integer.parseInt(paramString);
    

    // Going by their toasts, the codes are: 30 delete, 28 shield, 29 blacklist, 203 unshield and 1
    // remove from blacklist. Only the value 1 counts as success and triggers a new search. Any
    // other number shows a failure toast, and a code outside these five is ignored.
    if (paramInt == 30) {
      if (i == 1)
      {
        Toast.makeText(this, "删除成功!", Toast.LENGTH_LONG).show();
        searchFriends();
      }
      else
      {
        Toast.makeText(this, "存储过程错误!", Toast.LENGTH_LONG).show();
      }
    } else if (paramInt == 28) {
      if (i == 1)
      {
        Toast.makeText(this, "该好友已屏蔽!", Toast.LENGTH_LONG).show();
        searchFriends();
      }
      else
      {
        Toast.makeText(this, "存储过程错误!", Toast.LENGTH_LONG).show();
      }
    } else if (paramInt == 29) {
      if (i == 1)
      {
        Toast.makeText(this, "该好友已被列入黑名单!", Toast.LENGTH_LONG).show();
        searchFriends();
      }
      else
      {
        Toast.makeText(this, "存储过程错误!", Toast.LENGTH_LONG).show();
      }
    } else if (paramInt == 203) {
      if (i == 1)
      {
        Toast.makeText(this, "取消屏蔽成功", Toast.LENGTH_LONG).show();
        searchFriends();
      }
      else
      {
        Toast.makeText(this, "取消屏蔽失败", Toast.LENGTH_SHORT).show();
      }
    } else if (paramInt == 1) {
      if (i == 1)
      {
        Toast.makeText(this, "取消黑名单成功", Toast.LENGTH_LONG).show();
        searchFriends();
      }
      else
      {
        Toast.makeText(this, "取消黑名单失败", Toast.LENGTH_SHORT).show();
      }
    }
  }
}

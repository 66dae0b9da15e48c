/*
 * Shows the user's private messages in a PullRefreshAndLoadMoreListView, filled page by page.
 * onResume resets pageIndex to 1 and starts a FriendsMsgTask, so every return to this screen
 * reloads from the first page. The task's result comes back through refreshView with code 21. A
 * first-page result replaces both the list and the adapter, while a later page is appended to
 * messages and the existing adapter is notified. Entry and exit are logged through TrackLogTask,
 * and the friend tab swaps to the friend screen.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnetia.pulltorefreshlistview.PullRefreshAndLoadMoreListView;
import com.zentaria.istudy.adapter.MessageAdapter;
import com.zentaria.istudy.task.FriendsMsgTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;
import java.util.Iterator;

public class PrivateLetterMessage
  extends BaseActivity
  implements View.OnClickListener, RefreshCallback
{
  ImageView backButton;
  TextView emptyText;
  LinearLayout messageTabButton;
  LinearLayout friendTabButton;
  FriendsMsgTask messageListTask;
  ArrayList messages;
  MessageAdapter messageAdapter;
  PullRefreshAndLoadMoreListView messageListView;
  TrackLogTask recordTask;
  UserPreferences appUtils = new UserPreferences();
  /**
   * 1-based page number sent to FriendsMsgTask. refreshView appends only when it is not 1, and
   * onResume sets it back to 1.
   */
  int pageIndex = 1;
  String userId = "";
  
  /**
   * Both listener objects hold this activity and are passed to messageListView in onCreate.
   */
  private com.ralnetia.pulltorefreshlistview.f loadMoreListener = new PrivateLetterMessageLoadMoreListener(this);
	private com.ralnetia.pulltorefreshlistview.i refreshListener = new PrivateLetterMessageRefreshListener(this);
  
  /**
   * Finishes this screen through ActivityHelper and logs "back". It runs for the back button, the
   * back key and the friend tab.
   */
  private void reportBack()
  {
    ActivityHelper.getInstance();
    ActivityHelper.finishActivity(this);
    this.recordTask = new TrackLogTask(this, this.userId, 
      "我的--私信--消息", "", "back", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
    this.recordTask.execute(new Void[0]);
  }
  
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.message_backbtn: 
      reportBack();
      break;
    case R.id.message_friendbtn: 
      startActivity(new Intent(this, PrivateLetterFriend.class));
      reportBack();
      break;
    }
  }
  
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    ActivityHelper.getInstance();
    ActivityHelper.addActivity(this);
    setContentView(R.layout.privateletter_message);
    if (this.appUtils.isAutomaticUser(this)) {
      this.userId = this.appUtils.getUserIdLogin(this);
    } else {
      this.userId = this.appUtils.getLoginEmpno(this);
    }
    this.messages = new ArrayList();
    this.backButton = ((ImageView)findViewById(R.id.message_backbtn));
    this.backButton.setOnClickListener(this);
    
    this.messageListView = ((PullRefreshAndLoadMoreListView)findViewById(R.id.message_msglist));
    this.emptyText = ((TextView)findViewById(R.id.message_nodata));
    // The list shows emptyText whenever its adapter has no items.
    this.messageListView.setEmptyView(this.emptyText);
    this.messageListView.a(this.loadMoreListener);
    this.messageListView.a(this.refreshListener);
    this.messageListView.setOnItemClickListener(new PrivateLetterMessageItemClickListener(this));
    this.messageTabButton = ((LinearLayout)findViewById(R.id.message_msgbtn));
    this.messageTabButton.setOnClickListener(this);
    this.friendTabButton = ((LinearLayout)findViewById(R.id.message_friendbtn));
    this.friendTabButton.setOnClickListener(this);
    this.recordTask = new TrackLogTask(this, this.userId, 
      "我的--私信--消息", "", "Enter", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
    this.recordTask.execute(new Void[0]);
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
    // The page is reset before each load, so the result below takes the replace path and not the
    // append path.
    this.pageIndex = 1;
    if (this.userId.equals("")) {
      this.userId = this.appUtils.getLoginEmpno(this);
    }
    this.messageListTask = new FriendsMsgTask(this, this.userId, this.pageIndex);
    this.messageListTask.execute(new Void[0]);
  }
  
  public void refreshView(ArrayList paramArrayList, int paramInt)
  {
    if (paramInt == 21)
    {
      // Passes true only when 10 or more items arrived, since size >= 10 already excludes 0. For
      // example, 10 items give true and 9 give false.
      if ((paramArrayList.size() >= 10) && (paramArrayList.size() != 0)) {
        this.messageListView.a(true);
      } else {
        this.messageListView.a(false);
      }
      // The append path uses the messageAdapter created by an earlier first-page result, and it
      // adds the items in arrival order.
      if (this.pageIndex != 1)
      {
        Iterator localIterator = paramArrayList.iterator();
        while (localIterator.hasNext())
        {
          Object localObject = localIterator.next();
          this.messages.add(localObject);
        }
        this.messageAdapter.notifyDataSetChanged();
        this.messageListView.a();
      }
      else
      {
        // messages is set to the same list object that is handed to the new adapter, so later
        // appends go into that list.
        this.messages = paramArrayList;
        this.messageAdapter = new MessageAdapter(this, paramArrayList);
        this.messageListView.setAdapter(this.messageAdapter);
        this.messageListView.b();
      }
    }
  }
  
  /**
   * Single-string results are not used by this screen.
   */
  public void refreshForResult(String paramString, int paramInt) {}
}

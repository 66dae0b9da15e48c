/*
 * Shows a sequence of image pages one at a time as the background of a frame, with left and right
 * arrows for turning pages. onCreate starts a PresidentWordsTask for page 1, and its result comes
 * back through refreshView with code 24. The first such result sets the page count and the bitmap
 * cache, then a BitmapLoadTask fetches the page's image URL, and that result returns with code 219
 * to be cached and shown. loadPage handles every turn: it shows a cached bitmap or restarts the
 * two-step fetch, and it logs the view through TrackLogTask. currentPage is 1-based, while
 * pageBitmaps is indexed from 0.
 */
package com.zentaria.istudy;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.istudy.model.BitmapHolder;
import com.zentaria.istudy.model.PresidentWord;
import com.zentaria.istudy.task.BitmapLoadTask;
import com.zentaria.istudy.task.PresidentWordsTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;

public class PresidentWords
  extends BaseActivity
  implements View.OnClickListener, RefreshCallback
{
  TextView titleView;
  ImageView backButton;
  ImageView turnLeftButton;
  ImageView turnRightButton;
  FrameLayout imageFrame;
  PresidentWordsTask pageImageTask;
  /**
   * Per-page bitmap cache, indexed by currentPage - 1. It is allocated in refreshView once
   * totalPages is known, and each slot stays null until that page's image arrives.
   */
  Bitmap[] pageBitmaps;
  UserPreferences appUtils = new UserPreferences();
  private String userId = "";
  BitmapLoadTask wordListTask;
  TrackLogTask recordTask;
  /**
   * Current page, starting at 1. The title shows it as currentPage/totalPages, e.g. "3/7".
   */
  int currentPage = 1;
  int totalPages = 0;
  /**
   * A 0/1 flag, so that only the first code-24 result sets totalPages and allocates pageBitmaps. A
   * later result would otherwise replace the array and drop every cached bitmap.
   */
  int pagesInitialized = 0;
  
  /**
   * Shows and logs the page at currentPage, and paramString is the action name written to the log.
   * Both pending tasks are cancelled first because refreshView stores any code-219 bitmap at the
   * current index. Without the cancel, a late image for the previous page would be cached and
   * shown under the new page.
   */
  private void loadPage(String paramString)
  {
    this.titleView.setText(this.currentPage + "/" + this.totalPages);
    if (this.pageImageTask != null) {
      this.pageImageTask.cancel(true);
    }
    if (this.wordListTask != null) {
      this.wordListTask.cancel(true);
    }
    // Both arrows are hidden after each turn. They come back only on the next tap
    // on the image frame.
    this.turnRightButton.setVisibility(View.GONE);
    this.turnLeftButton.setVisibility(View.GONE);
    // A cached page is shown at once without any request. A missing page restarts from the word
    // lookup, and the image is cached when it arrives with code 219.
    Bitmap localBitmap = this.pageBitmaps[(this.currentPage - 1)];
    if (localBitmap != null) {
      this.imageFrame.setBackgroundDrawable(new BitmapDrawable(localBitmap));
    } else {
      this.pageImageTask = new PresidentWordsTask(this, this.currentPage);
      this.pageImageTask.execute(new Void[0]);
    }
    // The log label gets the page number appended, so page 3 is logged as the label followed by
    // "3". Start and end times are both the current time.
    this.recordTask = new TrackLogTask(this, this.userId, "常用--总裁语录" + this.currentPage, 
      "", paramString, DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
    this.recordTask.execute(new Void[0]);
  }
  
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.presidentWord_backbtn: 
      com.zentaria.istudy.utilities.ActivityHelper.getInstance();
      com.zentaria.istudy.utilities.ActivityHelper.finishActivity(this);
      this.recordTask = new TrackLogTask(this, this.userId, "常用--总裁语录", 
        "", "back", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
      this.recordTask.execute(new Void[0]);
      break;
    // Shows the arrows that fit the position. Page 1 gets only the right arrow, and only if
    // totalPages > 1. The last page gets only the left arrow, and a middle page gets both. With a
    // single page, page 1 takes the first branch, so neither arrow appears.
    case R.id.frImage: 
      if (this.currentPage == 1)
      {
        this.turnRightButton.setVisibility(this.totalPages > 1 ? View.VISIBLE : View.GONE);
        this.turnLeftButton.setVisibility(View.GONE);
      }
      else if (this.currentPage == this.totalPages)
      {
        this.turnRightButton.setVisibility(View.GONE);
        this.turnLeftButton.setVisibility(View.VISIBLE);
      }
      else
      {
        this.turnRightButton.setVisibility(View.VISIBLE);
        this.turnLeftButton.setVisibility(View.VISIBLE);
      }
      break;
    case R.id.turn_left: 
      // The page number changes before the check, and loadPage runs only when the new value is at
      // least 1.
      this.currentPage -= 1;
      if (this.currentPage > 0) {
        loadPage("President_up");
      }
      break;
    case R.id.turn_right: 
      // loadPage runs only while the new page is at most totalPages. With 5 pages, moving right
      // from 4 loads page 5.
      this.currentPage += 1;
      if (this.currentPage <= this.totalPages) {
        loadPage("President_down");
      }
      break;
    }
  }
  
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    com.zentaria.istudy.utilities.ActivityHelper.getInstance();
    com.zentaria.istudy.utilities.ActivityHelper.addActivity(this);
    setContentView(R.layout.presidentwords);
    if (this.appUtils.isAutomaticUser(this)) {
      this.userId = this.appUtils.getUserIdLogin(this);
    } else {
      this.userId = this.appUtils.getLoginEmpno(this);
    }
    this.titleView = ((TextView)findViewById(R.id.presidentWord_title));
    this.backButton = ((ImageView)findViewById(R.id.presidentWord_backbtn));
    this.backButton.setOnClickListener(this);
    this.turnLeftButton = ((ImageView)findViewById(R.id.turn_left));
    this.turnLeftButton.setOnClickListener(this);
    this.turnRightButton = ((ImageView)findViewById(R.id.turn_right));
    this.turnRightButton.setOnClickListener(this);
    this.imageFrame = ((FrameLayout)findViewById(R.id.frImage));
    this.imageFrame.setOnClickListener(this);
    this.turnLeftButton.setVisibility(View.GONE);
    this.turnRightButton.setVisibility(View.GONE);
    this.pageImageTask = new PresidentWordsTask(this, this.currentPage);
    this.pageImageTask.execute(new Void[0]);
  }
  
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // The back key is handled like the back button, including the log entry.
    if (paramInt == KeyEvent.KEYCODE_BACK)
    {
      com.zentaria.istudy.utilities.ActivityHelper.getInstance();
      com.zentaria.istudy.utilities.ActivityHelper.finishActivity(this);
      new TrackLogTask(this, this.userId, "常用--总裁语录", 
        "", "back", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime()).execute(new Void[0]);
      return true;
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
  
  /**
   * Receives results from the tasks, and the code tells which kind of list arrived. Code 24
   * carries PresidentWord items, and code 219 carries a BitmapHolder. An empty list is ignored in
   * both cases.
   */
  public void refreshView(ArrayList paramArrayList, int paramInt)
  {
    if (paramInt == 24)
    {
      if (paramArrayList.size() > 0)
      {
        PresidentWord localPresidentWord = (PresidentWord)paramArrayList.get(0);
        if (this.pagesInitialized == 0)
        {
          // The page count is parsed from the first item's string. A non-numeric value throws
          // NumberFormatException, and then no array is allocated.
          this.totalPages = Integer.parseInt(localPresidentWord.getPageCount());
          this.titleView.setText(this.currentPage + "/" + this.totalPages);
          this.pageBitmaps = new Bitmap[this.totalPages];
          this.pagesInitialized = 1;
        }
        // Second step of the fetch: the item's image URL goes to BitmapLoadTask. The task is kept
        // in wordListTask so that loadPage can cancel it.
        this.wordListTask = new BitmapLoadTask(this, localPresidentWord.getImageUrl());
        this.wordListTask.execute(new Void[0]);
      }
    }
    else if ((paramInt == 219) && (paramArrayList.size() > 0))
    {
      BitmapHolder localBitmapHolder = (BitmapHolder)paramArrayList.get(0);
      // The bitmap is stored at the page current when the result arrives. That is why loadPage
      // cancels outstanding tasks on every turn.
      this.pageBitmaps[(this.currentPage - 1)] = localBitmapHolder.getBitmap();
      this.imageFrame.setBackgroundDrawable(new BitmapDrawable(localBitmapHolder.getBitmap()));
    }
  }
  
  /**
   * Single-string results are not used by this screen.
   */
  public void refreshForResult(String paramString, int paramInt) {}
}

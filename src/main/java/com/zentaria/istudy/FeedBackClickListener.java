/*
 * Handles both the back button and the send button of the feedback screen, telling them apart by
 * view id. Back calls submitFeedback. Send checks the text, fills in the user id if it is missing,
 * disables the button, and starts the upload and a tracking log.
 */
package com.zentaria.istudy;

import android.view.View;
import android.widget.Toast;

import com.zentaria.istudy.task.InsertOpinionTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.UserPreferences;

final class FeedBackClickListener
  implements View.OnClickListener
{
  final MyFeedBack feedback;

  FeedBackClickListener(MyFeedBack paramMyFeedBack)
  {
    this.feedback = paramMyFeedBack;
  }

  public final void onClick(View paramView)
  {
    if (paramView.getId() == R.id.myfeedback_backbtn)
      this.feedback.submitFeedback();
    if (paramView.getId() == R.id.btnMySend)
    {
      // Only an exactly empty string is rejected, so text made of spaces alone is still sent. On
      // rejection the method returns before the button is disabled, so the user can try again.
      if (this.feedback.contentInput.getText().toString().equals(""))
      {
        Toast.makeText(this.feedback, this.feedback.getResources().getString(R.string.myfeed_null), Toast.LENGTH_SHORT).show();
        return;
      }
      if (this.feedback.userId.equals(""))
        this.feedback.userId = UserPreferences.getLoginEmpno(this.feedback);
      // The button is made unclickable before the task starts, so further taps do nothing while
      // sending. Nothing in this listener makes it clickable again.
      this.feedback.sendButton.setClickable(false);
      new InsertOpinionTask(this.feedback, this.feedback.userId, this.feedback.contentInput.getText().toString()).execute(new Void[0]);
      this.feedback.submitTask = new TrackLogTask(this.feedback, this.feedback.userId, "我的--意见反馈", "", "OBJECT_WRITE", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
      this.feedback.submitTask.execute(new Void[0]);
    }
  }
}

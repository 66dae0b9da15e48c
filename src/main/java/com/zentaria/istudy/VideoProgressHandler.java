/*
 * Updates the offline player from its handler thread. Message 0 carries the current and total
 * playback time in milliseconds: it refreshes the time label, lets the player pick a question
 * point, and may start a VideoQuestionTask. Message 1 hides the controller and message 2 refreshes
 * the volume.
 */
package com.zentaria.istudy;

import android.os.Handler;
import android.os.Message;

import com.zentaria.istudy.task.VideoQuestionTask;

final class VideoProgressHandler extends Handler
{
  final OfflineVideoPlay play;

  VideoProgressHandler(OfflineVideoPlay paramOfflineVideoPlay)
  {
    this.play = paramOfflineVideoPlay;
  }

  // Formats milliseconds as m:ss.
  private static String formatTime(int paramInt)
  {
    StringBuffer localStringBuffer = new StringBuffer();
    // Minutes are not wrapped at 60, so 3,725,000 ms gives "62:05".
    int seconds = paramInt / 1000 % 60;
    localStringBuffer.append(paramInt / 60000).append(":");
    if (seconds < 10)
      localStringBuffer.append(0);
    return localStringBuffer.append(seconds).toString();
  }

  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    switch (paramMessage.what)
    {
    case 0:
    {
      int maxTime = paramMessage.getData().getInt("maxTime");
      int currentTime = paramMessage.getData().getInt("currentTime");
      this.play.timeText.setText(formatTime(currentTime) + "/" + formatTime(maxTime));
      // This runs on every tick, before the window check below reads randomPosition.
      OfflineVideoPlay.pickQuestionPosition(this.play, maxTime, currentTime);
      // Within the last five seconds before the question point, the second tick loads the question.
      if ((this.play.ifQuestion.equals("Y")) && (this.play.randomPosition - currentTime > 0) && (this.play.randomPosition - currentTime <= 5000) && (this.play.answerCorrect.equals("")))
      {
        OfflineVideoPlay localOfflineVideoPlay = this.play;
        // With randomPosition 60000 and currentTime 57000 the gap is 3000, inside the window.
        // Later ticks push resultState past 2, so the task starts once. Any non-empty
        // answerCorrect skips the whole block.
        localOfflineVideoPlay.resultState = (1 + localOfflineVideoPlay.resultState);
        if (this.play.resultState == 2)
          new VideoQuestionTask(this.play, this.play.videoId, this.play.userId).execute(new Void[0]);
      }
      break;
    }
    case 1:
      this.play.hideController();
      break;
    case 2:
      this.play.refreshVolume();
      break;
    default:
      break;
    }
  }
}

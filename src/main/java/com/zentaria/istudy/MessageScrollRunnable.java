package com.zentaria.istudy;

import android.view.View;

final class MessageScrollRunnable
  implements Runnable
{
  final MessageRecord record;

  MessageScrollRunnable(MessageRecord paramMessageRecord)
  {
    this.record = paramMessageRecord;
  }

  public final void run()
  {
    // Scrolls to the bottom of the view.
    this.record.scrollView.fullScroll(View.FOCUS_DOWN);
  }
}

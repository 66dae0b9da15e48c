package com.zentaria.istudy;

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
    // 130 is View.FOCUS_DOWN, which scrolls to the bottom of the view.
    this.record.scrollView.fullScroll(130);
  }
}

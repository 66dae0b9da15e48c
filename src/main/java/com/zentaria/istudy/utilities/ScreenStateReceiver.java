/*
 * Broadcast receiver that forwards screen-on and screen-off intents to the listener held by its
 * ScreenObserver owner, passing true for on and false for off. Any other action is ignored.
 */
package com.zentaria.istudy.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenStateReceiver extends BroadcastReceiver
{
  final ScreenObserver owner;
  private String action = null;

  ScreenStateReceiver(ScreenObserver owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    this.action = intent.getAction();
    if ("android.intent.action.SCREEN_ON".equals(this.action))
      this.owner.listener.onScreenStateChanged(true);
    if ("android.intent.action.SCREEN_OFF".equals(this.action))
      this.owner.listener.onScreenStateChanged(false);
  }
}

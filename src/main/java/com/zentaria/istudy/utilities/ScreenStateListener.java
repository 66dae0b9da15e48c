/*
 * Single callback that receives whether the screen is now on.
 */
package com.zentaria.istudy.utilities;

public abstract interface ScreenStateListener
{
  public abstract void onScreenStateChanged(boolean screenOn);
}

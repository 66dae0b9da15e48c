/*
 * Copies each new rating from the bar that fired onto the bar given at construction. The player it
 * holds is not used here.
 */
package com.zentaria.istudy;

import android.widget.RatingBar;

final class OfflineRatingChangeListener
  implements RatingBar.OnRatingBarChangeListener
{
  final OfflineVideoPlay play;
  private final RatingBar ratingBar;

  OfflineRatingChangeListener(OfflineVideoPlay paramOfflineVideoPlay, RatingBar paramRatingBar)
  {
    this.play = paramOfflineVideoPlay;
    this.ratingBar = paramRatingBar;
  }

  public final void onRatingChanged(RatingBar paramRatingBar, float paramFloat, boolean paramBoolean)
  {
    this.ratingBar.setRating(paramFloat);
  }
}

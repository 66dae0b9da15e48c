/*
 * Keeps the comment dialog's ratingText in step with its rating bar by storing each new rating as
 * a string, so a rating of 3.5 gives "3.5".
 */
package com.zentaria.istudy;

import android.widget.RatingBar;

final class CommentRatingChangeListener
  implements RatingBar.OnRatingBarChangeListener
{
  final MyCourse_CommentDialog dialog;

  CommentRatingChangeListener(MyCourse_CommentDialog paramMyCourse_CommentDialog)
  {
    this.dialog = paramMyCourse_CommentDialog;
  }

  public final void onRatingChanged(RatingBar paramRatingBar, float paramFloat, boolean paramBoolean)
  {
    this.dialog.ratingText = String.valueOf(paramFloat);
  }
}

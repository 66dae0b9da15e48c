/*
 * Copies each rating change onto the RatingBar given at construction, using the new value fl; the
 * play field is never read.
 */
package com.zentaria.istudy;

import android.widget.RatingBar;

final class VideoPlayRatingBarListener5 implements RatingBar.OnRatingBarChangeListener {
	final VideoPlay play;
	private final RatingBar ratingBar;

	VideoPlayRatingBarListener5(VideoPlay play,
			RatingBar ratingBar) {
		this.play = play;
		this.ratingBar = ratingBar;
	}

	@Override
	public void onRatingChanged(RatingBar rating, float fl, boolean bool) {
		ratingBar.setRating(fl);
	}
}

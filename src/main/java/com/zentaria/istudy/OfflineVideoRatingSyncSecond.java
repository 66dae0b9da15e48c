/*
 * Whenever the watched bar's rating changes, from the user or from code, this sets the same rating
 * on its stored partner bar.
 */
package com.zentaria.istudy;

import android.widget.RatingBar;

final class OfflineVideoRatingSyncSecond implements RatingBar.OnRatingBarChangeListener {
	final OfflineVideoPlay play;
	private final RatingBar bar;

	OfflineVideoRatingSyncSecond(OfflineVideoPlay play, RatingBar bar) {
		this.play = play;
		this.bar = bar;
	}

	@Override
	public final void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		bar.setRating(rating);
	}
}

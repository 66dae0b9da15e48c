/*
 * Mirrors every rating change on the bar this listens to onto the RatingBar given at construction,
 * whether or not the user made the change.
 */
package com.zentaria.istudy;

import android.widget.RatingBar;

final class OfflineVideoRatingSyncFirst implements RatingBar.OnRatingBarChangeListener {
	final OfflineVideoPlay play;
	private final RatingBar bar;

	OfflineVideoRatingSyncFirst(OfflineVideoPlay play, RatingBar bar) {
		this.play = play;
		this.bar = bar;
	}

	@Override
	public final void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		bar.setRating(rating);
	}
}

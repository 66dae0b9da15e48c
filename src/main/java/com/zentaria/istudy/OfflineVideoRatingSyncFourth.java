/*
 * Copies each new rating from the watched bar into the other RatingBar it holds, ignoring the
 * fromUser flag, so both show one value.
 */
package com.zentaria.istudy;

import android.widget.RatingBar;

final class OfflineVideoRatingSyncFourth implements RatingBar.OnRatingBarChangeListener {
	final OfflineVideoPlay play;
	private final RatingBar bar;

	OfflineVideoRatingSyncFourth(OfflineVideoPlay play, RatingBar bar) {
		this.play = play;
		this.bar = bar;
	}

	@Override
	public final void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		bar.setRating(rating);
	}
}

/*
 * Counts down sixty seconds in one-second ticks on a text view. When the count ends, it dismisses
 * the question popup, restarts the media player and sets the play/pause image.
 */
package com.zentaria.istudy;

import android.os.CountDownTimer;
import android.widget.TextView;

final class OfflineVideoCountdownTimer extends CountDownTimer {
	final OfflineVideoPlay play;
	private final TextView timeText;

	OfflineVideoCountdownTimer(OfflineVideoPlay play, TextView timeText) {
		super(60000, 1000);
		this.play = play;
		this.timeText = timeText;
	}

	@Override
	public final void onFinish() {
		play.dismissQuestionPopup();
		play.mediaPlayer.start();
		play.playPauseImage.setBackgroundResource(R.drawable.movie_stop_bt);
		cancel();
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		// Seconds are truncated, so 10999 ms shows 10. At 10 and below the text is red; above 10
		// it is black.
		if ((millisUntilFinished / 1000) <= 10)
			timeText.setTextColor(play.getResources().getColor(R.color.red));
		else
			timeText.setTextColor(play.getResources().getColor(R.color.black));
		timeText.setText("" + millisUntilFinished / 1000);
	}
}

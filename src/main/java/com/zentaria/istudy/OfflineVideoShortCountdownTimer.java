/*
 * Shows a short red countdown on the given text view, and when the count ends hands control to
 * ActivityHelper.
 */
package com.zentaria.istudy;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.zentaria.istudy.utilities.ActivityHelper;

final class OfflineVideoShortCountdownTimer extends CountDownTimer {
	final OfflineVideoPlay play;
	private final TextView timeText;

	OfflineVideoShortCountdownTimer(OfflineVideoPlay play, TextView timeText) {
		// Five seconds in one-second ticks, always red, then ActivityHelper.finishAllActivities() runs.
		super(5000, 1000);
		this.play = play;
		this.timeText = timeText;
	}

	@Override
	public final void onFinish() {
		// getInstance() is called first and its result is discarded; finishAllActivities() is
		// reached statically.
		ActivityHelper.getInstance();
		ActivityHelper.finishAllActivities();
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		timeText.setTextColor(play.getResources().getColor(R.color.red));
		// Integer division truncates, so 4999 ms shows 4.
		timeText.setText("" + millisUntilFinished / 1000);
	}
}

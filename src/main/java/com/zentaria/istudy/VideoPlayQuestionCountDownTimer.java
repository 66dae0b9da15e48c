/*
 * Sixty-second countdown on the label, one tick per second, that dismisses mPopupWindow if it is
 * still open when time runs out.
 */
package com.zentaria.istudy;

import android.os.CountDownTimer;
import android.widget.TextView;

final class VideoPlayQuestionCountDownTimer extends CountDownTimer {
	final VideoPlay play;
	private final TextView label;

	VideoPlayQuestionCountDownTimer(VideoPlay play,
			TextView label) {
		super(
				60000L,
				1000L);
		this.play = play;
		this.label = label;
	}

	@Override
	public void onTick(long arg0) {
		// The label turns red at 10 seconds or fewer, so 10999 ms shows "10" in red; above that it
		// is white.
		if (arg0 / 1000 <= 10) {
			label.setTextColor(play.getResources()
					.getColor(R.color.red));
		} else {
			label.setTextColor(play.getResources()
					.getColor(R.color.white));
		}
		label.setText((arg0 / 1000) + "");
	}

	@Override
	public void onFinish() {
		if (play.mPopupWindow != null) {
			play.mPopupWindow.dismiss();
			play.mPopupWindow = null;

		}
	}
}

/*
 * Five-second countdown that ticks once a second on the label in red. When it finishes, it
 * dismisses mPopupWindow if one is open and then finishes all activities through ActivityHelper.
 */
package com.zentaria.istudy;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.zentaria.istudy.utilities.ActivityHelper;

final class VideoPlayHideCountDownTimer extends CountDownTimer {
	final VideoPlay play;
	private final TextView label;

	VideoPlayHideCountDownTimer(VideoPlay play,
			TextView label) {
		super(
				5000L,
				1000L);
		this.play = play;
		this.label = label;
	}

	@Override
	public void onTick(long arg0) {
		label.setTextColor(play.getResources()
				.getColor(R.color.red));
		// Shows the whole seconds left, truncated, so 4999 ms shows as 4.
		label.setText((arg0 / 1000) + "");
	}

	@Override
	public void onFinish() {
		if (play.mPopupWindow != null) {
			play.mPopupWindow.dismiss();
			play.mPopupWindow = null;
		}
		ActivityHelper.getInstance();
		ActivityHelper.finishAllActivities();
	}
}

/*
 * Detects a horizontal swipe on a DiaryAdapter row and shows the arrow icon, recording it in the
 * adapter so the next touch-down hides it. All gesture state lives in the adapter: startX from the
 * down event, startY from the up event's X, and lastImage.
 */
package com.zentaria.istudy.adapter;

import android.view.MotionEvent;
import android.view.View;

final class OnTouchSwipeListener implements View.OnTouchListener {
	OnTouchSwipeListener(DiaryAdapter adapter) {
		owner = adapter;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		ViewHolderBlog holder = (ViewHolderBlog) v.getTag();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			owner.startX = event.getX();
			if (owner.lastImage != null
					&& owner.lastImage.getVisibility() == View.VISIBLE) {
				owner.lastImage.setVisibility(View.GONE);
				// Returning true consumes the down event, so a touch while an arrow is showing
				// only hides that arrow.
				return true;
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// startY receives the release X, so the test below measures horizontal travel. A down
			// at 100 and an up at 130 give 30, which is above 20, so the icon shows.
			owner.startY = event.getX();
			if (owner.holder.arrowIcon != null
					&& Math.abs(owner.startX - owner.startY) > 20) {
				owner.holder.arrowIcon.setVisibility(View.VISIBLE);
				owner.lastImage = holder.arrowIcon;
				return true;
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Move events are consumed so the gesture continues to reach this listener.
			return true;
		}
		return false;
	}

	final DiaryAdapter owner;
}

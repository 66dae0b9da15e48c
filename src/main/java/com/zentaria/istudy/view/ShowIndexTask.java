/*
 * Runnable that shows a QuickAlphabeticBar's hint view again when it was made INVISIBLE, and does
 * nothing when the hint is null.
 */
package com.zentaria.istudy.view;

import android.view.View;

final class ShowIndexTask implements Runnable {
	final QuickAlphabeticBar bar;

	ShowIndexTask(QuickAlphabeticBar alphabeticBar) {
		bar = alphabeticBar;
	}

	@Override
	public final void run() {
		// A hint that is GONE stays hidden.
		if (bar.hintView != null)
			if (bar.hintView.getVisibility() == View.INVISIBLE)
				bar.hintView.setVisibility(View.VISIBLE);
	}
}

package com.zentaria.istudy.view;

import android.view.View;

final class HideIndexTask implements Runnable {
	final QuickAlphabeticBar bar;

	HideIndexTask(QuickAlphabeticBar alphabeticBar) {
		bar = alphabeticBar;
	}

	public final void run() {
		// Hiding with INVISIBLE keeps the hint's layout space.
		if ((bar.hintView != null)
				&& (bar.hintView.getVisibility() == View.VISIBLE))
			bar.hintView.setVisibility(View.INVISIBLE);
	}
}

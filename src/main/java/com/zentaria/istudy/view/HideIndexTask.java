package com.zentaria.istudy.view;

import android.view.View;

final class HideIndexTask implements Runnable {
	final QuickAlphabeticBar bar;

	HideIndexTask(QuickAlphabeticBar alphabeticBar) {
		bar = alphabeticBar;
	}

	public final void run() {
		// 0 is View.VISIBLE. Hiding with INVISIBLE keeps the hint's layout space.
		if ((bar.hintView != null)
				&& (bar.hintView.getVisibility() == 0))
			bar.hintView.setVisibility(View.INVISIBLE);
	}
}

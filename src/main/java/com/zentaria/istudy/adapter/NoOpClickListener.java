/*
 * Click handler that does nothing; StudyListAdapter puts it on the share icon, so taps there have
 * no effect.
 */
package com.zentaria.istudy.adapter;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	final StudyListAdapter adapter;

	NoOpClickListener(StudyListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
	}
}

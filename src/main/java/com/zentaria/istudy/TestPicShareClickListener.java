/*
 * Opens BlogSharePhoto with flag "1", copying the Title and Content extras from the current
 * intent, then finishes this activity through ActivityHelper.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.view.View;

import com.zentaria.istudy.utilities.ActivityHelper;

final class TestPicShareClickListener implements View.OnClickListener {
	final TestPicActivity activity;

	TestPicShareClickListener(TestPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, BlogSharePhoto.class);
		intent.putExtra("flag", "1");
		intent.putExtra("Title",
				activity.getIntent().getStringExtra("Title"));
		intent.putExtra("Content",
				activity.getIntent().getStringExtra("Content"));
		// The share screen is started before this activity is finished, so going back from it
		// skips this screen.
		activity.startActivity(intent);
		ActivityHelper.getInstance();
		ActivityHelper
				.finishActivity(activity);
	}
}

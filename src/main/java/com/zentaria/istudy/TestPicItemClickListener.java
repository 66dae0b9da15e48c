/*
 * Opens ImageGridActivity for the tapped image bucket, passing that bucket's images as
 * "imagelist". It copies the Title and Content extras from the current intent, then finishes the
 * current activity through ActivityHelper.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zentaria.istudy.adapter.ImageBucket;
import com.zentaria.istudy.utilities.ActivityHelper;

import java.io.Serializable;

final class TestPicItemClickListener implements AdapterView.OnItemClickListener {
	final TestPicActivity activity;

	TestPicItemClickListener(TestPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int positon,
			long id) {
		// positon indexes bucketList directly, so it must lie within the list's size.
		Intent intent = new Intent(activity, ImageGridActivity.class);
		// images must be Serializable, or the cast throws.
		intent.putExtra("imagelist",
				(Serializable) ((ImageBucket) activity.bucketList.get(positon)).images);
		// The extras are copied through unchanged; a missing extra arrives as null in the next
		// activity.
		intent.putExtra("Title", activity.getIntent().getStringExtra("Title"));
		intent.putExtra("Content",
				activity.getIntent().getStringExtra("Content"));
		activity.startActivity(intent);
		// The result of getInstance is not used, because finishActivity is called statically.
		ActivityHelper.getInstance();
		ActivityHelper
				.finishActivity(activity);
	}
}

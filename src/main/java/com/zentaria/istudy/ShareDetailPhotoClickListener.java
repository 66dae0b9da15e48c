/*
 * Opens PhotoActivity for a tapped picture, passing the grid position as ID and true as GONE. The
 * position indexes the photo list that ShareDetailHandler placed in the grid.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ShareDetailPhotoClickListener implements AdapterView.OnItemClickListener {

	final KnowledgeShareDetail shareDetailActivity;

	ShareDetailPhotoClickListener(KnowledgeShareDetail shareDetailActivity) {
		this.shareDetailActivity = shareDetailActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(shareDetailActivity, PhotoActivity.class);
		intent.putExtra("ID", position);
		intent.putExtra("GONE", true);
		shareDetailActivity.startActivity(intent);
	}

}

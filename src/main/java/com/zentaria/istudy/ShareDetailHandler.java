/*
 * Applies background updates to the share detail screen. A message with what 0, as
 * VideoProgressRunnable sends, carries the current playback position, which updates the shown time
 * against playPosition. A message with what 1 carries a photo list, which is stored in the static
 * photo fields and shown in the grid; an empty list hides the picture area.
 */
package com.zentaria.istudy;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zentaria.istudy.adapter.PresentPicAdapter2;
import com.zentaria.istudy.utilities.PhotoSelection;

import java.util.ArrayList;
import java.util.List;

final class ShareDetailHandler extends Handler {

	final KnowledgeShareDetail shareDetailActivity;

	ShareDetailHandler(KnowledgeShareDetail shareDetailActivity) {
		this.shareDetailActivity = shareDetailActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			int seek = msg.getData().getInt("Current");
			KnowledgeShareDetail.setPlayTime(shareDetailActivity, seek,
					Integer.parseInt(shareDetailActivity.playPosition));
			break;
		case 1:
			List photoList1 = new ArrayList();
			photoList1 = (ArrayList) msg.obj;
			if (photoList1.size() > 0) {
				PhotoSelection.photos = photoList1;
				BlogPhotoDetial.photoList = photoList1;
				shareDetailActivity.picArea.setVisibility(View.VISIBLE);

				shareDetailActivity.pictureAdapter = new PresentPicAdapter2(
						shareDetailActivity, photoList1);
				shareDetailActivity.pictureGrid
						.setAdapter(shareDetailActivity.pictureAdapter);
				BlogPhotoDetial
						.setGridViewHeight(shareDetailActivity.pictureGrid);

			} else {
				shareDetailActivity.picArea.setVisibility(View.GONE);
			}
			break;
		}
	}

}

/*
 * Opens KnowledgeShareDetail for the tapped share item and records the visit. Six item fields are
 * copied into extras under ID, Title, TypeCode, TypeName, FileType and PicUrl, and an Enter track
 * event is logged with the item's id.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zentaria.istudy.model.ShareItem;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;

final class ShareItemClickListener implements AdapterView.OnItemClickListener {

	final KnowledgeShare shareActivity;

	ShareItemClickListener(KnowledgeShare shareActivity) {
		this.shareActivity = shareActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item comes from the adapter through getItemAtPosition, so the cast holds only while
		// that adapter's items are ShareItem objects.
		ShareItem item = ((ShareItem) parent.getItemAtPosition(position));

		String shareId = item.getId();
		String shareTitle = item.getTitle();
		String shareTypeCode = item.getTypeCode();
		String shareTypeName = item.getTypeName();
		String shareFileType = item.getFileType();
		String sharePicUrl = item.getImageUrl();

		Intent intent = new Intent(shareActivity, KnowledgeShareDetail.class);
		intent.putExtra("ID", shareId);
		intent.putExtra("Title", shareTitle);
		intent.putExtra("TypeCode", shareTypeCode);
		intent.putExtra("TypeName", shareTypeName);
		intent.putExtra("FileType", shareFileType);
		intent.putExtra("PicUrl", sharePicUrl);
		shareActivity.startActivity(intent);

		shareActivity.backTask = new TrackLogTask(shareActivity,
				shareActivity.empNo, "常用--知识分享", shareId, "Enter",
				DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
		shareActivity.backTask.execute();
	}

}

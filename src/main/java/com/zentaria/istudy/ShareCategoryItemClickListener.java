/*
 * Applies the tapped category to the knowledge share list. The item's name goes to typeCode and
 * the label, and its code goes to userId, which is the second argument KnowledgeListTask receives.
 * The page and keyword are then reset, the list reloads, a SHARE_QUERY log is sent and the popup
 * closes.
 */
package com.zentaria.istudy;

import android.view.View;
import android.widget.AdapterView;

import com.zentaria.istudy.adapter.TypeItem;
import com.zentaria.istudy.task.KnowledgeListTask;
import com.zentaria.istudy.task.QueryLogTask;

final class ShareCategoryItemClickListener implements AdapterView.OnItemClickListener {

	final KnowledgeShare shareActivity;

	ShareCategoryItemClickListener(KnowledgeShare shareActivity) {
		this.shareActivity = shareActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		shareActivity.typeCode = ((TypeItem) parent
				.getItemAtPosition(position)).getName();
		shareActivity.userId = ((TypeItem) parent.getItemAtPosition(position))
				.getCode();
		shareActivity.typeShowText.setText(shareActivity.typeCode);
		// Resetting pageNum to 1 makes later page increments count from the new category's first
		// page.
		shareActivity.pageNum = 1;
		shareActivity.keyword = "";
		new KnowledgeListTask(shareActivity, shareActivity.userId,
				shareActivity.keyword, shareActivity.pageNum,
				shareActivity.pageSize).execute();

		shareActivity.searchTask = new QueryLogTask(shareActivity,
				shareActivity.empNo, shareActivity.typeCode,
				shareActivity.keyword, "SHARE_QUERY");
		shareActivity.searchTask.execute();
		shareActivity.typePopup.dismiss();
	}

}

/*
 * Clears the knowledge share category filter. The label gets the "all" string, userId and keyword
 * are emptied, typeCode becomes 全部 and pageNum becomes 1. The list is then reloaded, a SHARE_QUERY
 * log is sent and the category popup closes.
 */
package com.zentaria.istudy;

import android.view.View;

import com.zentaria.istudy.task.KnowledgeListTask;
import com.zentaria.istudy.task.QueryLogTask;

final class ShareAllCategoryClickListener implements View.OnClickListener {

	final KnowledgeShare shareActivity;

	ShareAllCategoryClickListener(KnowledgeShare shareActivity) {
		this.shareActivity = shareActivity;
	}

	@Override
	public void onClick(View v) {
		shareActivity.typeShowText.setText(shareActivity
				.getString(R.string.all));
		shareActivity.userId = "";
		shareActivity.typeCode = "全部";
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

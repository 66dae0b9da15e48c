/*
 * Resets pageNum to 1 and reloads the first page with the current userId and keyword, so a later
 * page increment resumes at page 2.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.i;
import com.zentaria.istudy.task.KnowledgeListTask;

final class ShareRefreshListener implements i {

	final KnowledgeShare shareActivity;

	ShareRefreshListener(KnowledgeShare shareActivity) {
		this.shareActivity = shareActivity;
	}

	@Override
	public void a() {
		shareActivity.pageNum = 1;
		shareActivity.shareTask = new KnowledgeListTask(shareActivity,
				shareActivity.userId, shareActivity.keyword,
				shareActivity.pageNum, shareActivity.pageSize);
		shareActivity.shareTask.execute();
	}

}

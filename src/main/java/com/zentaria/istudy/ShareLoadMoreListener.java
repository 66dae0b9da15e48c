/*
 * Adds one to pageNum and fetches that page of knowledge shares with the current userId and
 * keyword, keeping the task in shareTask; for example, pageNum 3 becomes 4.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.f;
import com.zentaria.istudy.task.KnowledgeListTask;

final class ShareLoadMoreListener implements f {

	final KnowledgeShare shareActivity;

	ShareLoadMoreListener(KnowledgeShare shareActivity) {
		this.shareActivity = shareActivity;
	}

	@Override
	public void a() {
		shareActivity.pageNum++;
		shareActivity.shareTask = new KnowledgeListTask(shareActivity,
				shareActivity.userId, shareActivity.keyword,
				shareActivity.pageNum, shareActivity.pageSize);
		shareActivity.shareTask.execute();
	}

}

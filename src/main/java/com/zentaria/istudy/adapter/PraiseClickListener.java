/*
 * Handles a praise tap on a post. It records the ID in DiscussAdapter3.lastPraisedId and starts a
 * ForumActionTask, kept on the adapter, with baseUrl, the post ID and the code 46. It also starts
 * a tracking log task tagged "TEAC_ANS_PRAISE", with the current time as both start and end.
 */
package com.zentaria.istudy.adapter;

import android.view.View;

import com.zentaria.istudy.task.ForumActionTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;

final class PraiseClickListener implements View.OnClickListener {
	
	private final String itemId;
	final DiscussAdapter3 adapter;
	
	PraiseClickListener(DiscussAdapter3 adapter, String itemId) {
		this.adapter = adapter;
		this.itemId = itemId;
	}
	
	@Override
	public void onClick(View arg0) {
		DiscussAdapter3.lastPraisedId = itemId;
		adapter.praiseTask = new ForumActionTask(adapter.context, adapter.baseUrl, itemId, 46);
		adapter.praiseTask.execute();
		new TrackLogTask(adapter.context, adapter.settings.getUserIdLogin(adapter.context), "互动--讲师专区--讲师答疑区",
				itemId, "TEAC_ANS_PRAISE", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime()).execute();
	}
}

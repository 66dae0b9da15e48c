/*
 * On click, marks the topic as DiscussAdapter2.lastClickedId, then starts a ForumActionTask with
 * action code 46 for the adapter's user and topic, keeping it in praiseTask. It also starts a
 * TrackLogTask that records a PRAISE event.
 */
package com.zentaria.istudy.adapter;

import android.view.View;

import com.zentaria.istudy.task.ForumActionTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.UserPreferences;

final class DiscussPraiseListener implements View.OnClickListener {
	final DiscussAdapter2 adapter;
	private final String itemId;

	DiscussPraiseListener(DiscussAdapter2 adapter, String itemId) {
		this.adapter = adapter;
		this.itemId =  itemId;
	}

	public final void onClick(View v) {
		DiscussAdapter2.lastClickedId = this.itemId;
		this.adapter.praiseTask = new ForumActionTask(this.adapter.context,
				this.adapter.userId, this.itemId, 46);
		this.adapter.praiseTask.execute(new Void[0]);

		// The log uses the login user id even when the adapter's userId is an employee number, and
		// passes the current time for both time arguments.
		new TrackLogTask(this.adapter.context,
				UserPreferences.getUserIdLogin(this.adapter.context),
				"互动--讨论专区", this.itemId, "PRAISE", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime())
				.execute(new Void[0]);
	}
}

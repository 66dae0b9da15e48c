/*
 * Each click starts a new TipTask with the adapter's context, this row's topic id and the
 * adapter's current user id.
 */
package com.zentaria.istudy.adapter;

import android.view.View;

import com.zentaria.istudy.task.TipTask;

final class DiscussReportListener implements View.OnClickListener {
	final DiscussAdapter2 adapter;
	private final String itemId;
	DiscussReportListener(DiscussAdapter2 adapter, String itemId){
		this.adapter = adapter;
		this.itemId =  itemId;
	}

	public final void onClick(View view) {
		new TipTask(this.adapter.context, this.itemId, this.adapter.userId)
				.execute(new Void[0]);
	}
}

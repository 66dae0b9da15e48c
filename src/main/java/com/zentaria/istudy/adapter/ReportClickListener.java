/*
 * Starts a TipTask for the tapped post, passing its ID and the adapter's baseUrl; a new task is
 * built per tap.
 */
package com.zentaria.istudy.adapter;

import android.view.View;

import com.zentaria.istudy.task.TipTask;

final class ReportClickListener implements View.OnClickListener {

	private final String itemId;
	final DiscussAdapter3 adapter;
	
	ReportClickListener(DiscussAdapter3 adapter, String itemId) {
		this.adapter = adapter;
		this.itemId = itemId;
	}

	@Override
	public void onClick(View v) {
		new TipTask(adapter.context, itemId, adapter.baseUrl).execute();
	}

}

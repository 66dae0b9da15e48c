/*
 * Starts a TipTask for a tapped teacher post, with its ID and the TeacherAdapter's baseUrl; a new
 * task is built per tap.
 */
package com.zentaria.istudy.adapter;

import android.view.View;

import com.zentaria.istudy.task.TipTask;

final class TeacherReportClickListener implements View.OnClickListener {

	private final String itemId;
	final TeacherAdapter adapter;
	
	TeacherReportClickListener(TeacherAdapter adapter, String itemId) {
		this.adapter = adapter;
		this.itemId = itemId;
	}

	@Override
	public void onClick(View v) {
		new TipTask(adapter.context, itemId, adapter.baseUrl).execute();
	}

}

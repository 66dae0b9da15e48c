/*
 * Opens OnlineExamList for the tapped category and logs the visit with QueryLogTask under
 * ONL_EXAM_CENTER.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zentaria.istudy.model.CourseSearchItem;
import com.zentaria.istudy.task.QueryLogTask;

final class OnLineExamSecondItemClick implements AdapterView.OnItemClickListener {
	final OnLineExamSecond second;

	OnLineExamSecondItemClick(OnLineExamSecond second) {
		this.second = second;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// position indexes second.items directly, so the adapter must show items in the same order
		// with no extra rows.
		CourseSearchItem item = (CourseSearchItem) second.items.get(position);
		Intent intent = new Intent(second, OnlineExamList.class);
		intent.putExtra("title", item.getTitle());
		intent.putExtra("type", item.getTypeId());
		// operate "id" makes the exam list query by the type id passed here.
		intent.putExtra("operate", "id");
		second.startActivity(intent);
		second.loadTask = new QueryLogTask(second, second.userId, item
				.getTypeId(), "", "ONL_EXAM_CENTER");
		second.loadTask.execute();
	}
}

/*
 * Handles taps in one OnlineExamMain category list. A listener built with type "其它" opens
 * OnlineExamList with operate "other" and an empty title and type. Any other type opens
 * OnLineExamSecond for the tapped item and logs it with QueryLogTask under ONL_EXAM_CENTERQUERY.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zentaria.istudy.model.CourseSearchItem;
import com.zentaria.istudy.task.QueryLogTask;

import java.util.ArrayList;

final class OnlineExamMainItemClick implements AdapterView.OnItemClickListener {
	final OnlineExamMain main;
	private final String type;
	private final ArrayList items;

	OnlineExamMainItemClick(OnlineExamMain main, String type,
			ArrayList items) {
		this.main = main;
		this.type = type;
		this.items = items;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The type is fixed per listener, so every row of the "其它" list opens the same view and
		// position is not read.
		if (type.equals("其它")) {
			Intent intent = new Intent(main, OnlineExamList.class);
			intent.putExtra("title", "");
			intent.putExtra("type", "");
			intent.putExtra("operate", "other");
			main.startActivity(intent);
		} else {
			// position indexes the items list given to the constructor, which has to be the list
			// the adapter shows.
			CourseSearchItem item = (CourseSearchItem) items.get(position);
			Intent intent = new Intent(main,
					OnLineExamSecond.class);
			intent.putExtra("type", item.getTypeId());
			intent.putExtra("title", item.getTitle());
			main.startActivity(intent);
			main.queryTask = new QueryLogTask(main, main.userId,
					item.getTypeId(), "", "ONL_EXAM_CENTERQUERY");
			main.queryTask.execute();
		}
	}
}

/*
 * Opens SearchCourseResult for the tapped course type and logs the lookup. The item at the tapped
 * index in courseTypes supplies the title and type id, the intent's operate extra is "id", and a
 * STUDYSEARCH QueryLogTask records the type id.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zentaria.istudy.model.CourseSearchItem;
import com.zentaria.istudy.task.QueryLogTask;

final class SearchCourseItemClickListener implements AdapterView.OnItemClickListener {

	final HomeStudySearchTwoActivity searchTwoActivity;

	SearchCourseItemClickListener(
			HomeStudySearchTwoActivity homeStudySearchTwoActivity) {
		this.searchTwoActivity = homeStudySearchTwoActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes courseTypes directly, so that list must stay in the same order as
		// the list the view displays.
		CourseSearchItem item = ((CourseSearchItem) searchTwoActivity.courseTypes
				.get(position));
		Intent intent = new Intent(searchTwoActivity, SearchCourseResult.class);
		intent.putExtra("title", item.getTitle()); // 二级菜单标题
		intent.putExtra("type", item.getTypeId()); // 二级菜单ID
		intent.putExtra("operate", "id");
		searchTwoActivity.startActivity(intent);

		searchTwoActivity.searchTask = new QueryLogTask(searchTwoActivity,
				searchTwoActivity.userAccount, item.getTypeId(), "", "STUDYSEARCH");
		searchTwoActivity.searchTask.execute();
	}

}

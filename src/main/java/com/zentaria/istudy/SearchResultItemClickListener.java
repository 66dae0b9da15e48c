/*
 * Opens HomeStudySearchTwoActivity for the tapped result. The item's type id and title are saved
 * on the search activity and passed as extras together with the constructor's remark. An Enter
 * track event then records the type id.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zentaria.istudy.model.CourseSearchItem;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;

import java.util.ArrayList;

final class SearchResultItemClickListener implements AdapterView.OnItemClickListener {

	final HomeStudySearchActivity searchActivity;
	/**
	 * Positions are looked up in this list, so it must hold the same items, in the same order, as
	 * the adapter that produced the tap.
	 */
	private final ArrayList results;
	private final String remark;

	SearchResultItemClickListener(HomeStudySearchActivity searchActivity,
			ArrayList results, String remark) {
		this.searchActivity = searchActivity;
		this.results = results;
		this.remark = remark;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CourseSearchItem item = ((CourseSearchItem) results.get(position));

		// 获取title和id
		searchActivity.typeCode = item.getTypeId();
		searchActivity.title = item.getTitle();

		Intent intent = new Intent(searchActivity,
				HomeStudySearchTwoActivity.class);
		intent.putExtra("title", searchActivity.title);
		intent.putExtra("type", searchActivity.typeCode);
		intent.putExtra("remark", remark);
		searchActivity.startActivity(intent);

		// The time is read once and passed as both timestamps, so the two values are equal.
		String trackTime = DeviceInfo.getCurrentTime();
		searchActivity.backTask = new TrackLogTask(searchActivity,
				searchActivity.userAccount, "学习--搜索--子搜索",
				searchActivity.typeCode, "Enter", trackTime, trackTime);
		searchActivity.backTask.execute();
	}

}

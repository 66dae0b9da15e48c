/*
 * Handles a tap on a study row's comment area. It packs the course's fields into one string, with
 * each field after the first introduced by a "♀,Name♀=" marker. It passes that string and request
 * code 1888 to the hosting context, which must implement RefreshCallback or the cast fails.
 */
package com.zentaria.istudy.adapter;

import android.view.View;

import com.zentaria.istudy.model.CourseItem2;
import com.zentaria.istudy.utilities.RefreshCallback;

final class ShareClickListener implements View.OnClickListener {
	private final CourseItem2 course;
	final StudyListAdapter adapter;

	ShareClickListener(StudyListAdapter adapter, CourseItem2 course) {
		this.adapter = adapter;
		this.course = course;
	}

	@Override
	public final void onClick(View v) {
		// The course id appears twice, as the leading value and as VideoId. For id "7", picture
		// "p" and URL "v", the string begins "7♀,VideoId♀=7♀,PictureUrl♀=p♀,VideoUrl♀=v".
		String string = this.course.getCourseId() + "♀,VideoId♀=" + this.course.getCourseId()
				+ "♀,PictureUrl♀=" + this.course.getPictureUrl() + "♀,VideoUrl♀="
				+ this.course.getVideoUrl() + "♀,VideoContent♀=" + this.course.getContent()
				+ "♀,VideoTitle♀=" + this.course.getTitle() + "♀,ifQuestion♀="
				+ this.course.getIfQuestion();
		
		((RefreshCallback)this.adapter.context).refreshForResult(string, 1888);
	}
}

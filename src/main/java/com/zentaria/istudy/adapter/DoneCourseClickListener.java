/*
 * Opens BlogVideoPlay for one completed course when its play button is tapped. It passes Type
 * "myCourse" along with the course's url, its id under the key "blogId", and its title as extras,
 * starting the activity from the adapter's context.
 */
package com.zentaria.istudy.adapter;

import android.content.Intent;
import android.view.View;

import com.zentaria.istudy.BlogVideoPlay;
import com.zentaria.istudy.model.CompletedCourse;

final class DoneCourseClickListener implements View.OnClickListener{
	private final CompletedCourse course;
	final DoneCourseAdapter owner;

	DoneCourseClickListener(DoneCourseAdapter adapter, CompletedCourse course){
		this.owner = adapter;
		this.course = course;
	}

	@Override
	public void onClick(View v) {
		Intent intent=new Intent(owner.context,BlogVideoPlay.class);
		intent.putExtra("Type", "myCourse");
		intent.putExtra("url", course.getUrl());
		intent.putExtra("blogId", course.getCourseId());
		intent.putExtra("Title", course.getTitle());
		owner.context.startActivity(intent);
			
	}

}

/*
 * On a long press of a completed course, records it as selected in both the adapter and
 * selectedPosition, redraws the list and asks for delete confirmation.
 */
package com.zentaria.istudy;

import android.view.View;
import android.widget.AdapterView;

import com.zentaria.istudy.model.CompletedCourse;

final class PersonCourseMainItemLongClick implements AdapterView.OnItemLongClickListener {
	final PersonCourseMain main;

	PersonCourseMainItemLongClick(PersonCourseMain main) {
		this.main = main;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (id != -1) {
			CompletedCourse completed = (CompletedCourse) main.doneCourses
					.get((int) id);
			main.doneAdapter.setSelectedPosition((int) id);
			main.selectedPosition = (int) id;
			main.doneAdapter.notifyDataSetChanged();
			main.confirmDelete(completed.getCourseId());
		}
		// Returning true consumes the long press even for id -1, so no normal click follows it.
		return true;
	}
}

/*
 * When the dialog button is pressed, resets the done-courses adapter's selected position to -1 and
 * redraws the list, undoing the selection set on long press.
 */
package com.zentaria.istudy;

import android.content.DialogInterface;

final class PersonCourseDialogClick implements DialogInterface.OnClickListener {
	final PersonCourseMain main;

	PersonCourseDialogClick(PersonCourseMain main) {
		this.main = main;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		main.doneAdapter.setSelectedPosition(-1);
		main.doneAdapter.notifyDataSetChanged();
	}
}

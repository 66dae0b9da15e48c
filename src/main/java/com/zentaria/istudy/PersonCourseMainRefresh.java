/*
 * Resets the pageIndex shared with the undone list to 1 and reloads done courses.
 */
package com.zentaria.istudy;

final class PersonCourseMainRefresh implements com.ralnetia.pulltorefreshlistview.i {
	final PersonCourseMain main;

	PersonCourseMainRefresh(PersonCourseMain main) {
		this.main = main;
	}

	@Override
	public final void a() {
		main.pageIndex = 1;
		main.loadDoneCourses(true);
	}
}

/*
 * Resets the pageIndex shared with the done list to 1 and reloads undone courses.
 */
package com.zentaria.istudy;

final class PersonCourseMainRefreshAlt implements com.ralnetia.pulltorefreshlistview.i {
	final PersonCourseMain main;

	PersonCourseMainRefreshAlt(PersonCourseMain main) {
		this.main = main;
	}

	@Override
	public void a() {
		main.pageIndex = 1;
		main.loadUndoneCourses(true);
	}
}

/*
 * Advances pageIndex by one and reloads the undone-course list with true, so page 1 leads to page
 * 2.
 */
package com.zentaria.istudy;

final class PersonCourseMainPageLoadMoreAlt implements com.ralnetia.pulltorefreshlistview.f {
	final PersonCourseMain main;

	PersonCourseMainPageLoadMoreAlt(PersonCourseMain main) {
		this.main = main;
	}

	@Override
	public final void a() {
		main.pageIndex++;
		main.loadUndoneCourses(true);
	}
}

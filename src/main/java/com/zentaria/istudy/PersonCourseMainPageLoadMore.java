/*
 * Advances pageIndex by one and reloads the done-course list with true, so page 1 leads to page 2.
 */
package com.zentaria.istudy;

final class PersonCourseMainPageLoadMore implements com.ralnetia.pulltorefreshlistview.f {
	final PersonCourseMain main;

	PersonCourseMainPageLoadMore(PersonCourseMain main) {
		this.main = main;
	}

	@Override
	public final void a() {
		main.pageIndex++;
		main.loadDoneCourses(true);
	}
}

/*
 * Turns the wrapped Calendar's year into a label such as "2015年"; later changes to that Calendar
 * show in the label.
 */
package com.zentaria.istudy.utilities;

import java.util.Calendar;

/**
 * 日历日期的文字
 */
public final class WeekCalendar {
	private final Calendar calendar;

	public WeekCalendar(Calendar calendar) {
		this.calendar = calendar;
	}

	/**
	 * @return 年份文字, 如"2015年"
	 */
	public String getYearLabel() {
		return calendar.get(Calendar.YEAR) + "年";
	}
}

/*
 * Keeps one calendar course's four values as strings fixed at construction and read back through
 * getters.
 */
package com.zentaria.istudy.model;

/**
 * A course of the calendar page, as its script hands it over: status, course number, remind type
 * and the four-line content (name, teacher, room, hh:mm~hh:mm).
 */
public final class CourseItem4 {
	private String status;
	private String courseNo;
	private String remindType;
	/**
	 * The content is stored as one string and nothing here splits its lines, so a caller wanting
	 * the teacher or the time must split it itself.
	 */
	private String content;

	public CourseItem4(String status, String courseNo, String remindType, String content) {
		this.status = status;
		this.courseNo = courseNo;
		this.remindType = remindType;
		this.content = content;
	}

	public final String getStatus() {
		return status;
	}

	public final String getCourseNo() {
		return courseNo;
	}

	public final String getRemindType() {
		return remindType;
	}

	public final String getContent() {
		return content;
	}
}

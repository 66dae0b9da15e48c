/*
 * Holds one face-to-face course as strings set by the constructor. Every field is read-only except
 * the state, which setState can replace so the enrol state can change without building a new
 * instance.
 */
package com.zentaria.istudy.model;

/**
 * A face-to-face course of CourseManage. ISCOMMIT is the enrol state ("0", "1", "2").
 */
public final class CourseInfo {
	private String imageUrl;
	private String name;
	private String courseId;
	private String teacher;
	private String date;
	private String time;
	private String place;
	private String type;
	/**
	 * The button label and button time are kept as given text; nothing here derives them from the
	 * state.
	 */
	private String buttonName;
	private String comment;
	/**
	 * The only mutable field; it starts as the constructor's value and setState overwrites it, so
	 * readers always see the last value set.
	 */
	private String state;
	private String buttonTime;
	private String condition;

	/**
	 * Fourteen String parameters in a fixed order; a swapped pair still compiles, so callers must
	 * follow this order exactly.
	 */
	public CourseInfo(String imageUrl, String name, String courseId, String introduction,
			String teacher, String date, String time, String place, String type, String buttonName,
			String comment, String state, String buttonTime, String condition) {
		this.imageUrl = imageUrl;
		this.name = name;
		this.courseId = courseId;
		this.teacher = teacher;
		this.date = date;
		this.time = time;
		this.place = place;
		this.type = type;
		this.buttonName = buttonName;
		this.comment = comment;
		this.state = state;
		this.buttonTime = buttonTime;
		this.condition = condition;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final String getName() {
		return name;
	}

	public final String getCourseId() {
		return courseId;
	}

	public final String getTeacher() {
		return teacher;
	}

	public final String getDate() {
		return date;
	}

	public final String getTime() {
		return time;
	}

	public final String getPlace() {
		return place;
	}

	public final String getType() {
		return type;
	}

	public final String getButtonName() {
		return buttonName;
	}

	public final String getComment() {
		return comment;
	}

	public final String getState() {
		return state;
	}

	public final String getButtonTime() {
		return buttonTime;
	}

	public final String getCondition() {
		return condition;
	}

	public final void setState(String state) {
		this.state = state;
	}
}

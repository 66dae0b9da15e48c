/*
 * Stores one course still to be completed as eight strings fixed in the constructor; getters
 * return them unchanged and there are no setters.
 */
package com.zentaria.istudy.model;

/**
 * A course still to be completed (selectUnCompletedCourse).
 */
public final class CourseItem3 {
	private String courseId;
	private String title;
	private String courseType;
	private String url;
	/**
	 * Kept as the raw flag text; nothing here tests it.
	 */
	private String ifQuestion;
	private String imageUrl;
	private String num;
	private String category;

	/**
	 * All eight parameters are Strings, so the compiler cannot catch a swapped pair; callers must
	 * pass them in this order.
	 */
	public CourseItem3(String courseId, String title, String courseType, String url,
			String ifQuestion, String imageUrl, String num, String category) {
		this.courseId = courseId;
		this.title = title;
		this.courseType = courseType;
		this.url = url;
		this.ifQuestion = ifQuestion;
		this.imageUrl = imageUrl;
		this.num = num;
		this.category = category;
	}

	public final String getCourseId() {
		return courseId;
	}

	public final String getTitle() {
		return title;
	}

	public final String getCourseType() {
		return courseType;
	}

	public final String getUrl() {
		return url;
	}

	public final String getIfQuestion() {
		return ifQuestion;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final String getNum() {
		return num;
	}

	public final String getCategory() {
		return category;
	}
}

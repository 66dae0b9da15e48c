/*
 * Holds one completed course as eight strings set once in the constructor and returned unchanged
 * by its getters.
 */
package com.zentaria.istudy.model;

/**
 * A completed course (CompletedCourseInfo). TYPE is the status ("A", "1", "2"), CTYPE the course type.
 */
public final class CompletedCourse {
	private String courseId;
	private String title;
	/**
	 * The raw status code is kept as given; nothing here limits it to particular values, so
	 * callers decide what each code means.
	 */
	private String status;
	private String courseType;
	private String url;
	private String imageUrl;
	private String num;
	private String category;

	/**
	 * All eight parameters are Strings, so argument order is the only guard against mixing fields
	 * such as the course type and the status.
	 */
	public CompletedCourse(String courseId, String title, String status, String courseType,
			String url, String imageUrl, String num, String category) {
		this.courseId = courseId;
		this.title = title;
		this.status = status;
		this.courseType = courseType;
		this.url = url;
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

	public final String getStatus() {
		return status;
	}

	public final String getCourseType() {
		return courseType;
	}

	public final String getUrl() {
		return url;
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

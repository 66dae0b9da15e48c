/*
 * Wraps one course's comment record as eight strings set once in the constructor and read back
 * through getters, with no setters.
 */
package com.zentaria.istudy.model;

/**
 * A course with its comment state, question and teacher answer (GetCourseInfoById).
 */
public final class CommentItem {
	private String courseName;
	/**
	 * The room is held as two separate parts, and nothing here joins them, so a display must
	 * combine the prefix and suffix getters itself.
	 */
	private String roomPrefix;
	private String roomSuffix;
	private String teacher;
	private String courseTime;
	/**
	 * Kept as the raw flag string; nothing here compares or decodes it.
	 */
	private String commentFlag;
	private String question;
	private String teacherAnswer;

	public CommentItem(String courseName, String roomPrefix, String roomSuffix, String teacher,
			String courseTime, String commentFlag, String question, String teacherAnswer) {
		this.courseName = courseName;
		this.roomPrefix = roomPrefix;
		this.roomSuffix = roomSuffix;
		this.teacher = teacher;
		this.courseTime = courseTime;
		this.commentFlag = commentFlag;
		this.question = question;
		this.teacherAnswer = teacherAnswer;
	}

	public final String getCourseName() {
		return courseName;
	}

	public final String getRoomPrefix() {
		return roomPrefix;
	}

	public final String getRoomSuffix() {
		return roomSuffix;
	}

	public final String getTeacher() {
		return teacher;
	}

	public final String getCourseTime() {
		return courseTime;
	}

	public final String getCommentFlag() {
		return commentFlag;
	}

	public final String getQuestion() {
		return question;
	}

	public final String getTeacherAnswer() {
		return teacherAnswer;
	}
}

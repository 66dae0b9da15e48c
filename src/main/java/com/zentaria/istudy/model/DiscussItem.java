/*
 * Serves two views of a question through two constructors that share id, title, user name, image
 * and time. The teacher form fills the answer state and target, the student form fills the comment
 * and support counts, and the other pair stays null until one of the four setters fills it, so its
 * getters return null until then.
 */
package com.zentaria.istudy.model;

/**
 * A question to the teachers (TeacherAnswer). The teacher view has ISREPLAY and TEACHER_CODE;
 * the student view has ASSESSSUM and TOPSUM, and its last argument only selects that constructor.
 */
public final class DiscussItem {
	private String id;
	private String title;
	private String userName;
	private String userImage;
	private String time;
	private String answerState;
	private String answerTarget;
	private String commentCount;
	private String supportCount;

	/**
	 * Teacher form: commentCount and supportCount start null here.
	 */
	public DiscussItem(String id, String title, String creator, String userName, String userImage,
			String time, String answerState, String answerTarget) {
		this.id = id;
		this.title = title;
		this.userName = userName;
		this.userImage = userImage;
		this.time = time;
		this.answerState = answerState;
		this.answerTarget = answerTarget;
	}

	/**
	 * The trailing byte gives this form a signature distinct from the eight-String one; without it
	 * both constructors would take eight Strings and would not compile together.
	 */
	public DiscussItem(String id, String title, String creator, String userName, String userImage,
			String time, String commentCount, String supportCount, byte marker) {
		this.id = id;
		this.title = title;
		this.userName = userName;
		this.userImage = userImage;
		this.time = time;
		this.commentCount = commentCount;
		this.supportCount = supportCount;
	}

	public final String getId() {
		return id;
	}

	public final String getTitle() {
		return title;
	}

	public final String getUserName() {
		return userName;
	}

	public final String getUserImage() {
		return userImage;
	}

	public final String getTime() {
		return time;
	}

	public final String getAnswerState() {
		return answerState;
	}

	public final String getAnswerTarget() {
		return answerTarget;
	}

	public final String getCommentCount() {
		return commentCount;
	}

	public final String getSupportCount() {
		return supportCount;
	}

	public final void setAnswerState(String answerState) {
		this.answerState = answerState;
	}

	public final void setAnswerTarget(String answerTarget) {
		this.answerTarget = answerTarget;
	}

	public final void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public final void setSupportCount(String supportCount) {
		this.supportCount = supportCount;
	}
}

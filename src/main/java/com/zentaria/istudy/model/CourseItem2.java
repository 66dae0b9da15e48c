/*
 * Holds one online course as thirteen strings. The full constructor sets them all, the no-argument
 * constructor leaves every field null, and only the count can change afterwards, through setCount.
 */
package com.zentaria.istudy.model;

/**
 * An online course of CourseManage, SelectCourseById or SelectCourseByKey.
 */
public final class CourseItem2 {
	private String title;
	private String courseId;
	private String content;
	private String category;
	private String authorName;
	/**
	 * The single mutable field; setCount replaces it, so a reader sees the last value set rather
	 * than the one from construction.
	 */
	private String count;
	private String time;
	private String playTime;
	private String pictureUrl;
	private String type;
	private String videoUrl;
	private String downloadable;
	private String ifQuestion;

	/**
	 * Every parameter is a String passed by position, so a swap such as the picture and video
	 * addresses still compiles; callers must keep this order.
	 */
	public CourseItem2(String title, String courseId, String content, String category,
			String authorName, String count, String time, String playTime, String pictureUrl,
			String type, String videoUrl, String downloadable, String ifQuestion, String getType) {
		this.title = title;
		this.courseId = courseId;
		this.content = content;
		this.category = category;
		this.authorName = authorName;
		this.count = count;
		this.time = time;
		this.playTime = playTime;
		this.pictureUrl = pictureUrl;
		this.type = type;
		this.videoUrl = videoUrl;
		this.downloadable = downloadable;
		this.ifQuestion = ifQuestion;
	}

	/**
	 * Every getter returns null on an instance made this way until the count is set, and no other
	 * field can be filled later.
	 */
	public CourseItem2() {
	}

	public final String getTitle() {
		return title;
	}

	public final String getCourseId() {
		return courseId;
	}

	public final String getContent() {
		return content;
	}

	public final String getCategory() {
		return category;
	}

	public final String getAuthorName() {
		return authorName;
	}

	public final String getCount() {
		return count;
	}

	public final String getTime() {
		return time;
	}

	public final String getPlayTime() {
		return playTime;
	}

	public final String getPictureUrl() {
		return pictureUrl;
	}

	public final String getType() {
		return type;
	}

	public final String getVideoUrl() {
		return videoUrl;
	}

	public final String getDownloadable() {
		return downloadable;
	}

	public final String getIfQuestion() {
		return ifQuestion;
	}

	public final void setCount(String count) {
		this.count = count;
	}
}

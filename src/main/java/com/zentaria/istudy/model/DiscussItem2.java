/*
 * Holds one forum post as strings set by the constructor; only the comment and support counts can
 * change afterwards, through their setters.
 */
package com.zentaria.istudy.model;

/**
 * A forum post (SelectForumInfo): the name is EMPNAME and the image EMPPHOTO.
 */
public final class DiscussItem2 {
	private String id;
	private String title;
	private String userName;
	private String userImage;
	private String time;
	private String commentCount;
	/**
	 * The two counts are the only mutable fields; a setter replaces the text outright, so a caller
	 * raising a count from "4" must parse it, add one and pass "5".
	 */
	private String supportCount;

	/**
	 * Nine String parameters in a fixed order; a swapped pair still compiles.
	 */
	public DiscussItem2(String id, String title, String area, String creator, String userName,
			String userImage, String time, String commentCount, String supportCount) {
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

	public final String getCommentCount() {
		return commentCount;
	}

	public final String getSupportCount() {
		return supportCount;
	}

	public final void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public final void setSupportCount(String supportCount) {
		this.supportCount = supportCount;
	}
}

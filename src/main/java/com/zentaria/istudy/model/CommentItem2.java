/*
 * Holds one article comment and the total comment count as five strings fixed at construction.
 */
package com.zentaria.istudy.model;

/**
 * A comment on a technology article (TechComment). COUNTNUM is the total comment count.
 */
public final class CommentItem2 {
	private String photoUrl;
	private String userName;
	private String date;
	private String content;
	/**
	 * Stored as text as received, so a caller that adds to it must parse it first.
	 */
	private String commentCount;

	/**
	 * The String parameters are matched by position only, so callers must keep this order to avoid
	 * silently swapped fields.
	 */
	public CommentItem2(String photoUrl, String userName, String date, String content,
			String commentCount, int type) {
		this.photoUrl = photoUrl;
		this.userName = userName;
		this.date = date;
		this.content = content;
		this.commentCount = commentCount;
	}

	public final String getPhotoUrl() {
		return photoUrl;
	}

	public final String getUserName() {
		return userName;
	}

	public final String getDate() {
		return date;
	}

	public final String getContent() {
		return content;
	}

	public final String getCommentCount() {
		return commentCount;
	}
}

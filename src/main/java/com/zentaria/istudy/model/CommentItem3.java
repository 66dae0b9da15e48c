/*
 * Holds one video comment as five strings set in the constructor and read through getters only.
 */
package com.zentaria.istudy.model;

/**
 * A comment on a video (VideoCommentList). COUNTNUM is the total comment count.
 */
public final class CommentItem3 {
	private String content;
	private String creator;
	private String createDate;
	/**
	 * Text, not a number; convert it before doing any arithmetic.
	 */
	private String commentCount;
	private String imageUrl;

	/**
	 * Seven String parameters in a fixed order; a swapped pair still compiles, so callers must
	 * follow this order exactly.
	 */
	public CommentItem3(String code, String content, String creator, String createDate,
			String videoCode, String commentCount, String imageUrl) {
		this.content = content;
		this.creator = creator;
		this.createDate = createDate;
		this.commentCount = commentCount;
		this.imageUrl = imageUrl;
	}

	public final String getContent() {
		return content;
	}

	public final String getCreator() {
		return creator;
	}

	public final String getCreateDate() {
		return createDate;
	}

	public final String getCommentCount() {
		return commentCount;
	}

	public final String getImageUrl() {
		return imageUrl;
	}
}

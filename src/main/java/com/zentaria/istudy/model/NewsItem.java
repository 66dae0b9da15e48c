/*
 * Holds one article as strings set by the constructor; only the comment count can change
 * afterwards, through setCommentCount.
 */
package com.zentaria.istudy.model;

/**
 * A technology article of TechInfo.
 */
public final class NewsItem {
	private String id;
	private String title;
	private String imageUrl;
	private String time;
	/**
	 * Both counts are text. The support count is fixed once built, while the comment count can be
	 * replaced, for example "3" with "4"; the setter does no arithmetic, so the caller works out
	 * the new value.
	 */
	private String supportCount;
	private String commentCount;

	public NewsItem(String id, String title, String imageUrl, String time, String supportCount,
			String commentCount, String supportFlag) {
		this.id = id;
		this.title = title;
		this.imageUrl = imageUrl;
		this.time = time;
		this.supportCount = supportCount;
		this.commentCount = commentCount;
	}

	public final String getId() {
		return id;
	}

	public final String getTitle() {
		return title;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final String getTime() {
		return time;
	}

	public final String getSupportCount() {
		return supportCount;
	}

	public final String getCommentCount() {
		return commentCount;
	}

	public final void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}
}

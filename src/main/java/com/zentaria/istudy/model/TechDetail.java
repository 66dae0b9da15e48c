/*
 * Holds one technology article for a detail screen as strings: title, body, picture, hours, like
 * count, comment count and like flag. The values are set by the constructor and read through
 * getters; counts stay text, so any arithmetic on them needs parsing first.
 */
package com.zentaria.istudy.model;

/**
 * A technology article in detail (TechDetial).
 */
public final class TechDetail {
	private String title;
	private String info;
	private String imageUrl;
	private String hours;
	private String supportCount;
	private String commentCount;
	/**
	 * A string marker rather than a boolean; whatever decides the like button's state compares it
	 * to the server's value.
	 */
	private String supportFlag;

	public TechDetail(String id, String title, String info, String imageUrl, String hours,
			String supportCount, String commentCount, String supportFlag) {
		this.title = title;
		this.info = info;
		this.imageUrl = imageUrl;
		this.hours = hours;
		this.supportCount = supportCount;
		this.commentCount = commentCount;
		this.supportFlag = supportFlag;
	}

	public final String getTitle() {
		return title;
	}

	public final String getInfo() {
		return info;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final String getHours() {
		return hours;
	}

	public final String getSupportCount() {
		return supportCount;
	}

	public final String getCommentCount() {
		return commentCount;
	}

	public final String getSupportFlag() {
		return supportFlag;
	}
}

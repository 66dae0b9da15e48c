/*
 * Holds one exam result as strings for display: picture URL, title, score text, date text and
 * flag. The constructor sets them once and the getters return them unchanged, with no parsing or
 * checks.
 */
package com.zentaria.istudy.model;

/**
 * An exam result (SelectMyOnlineScore): picture, title, TITLEID, score, date and FLAG.
 */
public final class OnlineScore {
	private String imageUrl;
	private String title;
	private String result;
	private String time;
	private String flag;

	public OnlineScore(String imageUrl, String title, String titleId, String result, String time,
			String flag) {
		this.imageUrl = imageUrl;
		this.title = title;
		this.result = result;
		this.time = time;
		this.flag = flag;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final String getTitle() {
		return title;
	}

	public final String getResult() {
		return result;
	}

	public final String getTime() {
		return time;
	}

	public final String getFlag() {
		return flag;
	}
}

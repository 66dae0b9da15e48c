/*
 * Holds one chapter entry as three strings fixed at construction; the getters return them
 * unchanged, and the start offset stays text with no parsing.
 */
package com.zentaria.istudy.model;

/**
 * A chapter: CID, FILE_NAME, CHAPTER, FILE_PATH of SelectPartByBookID, or a chapter heading found in a
 * local text with its start offset.
 */
public final class BookPart {
	private String title;
	/**
	 * Kept as text, not a number, so a caller that seeks to this offset must convert it first.
	 */
	private String startAt;
	private String url;

	public BookPart(String id, String title, String startAt, String url) {
		this.title = title;
		this.startAt = startAt;
		this.url = url;
	}

	public final String getTitle() {
		return title;
	}

	public final String getStartAt() {
		return startAt;
	}

	public final String getUrl() {
		return url;
	}
}

/*
 * Holds one diary entry's theme, content, photo list and title as strings fixed in the
 * constructor.
 */
package com.zentaria.istudy.model;

/**
 * A diary entry (SelectDariyDetail): id, theme, content, comma list of photo URLs and the "M/D" title.
 */
public final class DiaryDetail {
	private String theme;
	private String content;
	/**
	 * The photo addresses stay one comma-joined string; nothing here splits them, so "a,b" must be
	 * split by the caller to get two addresses.
	 */
	private String photos;
	private String title;

	public DiaryDetail(String id, String theme, String content, String photos, String title) {
		this.theme = theme;
		this.content = content;
		this.photos = photos;
		this.title = title;
	}

	public final String getTheme() {
		return theme;
	}

	public final String getContent() {
		return content;
	}

	public final String getPhotos() {
		return photos;
	}

	public final String getTitle() {
		return title;
	}
}

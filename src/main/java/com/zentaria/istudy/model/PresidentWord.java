/*
 * Keeps a picture URL and a page count, both as strings, set by the constructor and read through
 * getters.
 */
package com.zentaria.istudy.model;

/**
 * A president's words page set (PresidentWords): URL, TITLE and TOTALCOUNT pages.
 */
public final class PresidentWord {
	private String imageUrl;
	private String pageCount;

	public PresidentWord(String imageUrl, String title, String pageCount) {
		this.imageUrl = imageUrl;
		this.pageCount = pageCount;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final String getPageCount() {
		return pageCount;
	}
}

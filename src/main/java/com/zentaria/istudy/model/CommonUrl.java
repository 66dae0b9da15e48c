/*
 * Holds one link entry as logo, title and address strings fixed at construction; the getters
 * return them unchanged and there are no setters.
 */
package com.zentaria.istudy.model;

/**
 * A common link (CommenUrl): logo IMAGE, URLNAME and the address URLINFO.
 */
public final class CommonUrl {
	private String logo;
	private String title;
	private String url;

	public CommonUrl(String logo, String title, String url) {
		this.logo = logo;
		this.title = title;
		this.url = url;
	}

	public final String getLogo() {
		return logo;
	}

	public final String getTitle() {
		return title;
	}

	public final String getUrl() {
		return url;
	}
}

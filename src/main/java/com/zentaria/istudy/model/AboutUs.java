package com.zentaria.istudy.model;

/**
 * "About us" text: AboutUs TITLE, CONTENT, PHONE.
 */
public final class AboutUs {
	private String title;
	private String content;
	private String phone;

	public AboutUs(String title, String content, String phone) {
		this.title = title;
		this.content = content;
		this.phone = phone;
	}

	public final String getInfoBar() {
		return title;
	}

	public final String getContent() {
		return content;
	}

	public final String getPhone() {
		return phone;
	}
}

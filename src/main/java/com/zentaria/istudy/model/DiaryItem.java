/*
 * Holds one diary list row as five strings fixed at construction and read back through getters.
 */
package com.zentaria.istudy.model;

/**
 * A diary list row (MyDiaryList): id, title, day, first photo URL and month.
 */
public final class DiaryItem {
	private String id;
	private String title;
	/**
	 * Day and month are separate strings; nothing here joins them or checks them as a date.
	 */
	private String day;
	private String imageUrl;
	private String month;

	public DiaryItem(String id, String title, String day, String imageUrl, String month) {
		this.id = id;
		this.title = title;
		this.day = day;
		this.imageUrl = imageUrl;
		this.month = month;
	}

	public final String getId() {
		return id;
	}

	public final String getTitle() {
		return title;
	}

	public final String getDay() {
		return day;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final String getMonth() {
		return month;
	}
}

/*
 * Holds one favourite as strings: id, title, date, picture, the link used to reopen it and a total
 * count. The values are set once and read through getters.
 */
package com.zentaria.istudy.model;

/**
 * A favourite (MyStoreInfo). DESCRIPTION is the link that reopens the item; TOTALNUM the row count.
 */
public final class StoreItem {
	private String id;
	private String title;
	private String date;
	private String imageUrl;
	private String link;
	/**
	 * Per the class comment this is the row count of the whole result, so it carries the same
	 * value on every item of one response rather than anything per item.
	 */
	private String total;

	public StoreItem(String id, String title, String date, String imageUrl, String maxType,
			String link, String total) {
		this.id = id;
		this.title = title;
		this.date = date;
		this.imageUrl = imageUrl;
		this.link = link;
		this.total = total;
	}

	public final String getId() {
		return id;
	}

	public final String getTitle() {
		return title;
	}

	public final String getDate() {
		return date;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final String getLink() {
		return link;
	}

	public final String getTotal() {
		return total;
	}
}

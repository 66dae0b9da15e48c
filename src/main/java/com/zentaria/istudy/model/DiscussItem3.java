/*
 * Holds one forum type's picture, code, name and remarks as four strings set once by the
 * constructor and read back unchanged through getters, with no setters.
 */
package com.zentaria.istudy.model;

/**
 * A forum type (SelectForumTypeInfo): picture, code, name and remarks.
 */
public final class DiscussItem3 {
	private String imageUrl;
	private String id;
	private String title;
	private String content;

	public DiscussItem3(String imageUrl, String id, String title, String content) {
		this.imageUrl = imageUrl;
		this.id = id;
		this.title = title;
		this.content = content;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final String getId() {
		return id;
	}

	public final String getTitle() {
		return title;
	}

	public final String getContent() {
		return content;
	}
}

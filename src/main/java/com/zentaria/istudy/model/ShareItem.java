/*
 * Holds one knowledge-share item as strings: id, title, picture, media path, body, date, type code
 * and name, and file type. Three constructors cover a full record, a record without id, and an
 * empty shell. A reader must be ready for null in any field the chosen constructor skipped.
 */
package com.zentaria.istudy.model;

/**
 * A knowledge share (KnowledgeShare, with ID; ShareDetial, without). FILEPICTURE is the cover,
 * or for pictures a comma list; FILEPATH the video or audio URL.
 */
public final class ShareItem {
	private String id;
	private String title;
	private String imageUrl;
	private String mediaPath;
	private String content;
	private String resourceDate;
	private String typeCode;
	private String typeName;
	private String fileType;

	public ShareItem(String id, String title, String imageUrl, String mediaPath, String content,
			String resourceDate, String typeCode, String typeName, String fileType) {
		this.id = id;
		this.title = title;
		this.imageUrl = imageUrl;
		this.mediaPath = mediaPath;
		this.content = content;
		this.resourceDate = resourceDate;
		this.typeCode = typeCode;
		this.typeName = typeName;
		this.fileType = fileType;
	}

	/**
	 * Identical to the first constructor except that id is never assigned, so getId returns null
	 * for items built this way.
	 */
	public ShareItem(String title, String imageUrl, String mediaPath, String content,
			String resourceDate, String typeCode, String typeName, String fileType) {
		this.title = title;
		this.imageUrl = imageUrl;
		this.mediaPath = mediaPath;
		this.content = content;
		this.resourceDate = resourceDate;
		this.typeCode = typeCode;
		this.typeName = typeName;
		this.fileType = fileType;
	}

	/**
	 * Leaves every field null; every getter returns null until the object is filled some other
	 * way, and this class offers no setters.
	 */
	public ShareItem() {
	}

	public final String getId() {
		return id;
	}

	public final String getTitle() {
		return title;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final String getMediaPath() {
		return mediaPath;
	}

	public final String getContent() {
		return content;
	}

	public final String getResourceDate() {
		return resourceDate;
	}

	public final String getTypeCode() {
		return typeCode;
	}

	public final String getTypeName() {
		return typeName;
	}

	public final String getFileType() {
		return fileType;
	}
}

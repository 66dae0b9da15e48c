package com.zentaria.istudy.model;

/**
 * An e-book of BookList (9 values) or SelectBookDetail (11 values: adds BOOKBRIEF and PICTURENUM).
 */
public final class Book {
	private String id;
	private String name;
	private String author;
	private String type;
	private String cover;
	private String path;
	private String audio;
	private String intro;
	private String pageCount;

	public Book(String id, String name, String author, String type, String cover, String path,
			String date, String audio, String audioLength) {
		this.id = id;
		this.name = name;
		this.author = author;
		this.type = type;
		this.cover = cover;
		this.path = path;
		this.audio = audio;
	}

	public Book(String id, String name, String author, String type, String intro, String cover,
			String path, String date, String audio, String audioLength, String pageCount) {
		this.id = id;
		this.name = name;
		this.author = author;
		this.type = type;
		this.intro = intro;
		this.cover = cover;
		this.path = path;
		this.audio = audio;
		this.pageCount = pageCount;
	}

	public final String getId() {
		return id;
	}

	public final String getName() {
		return name;
	}

	public final String getAuthor() {
		return author;
	}

	public final String getType() {
		return type;
	}

	public final String getIntro() {
		return intro;
	}

	public final String getCover() {
		return cover;
	}

	public final String getPath() {
		return path;
	}

	public final String getAudio() {
		return audio;
	}

	public final String getPageCount() {
		return pageCount;
	}
}

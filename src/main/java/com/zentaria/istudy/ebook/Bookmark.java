package com.zentaria.istudy.ebook;

import java.io.File;

/**
 * 书签: 书中位置及该页首行文字
 */
public final class Bookmark {
	private final String word;
	private final int begin;
	private final String time;
	private final String bookPath;

	public Bookmark(String word, int begin, String time, String bookPath) {
		this.word = word;
		this.begin = begin;
		this.time = time;
		this.bookPath = bookPath;
	}

	/** 书签名(该页首行文字) */
	public String getName() {
		return word;
	}

	/** 书签所在的位置 */
	public int getPosition() {
		return begin;
	}

	/** 添加时间, "yyyy-MM-dd HH:mm ss" */
	public String getTime() {
		return time;
	}

	/** 书的文件路径(书签表中标识书的键) */
	public String getBookId() {
		return bookPath;
	}

	/** 书的文件名 */
	public String getBookName() {
		return new File(bookPath).getName();
	}
}

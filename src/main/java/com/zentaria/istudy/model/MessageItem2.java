/*
 * Holds one system message in detail as three strings fixed by the constructor and read back
 * through getters, with no setters.
 */
package com.zentaria.istudy.model;

/**
 * A system message in detail (SelectSystemMsgDetail): DATAVALUE, CONTENT, CREATEDATE.
 */
public final class MessageItem2 {
	private String info;
	private String content;
	private String date;

	public MessageItem2(String info, String content, String date) {
		this.info = info;
		this.content = content;
		this.date = date;
	}

	public final String getInfo() {
		return info;
	}

	public final String getContent() {
		return content;
	}

	public final String getDate() {
		return date;
	}
}

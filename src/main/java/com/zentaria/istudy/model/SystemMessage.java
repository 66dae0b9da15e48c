/*
 * Holds one system message as strings: title, body, time, id, read flag and type code. The read
 * flag is the only field that can change later. That lets a screen mark a message read in place.
 */
package com.zentaria.istudy.model;

/**
 * A system message (SelectSystemMsg). LOOKFLAG "N" = unread; TYPE is the type code "A".."F".
 */
public final class SystemMessage {
	private String title;
	private String content;
	private String time;
	private String id;
	private String readFlag;
	private String typeCode;

	public SystemMessage(String title, String content, String time, String id, String readFlag,
			String typeCode) {
		this.title = title;
		this.content = content;
		this.time = time;
		this.id = id;
		this.readFlag = readFlag;
		this.typeCode = typeCode;
	}

	public final String getTitle() {
		return title;
	}

	public final String getContent() {
		return content;
	}

	public final String getTime() {
		return time;
	}

	public final String getId() {
		return id;
	}

	public final String getReadFlag() {
		return readFlag;
	}

	public final String getTypeCode() {
		return typeCode;
	}

	/**
	 * Replaces the read flag with whatever string is passed; callers pass the server's marker,
	 * since "N" means unread per the class comment.
	 */
	public final void setRead(String readFlag) {
		this.readFlag = readFlag;
	}
}

package com.zentaria.istudy.model;

/**
 * A pushed message of QueryPushMessage.
 */
public final class PushMessage {
	private String id;
	private String type;
	private String name;
	private String content;

	public PushMessage(String id, String type, String name, String content) {
		this.id = id;
		this.type = type;
		this.name = name;
		this.content = content;
	}
}

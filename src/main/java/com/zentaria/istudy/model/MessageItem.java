/*
 * Holds a letter's sender id, content and send time; both constructors set exactly these three
 * fields, so either form yields the same readable values.
 */
package com.zentaria.istudy.model;

/**
 * A private letter of ReadMsg: sender, receiver, INFO and CREATEDATE. The brief form has no
 * employee numbers; its sender is ACTIVOR.
 */
public final class MessageItem {
	private String senderId;
	private String content;
	private String sendTime;

	public MessageItem(String senderId, String sender, String receiverId, String receiver,
			String content, String sendTime) {
		this.senderId = senderId;
		this.content = content;
		this.sendTime = sendTime;
	}

	/**
	 * Four-String form; its first argument fills senderId just as in the six-String form.
	 */
	public MessageItem(String senderId, String receiver, String content, String sendTime) {
		this.senderId = senderId;
		this.content = content;
		this.sendTime = sendTime;
	}

	public final String getSenderId() {
		return senderId;
	}

	public final String getContent() {
		return content;
	}

	public final String getSendTime() {
		return sendTime;
	}
}

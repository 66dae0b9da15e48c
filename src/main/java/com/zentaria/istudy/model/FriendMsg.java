/*
 * Holds one conversation entry as eight strings fixed by the constructor; there are no setters, so
 * a changed unread count needs a new instance.
 */
package com.zentaria.istudy.model;

/**
 * A private-letter conversation (FriendsMsg).
 */
public final class FriendMsg {
	private String avatarUrl;
	private String name;
	private String time;
	/**
	 * Text, not a number; a test such as unread greater than zero must parse it first, and
	 * Integer.parseInt throws on a null or blank value.
	 */
	private String unreadCount;
	private String content;
	private String type;
	private String friendId;
	private String msgId;

	public FriendMsg(String avatarUrl, String name, String time, String unreadCount, String content,
			String type, String friendId, String msgId) {
		this.avatarUrl = avatarUrl;
		this.name = name;
		this.time = time;
		this.unreadCount = unreadCount;
		this.content = content;
		this.type = type;
		this.friendId = friendId;
		this.msgId = msgId;
	}

	public final String getAvatarUrl() {
		return avatarUrl;
	}

	public final String getName() {
		return name;
	}

	public final String getTime() {
		return time;
	}

	public final String getUnreadCount() {
		return unreadCount;
	}

	public final String getContent() {
		return content;
	}

	public final String getType() {
		return type;
	}

	public final String getFriendId() {
		return friendId;
	}

	public final String getMsgId() {
		return msgId;
	}
}

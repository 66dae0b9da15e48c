/*
 * Keeps a found user's name and friend state as two strings fixed at construction, with getters
 * only.
 */
package com.zentaria.istudy.model;

/**
 * A user found by GetFriend: photo, name and friend state FLAG.
 */
public final class FriendEntry {
	private String name;
	private String status;

	public FriendEntry(String photoUrl, String name, String status) {
		this.name = name;
		this.status = status;
	}

	public final String getName() {
		return name;
	}

	public final String getStatus() {
		return status;
	}
}

/*
 * Keeps a friend request's name, agree flag and info text as strings fixed at construction, read
 * back through getters only.
 */
package com.zentaria.istudy.model;

/**
 * A friend request (ApplyFriend): photo, name, ISAGREE, employee number and the INFO text.
 */
public final class FriendApplication {
	private String name;
	/**
	 * The raw agree flag as received; nothing here checks its value.
	 */
	private String agreeFlag;
	private String checkInfo;

	public FriendApplication(String photoUrl, String name, String agreeFlag, String empNo,
			String checkInfo) {
		this.name = name;
		this.agreeFlag = agreeFlag;
		this.checkInfo = checkInfo;
	}

	public final String getName() {
		return name;
	}

	public final String getAgreeFlag() {
		return agreeFlag;
	}

	public final String getCheckInfo() {
		return checkInfo;
	}
}

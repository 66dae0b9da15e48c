/*
 * Holds one friend as six strings set once by the constructor and returned unchanged by the
 * getters.
 */
package com.zentaria.istudy.model;

/**
 * A friend (FriendsList): photo, name, sort PINYIN, TOTALCOUNT, EMPNO and IFAGREE.
 */
public final class FriendItem {
	private String photoUrl;
	private String name;
	/**
	 * Held separately from the display name; nothing here sorts by it, so any ordering is done by
	 * callers.
	 */
	private String sortName;
	/**
	 * A count stored as text; parse it before any arithmetic.
	 */
	private String totalCount;
	private String friendId;
	private String status;

	public FriendItem(String photoUrl, String name, String sortName, String totalCount,
			String friendId, String status) {
		this.photoUrl = photoUrl;
		this.name = name;
		this.sortName = sortName;
		this.totalCount = totalCount;
		this.friendId = friendId;
		this.status = status;
	}

	public final String getPhotoUrl() {
		return photoUrl;
	}

	public final String getName() {
		return name;
	}

	public final String getSortName() {
		return sortName;
	}

	public final String getTotalCount() {
		return totalCount;
	}

	public final String getFriendId() {
		return friendId;
	}

	public final String getStatus() {
		return status;
	}
}

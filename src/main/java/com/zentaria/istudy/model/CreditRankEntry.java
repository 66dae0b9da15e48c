/*
 * Carries one ranking row as five strings fixed by the constructor and returned unchanged by the
 * getters.
 */
package com.zentaria.istudy.model;

/**
 * A ranking row: rank, employee number, name, photo and credit.
 */
public final class CreditRankEntry {
	/**
	 * The rank and the credit are text, so sorting by either compares characters, where "10" sorts
	 * before "9", unless callers parse them first.
	 */
	private String rank;
	private String userId;
	private String name;
	private String photoUrl;
	private String credit;

	public CreditRankEntry(String rank, String userId, String name, String photoUrl,
			String credit) {
		this.rank = rank;
		this.userId = userId;
		this.name = name;
		this.photoUrl = photoUrl;
		this.credit = credit;
	}

	public final String getRank() {
		return rank;
	}

	public final String getUserId() {
		return userId;
	}

	public final String getName() {
		return name;
	}

	public final String getPhotoUrl() {
		return photoUrl;
	}

	public final String getCredit() {
		return credit;
	}
}

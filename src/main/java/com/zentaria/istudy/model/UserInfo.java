/*
 * Holds the signed-in user's profile and the counters the personal centre shows, all as strings.
 * Its field names do not match the server keys; the class comment gives the mapping for the less
 * obvious ones. Values are set once by the constructor and read through getters. That means a
 * changed counter needs a new object built from a fresh response.
 */
package com.zentaria.istudy.model;

/**
 * The user of SelectUserInfoNew, with the counters shown in the personal centre: score is
 * ACHIEVESCORE, integration TOTLECREDIT, favoriteCount SHARENUM, bookCount FRIENDCOUNT (the
 * private-letter button) and nomalUpdate EXAMNUM (the new-exam mark of the common tab).
 */
public final class UserInfo {
	private String userName;
	private String empnoPhoto;
	private String empRole;
	private String isBlog;
	private String score;
	private String integration;
	/**
	 * Kept as text; a badge that checks whether this is above zero must parse it, and must allow
	 * for null or non-numeric input itself.
	 */
	private String unreadMessageCount;
	private String bookCount;
	private String signType;
	private String className;
	private String favoriteCount;
	private String photoName;
	private String systemMessageCount;
	private String backgroundImage;
	/**
	 * Per the class comment this is the exam count that drives the common tab's new-exam mark.
	 */
	private String nomalUpdate;

	/**
	 * Twenty-three String parameters in a fixed positional order; the compiler cannot catch two
	 * swapped arguments. Any caller must follow this exact order, and any change to it must be
	 * made at every call site.
	 */
	public UserInfo(String empNo, String userName, String hireDate, String tel, String mobile,
			String email, String empnoPhoto, String lastLoginDate, String empRole, String isBlog,
			String score, String teacherCredit, String integration, String course,
			String unreadMessageCount, String bookCount, String signType, String className,
			String favoriteCount, String photoName, String systemMessageCount,
			String backgroundImage, String nomalUpdate) {
		this.userName = userName;
		this.empnoPhoto = empnoPhoto;
		this.empRole = empRole;
		this.isBlog = isBlog;
		this.score = score;
		this.integration = integration;
		this.unreadMessageCount = unreadMessageCount;
		this.bookCount = bookCount;
		this.signType = signType;
		this.className = className;
		this.favoriteCount = favoriteCount;
		this.photoName = photoName;
		this.systemMessageCount = systemMessageCount;
		this.backgroundImage = backgroundImage;
		this.nomalUpdate = nomalUpdate;
	}

	public final String getUserName() {
		return userName;
	}

	public final String getEmpnoPhoto() {
		return empnoPhoto;
	}

	public final String getEmpRole() {
		return empRole;
	}

	public final String getIsBlog() {
		return isBlog;
	}

	public final String getScore() {
		return score;
	}

	public final String getIntegration() {
		return integration;
	}

	public final String getUnreadMessageCount() {
		return unreadMessageCount;
	}

	public final String getBookCount() {
		return bookCount;
	}

	public final String getSignType() {
		return signType;
	}

	public final String getClassName() {
		return className;
	}

	public final String getFavoriteCount() {
		return favoriteCount;
	}

	public final String getPhotoName() {
		return photoName;
	}

	public final String getSystemMessageCount() {
		return systemMessageCount;
	}

	public final String getBackgroundImage() {
		return backgroundImage;
	}

	public final String getNomalUpdate() {
		return nomalUpdate;
	}
}

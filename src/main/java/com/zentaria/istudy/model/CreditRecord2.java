/*
 * Serves two row shapes through two constructors: the seven-value one fills the employee number,
 * ranks and totals, and the four-value one fills photo, rank, name and total. Fields the chosen
 * constructor does not set stay null, so only userName and totalIntegra are filled in both shapes.
 */
package com.zentaria.istudy.model;

/**
 * The credit summary of GetCreditInfo (7 values) or a row of GetCreditRank (4 values).
 */
public final class CreditRecord2 {
	private String empNo;
	private String userName;
	private String weekRank;
	private String friendRank;
	private String weekIntegra;
	private String totalIntegra;
	private String teacherIntegra;
	private String photoUrl;
	private String rank;

	public CreditRecord2(String empNo, String userName, String weekRank, String friendRank,
			String weekIntegra, String totalIntegra, String teacherIntegra) {
		this.empNo = empNo;
		this.userName = userName;
		this.weekRank = weekRank;
		this.friendRank = friendRank;
		this.weekIntegra = weekIntegra;
		this.totalIntegra = totalIntegra;
		this.teacherIntegra = teacherIntegra;
	}

	/**
	 * This form leaves empNo, weekRank, friendRank, weekIntegra and teacherIntegra null; rank here
	 * is a separate field from weekRank and friendRank.
	 */
	public CreditRecord2(String photoUrl, String rank, String userName, String totalIntegra) {
		this.photoUrl = photoUrl;
		this.rank = rank;
		this.userName = userName;
		this.totalIntegra = totalIntegra;
	}

	public final String getEmpNo() {
		return empNo;
	}

	public final String getUserName() {
		return userName;
	}

	public final String getWeekRank() {
		return weekRank;
	}

	public final String getFriendRank() {
		return friendRank;
	}

	public final String getWeekIntegra() {
		return weekIntegra;
	}

	public final String getTotalIntegra() {
		return totalIntegra;
	}

	public final String getTeacherIntegra() {
		return teacherIntegra;
	}

	public final String getPhotoUrl() {
		return photoUrl;
	}

	public final String getRank() {
		return rank;
	}
}

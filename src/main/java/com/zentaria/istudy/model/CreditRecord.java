/*
 * Holds one credit record as seven strings set once by the constructor; getters read them back and
 * there are no setters.
 */
package com.zentaria.istudy.model;

/**
 * A credit record of selectMyCredit; CREDITS and TECHCREDIT are the totals.
 */
public final class CreditRecord {
	/**
	 * The total is stored on each record as given; nothing here sums the single scores into it.
	 */
	private String totalScore;
	private String name;
	private String time;
	private String category;
	private String score;
	private String type;
	private String teacherScore;

	/**
	 * All parameters are Strings in a fixed order, so callers must match that order.
	 */
	public CreditRecord(String totalScore, String name, String time, String category, String score,
			String type, String teacherScore) {
		this.totalScore = totalScore;
		this.name = name;
		this.time = time;
		this.category = category;
		this.score = score;
		this.type = type;
		this.teacherScore = teacherScore;
	}

	public final String getTotalScore() {
		return totalScore;
	}

	public final String getName() {
		return name;
	}

	public final String getTime() {
		return time;
	}

	public final String getCategory() {
		return category;
	}

	public final String getScore() {
		return score;
	}

	public final String getType() {
		return type;
	}

	public final String getTeacherScore() {
		return teacherScore;
	}
}

/*
 * Holds one teacher-score row as strings: name, sub-type, score, date and the total score. The
 * constructor sets them once and the getters return them.
 */
package com.zentaria.istudy.model;

/**
 * A teacher-score row (TeacherScore); TOTALSCORE is the total.
 */
public final class TeacherScore {
	private String name;
	private String minType;
	private String score;
	private String date;
	private String teacherScore;

	public TeacherScore(String name, String minType, String score, String date,
			String teacherScore) {
		this.name = name;
		this.minType = minType;
		this.score = score;
		this.date = date;
		this.teacherScore = teacherScore;
	}

	public final String getName() {
		return name;
	}

	public final String getMinType() {
		return minType;
	}

	public final String getScore() {
		return score;
	}

	public final String getDate() {
		return date;
	}

	public final String getTeacherScore() {
		return teacherScore;
	}
}

/*
 * Stores one completed-score row as seven strings fixed at construction and read back through
 * getters.
 */
package com.zentaria.istudy.model;

/**
 * A completed-score row (CompletedScoreInfo); TOTAL and SHOULDSCORE are the earned and target totals.
 */
public final class CompletedScore {
	private String rank;
	private String title;
	private String date;
	private String score;
	/**
	 * haveScore and targetScore are kept as separate strings, and nothing here compares them;
	 * deciding whether a target is met, for example 12 against 20, falls to the caller after
	 * parsing both.
	 */
	private String haveScore;
	private String minType;
	private String targetScore;

	public CompletedScore(String rank, String title, String date, String score, String haveScore,
			String minType, String targetScore) {
		this.rank = rank;
		this.title = title;
		this.date = date;
		this.score = score;
		this.haveScore = haveScore;
		this.minType = minType;
		this.targetScore = targetScore;
	}

	public final String getRank() {
		return rank;
	}

	public final String getTitle() {
		return title;
	}

	public final String getDate() {
		return date;
	}

	public final String getScore() {
		return score;
	}

	public final String getHaveScore() {
		return haveScore;
	}

	public final String getMinType() {
		return minType;
	}

	public final String getTargetScore() {
		return targetScore;
	}
}

/*
 * Holds one answer option of a mistake-book question as strings. It covers the question id,
 * subject, option type, option text, whether the option is right, and a count. All values are set
 * once and read through getters.
 */
package com.zentaria.istudy.model;

/**
 * An answer option of a mistake-book question (MyErrorDetail): question id, SUBJECT, SUBTYPE,
 * OPINFO, IFANSWER ("Y" = right) and COUNTNUM.
 */
public final class Question2 {
	private String id;
	private String title;
	private String answerType;
	private String answerText;
	/**
	 * A string flag rather than a boolean, so readers compare it to the server's marker ("Y" per
	 * the class comment) instead of testing it directly.
	 */
	private String isRight;
	private String total;

	public Question2(String id, String title, String answerType, String answerText, String isRight,
			String total) {
		this.id = id;
		this.title = title;
		this.answerType = answerType;
		this.answerText = answerText;
		this.isRight = isRight;
		this.total = total;
	}

	public final String getId() {
		return id;
	}

	public final String getTitle() {
		return title;
	}

	public final String getAnswerType() {
		return answerType;
	}

	public final String getAnswerText() {
		return answerText;
	}

	public final String getIsRight() {
		return isRight;
	}

	public final String getTotal() {
		return total;
	}
}

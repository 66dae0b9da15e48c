/*
 * Holds a quiz question: id, text, type, up to four option texts and the answer, all strings.
 * Which constructor is used decides how many options exist. A reader must treat null options C and
 * D as "not offered" rather than as empty text.
 */
package com.zentaria.istudy.model;

/**
 * A quiz question with four options, or two (C and D stay null).
 */
public final class QuestionInfo {
	private String id;
	private String question;
	private String questionType;
	private String optionA;
	private String optionB;
	private String optionC;
	private String optionD;
	/**
	 * Stored as given; whatever compares a choice against it must use the same letters or text the
	 * options use.
	 */
	private String answer;

	public QuestionInfo(String id, String question, String questionType, String optionA,
			String optionB, String optionC, String optionD, String answer) {
		this.id = id;
		this.question = question;
		this.questionType = questionType;
		this.optionA = optionA;
		this.optionB = optionB;
		this.optionC = optionC;
		this.optionD = optionD;
		this.answer = answer;
	}

	/**
	 * The two-option form never assigns optionC or optionD, so both stay null and getOptionC and
	 * getOptionD return null.
	 */
	public QuestionInfo(String id, String question, String questionType, String optionA,
			String optionB, String answer) {
		this.id = id;
		this.question = question;
		this.questionType = questionType;
		this.optionA = optionA;
		this.optionB = optionB;
		this.answer = answer;
	}

	public final String getId() {
		return id;
	}

	public final String getQuestion() {
		return question;
	}

	public final String getQuestionType() {
		return questionType;
	}

	public final String getOptionA() {
		return optionA;
	}

	public final String getOptionB() {
		return optionB;
	}

	public final String getOptionC() {
		return optionC;
	}

	public final String getOptionD() {
		return optionD;
	}

	public final String getAnswer() {
		return answer;
	}
}

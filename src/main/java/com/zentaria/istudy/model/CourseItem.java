/*
 * Holds one questionnaire entry as six strings set once in the constructor and only read
 * afterwards.
 */
package com.zentaria.istudy.model;

/**
 * A questionnaire of SelectQueCenter. REPEAT tells whether it may be answered again.
 */
public final class CourseItem {
	private String id;
	private String name;
	private String date;
	private String imageUrl;
	/**
	 * Both flags are raw strings from the caller; nothing here parses or checks them.
	 */
	private String answerFlag;
	private String random;

	/**
	 * All parameters are Strings passed by position, so callers must keep this order.
	 */
	public CourseItem(String id, String name, String remark, String date, String imageUrl,
			String answerFlag, String random) {
		this.id = id;
		this.name = name;
		this.date = date;
		this.imageUrl = imageUrl;
		this.answerFlag = answerFlag;
		this.random = random;
	}

	public final String getId() {
		return id;
	}

	public final String getName() {
		return name;
	}

	public final String getDate() {
		return date;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final String getAnswerFlag() {
		return answerFlag;
	}

	public final String getRandom() {
		return random;
	}
}

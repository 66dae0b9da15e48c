/*
 * Holds one exam as strings set by the constructor; only the flag can change afterwards, through
 * setFlag.
 */
package com.zentaria.istudy.model;

/**
 * An exam of SelectExam{Type,Key,Other}List. STANDARD is the pass score, IFNEED the flag.
 */
public final class ExamItem {
	private String examId;
	private String title;
	private String remark;
	/**
	 * Start and end dates are kept as given text; nothing here checks that the start comes before
	 * the end.
	 */
	private String startDate;
	private String endDate;
	/**
	 * The pass score is text, so comparing a result with it, for example 75 against 60, needs both
	 * parsed as numbers first.
	 */
	private String standardScore;
	private String imageUrl;
	/**
	 * The sole mutable field: setFlag overwrites it, so readers see the latest value.
	 */
	private String flag;

	public ExamItem(String examId, String title, String remark, String startDate, String endDate,
			String standardScore, String credit, String imageUrl, String flag) {
		this.examId = examId;
		this.title = title;
		this.remark = remark;
		this.startDate = startDate;
		this.endDate = endDate;
		this.standardScore = standardScore;
		this.imageUrl = imageUrl;
		this.flag = flag;
	}

	public final String getExamId() {
		return examId;
	}

	public final String getTitle() {
		return title;
	}

	public final String getRemark() {
		return remark;
	}

	public final String getStartDate() {
		return startDate;
	}

	public final String getEndDate() {
		return endDate;
	}

	public final String getStandardScore() {
		return standardScore;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final String getFlag() {
		return flag;
	}

	public final void setFlag(String flag) {
		this.flag = flag;
	}
}

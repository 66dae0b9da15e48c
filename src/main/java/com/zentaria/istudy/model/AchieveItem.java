package com.zentaria.istudy.model;

/**
 * One achievement of SelectMyAchieveInfo: ID, TYPENAME, ACHIEVENAME (badge code), COUNTNUM, TOTALNUM.
 */
public final class AchieveItem {
	private String id;
	private String typeName;
	private String achieveName;
	private String countNum;
	private String totalNum;

	public AchieveItem(String id, String typeName, String achieveName, String countNum,
			String totalNum) {
		this.id = id;
		this.typeName = typeName;
		this.achieveName = achieveName;
		this.countNum = countNum;
		this.totalNum = totalNum;
	}

	public final String getId() {
		return id;
	}

	public final String getType() {
		return typeName;
	}

	public final String getCode() {
		return achieveName;
	}

	public final String getCountNum() {
		return countNum;
	}

	public final String getTotalNum() {
		return totalNum;
	}
}

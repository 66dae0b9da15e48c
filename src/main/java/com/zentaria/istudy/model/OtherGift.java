/*
 * Holds four exchange-rate values as strings, set once by the constructor and read through
 * getters. Nothing here parses or computes with them, so a caller must convert them to numbers
 * before working out an exchange.
 */
package com.zentaria.istudy.model;

/**
 * The exchange rates of OtherGiftInfo: CREDIT, SCORE, MONEY and CREDITOFMONEY.
 */
public final class OtherGift {
	private String teacherIntegra;
	private String scoreIntegra;
	private String couponMoney;
	private String couponIntegra;

	/**
	 * All four arguments are Strings, so two swapped arguments still compile but mislabel the
	 * rates; keep the order teacher, score, coupon money, coupon integral.
	 */
	public OtherGift(String teacherIntegra, String scoreIntegra, String couponMoney,
			String couponIntegra) {
		this.teacherIntegra = teacherIntegra;
		this.scoreIntegra = scoreIntegra;
		this.couponMoney = couponMoney;
		this.couponIntegra = couponIntegra;
	}

	public final String getScoreIntegra() {
		return scoreIntegra;
	}

	public final String getTeacherIntegra() {
		return teacherIntegra;
	}

	public final String getCouponMoney() {
		return couponMoney;
	}

	public final String getCouponIntegra() {
		return couponIntegra;
	}
}

/*
 * Holds one gift as strings: name, gallery image list, price, remark, main picture, id and
 * exchange flag. Everything is fixed at construction except the exchange flag. A screen can change
 * that flag through its setter once an exchange succeeds, without building a new item.
 */
package com.zentaria.istudy.model;

/**
 * A gift (GiftInfo): NAME, IMAGE (comma list of gallery URLs), CREDIT (price), REMARK,
 * PORTRAIT (main picture), ID and GIFTFLAG ("Y" = exchanged).
 */
public final class PresentItem {
	private String name;
	private String imageUrl;
	private String score;
	private String info;
	private String photoUrl;
	private String id;
	private String exchangeFlag;

	/**
	 * Seven String arguments in a fixed order; a swapped pair compiles silently, so match the
	 * order name, image list, price, remark, portrait, id, flag.
	 */
	public PresentItem(String name, String imageUrl, String score, String info, String photoUrl,
			String id, String exchangeFlag) {
		this.name = name;
		this.imageUrl = imageUrl;
		this.score = score;
		this.info = info;
		this.photoUrl = photoUrl;
		this.id = id;
		this.exchangeFlag = exchangeFlag;
	}

	public final String getName() {
		return name;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final String getScore() {
		return score;
	}

	public final String getInfo() {
		return info;
	}

	public final String getPhotoUrl() {
		return photoUrl;
	}

	public final String getId() {
		return id;
	}

	public final String getExchangeFlag() {
		return exchangeFlag;
	}

	/**
	 * This is the only mutator, so this flag is the only state a holder of the item can change
	 * after construction.
	 */
	public final void setExchangeFlag(String exchangeFlag) {
		this.exchangeFlag = exchangeFlag;
	}
}

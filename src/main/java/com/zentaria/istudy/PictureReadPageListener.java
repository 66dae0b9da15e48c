/*
 * Page-change listener for the picture reader whose three callbacks do nothing, so attaching it
 * adds no behavior on page selection or scrolling.
 */
package com.zentaria.istudy;

import android.support.v4.view.ViewPager;

/**
 * 阅读器-图片分页监听器。
 * 
 */
final class PictureReadPageListener implements ViewPager.OnPageChangeListener {

	/**
	 * 所属的图片阅读器对象实例。
	 */
	final EBookPicture1 picture;
	
	/**
	 * 构造函数。
	 * @param picture
	 */
	private PictureReadPageListener(final EBookPicture1 picture){
		this.picture=picture;
	}

	/**
	 * 构造函数，供图片阅读器创建实例时调用。
	 * @param picture
	 * @param dummy
	 */
	PictureReadPageListener(final EBookPicture1 picture, byte dummy){
		// The byte argument is ignored; this constructor only forwards to the private one so that
		// classes in the package can create instances.
		this(picture);
	}
	
	@Override
	public final void onPageSelected(int paramInt) {		
	}

	@Override
	public final void onPageScrolled(int paramInt, float paramFloat, int paramInt2) {
	}

	@Override
	public final void onPageScrollStateChanged(int paramInt) {
	}
}

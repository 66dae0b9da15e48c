/*
 * Wraps one Bitmap that is set at construction and read through getBitmap; there is no setter.
 */
package com.zentaria.istudy.model;

import android.graphics.Bitmap;

public final class BitmapHolder {
	Bitmap bitmap;

	public BitmapHolder(Bitmap bitmap)
	{ this.bitmap = bitmap; }

	public final Bitmap getBitmap() 
	{ return bitmap; }

}

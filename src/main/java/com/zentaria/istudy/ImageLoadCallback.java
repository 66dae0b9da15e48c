/*
 * Callback through which AsyncImageLoader delivers a drawable, possibly null.
 */
package com.zentaria.istudy;

import android.graphics.drawable.Drawable;

public interface ImageLoadCallback
{

    public abstract void onDrawableLoaded(Drawable drawable);
}

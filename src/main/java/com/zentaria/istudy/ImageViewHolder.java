/*
 * Holds the image view of one photo grid cell, tied to its adapter.
 */
package com.zentaria.istudy;

import android.widget.ImageView;

public final class ImageViewHolder {
   public ImageView image;
   final BlogPhotoGridAdapter owner;

   public ImageViewHolder(BlogPhotoGridAdapter owner) {
      this.owner = owner;
   }
}

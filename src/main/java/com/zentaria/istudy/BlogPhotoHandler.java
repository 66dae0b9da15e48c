/*
 * On message code 1 this handler tells the photo screen's adapter that its data changed, so the
 * list redraws. Every message, whatever its code, then goes on to the default handling.
 */
package com.zentaria.istudy;

import android.os.Handler;
import android.os.Message;

final class BlogPhotoHandler extends Handler
{
  final BlogSharePhoto photoActivity;

  BlogPhotoHandler(BlogSharePhoto paramBlogSharePhoto)
  {
    this.photoActivity = paramBlogSharePhoto;
  }

  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 1:
      this.photoActivity.photoAdapter.notifyDataSetChanged();
      break;
    default:
      break;
    }
    super.handleMessage(paramMessage);
  }
}

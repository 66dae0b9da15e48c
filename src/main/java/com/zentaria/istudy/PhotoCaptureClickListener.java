/*
 * Responds to a dialog choice by closing the dialog, creating the user-icon directory if it is
 * missing, and starting the camera with an output file named after the user id.
 */
package com.zentaria.istudy;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zentaria.istudy.utilities.StorageUtils;

import java.io.File;

final class PhotoCaptureClickListener
  implements DialogInterface.OnClickListener
{
  final HomeMyCenter owner;

  PhotoCaptureClickListener(HomeMyCenter paramHomeMyCenter)
  {
    this.owner = paramHomeMyCenter;
  }

  // 打开相机拍照，照片以工号命名保存到头像目录
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    this.owner.photoDir = new File(StorageUtils.hiddenUserIconPath);
    if (!this.owner.photoDir.exists())
      this.owner.photoDir.mkdirs();
    Intent localIntent = new Intent("android.media.action.IMAGE_CAPTURE");
    // A userId of 1234 gives 1234.jpg in that directory. Request code 1 below identifies this
    // capture when the result returns to the owner.
    Uri localUri = Uri.fromFile(new File(this.owner.photoDir + "/", String.valueOf(this.owner.userId) + ".jpg"));
    localIntent.putExtra("output", localUri);
    this.owner.startActivityForResult(localIntent, 1);
  }
}

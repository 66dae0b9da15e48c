/*
 * Downloads a comma-separated list of image URLs in order, on whatever thread runs it. Each image
 * is decoded into a Bitmap and saved to local storage, then the collected bitmaps are posted to
 * the owner's handler in one message. Construction already shows the owner's loading dialog,
 * before run starts. Every path (success, empty input or exception) sends the same Message, with
 * what set to 0 and obj set to the list.
 */
package com.zentaria.istudy;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.utilities.StorageUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

final class PhotoDownloadTask
  implements Runnable
{
  final BlogPhotoDetial owner;
  String imageUrls = "";
  Message message = new Message();

  public PhotoDownloadTask(BlogPhotoDetial paramBlogPhotoDetial, String paramString)
  {
    this.owner = paramBlogPhotoDetial;
    this.imageUrls = paramString;
    paramBlogPhotoDetial.getString(R.string.loading_please_wait);
    paramBlogPhotoDetial.loadingDialog = DialogFactory2.createProgressDialog(paramBlogPhotoDetial);
    paramBlogPhotoDetial.loadingDialog.show();
  }

  // 依次下载逗号分隔的图片并保存到本地，结果发回界面
  @Override
  public final void run()
  {
    ArrayList localArrayList = new ArrayList();
    try
    {
      // An empty string splits into one empty element, not zero, so the equals check is what
      // catches blank input. Trailing commas leave no empty entries.
      String[] arrayOfString = this.imageUrls.split(",");
      if ((arrayOfString.length != 0) && (!this.imageUrls.equals("")))
      {
        for (int i = 0; i < arrayOfString.length; i++)
        {
          HttpURLConnection localHttpURLConnection = (HttpURLConnection)new URL(arrayOfString[i]).openConnection();
          localHttpURLConnection.setRequestMethod("GET");
          localHttpURLConnection.setConnectTimeout(30000);
          localHttpURLConnection.setReadTimeout(30000);
          // decodeStream returns null for data it cannot decode, and that null goes into the list
          // unchanged.
          Bitmap localBitmap = BitmapFactory.decodeStream(localHttpURLConnection.getInputStream());
          localArrayList.add(localBitmap);
          // The saved name is the text between the last slash and the last dot, so a URL ending in
          // /img/a1.png saves as a1. With no dot after the last slash, substring throws.
          StorageUtils.savePictureFile(localBitmap, arrayOfString[i].substring(1 + arrayOfString[i].lastIndexOf("/"), arrayOfString[i].lastIndexOf(".")));
        }
        if (localArrayList.size() > 0)
        {
          this.message.what = 0;
          this.message.obj = localArrayList;
          this.owner.handler.sendMessage(this.message);
        }
        else
        {
          this.message.what = 0;
          this.message.obj = localArrayList;
          this.owner.handler.sendMessage(this.message);
        }
      }
      else
      {
        this.message.what = 0;
        this.message.obj = localArrayList;
        this.owner.handler.sendMessage(this.message);
      }
    }
    catch (Exception localException)
    {
      // Any exception, from any image, ends the loop. The bitmaps already fetched are still sent
      // with what = 0.
      localException.printStackTrace();
      this.message.what = 0;
      this.message.obj = localArrayList;
      this.owner.handler.sendMessage(this.message);
    }
  }
}

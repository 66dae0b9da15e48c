/*
 * Loads the image at a URL into a Bitmap on a background thread, asking the shared DiskCache first
 * and downloading only on a miss, then storing the download back in the cache. A progress dialog
 * is shown in onPreExecute and dismissed in onPostExecute, and a non-null bitmap reaches the
 * context's refreshView wrapped in a one-element list of BitmapHolder with code 219.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.zentaria.istudy.model.BitmapHolder;
import com.zentaria.istudy.utilities.DiskCache;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.common.DialogFactory2;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public final class BitmapLoadTask extends AsyncTask
{
  ProgressDialog dialog;
  Context context;
  String url = "";
  boolean showDialog;
  /**
   * Obtained from DiskCache.getInstance with the task's context, and used for both the lookup and
   * the store, keyed by the URL string.
   */
  DiskCache cache;

  public BitmapLoadTask(Context paramContext, String paramString)
  {
    this.context = paramContext;
    this.url = paramString;
    this.cache = DiskCache.getInstance(paramContext);
    this.showDialog = false;
    this.dialog = DialogFactory2.createProgressDialog(paramContext);
  }

  // Uses the cached bitmap if present, otherwise downloads and caches it.
  private Bitmap loadBitmap()
  {
    Bitmap localObject = null;
    try
    {
      Bitmap localBitmap = this.cache.getBitmap(this.url);
      localObject = localBitmap;
      // Only a cache miss reaches the network; a hit is returned without any connection.
      if (localObject == null)
      {
        HttpURLConnection localHttpURLConnection = (HttpURLConnection)new URL(this.url).openConnection();
        localHttpURLConnection.setRequestMethod("GET");
        // Connect timeout of 10000 ms, that is 10 seconds; no read timeout is set here.
        localHttpURLConnection.setConnectTimeout(10000);
        localHttpURLConnection.connect();
        InputStream localInputStream = localHttpURLConnection.getInputStream();
        new BitmapFactory();
        localObject = BitmapFactory.decodeStream(localInputStream);
        this.cache.putBitmap(this.url, localObject);
      }
    }
    catch (Exception localException)
    {
      // Any failure, such as a malformed URL or a dropped connection, falls through to return
      // whatever localObject holds, which is null if the cache also missed.
      localException.printStackTrace();
    }
    return localObject;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return loadBitmap();
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    Bitmap localBitmap = (Bitmap)paramObject;
    super.onPostExecute(localBitmap);
    // A null bitmap skips the callback, so the context is not told about a failed load, but the
    // dialog is still dismissed below.
    if (localBitmap != null)
      try
      {
        ArrayList localArrayList = new ArrayList();
        localArrayList.add(new BitmapHolder(localBitmap));
        ((RefreshCallback)this.context).refreshView(localArrayList, 219);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    if (!this.showDialog)
      this.dialog.dismiss();
  }

  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
    if (!this.showDialog)
      this.dialog.show();
  }
}

/*
 * Downloads a URL into a local file on a background thread, holding a wake lock and showing a
 * download dialog for the whole transfer. onPreExecute acquires the lock and shows the dialog,
 * download streams the body in 4096-byte chunks and publishes a percentage, onProgressUpdate
 * redraws the dialog's bar and label, and onPostExecute releases the lock, closes the dialog and
 * either toasts the error or sends empty message 0 to the handler. The static startDownload is a
 * separate path that runs a FileDownloader on a plain thread instead of this task.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.PowerManager;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.istudy.R;
import com.zentaria.common.DialogFactory2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class FileDownloadTask extends AsyncTask {
  private ProgressDialog dialog;
  private Context context;
  private File file;
  private String url;
  private Handler handler;
  /**
   * Acquired in onPreExecute and released in onPostExecute, so onPostExecute relies on
   * onPreExecute having run first.
   */
  private PowerManager.WakeLock wakeLock;
  
  public FileDownloadTask(Context paramContext, File paramFile, String paramString, Handler paramHandler)
  {
    this.context = paramContext;
    this.file = paramFile;
    this.url = paramString;
    this.handler = paramHandler;
    this.dialog = DialogFactory2.createDownloadDialog(paramContext);
  }
  
  // Returns null on success, otherwise the error message.
  private String download() {
    try {
      HttpURLConnection localHttpURLConnection = (HttpURLConnection)new URL(this.url).openConnection();
      // Asking for identity encoding keeps the body uncompressed, so the bytes counted below match
      // the Content-Length used for the percentage.
      localHttpURLConnection.setRequestProperty("Accept-Encoding", "identity");
      localHttpURLConnection.connect();
      
      // getContentLength returns -1 when the server sends no length; l1 is then not positive and
      // no progress is published.
      long l1 =localHttpURLConnection.getContentLength();
      InputStream inputStream = localHttpURLConnection.getInputStream();
      FileOutputStream stream = new FileOutputStream(file);
      byte[] arrayOfByte = new byte[4096];
      long l2 = 0L;
      do {
        int size = inputStream.read(arrayOfByte);
        if (size == -1) {
          break;
        }
        stream.write(arrayOfByte, 0, size);
        l2 += size;
        if (l1 > 0L) {
        	Integer[] arrayOfInteger = new Integer[1];

          // Percentage of bytes so far over the total; for example 2048 of 8192 bytes gives 100 *
          // 2048 / 8192 = 25. Multiplying by 100 first, in long, keeps integer division from
          // yielding 0 until the last chunk.
          arrayOfInteger[0] = Integer.valueOf((int)(100L * l2 / l1));
          publishProgress(arrayOfInteger);
        }
      } while (true);
      inputStream.close();
      stream.flush();
      stream.close();
      localHttpURLConnection.disconnect();
      return null;
    }
    catch (IOException localIOException) {
      // The error becomes the return value instead of being thrown, so onPostExecute can report it
      // on the UI thread.
      return localIOException.getMessage();
    }
  }
  
  public static void startDownload(ProgressDialog dialog1, File paramFile, String paramString, Handler paramHandler)
  {
    dialog1.show();
    new Thread(new FileDownloader(paramString, paramFile, dialog1, paramHandler)).start();
  }
  
  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject) {
    return download();
  }
  
  @Override
  protected final void onPostExecute(Object paramObject) {
    String str = (String)paramObject;
    this.wakeLock.release();
    this.dialog.dismiss();
    // A null result means success, matching what download returns.
    if (str != null)
      Toast.makeText(this.context, "下载失败" + str, Toast.LENGTH_SHORT).show();
    else {
      this.handler.sendEmptyMessage(0);
    }
  }
  
  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
    PowerManager localPowerManager = (PowerManager)this.context.getSystemService("power");
    this.wakeLock = localPowerManager.newWakeLock(1, getClass().getName());
    this.wakeLock.acquire();
    this.dialog.show();
  }
  
  @Override
  protected final void onProgressUpdate(Object[] paramArrayOfObject) {
    Integer[] arrayOfInteger = (Integer[])paramArrayOfObject;
    super.onProgressUpdate(arrayOfInteger);
    
    this.dialog.setIndeterminate(false);
    ProgressBar bar = (ProgressBar)this.dialog.findViewById(R.id.download_progressbar);
    // Each update sets the bar to the full display width before setting its value out of a maximum
    // of 100.
    int i = ((WindowManager)this.context.getSystemService("window")).getDefaultDisplay().getWidth();
    bar.setLayoutParams(new LinearLayout.LayoutParams(i, LinearLayout.LayoutParams.WRAP_CONTENT));
    bar.setMax(100);
    bar.setProgress(arrayOfInteger[0]);
    ((TextView)this.dialog.findViewById(R.id.download_progressTv)).setText(String.valueOf(arrayOfInteger[0] + "%"));
  }
}

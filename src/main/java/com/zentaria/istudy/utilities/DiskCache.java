/*
 * Caches strings and bitmaps as files in an "ACache" subdirectory of the app cache, with one
 * instance per directory and process. FileStore maps each key to a file: writes go through
 * fileForWrite and are reported with fileWrote, and reads go through fileForRead. Bitmaps are
 * stored as raw bytes, optionally behind a 13-digit timestamp header. On read, content that
 * ByteCodec flags is deleted and null is returned; otherwise the header is stripped before use.
 */
package com.zentaria.istudy.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

public final class DiskCache
{
  /**
   * Static registry keyed by the absolute cache path plus "_pid", so repeated getInstance calls in
   * one process return the same object.
   */
  private static Map cacheMap;
  private FileStore store;
  
  static {
	    cacheMap = new HashMap();
  }
  
  private DiskCache(File dir)
  {
    if (!dir.exists() && !dir.mkdirs()) {
      throw new RuntimeException("can't make dirs in " + dir.getAbsolutePath());
    }
    this.store = new FileStore(this, dir);
  }
  
  public static DiskCache getInstance(Context context)
  {
    File file = new File(context.getCacheDir(), "ACache");
    // The lookup uses the absolute File's string and the put uses getAbsolutePath; both give the
    // same text, so the keys match.
    DiskCache cache = (DiskCache)cacheMap.get(file.getAbsoluteFile() + pidSuffix());
    if (cache == null) {
      cache = new DiskCache(file);
      cacheMap.put(file.getAbsolutePath() + pidSuffix(), cache);
      return cache;
    } else {
      return cache;
    }
  }
  
  private static String pidSuffix()
  {
    return "_" + android.os.Process.myPid();
  }
  
  private void writeBytes(String key, byte[] data) {

	    FileOutputStream out = null;

	    File file = this.store.fileForWrite(key);

	    try {
	      out = new FileOutputStream(file);

	      out.write(data);
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    } finally {
	      if (out != null) try {
	        out.flush();
	        out.close();
	      }
	      catch (IOException e)
	      {
	        e.printStackTrace();
	      }

	      // Runs in finally, so the store is told about the file even when the write failed.
	      this.store.fileWrote(file);
	    }
}

  private byte[] readBytes(String key)
  {
    RandomAccessFile file = null;

    byte[] data = null;
    try
    {
      File f = this.store.fileForRead(key);

      if (!f.exists()) {
        return data;
      }

      file = new RandomAccessFile(f, "r");
      byte[] raw = new byte[(int)file.length()];

      file.read(raw);

      // Only data that ByteCodec.isEncoded rejects is returned, with its header stripped. Flagged
      // data falls through to remove(key), which deletes the entry and returns null. A missing
      // file or a read error returns null without deleting anything.
      if (!ByteCodec.isEncoded(raw)) {
        data = ByteCodec.stripHeaderBytes(raw);
        return data;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return data;
    } finally {
      if (file != null) try {
        file.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    remove(key);
    return data;
  }

  private boolean remove(String k)
  {
    return this.store.remove(k);
  }

  public final String getString(String k)
  {
    String S = null;

    File f = this.store.fileForRead(k);

    if (f.exists())
    {
      String content = "";
      BufferedReader in = null;
      try
      {
        in = new BufferedReader(new FileReader(f));
        String line;
        while ((line = in.readLine()) != null)
        {
          // Lines are joined without separators, so line breaks inside a stored string are lost on
          // read.
          content = content + line;
        }
        // A stale entry is deleted below and null is returned; otherwise ByteCodec.stripHeader
        // gives the value.
        if (!ByteCodec.isStale(content)) {
          S = ByteCodec.stripHeader(content);
          return S;
        }
      }
      catch (IOException e)
      {
        e.printStackTrace();
        return S;
      } finally {
        if (in != null) try {
          in.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
      remove(k);
    }

    return S;
  }

 
  public final void putBitmap(String key, Bitmap bitmap)
  {
    writeBytes(key, ByteCodec.bitmapToBytes(bitmap));
  }

  public final void putString(String key, String value)
  {
	    BufferedWriter out = null;
	    
	    File f = this.store.fileForWrite(key);
	    try
	    {
	      out = new BufferedWriter(new FileWriter(f), 1024);
	      out.write(value);
	    }
	    catch (IOException e) {
	      e.printStackTrace();
	    } finally {
	      if (out != null) try {
	        out.flush();
	        out.close();
	      }
	      catch (IOException e)
	      {
	        e.printStackTrace();
	      }

	      this.store.fileWrote(f);
	    }

  }

  public final Bitmap getBitmap(String k)
  {
    Bitmap bmp = null;

    // A null or empty byte array yields null instead of a decode attempt.
    if (readBytes(k) != null)
    {
      byte[] data = readBytes(k);
      if (data.length != 0)
      {
        return BitmapFactory.decodeByteArray(data, 0, data.length);
      }
    }

    return bmp;
  }
  
  public final void putTimedBitmap(String key, Bitmap bitmap)
  {
    byte[] bitmapBytes = ByteCodec.bitmapToBytes(bitmap);
    // The timestamp is left-padded to 13 digits, so 123 becomes "0000000000123". This gives a
    // fixed-width header "<13 digits>-100 " in front of the bitmap bytes.
    String timeStamp = System.currentTimeMillis() + "";
    while (timeStamp.length() < 13) {
    	timeStamp = "0" + timeStamp;
    }
    
    byte[] expiredBytes = (timeStamp + "-100 ").getBytes();

    byte[] dataBytes = new byte[expiredBytes.length + bitmapBytes.length];

    System.arraycopy(expiredBytes, 0, dataBytes, 0, expiredBytes.length);
    System.arraycopy(bitmapBytes, 0, dataBytes, expiredBytes.length, bitmapBytes.length);

    writeBytes(key, dataBytes);
  }
}

/*
 * Holds the IESTUDY folder paths on external storage and static helpers that save, encode, crop
 * and delete images under them. savePictureFile and deletePictureFile work in picturePath, and
 * clearPictureDir empties it with the recursive deleteDirectory. saveCameraFile writes into
 * cameraPath, and clearUserIcons empties the two user icon folders. Failures are printed or
 * ignored rather than reported to callers.
 */
package com.zentaria.istudy.utilities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class StorageUtils
{
	/**
	 * Every path is built once, when the class loads. Only rootPath ends with a slash, so callers
	 * joining names to the others must add a separator.
	 */
	public static String picturePath = Environment.getExternalStorageDirectory() + "/IESTUDY/Picture";
	public static String mediaPath = Environment.getExternalStorageDirectory() + "/IESTUDY/media";
	public static String cameraPath = Environment.getExternalStorageDirectory() + "/IESTUDY/Camera";
	public static String userIconPath = Environment.getExternalStorageDirectory() + "/IESTUDY/UserIcon";
	public static String userIconTempPath = Environment.getExternalStorageDirectory() + "/IESTUDY/_UserIcon";
	public static String hiddenUserIconPath = Environment.getExternalStorageDirectory() + "/IESTUDY/.UserIcon";
	public static String presidentPath = Environment.getExternalStorageDirectory() + "/IESTUDY/president";
	public static String rootPath = Environment.getExternalStorageDirectory() + "/IESTUDY/";
	public static String videoPath = Environment.getExternalStorageDirectory() + "/IESTUDY/video";
	public static String videosPath = Environment.getExternalStorageDirectory() + "/IESTUDY/videos";
	public static String ebookPath = Environment.getExternalStorageDirectory() + "/IESTUDY/ebook";
	public static String ebookTempPath = Environment.getExternalStorageDirectory() + "/IESTUDY/ebooktemp";

	public static String encodeBitmapToBase64(Bitmap bitmap)
	{
		// Compresses at JPEG quality 100 and then Base64-encodes with flag 2, giving the whole
		// image as one string.
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		return Base64.encodeToString(stream.toByteArray(), 2);
	}

	public static void clearPictureDir()
	{
		// Removes files and subfolders and then the Picture folder itself. savePictureFile
		// recreates the folder on its next call.
		File pictureDir = new File(picturePath);
		boolean picturePathFlag = pictureDir.exists();
		if ((picturePathFlag) && (pictureDir.isDirectory()))
		{
			File[] files;
			int j = (files = pictureDir.listFiles()).length;
			for (int i = 0; i < j; i++)
			{
				File file = files[i];
				if (file.isFile()) {
					file.delete();
				}
				else if (file.isDirectory())
				{
					deleteDirectory(file);
				}
			}
			pictureDir.delete();
		}
	}

	public static void savePictureFile(Bitmap picture, String filename)
	{
		FileOutputStream fout;
		// Failures, including a null picture, are printed and swallowed, so the caller cannot tell
		// that nothing was saved.
		try
		{
			// Creates the folder if missing and deletes an existing file of the same name so the
			// new image replaces it. ".JPEG" is appended, and the image is written at quality 90.
			File fileDir = new File(picturePath);
			boolean blnExist = fileDir.exists();
			if (!blnExist)
			{
				fileDir.mkdirs();
			}
			File file = new File(picturePath, String.valueOf(filename) + ".JPEG");
			if (file.exists())
			{
				file.delete();
			}
			fout = new FileOutputStream(file);
			picture.compress(Bitmap.CompressFormat.JPEG, 90, fout);
			fout.flush();
			fout.close();
			Log.e("", "已经保存");
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e2)
		{
			e2.printStackTrace();
		}
		catch (NullPointerException e3)
		{
			e3.printStackTrace();
		}
	}

	public static void deleteDirectory(File fileDir)
	{
		// A null, missing or non-directory argument does nothing.
		boolean blnExist = false;
		if (fileDir != null) {
			blnExist = fileDir.exists();
		}
		if ((blnExist) && (fileDir.isDirectory()))
		{
			File[] files;
			int j = (files = fileDir.listFiles()).length;
			// Children are removed depth-first because File.delete only removes an empty
			// directory.
			for (int i = 0; i < j; i++)
			{
				File file = files[i];
				if (file.isFile()) {
					file.delete();
				}
				else if (file.isDirectory())
				{
					deleteDirectory(file);
				}
			}
			fileDir.delete();
		}
	}

	public static void deletePictureFile(String filename)
	{
		// filename is appended with no separator, so it needs a leading slash to land inside the
		// Picture folder. Only regular files are deleted.
		File f = new File(picturePath + filename);
		if (f.isFile())
		{
			f.delete();
		}
		f.exists();
	}

	public static Bitmap toCircleBitmap(Bitmap bitmap)
	{
		// Null input returns null. Otherwise the result is a new square bitmap whose side is the
		// shorter edge.
		Bitmap output = null;
		if (bitmap != null)
		{
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int backgroundColor = Color.parseColor("#00FF00");
			int radius;
			float left;
			float top = 0.0F;
			float right;
			float bottom;
			// crop the centered square of the shorter side
			if (width <= height)
			{
				// With width 100 and height 200: radius 50, source rectangle 0,0 to 100,100 (top
				// stays 0), output 100 by 100.
				radius = width / 2;
				left = 0.0F;
				right = width;
				bottom = width;
				width = height = width;
			}
			else
			{
				// With width 200 and height 100: radius 50, left 50, right 150, bottom 100, so the
				// middle 100 by 100 square is used.
				radius = height / 2;
				left = (width - height) / 2;
				right = width - left;
				bottom = height;
				width = height;
			}
			// Both dimensions equal the shorter side here, so the argument order has no effect.
			output = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			Rect src = new Rect((int)left, (int)top, (int)right, (int)bottom);
			Rect dst = new Rect(0, 0, (int)bottom, (int)bottom);
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(backgroundColor);
			paint.setDither(true);
			// The green circle serves only as a mask. SRC_IN keeps bitmap pixels where the circle
			// is opaque, so the corners stay transparent and no green shows.
			canvas.drawCircle(radius, radius, radius, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, src, dst, paint);
		}
		return output;
	}

	public static void saveCameraFile(Bitmap picture, String filename)
	{
		FileOutputStream fout;
		try
		{
			// Does not create the Camera folder. If it is missing, opening the stream fails and
			// the exception is only printed. Quality is 100.
			File file = new File(new StringBuilder(String.valueOf(cameraPath)).append("/").toString(), String.valueOf(filename) + ".JPEG");
			if (file.exists())
			{
				file.delete();
			}
			fout = new FileOutputStream(file);
			picture.compress(Bitmap.CompressFormat.JPEG, 100, fout);
			fout.flush();
			fout.close();
			Log.e("", "已经保存");
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e2)
		{
			e2.printStackTrace();
		}
		catch (NullPointerException e3)
		{
			e3.printStackTrace();
		}
	}

	public static boolean clearUserIcons()
	{
		// Becomes true once the pass finishes without throwing, even if individual deletions
		// failed.
		boolean result = false;
		try
		{
			boolean blnExist = false;
			String path = userIconPath;
			File fileDir = new File(path);
			blnExist = fileDir.exists();
			if (blnExist)
			{
				File[] childFiles = fileDir.listFiles();
				for (int i = 0; i < childFiles.length; i++)
				{
					if (childFiles[i].isFile()) {
						childFiles[i].delete();
					}
				}
				// Only regular files are removed first, so the folder delete fails quietly if a
				// subfolder remains.
				fileDir.delete();
			}
			// The _UserIcon folder is cleared the same way. hiddenUserIconPath is never touched.
			File tempFileDir = new File(userIconTempPath);
			if (tempFileDir.exists())
			{
				File[] childFiles = tempFileDir.listFiles();
				for (int i = 0; i < childFiles.length; i++)
				{
					if (childFiles[i].isFile()) {
						childFiles[i].delete();
					}
				}
				tempFileDir.delete();
			}
			result = true;
		}
		catch (Exception e)
		{
		}
		return result;
	}
}

/*
 * Holds the selected-photo state shared between screens in static fields, plus two decoders.
 * selectedPaths and selectedBitmaps are kept index for index, and selectedCount says how many
 * paths have been decoded so far. Because all four are static, they outlive any one screen and
 * must be cleared by whoever starts a new selection. The file decoder shrinks large images by a
 * power of two to limit memory use.
 */
package com.zentaria.istudy.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图流程的共享状态(最多3张)及图片解码
 */
public final class PhotoSelection {
	/** 选中图片的本地路径 */
	public static List<String> selectedPaths = new ArrayList<String>();
	/** 与selectedPaths一一对应的图片 */
	public static List<Bitmap> selectedBitmaps = new ArrayList<Bitmap>();
	/** selectedPaths中已解码到selectedBitmaps的张数 */
	public static int selectedCount = 0;
	/** 详情页画廊中显示的图片 */
	public static List photos = new ArrayList();

	/** 解码后图片的最大边长 */
	private static final int MAX_SIZE = 1000;

	/**
	 * 解码本地图片文件, 按需缩小
	 */
	public static Bitmap loadBitmap(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = new FileInputStream(path);
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int scale = 1;
		// Doubles the sample size until both sides fit: for 3000x2000, scale goes 1, 2 (1500 still
		// too wide), then 4, giving about 750x500. Integer division means 2001/2 = 1000 already
		// fits.
		while (options.outWidth / scale > MAX_SIZE || options.outHeight / scale > MAX_SIZE) {
			scale *= 2;
		}
		// A fresh Options clears inJustDecodeBounds, and the file is opened again because the
		// bounds pass consumed the first stream.
		options = new BitmapFactory.Options();
		options.inSampleSize = scale;
		in = new FileInputStream(path);
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		return bitmap;
	}

	/**
	 * 以省内存的方式读取图片资源
	 */
	public static Bitmap loadBitmap(Context context, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 uses two bytes per pixel instead of four and drops transparency, so it suits
		// resources without an alpha channel.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream in = context.getResources().openRawResource(resId);
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}

/*
 * Lists the device's images grouped by folder, in the order folders first appear in the media
 * store query. init must be called with a Context first, since the query runs on the stored
 * ContentResolver. Each image becomes an Account whose fields are reused to carry its id and path.
 */
package com.zentaria.istudy.utilities;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.zentaria.istudy.adapter.ImageBucket;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册: 按文件夹列出设备上的图片
 */
public final class PhotoLoader {
	private static final PhotoLoader instance = new PhotoLoader();
	private ContentResolver resolver;

	private PhotoLoader() {
	}

	public static PhotoLoader getInstance() {
		return instance;
	}

	/**
	 * Precondition for getImageBuckets: without it resolver is null and the query throws.
	 */
	public void init(Context context) {
		resolver = context.getContentResolver();
	}

	/**
	 * 按文件夹分组的图片; 每张图片为一个Account: loginName = 图片id, password = 缩略图路径, token = 图片路径
	 */
	public List<ImageBucket> getImageBuckets() {
		Map<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				Account image = new Account();
				// Columns 0, 1 and 2 follow the order of the columns array: id, file path, folder
				// name.
				image.loginName = cursor.getString(0);
				image.token = cursor.getString(1);
				image.password = image.token;
				String name = cursor.getString(2);
				// LinkedHashMap keeps folders in first-seen order, and allows a null folder name
				// as one key of its own.
				ImageBucket bucket = buckets.get(name);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.name = name;
					bucket.images = new ArrayList();
					buckets.put(name, bucket);
				}
				bucket.images.add(image);
				bucket.count++;
			}
			// Closed only when the query returned a cursor; a null cursor gives an empty list.
			cursor.close();
		}
		return new ArrayList<ImageBucket>(buckets.values());
	}
}

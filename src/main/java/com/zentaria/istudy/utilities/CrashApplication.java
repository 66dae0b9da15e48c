/*
 * Runs at process start before any activity. It registers the app-wide CrashHandler and configures
 * the Universal Image Loader singleton. By default, images are cached in memory and on disk,
 * decoded as RGB_565 and scaled exactly. The loader uses a frequency-limited memory cache of
 * 12582912 bytes (12 x 1024 x 1024, so 12 MB) and keeps only one size of each image in memory. The
 * disc cache is unlimited, sits under the IESTUDY imageloader directory, and tasks run
 * last-in-first-out.
 */
package com.zentaria.istudy.utilities;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class CrashApplication extends Application {

	private static CrashApplication instance;
	/**
	 * Built once when the class loads, from the external storage root.
	 */
	public static String cacheDir = Environment.getExternalStorageDirectory() + "/IESTUDY/imageloader/Cache";

	@Override
	public void onCreate() {
		super.onCreate();
		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.register(getApplicationContext());
		Log.i("getApplicationContext--------------->>", this.getApplicationContext().getPackageName());

		// =================初始化ImageLoader===========================
		Context context = this.getApplicationContext();
		// this.cacheDir reads the static path string; from here on, the local File named cacheDir
		// hides it.
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, this.cacheDir);
		// 创建默认的ImageLoader配置参数
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(options).memoryCache(new UsingFreqLimitedMemoryCache(12582912)).memoryCacheSize(12582912).denyCacheImageMultipleSizesInMemory()
				.discCache(new UnlimitedDiscCache(cacheDir)).tasksProcessingOrder(QueueProcessingType.LIFO).build();
		// Initialization happens here because Application.onCreate runs before any activity can
		// ask the loader to display an image.
		ImageLoader.getInstance().init(configuration);

		instance = this;
	}

}

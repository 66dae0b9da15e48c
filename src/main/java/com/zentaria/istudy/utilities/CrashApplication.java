package com.zentaria.istudy.utilities;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.c.a.b.d_2;
import com.c.a.b.e_2;
import com.c.a.b.f_2;
import com.c.a.b.g_2;

import java.io.File;

public class CrashApplication extends Application {

	private static CrashApplication instance;
	/**
	 * The image loader cache lives under external storage in /IESTUDY/imageloader/Cache.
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
		File cacheDir = com.c.a.c.h.a(context, this.cacheDir);
		// 创建默认的ImageLoader配置参数
		d_2 options = new e_2()
				.a()
				.b()
				.c().d().e().a(Bitmap.Config.RGB_565).a(com.c.a.b.a.e.EXACTLY)
				.f();
		// Initialize ImageLoader with configuration.
		g_2 configuration = new com.c.a.b.i(context).a(options).a(new com.c.a.a.b.a.b(12582912)).a(12582912).f().g()
				.a(new com.c.a.a.a.a.b(cacheDir)).c().a(com.c.a.b.a.h.LIFO).h();
		f_2.a().a(configuration);

		// Assigned only after the crash handler and image loader are set up.
		instance = this;
	}

}

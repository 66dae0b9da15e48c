/*
 * Acts as the process-wide handler for uncaught exceptions. register stores a context and the
 * previous default handler, then installs the single instance. On a crash it starts
 * CrashUploadThread, gathers version fields and Build constants into deviceInfo, and has
 * saveCrashLog write them with the stack traces to external storage. It then launches
 * LoginAutomatic and ends the process.
 */
package com.zentaria.istudy.utilities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.zentaria.istudy.LoginAutomatic;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class CrashHandler implements Thread.UncaughtExceptionHandler
{
	/**
	 * Created eagerly when the class loads, and the constructor is private, so getInstance always
	 * returns this one object.
	 */
	private static CrashHandler instance = new CrashHandler();
	/**
	 * Produces hyphen-separated year-month-day-hour-minute-second text for the crash file name.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	/**
	 * Raw map filled by uncaughtException and read by saveCrashLog. Its keys and values are always
	 * Strings, which the casts there rely on. Entries persist between calls, and a later put
	 * overwrites an earlier one.
	 */
	private Map deviceInfo = new HashMap();

	/**
	 * The handler installed before register. It is used only when uncaughtException receives a
	 * null throwable.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;
	Context context;

	public static CrashHandler getInstance()
	{
		return instance;
	}

	private CrashHandler()
	{
	}

	/**
	 * Builds the report as key=value lines from deviceInfo, then the stack trace of ex and of each
	 * cause in its chain, and returns the log file name.
	 */
	private String saveCrashLog(final Throwable ex)
	{
		final StringBuffer sb = new StringBuffer();
		Set set = this.deviceInfo.entrySet();
		Iterator iterator = set.iterator();
		while (iterator.hasNext())
		{
			Map.Entry entry = (Map.Entry) iterator.next();
			String key = (String) entry.getKey();
			String value = (String) entry.getValue();
			sb.append(new StringBuilder(String.valueOf(key)).append("=").append(value).append("\n").toString());
		}
		Writer writer = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();

		while (cause != null)
		{
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		String result = writer.toString();
		sb.append(result);

		try
		{
			final long timestamp = System.currentTimeMillis();
			final String time = this.dateFormat.format(new Date());
			final String fileName = "crash-" + time + "-" + timestamp + ".log";
			// Writes only when external storage reports mounted. Otherwise the generated name is
			// still returned, although no file exists.
			if (Environment.getExternalStorageState().equals("mounted"))
			{
				final String path = Environment.getExternalStorageDirectory() + "/IESTUDY/crash/";
				final File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				else {
					// An existing folder has all its regular files deleted first, so only the
					// newest log is left for CrashLogReader to read.
					final File[] crashFiles = dir.listFiles();
					for(int i=0;i<crashFiles.length;i++) {
						if (crashFiles[i].isFile()) {
							crashFiles[i].delete();
						}
					}
				}

				final FileOutputStream fos = new FileOutputStream(path + fileName);
				fos.write(sb.toString().getBytes());
				fos.close();
			}
			return fileName;
		}
		catch (Exception e)
        {
            Log.e("CrashHandler", "an error occured while writing file...", e);
        }
        // null means creating the folder or writing the file threw.
        return null;
    }

	/**
	 * Must run before any crash, because uncaughtException uses the stored context for package
	 * info and for starting an activity.
	 */
	public final void register(Context context)
	{
		this.context = context;
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	public final void uncaughtException(Thread thread, Throwable ex)
	{
		boolean handled = false;
		// Any non-null throwable counts as handled, so the saved default handler never sees it.
		if (ex != null) {
			handled = true;
			CrashUploadThread uploadThread = new CrashUploadThread(this);
			uploadThread.start();

			final Context ctx = this.context;
			PackageManager pm = null;
			PackageInfo pi = null;
			try
			{
				pm = ctx.getPackageManager();
				// Passes flag 1 as the request flags. A missing package is only logged, and
				// earlier version entries are kept.
				pi = pm.getPackageInfo(ctx.getPackageName(), 1);
				if (pi != null) {
					String versionName = pi.versionName == null ? "null" : pi.versionName;
					String versionCode = new StringBuilder(String.valueOf(pi.versionCode)).toString();
					this.deviceInfo.put("versionName", versionName);
					this.deviceInfo.put("versionCode", versionCode);
				}
			}
			catch (PackageManager.NameNotFoundException e)
			{
				Log.e("CrashHandler", "an error occured when collect package info", e);
			}
			// Reads every static field declared on Build by reflection. A field that is null or
			// unreadable throws inside the loop and is only logged, so the remaining fields are
			// still collected.
			Field[] fields = Build.class.getDeclaredFields();
			Field[] fieldArray;
			int j = (fieldArray = fields).length;
			for (int i = 0; i < j; i++)
			{
				Field field = fieldArray[i];
				try
				{
					field.setAccessible(true);
					this.deviceInfo.put(field.getName(), field.get(null).toString());
					Log.d("CrashHandler", new StringBuilder(String.valueOf(field.getName())).append(" : ").append(field.get(null)).toString());
				}
				catch (Exception ex1)
				{
					Log.e("CrashHandler", "an error occured when collect crash info", ex1);
				}
			}
			saveCrashLog(ex);
		}
		// A null throwable with a saved default handler is passed on. Every other case, including
		// null with no saved handler, restarts the app.
		if ((!handled) && (this.defaultHandler != null))
		{
			//如果用户没有处理则让系统默认的异常处理器来处理
			this.defaultHandler.uncaughtException(thread, ex);
		}
		else {
			//退出前等待两秒钟
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				Log.e("CrashHandler", "error : ", e);
			}
			// NEW_TASK is needed because the stored context need not be an Activity. The login
			// screen is started before the process is killed.
			Intent intent = new Intent();
			intent.setClass(context, LoginAutomatic.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			//退出程序
			ActivityHelper.finishAllActivities();
			ActivityHelper.exitApp(context);
			System.exit(0);
		}
	}
}

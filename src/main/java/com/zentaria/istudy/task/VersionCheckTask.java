/*
 * Checks the server for a newer app version and, when one exists, shows a full-width update dialog
 * whose buttons start the download or close the dialog. doInBackground posts method=GetVersion
 * with the current version; onPostExecute reads the first GetVersion entry, keeps its FILEPATH in
 * apkPath and wires DownloadClickListener and CancelClickListener. The download runs in
 * ApkDownloadThread, which updates downloadDialog and posts InstallRunnable through handler, which
 * calls installApk. The task must be created on a thread with a Looper, since handler binds to it
 * at construction.
 */
package com.zentaria.istudy.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.istudy.R;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.StorageUtils;
import com.zentaria.common.DialogFactory2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asynchronous task, used to request the server to check version information.
 * 
 */
@SuppressLint("NewApi")
public final class VersionCheckTask extends AsyncTask<Object, Void, Object> {
	private String version;
	private String versionInfo;
	private String message;
	private String checkSource;
	Context context;
	ProgressDialog loadingDialog;
	private boolean silent;
	/**
	 * Decides both whether a forced update may be dismissed with back and whether all activities
	 * are finished after the installer starts.
	 */
	private boolean keepCache;
	/**
	 * Must not be null; the "no new version" toast appears only when it is empty and the task is
	 * not silent.
	 */
	private String tag;
	public ProgressDialog downloadDialog;
	/**
	 * Created with the constructing thread's Looper; InstallRunnable is posted here from the
	 * download thread so installation runs on that thread.
	 */
	Handler handler = new Handler();
	/**
	 * Empty until a reply supplies FILEPATH, which happens before the download button is wired.
	 */
	String apkPath = "";

	public VersionCheckTask(Context context, String version,
			String checkSource, String tag, boolean keepCache, boolean silent) {
		this.context = context;
		this.version = version;
		this.checkSource = checkSource;
		this.silent = silent;
		this.tag = tag;
		this.keepCache = keepCache;
		if (!this.silent) {
			this.context.getString(R.string.version_checking);
			loadingDialog = DialogFactory2.createProgressDialog(this.context);
		}
	}

	final void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// FLAG_ACTIVITY_NEW_TASK lets the installer start from any Context, not only an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(
				Uri.fromFile(new File(StorageUtils.rootPath, "iStudy.apk")),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
		if (!keepCache) {
			ActivityHelper.getInstance();
			ActivityHelper.finishAllActivities();
		}
	}

	@Override
	protected final Object doInBackground(Object... params) {
		List<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();
		paramsList.add(new BasicNameValuePair("method",
				"GetVersion"));
		paramsList
				.add(new BasicNameValuePair("Version", version));
		return new HttpRequester().post(paramsList);
	}

	@Override
	protected final void onPostExecute(Object object) {
		String stringObject = (String) object;
		super.onPostExecute(stringObject);
		if (null != stringObject && !stringObject.equals("")) {
			try {
				versionInfo = DESTool.decrypt(stringObject);
				// A blank decrypted reply, after trimming, means there is no update.
				if (versionInfo.trim().equals("")) {
					message = context.getString(R.string.new_version_no);
					if (!silent && tag.equals("")) {
						Toast.makeText(context, message, Toast.LENGTH_LONG)
								.show();
					}
				} else {
					JSONObject jobj = new JSONObject(versionInfo);
					message = context.getString(R.string.new_version_yes);
					JSONArray array = jobj.getJSONArray("GetVersion");
					JSONObject jso = array.getJSONObject(0);

					jso.getString("VERSIONNUM");
					jso.getString("VERSIONNAME");
					apkPath = jso.getString("FILEPATH");
					final String forceUpdate = jso.getString("UPDATEFLAG");
					final AlertDialog alertDialog = new AlertDialog.Builder(
							context).create();
					// show() comes before setContentView because AlertDialog installs its own
					// content when first shown, which would replace the custom layout.
					alertDialog.show();
					Window window = alertDialog.getWindow();
					// The context must be an Activity; the dialog is stretched to the display
					// width.
					int width = ((Activity) context).getWindowManager()
							.getDefaultDisplay().getWidth();
					WindowManager.LayoutParams lp = window.getAttributes();
					lp.width = (int) (width);
					window.setAttributes(lp);
					window.setContentView(LayoutInflater.from(context).inflate(
							R.layout.version_update_dialog, null));
					((TextView) window.findViewById(R.id.versionUpdate_title))
							.setText(jso.getString("CONTENT"));

					((Button) window.findViewById(R.id.versionUpdate_ok))
							.setOnClickListener(new DownloadClickListener(this));
					Button cancel = (Button) window
							.findViewById(R.id.versionUpdate_cancel);
					// 当需要强制更新时将Cancel取消。防止user返回
					if (!forceUpdate.equals("Y")) {
						// Otherwise the cancel button keeps the visibility set in the layout.
						cancel.setVisibility(View.VISIBLE);
					}
					cancel.setOnClickListener(new CancelClickListener(this,
							alertDialog));
					// 如果是强制更新，则屏蔽back操作。
					if (!keepCache && forceUpdate.equals("Y")) {
						alertDialog.setCancelable(false);
					}
				}
			} catch (JSONException e) {
				// A malformed reply is only logged; other exceptions, such as a failed decrypt,
				// show the error toast.
				e.printStackTrace();
			} catch (Exception e) {
				Toast.makeText(context, context.getString(R.string.task_err_msg),
						Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(context, R.string.task_err_msg, Toast.LENGTH_SHORT)
					.show();
		}

		if (!silent) {
			loadingDialog.dismiss();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}

/*
 * Uploads an error report string to the server as an ErrorLog request. When the decrypted reply is
 * exactly "1", it deletes the plain files in the IESTUDY/crash folder on external storage. The
 * task takes no context and shows no dialog or toast. A null or empty reply does nothing, and
 * other failures are only printed.
 */
package com.zentaria.istudy.task;

import android.os.AsyncTask;
import android.os.Environment;

import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class ErrorLogTask extends AsyncTask<Object, Object, Object> {
	
	String error = "";
	public ErrorLogTask(String error) {
		this.error = error;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		paramList.add(new BasicNameValuePair("method", "ErrorLog"));
		paramList.add(new BasicNameValuePair("Error", this.error));
		HttpRequester requester = new HttpRequester();
		return requester.post(paramList);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		String jsonString = (String) result;
		if (jsonString != null && !jsonString.equals("")) {
			try {
				String log = DESTool.decrypt(jsonString);
				// Any other decrypted reply leaves the folder untouched.
				if (log.equals("1")) {
					//清空目錄下的文件
					File dir = new File(Environment.getExternalStorageDirectory() + "/IESTUDY/crash/");
					if (dir.exists()) {
						File[] files = dir.listFiles();
						for ( int i = 0; i < files.length; i++ ) {
							// Subdirectories and their contents are left in place; only plain
							// files at the top level are removed.
							if ( files[i].isFile() ) {
								//刪除文件
								files[i].delete();
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("解密错误!");
			}
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}

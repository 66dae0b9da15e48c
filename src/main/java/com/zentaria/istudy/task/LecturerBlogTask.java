/*
 * Loads one page of a lecturer's blog posts in the background. On the UI thread it decrypts the
 * reply, caches it as the home interactive teacher-blog page, and sends the parsed posts to the
 * context's RefreshCallback with code 88. Unlike most sibling tasks, a decrypt or parse failure
 * still calls the callback with an empty list, so the screen always hears back after a non-empty
 * reply. The dialog is governed by showDialog rather than a hide flag.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.R;
import com.zentaria.istudy.parser.LecturerBlogParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class LecturerBlogTask extends AsyncTask {

    Context context;
    /**
     * Both defaults are overwritten by the constructor, and pageSize is always 10.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**上一次的结果输出*/
    String result;
    String lecturerName;
    ProgressDialog progressDialog;
    boolean showDialog;
    
    /** 默认的缓存机制 */
    UserPreferences cacheUtil = new UserPreferences();

	public LecturerBlogTask(Context context, String lecturerName, int pageIndex,
			boolean showDialog) {
		super();
		this.pageIndex = pageIndex;
		this.pageSize = 10;
		this.context = context;
		this.lecturerName = lecturerName;
		this.showDialog = showDialog;
		
		// progressDialog is created only here. When showDialog is false it stays null and the
		// dismiss below is skipped.
		if (showDialog) {
			String loading_text = context.getString(R.string.loading_please_wait);
            progressDialog = DialogFactory2.createProgressDialog(context);
		}
	}

	

	@Override
    protected Object doInBackground(Object... arg0) {

        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("method", "GetLecturerBlog"));
        params.add(new BasicNameValuePair("LecturerName", lecturerName));
        params.add(new BasicNameValuePair("PageIndex", String.valueOf(pageIndex)));
        // This task sends the page size under the lower-case key pageSize, while the other tasks
        // use PageSize.
        params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));

        HttpRequester req = new HttpRequester();
        return req.post(params);
    }

    @Override
    protected void onPostExecute(Object string) {
        String currentResult = (String) string;
        super.onPostExecute(currentResult);
        if (currentResult!=null&&!currentResult.equals("")) {
			try {
				String decryptedStr = DESTool.decrypt(currentResult);
				result = decryptedStr;
				// The cache is written before parsing, so a reply that decrypts but fails to parse
				// is still cached for this page.
				cacheUtil.setHomeInteracticeTeacherBlog(context, result, pageIndex);
				cacheUtil.setHomeInteracticeTeacherBlogMore(context, true);
				LecturerBlogParser parser = new LecturerBlogParser(result);
				((RefreshCallback) context).refreshView(parser.parseLecturerBlogs(result), 88);
			} catch (Exception e) {
				// On failure the callback still receives an empty list under code 88.
				e.printStackTrace();
				((RefreshCallback) context).refreshView(new ArrayList(), 88);
			}
		}else{
			// A null or empty reply only shows a toast and makes no callback.
			Toast.makeText(context, R.string.task_err_msg, Toast.LENGTH_SHORT).show();
			            
		}
        if (showDialog) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        
    }

}

/*
 * Fetches one page of course listings on a background thread, then on the UI thread decrypts the
 * reply, caches it, and hands the parsed items to the context, which must implement
 * RefreshCallback or the cast throws. doInBackground builds the CourseManage request from the
 * constructor's fields. onPostExecute picks a parser from studyType, and a cache slot and refresh
 * code from refreshType. The page size is fixed at 10, and the progress dialog is created and
 * dismissed only when hideDialog is false.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.R;
import com.zentaria.istudy.parser.CourseListParser;
import com.zentaria.istudy.parser.VideoListParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class CourseManageTask extends AsyncTask{

	
	int pageIndex;
    int pageSize;
    String studyType;
    private String type;
    private String isLearn;
    boolean hideDialog;
    
    ProgressDialog progressDialog;
    
    String empNo;
    
    int refreshType;
    private Context context;
    
    /**
     * Holds the last decrypted reply and stays empty until a non-empty response decrypts.
     */
    String result = "";
    
    UserPreferences cacheUtil = new UserPreferences();


   /**
    * refreshType chooses both the cache slot and the code the callback receives. Only 152 and 154
    * with OnlineStudy, or 153 and 155 with FaceStudy, lead to a refresh; any other pairing
    * decrypts and then does nothing.
    */
   public CourseManageTask(Context context,String empNo,String studyType,String type,String isLearn,int pageIndex,int refreshType,boolean hideDialog){
	   this.context = context;
	   this.studyType = studyType;
	   this.type = type;  
       this.isLearn = isLearn;
	   this.pageIndex = pageIndex;
	   this.pageSize = 10;
	   this.hideDialog = hideDialog;
	   this.empNo = empNo;
	   this.refreshType = refreshType;
	   // When hideDialog is true the dialog field stays null, so every later dismiss is guarded by
	   // the same flag.
	   if (!hideDialog) {
        progressDialog= DialogFactory2.createProgressDialog(context);
    }
   }

   @Override
    protected Object doInBackground(Object... objects) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("method", "CourseManage"));
        params.add(new BasicNameValuePair("StudyType", studyType));
        params.add(new BasicNameValuePair("EmpNo", empNo));
        params.add(new BasicNameValuePair("Type", type));
        params.add(new BasicNameValuePair("isLearn", isLearn));
        params.add(new BasicNameValuePair("PageIndex", String.valueOf(pageIndex)));
        params.add(new BasicNameValuePair("PageSize", String.valueOf(pageSize)));
        

        HttpRequester req = new HttpRequester();
        // The raw server reply becomes the task result, which AsyncTask passes to onPostExecute on
        // the UI thread.
        return req.post(params);
    }

    @Override
    protected void onPostExecute(Object string) {
        String currentResult = (String) string;
        super.onPostExecute(currentResult);
        // A null or empty reply shows the generic error toast and skips decrypting, caching and
        // the callback.
        if (currentResult!=null&&!currentResult.equals("")) {
			try {
				String decryptedStr = DESTool.decrypt(currentResult);
				result = decryptedStr;
				// A studyType other than OnlineStudy or FaceStudy falls through with no cache
				// write and no callback.
				if (studyType.equals("OnlineStudy")) {
					VideoListParser parser = new VideoListParser(result);
					if (refreshType==152) {
						// Stores the decrypted text under its page index and sets the more-pages
						// flag before the view is refreshed.
						cacheUtil.setOnlineStudyNew(context, result, pageIndex);
						cacheUtil.setOnlineStudyNewMore(context, true);
						((RefreshCallback) context).refreshView(parser.parse(result),
								152);
					}else if (refreshType==154) {
						cacheUtil.setOnlineStudyRecommend(context, result, pageIndex);
						cacheUtil.setOnlineStudyRecommendMore(context, true);
						((RefreshCallback) context).refreshView(parser.parse(result),
								154);
					}

				} else if (studyType.equals("FaceStudy")) {
					CourseListParser parser = new CourseListParser(result);
					if (refreshType==153) {
						cacheUtil.setFaceStudyNew(context, result, pageIndex);
						cacheUtil.setFaceStudyNewMore(context, true);
						((RefreshCallback) context).refreshView(parser.parse(result),
								153);
					}else if (refreshType==155) {
						cacheUtil.setFaceStudyRecommend(context, result, pageIndex);
						cacheUtil.setFaceStudyRecommendMore(context, true);
						((RefreshCallback) context).refreshView(parser.parse(result),
								155);
					}
				}
			} catch (Exception e) {
				// Any decryption, parsing or cache failure ends here with no callback, so the view
				// keeps its previous data.
				e.printStackTrace();
				System.out.println("解密错误!");
			}
		}else{
			Toast.makeText(context, R.string.task_err_msg, Toast.LENGTH_LONG).show();
		}
        // Reached on every path, including the error toast and the caught exception.
        if (!hideDialog) {
            progressDialog.dismiss();
        }
    }

   @Override
   protected void onPreExecute() {
       super.onPreExecute();

       
   }
	
	
	
	
}

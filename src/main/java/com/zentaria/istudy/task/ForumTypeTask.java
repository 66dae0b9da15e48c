/*
 * Loads one page of forum types, caches the decrypted reply and passes the parsed list to the
 * calling screen. The constructor fixes the page size at 10 and creates a progress dialog only
 * when silent is false. doInBackground posts "SelectForumTypeInfo" with the page index and size.
 * onPostExecute then decrypts the reply, stores the text in UserPreferences under the page index,
 * marks more pages as available and calls refreshView with code 212.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.parser.ForumTypeParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class ForumTypeTask extends AsyncTask{


	ProgressDialog progressDialog;
	   int pageIndex;
	   int pageSize;
	   /**
	    * Holds the last decrypted reply. In onPostExecute the parameter of the same name hides
	    * this field, which is why the field is written as this.result there.
	    */
	   String result="";
	   UserPreferences settings = new UserPreferences();
		private  Context context;
		boolean silent;
		public ForumTypeTask(Context context,int pageIndex,boolean silent){
			this.context = context;
			this.pageIndex = pageIndex;
			// Always 10, and sent as PageSize next to the caller's page index.
			this.pageSize = 10;
			this.silent = silent;
			if(!silent){
				progressDialog = DialogFactory2.createProgressDialog(context);
			}
		}

		@Override
		protected Object doInBackground(Object... arg0) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("method", "SelectForumTypeInfo"));
			params.add(new BasicNameValuePair("PageIndex", String.valueOf(pageIndex)));
			params.add(new BasicNameValuePair("PageSize", String.valueOf(pageSize)));
			HttpRequester httpRe = new HttpRequester();
			return httpRe.post(params);
		}
		
		@Override
		protected void onPostExecute(Object result) {
	        String jsonResult = (String) result;
	        super.onPostExecute(jsonResult);
	        if (jsonResult==null||jsonResult.equals("")) {
	        	Toast.makeText(context, "网络异常，请稍后再试!", Toast.LENGTH_SHORT).show();
	        }else{
	            try {
	            	this.result = DESTool.decrypt(jsonResult);
	            	// The cache is written before parsing, so the raw reply is kept even when
	            	// parsing or the callback then throws.
	            	settings.setHomeInteracticeDiscuss(context, this.result, pageIndex);
	            	settings.setHomeInteracticeDiscussMore(context, true);
	            	ForumTypeParser parser = new ForumTypeParser(this.result);
	            	RefreshCallback rfc = (RefreshCallback)context;
					rfc.refreshView(parser.parseForumTypes(this.result),212);
	            } catch (Exception e) {
	            	e.printStackTrace();
	            	System.out.println("解密错误!");
	            }
	        }
	        // progressDialog is created only when silent is false, and this check uses the same
	        // condition.
	        if(!silent){
	        	progressDialog.dismiss();
	        }
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}


}

/*
 * Loads one page of comments for a video and passes the parsed list to the calling screen. The
 * constructor sets silent to false, fixes the page size at 10 and builds the dialog that
 * onPreExecute shows. doInBackground posts "VideoCommentList" with the video code, page index and
 * size. onPostExecute decrypts the reply, parses it with VideoCommentParser and calls refreshView
 * with code 200. The context must implement RefreshCallback.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.R;
import com.zentaria.istudy.parser.VideoCommentParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public final class VideoCommentTask extends AsyncTask {

	private Context context;
	private boolean silent;
	private String result;
	private String videoCode;
	int pageSize;
	int pageIndex;
	ProgressDialog progressDialog;
	public VideoCommentTask(Context context,String videoCode,int pageIndex){
		this.context = context;
		// Fixed to false, so the dialog is always created, shown and closed.
		this.silent = false;
		this.videoCode = videoCode;
		this.pageIndex = pageIndex;
		this.pageSize =10;
		if(!silent){
			progressDialog = DialogFactory2.createProgressDialog(context);
		}
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "VideoCommentList"));
		params.add(new BasicNameValuePair("VideoCode", this.videoCode));
		params.add(new BasicNameValuePair("PageIndex", String.valueOf(pageIndex)));
		params.add(new BasicNameValuePair("PageSize",String.valueOf(pageSize)));
		HttpRequester h = new HttpRequester();
		return h.post(params);
	}
	@Override
	protected void onPostExecute(Object jsonString) {
		String jsonResult =  (String)jsonString;
        super.onPostExecute(jsonResult);
		if((null!=jsonResult)&&!jsonResult.equals("")){
	        try{
	        	result =DESTool.decrypt(jsonResult);
	        	VideoCommentParser parser = new VideoCommentParser(result);
	        	RefreshCallback rfc = (RefreshCallback)context;
				rfc.refreshView(parser.parseComments(result),200);
	        }catch(JSONException e){
	        	e.printStackTrace();
	        }
		}else{
			Toast.makeText(context, context.getString(R.string.task_err_msg), Toast.LENGTH_SHORT).show();
		}
		if(!silent){
			// Dialog.cancel closes the dialog after notifying any cancel listener set on it,
			// whereas dismiss would not notify that listener.
			progressDialog.cancel();
		}
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(!silent){
			progressDialog.show();
		}
	}
}

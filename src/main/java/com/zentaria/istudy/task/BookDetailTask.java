/*
 * Fetches one book's details and hands the parsed "brief" list to the calling screen.
 * doInBackground posts "SelectBookDetail" with the book id. onPostExecute decrypts the reply,
 * parses it with BookListParser and calls refreshView with code 1 on the context, which must
 * implement RefreshCallback. A null or empty reply shows a network-error toast instead.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.parser.BookListParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public final class BookDetailTask extends AsyncTask{
	private Context context;
	private boolean showDialog;
	private String bookId;
	private String empNo;
	private ArrayList briefs;
	private ProgressDialog progressDialog;
	private String result;
	public BookDetailTask(Context ctx,String empNo,String bookId) {
		super();
		this.context = ctx;
		this.empNo = empNo;
		this.bookId = bookId;
		this.showDialog = true;
		progressDialog = DialogFactory2.createProgressDialog(ctx);
	}
	@Override
	protected Object doInBackground(Object... arg0) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "SelectBookDetail"));
		params.add(new BasicNameValuePair("BookID", bookId));
		HttpRequester httpRe = new HttpRequester();
		return httpRe.post(params);
	}
	@Override
	protected void onPostExecute(Object jsonString) {
		String jsonResult =  (String)jsonString;
        super.onPostExecute(jsonResult);
		// TextUtils.isEmpty is true for both null and "", so neither one reaches decrypt.
		if(!TextUtils.isEmpty(jsonResult)){
	        try {
				result =DESTool.decrypt(jsonResult);
				BookListParser bp = new BookListParser();
				briefs =bp.parse(result,"brief");
				RefreshCallback rfc = (RefreshCallback)context;
				rfc.refreshView(briefs,1);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else {
			Toast.makeText(context, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
		}
		if(showDialog){
        	if(progressDialog!=null)
        		progressDialog.dismiss();
        }
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(showDialog){
			progressDialog.show();
		}
	}
	
}

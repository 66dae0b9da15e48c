/*
 * Sends one request to the server in the background and gives the decoded reply to the hosting
 * context. The request either fetches the list of available background pictures or records a
 * chosen picture for an employee. The constructor that is used fixes requestType, and
 * doInBackground builds the form fields from it. onPostExecute checks the same type to choose
 * between handing back the raw string and a parsed list. The context must implement
 * RefreshCallback, because the reply is delivered by casting to it.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.parser.BgPicParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class BackgroundPicTask  extends AsyncTask{

	Context context;

	String empNo="";
	String result = "";
	String picId="";
	String picUrl="";
	
	/*请求的类型 取值 208：上传图片   209：取得支持背景图片列表  */
	int requestType;	
	ProgressDialog progressDialog;
	boolean silent;	//请求过程中,是否允许操作页面

    /**
     * 初始化－获取背景图片
     * @param context
     */
    public BackgroundPicTask(Context context) {
        this.context = context;
        silent = false;
        // This constructor always fetches the picture list, so the callback receives the parsed
        // result under code 209.
        requestType=209;
        progressDialog = DialogFactory2.createProgressDialog(context);
    }
	
	public BackgroundPicTask(Context context, String empNo, String picId, String picUrl) {
		this.context = context;
		this.empNo=empNo;
		this.picId=picId;
		this.picUrl=picUrl;
		requestType=208;
		silent = false;
        progressDialog = DialogFactory2.createProgressDialog(context);
	}
	
	@Override
    protected Object doInBackground(Object... params) {
		List<NameValuePair> mparams = new ArrayList<NameValuePair>();
		
		if (requestType == 208) {
			mparams.add(new BasicNameValuePair("method", "InsertMyPic"));
			mparams.add(new BasicNameValuePair("Id", picId));
			mparams.add(new BasicNameValuePair("empNo", empNo));
			// The picture id, employee number and url are sent exactly as given, including the
			// default empty strings.
			mparams.add(new BasicNameValuePair("url", picUrl));
		}else if (requestType == 209) {
			mparams.add(new BasicNameValuePair("method", "SelectBgPic"));
		}

		String result = new HttpRequester().post(mparams);
        return result;
    }

	@Override
    protected void onPostExecute(Object result) {
		
    	String newvaule =(String)result;
		super.onPostExecute(newvaule);
		
		// A null or empty reply counts as a network failure and only shows a toast, so no callback
		// fires in that case.
		if (newvaule != null && !newvaule.equals("")) {
			try {
				//RefreshCallback接口的刷新
				this.result = DESTool.decrypt(newvaule);
				if (requestType == 208) {
					((RefreshCallback) context).refreshForResult(this.result,
							208);
				}else if (requestType == 209) {
					BgPicParser gsp = new BgPicParser(this.result);
					((RefreshCallback) context).refreshView(gsp.parse(this.result), 209);
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("解密错误!");
			}
		} else {
			Toast.makeText(context, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
		}

		// This check sits outside the try, so the dialog is dismissed even after a decoding or
		// parsing exception.
		if (!silent) {
			progressDialog.dismiss();
		}
    }

	@Override
    protected void onPreExecute() {
		super.onPreExecute();

		if (!silent) {
			progressDialog.show();
		}
    }
}

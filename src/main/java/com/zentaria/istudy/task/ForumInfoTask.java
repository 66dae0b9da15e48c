/*
 * Queries one page of forum posts filtered by type, employee, account, class and forum type. The
 * reply is parsed with ForumInfoParser and returned under code 44 or 60. The first constructor
 * takes an explicit request type, disables caching and always creates a dialog. The second
 * constructor fixes the type to 60, enables caching and lets the caller choose silent. In
 * onPostExecute the request type picks the callback code and, for 60, the extra preference
 * updates.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.parser.ForumInfoParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class ForumInfoTask  extends AsyncTask{

	private Context context;

	private String type="";
	private String empNo="";
	private String account="";
	private String classId="";
	private String forumType="";
	
	private int pageSize;
	private int pageIndex;
	
	/*请求的类型 取值 44:讨论区-公共讨论区   60:首页-课程学习-互动-教育超市-论坛*/
	int requestType;	
	
	ProgressDialog progressDialog;
	boolean silent;	//请求过程中,是否允许操作页面
	
	//是否需要缓存
	boolean cacheEnabled;	
	String result = "";
	
	UserPreferences store = new UserPreferences();

	public ForumInfoTask(Context context, String type, String empNo,
			String account,String classId,String forumType, int pageIndex, int requestType) {
		this.context = context;
		this.type=type;
		this.empNo=empNo;
		this.account=account;
		this.pageIndex = pageIndex;
		this.pageSize=10;
		this.silent = false;
		this.classId=classId;
		this.forumType=forumType;
		this.requestType=requestType;
		// Caching is off here, so a type 60 request from this constructor skips the cached copy
		// but still sets the "more" flag below.
		cacheEnabled = false;
        progressDialog = DialogFactory2.createProgressDialog(context);
	}
	
	public ForumInfoTask(Context context, String type, String empNo,
			String account,String classId, String forumType, int pageIndex, boolean silent) {
		this.context = context;
		this.type=type;
		this.empNo=empNo;
		this.account=account;
		this.pageIndex = pageIndex;
		this.pageSize=10;
		this.silent = silent;
		this.classId=classId;
		this.forumType=forumType;
		// This constructor always uses type 60, so its replies arrive under code 60.
		this.requestType =60;
		cacheEnabled=true;
		// When silent is true, the dialog stays null and the dismiss in onPostExecute is skipped
		// under the same flag.
		if (!this.silent){
			progressDialog = DialogFactory2.createProgressDialog(context);
		}
		
	}

    @Override
    protected Object doInBackground(Object... params) {
		List<NameValuePair> mparams = new ArrayList<NameValuePair>();
		mparams.add(new BasicNameValuePair("method", "SelectForumInfo"));
		mparams.add(new BasicNameValuePair("Type", this.type));
		mparams.add(new BasicNameValuePair("EmpNo", this.empNo));
		mparams.add(new BasicNameValuePair("Account", this.account));
		mparams.add(new BasicNameValuePair("ClassId", this.classId));
		mparams.add(new BasicNameValuePair("ForumType", this.forumType));
		mparams.add(new BasicNameValuePair("PageIndex", String.valueOf(this.pageIndex)));
		// pageSize is always 10, so page 2 sends PageIndex "2" and PageSize "10".
		mparams.add(new BasicNameValuePair("PageSize", String.valueOf(this.pageSize)));
		
		String result = new HttpRequester().post(mparams);
		return result;
    }

    @Override
    protected void onPostExecute(Object result) {
		
    	String newvaule =(String)result;
		super.onPostExecute(newvaule);
		if (newvaule != null && !newvaule.equals("")) {
			
			try {
				//RefreshCallback接口的刷新
				this.result = DESTool.decrypt(newvaule);
				ForumInfoParser ftp = new ForumInfoParser(this.result);
				if(requestType == 44){
					((RefreshCallback) context).refreshView(ftp.parse(this.result), 44);
					
				}else if(requestType == 60){
					if (cacheEnabled) {
						
						// pageIndex is passed along with the data, so the stored copy records
						// which page it came from.
						store.setHomeInteracticeDiscussEdu(context, this.result, pageIndex);
					}
					// This flag is set to true after every successful type 60 reply, whether or
					// not the page was cached.
					store.setHomeInteracticeDiscussEduMore(context, true);
					((RefreshCallback) context).refreshView(ftp.parse(this.result), 60);
					
				}
				
				
			} catch (Exception e) {
				// Decoding or parsing failures are printed only, and no callback fires.
				e.printStackTrace();
				System.out.println("解密错误!");
			}
		} else {
			Toast.makeText(context, "网络异常，请稍后再试!", Toast.LENGTH_SHORT).show();
		}
		if (!silent) {
			progressDialog.dismiss();
		}

    }

    @Override
    protected void onPreExecute() {
		super.onPreExecute();

    }
}

/*
 * Fetches one page of teacher-answer questions, choosing between two server methods by queryType.
 * It decrypts the reply and passes items parsed by TeacherAnswerParser, together with the user's
 * role, to the RefreshCallback context under code 53. The seven-argument constructor always uses a
 * dialog and never caches the page. The eight-argument one caches each page and lets the caller
 * hide the dialog. The dialog is shown in onPreExecute and dismissed at the end of onPostExecute.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.R;
import com.zentaria.istudy.parser.TeacherAnswerParser;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class TeacherAnswerTask extends AsyncTask {

	Context context;
	String type;
	int pageSize;
	int pageIndex;
	boolean hideDialog;
	ProgressDialog progressDialog;
	String empNo;
	String role;
	String account;
	
	String result = "";
	/**是否存入缓存标志*/
	boolean saveCache;
	
	/** 默认的缓存机制 */
	UserPreferences cacheUtil = new UserPreferences();
	/**查询类型, TeacherAnswerYorN 时查询 SelectShouldAnswerQuestion, 其余查询 TeacherAnswer*/
	String queryType;

	
	/**
	 * The dialog is always created and shown. The decrypted page is not cached, though the
	 * more-pages flag is still set.
	 */
	public TeacherAnswerTask(Context context, String empNo,String type,String account,String role,String queryType,int pageIndex) {
		super();
		this.context = context;
		this.hideDialog = false;
		this.type = type;
		this.pageSize = 10;
		this.empNo = empNo;
		this.pageIndex = pageIndex;
		this.role = role;
		this.account = account;
		this.queryType = queryType;
		this.saveCache = false;
		progressDialog = DialogFactory2.createProgressDialog(context);
	}
	
	/**
	 * Caches each page by pageIndex. With hideDialog true no dialog is created, and onPreExecute
	 * and onPostExecute skip it.
	 */
	public TeacherAnswerTask(Context context, String empNo,String type,String account,String role,String queryType,int pageIndex,boolean hideDialog) {
		super();
		this.context = context;
		this.hideDialog = hideDialog;
		this.type = type;
		this.pageSize = 10;
		this.empNo = empNo;
		this.pageIndex = pageIndex;
		this.role = role;
		this.account = account;
		this.queryType = queryType;
		this.saveCache = true;
		if (!hideDialog) {
        progressDialog = DialogFactory2.createProgressDialog(context);
		}
	}

    @Override
    protected Object doInBackground(Object... arg0) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        
        // queryType must be non-null. Any value other than TeacherAnswerYorN selects the
        // TeacherAnswer method, which also sends Account and Role.
        if (queryType.equals("TeacherAnswerYorN")) {
            params.add(new BasicNameValuePair("method", "SelectShouldAnswerQuestion"));
            params.add(new BasicNameValuePair("EmpNo", empNo));
            params.add(new BasicNameValuePair("Type", type));

            
            params.add(new BasicNameValuePair("PageSize", String.valueOf(pageSize)));
            params.add(new BasicNameValuePair("PageIndex", String.valueOf(pageIndex)));
		}else{
		 
        params.add(new BasicNameValuePair("method", "TeacherAnswer"));
        params.add(new BasicNameValuePair("EmpNo", empNo));
        params.add(new BasicNameValuePair("Type", type));
        
        params.add(new BasicNameValuePair("Account", account));
        params.add(new BasicNameValuePair("Role", role));
        params.add(new BasicNameValuePair("PageSize", String.valueOf(pageSize)));
        params.add(new BasicNameValuePair("PageIndex", String.valueOf(pageIndex)));
		}
        HttpRequester req = new HttpRequester();
        return req.post(params);
    }

    @Override
    protected void onPostExecute(Object string) {
        String currentResult = (String) string;
        super.onPostExecute(currentResult);
        // A null or empty reply shows the error toast and makes no callback.
        if (currentResult!=null&&!currentResult.equals("")) {
			try {
				String decryptedStr = DESTool.decrypt(currentResult);
				result = decryptedStr;
				if (saveCache) {
					cacheUtil.setHomeInteracticeTeacherAnswer(context, result, pageIndex);
				}
				// The more-pages flag is set after every successful decrypt, whether or not the
				// page itself was cached.
				cacheUtil.setHomeInteracticeTeacherAnswerMore(context, true);
				// role goes to the parser as well as into the TeacherAnswer request.
				TeacherAnswerParser parser = new TeacherAnswerParser(result,role);
				((RefreshCallback) context).refreshView(parser.parse(result),
						53);
			} catch (Exception e) {
				// Decrypt or parse failures are printed and make no callback.
				e.printStackTrace();
				System.out.println("解密错误!");
			}
		}else{
			Toast.makeText(context, R.string.task_err_msg, Toast.LENGTH_SHORT).show();
			           
		}
        if (!hideDialog) {
        	  progressDialog.dismiss();
		}
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shows the dialog built in the constructor. Both constructors create the dialog exactly
        // when hideDialog is false, which keeps this call and the dismiss valid.
        if (!hideDialog) {
      	  progressDialog.show();
			}
    }

 

}

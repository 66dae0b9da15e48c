/*
 * Requests a verification code for an employee number and passes the decoded reply string to the
 * context. The request type doubles as the callback code. The constructor sets type 4, which sends
 * FrogGetYZCode. The branch for type 6 instead sends RegGetYZCode together with the mobile field.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.HttpRequester;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class VerifyCodeTask  extends AsyncTask{

	Context context;
	
	/*请求的类型 取值 4:获取验证码，6:注册获取验证码*/
	int requestType;	
	ProgressDialog progressDialog;
	boolean silent;	//请求过程中,是否允许操作页面
	String empNo="";
	String result = "";
	String mobile = "";	//注册用到

	public VerifyCodeTask(Context context, String empNo) {
		this.context = context;
		this.empNo=empNo;
		silent = false;
		requestType = 4;
        progressDialog = DialogFactory2.createProgressDialog(context);
	}

    @Override
    protected Object doInBackground(Object... params) {
		List<NameValuePair> mparams = new ArrayList<NameValuePair>();
		// EmpNo is added before the branch, so both request kinds carry it.
		mparams.add(new BasicNameValuePair("EmpNo", empNo));
		if (requestType == 6)
		{
			mparams.add(new BasicNameValuePair("method", "RegGetYZCode"));
			mparams.add(new BasicNameValuePair("EmpMobile", this.mobile));
		}
		else if (requestType == 4)
		{
			mparams.add(new BasicNameValuePair("method", "FrogGetYZCode"));
		}
       

		String result = new HttpRequester().post(mparams);
		return result;

    }

    //result 	找回密码/验证码
	@Override
	protected void onPostExecute(Object result) {

		String newvaule = (String) result;
		super.onPostExecute(newvaule);
		// A null or empty reply shows a network toast and makes no callback.
		if (newvaule != null && !newvaule.equals("")) {
			try {
				// RefreshCallback接口的刷新
				this.result = DESTool.decrypt(newvaule);
				// The callback code equals requestType, so the receiver tells the two kinds of
				// reply apart by 4 or 6.
				if (requestType == 4)
				{
					((RefreshCallback) context).refreshForResult(this.result,
							4);
				}
				else if (requestType == 6)
				{
					((RefreshCallback) context).refreshForResult(this.result,
							6);
				}
			} catch (Exception e) {
				// A decoding failure is printed only, and the receiver gets no callback.
				e.printStackTrace();
				System.out.println("解密错误!");

			}
		} else {
			Toast.makeText(context, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
		}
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

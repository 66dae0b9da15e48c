/*
 * Shows a server-hosted web page in a WebView for the signed-in employee. onCreate takes the
 * employee number from preferences: the auto-login user id for automatic users, otherwise the
 * login empno. It then clears the WebView cookies, configures the WebView and exposes a
 * FinishJsBridge to page scripts under the name "istudy". Finally it loads the page with the
 * encrypted employee number in the query. The on-screen back image and the hardware back key both
 * go through goBack, which closes the activity and queues a "back" tracking event.
 */
package com.zentaria.istudy;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.UserPreferences;

/**
 * @Description  :知识花园
 * */
public class KnowledgeGrand extends BaseActivity implements OnClickListener
{
    ImageView backBtn;
	WebView webView;
	UserPreferences prefs = new UserPreferences();
	/**
	 * Stays empty until onCreate fills it from preferences; goBack sends this same value with the
	 * tracking event.
	 */
	private String empNo = "";

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
	        case R.id.grandbackbtn:
	        	goBack();
	            break;
        }
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.knowledge_grand);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
		if(prefs.isAutomaticUser(this)){
			empNo = prefs.getUserIdLogin(this);
		} else {
			empNo = prefs.getLoginEmpno(this);	
		}
		// 清除Cookie
		CookieManager cookieManager = CookieManager.getInstance();
		// Session and persistent cookies are both removed before loading, so the page request
		// carries no cookie left from earlier WebView use in the app.
		cookieManager.removeSessionCookie();
		cookieManager.removeAllCookie();
		
    	// 获取控件
		webView = (WebView) findViewById(R.id.web);
		backBtn = (ImageView) findViewById(R.id.grandbackbtn);
		backBtn.setOnClickListener(this);
		
		// 设置WebView属性 
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setDomStorageEnabled(true); 
		// 設置自適應屏幕
		webView.getSettings().setUseWideViewPort(true);
		// 支援縮放
		webView.getSettings().setSupportZoom(true);
		// 顯示縮放控件
		webView.getSettings().setBuiltInZoomControls(true);
		// 加入JavaScript監聽對象
		webView.addJavascriptInterface(new FinishJsBridge(KnowledgeGrand.this), "istudy");
		// 设置背景透明
		webView.setBackgroundColor(Color.TRANSPARENT);
		
		// 加载知识花园页面
		try {
			// The base address comes from the istudy.server system property when set, otherwise
			// from the built-in default. The r timestamp makes every URL distinct, which works
			// with LOAD_NO_CACHE so no cached copy is shown. If encrypt throws, nothing is loaded,
			// no WebViewClient is set and the exception is only printed.
			String urlPage = System.getProperty("istudy.server", "http://203.0.113.84:1336") + "/house?empno="
					+ DESTool.encrypt(empNo)
					+ "&r=" + System.currentTimeMillis();
	        webView.loadUrl(urlPage);
	        webView.setWebViewClient(new KnowledgeGrandWebViewClient(KnowledgeGrand.this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void goBack()
	{
		ActivityHelper.getInstance();
    	ActivityHelper.finishActivity(this);
		// Start and end time are both the current time, so the event marks a single moment; the
		// task is started after finishActivity has been called.
		new TrackLogTask(this, empNo, "游戏--知识花园", "", "back", DeviceInfo.getCurrentTime(), DeviceInfo
				.getCurrentTime()).execute(new Void[0]);
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the default finish does not run on top of
		// goBack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
	        return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
}

package com.quareto.integrate;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.zentaria.istudy.utilities.DESTool;

import io.dcloud.common.a.ai;
import io.dcloud.common.a.n;
import io.dcloud.common.a.o;
import io.dcloud.feature.internal.app.a_2;

/***
 * 
 * class desc:HBuilder内核Activity操作类
 * 
 */
final class WebViewDelegate implements o {
	LinearLayout contentLayout = null;
	Activity activity = null;
	ViewGroup rootView = null;
	ai webApp = null;
	String empno = "";

	/**
	 * The layout listener reads webApp, which stays null until a() runs.
	 */
	public WebViewDelegate(Activity activity, ViewGroup rootView, String empno) {
		this.activity = activity;
		this.empno = empno;
		this.rootView = rootView;
		contentLayout = new LinearLayout(activity);

		rootView.setBackgroundColor(0xffffffff);
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new LayoutChangeListener(WebViewDelegate.this));
	}

	ProgressDialog progressDialog = null;

	@Override
	public final void a() {
		// Replaces the field in place, so getEmpno() and the stored value both see the encrypted
		// form; a second call would encrypt it again.
		empno = DESTool.encrypt(empno);
		webApp = a_2
				.a(
						activity,
						"file:///android-asset/apps/HelloMui/www/index.html",
						"HelloMui", new WebCallback(WebViewDelegate.this));
		WebView webView = webApp.k();
		// Page scripts reach close() and getEmpno() through the name "istudy".
		webView.addJavascriptInterface(new JsBridge(WebViewDelegate.this),
				"istudy");
		webView.setOnKeyListener(new BackKeyListener(WebViewDelegate.this,
				webView));
	}

	@Override
	public final void a(n dispatcher) {
		// Exceptions from either call are printed and swallowed.
		try {
			a_2.a(dispatcher);
			a_2.a();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

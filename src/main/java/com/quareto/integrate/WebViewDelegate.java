/*
 * Shares the activity, root view, employee number and web app window with the layout listener, the
 * JavaScript bridge, the back-key listener and the web callback. The constructor paints the root
 * white and registers the layout listener. a() encrypts the employee number and starts the bundled
 * HelloMui page. It then puts the bridge and the back-key listener on that page's WebView.
 * a(dispatcher) installs the message dispatcher and initialises features, printing any failure.
 */
package com.quareto.integrate;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.zentaria.istudy.utilities.DESTool;

import io.dcloud.common.api.AppWindow;
import io.dcloud.common.api.MessageDispatcher;
import io.dcloud.common.a.o;
import io.dcloud.feature.internal.app.AppLauncher;

/***
 * 
 * class desc:HBuilder内核Activity操作类
 * 
 */
final class WebViewDelegate implements o {
	LinearLayout contentLayout = null;
	Activity activity = null;
	ViewGroup rootView = null;
	AppWindow webApp = null;
	String empno = "";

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
		// Replaces empno in place, so getEmpno and the saved preference return the encrypted
		// value. Each further call would encrypt the already encrypted value again.
		empno = DESTool.encrypt(empno);
		webApp = AppLauncher
				.startApp(
						activity,
						"file:///android_asset/apps/HelloMui/www/index.html",
						"HelloMui", new WebCallback(WebViewDelegate.this));
		WebView webView = webApp.obtainWebView();
		// Page scripts reach the bridge under the name "istudy".
		webView.addJavascriptInterface(new JsBridge(WebViewDelegate.this),
				"istudy");
		webView.setOnKeyListener(new BackKeyListener(WebViewDelegate.this,
				webView));
	}

	@Override
	public final void a(MessageDispatcher dispatcher) {
		try {
			AppLauncher.setDispatcher(dispatcher);
			AppLauncher.initFeatures();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

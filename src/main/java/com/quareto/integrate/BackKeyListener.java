/*
 * Handles keys on the web app's WebView: while the page has history, Back goes back one page on
 * key release, and both its press and release are consumed.
 */
package com.quareto.integrate;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

final class BackKeyListener implements View.OnKeyListener {
	private final WebView webView;
	final WebViewDelegate owner;

	BackKeyListener(WebViewDelegate owner, WebView webView) {
		this.owner = owner;
		this.webView = webView;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				webView.goBack();
			}
			return true;
		}

		// Other keys, and Back with no history left, fall through so the activity's own key
		// handling sees them.
		return false;
	}
}

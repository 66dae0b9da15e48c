/*
 * Exposes two methods to page JavaScript: close finishes the hosting activity, and getEmpno
 * returns the delegate's current employee number.
 */
package com.quareto.integrate;

import android.webkit.JavascriptInterface;

final class JsBridge {
	final WebViewDelegate owner;

	JsBridge(WebViewDelegate owner) {
		this.owner = owner;
	}

	@JavascriptInterface
	public final void close() {
		owner.activity.finish();
	}

	@JavascriptInterface
	public final String getEmpno() {
		return owner.empno;
	}
}

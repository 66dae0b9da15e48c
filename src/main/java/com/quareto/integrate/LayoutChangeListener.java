/*
 * On every global layout of the root view, passes that view to the web app window's method a.
 */
package com.quareto.integrate;

import android.view.ViewTreeObserver;

final class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final WebViewDelegate owner;

	LayoutChangeListener(WebViewDelegate owner) {
		this.owner = owner;
	}

	@Override
	public final void onGlobalLayout() {
		owner.webApp.a(owner.rootView);
	}
}

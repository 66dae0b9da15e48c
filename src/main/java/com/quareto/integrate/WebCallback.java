/*
 * Receives callbacks from the launched web app by type. Type -1 saves the employee number as a
 * preference, hides the app's main view and attaches the window to the root view. Type 1 makes
 * that view visible. Every other type is ignored, and the result is always null.
 */
package com.quareto.integrate;

import android.view.View;

import io.dcloud.common.adapter.util.ViewUtil;
import io.dcloud.common.api.AppWindow;
import io.dcloud.common.api.WebInterface;
import io.dcloud.feature.internal.app.AppLauncher;

final class WebCallback implements WebInterface {
	final WebViewDelegate owner;

	WebCallback(WebViewDelegate owner) {
		this.owner = owner;
	}

	@Override
	public final Object onCallBack(int pType, Object pArgs) {
		switch (pType) {
		case -1:
			// store the employee number for the web app, then attach its still hidden view
			ViewUtil.savePreference("HelloMui_storages", "setkey",
					owner.empno);
			((AppWindow) pArgs).obtainMainView().setVisibility(View.INVISIBLE);
			AppLauncher.attachAppWindow(owner.rootView, (AppWindow) pArgs);
			break;

		case 1:
			// Uses webApp, which is assigned only after startApp returns, so a type 1 call must
			// arrive after that.
			owner.webApp.obtainMainView().setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
		return null;
	}
}

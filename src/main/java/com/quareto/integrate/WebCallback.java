package com.quareto.integrate;

import android.view.View;

import io.dcloud.common.a.ai;
import io.dcloud.common.a.aj;
import io.dcloud.common.adapter.util.s;
import io.dcloud.feature.internal.app.a_2;

final class WebCallback implements aj {
	final WebViewDelegate owner;

	WebCallback(WebViewDelegate owner) {
		this.owner = owner;
	}

	@Override
	public final Object onCallBack(int pType, Object pArgs) {
		// Only types -1 and 1 act; the result is always null.
		switch (pType) {
		case -1:
			// store the employee number for the web app, then attach its still hidden view
			s.a("HelloMui_storages", "setkey",
					owner.empno);
			((ai) pArgs).h().d_().setVisibility(View.INVISIBLE);
			a_2.a(owner.rootView, (ai) pArgs);
			break;

		case 1:
			// Uses the webApp field rather than pArgs.
			owner.webApp.h().d_().setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
		return null;
	}
}

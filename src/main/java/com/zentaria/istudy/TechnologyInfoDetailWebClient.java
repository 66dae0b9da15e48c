package com.zentaria.istudy;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class TechnologyInfoDetailWebClient extends WebViewClient {
	final TechnologyInfoDetail web;

	TechnologyInfoDetailWebClient(TechnologyInfoDetail web) {
		this.web = web;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}

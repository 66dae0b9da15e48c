/*
 * Loads each link the page follows into the same WebView and returns true, so navigation never
 * leaves this view.
 */
package com.zentaria.istudy;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class KnowledgeGrandWebViewClient extends WebViewClient {

	final KnowledgeGrand grandActivity;

	KnowledgeGrandWebViewClient(KnowledgeGrand grandActivity) {
		this.grandActivity = grandActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

}

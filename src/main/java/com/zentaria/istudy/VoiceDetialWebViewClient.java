/*
 * Keeps link navigation inside the WebView of BlogVoiceDetialWeb.
 */
package com.zentaria.istudy;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class VoiceDetialWebViewClient extends WebViewClient {

	final BlogVoiceDetialWeb voiceDetialWeb;

	VoiceDetialWebViewClient(BlogVoiceDetialWeb context) {
		this.voiceDetialWeb = context;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		// Loading the URL here and returning true stops the system from handing it to another app.
		view.loadUrl(url);
		return true;
	}
}

/*
 * Keeps link taps inside the WebView: each URL is loaded into the same view, and returning true
 * stops other handling.
 */
package com.zentaria.istudy;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class DetailWebViewClient extends WebViewClient {
final BlogVideoDetialWeb web;

DetailWebViewClient(BlogVideoDetialWeb web) { super(); this.web = web; }

@Override
public final boolean shouldOverrideUrlLoading(WebView view, String url) {
	view.loadUrl(url);
	return true;
}
}

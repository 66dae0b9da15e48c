/*
 * Keeps every link inside this WebView: each requested URL is loaded into the same view, and
 * returning true stops the system from opening it elsewhere.
 */
package com.zentaria.istudy;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BlogPhotoWebViewClient extends WebViewClient {

	final BlogPhotoDetialWeb blogPhotoDetialWeb;

	BlogPhotoWebViewClient(BlogPhotoDetialWeb blogPhotoDetialWeb) {
		this.blogPhotoDetialWeb = blogPhotoDetialWeb;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

}

/*
 * Lets JavaScript in the loaded page call finishThis(), exposed through @JavascriptInterface, to
 * close the hosting KnowledgeGrand activity.
 */
package com.zentaria.istudy;

import android.webkit.JavascriptInterface;

final class FinishJsBridge {

	final KnowledgeGrand grandActivity;

	FinishJsBridge(KnowledgeGrand grandActivity) {
		this.grandActivity = grandActivity;
	}

	@JavascriptInterface
	public void finishThis() {
		grandActivity.finish();
	}

}

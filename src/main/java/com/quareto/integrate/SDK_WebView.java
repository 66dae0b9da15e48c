/*
 * Activity that hosts the bundled web app. onCreate picks the employee number by login type,
 * builds a FrameLayout root and a WebViewDelegate, creates the engine from them, starts it in
 * WEBVIEW mode and shows the root. The lifecycle, key, menu, activity-result and new-intent
 * callbacks then forward to the engine. Apart from onConfigurationChanged, these callbacks use
 * engine without a null check, so they assume onCreate has set it.
 */
package com.quareto.integrate;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.zentaria.istudy.utilities.UserPreferences;

import io.dcloud.a_2;
import io.dcloud.common.api.AppEventType;
import io.dcloud.feature.internal.app.AppType;

public class SDK_WebView extends Activity {

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try {
			int orientation = getResources().getConfiguration().orientation;
			// The engine receives the orientation from the current resources, not from newConfig.
			// Any exception, including one from super, is printed and swallowed.
			if (engine != null) {
				engine.a(this, orientation);
			}
			super.onConfigurationChanged(newConfig);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		engine.a(this, AppEventType.onActivityResult,
				new Object[] { requestCode, resultCode, data });
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Automatic users are identified by their login user id, and others by their login
		// employee number.
		if( utils.isAutomaticUser(this)){
			empno =  utils.getUserIdLogin(this);
		}else{
			empno =  utils.getLoginEmpno(this);
		}
		// The engine and root view are built only once, so a second onCreate on this instance
		// keeps the existing ones.
		if (engine == null) {
			ViewGroup rootView = new FrameLayout(this);
			WebViewDelegate delegate = new WebViewDelegate(this,rootView,empno);
			engine = a_2.a(this, delegate);
			engine.a(this, AppType.WEBVIEW);
			setContentView(rootView);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return engine.a(this, AppEventType.onCreateOptionMenu, menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		engine.d(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret1 = engine.a(this, AppEventType.onKeyDown, new Object[] { keyCode,
				event });
		// If the engine returns true the key is consumed; otherwise the default Activity handling
		// decides.
		return ret1 ? ret1 : super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		boolean ret1 = engine.a(this, AppEventType.onKeyLongPress, new Object[] {
				keyCode, event });

		return ret1 ? ret1 : super.onKeyLongPress(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean ret1 = engine.a(this, AppEventType.onKeyUp, new Object[] { keyCode,
				event });

		return ret1 ? ret1 : super.onKeyUp(keyCode, event);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Intents whose flags equal exactly this value are not passed to the engine.
		if (intent.getFlags() != 0x10600000) {
			engine.a(this, intent);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		engine.b(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		engine.c(this);
	}

	boolean active = true;

	/**
	 * Stays null until onCreate creates it.
	 */
	a_2 engine = null;
	
	String empno = "";
	UserPreferences utils = new UserPreferences();

}

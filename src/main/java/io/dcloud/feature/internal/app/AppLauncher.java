/*
 * Launches an app and mounts its window through numbered requests sent by one shared static
 * dispatcher to the app, feature and window managers. setDispatcher must run first, because every
 * other method calls the dispatcher. startApp gets a context from the app manager, configures it,
 * then requests a view item and returns its window for attachAppWindow.
 */
package io.dcloud.feature.internal.app;

import android.app.Activity;
import android.view.ViewGroup;

import io.dcloud.common.api.AppContext;
import io.dcloud.common.api.AppViewItem;
import io.dcloud.common.api.AppWindow;
import io.dcloud.common.api.MessageDispatcher;
import io.dcloud.common.api.WebInterface;
import io.dcloud.common.api.WindowMgrType;
import io.dcloud.common.permission.PermissionRegistry;
import io.dcloud.common.util.AnimationFlags;
import io.dcloud.common.util.ObjectUtil;

import java.io.File;

/**
 * 程序启动类
 */
public final class AppLauncher {
	/**
	 * Stays null until setDispatcher is called and is shared by every launch.
	 */
	static MessageDispatcher dispatcher = null;

	public static AppWindow startApp(Activity activity, String pUrl, String appid,
			WebInterface pIwebInterface) {
		// An empty id falls back to a fixed default id, which also names the app's root directory.
		if (ObjectUtil.isEmpty(appid)) {
			appid = "Default_Appid";
		}
		String root = AnimationFlags.appsRootPath + appid + File.separatorChar + AnimationFlags.appRootSubPath;
		// 以 "1"/"0" 传递是否为内置资源
		int isOfficial = 0;
		// pUrl must not be null, and URLs under the asset prefix are sent as built-in with the
		// flag 1.
		if (pUrl.startsWith("file:///android_asset/")) {
			isOfficial = 1;
		}
		AppContext appcontext = (AppContext) dispatcher.dispatch(WindowMgrType.AppMgr,
				8, new String[] { appid, null, pUrl,
						String.valueOf(isOfficial) });

		PermissionRegistry.grant(appid);
        appcontext.setWebInterface(pIwebInterface);
        appcontext.setAppRootPath(root);
        appcontext.setConfigProperty("name", null);
        appcontext.initialize();
        appcontext.setActivity(activity);

		// A second request turns the configured context into a view item that holds the window.
		AppViewItem windowviewitem = (AppViewItem) dispatcher.dispatch(WindowMgrType.AppMgr,
				9, new Object[] { appcontext, pIwebInterface });
		AppWindow w = windowviewitem.getAppWindow();

		return w;
	}

	public final static void initFeatures() {
		dispatcher.dispatch(WindowMgrType.FeatureMgr, 7, null);
	}

	/**
	 * 在对应ViewGroup上创建Window
	 * 
	 * @param parent
	 * @param pWin
	 */
	public static void attachAppWindow(ViewGroup parent, AppWindow pWin) {
		AppContext app = pWin.getHost().getAppContext();
		// Both -1 values are MATCH_PARENT, so the window fills the parent.
		dispatcher.dispatch(WindowMgrType.WindowMgr, 16,
				new Object[] { parent, app, pWin, new ViewGroup.LayoutParams(-1, -1) });
	}

	public static void setDispatcher(MessageDispatcher dispatcher) {
		AppLauncher.dispatcher = dispatcher;
	}

}

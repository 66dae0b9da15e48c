/*
 * Keeps a static stack of open activities so they can be finished one by one, all together, or
 * before the process is killed on exit. Activities must be added explicitly when they open; only
 * those in the stack are reached by finishAllActivities.
 */
package com.zentaria.istudy.utilities;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import java.util.Stack;

/**
 * Activity栈管理
 */
public final class ActivityHelper {
	/** 已打开的Activity */
	private static final Stack<Activity> activityStack = new Stack<Activity>();
	private static final ActivityHelper instance = new ActivityHelper();

	private ActivityHelper() {
	}

	public static ActivityHelper getInstance() {
		return instance;
	}

	/**
	 * 添加Activity到栈
	 */
	public static void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 结束指定的Activity并移出栈
	 */
	public static void finishActivity(Activity activity) {
		if (activity != null) {
			// Removed before finish so the stack never holds an activity already being finished;
			// remove is a no-op if it was never added.
			activityStack.remove(activity);
			activity.finish();
		}
	}

	/**
	 * 结束栈中所有Activity
	 */
	public static void finishAllActivities() {
		while (!activityStack.isEmpty()) {
			activityStack.pop().finish();
		}
	}

	/**
	 * 退出应用程序
	 */
	public static void exitApp(Context context) {
		finishAllActivities();
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
		// Killing the process ends everything at once, including activities never added to the
		// stack and any running threads.
		Process.killProcess(Process.myPid());
	}
}

/*
 * Base activity that the app's screens extend for shared session and lifecycle handling. onCreate
 * hides the title and soft keyboard, then init opens LocalDataStore and registers a screen on/off
 * observer, which onDestroy unregisters. onResume resolves the current login id and tries
 * auto-login, or shows a forced re-login dialog. It also recreates the home-key watcher and,
 * outside LoginActivity, starts a LoginStatusRequest thread. onStart, onResume and onStop share
 * the ISFOREGROUND_KEY flag in the SPNAME preferences to detect a return from background.
 */
package com.zentaria.istudy.utilities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.zentaria.istudy.R;
import com.zentaria.istudy.task.TrackLogTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BaseActivity extends Activity implements com.zentaria.istudy.home.HomePressListener {
	public static final String key = "YOUR_KEY";
	private LocalDataStore dbHelp;
	/**
	 * Self-reference passed as the Context to the preference helpers.
	 */
	private BaseActivity CTX = this;
	/**
	 * Preference key; a stored false means onStop last saw the app leave the foreground.
	 */
	String ISFOREGROUND_KEY = "ISFOREGROUND_KEY";
	boolean isForeGround = true;
	private String SPNAME = "SPNAME";
	public String curLoginId = "";
	UserPreferences appPreferences = new UserPreferences();

	final void doSomethingOnScreenOff() {
		SharedPreferences sharedPreferences = this.getApplicationContext().getSharedPreferences("isChecked", Context.MODE_PRIVATE);
		boolean e = sharedPreferences.getBoolean("check", false);
	}

	final void doSomethingOnScreenOn() {

	}

	/**
	 * mScreenObserver监听屏幕的亮|灭状态
	 * 
	 * @see init()
	 * */
	private ScreenObserver mScreenObserver;

	/**
	 * Called from onCreate, so dbHelp is ready before onResume calls autoLogin, and the observer
	 * is registered before onDestroy unregisters it.
	 */
	private void init(Bundle savedInstanceState) {
		dbHelp = LocalDataStore.getInstance(this);
		mScreenObserver = new ScreenObserver(this);
		mScreenObserver.register(new com.zentaria.istudy.utilities.ScreenStateListener2(this));
	}

	/**
	 * 自定义弹框
	 */
	@SuppressWarnings("deprecation")
	final void setDialog(Context context) {
		flag = 1;
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		Window window = dialog.getWindow();
		// The context is cast to Activity to reach the display, so setDialog must be given an
		// activity.
		WindowManager m = ((Activity) context).getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = window.getAttributes();
		p.width = d.getWidth();
		window.setAttributes(p);
		window.setContentView(LayoutInflater.from(context).inflate(R.layout.equipment_monitor, null));
		Button btnOk = (Button) window.findViewById(R.id.btnOk);
		// Both buttons come from the equipment_monitor layout, and each listener gets this
		// activity and the dialog.
		btnOk.setOnClickListener(new SignInConfirmListener(this, dialog));
		Button btnCancel = (Button) window.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new LogoutClickListener(this, dialog));
		// Not cancelable, so the back key does not dismiss it.
		dialog.setCancelable(false);
	}

	/**
	 * 判断后台监听
	 */
	public Boolean getBooleanInfof(Context context, String key) {
		// A missing key reads as false, so before the first save the app counts as coming from
		// background.
		SharedPreferences sp = context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE);
		return sp.getBoolean(key, false);
	}

	public void saveBoolean(Context context, String key, Boolean kv) {
		SharedPreferences sp = context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE);
		// commit() writes synchronously, so the next read in onStart or onResume sees the new
		// value.
		sp.edit().putBoolean(key, kv).commit();
	}

	/**
	 * Static, so it is shared by every BaseActivity instance; setDialog and showOut set it to 1.
	 */
	public static int flag = 0;

	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		// Sets or clears only the translucent-status bit and leaves other window flags as they
		// are; the flag needs API 19.
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	final void showOut() {
		flag = 1;
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("提示");
		dialog.setMessage("您的账号信息出现异常，需重新登录！");
		// The notice has no buttons and is not cancelable; what happens next is up to the
		// SessionTimeoutTimer started below.
		AlertDialog dialogs = dialog.create();
		dialogs.setCancelable(false);
		dialogs.show();
		SessionTimeoutTimer timer = new SessionTimeoutTimer(this);
		timer.start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only sees touches no view consumed; on such a press it hides the
		// keyboard of the focused view using imm from onCreate.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			System.out.println("down");
			if (this.getCurrentFocus() != null) {
				if (this.getCurrentFocus().getWindowToken() != null) {
					imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
		return super.onTouchEvent(event);
	}

	public void onChooseResult(String file, int resultCode) {

	}

	/* 判断是否在前台 */
	public boolean isRunningForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Looks only at the top task: true when its top activity belongs to this package.
		// list.get(0) expects at least one running task.
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
		ActivityManager.RunningTaskInfo info = list.get(0);
		String currentPackageName = info.topActivity.getPackageName();
		String packageName = this.getPackageName();
		return !TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(packageName);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any content view is set, so subclasses set theirs after calling
		// super.onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		{
			// The keyboard stays hidden on entry, and when it opens the window pans instead of
			// resizing.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		}

		init(savedInstanceState);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mScreenObserver.unregister();

	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	/**
	 * 验证是否抢登
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (appPreferences.isAutomaticUser(this.getApplicationContext())) {
			curLoginId = appPreferences.getUserIdLogin(this.getApplicationContext());
		} else {
			curLoginId = appPreferences.getLoginEmpno(this.getApplicationContext());
		}
		// An empty id triggers a LocalDataStore auto-login, after which the user id is read from
		// preferences; if auto-login fails, showOut forces a re-login.
		if (curLoginId.equals("")) {
			boolean autoLoginFlag = dbHelp.autoLogin(this.getApplicationContext());
			if (autoLoginFlag) {
				curLoginId = appPreferences.getUserIdLogin(this.getApplicationContext());
			} else {
				showOut();
			}
		}

		// onStart runs this same check first, so on a return from background it normally takes the
		// false flag, and this branch sees true.
		isForeGround = getBooleanInfof(CTX, ISFOREGROUND_KEY);
		if (!isForeGround && isVerify()) {

			verify();

		}
		if (!isForeGround) {
			saveBoolean(CTX, ISFOREGROUND_KEY, true);
		}
		// Recreated here because onPause and onHomePressed release the watcher and set it to null.
		if (mHomeWatcher == null) {
			mHomeWatcher = new com.zentaria.istudy.home.HomeWatcher(this);
		}
		mHomeWatcher.setListener(this, this);
		ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
		if (runningTaskInfos.size() > 0) {
			String activityName = runningTaskInfos.get(0).topActivity.getClassName();
			// Skipped on the login screen, with no id, or when preferences say not logged in; the
			// status check runs on its own thread.
			if (!activityName.contains("LoginActivity") && !curLoginId.equals("")	&& appPreferences.isLoggedIn(this)) {
				Thread thread = new Thread(new LoginStatusRequest(this, curLoginId, ""));
				thread.start();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		isForeGround = getBooleanInfof(CTX, ISFOREGROUND_KEY);
		if (!isForeGround && isVerify()) {
			verify();
		}

		if (!isForeGround) {
			saveBoolean(CTX, ISFOREGROUND_KEY, true);
		}
	}

	public void verify() {
		boolean isForeGround1 = isRunningForeground(this.getApplicationContext());
		SharedPreferences sharedPreferences = this.getApplicationContext().getSharedPreferences("isChecked", Context.MODE_PRIVATE);
		boolean e = sharedPreferences.getBoolean("check", false);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Records only a move to background; when another activity of this app is on top, the
		// stored flag stays true.
		isForeGround = isRunningForeground(CTX);
		if (!isForeGround) {
			saveBoolean(CTX, ISFOREGROUND_KEY, isForeGround);

		}
	}

	private com.zentaria.istudy.home.HomeWatcher mHomeWatcher;
	public InputMethodManager imm;
	/**
	 * Gates verify() in onStart and onResume; a subclass can turn the check off with
	 * setVerify(false).
	 */
	private boolean isVerify = true;
	Handler handler = new LoginCheckHandler(this);

	@Override
	public void onHomePressed() {
		// Stops watching so no further home callbacks arrive until onResume recreates the watcher,
		// then logs a "Home" track entry with the current time.
		if (mHomeWatcher != null) {
			mHomeWatcher.setListener(null, null);
			mHomeWatcher.stopWatch();
			mHomeWatcher = null;
		}
		// Formats the time as year/month/day followed by 24-hour hours:minutes:seconds.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String ACStartTime = formatter.format(curDate);
		TrackLogTask trackLogTask = new TrackLogTask(this, curLoginId, "", "", "Home", ACStartTime, "");
		trackLogTask.execute();
	}

	@Override
	public void onHomeLongPressed() {

	}

	@Override
	protected void onPause() {
		super.onPause();
		// 移除监听器
		if (mHomeWatcher != null) {
			mHomeWatcher.setListener(null, null);
			mHomeWatcher.stopWatch();
			mHomeWatcher = null;

		}
	}

	public boolean isVerify() {
		return isVerify;
	}

	public void setVerify(boolean isVerify) {
		this.isVerify = isVerify;
	}
}

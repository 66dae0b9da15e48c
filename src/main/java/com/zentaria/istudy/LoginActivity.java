/*
 * Drives the login screen, the first-run guide pager and the account activation form, all inside
 * one activity, by swapping layouts with setContentView and rebinding views through initLoginView
 * or initRegisterView. Clicks land in onClick, which checks the input and starts background tasks.
 * Their results come back through the RefreshCallback methods: refreshView handles login result
 * codes, and refreshForResult handles activation, code checks and notice routing. The userId and
 * password fields keep the last login attempt, so the success path can store them and the
 * activation form can be prefilled. View fields only point into the layout set last, so every
 * layout swap must be followed by its matching init method.
 */
package com.zentaria.istudy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.istudy.parser.ViewPagerAdapter;
import com.zentaria.istudy.task.AccountActivationTask;
import com.zentaria.istudy.task.ErrorLogTask;
import com.zentaria.istudy.task.LoginTask;
import com.zentaria.istudy.task.NoticeTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.task.VersionCheckTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.CrashLogReader;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.LocalDataStore;
import com.zentaria.istudy.utilities.NetworkUtils;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.StorageUtils;
import com.zentaria.istudy.utilities.UserPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implements the login interface
 */
public class LoginActivity extends Activity implements OnClickListener,
		RefreshCallback {

	public LoginActivity() {
	}

	private EditText userIdInput;
	private EditText passwordInput;
	private CheckBox rememberMeBox;
	LoginTask loginTask;
	TrackLogTask actionLogTask;
	Button registerLinkButton;
	Button loginButton;
	private TextView forgetPasswordLink;
	private LinearLayout llParent;// 包含引导图片，和内容(小圆点)
	/**
	 * Holds the value from getAutoUpdate: empty on the first call, then "Y". It decides whether
	 * initLoginView starts the version check.
	 */
	private String guideShown = "";
	LinearLayout llLogin;// 登录界面布局
	private int[] guidePageIds;
	private int[] guidePointIds;
	/**
	 * Holds six inflated guide pages plus one trailing blank View. PageChangeListener indexes only
	 * the first six.
	 */
	private ArrayList guideViews;
	ViewPager guidePager;
	private LocalDataStore userStore;
	private String versionName;
	VersionCheckTask loginCheckTask;
	AccountActivationTask registerTask;
	UserPreferences settings = new UserPreferences();
	/**
	 * Set when the login button is pressed and read later by refreshView and initRegisterView, so
	 * the values outlive layout swaps.
	 */
	String userId = "";
	private String password = "";

	/**
	 * Binds the login layout's views, so it must run after every setContentView(R.layout.login),
	 * because older references belong to the discarded layout. When isShow is true, it first
	 * builds the guide pager, hides the login form and records the display through setShow. It
	 * then clears four stored keys for version name "2.1.2" while the key set is empty, starts the
	 * version check once the "Y" marker exists, and prefills the user ID from getLoginEmpno.
	 */
	private void initLoginView() {
		
		llLogin = (LinearLayout) findViewById(R.id.llLogin);
		llParent = (LinearLayout) findViewById(R.id.llParent);
		guidePager = (ViewPager) findViewById(R.id.vpGuidePage);
		if (UserPreferences.isShow(LoginActivity.this)) {
			guidePager.setVisibility(View.VISIBLE);
			llLogin.setVisibility(View.GONE);
			// 引导页资源ID
			guidePageIds = new int[] { R.drawable.guide_page_01,
					R.drawable.guide_page_02, R.drawable.guide_page_03,
					R.drawable.guide_page_04, R.drawable.guide_page_05,
					R.drawable.guide_page_06 };

			// 小圆点资源ID
			guidePointIds = new int[] { R.drawable.first_point,
					R.drawable.second_point, R.drawable.third_point,
					R.drawable.fouth_point, R.drawable.fifth_point,
					R.drawable.sixth_point };
			guideViews = new ArrayList(); // ViewPager View集合
			LayoutInflater inflater = getLayoutInflater(); // 创建inflater对象
			// Page i pairs guidePageIds[i] with guidePointIds[i], so both arrays must keep the
			// same length. Every page gets its own skip button wired to guideSkipListener.
			for (int i = 0; i < guidePageIds.length; i++) {
				View view = inflater.inflate(R.layout.guide_page_item, null);
				FrameLayout flGuidePage = (FrameLayout) view
						.findViewById(R.id.flGuidePage);
				flGuidePage.setBackgroundResource(guidePageIds[i]);
				ImageView imgPoint = (ImageView) view
						.findViewById(R.id.imgPoint);
				imgPoint.setBackgroundResource(guidePointIds[i]);
				ImageView imgSkip = (ImageView) view.findViewById(R.id.imgSkip);
				imgSkip.setOnClickListener(guideSkipListener);
				guideViews.add(view);
			}
			// A blank page after the sixth guide image; it has no dot and no skip button.
			guideViews.add(new View(this));
			guidePager.setAdapter(new ViewPagerAdapter(guideViews));
			guidePager.setOnPageChangeListener(new PageChangeListener(this));
			guidePager.setCurrentItem(0, true);
			UserPreferences.setShow(LoginActivity.this);
		}
		userIdInput = (EditText) findViewById(R.id.edt_login_userId);
		passwordInput = (EditText) findViewById(R.id.edt_login_password);
		rememberMeBox = (CheckBox) findViewById(R.id.chb_remeber_me);
		rememberMeBox.setOnClickListener(this);
		registerLinkButton = (Button) findViewById(R.id.login_registerbtn);
		registerLinkButton.setOnClickListener(LoginActivity.this);
		loginButton = (Button) findViewById(R.id.img_login);
		loginButton.setOnClickListener(this);
		forgetPasswordLink = (TextView) findViewById(R.id.txt_forget_password);
		forgetPasswordLink.setOnClickListener(this);
		guideShown = UserPreferences.getAutoUpdate(LoginActivity.this);
		versionName = UserPreferences.getAppVersionName(LoginActivity.this);

		if (versionName.equals("2.1.2")) {
			// Runs only while the key set is empty and sets it to "Y" afterwards, which marks this
			// cleanup as done.
			if (UserPreferences.getKeySet(LoginActivity.this).equals("")) {
				
				SharedPreferences.Editor editor = UserPreferences
						.getUserPreferences(LoginActivity.this).edit();
				// Each removal is committed on its own, through the same editor.
				editor.remove("remember_pwd").commit();
				editor.remove("user_pwd").commit();
				editor.remove("auto_update").commit();
				editor.remove("user_id_login").commit();
				UserPreferences.setKeySet(LoginActivity.this, "Y");
			}
		}
		// On the first call it only stores the "Y" marker, so no version check runs. Later calls
		// find "Y" and start VersionCheckTask.
		if (guideShown.equals("")) {
			UserPreferences.setAutoUpdate(LoginActivity.this, "Y");
			guideShown = "Y";
		} else if (guideShown.equals("Y")) {
			loginCheckTask = new VersionCheckTask(LoginActivity.this,
					versionName, "Android", "LoginCheck", true, false);
			loginCheckTask.execute();
		}
		userIdInput.setText(UserPreferences.getLoginEmpno(LoginActivity.this));
		// The box is forced on and hidden, so the user cannot uncheck it, and refreshView's
		// isChecked test sees it checked.
		rememberMeBox.setChecked(true);
		rememberMeBox.setVisibility(View.GONE);
	}

	Button registerButton;
	Button cancelButton;
	EditText regIdInput;
	EditText regPwdInput;
	EditText regPhoneInput;
	EditText verifyCodeInput;

	/**
	 * Binds the activation form after setContentView(R.layout.login_first). It prefills ID and
	 * password from the last login attempt, and hands control of registerButton to the
	 * verification field's watcher.
	 */
	private void initRegisterView() {

		registerButton = (Button) findViewById(R.id.btn_register);
		registerButton.setOnClickListener(LoginActivity.this);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(LoginActivity.this);
		regIdInput = (EditText) findViewById(R.id.edt_reg_id);
		regIdInput.setText(userId);
		regPwdInput = (EditText) findViewById(R.id.edt_reg_pwd);
		regPwdInput.setText(password);
		regPhoneInput = (EditText) findViewById(R.id.edt_reg_phone);
		verifyCodeInput = (EditText) findViewById(R.id.edt_yanzheng);
		verifyCodeInput.addTextChangedListener(verifyCodeWatcher);
	}

	OnClickListener guideSkipListener = new SwitchViewClickListener(this);

	/**
	 * Leaves the guide. It removes llParent's first child, reloads the login layout and
	 * background, and reruns initLoginView so all view fields point into the new layout.
	 */
	public class SwitchViewClickListener implements OnClickListener {
		private Activity loginActivity;

		public SwitchViewClickListener(Activity loginActivity) {
			this.loginActivity = loginActivity;
		}

		public void onClick(View view) {
			llParent.removeViewAt(0);
			llLogin.setVisibility(View.VISIBLE);
			loginActivity.setContentView(R.layout.login);
			loginActivity.getWindow().setBackgroundDrawableResource(
					R.drawable.background);
			initLoginView();
		}
	}

	TextWatcher verifyCodeWatcher = new CodeLengthTextWatcher(this);

	/**
	 * Enables or disables registerButton based on how many characters the verification field
	 * holds.
	 */
	public class CodeLengthTextWatcher implements TextWatcher {
		private Activity loginActivity;

		public CodeLengthTextWatcher(Activity loginActivity) {
			this.loginActivity = loginActivity;
		}

		public void afterTextChanged(Editable arg0) {

		}

		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {

		}

		/**
		 * The button is enabled at full opacity when the length equals CODE_LENGTH, and dimmed and
		 * disabled when the length is shorter. A longer input leaves the state as it is. For
		 * example, if CODE_LENGTH were 6, typing the sixth character enables the button and
		 * deleting one disables it again.
		 */
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
			if (arg0.length() == UserPreferences.CODE_LENGTH
					&& !registerButton.isEnabled()) {
				registerButton.setAlpha(1f);
				registerButton.setEnabled(true);
			}
			if (arg0.length() < UserPreferences.CODE_LENGTH
					&& registerButton.isEnabled()) {
				registerButton.setAlpha(0.5f);
				registerButton.setEnabled(false);
			}
		}
	}
	
	/**
	 * Positive button of the wrong-code dialog: it rereads the four form fields and starts the
	 * Register task anyway. The constructor argument is ignored, and the fields come from the
	 * outer activity.
	 */
	public class RegisterClickListener implements
			DialogInterface.OnClickListener {

		public RegisterClickListener(Activity loginActivity) {
		}

		public void onClick(DialogInterface dialog, int which) {
			String userId = regIdInput.getText().toString();
			String password = regPwdInput.getText().toString();
			String phone = regPhoneInput.getText().toString();
			String Code = verifyCodeInput.getText().toString();
			registerTask = new AccountActivationTask(LoginActivity.this,
					userId, password, phone, Code, "Register");
			registerTask.execute();

		}

	}

	public class CancelDialogListener implements
			DialogInterface.OnClickListener {

		public CancelDialogListener(Activity loginActivity) {
		}

		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();

		}
	}

	public class DismissDialogListener implements
			DialogInterface.OnClickListener {

		public DismissDialogListener(Activity loginActivity) {
		}

		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();

		}
	}

	/**
	 * Confirms exit by finishing every activity registered with ActivityHelper.
	 */
	public class LogoutClickListener implements
			DialogInterface.OnClickListener {

		public LogoutClickListener(Activity loginActivity) {
		}

		public void onClick(DialogInterface dialog, int which) {
			ActivityHelper.getInstance();
			ActivityHelper.finishAllActivities();
		}
	}

	public class PageChangeListener implements
			android.support.v4.view.ViewPager.OnPageChangeListener {

		Activity loginActivity;

		public PageChangeListener(Activity loginActivity) {
			this.loginActivity = loginActivity;
		}

		public void onPageScrollStateChanged(int arg0) {

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Sets the selected page's dot to alpha 255 and the others to 127. Only the first
		 * guidePointIds.length pages are visited, so selecting the trailing blank page (index 6)
		 * dims all six dots.
		 */
		public void onPageSelected(int arg0) {
			for (int i = 0; i < guidePointIds.length; i++) {
				ImageView imgPoint = (ImageView) ((View) guideViews.get(i))
						.findViewById(R.id.imgPoint);
				if (i == arg0)
					// 图片变亮，小圆点由淡变浓
					imgPoint.setAlpha(255);
				else
					imgPoint.setAlpha(127);
			}

		}

	}

	/**
	 * Routes clicks by view ID. Cases for both layouts live here, because whichever layout is
	 * shown registers this activity as its listener.
	 */
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.login_registerbtn:
			setContentView(R.layout.login_first);
			initRegisterView();
			break;
		case R.id.btn_register: {
			String userid = regIdInput.getText().toString();
			String pwd = regPwdInput.getText().toString();
			String phone = regPhoneInput.getText().toString();
			String code = verifyCodeInput.getText().toString();
			// The verification code is optional at this step. ID, password and phone must be
			// non-blank after trimming.
			if (userid.trim().equals("") || pwd.trim().equals("")
					|| phone.trim().equals("")) {
				Toast.makeText(LoginActivity.this, "请为必输项赋值",
						Toast.LENGTH_LONG).show();
				break;
			}
			// Length is checked on the untrimmed phone, so spaces around an 11-digit number make
			// it fail.
			if (phone.length() != 11) {
				Toast.makeText(LoginActivity.this, "手机号码不正确",
						Toast.LENGTH_SHORT).show();
				break;
			}
			// Starts only the code check ("Yanzheng"). Registration itself starts in
			// refreshForResult's 210 branch, which rereads the form fields at that point.
			registerTask = new AccountActivationTask(LoginActivity.this, phone,
					code, "Yanzheng");
			registerTask.execute();
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy/MM/dd HH:mm:ss");
            long time = System.currentTimeMillis(); 
            String logonTime = formatter.format(new Date(time));   
			// Logs the registration action with the time formatted as yyyy/MM/dd HH:mm:ss,
			// whatever the later outcome.
			actionLogTask = new TrackLogTask(LoginActivity.this,
					userid, "注册", "", "ACTIVE_ACCOUNT", logonTime, "");
			actionLogTask.execute();
			break;
		}
		case R.id.btn_cancel:
			setContentView(R.layout.login);
			initLoginView();
			break;
		case R.id.txt_forget_password:
			Intent toForgetPassword = new Intent(this, ForgetPwdActivity.class);
			startActivity(toForgetPassword);
			break;
		case R.id.img_login:
			// User icons are cleared before the fields are checked, so even an empty-field attempt
			// clears them.
			StorageUtils.clearUserIcons();
			// The ID is trimmed and upper-cased before it is sent and stored, while the password
			// is used exactly as typed.
			userId = userIdInput.getText().toString().trim().toUpperCase();
			password = passwordInput.getText().toString();
			boolean isEmpty = false;
			if (userId.equals("")) {
				isEmpty = true;
			}
			if (password.equals("")) {
				isEmpty = true;
			}
			if (isEmpty) {
				Toast.makeText(this, getString(R.string.login_isEmpty),
						Toast.LENGTH_LONG).show();
			} else {
				String model = Build.VERSION.SDK;
				String product = Build.MODEL;
				String panelName = Build.ID;
				String version = Build.VERSION.RELEASE;
				String device = Build.DEVICE;
				String deviceMac = NetworkUtils.getMacAddress2(LoginActivity.this);
				String ipAddress = NetworkUtils.getLocalIpAddress();
				String brand = Build.BRAND;
				String board = Build.BOARD;
				String manufacturer = Build.MANUFACTURER;
				String product0 = Build.PRODUCT;
				// Sends Build.ID, the MAC and IP address from NetworkUtils, the app version,
				// Build.MODEL and Build.VERSION.RELEASE. refreshView handles the login result
				// codes.
				loginTask = new LoginTask(LoginActivity.this, userId, password,
						panelName, "", deviceMac, ipAddress, "Android",
						UserPreferences.getAppVersionName(LoginActivity.this), product, version);
				loginTask.execute();
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy/MM/dd HH:mm:ss");
	            long time = System.currentTimeMillis(); 
	            String logonTime = formatter.format(new Date(time));   
				// The login action is logged as soon as the request starts, whatever the result.
				actionLogTask = new TrackLogTask(LoginActivity.this,
						userId, "登录", "", "Enter", logonTime, "");
				actionLogTask.execute();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Title removal is requested before setContentView, because Android needs window features set
	 * before content is added. An instance launched with FLAG_ACTIVITY_BROUGHT_TO_FRONT finishes
	 * at once. Otherwise it sets up the login view, uploads any stored crash logs and marks the
	 * user as logged out.
	 */
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
		setContentView(R.layout.login);
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			ActivityHelper.getInstance();
			ActivityHelper.finishActivity(this);
		} else {
			initLoginView();
			new CrashLogReader(this);
			String logs = CrashLogReader.readCrashLogs("Y");
			if (!logs.equals("")) {
				ErrorLogTask errorLogTask = new ErrorLogTask(logs);
				errorLogTask.execute();
			}
			UserPreferences.setLoggedIn(this, false);
		}
	}

	/**
	 * Back opens an exit confirmation and returns true, so the default Back handling, which would
	 * finish this activity, does not run. Other keys go to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					LoginActivity.this);
			builder.setTitle("提示");
			builder.setMessage("确定要退出吗？");
			builder.setPositiveButton("确定", new LogoutClickListener(this));
			builder.setNegativeButton("取消", new CancelDialogListener(this));
			builder.create().show();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * A new intent delivered to a running instance finishes that instance through ActivityHelper
	 * instead of reusing it.
	 */
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		ActivityHelper.getInstance();
		ActivityHelper.finishActivity(this);

	}

	/**
	 * Reads the first element of resultList as a login result code. An empty list throws
	 * IndexOutOfBoundsException, and codes not listed below do nothing.
	 */
	public void refreshView(ArrayList resultList, int requestCode) {
		String result = resultList.get(0).toString();
		if (result.equals("0"))
		{
			Toast.makeText(this, getString(R.string.login_pws_error),
					Toast.LENGTH_SHORT).show();
		} else if (result.equals("1"))// 用户登录成功
		{
			Toast.makeText(this, getString(R.string.login_success),
					Toast.LENGTH_SHORT).show();
			// 判断是否有用户登录过此应用
			String oldUserId = UserPreferences.getLoginEmpno(LoginActivity.this);
			// A different previous user triggers resetAllPreferences before the new values are
			// written, so the reset cannot wipe what is stored below.
			if (oldUserId != null && !oldUserId.equals("")) {
				// 如果登录用户与上次登录用户不同，删除之前用户所有的缓存信息
				if (!oldUserId.equals(userId.toUpperCase())) {
					UserPreferences
							.resetAllPreferences(LoginActivity.this);
				}
			}
			UserPreferences.saveLoginTime(LoginActivity.this);
			UserPreferences.setLoginEmpno(LoginActivity.this,
					userId.toUpperCase());
			// The password is stored through DESTool.encrypt, both in preferences and in
			// LocalDataStore.
			UserPreferences.setUserPwd(LoginActivity.this,
					DESTool.encrypt(password));
			UserPreferences.setLoggedIn(LoginActivity.this, true);
			if (rememberMeBox.isChecked()) {
				UserPreferences.setAutomaticUser(LoginActivity.this, true);
				UserPreferences.setUserIdLogin(LoginActivity.this,
						userId.toUpperCase());
			} else {
				UserPreferences.setAutomaticUser(LoginActivity.this, false);
			}
			userStore = LocalDataStore.getInstance(this);
			userStore.saveUser(userId.toUpperCase(),
					DESTool.encrypt(password));
			// The 213 branch of refreshForResult routes to HomeActivity or AnnouncementDisplay.
			new NoticeTask(LoginActivity.this, userId.toUpperCase(), false)
					.execute();

		} else if (result.equals("2")) {
			Toast.makeText(this, getString(R.string.login_userId_locked),
					Toast.LENGTH_SHORT).show();
		} else if (result.equals("3")) {
			Toast.makeText(this, getString(R.string.login_userId_notExist),
					Toast.LENGTH_SHORT).show();
		}// 账号未激活
		else if (result.equals("4")) {
			Toast.makeText(this, getString(R.string.login_userId_not_activity),
					Toast.LENGTH_SHORT).show();
			// Switches to the activation form, which initRegisterView prefills with this attempt's
			// ID and password.
			setContentView(R.layout.login_first);
			initRegisterView();

		} else if (result.equals("5")) {
			// Reruns the same version check that initLoginView starts.
			loginCheckTask = new VersionCheckTask(LoginActivity.this,
					versionName, "Android", "LoginCheck", true, false);
			loginCheckTask.execute();
		} else if (result.equals("-1")) {
			Toast.makeText(this, getString(R.string.login_other_errors),
					Toast.LENGTH_SHORT).show();
		} else if (result.equals("-2")) {
			Toast.makeText(this, getString(R.string.login_other_errors),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Handles request code 5 for activation, 210 for the verification code check and 213 for
	 * notice routing; any other code is ignored. Unmatched results in branch 5 show nothing, while
	 * branch 210 shows a system error toast.
	 */
	public void refreshForResult(String result, int requestCode) {
		if (requestCode == 5)// 激活
		{
			if (result.equals("0"))// 激活失败，用户名或密码错误
			{
				Toast.makeText(this, getString(R.string.login_pws_error),
						Toast.LENGTH_SHORT).show();
			}
			if (result.equals("1"))// 激活成功
			{
				Toast.makeText(this, "激活成功，请登录", Toast.LENGTH_SHORT).show();
				// Success and "already activated" both return to the login layout, and
				// initLoginView must follow to rebind the views.
				setContentView(R.layout.login);
				initLoginView();
			}
			if (result.equals("2"))// 账号已激活
			{
				Toast.makeText(this, "已激活，请登录", Toast.LENGTH_SHORT).show();
				setContentView(R.layout.login);
				initLoginView();
			}
			if (result.equals("3"))// 员工已离职
			{
				Toast.makeText(this, "员工已离职", Toast.LENGTH_SHORT).show();
			}
			if (result.equals("-1"))// 失败
			{
				Toast.makeText(this, "激活失败", Toast.LENGTH_SHORT).show();
			}
			if (result.equals("-2"))// 异常
			{
				Toast.makeText(this, "系统异常", Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == 210)// 验证码校验
		{
			// Rereads the form now, so any edits made while the check was pending are what gets
			// registered.
			if (result.equals("1") || result.equals("2"))// 注册，验证码正确
			{
				String userId = regIdInput.getText().toString();
				String password = regPwdInput.getText().toString();
				String phone = regPhoneInput.getText().toString();
				String code = verifyCodeInput.getText().toString();
				registerTask = new AccountActivationTask(LoginActivity.this,
						userId, password, phone, code, "Register");
				registerTask.execute();
			} else if (result.equals("0"))// 验证码不正确
			{
				// A wrong code still lets the user continue: the positive button runs
				// RegisterClickListener, and the negative one only dismisses the dialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(
						LoginActivity.this);
				builder.setTitle("提示");
				builder.setMessage("验证码不正确！确定要继续注册吗？");
				builder.setPositiveButton("确定", new RegisterClickListener(this));
				builder.setNegativeButton("取消", new DismissDialogListener(this));
				builder.create().show();
			} else {
				Toast.makeText(this, "系统异常", Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == 213) {
			// An empty result goes to HomeActivity and anything else to AnnouncementDisplay.
			// Unlike LoginAutomatic, this activity does not finish anything here.
			if (result.equals("")) {

				Intent toindex = new Intent(LoginActivity.this,
						HomeActivity.class);
				startActivity(toindex);
			} else {
				Intent todisplay = new Intent(LoginActivity.this,
						AnnouncementDisplay.class);
				startActivity(todisplay);
			}

		}
	}
}

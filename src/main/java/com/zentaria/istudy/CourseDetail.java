/*
 * Shows a course calendar for one day: a one-week date strip drawn natively above a server page,
 * loaded in a WebView, for the signed-in employee and the date in the "calendar" extra. onCreate
 * resolves the employee number, loads the page, wires the page's script bridge and draws the week
 * with showMonth. Tapping a course opens showCourseItemWindow, whose button leads to
 * showAlarmDialog and setAlarm for local reminders. The server's answer to setting or cancelling a
 * reminder arrives in refreshForResult, which reloads the page. Leaving by back logs the exit and
 * returns to CourseCalendar unless the activity was opened with the BACK flag.
 */
package com.zentaria.istudy;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.istudy.adapter.WeekCalendarAdapter;
import com.zentaria.istudy.model.CourseItem4;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.task.WarnTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;
import com.zentaria.istudy.utilities.WeekCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 课程日历详情
 */
@SuppressLint("SetJavaScriptEnabled")
public class CourseDetail extends BaseActivity implements View.OnClickListener,
		RefreshCallback {
	
	/**
	 * Points at the live instance from onCreate until onDestroy so other classes can reach it; it
	 * is null at other times.
	 */
	public static CourseDetail current = null;
	UserPreferences accountHelper = new UserPreferences();
	ImageView backButton;
	String empNo = "";
	/**
	 * Set to true after the server confirms a reminder; resetAlarmPending clears it.
	 */
	boolean alarmPending = false;
	PopupWindow popupWindow;
	private boolean launchedFromBack;
	/**
	 * Reload date used when pageTag is "currentPage"; for any other pageTag, calendarDate is used.
	 */
	String currentDate = "";
	TextView todayDateView;
	TextView monthView;
	ArrayList dayList;
	WeekCalendarAdapter dayAdapter;
	WebView webView;
	String month;
	/**
	 * Date from the launching intent in yyyyMMdd form; showMonth and showCourseItemWindow slice it
	 * at fixed character offsets, so it needs at least eight characters.
	 */
	String calendarDate;
	GridView dateGrid;
	WeekCalendar calendarHelper;

	String year;
	
	WarnTask courseLoadTask;
	AlarmManager alarmManager;
	
	/**
	 * Reminder time fields seeded by showAlarmDialog and read by setAlarm; alarmMonth is
	 * zero-based, as Calendar.MONTH is.
	 */
	int alarmYear;
	int alarmMonth;
	int alarmDay;
	int alarmHour;
	int alarmMinute;
	String pageTag = "";

	TrackLogTask submitTask;

	@Override
	public void refreshView(ArrayList keyList, int flag) {
		
	}
	@Override
	public void refreshForResult(String result, int resultFlag) {
		// The server reply must be a plain integer; anything else throws NumberFormatException
		// before any branch runs.
		int flag = Integer.parseInt(result);
		// Flag 10 answers a set-reminder request: 1 is success, -1 is failure, 3 means the course
		// has ended, and any other value is reported as a stored procedure error.
		if (resultFlag == 10) {
			// 设置是否成功
			if (pageTag.equals("currentPage")) {
				if (flag == 1) {
					alarmPending = true;
					showToast("设置成功");
					// Reloading the page makes it show the new reminder state; caching is off in
					// onCreate, so the reload fetches fresh data.
					webView.loadUrl(System.getProperty("istudy.server", "http://learning.example:8080") + "/KeCheng.html?Empno="
							+ empNo + "&Currentdate=" + currentDate);
				} else if (flag == -1) {
					showToast("设置失败");
				} else if (flag == 3){
					showToast("课程已结束，不能设置提醒");
				}else {
					showToast("存储过程错误!");
				}
			} else {
				if (flag == 1) {
					alarmPending = true;
					showToast("设置成功");
					webView.loadUrl(System.getProperty("istudy.server", "http://learning.example:8080") + "/KeCheng.html?Empno="
							+ empNo + "&Currentdate=" + calendarDate);
				} else if (flag == -1) {
					showToast("设置失败");
				} else if (flag == 3){
					showToast("课程已结束，不能设置提醒");
				} else {
					showToast("存储过程错误!");
				}
			}
		}else if(resultFlag == 13){
			//取消是否成功
			if(flag == 1){
				showToast("取消成功");
				if (pageTag.equals("currentPage")) {
					webView.loadUrl(System.getProperty("istudy.server", "http://learning.example:8080") + "/KeCheng.html?Empno="
							+ empNo + "&Currentdate=" + currentDate);
				}else{
					webView.loadUrl(System.getProperty("istudy.server", "http://learning.example:8080") + "/KeCheng.html?Empno="
							+ empNo + "&Currentdate=" + calendarDate);
				}
			} else {
				showToast("取消失败");
			}
		}

	}
	private void goBack() {
		// The current time goes into the track log's last argument; the fourth argument is the
		// date being viewed.
		String macadd = DeviceInfo.getCurrentTime();
		submitTask = new TrackLogTask(this,empNo, "学习--日历--详情", calendarDate, "back", "", macadd);
		submitTask.execute();
		// With BACK true, only this activity finishes. Otherwise CourseCalendar is started with
		// CLEAR_TOP, which removes activities stacked above an existing instance of it, and then
		// this one finishes.
		if (!launchedFromBack) {
			Intent intent = new Intent(this, CourseCalendar.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} 
		ActivityHelper.getInstance();
		ActivityHelper.finishActivity(this);
	}

	/**
	 * 弹出课程详情窗口，并根据课程状态设置提醒按钮
	 */
	static void showCourseItemWindow(CourseDetail detail, Context context, View parent, CourseItem4 item) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.coursedetail_itemalert, null);
		TextView classNameView = (TextView) contentView.findViewById(R.id.courseItem_classname);
		TextView teacherView = (TextView) contentView.findViewById(R.id.courseTeacher);
		TextView classView = (TextView) contentView.findViewById(R.id.courseClass);
		TextView timeView = (TextView) contentView.findViewById(R.id.courseTime);
		LinearLayout clockLayout = (LinearLayout) contentView.findViewById(R.id.course_clock_layout);
		LinearLayout okLayout = (LinearLayout) contentView.findViewById(R.id.courseItem_okbtn);
		TextView clockTitleView = (TextView) contentView.findViewById(R.id.courseItem_clocktitle);
		String courseNo = item.getCourseNo();
		String content = item.getContent();
		// Content must hold at least four newline-separated lines (name, teacher, class and time);
		// fewer throws ArrayIndexOutOfBoundsException.
		String[] lines = content.split("\n");
		classNameView.setText(lines[0]);
		teacherView.setText(lines[1]);
		classView.setText(lines[2]);
		timeView.setText(lines[3]);
		String status = item.getStatus();
		// The green clock background appears only when status is exactly "0"; every other status,
		// including "1", gets the submit background.
		if (!status.equals("1") && status.equals("0")) {
			clockLayout.setBackgroundResource(R.drawable.course_clock_green1);
		} else {
			clockLayout.setBackgroundResource(R.drawable.course_submit);
		}
		// 课程结束时间：当前日期加上课程时间"~"后的小时
		Calendar endTime = Calendar.getInstance();
		String yearText = detail.calendarDate.substring(0, 4);
		String monthText = detail.calendarDate.substring(4, 6);
		String dayText = detail.calendarDate.substring(6, 8);
		int courseYear = Integer.parseInt(yearText);
		// A leading zero is dropped before parsing, for example "03" gives 3.
		int courseMonth = Integer.parseInt(monthText.substring(0, 1).equals("0") ? monthText.substring(1, 2) : monthText);
		int courseDay = Integer.parseInt(dayText.substring(0, 1).equals("0") ? dayText.substring(1, 2) : dayText);
		String timeText = lines[3];
		// The end hour is the two characters right after "~" in the time line. For "09:00~11:30"
		// this gives "11", so the course counts as ended from 11:00 on calendarDate, with minutes
		// ignored.
		String endHourText = timeText.substring(timeText.indexOf("~") + 1, timeText.indexOf("~") + 3);
		endTime.set(courseYear, courseMonth - 1, courseDay,
				Integer.parseInt(endHourText.substring(0, 1).equals("0") ? endHourText.substring(1) : endHourText), 0, 0);
		long endMillis = endTime.getTimeInMillis();
		boolean ended;
		// ended decides the button: once the end hour has passed, the button turns orange and
		// reads "已结束" whatever the remind type.
		if (System.currentTimeMillis() >= endMillis) {
			ended = true;
		} else {
			ended = false;
		}
		// 找到课程编号中第一个数字的位置后结束循环
		int digitIndex = 0;
		int length = courseNo.length();
		for (int i = 0; i < length; i++) {
			if (courseNo.charAt(i) >= '0' && courseNo.charAt(i) <= '9') {
				digitIndex = i;
				i = length;
			}
		}
		// The id is everything from two places after the first digit. For example, "KC1234" gives
		// digitIndex 2 and id 34; if nothing numeric remains there, parsing throws.
		int courseId = Integer.parseInt(courseNo.substring(digitIndex + 2));
		int remindType = Integer.parseInt(item.getRemindType());
		if (ended) {
			okLayout.setBackgroundResource(R.drawable.orange_bg);
			clockTitleView.setText("已结束");
		} else if (remindType == 1) {
			okLayout.setBackgroundResource(R.drawable.blue_bg);
			clockTitleView.setText("取消提醒");
		} else if (remindType == 3) {
			okLayout.setVisibility(View.INVISIBLE);
		} else {
			okLayout.setBackgroundResource(R.drawable.blue_bg);
		}
		// The listener gets the same ended and remindType values that chose the button's look; it
		// is attached even when the button is invisible.
		okLayout.setOnClickListener(new AlarmConfirmClickListener(detail, ended, remindType, courseNo, courseId, content));
		Display defaultDisplay = detail.getWindowManager().getDefaultDisplay();
		defaultDisplay.getWidth();
		defaultDisplay.getHeight();
		// The popup fills the screen over a translucent black backdrop. Being focusable and
		// outside-touchable with a background lets back or an outside tap dismiss it. It is stored
		// in popupWindow, replacing any earlier one.
		detail.popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		detail.popupWindow.setFocusable(true);
		detail.popupWindow.setOutsideTouchable(true);
		ColorDrawable drawable = new ColorDrawable(0xB0000000);
		detail.popupWindow.setBackgroundDrawable(drawable);
		detail.popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	/**
	 * 弹出设置提醒时间的对话框，默认时间为当前时间
	 */
	static void showAlarmDialog(CourseDetail detail, String courseNo, int courseId, String content) {
		// Seeds the reminder fields with the current date, hour and minute; the date and time
		// buttons' listeners receive the activity and their own button.
		Calendar now = Calendar.getInstance();
		detail.alarmYear = now.get(Calendar.YEAR);
		detail.alarmMonth = now.get(Calendar.MONTH);
		detail.alarmDay = now.get(Calendar.DAY_OF_MONTH);
		detail.alarmHour = now.get(Calendar.HOUR_OF_DAY);
		detail.alarmMinute = now.get(Calendar.MINUTE);
		AlertDialog.Builder builder = new AlertDialog.Builder(detail);
		View view = ((LayoutInflater) detail.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.set_alarm, null);
		builder.setView(view);
		// The dialog is created before the buttons are wired so the save and cancel listeners can
		// hold it.
		Dialog dialog = builder.create();
		Button dateButton = (Button) view.findViewById(R.id.btnAlarmDate);
		dateButton.setOnClickListener(new DatePickerClickListener(detail, dateButton));
		Button timeButton = (Button) view.findViewById(R.id.btnAlarmTime);
		timeButton.setOnClickListener(new TimePickerClickListener(detail, timeButton));
		((Button) view.findViewById(R.id.alarmSet_okbtn))
				.setOnClickListener(new AlarmSaveClickListener(detail, content, courseId, courseNo, dialog));
		((Button) view.findViewById(R.id.alarmSet_cancelbtn))
				.setOnClickListener(new CourseDetailCancelClickListener(detail, dialog));
		dialog.show();
	}

	private void showMonth(String str) {
		// The yyyyMMdd input is reassembled as yyyy-MM-dd for parsing; on a parse failure only a
		// toast is shown.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = null;
		year = str.substring(0, 4);
		month = str.substring(4, 6);
		String day = str.substring(6, 8);
		String dateStr = year + "-" + month + "-" + day;
		try {
			Date date = sdf.parse(dateStr);
			calendar = Calendar.getInstance(Locale.CHINA);
			calendar.setTime(date);
		} catch (ParseException e) {
			 e.printStackTrace();
			 Toast.makeText(this, "日期格式转换错误",Toast.LENGTH_SHORT).show();
		}
		dayList = new ArrayList();
		int thisYear = calendar.get(Calendar.YEAR);
		int thisMonth = calendar.get(Calendar.MONTH);
		thisMonth += 1;
		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		// dayOfWeek is zero-based with Sunday as 0, so dayOfMonth minus dayOfWeek is the date of
		// that week's Sunday.
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;

		monthView.setText(thisYear + "年" + thisMonth + "月");

		calendarHelper = new WeekCalendar(calendar);
		// weekdayName takes the one-based value, hence the +1 below.
		String thisDay = calendarHelper.getYearLabel();
		todayDateView.setText(thisDay + thisMonth + "月" + dayOfMonth + "("
				+ weekdayName(dayOfWeek + 1) + ")");
		// 获取当月的总天数
		int maxDaysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// 获取当月的最小天数
		int minDaysOfMonth = calendar.getActualMinimum(Calendar.DAY_OF_MONTH);

		// 获取当天是这个月的第几个星期
		int weekOfMonth = calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH);
		// DAY_OF_WEEK_IN_MONTH is 1 for days 1 to 7. temp is how many days the first
		// Sunday-started row holds: if the 1st is a Friday, temp is 2, and days 3 to 7 move to row
		// 2.
		if (weekOfMonth == 1) {
			calendar.set(Calendar.DATE, 1); // 设置当前天日为这个月的第一天
			int temp = 7 - calendar.get(Calendar.DAY_OF_WEEK) + 1;
			if (dayOfMonth >= minDaysOfMonth + temp) { // 判断当天是否已经在下个星期内
				weekOfMonth++;
			}
		}
		// 计算当月的星期数
		int days = 0;
		for (int i = 1; i <= maxDaysOfMonth; i++) {
			// 设置日期为i(第i天)
			calendar.set(Calendar.DATE, i);
			// 获取i日是这个星期的第几天
			int dayOfWeek1 = calendar.get(Calendar.DAY_OF_WEEK);
			if (dayOfWeek1 == 1) { // 如果是1则新加一个星期
				days++;
			}
			// 如果i日不是1并且是这个月的最后一天
			if (dayOfWeek1 != 1 && i == maxDaysOfMonth) {
				days++;
			}
			// 如果是6个星期，那么重新设置为5个星期
			if (days == 6) {
				days--;
			}
		}

		// 判断天日属于这月的第几个星期
		if (weekOfMonth == 1) { // 如果是第一个星期
			calendar.set(Calendar.DATE, 1);
			int before = calendar.get(Calendar.DAY_OF_WEEK) - 1;
			for (int i = 0; i < before; i++) { 
				dayList.add("");
			}
			for (int i = 1; i <= 7 - before; i++) {
				dayList.add(String.valueOf(i)); 
			}
		} else if (weekOfMonth == days) { // 如果是这个月的最后一个星期，显示到月末
			for (int i = dayOfMonth - dayOfWeek; i <= maxDaysOfMonth; i++) {
				dayList.add(String.valueOf(i));
			}
		} else { // 没超过最大星期数
			// A middle row runs Sunday to Saturday: Wednesday the 15th has dayOfWeek 3 and shows
			// 12 to 18. The min keeps the end inside the month.
			int week1 = dayOfMonth - dayOfWeek;
			int week3 = Math.min(week1 + 6, maxDaysOfMonth);
			for (int i = week1; i <= week3; i++) {
				dayList.add(String.valueOf(i));
			}
		}

		// The adapter gets dayOfMonth alongside the day list; the grid's clicks go to
		// CourseDayItemClickListener set in onCreate.
		dayAdapter = new WeekCalendarAdapter(this, dayList, dayOfMonth);
		dateGrid.setAdapter(dayAdapter);

	}

	/**
	 * 按设置的提醒时间注册闹钟，时间已过则不注册
	 */
	static boolean setAlarm(CourseDetail detail, AlarmManager manager, String content, int requestCode) {
		// requestCode identifies the PendingIntent, and FLAG_UPDATE_CURRENT makes a reuse of the
		// same code replace the content extra. Nothing is registered, and false is returned, when
		// the chosen minute is already before now.
		boolean isSet = false;
		Calendar alarmTime = Calendar.getInstance();
		alarmTime.set(detail.alarmYear, detail.alarmMonth, detail.alarmDay, detail.alarmHour, detail.alarmMinute, 0);
		Intent intent = new Intent(detail, AlarmReceiver.class);
		intent.putExtra("ContentString", content);
		PendingIntent broadcast = PendingIntent.getBroadcast(detail, requestCode, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		if (!alarmTime.before(Calendar.getInstance())) {
			manager.set(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), broadcast);
			isSet = true;
		}
		return isSet;
	}

	static String weekdayLabel(int day) {
		return weekdayName(day);
	}

	/**
	 * Maps Calendar DAY_OF_WEEK, 1 for Sunday through 7 for Saturday, to a Chinese label; values
	 * outside 1 to 7 give an empty string.
	 */
	private static String weekdayName(int gammer) {
		String grammer = "";
		// 将星期几的英文数字替换为星期几的中文
		switch (gammer) {
		case 1:
			grammer = "周日";
			break;
		case 2:
			grammer = "周一";
			break;
		case 3:
			grammer = "周二";
			break;
		case 4:
			grammer = "周三";
			break;
		case 5:
			grammer = "周四";
			break;
		case 6:
			grammer = "周五";
			break;
		case 7:
			grammer = "周六";
			break;
		}
		return grammer;
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled; clicks from any other view do nothing.
		switch (v.getId()) {
		case R.id.courseDetail_backbtn:
			goBack();
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		current = this;
		setContentView(R.layout.coursedetail);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
		Intent intent = getIntent();
		// The calendar extra must be present in yyyyMMdd form, because showMonth slices it right
		// away.
		calendarDate = intent.getStringExtra("calendar");
		launchedFromBack = intent.getBooleanExtra("BACK", false);

		// Auto-login users are identified by their login user id and others by the stored employee
		// number; the result becomes the Empno query parameter.
		if (accountHelper.isAutomaticUser(this)) {
			empNo = accountHelper.getUserIdLogin(this);
		} else {
			empNo = accountHelper.getLoginEmpno(this);
		}

		webView = (WebView) this.findViewById(R.id.wv);
		todayDateView = (TextView) this.findViewById(R.id.courseDetail_todayDate);
		monthView = (TextView) this.findViewById(R.id.courseDetail_month);
		backButton = (ImageView) this.findViewById(R.id.courseDetail_backbtn);
		backButton.setOnClickListener(this);
		dateGrid = (GridView) this.findViewById(R.id.courseDetail_dateGrid);
		dateGrid.setOnItemClickListener(new CourseDayItemClickListener(this));
		WebSettings webSettings = webView.getSettings();
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setJavaScriptEnabled(true);
		// The server base comes from the istudy.server system property, falling back to the
		// built-in host; every reload uses the same base.
		webView.loadUrl(System.getProperty("istudy.server", "http://learning.example:8080") + "/KeCheng.html?Empno="
				+ empNo + "&Currentdate=" + calendarDate);
		webView.setWebViewClient(new CourseDetailWebViewClient(this));
		// Page script reaches CourseDetailJsBridge through the global name KC.
		webView.addJavascriptInterface(new CourseDetailJsBridge(this), "KC");
		showMonth(calendarDate);
	}

	@Override
	protected void onDestroy() {
		current = null;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 捕捉返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Toast提示出来的信息，根据UI设计的方案自定义提示框
	 * 
	 **/
	private void showToast(String str) {
		// A toast with a custom layout sits 200 pixels above the bottom edge for the long
		// duration.
		LayoutInflater inflater = getLayoutInflater(); // 调用Activity的getLayoutInflater()
		View view = inflater.inflate(R.layout.coursecalendar_toast, null);
		TextView toasttv = (TextView) view.findViewById(R.id.courseCalendar_toastTv);
		toasttv.setText(str);
		Toast toast = new Toast(getApplicationContext());
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
		toast.setView(view);
		toast.show();
	}

	/**
	 * Clears the flag set when the server confirms a reminder.
	 */
	static void resetAlarmPending(CourseDetail detail) {
		detail.alarmPending = false;
	}
}

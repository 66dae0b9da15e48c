/*
 * Entry screen that either resumes a remembered user or passes control to LoginActivity. When
 * isAutomaticUser holds, it checks the stored user ID with EmpnoCheckTask. refreshForResult then
 * starts NoticeTask on success, routes to HomeActivity or AnnouncementDisplay, and finishes all
 * registered activities.
 */
package com.zentaria.istudy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.zentaria.istudy.task.EmpnoCheckTask;
import com.zentaria.istudy.task.ErrorLogTask;
import com.zentaria.istudy.task.NoticeTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.CrashLogReader;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;

public class LoginAutomatic extends Activity implements RefreshCallback
{

	public LoginAutomatic()
	{
	}

	TrackLogTask actionLogTask;
	EmpnoCheckTask autoLoginTask;
	UserPreferences settings = new UserPreferences();
	/**
	 * Set in onCreate and reused by the 222 branch to start NoticeTask for the same user.
	 */
	String userId = "";

	protected void onCreate(Bundle savedInstanceState)
	{
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
		
		if (UserPreferences.isAutomaticUser(LoginAutomatic.this))
		{
			setContentView(R.layout.automatic_login);
			if (UserPreferences.isAutomaticUser(LoginAutomatic.this))
				userId = UserPreferences.getUserIdLogin(LoginAutomatic.this);
			else
				userId = UserPreferences.getLoginEmpno(LoginAutomatic.this);
			autoLoginTask = new EmpnoCheckTask(LoginAutomatic.this, userId);
			autoLoginTask.execute();
			// Passes DeviceInfo.getCurrentTime() for both time arguments, taken from two separate
			// calls.
			actionLogTask = new TrackLogTask(
					LoginAutomatic.this, userId, "自动登录", "", "Inter",
					DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
			actionLogTask.execute();
			new CrashLogReader(this);
			String logs = CrashLogReader.readCrashLogs("Y");
			if (!logs.equals(""))
			{
				ErrorLogTask errorLogTask = new ErrorLogTask(logs);
				errorLogTask.execute();
			}
		} else
		{
			// Opens the manual login screen, and this activity is not finished here.
			Intent tologin = new Intent(LoginAutomatic.this,
					LoginActivity.class);
			startActivity(tologin);
		}
	}

	/**
	 * List results are ignored, because this screen acts only on refreshForResult.
	 */
	public void refreshView(ArrayList arraylist, int i)
	{
		
	}

	public void refreshForResult(String result, int requestCode)
	{
		// After starting the next screen, it finishes every activity registered with
		// ActivityHelper, including this one.
		if (requestCode == 213)
		{
			if (result.equals(""))
			{

				Intent toindex = new Intent(LoginAutomatic.this,
						HomeActivity.class);
				startActivity(toindex);
			} else
			{
				Intent todisplay = new Intent(LoginAutomatic.this,
						AnnouncementDisplay.class);
				startActivity(todisplay);
			}
			ActivityHelper.getInstance();
			ActivityHelper.finishAllActivities();
		} else if (requestCode == 222)
		{
			// "1" goes on to NoticeTask with true. "2" shows the locked message, and any other
			// value shows a data error; both close all registered activities.
			if (result.equals("1"))
			{
				new NoticeTask(LoginAutomatic.this, userId, true)
						.execute();
			} else if (result.equals("2"))
			{
				Toast.makeText(this,
						getString(R.string.login_userId_locked),
						Toast.LENGTH_SHORT).show();
				ActivityHelper.getInstance();
				ActivityHelper.finishAllActivities();
			}else{
				Toast.makeText(this,
						"数据异常，请稍后重试",
						Toast.LENGTH_SHORT).show();
				ActivityHelper.getInstance();
				ActivityHelper.finishAllActivities();
			}
		}
	}
}

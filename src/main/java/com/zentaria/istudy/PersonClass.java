/*
 * Shows the user's class and the names and phone numbers of its officers. onCreate binds the
 * views, makes four phone fields underlined and tappable, resolves the user id and starts
 * ClassInfoTask once. refreshView, for id 19, copies the last ClassInfo row into the text views,
 * or shows a long toast when no rows arrive. Tapping a tappable phone number places a call to it
 * directly. The back button and the back key both finish the screen and log the exit.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.istudy.model.ClassInfo;
import com.zentaria.istudy.task.ClassInfoTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;

/*
 * 我的班级(个人中心)
 */
public class PersonClass extends BaseActivity implements View.OnClickListener,RefreshCallback {
	//UI + 数据声明
	ImageView backBtn;
	/**
	 * The four phone views in this line's companion list are the only ones made clickable in
	 * onCreate.
	 */
	TextView classNameView,monitorView,subMonitorView,studyMgView,orgMgView;
	TextView monitorPhoneView,subMonitorPhoneView,studyMgPhoneView,orgMgPhoneView;
	TextView chairmanView,subChairmanView,ministerView,subMinisterView,workerView;
	TextView chairmanPhoneView,subChairPhoneView,ministerPhoneView,subMinisterPhoneView,workerPhoneView;
	//数据声明
	ClassInfoTask classInfoTask;
	UserPreferences prefs = new UserPreferences();
	String userId = "";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personalcenter_myclass);
		ActivityHelper.getInstance().addActivity(this);
		backBtn = (ImageView) findViewById(R.id.myClass_backbtn);
		backBtn.setOnClickListener(this);
		//获得UI
		classNameView = (TextView) findViewById(R.id.myClass_className);
		monitorView = (TextView) findViewById(R.id.myClass_monitor);
		monitorPhoneView = (TextView) findViewById(R.id.myClass_monitorPhone);
		// Underlining marks these four numbers as tappable; each also gets this activity as its
		// click listener.
		monitorPhoneView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		monitorPhoneView.setOnClickListener(this);
		subMonitorView = (TextView) findViewById(R.id.myClass_subMonitor);
		subMonitorPhoneView = (TextView) findViewById(R.id.myClass_subMonitorPhone);
		subMonitorPhoneView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		subMonitorPhoneView.setOnClickListener(this);
		studyMgView = (TextView) findViewById(R.id.myClass_studyMg);
		studyMgPhoneView = (TextView) findViewById(R.id.myClass_studyMgPhone);
		studyMgPhoneView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		studyMgPhoneView.setOnClickListener(this);
		orgMgView = (TextView) findViewById(R.id.myClass_orgMg);
		orgMgPhoneView = (TextView) findViewById(R.id.myClass_orgMgPhone);
		orgMgPhoneView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		orgMgPhoneView.setOnClickListener(this);
		chairmanView = (TextView) findViewById(R.id.myClass_chairman);
		chairmanPhoneView = (TextView) findViewById(R.id.myClass_chairmanPhone);
		subChairPhoneView = (TextView) findViewById(R.id.myClass_subChairPhone);
		subChairmanView = (TextView) findViewById(R.id.myClass_subChairman);
		ministerView = (TextView) findViewById(R.id.myClass_minister);
		ministerPhoneView = (TextView) findViewById(R.id.myClass_ministerPhone);
		subMinisterView = (TextView) findViewById(R.id.myClass_subMinister);
		subMinisterPhoneView = (TextView) findViewById(R.id.myClass_subMinisterPhone);
		workerView = (TextView) findViewById(R.id.myClass_worker);
		workerPhoneView = (TextView) findViewById(R.id.myClass_workerPhone);
		
		//取值
		if(prefs.isAutomaticUser(this)){userId = prefs.getUserIdLogin(this);}
		else{userId = prefs.getLoginEmpno(this);}
		// Requested once per creation; nothing here fetches it again on resume.
		classInfoTask = new ClassInfoTask(PersonClass.this, userId);
		classInfoTask.execute();
	}
	
	
	/**
	 * 实现按钮的点击事件
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.myClass_backbtn:
			goBack();
			break;
		case R.id.myClass_monitorPhone:
			// ACTION_CALL places the call without showing the dialer first and needs the
			// CALL_PHONE permission. The number is whatever text the view currently shows, so an
			// unfilled view gives a bare "tel:".
			intent = new Intent(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:" + monitorPhoneView.getText().toString()));
			startActivity(intent);
			break;
		case R.id.myClass_subMonitorPhone:
			intent = new Intent(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:" + subMonitorPhoneView.getText().toString()));
			startActivity(intent);
			break;
		case R.id.myClass_studyMgPhone:
			intent = new Intent(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:" + studyMgPhoneView.getText().toString()));
			startActivity(intent);
			break;
		case R.id.myClass_orgMgPhone:
			intent = new Intent(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:" + orgMgPhoneView.getText().toString()));
			startActivity(intent);
			break;	
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key so it behaves like the on-screen back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) // 点击返回键，返回上一页
		{
			goBack();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
	
	private void goBack(){
		ActivityHelper.getInstance().finishActivity(this);
		// Finishes first, then logs a "back" event with identical start and end times.
		new TrackLogTask(PersonClass.this, userId, "我的--我的班级", "","back", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime()).execute();
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public void refreshView(ArrayList rows, int taskId) {

		// Any other task id is ignored.
		if (taskId == 19) {
			if(rows.size()!=0){
				// Only the last row is used; with 3 rows this reads index 2.
				ClassInfo myClass=(ClassInfo) rows.get(rows.size()-1);
				classNameView.setText(myClass.getClassName());
				monitorView.setText(myClass.getMonitor());monitorPhoneView.setText(myClass.getMonitorPhone());
				subMonitorView.setText(myClass.getSubMonitor());subMonitorPhoneView.setText(myClass.getSubMonitorPhone());
				studyMgView.setText(myClass.getStudyMg());studyMgPhoneView.setText(myClass.getStudyMgPhone());
				orgMgView.setText(myClass.getOrgMg());orgMgPhoneView.setText(myClass.getOrgMgPhone());
				chairmanView.setText(myClass.getChairman());
				subChairmanView.setText(myClass.getSubChairman());
				ministerView.setText(myClass.getMinister());
				subMinisterView.setText(myClass.getSubMinister());
				workerView.setText(myClass.getWorker());
			}else{
				// With no rows the fields keep their layout text and only the toast appears.
				Toast toast = Toast.makeText(this, "您未參加IE學院學歷教育", Toast.LENGTH_LONG);
				toast.show();
			}
		}
	}
	/**
	 * This screen uses no string results.
	 */
	@Override
	public void refreshForResult(String result, int taskId) {
		
	}

}

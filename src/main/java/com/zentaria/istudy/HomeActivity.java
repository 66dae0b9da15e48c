/*
 * Builds the home screen as a tab host of five embedded activities, switched by five image buttons
 * rather than by the tab widget. onCreate resolves the user id, starts background work and the
 * message service, builds the tabs, binds the buttons, then replays cached user info. Each later
 * user-info result goes through refreshView, which updates stored preferences and redraws the
 * badge state of two buttons. The fields currentTab, myCenterSelected, nomalSelected, hasMoreMe
 * and hasMoreNomal are shared between onClick and refreshView. Together they decide which of four
 * drawables each of those two buttons shows.
 */
package com.zentaria.istudy;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.zentaria.istudy.parser.UserInfoParser;
import com.zentaria.istudy.model.UserInfo;
import com.zentaria.istudy.service.MessageService;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.task.UserInfoTask;
import com.zentaria.istudy.task.VersionCheckTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;

public class HomeActivity extends ActivityGroup implements OnClickListener,RefreshCallback{

	TabHost tabHost;
	TabWidget tabWidget;
	FrameLayout tabContent;
	ImageView studyButton,gameButton,interactiveButton,nomalButton,myCenterButton;
	VersionCheckTask deviceRegisterTask;
	UserInfoTask homeInfoTask;
	UserPreferences prefs = new UserPreferences();
	TrackLogTask tabStatTask;
	/**
	 * Resolved once in onCreate and reused by every TrackLogTask and by the UserInfoTask built in
	 * onResume.
	 */
	String userId="";
	/**
	 * Label of the tab now showing; starts as the study label to match tab 0 selected in onCreate,
	 * and is handed to TrackLogTask before each switch.
	 */
	String currentTab="学习";
	/**
	 * "1" while the my-center tab is selected; refreshView reads it to choose the blue or the gray
	 * icon when the badge state changes.
	 */
	String myCenterSelected="0";
	/**
	 * "1" when refreshView saw a non-zero message count; onClick then keeps the "_more" icon
	 * variant so the badge survives tab switches.
	 */
	String hasMoreMe="0";
	String nomalSelected="0";
	String hasMoreNomal="0";
	
	@Override
	public void onClick(View v) {
		// Every case follows the same order: log the tab being left, update currentTab, switch tab
		// by tag, then repaint all five buttons. The selected button is blue and the rest gray,
		// and the nomal and myCenter buttons keep their "_more" variant when their hasMore flag is
		// "1".
		switch(v.getId()){
		case R.id.home_studybtn:
			String imei1=DeviceInfo.getCurrentTime();
			// currentTab still holds the previous label here because it is reassigned only on the
			// next line, so the task receives the tab being left, not the one being entered.
			tabStatTask = new TrackLogTask(HomeActivity.this,userId,currentTab, "", "back","",imei1);
			tabStatTask.execute();
			currentTab = "学习";
			// The tag must match one given to newTabSpec in onCreate, or the tab does not change.
			tabHost.setCurrentTabByTag("study");
			studyButton.setImageResource(R.drawable.home_study_blue);
			gameButton.setImageResource(R.drawable.home_game_gray);
			interactiveButton.setImageResource(R.drawable.home_interactive_gray);
			// Clearing the selected flag lets a later refreshView draw this button gray instead of
			// blue.
			nomalSelected="0";
			if(hasMoreNomal.equals("1")){
				nomalButton.setImageResource(R.drawable.home_nomal_gray_more);
			}else{
				nomalButton.setImageResource(R.drawable.home_nomal_gray);
			}
			myCenterSelected="0";
			if(hasMoreMe.equals("1")){
				myCenterButton.setImageResource(R.drawable.home_me_gray_more);
			}else{
				myCenterButton.setImageResource(R.drawable.home_me_gray);
			}
			
			break;
		case R.id.home_gamebtn:
			String imei2=DeviceInfo.getCurrentTime();
			tabStatTask = new TrackLogTask(HomeActivity.this,userId,currentTab, "", "back", "", imei2);
			tabStatTask.execute();
			currentTab="游戏";
			tabHost.setCurrentTabByTag("game");
			studyButton.setImageResource(R.drawable.home_study_gray);
			gameButton.setImageResource(R.drawable.home_game_blue);
			interactiveButton.setImageResource(R.drawable.home_interactive_gray);
			nomalSelected="0";
			if(hasMoreNomal.equals("1")){
				nomalButton.setImageResource(R.drawable.home_nomal_gray_more);
			}else{
				nomalButton.setImageResource(R.drawable.home_nomal_gray);
			}
			myCenterSelected="0";
			if(hasMoreMe.equals("1")){
				myCenterButton.setImageResource(R.drawable.home_me_gray_more);
			}else{
				myCenterButton.setImageResource(R.drawable.home_me_gray);
			}
			break;
		case R.id.home_interactivebtn:
			String imei3=DeviceInfo.getCurrentTime();
			tabStatTask = new TrackLogTask(HomeActivity.this,userId,currentTab, "", "back", "", imei3);
			tabStatTask.execute();
			currentTab="互动";
			tabHost.setCurrentTabByTag("interactive");
			studyButton.setImageResource(R.drawable.home_study_gray);
			gameButton.setImageResource(R.drawable.home_game_gray);
			interactiveButton.setImageResource(R.drawable.home_interactive_blue);
			nomalSelected="0";
			if(hasMoreNomal.equals("1")){
				nomalButton.setImageResource(R.drawable.home_nomal_gray_more);
			}else{
				nomalButton.setImageResource(R.drawable.home_nomal_gray);
			}
			myCenterSelected="0";
			if(hasMoreMe.equals("1")){
				myCenterButton.setImageResource(R.drawable.home_me_gray_more);
			}else{
				myCenterButton.setImageResource(R.drawable.home_me_gray);
			}
			break;
		case R.id.home_nomalbtn:
			String imei4=DeviceInfo.getCurrentTime();
			tabStatTask = new TrackLogTask(HomeActivity.this,userId,currentTab, "", "back", "", imei4);
			tabStatTask.execute();
			currentTab="常用";
			tabHost.setCurrentTabByTag("nomal");
			studyButton.setImageResource(R.drawable.home_study_gray);
			gameButton.setImageResource(R.drawable.home_game_gray);
			interactiveButton.setImageResource(R.drawable.home_interactive_gray);
			// Marking the nomal tab as selected makes refreshView redraw it in blue, choosing the
			// plain or the "_more" icon from the update flag.
			nomalSelected="1";
			if(hasMoreNomal.equals("1")){
				nomalButton.setImageResource(R.drawable.home_nomal_blue_more);
			}else{
				nomalButton.setImageResource(R.drawable.home_nomal_blue);
			}
			myCenterSelected="0";
			if(hasMoreMe.equals("1")){
				myCenterButton.setImageResource(R.drawable.home_me_gray_more);
			}else{
				myCenterButton.setImageResource(R.drawable.home_me_gray);
			}
			break;
		case R.id.home_myCenterbtn:
			String imei5=DeviceInfo.getCurrentTime();
			tabStatTask = new TrackLogTask(HomeActivity.this,userId,currentTab, "", "back", "", imei5);
			tabStatTask.execute();
			currentTab="我的";
			tabHost.setCurrentTabByTag("myCenter");
			studyButton.setImageResource(R.drawable.home_study_gray);
			gameButton.setImageResource(R.drawable.home_game_gray);
			interactiveButton.setImageResource(R.drawable.home_interactive_gray);
			nomalSelected="0";
			if(hasMoreNomal.equals("1")){
				nomalButton.setImageResource(R.drawable.home_nomal_gray_more);
			}else{
				nomalButton.setImageResource(R.drawable.home_nomal_gray);
			}
			myCenterSelected="1";
			if(hasMoreMe.equals("1")){
				myCenterButton.setImageResource(R.drawable.home_me_blue_more);
			}else{
				myCenterButton.setImageResource(R.drawable.home_me_blue);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
		this.setContentView(R.layout.home);
		
		// Automatic users are identified by their login user id, others by employee number.
		boolean isLogin=prefs.isAutomaticUser(HomeActivity.this);
		if(isLogin){
			userId=prefs.getUserIdLogin(HomeActivity.this);
		}else{
			userId=prefs.getLoginEmpno(HomeActivity.this);
		}
		// HomeInitTask runs on a plain background thread, so it must not touch views directly.
		new Thread(new HomeInitTask(HomeActivity.this)).start();
		Intent messageIntent=new Intent(HomeActivity.this,MessageService.class);
		messageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startService(messageIntent);
		
		tabHost = (TabHost)findViewById(R.id.home_tabhost);
		tabWidget = (TabWidget)findViewById(android.R.id.tabs);
		tabContent = (FrameLayout)findViewById(android.R.id.tabcontent);
		
		tabHost.setup();
		// Passing the local activity manager is required for tabs whose content is an Intent, as
		// all five below are.
		tabHost.setup(this.getLocalActivityManager());
		
		// Tags study, game, interactive, nomal and myCenter are the keys onClick uses with
		// setCurrentTabByTag; adding order makes study index 0.
		tabHost.addTab(
			tabHost.newTabSpec("study").setIndicator(getResources().getString(R.string.home_study))
				.setContent(new Intent(this,HomeStudy.class))
				);
		
		tabHost.addTab(
			tabHost.newTabSpec("game").setIndicator(getResources().getString(R.string.home_study))
				.setContent(new Intent(this,HomeGame.class))
				);
		tabHost.addTab(
			tabHost.newTabSpec("interactive").setIndicator(getResources().getString(R.string.home_study))
				.setContent(new Intent(this,HomeInteractive.class))
				);
		tabHost.addTab(
			tabHost.newTabSpec("nomal").setIndicator(getResources().getString(R.string.home_study))
				.setContent(new Intent(this,HomeNomal.class))
				);
		tabHost.addTab(
			tabHost.newTabSpec("myCenter").setIndicator(getResources().getString(R.string.home_study))
				.setContent(new Intent(this,HomeMyCenter.class))
				);
		tabHost.setCurrentTab(0);
		
		this.studyButton = (ImageView)findViewById(R.id.home_studybtn);
		this.studyButton.setOnClickListener(this);
		this.gameButton = (ImageView)findViewById(R.id.home_gamebtn);
		this.gameButton.setOnClickListener(this);
		this.interactiveButton = (ImageView)findViewById(R.id.home_interactivebtn);
		this.interactiveButton.setOnClickListener(this);
		this.nomalButton = (ImageView)findViewById(R.id.home_nomalbtn);
		this.nomalButton.setOnClickListener(this);
		this.myCenterButton = (ImageView)findViewById(R.id.home_myCenterbtn);
		this.myCenterButton.setOnClickListener(this);
		
		//读缓存
		String cache=prefs.getHomeCenterEmpXinxi(HomeActivity.this);
		// Runs only after the buttons are bound, because refreshView sets images on nomalButton
		// and myCenterButton. A cached string that fails to parse is ignored, leaving the layout's
		// default icons.
		if(cache!=null&&!cache.equals("")){
			try{
				UserInfoParser parser=new UserInfoParser(cache);
				ArrayList<UserInfo> infos=parser.parse(cache);
				// Mark 2 is the only mark refreshView acts on.
				refreshView(infos, 2);
			}catch(Exception e){
				
			}
		}
		String appVersion=prefs.getAppVersionName(HomeActivity.this);
		// The current app version name from preferences is sent together with the platform string
		// "Android".
		deviceRegisterTask= new VersionCheckTask(HomeActivity.this, appVersion, "Android", "", false, true);
		deviceRegisterTask.execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new task is created on every resume, so the badges are refreshed each time the screen
		// returns to the foreground; userId is already set because onCreate runs first.
		homeInfoTask= new UserInfoTask(HomeActivity.this, userId);
		homeInfoTask.execute();
	}

	@Override
	public void refreshForResult(String result, int mark) {
		
	}

	@SuppressWarnings("unchecked")
	@Override
	public void refreshView(ArrayList infos, int mark) {
		// Results with any other mark, or with an empty list, change nothing; only the first
		// element of the list is used.
		if(mark==2){
			if(infos.size()!=0){
				UserInfo userInfo=(UserInfo) infos.get(0);
				// These preferences are written before any icon work so that other screens can
				// read the latest role, class and photo.
				prefs.setIsBlog(HomeActivity.this,userInfo.getIsBlog());
				prefs.setEmpRole(HomeActivity.this,userInfo.getEmpRole());
				prefs.setClassName(HomeActivity.this,userInfo.getClassName());
				prefs.setEmpnoPhoto(HomeActivity.this,userInfo.getEmpnoPhoto());
				// The badge is cleared only when both counts are the string "0"; for example
				// unread "0" with system "2" sets hasMoreMe to "1" and shows a "_more" icon.
				if(userInfo.getUnreadMessageCount().equals("0")&&userInfo.getSystemMessageCount().equals("0")){
					hasMoreMe="0";
					if(myCenterSelected.equals("1")){
						myCenterButton.setImageResource(R.drawable.home_me_blue);
					}else{
						myCenterButton.setImageResource(R.drawable.home_me_gray);
					}
				}else{
					hasMoreMe="1";
					if(myCenterSelected.equals("1")){
						myCenterButton.setImageResource(R.drawable.home_me_blue_more);
					}else{
						myCenterButton.setImageResource(R.drawable.home_me_gray_more);
					}
				}
				// The same value also goes to preferences as "N" or "Y", so the red state of the
				// nomal button persists beyond this activity.
				if(userInfo.getNomalUpdate().equals("0")){
					prefs.setHomeNomalIsRed(HomeActivity.this, "N");
					hasMoreNomal="0";
					if(nomalSelected.equals("1")){
						nomalButton.setImageResource(R.drawable.home_nomal_blue);
					}else{
						nomalButton.setImageResource(R.drawable.home_nomal_gray);
					}
				}else{
					prefs.setHomeNomalIsRed(HomeActivity.this, "Y");
					hasMoreNomal="1";
					if(nomalSelected.equals("1")){
						nomalButton.setImageResource(R.drawable.home_nomal_blue_more);
					}else{
						nomalButton.setImageResource(R.drawable.home_nomal_gray_more);
					}
				}
				// An empty background image is stored as "1" rather than as an empty string; any
				// other value is stored as given.
				if(userInfo.getBackgroundImage().equals("")){
					prefs.setHomeCenterBackground(HomeActivity.this, "1");
				}else{
					prefs.setHomeCenterBackground(HomeActivity.this, userInfo.getBackgroundImage());
				}
			}
		}
	}
}

/*
 * Shows the user's achievement badges in three grids, plus a popup with level details for a tapped
 * badge. onCreate resolves the user id, gives each grid its own click listener, starts an
 * AchieveInfoTask and builds the popup once from archieve_window. The task's JSON comes back
 * through refreshForResult (task 178), which expands each entry into as many grid cells as its
 * count and fills the headings and adapters. A detail result comes back through refreshView (task
 * 30), which places the popup below anchorView and fills its texts and stars. anchorView,
 * levelType and starIndex must already be set when that detail arrives.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zentaria.istudy.adapter.ArchiveGridAdapter;
import com.zentaria.istudy.model.AchieveItem;
import com.zentaria.istudy.model.ListItemInfo;
import com.zentaria.istudy.parser.ParsedListsHolder;
import com.zentaria.istudy.task.AchieveDetailTask;
import com.zentaria.istudy.task.AchieveInfoTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyArchievement extends BaseActivity implements View.OnClickListener, RefreshCallback {
	UserPreferences loginHelper = new UserPreferences();
	/**
	 * levelType selects the unit word shown in the popup; starIndex picks the popup background.
	 */
	String userId = "",levelType;
	GridView gridView;
	ImageView backButton;
	int starIndex = 0;
	ArchiveGridAdapter achieveAdapter;
	AchieveInfoTask archieveTask; //获取成就信息
	AchieveDetailTask popupTask; //获取成就升级信息
	TextView studyCount,studyReal,essayCount,essayReal,gameCount,gameReal,
	popupText1,popupText2,popupText3,popupText4;
	GridView studyGrid,essayGrid,gameGrid;
	/**
	 * These lists are replaced wholesale by the holder's lists in refreshForResult, so the empty
	 * lists created in onCreate only hold until the first result.
	 */
	ArrayList studyList,essayList,gameList;
	View anchorView;
	private PopupWindow popup;
	ImageView star1,star2,star3,star4,star5;
	LinearLayout archieveLayout;
	
	/**
	 * 返回历史页面
	 */
	private void goBack() {
		ActivityHelper.getInstance();
		ActivityHelper.finishActivity(this);
		
		//埋点: 我的-我的成就
		TrackLogTask logtask = new TrackLogTask(this,userId,"我的--我的成就",
				"","back",DeviceInfo.getCurrentTime(),DeviceInfo.getCurrentTime());
		logtask.execute();
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.archieve_backbtn:
			goBack();
			break;		
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
		setContentView(R.layout.myachievement);
		
		if (loginHelper.isAutomaticUser(this)) {
			userId = loginHelper.getUserIdLogin(this);
		}else {
			userId = loginHelper.getLoginEmpno(this);
		}
		
		backButton = (ImageView)findViewById(R.id.archieve_backbtn);
		backButton.setOnClickListener(this);
		
		studyList = new ArrayList();
		essayList = new ArrayList();
		gameList = new ArrayList();
		
		studyGrid = (GridView)findViewById(R.id.archieve_studyGrid);
		studyGrid.setOnItemClickListener(new ArchieveTabOneClickListener(this));
		
		essayGrid = (GridView)findViewById(R.id.archieve_essayGrid);
		essayGrid.setOnItemClickListener(new ArchieveTabTwoClickListener(this));
		
		gameGrid = (GridView)findViewById(R.id.archieve_gameGrid);
		gameGrid.setOnItemClickListener(new ArchieveTabThreeClickListener(this));
		
		studyCount = (TextView)findViewById(R.id.archieve_studyCount);
		studyReal = (TextView)findViewById(R.id.archieve_studyReal);
		
		essayCount = (TextView)findViewById(R.id.archieve_essayCount);
		essayReal = (TextView)findViewById(R.id.archieve_essayReal);
		
		gameCount = (TextView)findViewById(R.id.archieve_gameCount);
		gameReal = (TextView)findViewById(R.id.archieve_gameReal);
		
		archieveTask = new AchieveInfoTask(this, userId);
		archieveTask.execute();
		
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.archieve_window, null);
		popupText1 = (TextView)view.findViewById(R.id.archieve_window_text);
		popupText2 = (TextView)view.findViewById(R.id.archieve_window_text2);
		popupText3 = (TextView)view.findViewById(R.id.archieve_window_text3);
		popupText4 = (TextView)view.findViewById(R.id.archieve_window_text4);
		
		star1 = (ImageView)view.findViewById(R.id.imageStar1);
		star2 = (ImageView)view.findViewById(R.id.imageStar2);
		star3 = (ImageView)view.findViewById(R.id.imageStar3);
		star4 = (ImageView)view.findViewById(R.id.imageStar4);
		star5 = (ImageView)view.findViewById(R.id.imageStar5);
		archieveLayout = (LinearLayout)view.findViewById(R.id.linArchieve);
		
		// Built once and reused for every detail. The empty BitmapDrawable gives the focusable
		// popup a background, which PopupWindow needs before an outside touch or back press can
		// dismiss it.
		popup = new PopupWindow(view,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popup.setFocusable(true);
		popup.setBackgroundDrawable(new BitmapDrawable());	
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Unlike the on-screen back button, the hardware back key sets RESULT_OK with an empty
		// intent before finishing, so a caller waiting for a result sees OK only on this path.
		if (keyCode == KeyEvent.KEYCODE_BACK) {			
			Intent i = new Intent();
			setResult(RESULT_OK, i);
			goBack();
			ret = true;
		}else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public void refreshForResult(String result, int taskId) {
		if (taskId == 178) { // 我的成就，据类型显示成就		
			// The holder supplies the three lists that the loop below fills.
			ParsedListsHolder parser = new ParsedListsHolder(result);
		    try {
		    	// A null or empty result skips parsing, but the holder's lists are still assigned
		    	// below, so the grids are refreshed from whatever the holder contains.
		    	if (result != null && !result.equals("")) {
		    		JSONObject jsonresult = new JSONObject(result);
					JSONArray jsonArray = jsonresult.getJSONArray("SelectMyAchieveInfo");
					
					if (jsonArray.length() != 0) {
						for (int m=0; m<jsonArray.length(); m++) {
							JSONObject subobj = jsonArray.getJSONObject(m);
							
							String id = subobj.getString("ID");
							String typeName = subobj.getString("TYPENAME");
							String achieveName = subobj.getString("ACHIEVENAME");
							String countNum = subobj.getString("COUNTNUM");
							String totalNum = subobj.getString("TOTALNUM");
							
							AchieveItem item = new AchieveItem(id,typeName,
									achieveName,countNum,totalNum);
							// COUNTNUM decides how many times the same AchieveItem is added: "3"
							// adds it three times, "1" once, and "0" or a negative value not at
							// all. A non-numeric value throws, and the catch below logs it.
							// Because the list assignments come after the loop, the grids then
							// keep their previous content.
							int realNum = Integer.parseInt(countNum);
							
							// Entries are routed by TYPENAME: "学习类" goes into secondaryItems,
							// "游戏类" into primaryItems, and every other type into tertiaryItems.
							if (typeName.equals("学习类")) {
								if (realNum > 1) {
									for (int i=0; i<realNum; i++) {
										parser.secondaryItems.add(item);
									}
								}else if (realNum == 1) {
									parser.secondaryItems.add(item);
								}
							}else if (typeName.equals("游戏类")) {
								if (realNum > 1) {
									for (int i=0; i<realNum; i++) {
										parser.primaryItems.add(item);
									}
								}else {
									if (realNum == 1) {
										parser.primaryItems.add(item);
									}
								}
							}else {
								if (realNum > 1) {
									for (int i=0; i<realNum; i++) {
										parser.tertiaryItems.add(item);
									}
								}else {
									if (realNum == 1) {
										parser.tertiaryItems.add(item);
									}
								}
							}
						}
					}
		    	}
		    	
		    	// secondaryItems feed studyGrid with the study labels. primaryItems (the "游戏类"
		    	// entries) feed gameGrid with the game labels. tertiaryItems feed essayGrid with
		    	// the essay labels.
		    	studyList = parser.secondaryItems;
		    	essayList = parser.primaryItems;
		    	gameList = parser.tertiaryItems;
		    	
		    	// Each heading's numbers are taken from the first item of its list; for example
		    	// TOTALNUM "10" and COUNTNUM "3" give "(总合计10枚" and ",已获得3枚)". An empty list
		    	// leaves its heading and grid untouched.
		    	if (studyList.size() != 0) {
		    		AchieveItem item = (AchieveItem)studyList.get(0);
		    		String sumNum = item.getTotalNum();
		    		String myNum = item.getCountNum();
		    		studyCount.setText("(总合计" + sumNum + "枚");
		    		studyReal.setText(",已获得" + myNum + "枚)");
		    		achieveAdapter = new ArchiveGridAdapter(studyList, this);
		    		studyGrid.setAdapter(achieveAdapter);
		    	}
		    	
		    	if (essayList.size() != 0) {
		    		AchieveItem item = (AchieveItem)essayList.get(0);
		    		String sumNum = item.getTotalNum();
		    		String myNum = item.getCountNum();
		    		gameCount.setText("(总合计" + sumNum + "枚");
		    		gameReal.setText(",已获得" + myNum + "枚)");
		    		achieveAdapter = new ArchiveGridAdapter(essayList, this);
		    		gameGrid.setAdapter(achieveAdapter);
		    	}
		    	
		    	if (gameList.size() != 0) {
		    		AchieveItem item = (AchieveItem)gameList.get(0);
		    		String sumNum = item.getTotalNum();
		    		String myNum = item.getCountNum();
		    		essayCount.setText("(总合计" + sumNum + "枚");
		    		essayReal.setText(",已获得" + myNum + "枚)");
		    		achieveAdapter = new ArchiveGridAdapter(gameList, this);
		    		essayGrid.setAdapter(achieveAdapter);
		    	}
		    }catch(Exception e) {
		    	e.printStackTrace();
		    }
		}
	}

	@Override
	public void refreshView(ArrayList dataList, int taskId) {
		if (taskId == 30) { // 我的成就-》成就-》详情(成就详情)
			// Only the first ListItemInfo is used; an empty result returns before the popup is
			// shown.
			if (dataList.size() == 0) {
				return;
			}
			
			ListItemInfo itemInfo = (ListItemInfo)dataList.get(0);
			
			//显示成就窗口
			int[] location = new int[2]; 
			anchorView.getLocationOnScreen(location);
			int x = location[0];
			// The popup's top-left corner goes 120 pixels below the anchor's on-screen top-left
			// corner; for example, an anchor at (40, 300) puts it at (40, 420).
			int y = location[1] + 120;
			popup.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
			popup.setFocusable(true);
			popup.setOutsideTouchable(true);
	        popup.update();
	        popup.isShowing();
	        
	        popupText1.setText("");
	        popupText2.setText("");
	        
	        // levelType "A", "B" or any other value picks the unit shown after getSummary;
	        // levelType must be non-null here.
	        if (levelType.equals("A")) {
	        	popupText3.setText("升级还需" + itemInfo.getSummary() + "小时");
	        }else if (levelType.equals("B")) {
	        	popupText3.setText("升级还需" + itemInfo.getSummary() + "道");
	        }else {
	        	popupText3.setText("升级还需" + itemInfo.getSummary() + "条");
	        }	      
	        
	        // getCover values "1" to "5" light that many stars yellow and gray the rest. Any other
	        // value leaves the stars as the previous popup set them. The same value is also shown
	        // as the reward points below.
	        if (itemInfo.getCover().equals("1")) {
				star1.setBackgroundResource(R.drawable.star_yellow);
				star2.setBackgroundResource(R.drawable.star_gray);
				star3.setBackgroundResource(R.drawable.star_gray);
				star4.setBackgroundResource(R.drawable.star_gray);
				star5.setBackgroundResource(R.drawable.star_gray);
			}else if (itemInfo.getCover().equals("2")) {
				star1.setBackgroundResource(R.drawable.star_yellow);
				star2.setBackgroundResource(R.drawable.star_yellow);
				star3.setBackgroundResource(R.drawable.star_gray);
				star4.setBackgroundResource(R.drawable.star_gray);
				star5.setBackgroundResource(R.drawable.star_gray);
			}else if (itemInfo.getCover().equals("3")) {
				star1.setBackgroundResource(R.drawable.star_yellow);
				star2.setBackgroundResource(R.drawable.star_yellow);
				star3.setBackgroundResource(R.drawable.star_yellow);
				star4.setBackgroundResource(R.drawable.star_gray);
				star5.setBackgroundResource(R.drawable.star_gray);
			}else if (itemInfo.getCover().equals("4")) {
				star1.setBackgroundResource(R.drawable.star_yellow);
				star2.setBackgroundResource(R.drawable.star_yellow);
				star3.setBackgroundResource(R.drawable.star_yellow);
				star4.setBackgroundResource(R.drawable.star_yellow);
				star5.setBackgroundResource(R.drawable.star_gray);
			}else if (itemInfo.getCover().equals("5")) {
				star1.setBackgroundResource(R.drawable.star_yellow);
				star2.setBackgroundResource(R.drawable.star_yellow);
				star3.setBackgroundResource(R.drawable.star_yellow);
				star4.setBackgroundResource(R.drawable.star_yellow);
				star5.setBackgroundResource(R.drawable.star_yellow);
			}  
	        
	        popupText4.setText("奖励积分：" + itemInfo.getCover());
	        
	        // Every fifth position uses the alternate background: starIndex 4 or 9 makes
	        // (starIndex+1) % 5 equal 0, while 0 to 3 get the default.
	        if ((starIndex+1) % 5 == 0) {
	        	archieveLayout.setBackgroundResource(R.drawable.archieve_windowbg_b);
	        }else{
	        	archieveLayout.setBackgroundResource(R.drawable.archieve_windowbg);
	        }
		}
	}

}

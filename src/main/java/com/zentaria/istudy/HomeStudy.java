/*
 * Runs the study home screen: two top tabs, "new" and "recommend", each with a two-page ViewPager
 * of pull-to-refresh lists, one page for online and one for face-to-face courses, four lists in
 * all. onCreate builds the pages, shows any cached list text through VideoListParser or
 * CourseListParser, and starts one CourseManageTask per list. Results come back through
 * refreshView, keyed by list codes 152 to 155, and refreshForResult, keyed by action codes 156,
 * 157, 158, 1521 and 1888. Shared fields hold the selected tab and sub page, plus each list's page
 * number, filter and adapter.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnetia.pulltorefreshlistview.PullRefreshAndLoadMoreListView;
import com.zentaria.istudy.adapter.StudyAdapter;
import com.zentaria.istudy.adapter.StudyListAdapter;
import com.zentaria.istudy.adapter.ViewPagerAdapter;
import com.zentaria.istudy.parser.CourseListParser;
import com.zentaria.istudy.parser.VideoListParser;
import com.zentaria.istudy.task.CourseManageTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.StorageUtils;
import com.zentaria.istudy.utilities.UserPreferences;

import java.io.File;
import java.util.ArrayList;

/**
 * Passes itself as the click listener for the views and popup items it sets up, and as the context
 * handed to CourseManageTask and TrackLogTask.
 */
public class HomeStudy extends BaseActivity implements View.OnClickListener,RefreshCallback{

	PullRefreshAndLoadMoreListView recommendFaceList,recommendOnlineList,newFaceList,newOnlineList;
	ArrayList recommendOnlineData,recommendFaceData,newOnlineData,newFaceData;
	StudyListAdapter recommendOnlineAdapter,newOnlineAdapter;
	StudyAdapter recommendFaceAdapter,newFaceAdapter;
	/**
	 * currentTab is "new" or "recommend" and starts as "recommend" in onCreate; onActivityResult
	 * reads it to pick which online adapter gets the comment count.
	 */
	String currentTab,newOnlineCache,recommendOnlineCache,newFaceCache,recommendFaceCache;
	private PopupWindow morePopup;
	PopupWindow submitPopup;
	/**
	 * These mark the visible top tab and are set as a pair on each top-tab click; onCreate sets
	 * only recommendSelected, so newSelected stays false until the new tab is clicked.
	 */
	private boolean recommendSelected,newSelected;
	/**
	 * The more-menu filter cases read these; a filter reload runs only when the top-tab flag and
	 * the matching sub flag are both true.
	 */
	boolean recommendOnlineSelected,recommendFaceSelected,newOnlineSelected,newFaceSelected;
	ViewPager newViewPager,recommendViewPager;
	LinearLayout titleLayout,newArea,recommendArea;
	LinearLayout mainLayout;
	ImageButton searchButton,moreButton;
	TextView newOnlineEmptyView, recommendFaceEmptyView, recommendFaceEmptyView2, newFaceEmptyView,topNewTab,topRecommendTab;
	Button newOnlineButton,recommendOnlineButton,newTeachButton,recommendTeachButton;
	UserPreferences settings = new UserPreferences();
	CourseManageTask courseTask;
	TrackLogTask trackLogTask;
	String accountId = "";
	/**
	 * "Z" selects page 0 (online) and "M" selects page 1 (face-to-face) of whichever pager a
	 * top-tab click shows, so switching tabs keeps the same kind of list.
	 */
	String subTabType = "Z";
	/**
	 * One counter per list, each starting at 1; refreshView replaces a list's data when its
	 * counter is 1 and appends to it otherwise.
	 */
	int recommendOnlinePage = 1;
	int recommendFacePage = 1;
	int newOnlinePage = 1;
	int newFacePage = 1;
	/**
	 * Set from a 1888 result when a course detail is opened; onActivityResult uses it once and
	 * resets it to the empty string.
	 */
	String selectedCourseId = "";
	String lastSearchText = "";
	 ArrayList newPages;
	 ArrayList recommendPages;
	 LayoutInflater inflater;
	 /**
	  * Filter code sent with each list query, either "ALL", "N" or "Y"; the more-menu items set
	  * it, and "ALL" is the starting value.
	  */
	 String recommendOnlineFilter = "ALL";
	 String recommendFaceFilter = "ALL";
	 String newOnlineFilter = "ALL";
	 String newFaceFilter = "ALL";
	 View newOnlineView;
	 View newFaceView;
	 View recommendOnlineView;
	 View recommendFaceView;
	 /**
	  * Guards the one-time build of morePopup in the llMore case.
	  */
	 boolean menuCreated = false;

	/**
	 * Dispatches on the clicked view's id. Top tabs and sub buttons change only visibility, pager
	 * page and selection state. The more-menu items reset one list's page and filter and start a
	 * new CourseManageTask.
	 */
	@Override
	public void onClick(View v) {

		switch(v.getId()) {

        	case R.id.home_study_top_new:

        		newSelected = true;
        		recommendSelected = false;
        		titleLayout.setBackgroundResource(R.drawable.title_rightbg);
        		topNewTab.setTextColor(getResources().getColor(R.color.blue));
        		topRecommendTab.setTextColor(getResources().getColor(R.color.white));
        		newArea.setVisibility(View.VISIBLE);
        		recommendArea.setVisibility(View.GONE);

        		// Example: after the face-to-face button has set subTabType to "M", choosing this
        		// tab opens newViewPager on page 1, not page 0.
        		if (subTabType.equals("Z")) {

    				newViewPager.setCurrentItem(0, true);
    			}
        		else {
        			newViewPager.setCurrentItem(1, true);
        		}

        		currentTab = "new";
			break;

        	case R.id.home_study_top_recommend:

        		recommendSelected = true;
        		newSelected = false;
        		titleLayout.setBackgroundResource(R.drawable.title_leftbg);
        		topNewTab.setTextColor(getResources().getColor(R.color.white));
        		topRecommendTab.setTextColor(getResources().getColor(R.color.blue));
        		recommendArea.setVisibility(View.VISIBLE);
        		newArea.setVisibility(View.GONE);

        		if (subTabType.equals("Z")) {

    				recommendViewPager.setCurrentItem(0, true);
    			}
        		else {
        			recommendViewPager.setCurrentItem(1, true);
        		}

        		currentTab = "recommend";
			break;

        	case R.id.home_study_newOnline:

        		recommendOnlineSelected = false;
        		recommendFaceSelected = false;
        		newOnlineSelected = true;
        		newFaceSelected = false;
        		// Only one of the four sub flags is left true, so a later more-menu filter reloads
        		// only this list.
        		subTabType = "Z";

        		newViewPager.setCurrentItem(0, true);
			break;

        	case R.id.home_study_newTeach:

        		recommendOnlineSelected = false;
        		recommendFaceSelected = false;
        		newOnlineSelected = false;
        		newFaceSelected = true;
        		subTabType = "M";
        		newViewPager.setCurrentItem(1, true);
			break;

        	case R.id.home_study_recommendOnline:

        		recommendOnlineSelected = true;
        		recommendFaceSelected = false;
        		newOnlineSelected = false;
        		newFaceSelected = false;
        		subTabType = "Z";
        		recommendViewPager.setCurrentItem(0, true);
			break;

        	case R.id.home_study_recommendTeach:

        		recommendOnlineSelected = false;
        		recommendFaceSelected = true;
        		newOnlineSelected = false;
        		newFaceSelected = false;
        		subTabType = "M";
        		recommendViewPager.setCurrentItem(1, true);
			break;

        	case R.id.llMore:

        		// the popup menu is built once and reused afterwards
        		if (!menuCreated) {
        			// mainLayout is looked up only here, and only the first time, as the anchor
        			// for showAtLocation below.
        			mainLayout = (LinearLayout) findViewById(R.id.llHomeMain);
    				View popupView = LayoutInflater.from(this).inflate(R.layout.more_menu, null);
    				ImageView imgSearch = (ImageView) popupView.findViewById(R.id.imgSearch);
    				imgSearch.setOnClickListener(this);
    				ImageView imgDate = (ImageView) popupView.findViewById(R.id.imgDate);
    				imgDate.setOnClickListener(this);
    				ImageView imgLearn = (ImageView) popupView.findViewById(R.id.imgLearn);
    				imgLearn.setOnClickListener(this);
    				ImageView imgDone = (ImageView) popupView.findViewById(R.id.imgDone);
    				imgDone.setOnClickListener(this);
    				ImageView imgAll = (ImageView) popupView.findViewById(R.id.imgAll);
    				imgAll.setOnClickListener(this);

    				morePopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
    				morePopup.setOutsideTouchable(true);
    				morePopup.setFocusable(true);
    				morePopup.setBackgroundDrawable(new BitmapDrawable());
    				menuCreated = true;
        		}

        		// The same button toggles the menu: a second press while it is showing dismisses
        		// it.
        		if (!morePopup.isShowing()) {

        			// Shown at the right edge of mainLayout, offset 20 px across and 50 px down.
        			morePopup.showAtLocation(mainLayout, Gravity.RIGHT, 20, 50);
        		}
        		else {
        			morePopup.dismiss();
        		}

			break;

        	case R.id.imgSearch:

        		String deviceInfo1 = DeviceInfo.getCurrentTime();
    			// Logs the entry before opening search. Request code 0 is also used for the detail
    			// screen, and onActivityResult does not check the code.
    			trackLogTask = new TrackLogTask(this,accountId,"学习--搜索","","Enter","",deviceInfo1);
    			trackLogTask.execute();
    			
        		Intent intent3 = new Intent(this, HomeStudySearchActivity.class);
        		intent3.putExtra("BACK", true);
        		startActivityForResult(intent3, 0);

                morePopup.dismiss();

			break;

        	case R.id.imgDate:
        		
        		String deviceInfo2 = DeviceInfo.getCurrentTime();
    			trackLogTask = new TrackLogTask(this,accountId,"学习--日历","","Enter","",deviceInfo2);
    			trackLogTask.execute();

    			Intent intent4 = new Intent(this, CourseCalendar.class);
    			intent4.putExtra("BACK", true);
                startActivity(intent4);

                morePopup.dismiss();
			break;

        	case R.id.imgLearn:

        		morePopup.dismiss();

    			// Only the list shown under the selected top tab and sub page is reloaded; if no
    			// sub flag of the current tab is true, nothing is requested. The page resets to 1
    			// so that refreshView replaces the list instead of appending, and each branch
    			// passes the same list code, 152 to 155, that refreshView switches on.
    			if (recommendSelected && recommendOnlineSelected) {
    				recommendOnlinePage = 1;
    				recommendOnlineFilter = "N";
    				courseTask = new CourseManageTask(this,accountId,"OnlineStudy","Recommand", recommendOnlineFilter, recommendOnlinePage,154,false);
    				courseTask.execute();
    			}
    			else if (recommendSelected && recommendFaceSelected) {
    				recommendFacePage = 1;
    				recommendFaceFilter = "N";
    				courseTask = new CourseManageTask(this,accountId,"FaceStudy","Recommand", recommendFaceFilter, recommendFacePage,155,false);
    				courseTask.execute();
    			}
    			else if (newSelected && newOnlineSelected) {
    				newOnlinePage = 1;
    				newOnlineFilter = "N";
    				courseTask = new CourseManageTask(this,accountId,"OnlineStudy","New", newOnlineFilter, newOnlinePage,152,false);
    				courseTask.execute();
    			}
    			else if (newSelected && newFaceSelected) {
    				newFacePage = 1;
    				newFaceFilter = "N";
    				courseTask = new CourseManageTask(this,accountId,"FaceStudy","New", newFaceFilter, newFacePage,153,false);
    				courseTask.execute();
    			}

			break;

        	case R.id.imgDone:

        		morePopup.dismiss();

        		// Same dispatch as the case above, with filter "Y" instead of "N".
        		if (recommendSelected && recommendOnlineSelected) {
    				recommendOnlinePage = 1;
    				recommendOnlineFilter = "Y";
    				courseTask = new CourseManageTask(this,accountId,"OnlineStudy","Recommand", recommendOnlineFilter, recommendOnlinePage,154,false);
    				courseTask.execute();
    			}
    			else if (recommendSelected && recommendFaceSelected) {
    				recommendFacePage = 1;
    				recommendFaceFilter = "Y";
    				courseTask = new CourseManageTask(this,accountId,"FaceStudy","Recommand", recommendFaceFilter, recommendFacePage,155,false);
    				courseTask.execute();
    			}
    			else if (newSelected && newOnlineSelected) {
    				newOnlinePage = 1;
    				newOnlineFilter = "Y";
    				courseTask = new CourseManageTask(this,accountId,"OnlineStudy","New", newOnlineFilter, newOnlinePage,152,false);
    				courseTask.execute();
    			}
    			else if (newSelected && newFaceSelected) {
    				newFacePage = 1;
    				newFaceFilter = "Y";
    				courseTask = new CourseManageTask(this,accountId,"FaceStudy","New", newFaceFilter, newFacePage,153,false);
    				courseTask.execute();
    			}

			break;

        	case R.id.imgAll:

            	morePopup.dismiss();

            	// Same dispatch again, with filter "ALL", which puts the list back to the query
            	// onCreate started with.
            	if (recommendSelected && recommendOnlineSelected) {
    				recommendOnlinePage = 1;
    				recommendOnlineFilter = "ALL";
    				courseTask = new CourseManageTask(this,accountId,"OnlineStudy","Recommand", recommendOnlineFilter, recommendOnlinePage,154,false);
    				courseTask.execute();
    			}
    			else if (recommendSelected && recommendFaceSelected) {
    				recommendFacePage = 1;
    				recommendFaceFilter = "ALL";
    				courseTask = new CourseManageTask(this,accountId,"FaceStudy","Recommand", recommendFaceFilter, recommendFacePage,155,false);
    				courseTask.execute();
    			}
    			else if (newSelected && newOnlineSelected) {
    				newOnlinePage = 1;
    				newOnlineFilter = "ALL";
    				courseTask = new CourseManageTask(this,accountId,"OnlineStudy","New", newOnlineFilter, newOnlinePage,152,false);
    				courseTask.execute();
    			}
    			else if (newSelected && newFaceSelected) {
    				newFacePage = 1;
    				newFaceFilter = "ALL";
    				courseTask = new CourseManageTask(this,accountId,"FaceStudy","New", newFaceFilter, newFacePage,153,false);
    				courseTask.execute();
    			}

			break;
		}
	}

	/**
	 * Builds the layout and the four lists, then loads each list from its cache if one exists and
	 * from the server in either case. Clicks reach onClick only after this returns, so fields
	 * assigned late here, such as newArea and recommendArea, are set by the time a tab is clicked.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

    	ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
		setContentView(R.layout.home_study);
		
		// Automatic users take the login user id and others take the employee number; the empty
		// checks further down fall back to the employee number if the id is still empty.
		if (settings.isAutomaticUser(this)) {
			
			accountId = settings.getUserIdLogin(this);
		}
        else {
        	
        	accountId = settings.getLoginEmpno(this);
		}

		newPages = new ArrayList();
		recommendPages =  new ArrayList();
		inflater = LayoutInflater.from(this);
		currentTab = "recommend";


		recommendOnlineData = new ArrayList();
		recommendFaceData = new ArrayList();
		newOnlineData = new ArrayList();
		newFaceData = new ArrayList();


		titleLayout = (LinearLayout) findViewById(R.id.home_study_ll_title);
		titleLayout.setBackgroundResource(R.drawable.title_leftbg);

		searchButton = (ImageButton) findViewById(R.id.home_study_search);
		searchButton.setOnClickListener(this);

		moreButton = (ImageButton) findViewById(R.id.llMore);
		moreButton.setOnClickListener(this);

		topNewTab =  (TextView) findViewById(R.id.home_study_top_new);
		topNewTab.setOnClickListener(this);
		topNewTab.setTextColor(getResources().getColor(R.color.white));
		topRecommendTab = (TextView) findViewById(R.id.home_study_top_recommend);
		topRecommendTab.setOnClickListener(this);
		topRecommendTab.setTextColor(getResources().getColor(R.color.blue));
		newOnlineButton = (Button) findViewById(R.id.home_study_newOnline);
		newOnlineButton.setOnClickListener(this);
		recommendOnlineButton = (Button) findViewById(R.id.home_study_recommendOnline);
		recommendOnlineButton.setOnClickListener(this);
		newTeachButton = (Button) findViewById(R.id.home_study_newTeach);
		newTeachButton.setOnClickListener(this);
		recommendTeachButton = (Button) findViewById(R.id.home_study_recommendTeach);
		recommendTeachButton.setOnClickListener(this);

		newViewPager = (ViewPager) findViewById(R.id.home_study_newViewpager);

		// Every pager page inflates the same list layout, so each of the four pages has its own
		// list and its own "nodata" empty view.
		newOnlineView = inflater.inflate(R.layout.home_study_viewpage_list, null);
		newOnlineList = (PullRefreshAndLoadMoreListView) newOnlineView.findViewById(R.id.home_study_plist);
		newOnlineEmptyView = (TextView) newOnlineView.findViewById(R.id.nodata);
		newOnlineList.setEmptyView(newOnlineEmptyView);
		// Each list gets one listener of each of the two types declared at the end of the class.
		// Those are field initializers, so they already exist when onCreate runs.
		newOnlineList.a(newOnlineRefreshListener);
		newOnlineList.a(newOnlineLoadMoreListener);
		newPages.add(newOnlineView);

		newFaceView = inflater.inflate(R.layout.home_study_viewpage_list, null);
		newFaceList = (PullRefreshAndLoadMoreListView) newFaceView.findViewById(R.id.home_study_plist);
		newFaceEmptyView = (TextView) newFaceView.findViewById(R.id.nodata);
		newFaceList.setEmptyView(newFaceEmptyView);
		newFaceList.a(newFaceRefreshListener);
		newFaceList.a(newFaceLoadMoreListener);
		newPages.add(newFaceView);

		ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(newPages);
		newViewPager.setAdapter(pagerAdapter);
		newViewPager.setOnPageChangeListener(new LatestTabChangeListener(this));
		newViewPager.setCurrentItem(0);

		newOnlineSelected = true;

		// Fallback before the first requests: an empty automatic-user id is replaced by the
		// employee number.
		if (accountId.equals("")) {
        	
        	accountId = settings.getLoginEmpno(this);
		}

		// show the cached list first, then reload it from the server
		newOnlineCache = settings.getOnlineStudyNew(this);

        // With a non-empty cache, the cached text is parsed and shown at once, then fresh data is
        // requested with the last argument true. Without a cache, the request goes out with false.
        // A parse failure is ignored, so the request is still sent.
        if (newOnlineCache != null && !newOnlineCache.equals("")) {

        	try {
				VideoListParser parser = new VideoListParser(newOnlineCache);
				// The "more" flag is set to false before refreshView, which reads it to decide
				// whether to pass the batch-size check to the list. The other three cached lists
				// below follow the same order.
				settings.setOnlineStudyNewMore(this, false);
				refreshView(parser.parse(newOnlineCache),152);
			} catch (Exception e) {

			}
			courseTask = new CourseManageTask(this,accountId,"OnlineStudy","New",newOnlineFilter, newOnlinePage,152,true);
			courseTask.execute();
		}
        else {

        	courseTask = new CourseManageTask(this,accountId,"OnlineStudy","New",newOnlineFilter, newOnlinePage,152,false);
    		courseTask.execute();
		}

        newFaceCache = settings.getFaceStudyNew(this);

        if (newFaceCache != null && !newFaceCache.equals("")) {

        	try {
				CourseListParser parser = new CourseListParser(newFaceCache);
				settings.setFaceStudyNewMore(this, false);
				refreshView(parser.parse(newFaceCache),153);
			} catch (Exception e) {

			}
			courseTask = new CourseManageTask(this,accountId,"FaceStudy","New", newFaceFilter, newFacePage,153,true);
			courseTask.execute();
		}
        else {

        	courseTask = new CourseManageTask(this,accountId,"FaceStudy","New", newFaceFilter, newFacePage,153,false);
    		courseTask.execute();
		}




        recommendViewPager = (ViewPager) findViewById(R.id.home_study_recommendViewpager);

        recommendOnlineView = inflater.inflate(R.layout.home_study_viewpage_list, null);
		recommendOnlineList = (PullRefreshAndLoadMoreListView) recommendOnlineView.findViewById(R.id.home_study_plist);
		recommendFaceEmptyView = (TextView) recommendOnlineView.findViewById(R.id.nodata);
		recommendOnlineList.setEmptyView(recommendFaceEmptyView);
		recommendOnlineList.a(recommendOnlineRefreshListener);
		recommendOnlineList.a(recommendOnlineLoadMoreListener);
		recommendPages.add(recommendOnlineView);

		recommendFaceView = inflater.inflate(R.layout.home_study_viewpage_list, null);
		recommendFaceList = (PullRefreshAndLoadMoreListView) recommendFaceView.findViewById(R.id.home_study_plist);
		recommendFaceEmptyView2 = (TextView) recommendFaceView.findViewById(R.id.nodata);
		recommendFaceList.setEmptyView(recommendFaceEmptyView2);
		recommendFaceList.a(recommendFaceRefreshListener);
		recommendFaceList.a(recommendFaceLoadMoreListener);
		recommendPages.add(recommendFaceView);

		pagerAdapter = new ViewPagerAdapter(recommendPages);
		recommendViewPager.setAdapter(pagerAdapter);
		recommendViewPager.setCurrentItem(0);

		// The recommend tab is the one shown first, which matches currentTab and the left title
		// background set above.
		recommendSelected = true;
		recommendOnlineSelected = true;

		recommendViewPager.setOnPageChangeListener(new RecommendTabChangeListener(this));

		if (accountId.equals("")) {
        	
        	accountId = settings.getLoginEmpno(this);
		}

		recommendOnlineCache = settings.getOnlineStudyRecommend(this);

        if (recommendOnlineCache != null && !recommendOnlineCache.equals("")) {

        	try {
				VideoListParser parser = new VideoListParser(recommendOnlineCache);
				settings.setOnlineStudyRecommendMore(this, false);
				refreshView(parser.parse(recommendOnlineCache),154);
			} catch (Exception e) {

			}
			courseTask = new CourseManageTask(this,accountId,"OnlineStudy","Recommand", recommendOnlineFilter, recommendOnlinePage,154,true);
			courseTask.execute();
		}
        else {

        	courseTask = new CourseManageTask(this,accountId,"OnlineStudy","Recommand", recommendOnlineFilter, recommendOnlinePage,154,false);
    		courseTask.execute();
		}

        recommendFaceCache = settings.getFaceStudyRecommend(this);

        if (recommendFaceCache != null && !recommendFaceCache.equals("")) {

        	try {
				CourseListParser parser = new CourseListParser(recommendFaceCache);
				settings.setFaceStudyRecommendMore(this, false);
				refreshView(parser.parse(recommendFaceCache),155);
			} catch (Exception e) {

			}
			courseTask = new CourseManageTask(this,accountId,"FaceStudy","Recommand", recommendFaceFilter, recommendFacePage,155,true);
			courseTask.execute();
		}
        else {

        	courseTask = new CourseManageTask(this,accountId,"FaceStudy","Recommand", recommendFaceFilter, recommendFacePage,155,false);
    		courseTask.execute();
		}

        newArea = (LinearLayout) findViewById(R.id.home_study_newArea);
        recommendArea = (LinearLayout) findViewById(R.id.home_study_recommendArea);
        subTabType = "Z";

        String deviceInfo = DeviceInfo.getCurrentTime();
		trackLogTask = new TrackLogTask(this,accountId,"学习","","Enter",deviceInfo,"");
		trackLogTask.execute();
		
		// The delete flag is updated through settings.setDelete before the video folder at
		// StorageUtils.videoPath is removed.
		if (settings.isDelete(this)) {
			
			settings.setDelete(this);
			deleteRecursively(new File(StorageUtils.videoPath));
		}
    }

	/**
	 * Deletes a file, or a directory after all of its contents, depth first. File.delete removes a
	 * directory only when it is empty, so children go first. Failed deletes are not reported, and
	 * a null from listFiles is treated like an empty directory.
	 */
	private void deleteRecursively(File file) {
		
		if (!file.exists()) { return; }
		
		if (file.isFile()) {
			
			file.delete();
		}
		else if (file.isDirectory()) {
			
			File[] listFiles = file.listFiles();
			
			if (listFiles == null || listFiles.length == 0) {
				
				file.delete();
			}
			else {
				
				for (File child : listFiles) {
					
					deleteRecursively(child);
				}
				
				file.delete();
			}
		}
	}

	// highlights the online button of the "new" pager
	static void selectNewOnlineButton(HomeStudy study) {

		// Sets the sub flags that the more-menu filter cases read and restyles both buttons; a
		// background resource of 0 clears the other button's background.
		study.newOnlineSelected = true;
		study.newFaceSelected = false;
		study.newOnlineButton.setBackgroundResource(R.drawable.study_title_bg);
		study.newOnlineButton.setTextColor(study.getResources().getColor(R.color.white));
		study.newTeachButton.setBackgroundResource(0);
		study.newTeachButton.setTextColor(study.getResources().getColor(R.color.gray));
	}

	// highlights the face-to-face button of the "new" pager
	static void selectNewTeachButton(HomeStudy study) {

		// Mirror of the method above: the face-to-face button takes the highlight and its flag.
		study.newOnlineSelected = false;
		study.newFaceSelected = true;
		study.newOnlineButton.setBackgroundResource(0);
		study.newOnlineButton.setTextColor(study.getResources().getColor(R.color.gray));
		study.newTeachButton.setBackgroundResource(R.drawable.study_title_bg);
		study.newTeachButton.setTextColor(study.getResources().getColor(R.color.white));
	}

	// highlights the online button of the "recommend" pager
	static void selectRecommendOnlineButton(HomeStudy study) {

		// Same pattern for the recommend pager's buttons and flags.
		study.recommendOnlineSelected = true;
		study.recommendFaceSelected = false;
		study.recommendOnlineButton.setBackgroundResource(R.drawable.study_title_bg);
		study.recommendOnlineButton.setTextColor(study.getResources().getColor(R.color.white));
		study.recommendTeachButton.setBackgroundResource(0);
		study.recommendTeachButton.setTextColor(study.getResources().getColor(R.color.gray));
	}

	// highlights the face-to-face button of the "recommend" pager
	static void selectRecommendTeachButton(HomeStudy study) {

		// Recommend pager, face-to-face side; after this, recommendFaceSelected is the only true
		// flag of the pair.
		study.recommendOnlineSelected = false;
		study.recommendFaceSelected = true;
		study.recommendOnlineButton.setBackgroundResource(0);
		study.recommendOnlineButton.setTextColor(study.getResources().getColor(R.color.gray));
		study.recommendTeachButton.setBackgroundResource(R.drawable.study_title_bg);
		study.recommendTeachButton.setTextColor(study.getResources().getColor(R.color.white));
	}

	/**
	 * Runs when any child activity returns with RESULT_OK, search included, since the request code
	 * is not checked. It pushes the detail screen's comment total into the current tab's online
	 * adapter for selectedCourseId. Nothing happens when no course id is pending or the total is
	 * 0. Any exception, such as an adapter that has not been built yet, is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		try {
			if (resultCode == RESULT_OK) {

		      	if (!selectedCourseId.equals("") && HomeStudyOnLineDetail.commentTotal != 0) {

		      		if (currentTab.equals("recommend")) {

		      			recommendOnlineAdapter.setPendingComment(selectedCourseId, HomeStudyOnLineDetail.commentTotal);
		      			recommendOnlineAdapter.notifyDataSetChanged();
					}
		      		else {

		      			newOnlineAdapter.setPendingComment(selectedCourseId, HomeStudyOnLineDetail.commentTotal);
		      			newOnlineAdapter.notifyDataSetChanged();
		      		}

		      		// Cleared so that a later return does not apply the count to the same course
		      		// again.
		      		selectedCourseId = "";
		      	}
		    }
		} catch (Exception e) {

		}
	}

	/**
	 * Returning true for the back key skips the default handling, so back only sends a leave log
	 * and the activity stays open; other keys go to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == event.KEYCODE_BACK) {

			trackLogTask = new TrackLogTask(this,accountId,"学习","","LEAVE","",DeviceInfo.getCurrentTime(),"HomeBack");
			trackLogTask.execute();

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	// type: 152 new online, 153 new face-to-face, 154 recommended online, 155 recommended face-to-face
	@Override
	public void refreshView(ArrayList newData, int type) {

		// All four branches work the same way for their own list. On page 1, the data field and a
		// new adapter both take newData, and the adapter is set on the list. On any other page,
		// newData is appended to the existing data and the adapter is notified; that adapter must
		// come from an earlier page-1 call. Example: with newOnlinePage 2 and 10 items, the items
		// follow the first page's items.
		if (type == 154) {

			// Only while the list's more flag is on, the list gets true for a batch of at least 10
			// items and false for a shorter one. Example: 7 items pass false, 10 items pass true.
			if (settings.isOnlineStudyRecommendMore(this)) {

				if (newData.size() >= 10 && newData.size() != 0)  recommendOnlineList.a(true);
				else recommendOnlineList.a(false);
			}

			if (recommendOnlinePage != 1) {

				for (Object data : newData) {

					recommendOnlineData.add(data);
				}

				recommendOnlineAdapter.notifyDataSetChanged();
				recommendOnlineList.a();
			}
			else {

        		recommendOnlineData = newData;
	    		recommendOnlineAdapter = new StudyListAdapter(HomeStudy.this, newData);
	    		recommendOnlineList.setAdapter(recommendOnlineAdapter);
        		recommendOnlineList.b();
	    	}
		}
		else if (type == 152) {

			if (settings.isOnlineStudyNewMore(this)) {

				if (newData.size() >= 10 && newData.size() != 0)  newOnlineList.a(true);
				else newOnlineList.a(false);
			}

			if (newOnlinePage != 1) {

				for (Object data : newData) {

					newOnlineData.add(data);
				}

				newOnlineAdapter.notifyDataSetChanged();
				newOnlineList.a();
			}
			else {

        		newOnlineData = newData;
	    		newOnlineAdapter = new StudyListAdapter(HomeStudy.this, newData);
	    		newOnlineList.setAdapter(newOnlineAdapter);
        		newOnlineList.b();
	    	}
		}
		else if (type == 155) {

			if (settings.isFaceStudyRecommendMore(this)) {

				if (newData.size() >= 10 && newData.size() != 0)  recommendFaceList.a(true);
				else recommendFaceList.a(false);
			}

			if (recommendFacePage != 1) {

				for (Object data : newData) {

					recommendFaceData.add(data);
				}

				recommendFaceAdapter.notifyDataSetChanged();
				recommendFaceList.a();
			}
			else {

        		recommendFaceData = newData;
	    		// Face-to-face lists use StudyAdapter with their own list code, while online lists
	    		// use StudyListAdapter.
	    		recommendFaceAdapter = new StudyAdapter(HomeStudy.this, newData, 155);
	    		recommendFaceList.setAdapter(recommendFaceAdapter);
        		recommendFaceList.b();
	    	}
		}
		else if (type == 153) {

			if (settings.isFaceStudyNewMore(this)) {

				if (newData.size() >= 10 && newData.size() != 0)  newFaceList.a(true);
				else newFaceList.a(false);
			}

			if (newFacePage != 1) {

				for (Object data : newData) {

					newFaceData.add(data);
				}

				newFaceAdapter.notifyDataSetChanged();
				newFaceList.a();
			}
			else {

        		newFaceData = newData;
	    		newFaceAdapter = new StudyAdapter(HomeStudy.this, newData, 153);
	    		newFaceList.setAdapter(newFaceAdapter);
        		newFaceList.b();
	    	}
		}
	}

	/**
	 * A null or empty result does nothing. For codes 156, 157 and 158, the result must be
	 * "status,originalType" with both parts integers, for example "0,153"; the other codes use
	 * their own formats, handled below.
	 */
	@Override
	public void refreshForResult(String result, int type) {

		if (result != null && !result.equals("")) {

			if (type == 156) {

				// Status 2 and statuses -1 and -2 only show a toast. Any other status opens a
				// dialog whose button reads the cancel text for 1, the submit text for 0, and the
				// layout's own text otherwise. Example: "1,155" gives the cancel text, and the
				// listener receives that text and 155.
				String[] values = result.split(",");
				int status = Integer.parseInt(values[0]);
				int originalType = Integer.parseInt(values[1]);

				if (status == 2 ) Toast.makeText(this, "不能提报", Toast.LENGTH_LONG).show();
				else if (status == -1 || status == -2 ) Toast.makeText(this, "程式错误!", Toast.LENGTH_LONG).show();
				else {

					// searchButton serves only as the anchor for centering the dialog.
					ImageButton layout = searchButton;
					View view = inflater.inflate(R.layout.coursecommit_dialog, null);

					FrameLayout submitBtn = (FrameLayout) view.findViewById(R.id.courseCommit_dialog_submitbtn);
					final TextView commitTextView = (TextView) view.findViewById(R.id.courseCommit_dialog_submitText);


					if (status == 1 ) commitTextView.setText("取消课程");
					else if (status == 0 ) commitTextView.setText("提报课程");

					submitBtn.setOnClickListener(new CourseActionClickListener(HomeStudy.this, commitTextView.getText().toString(), originalType));

					Display display = getWindowManager().getDefaultDisplay();
			        int width = display.getWidth();
			        int height = display.getHeight();

					// The dialog is sized to two thirds of the display width and a quarter of its
					// height; on a 1080 by 1920 display that is 720 by 480 px. It is kept in
					// submitPopup so that 157 and 158 results can dismiss it.
					submitPopup = new PopupWindow(view, 2 * width / 3, height / 4);
					submitPopup.setFocusable(true);
					submitPopup.setBackgroundDrawable(new BitmapDrawable());
					submitPopup.showAtLocation(layout, Gravity.CENTER, 0, 0);
				}

			}
			else if (type == 157) { //提报课程回调函数

				String[] values = result.split(",");
				int status = Integer.parseInt(values[0]);
				int originalType = Integer.parseInt(values[1]);

				// Relies on submitPopup from an earlier 156 result; it is dismissed before any
				// outcome toast.
				submitPopup.dismiss();

				// Status 1 shows a blue custom toast. The clicked row in the face-to-face adapter
				// chosen by originalType (153 for new, any other value for recommend) is then
				// marked with pending state 1, and StudyAdapter.clickedPosition is reset to -1.
				// Statuses 0, 2, 3 and 4 show their own toast without touching the list, and any
				// other status shows the generic error toast.
				if (status == 1) {

					View toastRoot = inflater.inflate(R.layout.toast, null);
					TextView note = (TextView) toastRoot.findViewById(R.id.toast_text);
					toastRoot.setBackgroundResource(R.drawable.course_clock_blue2);
					note.setText("提报成功");
					Toast toast = new Toast(this.getApplicationContext());
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.setDuration(Toast.LENGTH_SHORT);
					toast.setView(toastRoot);
					toast.show();

					if (originalType == 153) {

						newFaceAdapter.setPending(StudyAdapter.clickedPosition, 1);
						newFaceAdapter.notifyDataSetChanged();
						StudyAdapter.clickedPosition = -1;
					}
					else {

						recommendFaceAdapter.setPending(StudyAdapter.clickedPosition, 1);
						recommendFaceAdapter.notifyDataSetChanged();
						StudyAdapter.clickedPosition = -1;
					}

				}
				else if (status == 0 ) {

					View toastRoot = inflater.inflate(R.layout.toast, null);
					TextView note = (TextView) toastRoot.findViewById(R.id.toast_text);
					toastRoot.setBackgroundResource(R.drawable.course_submit_orange);
					note.setText("名额已满,提报失败!");
					Toast toast = new Toast(this.getApplicationContext());
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.setDuration(Toast.LENGTH_SHORT);
					toast.setView(toastRoot);
					toast.show();
				}
				else if (status == 2) {

					View toastRoot = inflater.inflate(R.layout.toast, null);
					TextView note = (TextView) toastRoot.findViewById(R.id.toast_text);

					// This toast sets no background, so it keeps whatever the toast layout
					// defines.
					note.setText("该课程已提报!");
					Toast toast = new Toast(this.getApplicationContext());
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.setDuration(Toast.LENGTH_SHORT);
					toast.setView(toastRoot);
					toast.show();
				}
				else if (status ==3) {

					View toastRoot = inflater.inflate(R.layout.toast, null);
					TextView note = (TextView) toastRoot.findViewById(R.id.toast_text);

					toastRoot.setBackgroundResource(R.drawable.course_submit_orange);
					note.setText("课程冲突");
					Toast toast = new Toast(this.getApplicationContext());
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.setDuration(Toast.LENGTH_SHORT);
					toast.setView(toastRoot);
					toast.show();

				}
				else if (status ==4) {

					View toastRoot = inflater.inflate(R.layout.toast, null);
					TextView note = (TextView) toastRoot.findViewById(R.id.toast_text);
					toastRoot.setBackgroundResource(R.drawable.course_submit_orange);
					note.setText("您不符合提报条件");
					Toast toast = new Toast(this.getApplicationContext());
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.setDuration(Toast.LENGTH_SHORT);
					toast.setView(toastRoot);
					toast.show();

				}
				else Toast.makeText(this, "程式错误!", Toast.LENGTH_LONG).show();
			}
			else if (type == 158) {

				// Cancellation result. Status 1 shows a success toast and marks the clicked row
				// with pending state 2, using the same originalType rule as 157; any other status
				// shows the generic error toast.
				String[] values = result.split(",");
				int status = Integer.parseInt(values[0]);
				int originalType = Integer.parseInt(values[1]);

				submitPopup.dismiss();
				if (status == 1) {

					View toastRoot = inflater.inflate(R.layout.toast, null);
					toastRoot.setBackgroundResource(R.drawable.course_clock_blue2);
					TextView note = (TextView) toastRoot.findViewById(R.id.toast_text);
					note.setText("取消成功");
					Toast toast = new Toast(this.getApplicationContext());
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.setDuration(Toast.LENGTH_SHORT);
					toast.setView(toastRoot);
					toast.show();

					if (originalType == 153) {

						newFaceAdapter.setPending(StudyAdapter.clickedPosition, 2);
						newFaceAdapter.notifyDataSetChanged();
						StudyAdapter.clickedPosition = -1;
					}
					else {

						recommendFaceAdapter.setPending(StudyAdapter.clickedPosition, 2);
						recommendFaceAdapter.notifyDataSetChanged();
						StudyAdapter.clickedPosition = -1;
					}
				}
				else {

					Toast.makeText(this, "程式错误!", Toast.LENGTH_LONG).show();
				}
			}
			else if (type == 1521) {

				// This result is a bare integer, and only 1 counts as success.
				int status = Integer.parseInt(result);

				if (status == 1) {

					Toast.makeText(this, "评论成功!", Toast.LENGTH_LONG).show();
				}
				else {

					Toast.makeText(this, "评论失败!", Toast.LENGTH_LONG).show();
				}
			}
			else if (type == 1888) {

				// first part is the course id, the rest are key♀=value extras for the detail screen
				String[] parts = result.split("♀,");

				// split drops trailing empty strings, so a result made only of separators gives an
				// empty array, which this check skips; any other non-empty text gives at least one
				// part.
				if (parts.length > 0) {

					Intent intent = new Intent(HomeStudy.this, HomeStudyOnLineDetail.class);
					selectedCourseId = parts[0];

					// Example: "C7♀,title♀=Java♀,live" sets selectedCourseId to "C7", the extra
					// title to "Java", and the extra live to "" because that part has no "♀=". A
					// part containing "♀=" more than once also gets an empty value.
					for (int i = 1; i < parts.length; i++) {

						String[] pair = parts[i].split("♀=");

						if (pair.length == 2) intent.putExtra(pair[0], pair[1]);
						else intent.putExtra(pair[0], "");
					}

					// Opened for a result so that onActivityResult can apply the comment total for
					// selectedCourseId.
					startActivityForResult(intent, 0);

				}
			}
		}
	}

	/**
	 * Each list registers one listener of type f and one of type i in onCreate, and every listener
	 * here is built with this activity. As field initializers they are created with the object,
	 * before onCreate runs.
	 */
	private com.ralnetia.pulltorefreshlistview.f newFaceRefreshListener = new StudyFaceLoadMoreListener(this);
	private com.ralnetia.pulltorefreshlistview.i newFaceLoadMoreListener = new StudyFaceRefreshListener(this);
	private com.ralnetia.pulltorefreshlistview.f newOnlineRefreshListener = new StudyOnlineLoadMoreListener(this);
	private com.ralnetia.pulltorefreshlistview.i newOnlineLoadMoreListener = new StudyOnlineRefreshListener(this);
	private com.ralnetia.pulltorefreshlistview.f recommendOnlineRefreshListener = new OnlineRecommendLoadMoreListener(this);
	private com.ralnetia.pulltorefreshlistview.i recommendOnlineLoadMoreListener = new OnlineRecommendRefreshListener(this);
	private com.ralnetia.pulltorefreshlistview.f recommendFaceRefreshListener = new FaceRecommendLoadMoreListener(this);
	private com.ralnetia.pulltorefreshlistview.i recommendFaceLoadMoreListener = new FaceRecommendRefreshListener(this);
}

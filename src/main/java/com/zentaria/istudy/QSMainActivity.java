/*
 * Shows two questionnaire lists on swipeable pages, a general list and one filtered by the
 * signed-in user, and fills them through request tasks that call back into refreshView with a
 * request tag. onCreate builds both pages from one layout, wires the pull-to-refresh and load-more
 * listeners, and starts the first request for each page. refreshView either replaces a page's
 * list, when that page's counter is 1, or appends to it. Tapping an item leads to
 * refreshForResult, which either opens the answering screen or shows a toast. The back arrow and
 * the hardware back key both go through recordBack, which closes the screen and logs the exit.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnetia.pulltorefreshlistview.PullRefreshAndLoadMoreListView;
import com.zentaria.istudy.adapter.QuestionAdapter;
import com.zentaria.istudy.adapter.ViewPagerAdapter;
import com.zentaria.istudy.task.QueCenterTask;
import com.zentaria.istudy.task.QueryLogTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * QSMainActivity Activity of Q&S
 */
public class QSMainActivity extends BaseActivity implements View.OnClickListener,RefreshCallback{
	
	/**
	 * when click back button will return the main activity
	 */
	ImageView backButton;
	
	FrameLayout leftTab, rightTab;
	TextView qsTabText,myQsTabText;
	ViewPager viewPager;
	TextView firstNoDataText;
	TextView secondNoDataText;
	EditText firstSearchText;
	EditText secondSearchText;
	ImageView firstSearchButton;
	ImageView secondSearchButton;
	PullRefreshAndLoadMoreListView firstListView;
	PullRefreshAndLoadMoreListView secondListView;
	LayoutInflater inflater;
	/**
	 * Holds the two inflated pages in order, general list first, so pager index 0 is the general
	 * list and index 1 is the user's list.
	 */
	ArrayList pageViews;
	TrackLogTask qsTask;
	QueryLogTask pendingTask;
	UserPreferences utils = new UserPreferences();
	/**
	 * Stays empty until onCreate fills it from UserPreferences, and it is sent with every request
	 * and log entry.
	 */
	String userId = "";
	/**
	 * Page counters start at 1. refreshView treats 1 as a fresh load and any other value as a
	 * load-more.
	 */
	int firstPage = 1;
	int secondPage = 1;
	/**
	 * Current rows of each list; a fresh load replaces the list object, and later pages are
	 * appended to it.
	 */
	ArrayList firstItems = new ArrayList();
	ArrayList secondItems = new ArrayList();
	
	/**
	 * Request tags that refreshView uses to tell which page a returned batch belongs to.
	 */
	private static final int SEARCHQS = 176;	//qs search
	private static final int SEARCHMEQS = 177;   //me qs search
	
	/**
	 * Each list gets its own refresh and load-more listener objects, and each holds this activity.
	 */
	private com.ralnetia.pulltorefreshlistview.i firstRefreshListener = new QSMainActivityRefreshListener(this);
	private com.ralnetia.pulltorefreshlistview.f firstLoadListener = new QSMainActivityLoadMoreListener(this);
	private com.ralnetia.pulltorefreshlistview.i secondRefreshListener = new QSMainActivityQueryRefreshListener(this);
	private com.ralnetia.pulltorefreshlistview.f secondLoadListener = new QSMainActivityQueryLoadMoreListener(this);
	
	/**
	 * highlight the qs tab
	 */
	void selectQsTab() {
		// The selected tab gets the blue background and white text, and the other tab loses its
		// background and shows black text.
		qsTabText.setBackgroundResource(R.drawable.title_bluebg);
		qsTabText.setTextColor(getResources().getColor(R.color.white));
		myQsTabText.setBackgroundResource(0);
		myQsTabText.setTextColor(getResources().getColor(R.color.black));
	}
	
	/**
	 * highlight the me qs tab
	 */
	void selectMyQsTab() {
		qsTabText.setBackgroundResource(0);
		qsTabText.setTextColor(getResources().getColor(R.color.black));
		myQsTabText.setBackgroundResource(R.drawable.title_bluebg);
		myQsTabText.setTextColor(getResources().getColor(R.color.white));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back: // return main page
			recordBack();
			break;
		case R.id.layout_left: // tab one qs tab
			// The left tab animates the swipe to page 0, while the right tab below jumps to page 1
			// without animation.
			viewPager.setCurrentItem(0, true);
			break;
		case R.id.layout_right: // tab two me qs
			viewPager.setCurrentItem(1, false);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Registering here lets recordBack close this screen through ActivityHelper.
		ActivityHelper.getInstance();
        ActivityHelper.addActivity(this);
        
		setContentView(R.layout.sq_main);
		
		// An automatic user is identified by its login user id; anyone else is identified by the
		// login employee number.
		if(utils.isAutomaticUser(this)){
			userId = utils.getUserIdLogin(this);
		}else {
			userId = utils.getLoginEmpno(this);
		}
		
		//return main page
		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(this);
		inflater = LayoutInflater.from(this);
		pageViews = new ArrayList();
		
		leftTab = (FrameLayout) findViewById(R.id.layout_left);
		leftTab.setOnClickListener(this);
		rightTab = (FrameLayout) findViewById(R.id.layout_right);
		rightTab.setOnClickListener(this);

		qsTabText = (TextView) findViewById(R.id.txt_qs);
		myQsTabText = (TextView)findViewById(R.id.txt_myqs);
		
		viewPager = (ViewPager) findViewById(R.id.qs_main_viewPager);
		
		// Both pages inflate the same layout, so each widget is looked up inside its own page view
		// rather than through the activity.
		View qsSearch = inflater.inflate(R.layout.online_myscore, null);
		firstListView = (PullRefreshAndLoadMoreListView)qsSearch.findViewById(R.id.onlineStudy_score_listview);
		firstNoDataText = (TextView) qsSearch.findViewById(R.id.onlineStudy_score_nodata);
        // Registering the no-data text as the empty view makes the list show it whenever the
        // adapter has no rows.
        firstListView.setEmptyView(firstNoDataText);
        firstListView.a(firstRefreshListener);
        firstListView.a(firstLoadListener);
        firstSearchText = (EditText)qsSearch.findViewById(R.id.onlineStudy_score_searchText);
        firstSearchButton = (ImageView)qsSearch.findViewById(R.id.onlineStudy_score_searchbtn);
        firstSearchButton.setOnClickListener(new QSMainActivitySearchClickListener(this));
        
		pageViews.add(qsSearch);
		
		View myQs = inflater.inflate(R.layout.online_myscore, null);
		secondListView = (PullRefreshAndLoadMoreListView)myQs.findViewById(R.id.onlineStudy_score_listview);
		secondNoDataText = (TextView) myQs.findViewById(R.id.onlineStudy_score_nodata);
		secondListView.setEmptyView(secondNoDataText);
		secondListView.a(secondRefreshListener);
		secondListView.a(secondLoadListener);
		secondSearchText = (EditText)myQs.findViewById(R.id.onlineStudy_score_searchText);
        secondSearchButton = (ImageView)myQs.findViewById(R.id.onlineStudy_score_searchbtn);
        secondSearchButton.setOnClickListener(new QSMainActivityQueryMeClickListener(this));
        pageViews.add(myQs);
		   
		// The pager adapter gets pageViews after both pages are added, so it sees exactly two
		// pages.
		viewPager.setAdapter(new ViewPagerAdapter(pageViews));
		viewPager.setOnPageChangeListener(new QSMainActivityPageChangeListener(this));
		
		// Starts the first load for both pages. The SEARCHMEQS request carries the user id, the
		// SEARCHQS request passes an empty id, and both counters are still 1 here, so refreshView
		// handles each result as a fresh load.
		new QueCenterTask(this,userId,firstSearchText.getText().toString().trim(),secondPage,SEARCHMEQS,true).execute();
		new QueCenterTask(this,"",secondSearchText.getText().toString().trim(),firstPage,SEARCHQS,false).execute();
	}

	@Override
    protected void onDestroy() {
        super.onDestroy();
    }
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so the default finish does not run and
        // recordBack closes the screen and logs the exit instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            recordBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
	@Override
    protected void onResume() {
        super.onResume();
    }
	
	/**
	 * record the back button log
	 */
	private void recordBack() {
        // Closes the screen first and then starts the log task, which still gets this activity as
        // its context.
        ActivityHelper.getInstance();
        ActivityHelper.finishActivity(this);
        //write the back button log
        qsTask = new TrackLogTask( 
                this,
                userId,
                "常用--问卷调查",
                "",
                "back",
                DeviceInfo.getCurrentTime(),
                DeviceInfo.getCurrentTime());
        qsTask.execute();
    }

	@Override
	public void refreshView(ArrayList data, int requestTag) {
		// Results whose tag matches neither request are ignored.
		if(requestTag == SEARCHQS){
			// A batch of ten or more rows passes true and a shorter batch passes false. For
			// example, a last page of 7 rows passes false.
			if(data.size() >= 10 && data.size() != 0){
				firstListView.a(true);
			}else{
				firstListView.a(false);
			}
			// With the counter above 1, each returned row is appended. The cast below expects the
			// list to have wrapped the QuestionAdapter in a HeaderViewListAdapter, which ListView
			// does when header or footer views are present.
			if(firstPage != 1){
				for (Object object : data) {
					firstItems.add(object);
				}
				((QuestionAdapter) ((HeaderViewListAdapter) firstListView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
				firstListView.a();
			}else{
				// On a fresh load the returned list replaces the rows, and a new QuestionAdapter
				// tagged with the same request code is installed.
				firstItems = data;
				QuestionAdapter qsAdapter = new QuestionAdapter(this,firstItems,SEARCHQS);
				firstListView.setAdapter(qsAdapter);
				firstListView.b();
			}
		}else if(requestTag == SEARCHMEQS){
			if(data.size() >= 10 && data.size() != 0){
				secondListView.a(true);
			}else{
				secondListView.a(false);
			}
			// Same handling as the general list, but driven by secondPage and secondItems.
			if(secondPage != 1){
				for (Object object : data) {
					secondItems.add(object);
				}
				((QuestionAdapter) ((HeaderViewListAdapter) secondListView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
				secondListView.a();
			}else{
				secondItems = data;
				QuestionAdapter qsAdapter = new QuestionAdapter(this,secondItems,SEARCHMEQS);
				secondListView.setAdapter(qsAdapter);
				secondListView.b();
			}
		}
	}

	@Override
	public void refreshForResult(String message, int requestTag) {
		// Any parsing or missing-key exception is caught and dropped, so a bad reply leaves the
		// screen unchanged with no message.
		try{
			// Only replies tagged 204 are handled, and only the first element of the
			// QueryQuestionFlag array is read.
			if (requestTag == 204){
				JSONArray AnswerFlag = new JSONObject(message).getJSONArray("QueryQuestionFlag");
				if(AnswerFlag.length() > 0){
					JSONObject flag = AnswerFlag.getJSONObject(0);
					// A flag of Y opens QsAndwerActivity with the questionnaire ID as the qsid
					// extra and logs an Enter event for that ID. A flag of N shows the no-repeat
					// toast, and any other value shows the data-error toast.
					if (flag.getString("ANSWERFLAG").equals("Y")) {// 没有作答过的问卷，跳转到页面进行填写
						Intent qs = new Intent(this,QsAndwerActivity.class);
						qs.putExtra("qsid", flag.getString("ID"));
						this.startActivity(qs);
						
						qsTask = new TrackLogTask( 
				                this,
				                userId,
				                "常用--问卷调查--问卷中心",
				                flag.getString("ID"),
				                "Enter",
				                DeviceInfo.getCurrentTime(),
				                DeviceInfo.getCurrentTime());
				        qsTask.execute();
					} else if (flag.getString("ANSWERFLAG").equals("N")) {// 重复的问卷
						Toast.makeText(this, "对不起，该套问卷不能重复作答",Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(this, "数据异常", Toast.LENGTH_LONG).show();
					}
				}
			}
		}catch(Exception e){
			
		}
	}

	
}

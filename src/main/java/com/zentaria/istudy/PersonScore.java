/*
 * Shows a user's credit scores on swipeable pages: completed scores with year and category
 * filters, scores for teachers, and target figures with a histogram. onCreate builds the pages,
 * picks the user id and role, and starts the background tasks; results come back through the
 * RefreshCallback methods, refreshView for list results keyed by request code and refreshForResult
 * for the raw target-score JSON. The completed and teacher lists share one paging rule: page 1
 * replaces the list and its adapter, and later pages append to it. Students, including users whose
 * role is null, get no teacher page, so the target page moves from index 2 to index 1. The popups'
 * list views are created on click and must exist before their data is set.
 */
package com.zentaria.istudy;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ralnetia.pulltorefreshlistview.PullRefreshAndLoadMoreListView;
import com.zentaria.istudy.adapter.MyScoreAdapter;
import com.zentaria.istudy.adapter.ScoreListAdapter;
import com.zentaria.istudy.parser.ViewPagerAdapter;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.view.HistogramView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonScore extends BaseActivity implements RefreshCallback,View.OnClickListener
{
	HistogramView histogramView;
	
	TextView dateTv,categoryTv,emptyTv;
	
	FrameLayout haveScoreBtn,targetScoreBtn,teacherScoreBtn;
	
	private View dateView,typeView;
	
	private ListView typeListView,dateListView;
	
	PopupWindow typeWindow,dateWindow;
	
	TextView typeSearchTv,dateSearchTv,haveScoreTv,targetScoreTv,teacherScoreTv,
	         targetTxt,haveTxt,recognizeTxt,
	         haveScoreTitle,targetScoreTitle,teacherScoreTitle;
	
	ViewPager viewPager;
	LayoutInflater inflater;
	PullRefreshAndLoadMoreListView haveScoreListView, teacherScoreListView;
	ImageView backBtn;
	
	/**
	 * years holds the five years offered in the date popup and is rebuilt on each click; pages
	 * holds the ViewPager pages in display order, two for students and three otherwise.
	 */
	ArrayList years,pages;
	/**
	 * Backing lists of the two score adapters; on a first-page result each is replaced by the
	 * result list itself, and on later pages rows are appended and shown after
	 * notifyDataSetChanged.
	 */
	private ArrayList haveScoreList,teacherScoreList;
	
	private ScoreListAdapter haveScoreAdapter;
	MyScoreAdapter teacherScoreAdapter;
	
	com.zentaria.istudy.utilities.UserPreferences userPrefs = new com.zentaria.istudy.utilities.UserPreferences();
	com.zentaria.istudy.task.CompletedScoreTask haveScoreTask;
	com.zentaria.istudy.task.TeacherScoreTask scoreLoadTask;
	com.zentaria.istudy.task.TargetScoreTask targetScoreTask;
	com.zentaria.istudy.task.TrackLogTask creditTitleTask;//我的学分页面
	com.zentaria.istudy.adapter.ScoreTypeAdapter typeAdapter;
	com.zentaria.istudy.task.QueryLogTask titleLoadTask;
	
	/**
	 * loadScores fills an empty userId from the login number, onCreate sets year to the current
	 * year, and category starts empty and is sent as the course type as it stands.
	 */
	String userId = "", year = "", category = "",userRole = "";
	/**
	 * Both start at 1, which refreshView treats as a fresh first page: the header totals are set
	 * and the list is replaced rather than appended.
	 */
	int haveScorePage = 1,teacherScorePage = 1;
	
	com.zentaria.istudy.utilities.ListLoader listLoader = new com.zentaria.istudy.utilities.ListLoader();
	
	/**
	 * Pull-to-refresh and load-more listeners for the two lists, each given this activity;
	 * onCreate attaches the first pair to the completed list and the second pair to the teacher
	 * list.
	 */
	private com.ralnetia.pulltorefreshlistview.i haveScoreRefresh = new ScoreRefreshListener(this);
	private com.ralnetia.pulltorefreshlistview.f haveScoreLoadMore = new ScoreLoadMoreListener(this);
	private com.ralnetia.pulltorefreshlistview.i teacherScoreRefresh = new ScoreFirstPageRefreshListener(this);
	private com.ralnetia.pulltorefreshlistview.f teacherScoreLoadMore = new ScoreNextPageListener(this);
	
	/**my scores back button
	 */
	private void goBack() {
			/*Activity-Destroy管理类 */
			ActivityHelper.getInstance();
			// Removes this activity through the shared ActivityHelper, matching the addActivity
			// call in onCreate.
			ActivityHelper.finishActivity(this);
		
			// Logs a back action under a fixed screen label, with the same current time passed for
			// both time arguments.
			creditTitleTask = new com.zentaria.istudy.task.TrackLogTask(this, 
					userId,
					"\u6211\u7684--\u6211\u7684\u5b66\u5206",
					"",
					"back",
					com.zentaria.istudy.utilities.DeviceInfo.getCurrentTime(),
					com.zentaria.istudy.utilities.DeviceInfo.getCurrentTime());
			creditTitleTask.execute();
		}

		/**
		 * Static entry point that queries completed scores with false, as opposed to the true that
		 * onCreate passes when cached rows are already on screen.
		 */
		static void reloadScores(PersonScore score)
		{
			score.loadScores(false);
		}

		/**
		 * Loads the completed scores for the selected category and year
		 */
		final void loadScores(boolean onlyIfParametersChange)
		{
			// An empty user id is filled from the login number here, so a query still carries an
			// id even if none was set before.
			if (userId.equals("")) {
				userId =userPrefs.getLoginEmpno(PersonScore.this);
			}
			
			// Queries with the current category, year and haveScorePage; refreshView's request 18
			// branch reads CompletedScore rows and pages them by haveScorePage.
			haveScoreTask = new com.zentaria.istudy.task.CompletedScoreTask(PersonScore.this,
					userId,
					category,//courseType
					year,//completedDate
					haveScorePage,
					onlyIfParametersChange);
			haveScoreTask.execute();
		}

		//highlights the title of the selected score page
		static void selectHaveScoreTab(PersonScore score)
		{
			// Each tab helper gives one title the blue background and white text and resets the
			// other two to transparent and black, so only one title looks selected.
			score.haveScoreTitle.setBackgroundResource(R.drawable.title_bluebg);
			score.haveScoreTitle.setTextColor(score.getResources().getColor(R.color.white));
			score.targetScoreTitle.setBackgroundColor(score.getResources().getColor(R.color.transparent));
			score.targetScoreTitle.setTextColor(score.getResources().getColor(R.color.black));
			score.teacherScoreTitle.setBackgroundColor(score.getResources().getColor(R.color.transparent));
			score.teacherScoreTitle.setTextColor(score.getResources().getColor(R.color.black));
		}

		static void selectTeacherScoreTab(PersonScore score)
		{
			score.teacherScoreTitle.setBackgroundResource(R.drawable.title_bluebg);
			score.teacherScoreTitle.setTextColor(score.getResources().getColor(R.color.white));
			score.haveScoreTitle.setBackgroundColor(score.getResources().getColor(R.color.transparent));
			score.haveScoreTitle.setTextColor(score.getResources().getColor(R.color.black));
			score.targetScoreTitle.setBackgroundColor(score.getResources().getColor(R.color.transparent));
			score.targetScoreTitle.setTextColor(score.getResources().getColor(R.color.black));
		}

		static void selectTargetScoreTab(PersonScore score)
		{
			score.targetScoreTitle.setBackgroundResource(R.drawable.title_bluebg);
			score.targetScoreTitle.setTextColor(score.getResources().getColor(R.color.white));
			score.haveScoreTitle.setBackgroundColor(score.getResources().getColor(R.color.transparent));
			score.haveScoreTitle.setTextColor(score.getResources().getColor(R.color.black));
			score.teacherScoreTitle.setBackgroundColor(score.getResources().getColor(R.color.transparent));
			score.teacherScoreTitle.setTextColor(score.getResources().getColor(R.color.black));
		}

		//初始化日期popwindow，并设置查询事件
		public void initPopupWindow_Date(View view){
			// Each opening inflates a new layout and creates a new PopupWindow, replacing
			// dateView, dateListView and dateWindow; onClick must call this before setting the
			// year adapter because dateListView is assigned only here.
			dateView = LayoutInflater.from(this).inflate(R.layout.person_score_datesearch, null);
			
			dateSearchTv = (TextView) dateView.findViewById(R.id.tv_scoredate_search);
			dateSearchTv.setOnClickListener(new ScoreTimeFilterClickListener(PersonScore.this));
			
			dateListView = (ListView) dateView.findViewById(R.id.lv_scoredate);
			dateListView.setOnItemClickListener(new ScoreTimeItemClickListener(PersonScore.this));
			
			// Focusable and outside-touchable, so a tap outside can dismiss it; it drops down
			// under the given view shifted 500 pixels to the right.
			dateWindow = new PopupWindow(dateView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);  
			dateWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.myscore_popwindow_bg1));
			dateWindow.setFocusable(true);
			dateWindow.setOutsideTouchable(true);
			dateWindow.showAsDropDown(view, 500, 0);
			
		}
		//初始化类别popwindow，设置关键字查询事件
		public void initPopupWindow_Type(View view){
			// Like the date popup, rebuilt on every call; typeListView must be set here before
			// refreshView's request 133 branch sets its adapter.
			typeView = LayoutInflater.from(this).inflate(R.layout.person_score_type, null);
			
			typeSearchTv = (TextView) typeView.findViewById(R.id.tv_scoreType_search);
			typeSearchTv.setOnClickListener(new ScoreAllFilterClickListener(PersonScore.this));
			
			typeListView = (ListView) typeView.findViewById(R.id.lv_scoreType);
			typeListView.setOnItemClickListener(new ScoreFilterItemClickListener(PersonScore.this));
			
			// Unlike the date popup, outside touch is not enabled here; the drop-down offset is 50
			// pixels.
			typeWindow = new PopupWindow(typeView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);  
			typeWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.myscore_popwindow_bg1));
			typeWindow.setFocusable(true);
			typeWindow.showAsDropDown(view, 50, 0);
		}
		@Override  
	    public void onClick(View view) {   
		   
	        switch (view.getId()) {  
	        case R.id.myScore_backbtn://my score back button
	        	goBack();
				break;
	        case R.id.myscore_dateTv:
	        	initPopupWindow_Date(dateTv);
	        	
	        	// Builds the current year and the four before it, newest first: with current year
	        	// Y the list is Y, Y-1, Y-2, Y-3, Y-4.
	        	years = new ArrayList();
	            int localYear;
	        	Date date = new Date(System.currentTimeMillis());
	        	SimpleDateFormat formatyear = new SimpleDateFormat("yyyy");
	        	localYear = Integer.parseInt(formatyear.format(date));
	            for (int i = 0; i < 5; i++)
	            {
	              years.add(Integer.valueOf(localYear));
	              localYear--;
	            }
	            
	            List scoreTimeList = new ArrayList();
	          
	            for(int i = 0; i<years.size();i++){
	            	// Each row maps the same year to both Year and YearCode, bound in that order
	            	// to the two text views of the item layout.
	            	Map map = new HashMap();
	            	map.put("Year", years.get(i));
	            	map.put("YearCode", years.get(i));
	            	scoreTimeList.add(map);
	            }	
	            SimpleAdapter datapter = new SimpleAdapter(this, scoreTimeList, R.layout.personscore_popwindow_item, 
	            												new String[]{"Year","YearCode"}, 
	            												new int[]{ R.id.Scoretype ,R.id.Scoretype_code});  
	            dateListView.setAdapter(datapter);  
				break;
			case R.id.myscore_catagoryTv:
				// The type popup opens empty and is filled when refreshView receives request code
				// 133.
				initPopupWindow_Type(categoryTv);
				com.zentaria.istudy.task.MaxTypeListTask typeTask = new com.zentaria.istudy.task.MaxTypeListTask(PersonScore.this);
	  			
	  			typeTask.execute();
				
				break;
			case R.id.myScore_haveScore:
				// Page indices follow the order of pages; passing false switches without the
				// scroll animation.
				viewPager.setCurrentItem(0, false);
				break;
			case R.id.myScore_teacherScore:
				// Index 1 is the teacher page only for non-students; students never see this
				// button because onCreate hides it.
				viewPager.setCurrentItem(1, false);
				break;
			case R.id.myScore_targetScore:
				// For students the teacher page is left out of pages, so the target page sits at
				// index 1 instead of 2.
				if(userRole==null || userRole.equals("Student")){
					viewPager.setCurrentItem(1, false);
				}else{
					viewPager.setCurrentItem(2, false);
				}
				break;
			default:
				break;
	  		} 
	    }
	    
	   /**
	    * This is onCreate for PersonalScores
	    */
		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			/*Activity-Destroy管理类 */
			ActivityHelper.getInstance();
			// Registers with ActivityHelper so goBack can finish this screen through the same
			// helper.
			ActivityHelper.addActivity(this);
			
			setContentView(R.layout.personalcenter_myscore);
	
			// The remembered login id, when set, takes the place of the login id for every score
			// query on this screen.
			if(userPrefs.isAutomaticUser(this)){
				userId = userPrefs.getUserIdLogin(this); 
			}else{
				userId = userPrefs.getLoginEmpno(this);
			}
			
			haveScoreList = new ArrayList();
			teacherScoreList = new ArrayList();
		  		
			inflater = LayoutInflater.from(this);
	  		  
	  		pages = new ArrayList();//pages for the view pager
	  		
	  		// userRole decides which pages and buttons exist; null is treated like Student in
	  		// every check below.
	  		userRole = userPrefs.getEmpRole(this);
	  		
	  		//back button for scores
	  		backBtn = (ImageView) findViewById(R.id.myScore_backbtn);
	  		backBtn.setOnClickListener(this);
	  		
	  		//set year for completed scores
	  		Date date = new Date(System.currentTimeMillis());
	  		SimpleDateFormat format = new SimpleDateFormat("yyyy");
	  		// The completed-score filter starts at the current year as a four-digit string.
	  		year = format.format(date);
	  		
	  		//three types of score
	  		haveScoreBtn = (FrameLayout) findViewById(R.id.myScore_haveScore);
	  		haveScoreBtn.setOnClickListener(this);
	  		
	  		haveScoreTitle = (TextView) findViewById(R.id.myScore_haveScoreTitle);
	  		haveScoreTv = (TextView) findViewById(R.id.myScore_haoveScoreTv);
	  		
	  		targetScoreBtn = (FrameLayout) findViewById(R.id.myScore_targetScore);
	  		targetScoreBtn.setOnClickListener(this);
	  		
	  		targetScoreTitle = (TextView) findViewById(R.id.myScore_targetScoreTitle);
	  		targetScoreTv = (TextView) findViewById(R.id.myScore_targetScoreTv);
	  		
	  		teacherScoreTitle = (TextView) findViewById(R.id.myScore_teacherScoreTitle);
	  		teacherScoreTv = (TextView) findViewById(R.id.myScore_teacherScoreTv);
	  		
	  		teacherScoreBtn = (FrameLayout) findViewById(R.id.myScore_teacherScore);
			if((userRole==null || userRole.equals("Student"))){
				teacherScoreBtn.setVisibility(View.GONE);
			}else{
				teacherScoreBtn.setVisibility(View.VISIBLE);
			}
	  		teacherScoreBtn.setOnClickListener(this);
	  		
	  		//multi-Screen View Container
	  		viewPager = (ViewPager) findViewById(R.id.myScore_viewPager);
	  		
	  		//set up page adapters
	  		//set up listview for have score page
	  		View view0 = inflater.inflate(R.layout.myscore_havescore_page, null);//0
	  		
	  		
	  		categoryTv = (TextView) view0.findViewById(R.id.myscore_catagoryTv);
	  		
	  		dateTv = (TextView) view0.findViewById(R.id.myscore_dateTv);
	  		
			haveScoreListView = (PullRefreshAndLoadMoreListView) view0.findViewById(R.id.myScore_haveScore_listview);
			
			haveScoreListView.setEmptyView(emptyTv);
	  		haveScoreListView.a(haveScoreRefresh);
	  		haveScoreListView.a(haveScoreLoadMore);
	  		pages.add(view0);		

	  		//set up teacher score page		  		 		
	  		View view1 = inflater.inflate(R.layout.myscore_havescore_page, null);
	  		
	  		teacherScoreListView = (PullRefreshAndLoadMoreListView) view1.findViewById(R.id.myScore_haveScore_listview);
	  		
	  		teacherScoreListView.setEmptyView(emptyTv);
	  		teacherScoreListView.a(teacherScoreRefresh);
	  		teacherScoreListView.a(teacherScoreLoadMore);
	  		
	  		if(!(userRole==null || userRole.equals("Student"))){
				pages.add(view1);//1
			}

	  		
	  		//set up histogram page
	  		View view2 = inflater.inflate(R.layout.myscore_targetscore_page, null);
	  		histogramView = (HistogramView) view2.findViewById(R.id.myscore_targetscore_histogram);
	  		
	  		targetTxt = (TextView) view2.findViewById(R.id.myscore_targetscore_targetTxt);
	  		haveTxt = (TextView) view2.findViewById(R.id.myscore_targetscore_haveTxt);
	  		recognizeTxt = (TextView) view2.findViewById(R.id.myscore_targetscore_recognizeTxt);
	  		
	  		// The target page is always added last: index 2 for staff, index 1 for students.
	  		pages.add(view2);
	  		
	  		
	  		ViewPagerAdapter adapter = new ViewPagerAdapter(pages);
	  		viewPager.setAdapter(adapter);
	  		viewPager.setCurrentItem(0);
	  		viewPager.setOnPageChangeListener(new ScorePageChangeListener(PersonScore.this));
	  		
	  		// Target figures and the first teacher page are both requested here; refreshForResult
	  		// reads the target JSON under request 224.
	  		targetScoreTask = new com.zentaria.istudy.task.TargetScoreTask(this, userId);
	  		targetScoreTask.execute();
	  		
	  		// Teacher scores start with an empty category and page teacherScorePage, which is
	  		// still 1 at this point.
	  		scoreLoadTask = new com.zentaria.istudy.task.TeacherScoreTask(this, userId, "", teacherScorePage, true);
	  		scoreLoadTask.execute();


 			// Replaces the empty list made above with rows from listLoader; when it has rows they
 			// are shown at once and the query runs with true, otherwise with false.
 			haveScoreList = listLoader.loadScores(this);
  			if (haveScoreList.size() > 0) {
  				haveScoreAdapter = new com.zentaria.istudy.adapter.ScoreListAdapter(this, haveScoreList);
  				haveScoreListView.setAdapter(haveScoreAdapter);
  				
  				loadScores(true);
  			} else {
  				loadScores(false);
  			}
		}
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event)
		{
	  		boolean result;
	
	  		// The hardware back key is consumed and goes through the same path as the on-screen
	  		// back button.
	  		if (keyCode == KeyEvent.KEYCODE_BACK)
	    	{
	    		goBack();
	    		result=true;
	    	}
	    	else
	    	{
	    		result=super.onKeyDown(keyCode, event);
	    	}
	    	
	    	return result;
	  	}

	@Override
	public void refreshForResult(String result, int request) {
		 // Only request 224 is handled; its JSON holds a GetTargetScore array whose TARGET, LEARN
		 // and RECOGNIZED fields fill the three labels.
		 if (request == 224) {
			 try
		      {
		        JSONArray array = new JSONObject(result).optJSONArray("GetTargetScore");
		        if (array.length() != 0)
		        {
		          // Each element writes the same three labels, so with several elements the last
		          // one is what stays on screen.
		          for (int i = 0; i < array.length(); i++)
		          {
		            JSONObject jobject = array.getJSONObject(i);
		            String targetScoreStr = jobject.getString("TARGET");
		            String haveScoreStr = jobject.getString("LEARN");
		            String recognizeScoreStr = jobject.getString("RECOGNIZED");
		            
		            targetTxt.setText(targetScoreStr);
		            haveTxt.setText(haveScoreStr);
		            recognizeTxt.setText(recognizeScoreStr);
		          }
		        }
		      }
		      catch (JSONException localJSONException)
		      {
		        // A parse error is only printed; the histogram below still receives the result
		        // string.
		        localJSONException.printStackTrace();
		        
		      }
			 // histogramView gets the unparsed result string whether or not the loop above
			 // finished.
			 histogramView.loadScores(result);
			
		 }
	}

	@Override
	public void refreshView(ArrayList adapter, int request) {
		// Request 18 carries completed-score rows as CompletedScore objects.
		if(request == 18){
			 // Header totals come from the first row of the first page only, so later pages leave
			 // them unchanged.
			 if ((adapter.size() > 0) && (haveScorePage == 1)) 
            {
              com.zentaria.istudy.model.CompletedScore completedScore = (com.zentaria.istudy.model.CompletedScore)adapter.get(0);
              String haveScore =completedScore.getHaveScore();
              String targetScore =completedScore.getTargetScore();
              
              haveScoreTv.setText(haveScore);
              targetScoreTv.setText(targetScore);
            }
            // A page with fewer than 10 rows, including an empty one, passes false to the list
            // view; for example 7 rows gives false and 10 gives true.
            if ((adapter.size() < 10) || (adapter.size() == 0)) {
            	haveScoreListView.a(false);
            } else {
            	haveScoreListView.a(true);
            }
            // Later pages are added to the existing list and the current adapter is notified, so
            // haveScoreAdapter must already exist from a first-page result or from the cached rows
            // in onCreate.
            if (haveScorePage != 1) {
            	Iterator itr = adapter.iterator();
            	while(itr.hasNext())
            	{
            		haveScoreList.add(itr.next());
            	}
            	haveScoreAdapter.notifyDataSetChanged();
            	haveScoreListView.a();
            } else {
            	// First page: the result list itself becomes the backing list and a new adapter is
            	// set, dropping any earlier rows.
            	haveScoreList = adapter;
            	haveScoreAdapter = new com.zentaria.istudy.adapter.ScoreListAdapter(this, haveScoreList);
            	haveScoreListView.setAdapter(haveScoreAdapter);
            	haveScoreListView.b();
            }
		}
		else if(request == 225)
		{
			// Request 225 follows the same rules for teacher rows, with one header value taken
			// from the first TeacherScore row.
			if ((adapter.size() > 0) && (teacherScorePage == 1))
            {
              String teacherScoreScring = ((com.zentaria.istudy.model.TeacherScore)adapter.get(0)).getTeacherScore();
              teacherScoreTv.setText(teacherScoreScring);
            }
            if ((adapter.size() < 10) || (adapter.size() == 0)) {
            	teacherScoreListView.a(false);
            } else {
            	teacherScoreListView.a(true);
            }
            // teacherScoreAdapter is created only by a first-page result, so an earlier first-page
            // result must have arrived before a later page can be appended.
            if (teacherScorePage != 1) {
            	Iterator itr = adapter.iterator();
            	while(itr.hasNext())
            	{
            		teacherScoreList.add(itr.next());
            	}
            	teacherScoreAdapter.notifyDataSetChanged();
            	teacherScoreListView.a();
            } else {
            	teacherScoreList = adapter;
            	teacherScoreAdapter = new com.zentaria.istudy.adapter.MyScoreAdapter(this, adapter);
            	teacherScoreListView.setAdapter(teacherScoreAdapter);
            	teacherScoreListView.b();
            }
		}
		
		// Request 133 carries the category list for the type popup, and typeListView must already
		// have been set by initPopupWindow_Type.
		if(request == 133){
			typeAdapter = new com.zentaria.istudy.adapter.ScoreTypeAdapter(this, adapter);  
			typeListView.setAdapter(typeAdapter);
		}
		
	}

}

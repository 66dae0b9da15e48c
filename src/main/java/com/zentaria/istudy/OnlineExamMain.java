/*
 * Shows a two-page exam screen: page 0 lists exam categories as grids and page 1 holds a
 * pull-to-refresh score list with paging. onCreate builds both pages into a ViewPager and fills
 * them at once from result strings cached in UserPreferences. It then starts OnlineScoreTask for
 * fresh scores. Results come back through the RefreshCallback methods: refreshView handles score
 * rows under id 168, and refreshForResult rebuilds the category grids under id 159. The page
 * counter, scoreList and scoreAdapter are shared between the search button and refreshView, and
 * they decide whether a result replaces the list or is appended to it.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnetia.pulltorefreshlistview.PullRefreshAndLoadMoreListView;
import com.zentaria.istudy.adapter.ExamScoreAdapter;
import com.zentaria.istudy.adapter.SearchTypeAdapter;
import com.zentaria.istudy.adapter.ViewPagerAdapter;
import com.zentaria.istudy.model.CourseSearchItem;
import com.zentaria.istudy.parser.OnlineScoreParser;
import com.zentaria.istudy.task.CourseTypeTask;
import com.zentaria.istudy.task.OnlineScoreTask;
import com.zentaria.istudy.task.QueryLogTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;
import com.zentaria.istudy.view.MyGridView;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 在线考试Activity
 */
public class OnlineExamMain extends BaseActivity implements
		View.OnClickListener, RefreshCallback {
	/**
	 * Supplies both the login identity and the cached home-screen result strings read in onCreate.
	 */
	UserPreferences prefs = new UserPreferences();
	private ImageView backBtn;
	FrameLayout centerBg, myScoreBg;
	TextView centerTitle, myScoreTitle;
	private ViewPager viewPager;
	private ImageView examSearchBtn, scoreSearchBtn;
	/**
	 * pageViews gets the exam-centre view first and the score view second, so its indexes 0 and 1
	 * are the ones onClick passes to setCurrentItem. typeList is rebuilt for each top-level
	 * category in refreshForResult.
	 */
	ArrayList pageViews, typeList;

	LayoutInflater inflater;
	EditText examSearchText, scoreSearchText;
	/**
	 * Replaced on a page-1 result and appended to on any other page; scoreAdapter wraps whichever
	 * list was set by the last page-1 result.
	 */
	ArrayList scoreList;
	PullRefreshAndLoadMoreListView scoreListView;
	ExamScoreAdapter scoreAdapter;
	TextView noDataView;

	String userId = "";
	/**
	 * A value of 1 makes refreshView replace the list and build a new adapter; any other value
	 * makes it append.
	 */
	int page = 1;
	OnlineScoreTask scoreTask;
	TrackLogTask backTask;
	QueryLogTask queryTask;
	LinearLayout examTypeContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onlinestudy_main);
		ActivityHelper.getInstance().addActivity(this);
		// Automatic users are identified by their login user id, everyone else by employee number.
		if (prefs.isAutomaticUser(OnlineExamMain.this)) {
			userId = prefs.getUserIdLogin(OnlineExamMain.this);
		} else {
			userId = prefs.getLoginEmpno(OnlineExamMain.this);
		}
		inflater = LayoutInflater.from(this);
		pageViews = new ArrayList();
		scoreList = new ArrayList();
		backBtn = (ImageView) findViewById(R.id.onlineStudy_main_backbtn);
		backBtn.setOnClickListener(this);
		centerBg = (FrameLayout) findViewById(R.id.onlineStudy_main_centerbg);
		centerBg.setOnClickListener(this);
		myScoreBg = (FrameLayout) findViewById(R.id.onlineStudy_main_myScorebg);
		myScoreBg.setOnClickListener(this);
		centerTitle = (TextView) findViewById(R.id.onlineStudy_main_centerTitle);
		myScoreTitle = (TextView) findViewById(R.id.onlineStudy_main_myScoreTitle);
		viewPager = (ViewPager) findViewById(R.id.onlineStudy_main_viewPager);

		View examCenterView = inflater.inflate(R.layout.online_examcenter, null);
		examSearchText = (EditText) examCenterView.findViewById(R.id.onlineStudy_exam_searchText);
		examSearchBtn = (ImageView) examCenterView.findViewById(R.id.onlineStudy_exam_searchbtn);
		examSearchBtn.setOnClickListener(this);

		examTypeContainer = (LinearLayout) examCenterView.findViewById(R.id.ll_exam);
		// The order of the add calls fixes page indexes, so exam centre must be added before the
		// score page.
		pageViews.add(examCenterView);

		View myScoreView = inflater.inflate(R.layout.online_myscore, null);
		scoreListView = (PullRefreshAndLoadMoreListView) myScoreView
				.findViewById(R.id.onlineStudy_score_listview);
		noDataView = (TextView) myScoreView
				.findViewById(R.id.onlineStudy_score_nodata);
		scoreListView.setEmptyView(noDataView);
		// These listener fields are set by field initialisers, which run at construction before
		// onCreate, so they are non-null here.
		scoreListView.a(refreshListener);
		scoreListView.a(loadMoreListener);
		scoreSearchText = (EditText) myScoreView
				.findViewById(R.id.onlineStudy_score_searchText);
		scoreSearchBtn = (ImageView) myScoreView
				.findViewById(R.id.onlineStudy_score_searchbtn);
		scoreSearchBtn.setOnClickListener(this);
		pageViews.add(myScoreView);
		// 设置数据适配器
		viewPager.setAdapter(new ViewPagerAdapter(pageViews));
		viewPager.setCurrentItem(0);
		// 绑定切换事件
		viewPager.setOnPageChangeListener(new OnlineExamMainPageListener(OnlineExamMain.this));

		// 获得考试成绩
		String onlineExamScore = prefs.getHomeNomalOnlineExamScore(OnlineExamMain.this);
		// When a cached score string exists, the "more" flag is cleared before parsing, so the
		// isMore check in refreshView skips for these cached rows. Any parse or display exception
		// is swallowed, and the fresh score task still runs.
		if (onlineExamScore != null && !onlineExamScore.equals("")) {
			try {
				prefs.setHomeNomalOnlineExamScoreMore(OnlineExamMain.this, false);
				ArrayList rows = new OnlineScoreParser(onlineExamScore).parse(onlineExamScore);
				// Reuses the task-result path with id 168; page is still 1 here, so the cached
				// rows become scoreList and get a new adapter.
				refreshView(rows, 168);
			} catch (Exception e) {
			}
			// Both branches fetch page 1 with an empty keyword; only the last argument differs,
			// true when cached scores were shown and false otherwise.
			scoreTask = new OnlineScoreTask(OnlineExamMain.this, userId, "", page, true);
			scoreTask.execute();
		}else {
			scoreTask = new OnlineScoreTask(OnlineExamMain.this, userId, "", page, false);
			scoreTask.execute();
		}
		
		
		// 获得考试中心分类
		String onlineExamType = prefs.getHomeNomalOnlineExam(OnlineExamMain.this);
		if (onlineExamType != null && !onlineExamType.equals("")) {
			try {
				// Cached category JSON is drawn immediately through the same code as a live
				// result; a bad cache is silently ignored.
				refreshForResult(onlineExamType, 159);
				
			} catch (Exception e) {
			}

		}

	}

	private com.ralnetia.pulltorefreshlistview.i refreshListener = new OnlineExamMainRefresh(this);
	private com.ralnetia.pulltorefreshlistview.f loadMoreListener = new OnlineExamMainLoadMore(this);

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.onlineStudy_main_backbtn:
			goBack();
			break;
		case R.id.onlineStudy_main_centerbg:
			viewPager.setCurrentItem(0, true);
			break;
		case R.id.onlineStudy_main_myScorebg:
			viewPager.setCurrentItem(1, true);
			break;
		case R.id.onlineStudy_exam_searchbtn:
			// The keyword is sent as "title" with an empty type and operate "key", even when it is
			// empty. The query is logged under ONL_EXAM_CENTERQUERY after the list screen is
			// started.
			String exam_keyword = examSearchText.getText().toString();
			intent = new Intent(OnlineExamMain.this, OnlineExamList.class);
			intent.putExtra("title", exam_keyword);
			intent.putExtra("type", "");
			intent.putExtra("operate", "key");
			startActivity(intent);
			queryTask = new QueryLogTask(this, userId, "", exam_keyword, "ONL_EXAM_CENTERQUERY");
			queryTask.execute();
			break;
		case R.id.onlineStudy_score_searchbtn:
			String score_keyword = scoreSearchText.getText().toString();
			// Resetting page to 1 makes the coming result replace the list instead of appending to
			// it. An empty userId falls back to the employee number.
			page = 1;
			if (userId.equals(""))
				userId = prefs.getLoginEmpno(OnlineExamMain.this);
			scoreTask = new OnlineScoreTask(OnlineExamMain.this, userId,
					score_keyword, page, true);
			scoreTask.execute();
			queryTask = new QueryLogTask(this, userId, "", score_keyword, "ONL_EXAM_SCOREQUERY");
			queryTask.execute();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key so it takes the same path as the on-screen back button.
		if (keyCode == KeyEvent.KEYCODE_BACK)// 点击返回键，返回上一页
		{
			goBack();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	// highlights the exam centre tab title
	final void showExamCenterPage() {
		centerTitle.setTextColor(getResources().getColor(R.color.white));
		myScoreTitle.setTextColor(getResources().getColor(R.color.black));
		centerBg.setBackgroundResource(R.drawable.title_bluebg);
		myScoreBg.setBackgroundColor(getResources().getColor(R.color.transparent));
	}

	// highlights the score tab title
	final void showScorePage() {
		centerTitle.setTextColor(getResources().getColor(R.color.black));
		myScoreTitle.setTextColor(getResources().getColor(R.color.white));
		centerBg.setBackgroundColor(getResources().getColor(R.color.transparent));
		myScoreBg.setBackgroundResource(R.drawable.title_bluebg);
	}

	private void goBack() {
		// Finishes through ActivityHelper, then logs a "back" event whose start and end times are
		// both the current time.
		ActivityHelper.getInstance().finishActivity(this);
		backTask = new TrackLogTask(this, userId, "常用--在线考试", "", "back",
				DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
		backTask.execute();
	}

	@Override
	public void refreshView(ArrayList rows, int taskId) {

		// Any task id other than 168 is ignored.
		if (taskId == 168) {

			boolean isMore = prefs.isHomeNomalOnlineExamScoreMore(OnlineExamMain.this);
			if (isMore) {
				// Runs only while the stored "more" flag is set. For example, 10 or more rows pass
				// true to the list and 7 rows pass false.
				if (rows.size() >= 10 && rows.size() != 0) {
					scoreListView.a(true);
				} else {
					scoreListView.a(false);
				}
			}
			if (page != 1) {
				// A page-2 result of 10 rows grows a 10-row scoreList to 20. This needs
				// scoreAdapter from an earlier page-1 result.
				Iterator<Object> it = rows.iterator();
				while (it.hasNext()) {
					scoreList.add(it.next());
				}
				scoreAdapter.notifyDataSetChanged();
				scoreListView.a();
			} else {
				// The list is taken by reference, so the adapter and scoreList share the same
				// rows.
				scoreList = rows;
				scoreAdapter = new ExamScoreAdapter(this, scoreList);
				scoreListView.setAdapter(scoreAdapter);
				scoreListView.b();
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// 获得考试中心分类
		CourseTypeTask task = new CourseTypeTask(OnlineExamMain.this,userId, "Y", false);
		task.execute();
	}

	@Override
	public void refreshForResult(String result, int taskId) {
		try {
			if(taskId ==159){
				JSONObject jsonObjects = new JSONObject(result);
				// 先清除LinearLayout中的所有View
				examTypeContainer.removeAllViews();
				JSONArray typeArray = jsonObjects.getJSONArray("TypeList");
				for (int i = 0; i < typeArray.length(); i++) {
					JSONObject type = typeArray.getJSONObject(i);
					String typeName = type.getString("maxTypeName");
					String subList = type.getString("subTypeList");
					// Each category gets its own list object; after the loop the field holds only
					// the last category's list.
					typeList = new ArrayList();
					// subTypeList is read as text and parsed again; getString on an array value
					// returns its JSON text.
					JSONArray jsons = new JSONArray(subList);
					for (int j = 0; j < jsons.length(); j++) {
						JSONObject subType = jsons.getJSONObject(j);
						String typeId = subType.getString("minTypeId");
						String typeTitle = subType.getString("minTypeName");
						String typeFlag = subType.getString("ifneed");
						CourseSearchItem item = new CourseSearchItem(typeId,typeTitle, typeFlag);
						typeList.add(item);
					}
					// 用空的课程类别补齐为3的倍数
					while (typeList.size() % 3 != 0) {
						CourseSearchItem item1 = new CourseSearchItem("", "", "");
						typeList.add(item1);

					}
					// The click listener and the adapter share this one list, padding blanks
					// included, so positions line up between them.
					ArrayList<CourseSearchItem> itemList = typeList;
					LayoutInflater inflator = LayoutInflater.from(this);
					View mGoodsClassLayout = inflator.inflate(R.layout.home_study_search_grid, null);

					ImageView mClassImg = (ImageView) mGoodsClassLayout.findViewById(R.id.img_study);
					TextView mClassName = (TextView) mGoodsClassLayout.findViewById(R.id.tv_study);
					mClassName.setText(typeName);
					// 设置Item图片icon
					if (typeName.equals("管理类")) {
						mClassImg.setImageResource(R.drawable.bar_green);
					} else if (typeName.equals("通识类")) {
						mClassImg.setImageResource(R.drawable.bar_blue);
					} else if (typeName.equals("技术类")) {
						mClassImg.setImageResource(R.drawable.bar_orenge);
					} else if (typeName.equals("多媒体")) {
						mClassImg.setImageResource(R.drawable.bar_red);
					} else if (typeName.equals("学历类")) {
						mClassImg.setImageResource(R.drawable.bar_coffee);
					} else if (typeName.equals("自动化")) {
						mClassImg.setImageResource(R.drawable.bar_yellow);
					} else if (typeName.equals("其它")) {
						mClassImg.setImageResource(R.drawable.bar_purple);
					}

					MyGridView gridView = (MyGridView) mGoodsClassLayout.findViewById(R.id.grid_study);
					gridView.setOnItemClickListener(new OnlineExamMainItemClick(OnlineExamMain.this,typeName,itemList));
					SearchTypeAdapter adapter = new SearchTypeAdapter(itemList, this);
					gridView.setAdapter(adapter);
					// 将布局添加到LinearLayout中去
					examTypeContainer.addView(mGoodsClassLayout);
				}
				
			}
		} catch (JSONException e) {
			// A missing key aborts the rest of the loop; groups already added stay on screen.
			e.printStackTrace();
		}
		
	}
}

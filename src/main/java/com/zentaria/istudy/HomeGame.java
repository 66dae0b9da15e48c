/*
 * Runs the game home screen, which switches between a ranking view and a game view, each a
 * ViewPager of inflated pages with clickable tab layouts. onCreate wires the views, shows any
 * ranking JSON cached in UserPreferences, then starts RankingListTask and CreditRankTask with
 * request numbers 35, 100 and 140, which refreshView later matches to pick a list. refreshView
 * replaces a list's rows when that list's page counter is 1 and appends them otherwise.
 * refreshForResult handles the race check and lottery replies by opening the competition, lottery
 * or web view screens. Every click goes through onClick, and TrackLogTask records entering, tab
 * switches and the back key.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnetia.pulltorefreshlistview.PullRefreshAndLoadMoreListView;
import com.zentaria.istudy.adapter.RankAdapter;
import com.zentaria.istudy.adapter.ViewPagerAdapter;
import com.zentaria.istudy.parser.CreditParser;
import com.zentaria.istudy.parser.RankingParser;
import com.zentaria.istudy.task.CreditRankTask;
import com.zentaria.istudy.task.LotteryTask;
import com.zentaria.istudy.task.RaceCheckTask;
import com.zentaria.istudy.task.RankingListTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.DiskCache;
import com.zentaria.istudy.utilities.PhotoSelection;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;
import com.quareto.integrate.SDK_WebView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏界面
 */
public class HomeGame extends BaseActivity implements RefreshCallback,View.OnClickListener{
	
	TextView rankTab, detailTab;
	ImageView searchButton;
	LinearLayout rankLayout, detailLayout;
	FrameLayout totalLayout,gardenLayout,lastLayout,knowledgeLayout;
	TextView totalTab,gardenTab,lastTab,knowledgeTab;
	LinearLayout titleLayout;
	ViewPager rankPager;
	ViewPager detailPager;
	
	FrameLayout detailGardenLayout,detailCompeteLayout,detailKnowledgeLayout;
	TextView detailGardenTab,detailCompeteTab,detailKnowledgeTab;
	
	View totalPage;
	View gardenPage;
	View lastPage;
	View competePage;
	
	/**
	 * List order is pager index: each list is handed to a ViewPagerAdapter, and onClick's
	 * setCurrentItem numbers depend on the order of the add calls in onCreate.
	 */
	ArrayList detailPages;
	ArrayList rankPages;
	/**
	 * Row lists behind the four ranking lists. A page-one result in refreshView replaces the list,
	 * and a later page is appended to it.
	 */
	ArrayList totalItems;
	ArrayList gardenItems;
	ArrayList answerItems;
	ArrayList competeItems;
	LayoutInflater inflater;

	RankingListTask rankTask;

	PullRefreshAndLoadMoreListView totalRankList,gardenRankList,answerRankList,competeRankList;
	RankAdapter rankAdapter;
	
	/**
	 * Per-list page counters, all starting at 1, so the first results after launch replace the
	 * cached rows instead of adding to them.
	 */
	int totalPageNum = 1;
	int gardenPageNum = 1;
	int answerPageNum = 1;
	int competePageNum = 1;
	/**
	 * An empty userId at click time makes onClick reload it from the login employee number before
	 * the race check.
	 */
	String userId = "";
	UserPreferences prefs = new UserPreferences();
	TrackLogTask trackTask;
	CreditRankTask competeRankTask;
	String userRole;
	int resultCode = -2;
	private boolean rankShown = false;
	DiskCache configHelper;
	
	/**
	 * Rebuilt on every search click rather than reused.
	 */
	PopupWindow searchPopup;
	
	// 选中游戏页的一战到底标签
	static void selectDetailCompeteTab(HomeGame game) {
		// The six select methods share one pattern. The chosen tab gets study_title_bg and white
		// text, and every other tab in the same row goes back to transparent and gray, so one tab
		// per row looks selected.
		game.detailCompeteTab.setBackgroundResource(R.drawable.study_title_bg);
		game.detailCompeteTab.setTextColor(game.getResources().getColor(R.color.white));
		game.detailGardenTab.setBackgroundColor(game.getResources().getColor(R.color.transparent));
		game.detailGardenTab.setTextColor(game.getResources().getColor(R.color.gray));
		game.detailKnowledgeTab.setBackgroundColor(game.getResources().getColor(R.color.transparent));
		game.detailKnowledgeTab.setTextColor(game.getResources().getColor(R.color.gray));
	}
	
	// 选中游戏页的知识标签
	static void selectDetailKnowledgeTab(HomeGame game) {
		game.detailKnowledgeTab.setBackgroundResource(R.drawable.study_title_bg);
		game.detailKnowledgeTab.setTextColor(game.getResources().getColor(R.color.white));
		game.detailGardenTab.setBackgroundColor(game.getResources().getColor(R.color.transparent));
		game.detailGardenTab.setTextColor(game.getResources().getColor(R.color.gray));
		game.detailCompeteTab.setBackgroundColor(game.getResources().getColor(R.color.transparent));
		game.detailCompeteTab.setTextColor(game.getResources().getColor(R.color.gray));
	}
	
	// 选中游戏页的知识花园标签
	static void selectDetailGardenTab(HomeGame game) {
		game.detailGardenTab.setBackgroundResource(R.drawable.study_title_bg);
		game.detailGardenTab.setTextColor(game.getResources().getColor(R.color.white));
		game.detailCompeteTab.setBackgroundColor(game.getResources().getColor(R.color.transparent));
		game.detailCompeteTab.setTextColor(game.getResources().getColor(R.color.gray));
		game.detailKnowledgeTab.setBackgroundColor(game.getResources().getColor(R.color.transparent));
		game.detailKnowledgeTab.setTextColor(game.getResources().getColor(R.color.gray));
	}
	
	// 选中榜单页的知识标签
	static void selectRankKnowledgeTab(HomeGame game) {
		// The rank row has four tabs, so these methods reset three, while the detail-row methods
		// reset two.
		game.knowledgeTab.setBackgroundResource(R.drawable.study_title_bg);
		game.knowledgeTab.setTextColor(game.getResources().getColor(R.color.white));
		game.totalTab.setBackgroundColor(game.getResources().getColor(R.color.transparent));
		game.totalTab.setTextColor(game.getResources().getColor(R.color.gray));
		game.gardenTab.setBackgroundColor(game.getResources().getColor(R.color.transparent));
		game.gardenTab.setTextColor(game.getResources().getColor(R.color.gray));
		game.lastTab.setBackgroundColor(game.getResources().getColor(R.color.transparent));
		game.lastTab.setTextColor(game.getResources().getColor(R.color.gray));
	}
	
	// 选中榜单页的总排行标签
	static void selectRankTotalTab(HomeGame game) {
		game.totalTab.setBackgroundResource(R.drawable.study_title_bg);
		game.totalTab.setTextColor(game.getResources().getColor(R.color.white));
		game.gardenTab.setBackgroundColor(game.getResources().getColor(R.color.transparent));
		game.gardenTab.setTextColor(game.getResources().getColor(R.color.gray));
		game.lastTab.setBackgroundColor(game.getResources().getColor(R.color.transparent));
		game.lastTab.setTextColor(game.getResources().getColor(R.color.gray));
		game.knowledgeTab.setBackgroundColor(game.getResources().getColor(R.color.transparent));
		game.knowledgeTab.setTextColor(game.getResources().getColor(R.color.gray));
	}
	
	// 选中榜单页的一战到底标签
	static void selectRankLastTab(HomeGame game) {
		game.lastTab.setBackgroundResource(R.drawable.study_title_bg);
		game.lastTab.setTextColor(game.getResources().getColor(R.color.white));
		game.totalTab.setBackgroundColor(game.getResources().getColor(R.color.transparent));
		game.totalTab.setTextColor(game.getResources().getColor(R.color.gray));
		game.gardenTab.setBackgroundColor(game.getResources().getColor(R.color.transparent));
		game.gardenTab.setTextColor(game.getResources().getColor(R.color.gray));
		game.knowledgeTab.setBackgroundColor(game.getResources().getColor(R.color.transparent));
		game.knowledgeTab.setTextColor(game.getResources().getColor(R.color.gray));
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.LiCompete:
			// Visitors only get a toast. Any other role sends a RaceCheckTask, whose reply is read
			// by the requestType 34 branch of refreshForResult.
			if(userRole.equals("visitor")){
				Toast.makeText(this, "亲，登录后才可以玩游戏哦!", Toast.LENGTH_LONG).show();
			}else{
				if(userId.equals(""))
					userId = prefs.getLoginEmpno(this);
				RaceCheckTask task = new RaceCheckTask(this, userId);
				task.execute();
			}
			break;
		case R.id.ReGarden:
			// The 63 passed here matches the requestType 63 branch of refreshForResult, which
			// chooses between GardenLottery and SDK_WebView.
			LotteryTask dialTask = new LotteryTask(this, userId, 63);
			dialTask.execute();
			break;
		case R.id.LiGameKnowledge:
			Toast.makeText(this, "此模块暂未开发!", Toast.LENGTH_LONG).show();
			break;
		case R.id.gameDetail_gardenLayout:
			detailPager.setCurrentItem(2);
			break;
		case R.id.gameDetail_competeLayout:
			detailPager.setCurrentItem(0);
			break;
		case R.id.gameDetail_knowledgeLayout:
			detailPager.setCurrentItem(1);
			break;
		case R.id.homeGame_rank:
			//排行榜
			titleLayout.setBackgroundResource(R.drawable.title_leftbg);
			rankLayout.setVisibility(View.VISIBLE);
			rankTab.setTextColor(getResources().getColor(R.color.blue));
			detailTab.setTextColor(getResources().getColor(R.color.white));
			detailLayout.setVisibility(View.GONE);
			
			// Set when the ranking view is opened and never cleared in this class.
			rankShown = true;
			trackTask = new TrackLogTask(this, userId, "游戏--榜单", "", "TITLETRACK",
					DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
			trackTask.execute();
			break;
		case R.id.homeGame_detail:
			titleLayout.setBackgroundResource(R.drawable.title_rightbg);
			rankLayout.setVisibility(View.GONE);
			detailLayout.setVisibility(View.VISIBLE);
			rankTab.setTextColor(getResources().getColor(R.color.white));
			detailTab.setTextColor(getResources().getColor(R.color.blue));
			
			trackTask = new TrackLogTask(this, userId, "游戏--游戏", "", "TITLETRACK",
					DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
			trackTask.execute();
			break;
		case R.id.homeGame_search:
			//展示搜索框
			View view = (View) searchButton;
			LayoutInflater inflatersearchLayout = getLayoutInflater();
			View searchLayout = inflatersearchLayout.inflate(R.layout.search_popwindow, null); // 弹出窗口的布局
			final TextView searchWindow_edit = (TextView) searchLayout.findViewById(R.id.searchWindow_edit);
			ImageView search = (ImageView) searchLayout.findViewById(R.id.searchWindow_searchBtn);
			// Both listeners get this activity and the popup's edit field, so they can read or
			// clear the typed text.
			search.setOnClickListener(new HomeSearchClickListener(this, searchWindow_edit));
			ImageView clear = (ImageView) searchLayout.findViewById(R.id.searchWindow_clear);
			clear.setOnClickListener(new HomeClearClickListener(this, searchWindow_edit));
			searchPopup = new PopupWindow(searchLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// 0xb0000000 is ARGB black with alpha 0xb0, so the screen behind shows through dimmed.
			ColorDrawable dw = new ColorDrawable(0xb0000000); 
			searchPopup.setBackgroundDrawable(dw);
			// Focusable lets the edit field inside the popup take keyboard input.
			searchPopup.setFocusable(true);
			searchPopup.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
		    break;
		case R.id.gameRank_totalLayout:
			// rankPages is compete, total, last, so the total tab opens page 1, the to-last tab
			// page 2 (answer counts) and the knowledge tab page 0 (credit ranking).
			rankPager.setCurrentItem(1);
			break;
		case R.id.gameRank_tolastLayout:
			rankPager.setCurrentItem(2);
			break;
		case R.id.gameRank_knowledgeLayout:
			rankPager.setCurrentItem(0);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
		setContentView(R.layout.home_game);
		
		// Automatic-login users are identified by their login user id, others by their employee
		// number. That value is the one every task in this class receives.
		if (UserPreferences.isAutomaticUser(this))
			userId = UserPreferences.getUserIdLogin(this);
		else
			userId = UserPreferences.getLoginEmpno(this);
		inflater = LayoutInflater.from(this);
		userRole = UserPreferences.getEmpRole(this);
		String loginUserId = userId;
		
		configHelper = DiskCache.getInstance(this);
		
		searchButton = (ImageView) findViewById(R.id.homeGame_search);
		searchButton.setOnClickListener(this);
		
		totalItems = new ArrayList();
		gardenItems = new ArrayList();
		answerItems = new ArrayList();
		competeItems = new ArrayList();
		
		rankTab = (TextView) findViewById(R.id.homeGame_rank);
		rankTab.setOnClickListener(this);
		detailTab = (TextView) findViewById(R.id.homeGame_detail);
		detailTab.setOnClickListener(this);
		rankLayout = (LinearLayout) findViewById(R.id.homeGame_rankLayout);
		detailLayout = (LinearLayout) findViewById(R.id.homeGame_detailLayout);
		
		totalLayout = (FrameLayout) findViewById(R.id.gameRank_totalLayout);
		totalTab = (TextView) findViewById(R.id.gameRank_total);
		totalLayout.setOnClickListener(this);
		gardenLayout = (FrameLayout) findViewById(R.id.gameRank_gardenLayout);
		gardenTab = (TextView) findViewById(R.id.gameRank_garden);
		gardenLayout.setOnClickListener(this);
		lastLayout = (FrameLayout) findViewById(R.id.gameRank_tolastLayout);
		lastTab = (TextView) findViewById(R.id.gameRank_tolast);
		lastLayout.setOnClickListener(this);
		knowledgeLayout = (FrameLayout) findViewById(R.id.gameRank_knowledgeLayout);
		knowledgeTab = (TextView) findViewById(R.id.gameRank_knowledge);
		knowledgeLayout.setOnClickListener(this);
		
		titleLayout = (LinearLayout) findViewById(R.id.homeGame_titleLayout);
		rankPager = (ViewPager) findViewById(R.id.gameRank_viewPager);

		// Pages are added in the order compete, total, last, which is the index map onClick and
		// the tab listener rely on.
		rankPages = new ArrayList<View>();
		competePage = inflater.inflate(R.layout.game_pageitem, null);
		competeRankList = (PullRefreshAndLoadMoreListView) competePage
				.findViewById(R.id.game_pageItem_listview);
		// Each ranking list passes its own two listener fields from below to the list's two a
		// overloads.
		competeRankList.a(competeRefreshListener);
		competeRankList.a(competeLoadMoreListener);
		rankPages.add(competePage);
		totalPage = inflater.inflate(R.layout.game_pageitem, null);
		totalRankList = (PullRefreshAndLoadMoreListView) totalPage
				.findViewById(R.id.game_pageItem_listview);
		totalRankList.a(totalRefreshListener);
		totalRankList.a(totalLoadMoreListener);
		rankPages.add(totalPage);
		gardenPage = inflater.inflate(R.layout.game_pageitem, null);
		gardenRankList = (PullRefreshAndLoadMoreListView) gardenPage
				.findViewById(R.id.game_pageItem_listview);
		gardenRankList.a(gardenRefreshListener);
		gardenRankList.a(gardenLoadMoreListener);
		// The garden page is set to GONE and never added to rankPages, so the rank pager holds
		// three pages.
		gardenPage.setVisibility(View.GONE);
		lastPage = inflater.inflate(R.layout.game_pageitem, null);
		answerRankList = (PullRefreshAndLoadMoreListView) lastPage
				.findViewById(R.id.game_pageItem_listview);
		answerRankList.a(answerRefreshListener);
		answerRankList.a(answerLoadMoreListener);
		rankPages.add(lastPage);
		ViewPagerAdapter rankPagerAdapter = new ViewPagerAdapter(rankPages);
		rankPager.setAdapter(rankPagerAdapter);
		rankPager.setCurrentItem(0);
		// Page changes in the rank pager are handled by HomeGameTabListener, which is given this
		// activity.
		rankPager.setOnPageChangeListener(new HomeGameTabListener(this));
		
		// 先显示缓存的积分排行，再刷新
		String totalJson = prefs.getGameTotalRank(this);
		// A null or empty cache skips parsing. A parse failure is only printed, and the request
		// below still runs either way.
		if (totalJson != null && !totalJson.equals("")) {
			RankingParser parser = new RankingParser(totalJson);
			try {
				totalItems = parser.parseRanking(totalJson);
				rankAdapter = new RankAdapter(HomeGame.this, totalItems, "积分");
				totalRankList.setAdapter(rankAdapter);
				rankAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// The true/false argument tracks whether cached rows were shown, and 35 is the number
			// refreshView matches for the total list.
			rankTask = new RankingListTask(userId, this, "A",
					totalPageNum, true, 35);
			rankTask.execute();
		}else{
			rankTask = new RankingListTask(userId, this, "A",
					totalPageNum, false, 35);
			rankTask.execute();
		}
		
		// 先显示缓存的答题数排行，再刷新
		String answerJson = prefs.getGameCompeteRank(this);
		if(answerJson != null && !answerJson.equals("")){
			RankingParser parser = new RankingParser(answerJson);
			try {
				answerItems = parser.parseRanking(answerJson);
				rankAdapter = new RankAdapter(HomeGame.this, answerItems, "答题数");
				answerRankList.setAdapter(rankAdapter);
				rankAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// Both branches pass true and request number 100, which refreshView maps to
			// answerRankList.
			rankTask = new RankingListTask(userId, this, "C",answerPageNum, true,
					100);
			rankTask.execute();
		}else{
			rankTask = new RankingListTask(userId, this, "C",answerPageNum, true,
					100);
			rankTask.execute();
		}

		// 先显示缓存的积分排行，再刷新
		String creditJson = prefs.getIntegrateRank(this);
		if(creditJson != null && !creditJson.equals("")){
			try {
				// The credit cache uses CreditParser.parseCreditRankNo rather than RankingParser,
				// and its rows fill competeRankList, page 0 of the rank pager.
				competeItems = new CreditParser(creditJson).parseCreditRankNo(creditJson);
				rankAdapter = new RankAdapter(this, competeItems, "积分");
				competeRankList.setAdapter(rankAdapter);
				rankAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// Request number 140 brings the result back to the competeRankList branch of
			// refreshView.
			competeRankTask = new CreditRankTask(this, "", 10, competePageNum, true,
					140);
			competeRankTask.execute();
		}else{
			competeRankTask = new CreditRankTask(this, "", 10, competePageNum, false,
					140);
			competeRankTask.execute();
		}
		
		
		
		detailGardenLayout = (FrameLayout) findViewById(R.id.gameDetail_gardenLayout);
		detailGardenLayout.setOnClickListener(this);
		detailGardenTab = (TextView) findViewById(R.id.gameDetail_garden);
		
		detailCompeteLayout = (FrameLayout) findViewById(R.id.gameDetail_competeLayout);
		detailCompeteLayout.setOnClickListener(this);
		detailCompeteTab = (TextView) findViewById(R.id.gameDetail_competeToLast);
		
		detailKnowledgeLayout = (FrameLayout) findViewById(R.id.gameDetail_knowledgeLayout);
		detailKnowledgeLayout.setOnClickListener(this);
		detailKnowledgeTab = (TextView) findViewById(R.id.gameDetail_knowledge);
		
		detailPager = (ViewPager) findViewById(R.id.gameDetail_viewPager);
		// detailPages holds compete, knowledge, then garden. onClick uses 0, 1 and 2 on
		// detailPager against this order.
		detailPages = new ArrayList<View>();
		
		// This local gardenPage and the competePage below shadow the fields, so the fields keep
		// the rank-side pages.
		View gardenPage = inflater.inflate(R.layout.game_garden_first, null);
		RelativeLayout gardenBack = (RelativeLayout) gardenPage.findViewById(R.id.ReGarden);
		// Each game page background is loaded through PhotoSelection.loadBitmap and wrapped in a
		// BitmapDrawable. The clickable root also takes the click handled in onClick.
		gardenBack.setBackgroundDrawable(new BitmapDrawable(PhotoSelection.loadBitmap(this, R.drawable.garden_pagebg)));
		gardenBack.setOnClickListener(this);
		
		View competePage = inflater.inflate(R.layout.game_compete_first, null);
		LinearLayout competeBack = (LinearLayout) competePage.findViewById(R.id.LiCompete);
		competeBack.setBackgroundDrawable(new BitmapDrawable(PhotoSelection.loadBitmap(this, R.drawable.compete_pagebg)));
		competeBack.setOnClickListener(this);
		detailPages.add(competePage);
		
		View knowledgePage = inflater.inflate(R.layout.game_knowledge_first, null);
		LinearLayout konwledgeBack = (LinearLayout) knowledgePage.findViewById(R.id.LiGameKnowledge);
		konwledgeBack.setBackgroundDrawable(new BitmapDrawable(PhotoSelection.loadBitmap(this, R.drawable.knowledge_pagebg)));
		konwledgeBack.setOnClickListener(this);
		detailPages.add(knowledgePage);
		// The garden page is added last, after being built first, which puts it at index 2.
		detailPages.add(gardenPage);
		
		ViewPagerAdapter detailAdapter = new ViewPagerAdapter(detailPages);
	
		detailPager.setAdapter(detailAdapter);
		detailPager.setCurrentItem(0);
		// Page changes in the game pager are handled by HomeGamePageListener.
		detailPager.setOnPageChangeListener(new HomeGamePageListener(this));
		
		// Logs entry to the game screen with only a start time; onKeyDown logs leaving with only
		// an end time.
		trackTask = new TrackLogTask(this, userId, "游戏", "", "Enter",
				DeviceInfo.getCurrentTime(), "");
		trackTask.execute();
	}
	
	/**
	 * Field initializers run while the activity is constructed, before onCreate, so these
	 * listeners already exist when onCreate hands them to the lists even though they are declared
	 * after it.
	 */
	private com.ralnetia.pulltorefreshlistview.i totalRefreshListener = new HomeGameRefreshListenerA(this);

	private com.ralnetia.pulltorefreshlistview.f totalLoadMoreListener = new HomeGameLoadMoreListenerA(this);

	private com.ralnetia.pulltorefreshlistview.i gardenRefreshListener = new HomeGameRefreshListenerB(this);

	private com.ralnetia.pulltorefreshlistview.f gardenLoadMoreListener = new HomeGameLoadMoreListenerB(this);

	private com.ralnetia.pulltorefreshlistview.i answerRefreshListener = new HomeGameRefreshListenerC(this);

	private com.ralnetia.pulltorefreshlistview.f answerLoadMoreListener = new HomeGameLoadMoreListenerC(this);

	private com.ralnetia.pulltorefreshlistview.i competeRefreshListener = new HomeGameRefreshListenerD(this);

	private com.ralnetia.pulltorefreshlistview.f competeLoadMoreListener = new HomeGameLoadMoreListenerD(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning true consumes the back key, so the base class's back handling does not run for
		// it here; only the LEAVE log is sent.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			trackTask = new TrackLogTask(this, userId, "游戏", "", "LEAVE",
					"", DeviceInfo.getCurrentTime(), "HomeBack");
			trackTask.execute();
			return true;
		}

			return super.onKeyDown(keyCode, event);
	}

	@Override
	public void refreshForResult(String result, int requestType) {
		// A race check reply must be a JSON object with a CheckRace array, and only its first
		// element is read. An empty result, a missing key or an empty array (getJSONObject(0)
		// throws JSONException) all end in the system error toast.
		if (requestType == 34) {
			if (!result.equals("")) {
				try {
					JSONObject obj = new JSONObject(result);
					JSONArray array = obj.getJSONArray("CheckRace");
					JSONObject objDetail = array.getJSONObject(0);
					String freeCount = objDetail.getString("USEFULLNUM");
					
					// USEFULLNUM is compared as the string "0". For example
					// {"CheckRace":[{"USEFULLNUM":"0"}]} shows the expired-questions toast, and
					// "3" opens KnowledgeCompetiton.
					if (freeCount.equals("0")) {
						Toast.makeText(this, "试题已失效", Toast.LENGTH_LONG)
								.show();
					}else{
						Intent intent = new Intent(HomeGame.this,KnowledgeCompetiton.class);
						intent.putExtra("NOWNUM", objDetail.getString("NOWNUM"));
						intent.putExtra("TOTALNUM", objDetail.getString("TOTALNUM"));
						// ANSWERNUM travels under the key "Ci", while the other two values keep
						// their JSON names.
						intent.putExtra("Ci",objDetail.getString("ANSWERNUM"));
						startActivity(intent);
						trackTask = new TrackLogTask(this, userId, "游戏--游戏--一战到底", "",
								"Enter", DeviceInfo.getCurrentTime(),
								DeviceInfo.getCurrentTime());
						trackTask.execute();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(this, "系统异常", Toast.LENGTH_LONG)
					.show();
				}
			}else{
				Toast.makeText(this, "系统异常", Toast.LENGTH_LONG)
				.show();
			}
		}else if(requestType == 63){
			// An empty lottery reply is treated as "1", so only an explicit "0" opens
			// GardenLottery and everything else opens SDK_WebView.
			if (result.equals(""))
				result = "1";
			if (result.equals("0")) {
				Intent dialIntent = new Intent(HomeGame.this, GardenLottery.class);
				startActivity(dialIntent);
			}else{
				Intent lotteryIntent = new Intent(HomeGame.this, SDK_WebView.class);
				startActivity(lotteryIntent);
			}
		}
	}

	@Override
	public void refreshView(ArrayList data, int requestType) {
		// Each branch matches a request number given in onCreate, or by the list listeners, to one
		// list. 36 goes to gardenRankList, which is not in the rank pager.
		if (requestType == 35) {
			// Fewer than 10 rows, empty included, passes false to a, and 10 or more passes true.
			// For example 7 rows gives a(false) and 10 gives a(true).
			if (data.size() < 10 || data.size() == 0) {
				totalRankList.a(false);
			} else {
				totalRankList.a(true);
			}

			// On page 1 totalItems becomes the new list and a fresh adapter is built over it.
			// Later pages append to that same totalItems list, so the adapter built on page 1 is
			// the one notified.
			if (totalPageNum == 1) {
				totalItems = data;
				rankAdapter = new RankAdapter(HomeGame.this, data, "积分");
				totalRankList.setAdapter(rankAdapter);
				totalRankList.b();
			} else {
				for (int i = 0; i < data.size(); i++) {
					totalItems.add(data.get(i));
				}
				((RankAdapter) ((HeaderViewListAdapter) totalRankList.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
				totalRankList.a();
			}
		}else if (requestType == 36) {
			// Same replace-or-append flow as the total branch, driven by gardenPageNum and
			// gardenItems.
			if (data.size() < 10 || data.size() == 0) {
				gardenRankList.a(false);
			} else {
				gardenRankList.a(true);
			}

			if (gardenPageNum == 1) {
				gardenItems = data;
				rankAdapter = new RankAdapter(HomeGame.this, data, "积分");
				gardenRankList.setAdapter(rankAdapter);
				gardenRankList.b();
			} else {
				for (int i = 0; i < data.size(); i++) {
					gardenItems.add(data.get(i));
				}
				((RankAdapter) ((HeaderViewListAdapter) gardenRankList.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
				gardenRankList.a();
			}
		}else if (requestType == 100) {
			// Same flow for answer counts, with the adapter labelled by answer count instead of
			// points.
			if (data.size() < 10 || data.size() == 0) {
				answerRankList.a(false);
			} else {
				answerRankList.a(true);
			}

			if (answerPageNum == 1) {
				answerItems = data;
				rankAdapter = new RankAdapter(HomeGame.this, data, "答题数");
				answerRankList.setAdapter(rankAdapter);
				answerRankList.b();
			} else {
				for (int i = 0; i < data.size(); i++) {
					answerItems.add(data.get(i));
				}
				((RankAdapter) ((HeaderViewListAdapter) answerRankList.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
				answerRankList.a();
			}
		}else if (requestType == 140) {
				// Only the size test differs here: fewer than 10 covers the empty case on its own.
				// For example 0 rows gives a(false).
				if (data.size() < 10) {
					competeRankList.a(false);
				} else {
					competeRankList.a(true);
				}

				// On page 1 competeItems becomes the new list and a fresh adapter is set. Later
				// pages append to competeItems and notify the unwrapped adapter.
				if (competePageNum == 1) {
					competeItems = data;
					rankAdapter = new RankAdapter(HomeGame.this, data,
							"积分");
					competeRankList.setAdapter(rankAdapter);
					competeRankList.b();
				} else {
					for (int i = 0; i < data.size(); i++) {
						competeItems.add(data.get(i));
					}
					((RankAdapter) ((HeaderViewListAdapter) competeRankList.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
					competeRankList.a();
				}
		}
	}

}

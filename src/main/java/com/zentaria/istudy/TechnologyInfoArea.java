/*
 * Shows a four-tab news screen: it gets the list of news types, builds one tab per type, then
 * fills each tab's news list and image banner from stored cache first and from background tasks
 * after. onCreate either parses the cached type list and calls refreshView with tag 110, or, with
 * no cache, starts GetTechTypeTask. Tag 110 builds the tabs, wires each tab's views and starts the
 * per-tab loads. List data comes back through tags 111, 113, 114 and 115, which replace the list
 * on page 1 and append on later pages. Banner bitmaps come through tags 122 to 125, each starting
 * a thread, and the show*Banner methods turn bitmaps into pager pages and indicator dots. Tapping
 * a row opens TechnologyInfoDetail, and its returned result updates the matching adapter through
 * selectedTitleId and currentTab.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.ralnetia.pulltorefreshlistview.PullRefreshAndLoadMoreListView;
import com.zentaria.istudy.adapter.ViewPagerAdapter;
import com.zentaria.istudy.adapter.TechnologyAdapter;
import com.zentaria.istudy.model.CodeNamePair;
import com.zentaria.istudy.model.NewsItem;
import com.zentaria.istudy.parser.TechImageParser;
import com.zentaria.istudy.parser.TechInfoParser;
import com.zentaria.istudy.parser.TechTypeParser;
import com.zentaria.istudy.task.GetTechInfoTask;
import com.zentaria.istudy.task.GetTechTypeTask;
import com.zentaria.istudy.task.TechImageTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.DiskCache;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;

/**
 * Hosts four news tabs (today, Zentaria, electronics, car), each with a pull-to-refresh list and an
 * image banner. Index 0 to 3 in typeCodes, typeNames and tabIds always means that same tab order.
 */
public class TechnologyInfoArea extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, RefreshCallback {
	ImageView backButton;

	TabHost tabHost;
	TabWidget tabWidget;
	FrameLayout tabContent;
	
	TechnologyAdapter todayNewsAdapter;
	TechnologyAdapter zentariaAdapter;
	TechnologyAdapter electronAdapter;
	TechnologyAdapter carAdapter;
	
	GetTechTypeTask techTypeTask;
	/**
	 * Each field holds only the most recently started task; refreshView 110 reassigns techInfoTask
	 * four times in a row, so earlier tasks cannot be reached through it.
	 */
	GetTechInfoTask techInfoTask;
	
	/**
	 * Bitmaps for each tab's banner. onCreate starts them as empty lists, and refreshView tags 122
	 * to 125 replace them with the data they receive.
	 */
	ArrayList todayBannerBitmaps;
	ArrayList zentariaBannerBitmaps;
	ArrayList electronBannerBitmaps;
	ArrayList carBannerBitmaps;
	
	TechImageTask techImageTask;
	TrackLogTask trackLogTask;
	
	/**
	 * Raw text read from UserPreferences. A null or empty value means nothing is stored, and the
	 * network task then runs without cached rows being shown first.
	 */
	String techTypeCache;
	String todayNewsCache;
	String zentariaCache;
	String electronCache;
	String carCache;
	
	/**
	 * Holds banner image data keyed by each tab's type code; it is read in refreshView 110.
	 */
	DiskCache diskCache;
	
	/**
	 * Indicator dots for each banner. refreshView 122 to 125 sizes each array to the bitmap count,
	 * and addIndicator fills it, so an array is null until that tab's banner data arrives.
	 */
	ImageView[] todayDots;
	ImageView[] zentariaDots;
	ImageView[] electronDots;
	ImageView[] carDots;
	
	/**
	 * Started by refreshView 122 to 125 and stopped in onDestroy; each stays null until its tab's
	 * banner data arrives.
	 */
	private Thread todayBannerThread;
	private Thread zentariaBannerThread;
	private Thread electronBannerThread;
	private Thread carBannerThread;
	
	//指示器布局
	LinearLayout todayIndicator;
	LinearLayout zentariaIndicator;
	LinearLayout electronIndicator;	
	LinearLayout carIndicator;	
	
	//banner数组
	ArrayList todayBannerViews;
	ArrayList zentariaBannerViews;
	ArrayList electronBannerViews;
	ArrayList carBannerViews;
	
	//页面1、2、3、4数据数组
	ArrayList todayNewsList;
	ArrayList zentariaList;
	ArrayList electronList;
	ArrayList carList;

	ViewPager todayViewPager;	
	ViewPager zentariaViewPager;	
	ViewPager electronViewPager;		
	ViewPager carViewPager;	
	
	PullRefreshAndLoadMoreListView todayListView;
	PullRefreshAndLoadMoreListView zentariaListView;
	PullRefreshAndLoadMoreListView electronListView;
	PullRefreshAndLoadMoreListView carListView;
	
	UserPreferences userPrefs = new UserPreferences();
	LayoutInflater inflater;
	
	/**
	 * Page number for each tab's next list result. At 1 a result replaces the list and the
	 * adapter, and above 1 it is appended. The value is also passed to GetTechInfoTask in
	 * refreshView 110.
	 */
	int todayPage = 1;
	int zentariaPage = 1;
	int electronPage = 1;
	int carPage = 1;
	/**
	 * Content view ids for tabs 0 to 3, given to setContent in the same order as typeNames.
	 */
	int[] tabIds = {R.id.technology_tab1,R.id.technology_tab2,R.id.technology_tab3,
			R.id.technology_tab4};
	
	/**
	 * Selects which adapter onActivityResult updates. It starts at "Now", the first tab, and must
	 * be one of "Now", "Zentaria", "Telephone" or "Car" for a result to apply.
	 */
	String currentTab = "Now";
	/**
	 * Id of the news row last opened by onItemClick. onActivityResult applies a result only while
	 * this is non-empty, and resets it to empty afterwards.
	 */
	String selectedTitleId = "";
	
	/**
	 * Both arrays are filled by index from the type list in refreshView 110. typeCodes keys the
	 * list tasks, the image tasks and the disk cache, and typeNames labels the tabs and the detail
	 * screen.
	 */
	String[] typeCodes = new String[4];
	String[] typeNames = new String[4];
	
	/**
	 * Employee number sent with tasks and tracking logs. onCreate picks the login user id for
	 * automatic users and the login employee number for everyone else.
	 */
	String empNo = "";
	
	/**
	 * 汽车刷新
	 */
	private com.ralnetia.pulltorefreshlistview.i carRefreshListener = new TechnologyInfoAreaRefreshListener(this);
	/**
	 * 汽车加载更多
	 */
	private com.ralnetia.pulltorefreshlistview.f carLoadMoreListener = new TechnologyInfoPageIncrementYListener(this);
	
	/**
	 * 电子刷新
	 */
	private com.ralnetia.pulltorefreshlistview.i electronRefreshListener = new TechnologyInfoPageResetXListener(this);
	/**
	 * 电子加载更多
	 */
	private com.ralnetia.pulltorefreshlistview.f electronLoadMoreListener = new TechnologyInfoPageIncrementXListener(this);
	
	/**
	 * 富士康刷新
	 */
	private com.ralnetia.pulltorefreshlistview.i zentariaRefreshListener = new TechnologyInfoPageResetWListener(this);
	/**
	 * 富士康加载更多
	 */
	private com.ralnetia.pulltorefreshlistview.f zentariaLoadMoreListener = new TechnologyInfoPageIncrementWListener(this);
	
	/**
	 * 今日新闻刷新
	 */
	private com.ralnetia.pulltorefreshlistview.i todayNewsRefreshListener = new TechnologyInfoPageResetVListener(this);
	/**
	 * 今日新闻加载更多
	 */
	private com.ralnetia.pulltorefreshlistview.f todayNewsLoadMoreListener = new TechnologyInfoPageIncrementVListener(this);

	Handler handler = new TechnologyInfoAreaHandler(this);

	/**
	 * Shared exit path for the back button and the hardware back key. It hands this activity to
	 * ActivityHelper.finishActivity, then starts a TrackLogTask for a "back" action that uses the
	 * current time for both time values.
	 */
	private void trackBack(){
		ActivityHelper.getInstance();
		ActivityHelper.finishActivity(TechnologyInfoArea.this);
		
		trackLogTask = new TrackLogTask(TechnologyInfoArea.this, empNo, 
				"常用--新闻资讯","",
				"back", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
		trackLogTask.execute();
	}
	
	/**
	 * Adds one dot per slot of indicators to view, which must be a ViewGroup. The count comes from
	 * the array length, not from any bitmap list. Dots are 10 by 10 pixels with 7 pixel side
	 * margins and 10 pixel top and bottom margins; the first is blue and the rest gray, so an
	 * array of 3 gives blue, gray, gray. Each slot is overwritten with its new dot.
	 */
	final void addIndicator(View view,ImageView[] indicators){

		for(int i=0;i<indicators.length;i++){

			ImageView dot = new ImageView(this);
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(10,10);
			lp.setMargins(7, 10, 7, 10);
			dot.setLayoutParams(lp);
			
			indicators[i] = dot;
			
            if (i == 0) {  
            	indicators[i].setBackgroundResource(R.drawable.course_point_blue);  
            } else {  
            	indicators[i].setBackgroundResource(R.drawable.course_point_gray);  
            }  
            ((ViewGroup) view).addView(indicators[i]);  
		}
	}
	
	//选中的标签高亮，其余标签透明
	static void updateTabStyle(TechnologyInfoArea area, TabHost host){
		// Walks every tab indicator, finds its tabwidget_text view and sets the text size to 16
		// sp. The tab matching host.getCurrentTab() gets the blue title background and white text,
		// and every other tab gets a transparent background and black text.
		for(int i=0;i<host.getTabWidget().getChildCount();i++){
			TextView tabText = (TextView) host.getTabWidget().getChildAt(i)
					.findViewById(R.id.tabwidget_text);
			tabText.setTextSize(16.0F);
			tabText.setTextColor(Color.BLACK);
			if(host.getCurrentTab() == i){
				tabText.setBackgroundDrawable(area.getResources().getDrawable(R.drawable.title_bluebg));
				tabText.setTextColor(Color.WHITE);
			}else{
				tabText.setBackgroundColor(area.getResources().getColor(R.color.transparent));
				tabText.setTextColor(Color.BLACK);
			}
		}
	}
	
	//今日新闻banner
	static void showTodayBanner(TechnologyInfoArea area, ArrayList bitmaps){
		// Creates ImageViews, so Android requires this to run on the main thread. A fresh list of
		// full-width views is built, one per bitmap and stretched with FIT_XY, so calling this
		// again rebuilds the banner instead of adding to it.
		area.todayBannerViews = new ArrayList();
		for(int i=0;i<bitmaps.size();i++){
			ImageView image = new ImageView(area);
			image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setImageBitmap((Bitmap) bitmaps.get(i));
			area.todayBannerViews.add(image);
		}
		area.todayViewPager.setAdapter(new ViewPagerAdapter(area.todayBannerViews));
		area.todayViewPager.setCurrentItem(0);
		// Each tab uses its own page listener class; the today banner uses the First one.
		area.todayViewPager.setOnPageChangeListener(new TechnologyInfoAreaFirstBannerPageListener(area));
		// Clearing first stops dots from doubling when the banner is shown again. The new dot
		// count is todayDots.length, which case 122 sized to match these bitmaps.
		area.todayIndicator.removeAllViews();
		area.addIndicator(area.todayIndicator, area.todayDots);
	}
	
	//车载banner
	static void showCarBanner(TechnologyInfoArea area, ArrayList bitmaps){
		// Follows the same steps as showTodayBanner for the car tab, using carBannerViews,
		// carViewPager, the Fourth page listener, carIndicator and carDots.
		area.carBannerViews = new ArrayList();
		for(int i=0;i<bitmaps.size();i++){
			ImageView image = new ImageView(area);
			image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setImageBitmap((Bitmap) bitmaps.get(i));
			area.carBannerViews.add(image);
		}
		area.carViewPager.setAdapter(new ViewPagerAdapter(area.carBannerViews));
		area.carViewPager.setCurrentItem(0);
		area.carViewPager.setOnPageChangeListener(new TechnologyInfoAreaFourthBannerPageListener(area));
		area.carIndicator.removeAllViews();
		area.addIndicator(area.carIndicator, area.carDots);
	}
	
	//富士康banner
	static void showZentariaBanner(TechnologyInfoArea area, ArrayList bitmaps){
		// Follows the same steps as showTodayBanner for the zentaria tab, using the Second page
		// listener and zentariaDots.
		area.zentariaBannerViews = new ArrayList();
		for(int i=0;i<bitmaps.size();i++){
			ImageView image = new ImageView(area);
			image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setImageBitmap((Bitmap) bitmaps.get(i));
			area.zentariaBannerViews.add(image);
		}
		area.zentariaViewPager.setAdapter(new ViewPagerAdapter(area.zentariaBannerViews));
		area.zentariaViewPager.setCurrentItem(0);
		area.zentariaViewPager.setOnPageChangeListener(new TechnologyInfoAreaSecondBannerPageListener(area));
		area.zentariaIndicator.removeAllViews();
		area.addIndicator(area.zentariaIndicator, area.zentariaDots);
	}
	
	//电子banner
	static void showElectronBanner(TechnologyInfoArea area, ArrayList bitmaps){
		// Follows the same steps as showTodayBanner for the electron tab, using the Third page
		// listener and electronDots.
		area.electronBannerViews = new ArrayList();
		for(int i=0;i<bitmaps.size();i++){
			ImageView image = new ImageView(area);
			image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setImageBitmap((Bitmap) bitmaps.get(i));
			area.electronBannerViews.add(image);
		}
		area.electronViewPager.setAdapter(new ViewPagerAdapter(area.electronBannerViews));
		area.electronViewPager.setCurrentItem(0);
		area.electronViewPager.setOnPageChangeListener(new TechnologyInfoAreaThirdBannerPageListener(area));
		area.electronIndicator.removeAllViews();
		area.addIndicator(area.electronIndicator, area.electronDots);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		 // Only RESULT_OK is handled, and in that case data must be non-null because its extras
		 // are read directly. A missing "result" extra reads as 0 and is ignored.
		 if(resultCode == RESULT_OK){
			 int result = data.getExtras().getInt("result",0);
			 if(!selectedTitleId.equals("") && result != 0){
				 // currentTab picks the adapter. A value outside the four names leaves every
				 // adapter unchanged but still clears selectedTitleId.
				 if(currentTab.equals("Now")){
					 todayNewsAdapter.setSupportState(selectedTitleId, result);
					 todayNewsAdapter.notifyDataSetChanged();
				 }else if(currentTab.equals("Zentaria")){
					 zentariaAdapter.setSupportState(selectedTitleId, result);
					 zentariaAdapter.notifyDataSetChanged();
				 }else if(currentTab.equals("Telephone")){
					 electronAdapter.setSupportState(selectedTitleId, result);
					 electronAdapter.notifyDataSetChanged();
				 }else if(currentTab.equals("Car")){
					 carAdapter.setSupportState(selectedTitleId, result);
					 carAdapter.notifyDataSetChanged();
				 }
				 // Clearing the id keeps a later result, sent without a new row being opened, from
				 // being applied to the same row again.
				 selectedTitleId = "";
			 }
		 }
		 
	}
	
	@Override
	public void onClick(View v) {
		// Only the back button is handled; clicks with any other id do nothing.
		switch(v.getId()){
		case R.id.technology_backbtn:
			trackBack();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.technology_info);
		
		//注册activity，在启动时调用
		ActivityHelper.getInstance();
		// Registers this activity with ActivityHelper, the same helper that trackBack uses to
		// finish it.
		ActivityHelper.addActivity(this);
		
		if (UserPreferences.isAutomaticUser(TechnologyInfoArea.this)) {
			empNo = UserPreferences
					.getUserIdLogin(TechnologyInfoArea.this);
		} else {
			empNo = UserPreferences
					.getLoginEmpno(TechnologyInfoArea.this);
		}
		
		// The lists start empty so the fields are non-null before any banner data arrives.
		todayBannerBitmaps = new ArrayList();
		zentariaBannerBitmaps = new ArrayList();
		electronBannerBitmaps = new ArrayList();
		carBannerBitmaps = new ArrayList();

		inflater = LayoutInflater.from(this);
	
		backButton = (ImageView) findViewById(R.id.technology_backbtn);
		backButton.setOnClickListener(this);
		
		inflater = LayoutInflater.from(this); // 用LayoutInflater得到Tabhost的布局容器
		tabHost = (TabHost) findViewById(R.id.technology_tabhost);
		tabWidget = (TabWidget) findViewById(android.R.id.tabs);
		tabContent = (FrameLayout) findViewById(android.R.id.tabcontent);
		
		// Shared disk cache for banner data, read per type code in refreshView 110.
		diskCache = DiskCache.getInstance(this);
		
		techTypeCache = UserPreferences.getTechnologyType(this);
		// With no cached type list, the task runs with arguments 1 and true and no tabs are built
		// here. With a cache, the tabs are built from it at once and the task then runs with 0 and
		// false.
		if(techTypeCache == null || techTypeCache.equals("")){
			techTypeTask = new GetTechTypeTask(this,1,true);
			techTypeTask.execute();
		}else{
			
			try{
				TechTypeParser techTypeParser = new TechTypeParser(techTypeCache);
				ArrayList codeList = techTypeParser.parse(techTypeCache);
				
				// A parse failure is swallowed and leaves no tabs built, but the task below still
				// starts.
				refreshView(codeList,110);
			}catch(Exception e){}
			
			techTypeTask = new GetTechTypeTask(this,0,false);
			techTypeTask.execute();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// One try covers all four calls, so an exception on any of them skips the stops after it.
		// A thread that is still null because its banner never loaded is one such case, and the
		// order runs car, electron, zentaria, today.
		try{
			carBannerThread.stop();
			electronBannerThread.stop();
			zentariaBannerThread.stop();
			todayBannerThread.stop();
		}catch(Exception e){
			e.printStackTrace();
			System.out.println("线程终止异常");
		}
		
	}
	
	@Override
	public void onItemClick(AdapterView parent, View parentView, int position, long id) {
		// Both values stay empty when the clicked list matches none of the four ids, and the
		// tracking log below is still sent, with an empty title id.
		String titleId = "";
		String typeName = "";
		
		switch(parent.getId()){
		// Each case reads the NewsItem at position from that list's adapter, saves its id for
		// onActivityResult and opens TechnologyInfoDetail with the id and the tab's type name,
		// using request code 0. The typeNames index follows the tab order: today 0, zentaria 1,
		// electron 2, car 3.
		case R.id.today_news_listview:
			NewsItem newsItem1 = (NewsItem) ((Adapter)parent.getAdapter()).getItem(position);
			titleId = newsItem1.getId();
			selectedTitleId = titleId;
			typeName = typeNames[0];
			Intent stdIntent1 = new Intent(this,TechnologyInfoDetail.class);
			stdIntent1.putExtra("titleId", titleId);
			stdIntent1.putExtra("typeName", typeName);
			startActivityForResult(stdIntent1,0);
			break;
		case R.id.zentaria_listview:
			NewsItem newsItem2 = (NewsItem) ((Adapter)parent.getAdapter()).getItem(position);
			titleId = newsItem2.getId();
			selectedTitleId = titleId;
			typeName = typeNames[1];
			Intent stdIntent2 = new Intent(this,TechnologyInfoDetail.class);
			stdIntent2.putExtra("titleId", titleId);
			stdIntent2.putExtra("typeName", typeName);
			startActivityForResult(stdIntent2,0);
			break;
		case R.id.electron_listview:
			NewsItem newsItem3 = (NewsItem) ((Adapter)parent.getAdapter()).getItem(position);
			titleId = newsItem3.getId();
			selectedTitleId = titleId;
			typeName = typeNames[2];
			Intent stdIntent3 = new Intent(this,TechnologyInfoDetail.class);
			stdIntent3.putExtra("titleId", titleId);
			stdIntent3.putExtra("typeName", typeName);
			startActivityForResult(stdIntent3,0);
			break;
		case R.id.car_listview:
			NewsItem newsItem4 = (NewsItem) ((Adapter)parent.getAdapter()).getItem(position);
			titleId = newsItem4.getId();
			selectedTitleId = titleId;
			typeName = typeNames[3];
			Intent stdIntent4 = new Intent(this,TechnologyInfoDetail.class);
			stdIntent4.putExtra("titleId", titleId);
			stdIntent4.putExtra("typeName", typeName);
			startActivityForResult(stdIntent4,0);
			break;
		}
		
		// Logged after the detail screen is started, with the action "Enter".
		trackLogTask = new TrackLogTask(TechnologyInfoArea.this, empNo, 
				"常用--新闻资讯",titleId,
				"Enter", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
		trackLogTask.execute();
	}
	
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		// Returning true for the back key stops the default back handling, so trackBack alone
		// handles leaving. Other keys go to the superclass.
		boolean result = true;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			trackBack();
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void refreshForResult(String result, int tag) {
		
	}

	@Override
	@SuppressWarnings("unchecked")
	public void refreshView(ArrayList data, int tag) {
		
		// The tag gives the data its meaning: 110 is the type list; 111, 113, 114 and 115 are news
		// rows for today, zentaria, electron and car; 122 to 125 are banner bitmaps in the same
		// tab order.
		switch(tag){
			//----------------------------------------------case110技术类型
			case 110:
				
				// An empty type list builds nothing. Entries fill typeCodes and typeNames by
				// index, so the list's order sets the tab order, and both arrays hold 4 slots.
				if (data.size() != 0) {
					for(int i=0;i<data.size();i++){
						CodeNamePair codeNamePair = (CodeNamePair)data.get(i);
						typeCodes[i] = codeNamePair.getCode();
						typeNames[i] = codeNamePair.getLabel();
					}
					
					// setup must run before addTab because this TabHost is found with findViewById
					// rather than supplied by a TabActivity.
					tabHost.setup();  
					// Always adds 4 tabs, one per array slot, with ids "0" to "3". Only tab 0
					// starts with the blue background, which matches how updateTabStyle marks the
					// current tab.
					for (int i = 0; i < typeNames.length; i++) // 动态在TabHost控件中添加标签页
					{
						String tabId = String.valueOf(i);
						TabHost.TabSpec tab = tabHost.newTabSpec(tabId);
						View view = inflater.inflate(R.layout.interactive_tabwidget_item, null);
						TextView tabwidget_text = (TextView) view.findViewById(R.id.tabwidget_text);
						tabwidget_text.setText(typeNames[i]);
						
						if(i==0){
							tabwidget_text.setBackgroundResource(R.drawable.title_bluebg);
						}
						
						tab.setIndicator(view);  // 间隔tab标签
	
						tab.setContent(tabIds[i]); // 设置将要显示的内容
	
						tabHost.addTab(tab); // 最后把该tab放入总的TabHost中
					}
					
					tabHost.setOnTabChangedListener(new TechnologyInfoAreaTabChangeListener(this));
					//------------------------------------------类型切换监听结束
					
					//banner相关信息
					todayBannerViews = new ArrayList();
					todayViewPager = (ViewPager) findViewById(R.id.today_news_viewPager);
					todayIndicator = (LinearLayout) findViewById(R.id.today_news_indicator);
					
					todayListView = (PullRefreshAndLoadMoreListView) findViewById(R.id.today_news_listview);
	
					todayListView.a(todayNewsRefreshListener);
					todayListView.a(todayNewsLoadMoreListener);
					todayListView.setOnItemClickListener(this);
	
					carBannerViews = new ArrayList();
					carViewPager = (ViewPager) findViewById(R.id.car_viewPager);
					carIndicator  = (LinearLayout) findViewById(R.id.car_indicator);
					
					carListView = (PullRefreshAndLoadMoreListView) findViewById(R.id.car_listview);
					carListView.a(carRefreshListener);
					carListView.a(carLoadMoreListener);
					carListView.setOnItemClickListener(this);
	
					electronBannerViews = new ArrayList();
					electronViewPager = (ViewPager) findViewById(R.id.electron_viewPager);
					electronIndicator  = (LinearLayout) findViewById(R.id.electron__indicator);
					
					electronListView = (PullRefreshAndLoadMoreListView) findViewById(R.id.electron_listview);
					electronListView.a(electronRefreshListener);
					electronListView.a(electronLoadMoreListener);
					electronListView.setOnItemClickListener(this);
	
					zentariaBannerViews = new ArrayList();
					zentariaViewPager = (ViewPager) findViewById(R.id.zentaria_viewPager);
					zentariaIndicator  = (LinearLayout) findViewById(R.id.zentaria_indicator);
					
					zentariaListView = (PullRefreshAndLoadMoreListView) findViewById(R.id.zentaria_listview);
					zentariaListView.a(zentariaRefreshListener);
					zentariaListView.a(zentariaLoadMoreListener);
					zentariaListView.setOnItemClickListener(this);
					
					
					// One try covers all eight loads, so an exception while handling an earlier
					// tab's cached data skips every load after it, and the empty catch hides it.
					try{
						//已缓存的内容：今日新闻、今日新闻banner、富士康、富士康banner、电子通讯、电子通讯banner、车载资讯、车载资讯banner
						todayNewsCache = UserPreferences.getTechnologyTodayNew(this);
						if(todayNewsCache == null || todayNewsCache.equals("")){
							techInfoTask = new GetTechInfoTask(this,typeCodes[0],empNo,todayPage,111,false);
							techInfoTask.execute();
						}else{
							TechInfoParser techInfoParser = new TechInfoParser(todayNewsCache);
							// The more flag is set to false before refreshView 111. If
							// isTechnologyTodayNewMore then reads false, the load-more check there
							// is skipped for cached rows.
							UserPreferences.setTechnologyTodayNewMore(this,false);
							ArrayList itemList = techInfoParser.parse(todayNewsCache);
							
							refreshView(itemList,111);
							
							techInfoTask = new GetTechInfoTask(this,typeCodes[0],empNo,todayPage,111,true);
							techInfoTask.execute();
						}
						
						// Banner data is cached on disk under the tab's type code and follows the
						// same pattern: the cache is shown with tag 122, then a task runs with
						// true, or with false when the cache is empty.
						String todayImageCache = diskCache.getString(typeCodes[0]);
						if(todayImageCache == null || todayImageCache.equals("")){
							techImageTask = new TechImageTask(this,typeCodes[0],122,false);
							techImageTask.execute();
						}else{
							TechImageParser techImageParser = new TechImageParser(todayImageCache);
							ArrayList imageList = techImageParser.parse(todayImageCache);
							
							refreshView(imageList,122);
							
							techImageTask = new TechImageTask(this,typeCodes[0],122,true);
							techImageTask.execute();
						}
						
						// Same cache-then-task pattern for the zentaria list, with tag 113 and its
						// own more flag.
						zentariaCache = UserPreferences.getTechnologyCompany(this);
						if(zentariaCache == null || zentariaCache.equals("")){
							techInfoTask = new GetTechInfoTask(this,typeCodes[1],empNo,zentariaPage,113,false);
							techInfoTask.execute();
						}else{
							TechInfoParser techInfoParser = new TechInfoParser(zentariaCache);
							UserPreferences.setTechnologyCompanyMore(this,false);
							ArrayList itemList = techInfoParser.parse(zentariaCache);
							
							refreshView(itemList,113);
							
							techInfoTask = new GetTechInfoTask(this,typeCodes[1],empNo,zentariaPage,113,true);
							techInfoTask.execute();
						}
						
						// Same banner pattern for zentaria, with tag 123.
						String zentariaImageCache = diskCache.getString(typeCodes[1]);
						if(zentariaImageCache == null || zentariaImageCache.equals("")){
							techImageTask = new TechImageTask(this,typeCodes[1],123,false);
							techImageTask.execute();
						}else{
							TechImageParser techImageParser = new TechImageParser(zentariaImageCache);
							ArrayList imageList = techImageParser.parse(zentariaImageCache);
							
							refreshView(imageList,123);
							
							techImageTask = new TechImageTask(this,typeCodes[1],123,true);
							techImageTask.execute();
						}				
						
						// Same cache-then-task pattern for the electron list, with tag 114.
						electronCache = UserPreferences.getTechnologyTelephone(this);
						if(electronCache == null || electronCache.equals("")){
							techInfoTask = new GetTechInfoTask(this,typeCodes[2],empNo,electronPage,114,false);
							techInfoTask.execute();
						}else{
							TechInfoParser techInfoParser = new TechInfoParser(electronCache);
							UserPreferences.setTechnologyTelephoneMore(this,false);
							ArrayList itemList = techInfoParser.parse(electronCache);
							
							refreshView(itemList,114);
							
							techInfoTask = new GetTechInfoTask(this,typeCodes[2],empNo,electronPage,114,true);
							techInfoTask.execute();
						}
						
						// Same banner pattern for electron, with tag 124.
						String electronImageCache = diskCache.getString(typeCodes[2]);
						if(electronImageCache == null || electronImageCache.equals("")){
							techImageTask = new TechImageTask(this,typeCodes[2],124,false);
							techImageTask.execute();
						}else{
							TechImageParser techImageParser = new TechImageParser(electronImageCache);
							ArrayList imageList = techImageParser.parse(electronImageCache);
							
							refreshView(imageList,124);
							
							techImageTask = new TechImageTask(this,typeCodes[2],124,true);
							techImageTask.execute();
						}		
		
						// Same cache-then-task pattern for the car list, with tag 115.
						carCache = UserPreferences.getTechnologyCar(this);
						if(carCache == null || carCache.equals("")){
							techInfoTask = new GetTechInfoTask(this,typeCodes[3],empNo,carPage,115,false);
							techInfoTask.execute();
						}else{
							TechInfoParser techInfoParser = new TechInfoParser(carCache);
							UserPreferences.setTechnologyCarMore(this,false);
							ArrayList itemList = techInfoParser.parse(carCache);
							
							refreshView(itemList,115);
							
							techInfoTask = new GetTechInfoTask(this,typeCodes[3],empNo,carPage,115,true);
							techInfoTask.execute();
						}							
						
						// Same banner pattern for car, with tag 125.
						String carImageCache = diskCache.getString(typeCodes[3]);
						if(carImageCache == null || carImageCache.equals("")){
							techImageTask = new TechImageTask(this,typeCodes[3],125,false);
							techImageTask.execute();
						}else{
							TechImageParser techImageParser = new TechImageParser(carImageCache);
							ArrayList imageList = techImageParser.parse(carImageCache);
							
							refreshView(imageList,125);
							
							techImageTask = new TechImageTask(this,typeCodes[3],125,true);
							techImageTask.execute();
						}	
						
					}catch(Exception e){
						
					}
					
					
				}
				
				break;
				//--------------------------------------case111今日新闻信息
			case 111:
				
				//是否能够加载更多？
				if(UserPreferences
						.isTechnologyTodayNewMore(this)){
					// The condition comes down to at least 10 rows: 12 rows pass true and 7 rows
					// pass false. The check only runs while isTechnologyTodayNewMore is true.
					if (!(data.size() < 10 || data.size()==0)) {
						todayListView.a(true);
					} else {
						todayListView.a(false);
					}	
				}	
				
				//更新适配器
				if(todayPage == 1){
					// On page 1 the received list becomes todayNewsList, and a new adapter
					// replaces any old one.
					todayNewsList = data;	
					
					todayNewsAdapter = new TechnologyAdapter(this,data);
					todayListView.setAdapter(todayNewsAdapter);
					todayListView.b();
				}else{
					// On later pages the rows are appended to todayNewsList, which must already
					// exist from a page 1 result, and the existing adapter is then notified.
					for(Object object:data){
						todayNewsList.add(object);
					}
					
					todayNewsAdapter.notifyDataSetChanged();
					todayListView.a();
				}
				
				
				break;

			//------------------------------------case113富士康新闻信息
			case 113:
				
				//是否能够加载更多？
				if(UserPreferences
						.isTechnologyCompanyMore(this)){
					
					// Same rule as today's list: 10 or more rows pass true, and anything fewer
					// passes false.
					if (!(data.size() < 10 || data.size()==0)) {
						zentariaListView.a(true);
					} else {
						zentariaListView.a(false);
					}	
				}	
				
				//更新适配器
				if(zentariaPage == 1){
					// Page 1 replaces the list and the adapter; later pages append to
					// zentariaList, which must already be set.
					zentariaList = data;
					 
					zentariaAdapter = new TechnologyAdapter(this,data);
					
					zentariaListView.setAdapter(zentariaAdapter);
					zentariaListView.b();
				}else{
					for(Object object:data){
						zentariaList.add(object);
					}
					
					zentariaAdapter.notifyDataSetChanged();
					zentariaListView.a();
				}
				
				break;			

				//-----------------------------------case114电子通讯信息
			case 114:
				
				//是否能够加载更多？
				if(UserPreferences
						.isTechnologyTelephoneMore(this)){
					// Same rule: at least 10 rows pass true.
					if (!(data.size() < 10 || data.size()==0)) {
						electronListView.a(true);
					} else {
						electronListView.a(false);
					}	
				}	
					
				//更新适配器
				if(electronPage == 1){
					// Page 1 replaces the list and the adapter; later pages append to
					// electronList.
					electronList = data;
					
					electronAdapter = new TechnologyAdapter(this,data);	
					
					electronListView.setAdapter(electronAdapter);
					electronListView.b();
				}else{
					for(Object object:data){
						electronList.add(object);
					}
					
					electronAdapter.notifyDataSetChanged();
					electronListView.a();
				}
				
				

				break;
				//-----------------------------------case115车载资讯信息
			case 115:
				
				//是否能够加载更多？
				if(UserPreferences
						.isTechnologyCarMore(this)){
					// Same rule: at least 10 rows pass true.
					if (!(data.size() < 10 || data.size()==0)) {
						carListView.a(true);
					} else {
						carListView.a(false);
					}	
				}	
				
				//更新适配器
				if(carPage == 1){
					// Page 1 replaces the list and the adapter; later pages append to carList.
					carList = data;
					
					carAdapter = new TechnologyAdapter(this,data);
							
					carListView.setAdapter(carAdapter);
					carListView.b();
				}else{
					for(Object object:data){
						carList.add(object);
					}
					
					carAdapter.notifyDataSetChanged();
					carListView.a();
				}
				

				break;	
				
				
				
				//--------------------------------case122 今日新闻banner
			case 122:
				// The dots array is sized here, before the banner is shown, because addIndicator
				// takes its dot count from the array length. Each new result starts another thread
				// running TechnologyInfoAreaBannerRunnable with this tag, and only the latest one
				// is kept in todayBannerThread.
				todayBannerBitmaps = data;
				todayDots = new ImageView[todayBannerBitmaps.size()];
				todayBannerThread = new Thread(new TechnologyInfoAreaBannerRunnable(this,todayBannerBitmaps,tag));
				todayBannerThread.start();
				break;

			//--------------------------------case123 富士康banner
			case 123:
				// Same steps as case 122 for the zentaria banner.
				zentariaBannerBitmaps = data;
				zentariaDots = new ImageView[zentariaBannerBitmaps.size()];
				zentariaBannerThread = new Thread(new TechnologyInfoAreaBannerRunnable(this,zentariaBannerBitmaps,tag));
				zentariaBannerThread.start();
				break;
				
			//--------------------------------case124 电子banner
			case 124:
				// Same steps as case 122 for the electron banner.
				electronBannerBitmaps = data;
				electronDots = new ImageView[electronBannerBitmaps.size()];
				electronBannerThread = new Thread(new TechnologyInfoAreaBannerRunnable(this,electronBannerBitmaps,tag));
				electronBannerThread.start();
				break;			

			//--------------------------------case125 车载banner
			case 125:
				// Same steps as case 122 for the car banner.
				carBannerBitmaps = data;
				carDots = new ImageView[carBannerBitmaps.size()];
				carBannerThread = new Thread(new TechnologyInfoAreaBannerRunnable(this,carBannerBitmaps,tag));
				carBannerThread.start();
				break;				
				
		}
	}
}

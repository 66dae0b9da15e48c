/*
 * Runs the e-book screen: a two-page ViewPager holding an online list and a local bookshelf grid,
 * switched by swiping or by tapping the tab headers. onCreate builds both pages and starts a
 * BookListTask for the first online page. Results come back through refreshView as the
 * RefreshCallback, which fills the online list or the shelf grid depending on its code. Picking
 * the shelf rescans the e-book folder for .txt, .pdf and .zip files each time, and selectOnlineTab
 * and selectShelfTab keep the tab colours in step with the pager page.
 */
package com.zentaria.istudy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnetia.pulltorefreshlistview.PullRefreshAndLoadMoreListView;
import com.zentaria.istudy.adapter.BookshelfAdapter;
import com.zentaria.istudy.adapter.EbookGridAdapter;
import com.zentaria.istudy.ebook.EbookUtils;
import com.zentaria.istudy.parser.ViewPagerAdapter;
import com.zentaria.istudy.task.BookListTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.StorageUtils;
import com.zentaria.istudy.utilities.UserPreferences;
import com.zentaria.istudy.view.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Ebook extends BaseActivity implements ViewPager.OnPageChangeListener,
		View.OnClickListener, RefreshCallback {

	private Context context;
	// Tab栏
	private FrameLayout repTab, shelfTab;
	private TextView repTabText, shelfTabText;
	private ImageView backButton;
	
	private ViewPager pager;
	private List pageViews;
	
	// 线上图书相关
	private PullRefreshAndLoadMoreListView onlineList;
	private ArrayList onlineItems;
	private EbookGridAdapter onlineAdapter;
	BookshelfAdapter bookshelfAdapter;
	MyGridView bookshelfGrid;
	private TextView noDataOnline, noDataShelf;
	private BookListTask loadTask;
	/**
	 * Holds the user id when the user is automatic and the login employee number otherwise; it is
	 * passed to every BookListTask.
	 */
	private String storageDir;
	private ArrayList localFiles;
	
	UserPreferences helper = new UserPreferences();
	
	/**
	 * One-based page of the online list; refreshView replaces the list when it is 1 and appends
	 * otherwise.
	 */
	int page = 1;// 起始页
	private int pageSize = 12;// 每页显示数
	/**
	 * Holds the scan result from selectShelfTab; each element must be a File.
	 */
	private ArrayList files = new ArrayList();
	
	int currentTab = 0;
	
	/**
	 * refreshListener holds an EbookLoadMoreListener and loadMoreListener holds an
	 * EbookRefreshListener; onCreate registers both on onlineList.
	 */
	private com.ralnetia.pulltorefreshlistview.f refreshListener = new EbookLoadMoreListener(this);
	private com.ralnetia.pulltorefreshlistview.i loadMoreListener = new EbookRefreshListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.ebook);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
		
		if (UserPreferences.isAutomaticUser(this)) {
			storageDir = helper.getUserIdLogin(this);
    	} else {
    		storageDir = helper.getLoginEmpno(this);
    	}
		
		localFiles = new ArrayList();
		// 返回按钮
		backButton = (ImageView) findViewById(R.id.btnBack);
		backButton.setOnClickListener(Ebook.this);
		
		// 在线tab
		repTab = (FrameLayout) findViewById(R.id.flBookRep);
		repTab.setOnClickListener(this);
		// 书柜tab
		shelfTab = (FrameLayout) findViewById(R.id.flBookshelf);
		shelfTab.setOnClickListener(this);
		// tab字样
		repTabText = (TextView) findViewById(R.id.tvBookRep);
		shelfTabText = (TextView) findViewById(R.id.tvBookshelf);
		
		// pager
		pager = (ViewPager) findViewById(R.id.vpBook);
		pager.setOnPageChangeListener(this);
		pageViews = new ArrayList();
		
		// 在线图书
		onlineItems = new ArrayList();
		View ebookrep_online = getLayoutInflater().inflate(R.layout.ebook_rep_online, null);
		onlineList = (PullRefreshAndLoadMoreListView) ebookrep_online.findViewById(R.id.lvBookRepOnline);
		onlineList.a(refreshListener);
		onlineList.a(loadMoreListener);
		noDataOnline = (TextView) ebookrep_online.findViewById(R.id.tvBookRepNoData);
		onlineList.setEmptyView(noDataOnline);
		
		// 书柜
		View ebookshelf_my = getLayoutInflater().inflate(R.layout.ebookshelf_my, null);
		bookshelfGrid = (MyGridView) ebookshelf_my.findViewById(R.id.lv_item_gv_imgs);
		noDataShelf = (TextView) ebookshelf_my.findViewById(R.id.nodata);
		bookshelfGrid.setEmptyView(noDataShelf);
		
		// 加载书柜和在线
		pageViews.add(ebookrep_online);
		pageViews.add(ebookshelf_my);
		
		// Page 0 is the online list and page 1 the shelf, matching the indexes used by
		// onPageSelected and the tab methods.
		pager.setAdapter(new ViewPagerAdapter(pageViews));
		pager.setCurrentItem(0);
		
		// 在线图书默认加载
		loadOnline(page, true);
	}
	
	/**
	 * A new task is built for each load; refresh is true only for the first load from onCreate,
	 * and loadOnlinePage always passes false.
	 */
	private void loadOnline(int currentPage, boolean refresh) {
		// listView加载在线
		loadTask = new BookListTask(context, storageDir, "Z",
				currentPage, pageSize, refresh);
		loadTask.execute();
	}

	/**
	 * Lets other classes request a page through the private loadOnline.
	 */
	static void loadOnlinePage(Ebook ebook, int currentPage) {
		ebook.loadOnline(currentPage, false);
	}
	
	@SuppressLint("NewApi")
	private void selectOnlineTab() {
		pager.setCurrentItem(0, true);
		
		repTabText.setTextColor(getResources().getColor(R.color.white));
		repTabText.setBackgroundResource(R.drawable.title_bluebg);
		
		shelfTabText.setTextColor(getResources().getColor(R.color.black));
		shelfTabText.setBackgroundColor(getResources().getColor(R.color.transparent));
	}
	
	@SuppressLint("NewApi")
	private void selectShelfTab() {
		// files is replaced by the scan below, so clearing it only empties the previous result.
		files.clear();
		localFiles.clear();
		String[] extensionsNew = {".txt", ".pdf", ".zip"};
		files = EbookUtils.findFiles(new File(StorageUtils.ebookPath), extensionsNew);
		// 书柜默认加载
		refreshView(getLocalFileList(), 2);
		
		// Moving to a different page fires onPageSelected, which calls this method once more; on
		// that pass the pager is already on page 1, so it does not fire again.
		pager.setCurrentItem(1, true);
		
		repTabText.setTextColor(getResources().getColor(R.color.black));
		repTabText.setBackgroundColor(getResources().getColor(R.color.transparent));
		
		shelfTabText.setTextColor(getResources().getColor(R.color.white));
		shelfTabText.setBackgroundResource(R.drawable.title_bluebg);
	}

	/**
	 * Copies files into a new list, casting each element to File.
	 */
	private ArrayList getLocalFileList() {
		ArrayList itemList = new ArrayList();

		for (int i = 0; i < files.size(); i++) {
			itemList.add((File) files.get(i));
		}
		return itemList;
	}
	
	@Override
	public void refreshView(ArrayList itemList, int num) {
		switch (num) {
		// Case 1 is the online list: fewer than pageSize items, including none, takes the first
		// branch, so 5 items with pageSize 12 go there.
		case 1:
			// 如果获取的数据项数小于一页的数据项数
			if (itemList.size() < pageSize || itemList.size() == 0) {
				// 不需要分页
				onlineList.a(false);
			} else {
				// 需要分页
				onlineList.a(true);
			}
			// 首页
			if (page == 1) {
				// Page 1 replaces the items and builds a fresh adapter; later pages append to
				// onlineItems and notify the existing adapter, so a page-1 result must arrive
				// before any later one.
				onlineItems = itemList;
				onlineAdapter = new EbookGridAdapter(context, onlineItems, "Online");
				onlineList.setAdapter(onlineAdapter);
				onlineList.b();
			} else {
				// listView增加item数据
				for (Object itemL : itemList) {
					onlineItems.add(itemL);
				}
				onlineAdapter.notifyDataSetChanged();
				onlineList.a();
			}
			break;
		case 2:
			// Case 2 keeps the list as localFiles before showing it; case 3 shows the given list
			// without storing it.
			localFiles = itemList;
			bookshelfAdapter = new BookshelfAdapter(context, localFiles);
			bookshelfGrid.setAdapter(bookshelfAdapter);
			break;
		case 3:
			bookshelfAdapter = new BookshelfAdapter(context, itemList);
			bookshelfGrid.setAdapter(bookshelfAdapter);
			break;
		}
		
	}

	/**
	 * 页面被选择时
	 */
	@Override
	public final void onPageSelected(int arg0) {
		// Swipes land here too, so the tab colours update whether the user swiped or tapped.
		switch (arg0) {
		case 0:
			selectOnlineTab();
			break;
		case 1:
			selectShelfTab();
			break;
		}
	}
	/**
	 * 点击时
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回键
		case R.id.btnBack:
			Ebook.this.finish();
			break;
		// 在线图书
		case R.id.flBookRep:
			selectOnlineTab();
			break;
		// 书柜
		case R.id.flBookshelf:
			selectShelfTab();
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean handled = false;
		switch (keyCode) {
		// Back finishes the activity and reports the key as handled; other keys go to the base
		// class.
		case KeyEvent.KEYCODE_BACK:
			Ebook.this.finish();
			handled = true;
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}

		return handled;
	}

	@Override
	public void refreshForResult(String data, int resultCode) {
		// 结果码为5566时切换到在线tab
		if (resultCode == 5566 ) {
			selectOnlineTab();
		}

	}
	
	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * 页面滑动状态改变时调用
	 */
	@Override
	public final void onPageScrollStateChanged(int arg0) {
	}

}

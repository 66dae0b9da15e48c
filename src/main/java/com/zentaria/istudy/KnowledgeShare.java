/*
 * Shows a paged knowledge-share list with pull-to-refresh, a keyword search and a category popup.
 * onCreate renders any cached list text from preferences through KnowledgeShareParser, then always
 * starts a KnowledgeListTask for fresh data. Results come back through refreshView: requestCode
 * 102 carries category entries for the popup, and 103 carries a page of share items. pageNum,
 * keyword and userId are shared by the search handler, the refresh and load-more listeners and
 * refreshView. refreshView uses pageNum to decide whether to replace the list or append to it.
 */
package com.zentaria.istudy;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnetia.pulltorefreshlistview.PullRefreshAndLoadMoreListView;
import com.zentaria.istudy.adapter.KshareAdapter;
import com.zentaria.istudy.adapter.TypeAdapter;
import com.zentaria.istudy.parser.KnowledgeShareParser;
import com.zentaria.istudy.task.KnowledgeListTask;
import com.zentaria.istudy.task.KnowledgeTypeTask;
import com.zentaria.istudy.task.QueryLogTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * *@Description :知识分享列表
 * */
public class KnowledgeShare extends BaseActivity implements OnClickListener, RefreshCallback {
	UserPreferences prefs = new UserPreferences();
	String empNo;
	TrackLogTask backTask;
	QueryLogTask searchTask;

	private PullRefreshAndLoadMoreListView listView;
	TextView typeShowText;
	private View typeLayout;
	private View typePopupView;
	PopupWindow typePopup;
	private TextView allTypeText;
	private ListView typeListView;
	private ImageView backBtn;
	private EditText searchEdit;
	private ImageView searchBtn;
	private View searchLayout;

	String typeCode = ""; // 条件类型编码
	String userId = "";// 搜索人员
	String keyword = "";// 搜索关键字
	/**
	 * Value 1 makes refreshView replace the shown list; any other value makes it append.
	 */
	int pageNum = 1;// 查询页码
	int pageSize = 10;// 每页数量
	/**
	 * Holds the cached text that onCreate hands to KnowledgeShareParser; null or empty means there
	 * is no cache and the first list task gets the true flag.
	 */
	String savedShareId;
	KnowledgeListTask shareTask;
	
	ArrayList typeItems = new ArrayList();
	/**
	 * Becomes the same list object given to KshareAdapter on page 1, so later pages added to it
	 * appear after notifyDataSetChanged.
	 */
	ArrayList shareItems = new ArrayList();
	
	/**
	 * 返回按钮
	 */
	private void goBack() {
		ActivityHelper.getInstance();
		ActivityHelper.finishActivity(this);
		new TrackLogTask(this, empNo, "常用--知识分享", "", "back", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime())
				.execute(new Void[0]);
	}
	
	// 下拉刷新
	private com.ralnetia.pulltorefreshlistview.i refreshListener =
		new ShareRefreshListener(this);
	
	// 上拉加载
	private com.ralnetia.pulltorefreshlistview.f loadMoreListener =
		new ShareLoadMoreListener(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 筛选，分类
		case R.id.ll_type:
				// The popup is built anew on every tap and anchored under the search bar, shifted
				// 50 px right.
				searchLayout = findViewById(R.id.ll_search_view);
				
				typePopupView = LayoutInflater.from(this)
						.inflate(R.layout.sc_kshare_type, null);
				typePopup = new PopupWindow(typePopupView, LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				
				typePopup = new PopupWindow(typePopupView,
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				typePopup.setBackgroundDrawable(new ColorDrawable(0xDDDDDD));
				// Focusable plus outside-touchable, with a background drawable set, lets a tap
				// outside the popup close it.
				typePopup.setFocusable(true);
				typePopup.setOutsideTouchable(true);
				typePopup.showAsDropDown(searchLayout, 50, 0);
	
				// 全部类型
				allTypeText = (TextView) typePopupView
						.findViewById(R.id.tv_all_type);
				allTypeText.setOnClickListener(new ShareAllCategoryClickListener(this));
	
				// 类型列表
				typeListView = (ListView) typePopupView.findViewById(R.id.lv_type);
				typeListView.setOnItemClickListener(new ShareCategoryItemClickListener(this));
	
				// 查询知识分享类别
				KnowledgeTypeTask task = new KnowledgeTypeTask(this);
				// The categories arrive later in refreshView with code 102, which fills
				// typeListView; that view exists only after this branch has run.
				task.execute(new Void[0]);
				
			break;
			
		// 搜索小图标
		case R.id.img_search:
				// A new search always restarts at page 1, so the result replaces the list instead
				// of being appended.
				pageNum = 1;
				keyword = searchEdit.getText().toString().trim();
				if (keyword.length() == 0) {
					keyword = "";
				}
				// Only userId and keyword go to the list task; typeCode is sent only to the query
				// log below.
				KnowledgeListTask task2 = new KnowledgeListTask(this, userId, keyword, pageNum,
						pageSize);
				task2.execute(new Void[0]);
			// getCurrentFocus() returns null when no view has focus; the resulting exception is
			// swallowed so the query log still runs.
			try {
				imm.hideSoftInputFromWindow(this.getCurrentFocus()
						.getWindowToken(), 0);
			} catch (Exception e) {}
			searchTask=new QueryLogTask(this,empNo,typeCode,keyword,"SHARE_QUERY");
			searchTask.execute(new Void[0]);
			break;
			
		case R.id.img_back:
			goBack();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sc_knowledge_share);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
		if(prefs.isAutomaticUser(this)){
			empNo = prefs.getUserIdLogin(this);
		} else {
			empNo = prefs.getLoginEmpno(this);	
		}
		// 页面控件初始化
		backBtn = (ImageView) findViewById(R.id.img_back);
		backBtn.setOnClickListener(this);

		searchEdit = (EditText) findViewById(R.id.et_search_text);
		searchBtn = (ImageView) findViewById(R.id.img_search);
		searchBtn.setOnClickListener(this);
		typeShowText = (TextView) findViewById(R.id.tv_type_show);

		typeLayout = findViewById(R.id.ll_type);
		typeLayout.setOnClickListener(this);

		// 列表
		// 列表ListView
		listView = (PullRefreshAndLoadMoreListView) findViewById(R.id.lv_knowledge_share);
		listView.a(refreshListener);
		listView.a(loadMoreListener);
		listView.setOnItemClickListener(new ShareItemClickListener(this));

		savedShareId = prefs.getKnowledgeShare(this);
		// With no cache, a single task with the true flag loads the list. With a cache, the cached
		// items are shown at once as a code-103 page, then a task with the false flag fetches
		// fresh data. A parse failure is swallowed, leaving the list empty until that task
		// returns.
		if ((savedShareId == null) || (savedShareId.equals(""))) {
			shareTask = new KnowledgeListTask(this, userId, keyword, pageNum, pageSize, true);
			shareTask.execute(new Void[0]);
		} else {
			try {
				// Clearing the flag first makes refreshView skip the a(true)/a(false) call for the
				// cached page.
				prefs.setKnowledgeShareMore(this, false);
				KnowledgeShareParser ksp = new KnowledgeShareParser(savedShareId);
				refreshView(ksp.parseKnowledgeShares(),103);
			} catch (Exception localException) {}
			shareTask = new KnowledgeListTask(this, userId, keyword, pageNum, pageSize,
		  		false);
			shareTask.execute(new Void[0]);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Left empty: string results are ignored on this screen.
	 */
	@Override
	public void refreshForResult(String result, int requestCode)
	{
	}

	@Override
	public void refreshView(ArrayList list, int requestCode)
	{
		switch (requestCode) {
		 case 102:
			// typeListView is assigned only when the category popup is opened, so this case relies
			// on the task having been started from there.
			typeItems = list;
			
			// 填充下拉列表
			typeListView.setAdapter(new TypeAdapter(KnowledgeShare.this, typeItems));
			 break;
		 
		 case 103:
			 if(prefs.isKnowledgeShareMore(this)){
					// Runs only while the more-flag in preferences is set. A page of 10 or more
					// items passes true, and a shorter page, for example 7, passes false. The
					// threshold is the literal 10, which equals pageSize.
					if (list.size() >= 10 && list.size() != 0) {
						listView.a(true);
					} else {
						listView.a(false);
					}
			 }
			 
			// Page 1 installs a fresh adapter over the new list. Later pages are appended to
			// shareItems in place.
			if (pageNum == 1) {
				shareItems = list;

				listView.setAdapter(new KshareAdapter(this, shareItems));
				listView.b();
			} else {
				// 加载更多
				Iterator e = list.iterator();
				
				while (e.hasNext()) {
					Object item = e.next();
					shareItems.add(item);
				}
				((KshareAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
				listView.a();
			}
			 break;
		}
	}
}

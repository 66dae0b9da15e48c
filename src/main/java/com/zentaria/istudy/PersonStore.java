/*
 * Shows the signed-in user's saved items in a pull-to-refresh list, with a type filter, a keyword
 * search and an insert menu. onCreate resolves the user id, wires every view and listener, binds
 * any rows cached by ListLoader.loadLinks, and then starts a StoreListTask. Results for request 20
 * come back through refreshView, which replaces the list on page 1 and appends on later pages. A
 * delete outcome for request 126 comes back through refreshForResult, which reads the public
 * static deletePosition. The helper listener classes reach the private loader through the static
 * refreshList.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnetia.pulltorefreshlistview.PullRefreshAndLoadMoreListView;
import com.zentaria.istudy.utilities.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：我的收藏类
 */
public class PersonStore extends BaseActivity implements View.OnClickListener,
		com.zentaria.istudy.utilities.RefreshCallback {
	ImageView backButton, searchButton, addButton;
	EditText searchInput;
	TextView selectTypeView; // 类型选择。
	PullRefreshAndLoadMoreListView listView;
	LinearLayout noDataView;
	FrameLayout topArea;
	com.zentaria.istudy.adapter.StoreAdapter adapter;
	PopupWindow popupWindow;
	private View scoreTypeAnchor;
	private View scoreTypePopupView;
	/**
	 * Holds the rows currently bound to the list. It is replaced by the cache load or a page-1
	 * result, and it grows in place when a later page arrives.
	 */
	private ArrayList items;
	com.zentaria.istudy.task.StoreListTask storeTask;
	com.zentaria.istudy.utilities.UserPreferences userSession = new com.zentaria.istudy.utilities.UserPreferences();
	/**
	 * userId may still be empty after onCreate; loadItems then falls back to the login employee
	 * number. An empty typeFilter is logged as "全部" when a search is run.
	 */
	String typeFilter = "", userId = "", keyword = "";
	/**
	 * pageIndex decides whether a result replaces or extends the list, and it is set back to 1 by
	 * a search and by the reload after a delete. loadedCount and serverTotal are compared both to
	 * set the list flag and to choose between a local removal and a reload after a delete.
	 */
	int pageIndex = 1, loadedCount = 0, serverTotal = 0;
	/**
	 * Public and static, so every instance shares one value. On a successful delete it must be a
	 * valid index into items when the local-removal branch runs, and it is reset to -1 afterwards.
	 */
	public static int deletePosition = -1;
	com.zentaria.istudy.utilities.ListLoader favoriteStore = new com.zentaria.istudy.utilities.ListLoader();
	com.zentaria.istudy.task.TrackLogTask navTask;
	com.zentaria.istudy.task.QueryLogTask queryTask;

	/*
	 * 功　　能：点击返回按钮跳转页面
	 */
	private void exitWithLog() {
		com.zentaria.istudy.utilities.ActivityHelper.getInstance();
		com.zentaria.istudy.utilities.ActivityHelper.finishActivity(this);
		// The back event is logged with the same current time for both time arguments, and it is
		// built after the activity has been handed to ActivityHelper.finishActivity.
		navTask = new com.zentaria.istudy.task.TrackLogTask(this, userId, "我的--我的收藏",
				"", "back", com.zentaria.istudy.utilities.DeviceInfo.getCurrentTime(),
				com.zentaria.istudy.utilities.DeviceInfo.getCurrentTime());
		navTask.execute();
	}

	/*
	 * 功　　能：点击添加按钮，显示插入菜单
	 */
	private void showInsertMenu(View view) {
		View storepopUPwindow = LayoutInflater.from(this).inflate(
				R.layout.mystore_popwindow, null);
		// The menu covers the full width and height under the anchor.
		PopupWindow popupWindow = new PopupWindow(storepopUPwindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置SelectPicPopupWindow弹出窗体的背景dw
		popupWindow.setBackgroundDrawable(dw);
		// 设置SelectPicPopupWindow弹出窗体可点击
		popupWindow.setFocusable(true);

		// These are parallel arrays indexed by the loop below, which runs over
		// insertImages.length. insertStrings must have at least as many entries, or the loop
		// throws ArrayIndexOutOfBoundsException.
		String[] insertStrings = new String[] { "文字", "粘贴" };
		int[] insertImages = new int[] { R.drawable.texticon, R.drawable.pasteicon };

		GridView gridView = (GridView) storepopUPwindow
				.findViewById(R.id.myStore_window_grid);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < insertImages.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("text", insertStrings[i]);
			map.put("image", insertImages[i]);
			list.add(map);
		}
		// The from and to arrays pair by position: "image" binds to the item's image view and
		// "text" binds to its text view.
		SimpleAdapter adapter = new SimpleAdapter(this, list,
				R.layout.mystore_popwindow_griditem, new String[] { "image",
						"text" }, new int[] { R.id.mystore_window_gridItemImage,
						R.id.mystore_window_gridItemText });
		gridView.setAdapter(adapter);
		// The item listener receives this popup and the activity. The dismiss listener is attached
		// only after the popup is already showing.
		gridView.setOnItemClickListener(new StoreMenuItemClickListener(this,popupWindow));
		popupWindow.showAsDropDown(view,0, 0);
		popupWindow
				.setOnDismissListener(new StoreMenuDismissListener(this));
	}

	/*
	 * 功　　能：供监听器重新加载第一页列表
	 */
	static void refreshList(PersonStore store) {
		store.loadItems(false);
	}

	/*
	 * 功　　能：下拉刷新监听器
	 */
	private com.ralnetia.pulltorefreshlistview.i refreshListener = new StoreRefreshListener(this);
	
	/*
	 * 功　　能：上拉加载监听器
	 */
	private com.ralnetia.pulltorefreshlistview.f loadMoreListener = new StoreLoadMoreListener(this);

	/*
	 * 功　　能：加载我的收藏列表
	 */
	private void loadItems(boolean isCacheLoad) {
		// Fills userId here only if onCreate left it empty.
		if (userId.equals("")) {
			userId = com.zentaria.istudy.utilities.UserPreferences.getLoginEmpno(this);
		}
		// Each call starts a new task with the current keyword, typeFilter and pageIndex, so
		// callers set those fields before calling.
		storeTask = new com.zentaria.istudy.task.StoreListTask(PersonStore.this, userId, keyword,typeFilter, pageIndex, isCacheLoad);
		storeTask.execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personalcenter_mystore);
		com.zentaria.istudy.utilities.ActivityHelper.getInstance();
		com.zentaria.istudy.utilities.ActivityHelper.addActivity(this);
		// Automatic users are identified by their login user id. All other users are identified by
		// their employee number.
		if (com.zentaria.istudy.utilities.UserPreferences.isAutomaticUser(this)) {
			userId = com.zentaria.istudy.utilities.UserPreferences.getUserIdLogin(this);
		} else {
			userId = com.zentaria.istudy.utilities.UserPreferences.getLoginEmpno(this);
		}
		this.items = new ArrayList();

		backButton = (ImageView) findViewById(R.id.myStore_backbtn);
		backButton.setOnClickListener(this);

		selectTypeView = (TextView) findViewById(R.id.myStore_selectType);
		selectTypeView.setOnClickListener(this);

		searchButton = (ImageView) findViewById(R.id.myStore_searchbtn);
		searchButton.setOnClickListener(this);

		searchInput = (EditText) findViewById(R.id.et_search);

		listView = (PullRefreshAndLoadMoreListView) findViewById(R.id.myStore_list);
		noDataView = (LinearLayout) findViewById(R.id.myStore_nodata);
		// noDataView is shown whenever the list has no rows, including the time before any adapter
		// is set.
		listView.setEmptyView(noDataView);

		// 为listview设置监听器
		listView.a(refreshListener);// 下拉
		listView.a(loadMoreListener);// 上拉
		listView.setOnItemLongClickListener(new StoreItemLongClickListener(this));
		listView.setOnItemClickListener(new StoreItemClickListener(this));
		topArea = (FrameLayout) findViewById(R.id.myStore_topArea);
		addButton = (ImageView) findViewById(R.id.myStore_addbtn);
		addButton.setOnClickListener(this);

		// 加载并显示手机缓存的我的收藏列表
		items = favoriteStore.loadLinks(this);
		// Rows from the cache are shown at once, and the fetch runs with the cache flag true. With
		// no cached rows, no adapter exists until refreshView handles a page-1 result.
		if (items.size() > 0) {
			adapter = new com.zentaria.istudy.adapter.StoreAdapter(this, items, userId);
			listView.setAdapter(adapter);
			loadItems(true);
		} else {
			loadItems(false);
		}
	}

	/*
	 * 功　　能：点击事件监听器，包括返回、添加、
	 * 					选择类型和搜索
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myStore_backbtn:
			exitWithLog();
			break;

		case R.id.myStore_addbtn:
			Animation addUpAni = AnimationUtils.loadAnimation(this,
					R.anim.addbtn_rotate);
			addButton.startAnimation(addUpAni);
			// The menu drops down below topArea, not below the button that was tapped.
			this.showInsertMenu(topArea);
			break;

		// 选择类型、
		case R.id.myStore_selectType:
			// The filter popup is inflated anew on every tap and drops down 50 pixels to the right
			// of the anchor view.
			scoreTypeAnchor = this.findViewById(R.id.ll_ScoreType_view);
			LayoutInflater inflater = LayoutInflater.from(this);
			scoreTypePopupView = inflater.inflate(
					R.layout.person_score_type, null);

			popupWindow = new PopupWindow(scoreTypePopupView,
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow = new PopupWindow(scoreTypePopupView,
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// 设置PopupWindow的背景
			popupWindow.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.myscore_popwindow_bg1));
			popupWindow.setFocusable(true);
			// 设置PopupWindow显示的位置，参照于某个控件
			popupWindow.showAsDropDown(scoreTypeAnchor, 50, 0);

			// 搜索按钮
			TextView scroeOK = (TextView) scoreTypePopupView
					.findViewById(R.id.tv_scoreType_search);
			// The popup's search label gets its own listener, separate from the toolbar search
			// button.
			scroeOK.setOnClickListener(new StoreSearchClickListener(PersonStore.this));

			// 填充数据到popupWindow当中

			String[] scoreCodeString = new String[] { "视频", "语音", "图片" };
			List<Map<String, String>> scoreListItem = new ArrayList<Map<String, String>>();

			// 赋值
			for (int i = 0; i < scoreCodeString.length; i++) {
				Map<String, String> map = new HashMap<String, String>();
				// Each row has a single key, valueInfo, which the adapter below binds to both
				// views, so the code view and the label view show the same text.
				map.put("valueInfo", scoreCodeString[i].toString());
				scoreListItem.add(map);
			}
			SimpleAdapter adapter = new SimpleAdapter(this, scoreListItem,
					R.layout.personscore_popwindow_item, new String[] {
							"valueInfo", "valueInfo" }, new int[] {
							R.id.Scoretype_code, R.id.Scoretype });
			ListView listView0 = (ListView) scoreTypePopupView
					.findViewById(R.id.lv_scoreType);
			listView0.setAdapter(adapter);
			// The listener receives the label array so a clicked position can be matched to its
			// label, for example position 2 to "图片".
			listView0.setOnItemClickListener(new StoreFilterItemClickListener(PersonStore.this,scoreCodeString));
			break;

		case R.id.myStore_searchbtn:
			// A search trims the input and restarts at page 1, so refreshView replaces the list
			// instead of appending to it. The query is logged in parallel under "MY_COLL_QUERY".
			keyword = searchInput.getText().toString().trim();
			pageIndex = 1;
			loadItems(false);
			String type = typeFilter;
			if (typeFilter.equals(""))
				type = "全部";
			queryTask = new com.zentaria.istudy.task.QueryLogTask(PersonStore.this, userId, type, keyword,"MY_COLL_QUERY");
			queryTask.execute();
			break;
		}
	}

	/*
	 * 功　　能：绑定结果
	 * @see com.zentaria.istudy.utilities.RefreshCallback#refreshView(java.util.ArrayList, int)
	 */
	@Override
	public void refreshView(ArrayList resultItems, int requestCode) {

		switch (requestCode) {
		// Request 20 is a list page. loadedCount restarts on page 1 and grows on later pages, and
		// serverTotal is read from the first row's total, so a non-numeric total throws
		// NumberFormatException.
		case 20:
			if (pageIndex == 1) {
				loadedCount = 0;
			}
			loadedCount += resultItems.size();
			// An empty page leaves serverTotal at its previous value.
			if (resultItems.size() > 0) {
				serverTotal = Integer
						.parseInt(((com.zentaria.istudy.model.StoreItem) resultItems.get(0)).getTotal());
			}
			// The flag passed to listView.a is true only for a full page of at least 10 rows while
			// more rows remain. For example, a total of 25 gives true after page 1 (10 rows
			// loaded) and false after page 3 (5 rows, 25 loaded). A total of exactly 20 gives
			// false after page 2.
			if ((resultItems.size() >= 10) && (resultItems.size() != 0)
					&& (loadedCount == 0 || loadedCount != serverTotal)) {
				listView.a(true);
			} else
				listView.a(false);

			// Appending relies on an adapter already built by the cache load or by an earlier
			// page-1 result.
			if (pageIndex != 1) {
				for (Object newItem : resultItems) {
					items.add(newItem);
				}
				// 通知listView刷新数据完毕；

				adapter.notifyDataSetChanged();
				listView.a();
			} else {
				// Page 1 adopts the result list itself and builds a fresh adapter, which discards
				// any rows shown from the cache.
				this.items = resultItems;
				adapter = new com.zentaria.istudy.adapter.StoreAdapter(this, resultItems, userId);
				listView.setAdapter(adapter);
				listView.b();
			}
			break;
		}
	}

	/*
	 * 功　　能：back键监听器
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Returning true consumes the key, so the default back handling does not run after
			// exitWithLog.
			exitWithLog();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	/*
	 * 功　　能：删除操作后，调用的返回结果方法
	 * @see com.zentaria.istudy.utilities.RefreshCallback#refreshForResult(java.lang.String, int)
	 */
	@Override
	public void refreshForResult(String result, int requestCode) {
		if (requestCode == 126) {
			if (result.equals("1")) {
				Toast.makeText(PersonStore.this, "删除成功", Toast.LENGTH_LONG).show();
				// The row is removed locally only when every server row is loaded. For example,
				// with 25 of 25 loaded, the row at deletePosition goes; with 20 of 25 loaded, page
				// 1 is fetched again.
				if (serverTotal == loadedCount) {
					items.remove(deletePosition);
					adapter.notifyDataSetChanged();
				} else {
					pageIndex = 1;
					loadItems(false);
				}
				// The stored collection preference is overwritten after every successful delete,
				// whichever branch ran.
				com.zentaria.istudy.utilities.UserPreferences.setCollection(PersonStore.this, "");
				deletePosition = -1;
			} else if (result.equals("-1")) {
				// "-1" means a failed delete. Any other string that is not "1" is reported as a
				// program error.
				Toast.makeText(PersonStore.this, "删除失败", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(PersonStore.this, "程式错误", Toast.LENGTH_LONG).show();
			}
		}
	}

	/*
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

	}
}

/*
 * Lists downloaded video files from StorageUtils.videosPath in a swipe-menu list, ten names per
 * page. onCreate collects plain file names into fileNames, and setupPages shows the first page.
 * Later pages come from getPage and are handed to onDataLoaded, which replaces or appends
 * depending on loadMode. a() and b() post delayed runnables on the handler created in onCreate.
 * Deleting goes through showDeleteDialog, whose agree listener receives the file name, and
 * deleteLocalFile, which removes the file and its stored progress entry.
 */
package com.zentaria.istudy;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.istudy.adapter.OfflinePageAdapter;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.LocalDataStore;
import com.zentaria.istudy.utilities.StorageUtils;
import com.zentaria.istudy.utilities.UserPreferences;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class OffLineMain extends BaseActivity implements View.OnClickListener,
		edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.a.a_2 {

	int currentPage;
	int pageCount;

	ImageView backButton;
	ArrayList pageItems;
	ArrayList fileNames;

	TextView emptyView;
	OfflinePageAdapter adapter;
	UserPreferences prefs = new UserPreferences();
	TrackLogTask backTask;
	String userId = "";

	/**
	 * 0 makes onDataLoaded replace the shown items; any other value makes it append to them.
	 */
	int loadMode = 0;
	PullToRefreshSwipeMenuListView listView;

	// returns the file names of the given page, 10 per page
	static ArrayList getPage(OffLineMain main, int page) {
		// Needs pageCount from setupPages. Page 0 with a single page returns every name; earlier
		// pages return exactly ten; the last page returns the remainder; a page at or beyond
		// pageCount returns an empty list. With 23 files and pageCount 3, page 1 gives indices 10
		// to 19 and page 2 gives 20 to 22.
		ArrayList list = new ArrayList();
		if (page == 0 && main.pageCount == 1) {
			for (int i = 0; i < main.fileNames.size(); i++) {
				list.add((String) main.fileNames.get(i));
			}
			return list;
		}
		if (page < main.pageCount - 1) {
			for (int i = page * 10; i < (page + 1) * 10; i++) {
				list.add((String) main.fileNames.get(i));
			}
		} else if (page == main.pageCount - 1) {
			for (int i = page * 10; i < main.fileNames.size(); i++) {
				list.add((String) main.fileNames.get(i));
			}
		}
		return list;
	}

	static void showDeleteDialog(OffLineMain main, String fileName) {
		// show() runs before the window content is replaced with the confirm layout, so the title
		// and buttons are then looked up in that window. Both listeners receive the dialog; only
		// the agree listener also gets the file name.
		AlertDialog dialog = new AlertDialog.Builder(main).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.delfriend_confirm);
		((TextView) window.findViewById(R.id.delConfirm_title))
				.setText("确定要删除该视频文件吗?");
		FrameLayout cancelButton = (FrameLayout) window.findViewById(R.id.delConfirm_cancelbtn);
		FrameLayout agreeButton = (FrameLayout) window.findViewById(R.id.delConfirm_agreebtn);
		cancelButton.setOnClickListener(new DialogCancelClickListener(main, dialog));
		agreeButton.setOnClickListener(new DeleteOfflineConfirmListener(main, dialog, fileName));
	}

	static void deleteLocalFile(OffLineMain main, String fileName) {
		File dir = new File(StorageUtils.videosPath);
		if (dir.exists()) {
			File[] files = dir.listFiles();
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					String name = files[i].getName();
					// The progress entry is removed only when the name matches and the delete
					// succeeds, so a failed delete keeps its progress.
					if (name.equals(fileName) && files[i].delete()) {
						// key taken from the characters before the extension
						String key = name.substring(name.lastIndexOf(".") - 16, name.lastIndexOf(".") - 1);
						// For a name whose dot sits at index 20, the key is substring(4, 19): 15
						// characters that stop one short of the dot.
						LocalDataStore.getInstance(main).deleteProgress(key);
					}
				}
			}
		}
	}

	private void submitBackLog() {

		ActivityHelper.getInstance();
		ActivityHelper.finishActivity(this);

		// The screen is finished first, and the started log task is kept in backTask.
		backTask = new TrackLogTask(OffLineMain.this, userId, "我的--离线缓存", "",
				"back", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
		backTask.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.offline_main_backbtn:
			submitBackLog();

			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offline_main);

		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);

		if (prefs.isAutomaticUser(this)) {
			userId = prefs.getUserIdLogin(this);
		} else {
			userId = prefs.getLoginEmpno(this);
		}

		fileNames = new ArrayList();
		pageItems = new ArrayList();
		handler = new Handler();

		backButton = (ImageView) findViewById(R.id.offline_main_backbtn);
		backButton.setOnClickListener(this);

		emptyView = (TextView) findViewById(R.id.onlineStudy_score_nodata);

		listView = (PullToRefreshSwipeMenuListView) findViewById(R.id.offline_pageItem_listview);
		listView.setEmptyView(emptyView);

		listView.c();
		listView.a(true);
		listView.a(this);

		// step 1. create a MenuCreator
		SwipeMenuCreatorListener creator = new SwipeMenuCreatorListener(this);

		// set creator
		listView.a(creator);

		// step 2. listener item click event
		listView.a(new SwipeMenuItemClickListener(this));

		// Files must be loaded before setupPages, which sizes the pages from fileNames.
		loadLocalFiles();
		setupPages();

		listView.setOnItemClickListener(new OffLineItemClickListener(this));
	}

	/**
	 * Only regular files are added, in whatever order listFiles returns them; File does not
	 * guarantee that order is sorted.
	 */
	private void loadLocalFiles() {
		File f = new File(StorageUtils.videosPath);
		if (f.exists()) {
			File[] files = f.listFiles();
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					File file = files[i];
					if (file.isFile()) {
						String fileName = file.getName();
						fileNames.add(fileName);
					}
				}
			} else {
				(LocalDataStore.getInstance(this)).deleteProgress("");
			}
		}
	}

	private void setupPages() {

		// With no files the list is hidden, pageCount stays 0 and no adapter is set.
		if (fileNames.size() != 0) {

			pageCount = fileNames.size() / 10;

			// pageCount is rounded up: 23 files gives 23 / 10 = 2 with remainder 3, so 3 pages,
			// while 20 files gives exactly 2.
			if (fileNames.size() % 10 == 0) {
				pageCount = fileNames.size() / 10;
			} else {
				pageCount = fileNames.size() / 10 + 1;
			}

			if (pageCount > 0) {
				if (pageCount == 1) {
					for (int i = 0; i < fileNames.size(); i++) {
						String item = (String) fileNames.get(i);
						pageItems.add(item);
					}
					listView.a(false);

				} else {
					// More than one page means at least 11 files, so the first ten indices exist.
					for (int i = 0; i < 10; i++) {
						String item = (String) fileNames.get(i);
						pageItems.add(item);
					}
				}
			}
			adapter = new OfflinePageAdapter(pageItems, this);
			listView.setAdapter(adapter);

		} else {
			listView.setVisibility(View.GONE);
		}

	}

	/**
	 * Both callbacks post a runnable one second later on handler, which stays null until onCreate
	 * assigns it.
	 */
	@Override
	public final void a() {
		handler.postDelayed(new RefreshTimeRunnable(this), 1000L);
	}

	@Override
	public final void b() {
		handler.postDelayed(new LoadMoreRunnable(this), 1000L);
	}

	private Handler handler;

	public final void onDataLoaded(ArrayList items) {

		// A batch of ten or more passes true and a shorter one passes false; at ten per page, only
		// a full page passes true.
		if (items.size() >= 10 && items.size() != 0) {
			listView.a(true);
		} else {
			listView.a(false);
		}

		// Mode 0 swaps in a new list and adapter. Otherwise the batch is appended to pageItems and
		// the existing adapter is notified, so that path needs an adapter already set by
		// setupPages or an earlier mode-0 load.
		if (loadMode == 0) {
			pageItems = items;
			adapter = new OfflinePageAdapter(pageItems, this);
			listView.setAdapter(adapter);

			finishRefresh();

		} else {
			Iterator iterator = items.iterator();
			while (iterator.hasNext()) {
				String item = (String) iterator.next();
				pageItems.add(item);

			}
			adapter.notifyDataSetChanged();
			finishRefresh();
		}
	}

	private void finishRefresh() {
		listView.a(edu.swu.pulltorefreshswipemenulistview.library.b.a_2
				.a(getApplicationContext()));
		listView.d();
		listView.e();

	}

	private com.ralnetia.pulltorefreshlistview.f pullDownListener = new OffLineLoadMoreListener(
			this);
	private com.ralnetia.pulltorefreshlistview.i pullUpListener = new OffLineRefreshListener(
			this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			this.submitBackLog();
			return true;

		}

		return super.onKeyDown(keyCode, event);
	}

}

/*
 * Shows photos full screen in a ViewPager of zoomable pages and lets the user delete them before
 * confirming. onCreate copies the shared PhotoSelection bitmaps, paths and count into this
 * activity's own lists. It then builds pages either from BlogPhotoDetial.photoList, when the
 * "GONE" extra is true and the bottom bar is hidden, or from the copied bitmaps. Delete edits only
 * the local lists and records the removed file names. Cancel, enter and the back key write the
 * lists back to PhotoSelection and only then delete the recorded files.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.view.ZoomImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends BaseActivity implements View.OnClickListener {
	private ViewPager viewPager;
	/**
	 * Created lazily by addPageView, so it stays null if no page was ever added.
	 */
	private ArrayList<ZoomImageView> pageViews = null;
	/**
	 * bitmaps, paths and pageViews are kept aligned by index, and delete removes the same index
	 * from all three.
	 */
	public List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	public List<String> paths = new ArrayList<String>();
	/**
	 * Holds base names without a directory or extension. The files are deleted, with ".JPEG"
	 * appended, only when the activity is left through cancel, enter or back.
	 */
	public List<String> deletedNames = new ArrayList<String>();
	RelativeLayout photoLayout;
	Button cancelButton, deleteButton, enterButton;
	private PhotoPagerAdapter pagerAdapter;
	private int startIndex, selectedCount;
	RelativeLayout rootLayout;
	/**
	 * Index of the shown page, read by delete. It is 0 unless it is changed elsewhere.
	 */
	int currentIndex;
	private boolean fromLocal;
	ArrayList localPaths;// 图库里的图片路径

	/*
	 * 功　　能：页面切换监听
	 */
	private ViewPager.OnPageChangeListener pageListener = new PhotoPageChangeListener(this);

	/*
	 * 功　　能：添加一个显示图片的页面
	 */
	private void addPageView(Bitmap bm) {

		if (pageViews == null) {
			pageViews = new ArrayList<ZoomImageView>();
		}

		ZoomImageView iv = new ZoomImageView(this);
		iv.setBackgroundColor(Color.BLACK);
		iv.setBitmap(bm);

		// Each page fills the pager in both directions.
		iv
				.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));
		pageViews.add(iv);
	}

	/*
	 * 功　　能：初始化
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_photo);
		com.zentaria.istudy.utilities.ActivityHelper.getInstance();
		com.zentaria.istudy.utilities.ActivityHelper.addActivity(this);
		Intent dateIntent = getIntent();
		startIndex = dateIntent.getIntExtra("ID", 0);
		fromLocal = dateIntent.getBooleanExtra("GONE", false);

		// rootLayout and photoLayout are looked up by the same id.
		rootLayout = (RelativeLayout) findViewById(R.id.photo_relativeLayout);
		photoLayout = (RelativeLayout) findViewById(R.id.photo_relativeLayout);
		photoLayout.setBackgroundColor(0x70000000);

		cancelButton = (Button) findViewById(R.id.photo_bt_cancel);
		cancelButton.setVisibility(View.GONE);
		cancelButton.setOnClickListener(this);
		deleteButton = (Button) findViewById(R.id.photo_bt_del);
		deleteButton.setOnClickListener(this);
		enterButton = (Button) findViewById(R.id.photo_bt_enter);
		enterButton.setOnClickListener(this);

		// Copies element by element into this activity's own lists. Removing entries here does not
		// change PhotoSelection until the lists are written back.
		for (int i = 0; i < com.zentaria.istudy.utilities.PhotoSelection.selectedBitmaps.size(); i++) {
			bitmaps.add((Bitmap) com.zentaria.istudy.utilities.PhotoSelection.selectedBitmaps.get(i));
		}

		for (int i = 0; i < com.zentaria.istudy.utilities.PhotoSelection.selectedPaths.size(); i++) {
			paths.add((String) com.zentaria.istudy.utilities.PhotoSelection.selectedPaths.get(i));
		}
		selectedCount = com.zentaria.istudy.utilities.PhotoSelection.selectedCount;
		/** 获得ViewPager示例 **/

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(pageListener);
		/** 注册监听事件否则左右滑动不知道现在是处在哪一页的位置 **/

		// 添加要展示的View
		if (fromLocal == true) {

			rootLayout.setVisibility(View.GONE);
			String path = com.zentaria.istudy.utilities.StorageUtils.picturePath;

			localPaths = new ArrayList();
			File file = new File(path);
			// Collects every file in the picture directory when it exists as a directory.
			if (file.exists() && file.isDirectory()) {
				for (File file1 : file.listFiles()) {
					localPaths.add(file1.getAbsolutePath());
				}
				if (localPaths.size() == 0) {
				}
			}
			for (int i = 0; i < BlogPhotoDetial.photoList.size(); i++) {
				// Each element is cast inside its own try block, so an element that is not a
				// Bitmap is skipped with a stack trace and the remaining pages are still added.
				try {
					Bitmap bm = (Bitmap) BlogPhotoDetial.photoList.get(i);
					addPageView(bm);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} else {
			rootLayout.setVisibility(View.VISIBLE);
			// Pages follow the order of bitmaps, which delete relies on to keep paths aligned.
			for (int i = 0; i < bitmaps.size(); i++) {
				addPageView(bitmaps.get(i));
			}
		}
		// 把View放到PagerAdapter当中
		pagerAdapter = new PhotoPagerAdapter(this, pageViews);
		viewPager.setAdapter(pagerAdapter);
		// 默认显示startpage页面

		viewPager.setCurrentItem(startIndex);
	}

	/*
	 * 功　　能：按键监听器
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i("main", "onkeydow");
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// In the fromLocal mode nothing is written back or deleted, but the activity still
			// finishes. super.onKeyDown then runs for every key, including back.
			if (fromLocal == false) {
				com.zentaria.istudy.utilities.PhotoSelection.selectedBitmaps = bitmaps;
				com.zentaria.istudy.utilities.PhotoSelection.selectedPaths = paths;
				com.zentaria.istudy.utilities.PhotoSelection.selectedCount = selectedCount;
				for (int i = 0; i < deletedNames.size(); i++) {
					com.zentaria.istudy.utilities.StorageUtils.deletePictureFile(deletedNames
							.get(i) + ".JPEG");
				}
			}
			com.zentaria.istudy.utilities.ActivityHelper.getInstance();
			com.zentaria.istudy.utilities.ActivityHelper.finishActivity(this);
		}

		return super.onKeyDown(keyCode, event);
	}

	/*
	 * 功　　能：点击监听
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_bt_cancel:
			com.zentaria.istudy.utilities.PhotoSelection.selectedBitmaps = bitmaps;
			com.zentaria.istudy.utilities.PhotoSelection.selectedPaths = paths;
			com.zentaria.istudy.utilities.PhotoSelection.selectedCount = selectedCount;
			for (int i = 0; i < deletedNames.size(); i++) {
				com.zentaria.istudy.utilities.StorageUtils.deletePictureFile(deletedNames.get(i)
						+ ".JPEG");
			}
			com.zentaria.istudy.utilities.ActivityHelper.getInstance();
			com.zentaria.istudy.utilities.ActivityHelper.finishActivity(this);
			break;
		case R.id.photo_bt_del:
			// Deleting the last remaining page clears the shared selection and the whole picture
			// directory, then finishes without writing back the local lists.
			if (pageViews.size() == 1) {
				com.zentaria.istudy.utilities.PhotoSelection.selectedBitmaps.clear();
				com.zentaria.istudy.utilities.PhotoSelection.selectedPaths.clear();
				com.zentaria.istudy.utilities.PhotoSelection.selectedCount = 0;
				com.zentaria.istudy.utilities.StorageUtils.clearPictureDir();
				com.zentaria.istudy.utilities.ActivityHelper.getInstance();
				com.zentaria.istudy.utilities.ActivityHelper.finishActivity(this);
				break;
			}
			// The base name is the text between the last "/" and the last ".". For example,
			// "/a/b/img_12.JPEG" gives "img_12".
			String pathName = paths.get(currentIndex).substring(
					paths.get(currentIndex).lastIndexOf("/") + 1,
					paths.get(currentIndex).lastIndexOf("."));
			bitmaps.remove(currentIndex);
			paths.remove(currentIndex);
			deletedNames.add(pathName);
			selectedCount--;
			// Both counts drop by one here, but leaving through cancel, enter or back overwrites
			// the shared count with the local one.
			com.zentaria.istudy.utilities.PhotoSelection.selectedCount--;
			// The pager's views are cleared before the adapter receives the shortened list, so the
			// pages are rebuilt from pageViews.
			viewPager.removeAllViews();
			pageViews.remove(currentIndex);
			pagerAdapter.setPhotos(pageViews);
			pagerAdapter.notifyDataSetChanged();
			break;
		case R.id.photo_bt_enter:
			// Enter does the same as cancel: it writes back the edited lists and count, then
			// deletes the recorded files.
			com.zentaria.istudy.utilities.PhotoSelection.selectedBitmaps = bitmaps;
			com.zentaria.istudy.utilities.PhotoSelection.selectedPaths = paths;
			com.zentaria.istudy.utilities.PhotoSelection.selectedCount = selectedCount;
			for (int i = 0; i < deletedNames.size(); i++) {
				com.zentaria.istudy.utilities.StorageUtils.deletePictureFile(deletedNames.get(i)
						+ ".JPEG");
			}
			com.zentaria.istudy.utilities.ActivityHelper.getInstance();
			com.zentaria.istudy.utilities.ActivityHelper.finishActivity(this);
			break;
		}
	}
}

/*
 * Shows one gift's details and lets the user exchange points for a chosen quantity. onCreate
 * resolves the user, disables the quantity and convert buttons, and starts a GiftInfoTask for the
 * gift id from the "ID" extra. refreshView fills the name, info, images, unit price and exchanged
 * flag from the first result row, then sets the quantity. Each quantity change recomputes the
 * total as unitPrice times count and enables convert only while UserPreferences.stateCode covers
 * that total. Convert runs a GiftConvertTask on a new thread and logs the exchange with a
 * GiftLogTask.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.UserPreferences;
import com.zentaria.istudy.view.GalleryFlow;

import java.util.ArrayList;

/**
 * 类描述：小礼品界面
 */
public class PresentDetial extends BaseActivity implements View.OnClickListener,
		com.zentaria.istudy.utilities.RefreshCallback {

	ImageView backButton, minusButton, plusButton, picView, presentPhoto;
	TextView scoreText, integraText, nameText, infoText;
	GalleryFlow gallery;
	Button convertButton;
	ProgressBar progressBar;
	com.zentaria.istudy.task.GiftInfoTask detailTask;
	com.zentaria.istudy.adapter.PresentPicAdapter galleryAdapter;
	UserPreferences userSession = new UserPreferences();
	/**
	 * Quantity to exchange. It starts at 0, the first loaded row raises it, and minus never lets
	 * it go below 0.
	 */
	private int count = 0;
	/**
	 * Points per unit, parsed from the item's score. It stays 0 until a row is loaded.
	 */
	private int unitPrice = 0;
	private String userId = "";
	private String presentId = "";
	/**
	 * "Y" blocks any exchange. It defaults to "N" until a row is loaded.
	 */
	String exchangedFlag = "N";
	com.zentaria.istudy.task.ImageLoader imageLoader = new com.zentaria.istudy.task.ImageLoader();
	Handler handler = new PresentHandler(this);

	/*
	 * 功　　能：取得屏幕宽度
	 */
	static int getScreenWidth(PresentDetial detial) {
		// Returns the default display's width from the window manager.
		return detial.getWindowManager().getDefaultDisplay().getWidth();
	}

	/*
	 * 功　　能：页面退出
	 */
	private void exitPage() {
		com.zentaria.istudy.utilities.ActivityHelper.getInstance();
		com.zentaria.istudy.utilities.ActivityHelper.finishActivity(this);
		// The back event is logged with the gift id and the same current time for both time
		// arguments.
		new com.zentaria.istudy.task.TrackLogTask(this, userId,
				"我的--我的积分--积分兑换--小礼品--小礼品详情", presentId, "back",
				com.zentaria.istudy.utilities.DeviceInfo.getCurrentTime(),
				com.zentaria.istudy.utilities.DeviceInfo.getCurrentTime()).execute();
	}

	/*
	 * 功　　能：初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.integra_convert_present_detial);
		com.zentaria.istudy.utilities.ActivityHelper.getInstance();
		com.zentaria.istudy.utilities.ActivityHelper.addActivity(this);
		if (userSession.isAutomaticUser(this)) {
			userId = userSession.getUserIdLogin(this);
		} else {
			userId = userSession.getLoginEmpno(this);
		}

		Intent dateIntent = getIntent();
		presentId = dateIntent.getStringExtra("ID");

		progressBar = (ProgressBar) findViewById(R.id.pg_ad);
		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(this);
		convertButton = (Button) findViewById(R.id.btn_convert);
		convertButton.setOnClickListener(this);
		minusButton = (ImageView) findViewById(R.id.img_present_min);
		minusButton.setOnClickListener(this);
		plusButton = (ImageView) findViewById(R.id.img_present_plus);
		plusButton.setOnClickListener(this);
		picView = (ImageView) findViewById(R.id.img_present_pic);
		scoreText = (TextView) findViewById(R.id.txt_score);
		nameText = (TextView) findViewById(R.id.txt_present_name);
		integraText = (TextView) findViewById(R.id.txt_present_integra);
		integraText.setText("0");
		infoText = (TextView) findViewById(R.id.txt_present_info);
		gallery = (GalleryFlow) findViewById(R.id.gly_present_pic);
		// The progress bar stands in for the gallery while the gallery has no items.
		gallery.setEmptyView(progressBar);
		presentPhoto = (ImageView) findViewById(R.id.img_present_photo);

		// Quantity and convert stay unclickable until refreshView receives a row.
		minusButton.setClickable(false);
		plusButton.setClickable(false);
		convertButton.setClickable(false);

		detailTask = new com.zentaria.istudy.task.GiftInfoTask(this, userId, 1, 1, presentId, true);
		detailTask.execute();

	}

	/*
	 * 功　　能：点击事件监听，回退，兑换，礼品数量加减
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			exitPage();
			break;
		case R.id.btn_convert:
			// The exchanged flag is checked before the quantity, so an already exchanged gift
			// reports that even when count is 0.
			if (exchangedFlag.equals("Y")) {
				Toast.makeText(this, "已兑换过，不可重复兑换！", Toast.LENGTH_LONG).show();
			} else {
				if (count == 0) {
					Toast.makeText(this, getString(R.string.count_notnull),
							Toast.LENGTH_LONG).show();
				} else {
					// Convert is disabled before the thread starts, so a second tap does nothing
					// while the exchange runs. The amount is passed as a string, for example
					// unitPrice 200 and count 3 give "600".
					convertButton.setClickable(false);
					new Thread(new GiftConvertTask(this, userId, unitPrice
							* count + "", "D", presentId, count + "", "A"))
							.start();
					// The log task is started right after the exchange thread, without waiting for
					// its outcome.
					new com.zentaria.istudy.task.GiftLogTask(this, userId,"3", presentId, count + "").execute();
				}
			}
			break;

		case R.id.img_present_min:
			// The value is clamped at zero: tapping minus at 0 leaves count at 0 and the total at
			// 0.
			count--;
			if (count < 0)
				count = 0;
			scoreText.setText(count + "");
			integraText.setText(unitPrice * count + "");
			// Convert is enabled only while the balance covers the total. For example, with
			// stateCode 500 and unitPrice 200, count 2 (total 400) enables it and count 3 (total
			// 600) disables it. An equal total is allowed.
			if (UserPreferences.stateCode < unitPrice * count) {
				convertButton.setBackgroundResource(R.drawable.convert_btn_unclick);
				convertButton.setClickable(false);
			} else {
				convertButton.setBackgroundResource(R.drawable.btn_convert);
				convertButton.setClickable(true);
			}
			break;

		case R.id.img_present_plus:
			// Plus has no upper bound of its own; only the balance check below limits convert.
			count++;
			scoreText.setText(count + "");
			integraText.setText(unitPrice * count + "");
			if (UserPreferences.stateCode < unitPrice * count) {
				convertButton.setBackgroundResource(R.drawable.convert_btn_unclick);
				convertButton.setClickable(false);
			} else {
				convertButton.setBackgroundResource(R.drawable.btn_convert);
				convertButton.setClickable(true);
			}
			break;

		default:
			break;
		}
	}

	/*
	 * 功　　能：绑定礼品信息，如照片，积分等
	 * @see com.zentaria.istudy.utilities.RefreshCallback#refreshView(java.util.ArrayList, int)
	 */
	@Override
	public void refreshView(ArrayList resultItems, int requestCode) {
		// An empty result leaves every control disabled.
		if (resultItems.size() > 0) {
			minusButton.setClickable(true);
			plusButton.setClickable(true);
			convertButton.setClickable(true);
			// Only the first row is read.
			com.zentaria.istudy.model.PresentItem item = (com.zentaria.istudy.model.PresentItem) resultItems.get(0);
			String imageUrl = item.getImageUrl();
			// The gallery image is loaded on a plain background thread, while the photo goes
			// through imageLoader.
			if (imageUrl != null
					&& !imageUrl.equals("")) {
				// 在后台线程中加载图片
				new Thread(new PhotoLoadTask(this, imageUrl)).start();
			}
			String url = item.getPhotoUrl();
			if (url != null && !url.equals("")) {
				imageLoader.loadImage(presentPhoto, url);
			}
			// parseInt throws NumberFormatException when the score is not a whole number.
			unitPrice = Integer.parseInt(item.getScore().toString());
			exchangedFlag = item.getExchangeFlag();
			nameText.setText(item.getName());
			infoText.setText(item.getInfo());

			// Minus and plus, enabled above, are turned off again and grayed out here, so after
			// loading only convert can end up clickable.
			minusButton.setClickable(false);
			plusButton.setClickable(false);
			minusButton
					.setBackgroundResource(R.drawable.score_minutes_gray);
			plusButton.setBackgroundResource(R.drawable.score_plus_gray);

			// Starting from 0, the first loaded row sets the quantity to 1, and the total shown
			// equals unitPrice.
			count++;
			scoreText.setText(count + "");
			integraText.setText(unitPrice * count + "");
			if (UserPreferences.stateCode < unitPrice * count) {
				convertButton.setBackgroundResource(R.drawable.convert_btn_unclick);
				convertButton.setClickable(false);
			} else {
				convertButton.setBackgroundResource(R.drawable.btn_convert);
				convertButton.setClickable(true);
			}
		}
	}

	/*
	 * 功　　能：响应返回键
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Returning true consumes the back key, so the default back handling does not run
			// after exitPage.
			exitPage();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	/*
	 * @see com.zentaria.istudy.utilities.RefreshCallback#refreshForResult(java.lang.String, int)
	 */
	@Override
	public void refreshForResult(String resultCode, int requestCode) {
	}
}

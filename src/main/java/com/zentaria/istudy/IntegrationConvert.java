/*
 * Hosts a four-page tabbed screen: a ViewPager whose pages come from IntegraConvertView, with a
 * row of four tab layouts above it. Tapping a tab restyles the row through one of the show*Tab
 * methods and moves the pager to the matching index, 0 to 3. onCreate starts three loaders. List
 * results are handed to IntegraConvertView, and a flag-227 JSON string fills the address and phone
 * text views. onResume and the static refreshFlag together reapply the selected row of the present
 * list.
 */
package com.zentaria.istudy;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.istudy.parser.IntegraConvertView;
import com.zentaria.istudy.parser.ViewPagerAdapter;
import com.zentaria.istudy.task.GiftInfoTask;
import com.zentaria.istudy.task.GiftNoteTask;
import com.zentaria.istudy.task.OtherGiftTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.DiskCache;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntegrationConvert extends BaseActivity implements
		View.OnClickListener, RefreshCallback {

	LinearLayout presentLayout;
	LinearLayout scoreLayout;
	LinearLayout teacherFeeLayout;
	LinearLayout couponsLayout;
	ViewPager pager;
	ImageView backButton;
	ImageView presentIcon;
	ImageView scoreIcon;
	ImageView teacherFeeIcon;
	ImageView couponsIcon;
	TextView presentText;
	TextView scoreText;
	TextView teacherFeeText;
	TextView couponsText;
	IntegraConvertView tabAdapter;

	GiftInfoTask giftLoader;
	OtherGiftTask addressLoader;

	DiskCache statsHelper;

	UserPreferences session = new UserPreferences();
	String userId = "";

	/**
	 * These paging values are used only once, by the GiftInfoTask started in onCreate, so only
	 * page 1 of size 10 is requested.
	 */
	private int pageSize = 10;
	private int pageIndex = 1;
	private int initialTab = 0;
	String extra = "";
	/**
	 * Static, so it outlives each instance and can be set from outside; onResume acts only on "Y"
	 * and resets it to "N" afterwards.
	 */
	public static String refreshFlag = "N";

	TextView addressText;
	TextView telText;
	LinearLayout explainLayout;

	GiftNoteTask detailLoader;

	TrackLogTask titleTask;

	/**
	 * Marks the first tab as current: pressed icon, white text and blue background, while the
	 * other three get their plain icon, gray text and no background. Only this tab method shows
	 * explainLayout; the other three set it to GONE, so it takes no space.
	 */
	final void showPresentTab() {
		presentIcon.setBackgroundResource(R.drawable.icon_present_pressed);
		presentText.setTextColor(getResources().getColor(R.color.white));
		presentLayout.setBackgroundResource(R.color.blue_num02);
		couponsIcon.setBackgroundResource(R.drawable.icon_coupons);
		couponsText.setTextColor(getResources().getColor(R.color.gray));
		couponsLayout.setBackgroundResource(0);
		scoreIcon.setBackgroundResource(R.drawable.icon_score);
		scoreText.setTextColor(getResources().getColor(R.color.gray));
		scoreLayout.setBackgroundResource(0);
		teacherFeeIcon.setBackgroundResource(R.drawable.icon_teacher_fee);
		teacherFeeText.setTextColor(getResources().getColor(R.color.gray));
		teacherFeeLayout.setBackgroundResource(0);
		explainLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Same restyling as showPresentTab, with the second tab marked current and explainLayout
	 * hidden.
	 */
	final void showScoreTab() {
		presentIcon.setBackgroundResource(R.drawable.icon_present);
		presentText.setTextColor(getResources().getColor(R.color.gray));
		presentLayout.setBackgroundResource(0);
		couponsIcon.setBackgroundResource(R.drawable.icon_coupons);
		couponsText.setTextColor(getResources().getColor(R.color.gray));
		couponsLayout.setBackgroundResource(0);
		scoreIcon.setBackgroundResource(R.drawable.icon_score_pressed);
		scoreText.setTextColor(getResources().getColor(R.color.white));
		scoreLayout.setBackgroundResource(R.color.blue_num02);
		teacherFeeIcon.setBackgroundResource(R.drawable.icon_teacher_fee);
		teacherFeeText.setTextColor(getResources().getColor(R.color.gray));
		teacherFeeLayout.setBackgroundResource(0);
		explainLayout.setVisibility(View.GONE);
	}

	final void showTeacherFeeTab() {
		presentIcon.setBackgroundResource(R.drawable.icon_present);
		presentText.setTextColor(getResources().getColor(R.color.gray));
		presentLayout.setBackgroundResource(0);
		couponsIcon.setBackgroundResource(R.drawable.icon_coupons);
		couponsText.setTextColor(getResources().getColor(R.color.gray));
		couponsLayout.setBackgroundResource(0);
		scoreIcon.setBackgroundResource(R.drawable.icon_score);
		scoreText.setTextColor(getResources().getColor(R.color.gray));
		scoreLayout.setBackgroundResource(0);
		teacherFeeIcon
				.setBackgroundResource(R.drawable.icon_teahcerfee_pressed);
		teacherFeeText.setTextColor(getResources().getColor(R.color.white));
		teacherFeeLayout.setBackgroundResource(R.color.blue_num02);
		explainLayout.setVisibility(View.GONE);
	}

	final void showCouponsTab() {
		presentIcon.setBackgroundResource(R.drawable.icon_present);
		presentText.setTextColor(getResources().getColor(R.color.gray));
		presentLayout.setBackgroundResource(0);
		couponsIcon.setBackgroundResource(R.drawable.icon_coupons_pressed);
		couponsText.setTextColor(getResources().getColor(R.color.white));
		couponsLayout.setBackgroundResource(R.color.blue_num02);
		scoreIcon.setBackgroundResource(R.drawable.icon_score);
		scoreText.setTextColor(getResources().getColor(R.color.gray));
		scoreLayout.setBackgroundResource(0);
		teacherFeeIcon.setBackgroundResource(R.drawable.icon_teacher_fee);
		teacherFeeText.setTextColor(getResources().getColor(R.color.gray));
		teacherFeeLayout.setBackgroundResource(0);
		explainLayout.setVisibility(View.GONE);
	}

	/**
	 * Finishes the activity through ActivityHelper, then logs a "back" event with the current time
	 * passed as both time arguments.
	 */
	private void goBack() {
		ActivityHelper.getInstance();
		ActivityHelper.finishActivity(this);
		titleTask = new TrackLogTask(this, userId, "我的--我的积分--积分兑换",
				"", "back", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
		titleTask.execute();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// Each tab maps to a fixed pager index (present 0, score 1, teacher fee 2, coupons 3); the
		// row is restyled before the smooth scroll starts.
		switch (viewId) {
		case R.id.ll_convert_present:
			showPresentTab();
			pager.setCurrentItem(0, true);
			break;
		case R.id.ll_convert_score:
			showScoreTab();
			pager.setCurrentItem(1, true);
			break;
		case R.id.ll_convert_teacherfee:
			showTeacherFeeTab();
			pager.setCurrentItem(2, true);
			break;
		case R.id.ll_convert_coupons:
			showCouponsTab();
			pager.setCurrentItem(3, true);
			break;
		case R.id.img_back:
			goBack();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.integration_convert_main);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);

		// FLAG picks the first page, defaulting to 0. This method moves the pager but calls no
		// show*Tab method.
		initialTab = getIntent().getIntExtra("FLAG", 0);

		// Automatic users are identified by their login user id, others by their login empno; the
		// result goes to the tab views and the gift loader.
		if (session.isAutomaticUser(this)) {
			userId = session.getUserIdLogin(this);
		} else {
			userId = session.getLoginEmpno(this);
		}

		// Built before the pager because buildViews supplies its pages; -1 means there is no
		// selection for onResume to restore.
		tabAdapter = new IntegraConvertView(this, getLayoutInflater(), userId);
		tabAdapter.selectedPosition = -1;

		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(this);
		presentLayout = (LinearLayout) findViewById(R.id.ll_convert_present);
		presentLayout.setOnClickListener(this);
		scoreLayout = (LinearLayout) findViewById(R.id.ll_convert_score);
		scoreLayout.setOnClickListener(this);
		teacherFeeLayout = (LinearLayout) findViewById(R.id.ll_convert_teacherfee);
		teacherFeeLayout.setOnClickListener(this);
		couponsLayout = (LinearLayout) findViewById(R.id.ll_convert_coupons);
		couponsLayout.setOnClickListener(this);

		couponsIcon = (ImageView) findViewById(R.id.img_coupons);
		presentIcon = (ImageView) findViewById(R.id.img_present);
		scoreIcon = (ImageView) findViewById(R.id.img_score);
		teacherFeeIcon = (ImageView) findViewById(R.id.img_teacherFee);

		couponsText = (TextView) findViewById(R.id.txt_coupons);
		presentText = (TextView) findViewById(R.id.txt_present);
		scoreText = (TextView) findViewById(R.id.txt_score);
		teacherFeeText = (TextView) findViewById(R.id.txt_teacherFee);

		explainLayout = (LinearLayout) findViewById(R.id.linShowExplain);

		addressText = (TextView) findViewById(R.id.tvAddress);
		telText = (TextView) findViewById(R.id.tvTel);

		pager = (ViewPager) findViewById(R.id.integra_convert_pager);
		pager.setAdapter(new ViewPagerAdapter(tabAdapter.buildViews()));
		pager.setOnPageChangeListener(new IntegrationConvertTabListener(this));

		pager.setCurrentItem(initialTab);
		// Three loaders are started one after another with this activity as their first argument;
		// only GiftInfoTask gets the user id and paging values.
		addressLoader = new OtherGiftTask(this);
		addressLoader.execute();

		giftLoader = new GiftInfoTask(this, userId, pageSize, pageIndex, "",
				false);
		giftLoader.execute();

		detailLoader = new GiftNoteTask(this);
		detailLoader.execute();

		String user = userId;
		statsHelper = DiskCache.getInstance(this);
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
		// Acts only when the present page has a selection other than -1 and refreshFlag is "Y".
		// The selection is pushed back into presentAdapter and the list redrawn. The flag is then
		// reset, so the next resume skips this step.
		if (tabAdapter.selectedPosition != -1) {
			if (refreshFlag.equals("Y")) {
				tabAdapter.presentAdapter.setSelectedPosition(tabAdapter.selectedPosition);
				tabAdapter.presentAdapter.notifyDataSetChanged();
				refreshFlag = "N";
			}
		}
	}

	@Override
	public void refreshView(ArrayList items, int flag) {
		// Every list result is passed on to IntegraConvertView unchanged, together with its flag.
		tabAdapter.handleResult(items, flag);
	}

	@Override
	public void refreshForResult(String result, int flag) {
		// Only flag 227 is handled. Its string must be a JSON object with a GetGiftNote array
		// whose elements hold ADDRESS and WINDOW. Each element overwrites both views, so with two
		// elements the second one's values remain. An empty array leaves the text unchanged.
		if (flag == 227) {
			if (result != null && (!result.equals(""))) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					JSONArray jsonArray = jsonObject
							.getJSONArray("GetGiftNote");
					if (jsonArray.length() != 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject j = jsonArray.getJSONObject(i);
							addressText.setText(j.getString("ADDRESS"));
							telText.setText(j.getString("WINDOW"));
						}
					}
				} catch (JSONException e) {
					// Malformed JSON or a missing key is only printed; the text views keep
					// whatever was last set.
					e.printStackTrace();
				}
			}
		}
	}
}

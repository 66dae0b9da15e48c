/*
 * Shows a titled web page from the launching intent's "url" extra along with a swipeable image
 * carousel. onCreate loads the page and starts TeacherManageTask for the "type" extra. The task's
 * JSON reply arrives in refreshForResult, which builds one pager page and one indicator dot per
 * entry. Leaving by the back button or back key finishes the activity and logs a "back" event
 * under the page title.
 */
package com.zentaria.istudy;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.istudy.task.TeacherManageTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"NewApi", "SetJavaScriptEnabled"})
public class DegreeAndIEManage extends BaseActivity implements View.OnClickListener, RefreshCallback {
	
	ImageView backButton;
	WebView webView;
	UserPreferences accountHelper = new UserPreferences();
	
	// Loads the carousel data for type; this activity receives the result as the RefreshCallback.
	TeacherManageTask degreeLoadTask;
	
	FrameLayout photoFrame;
	ImageView photoView;
	TextView titleView;
	String type = "";
	private String empNo = "";
	// pictureUrls and indicators are sized from degreeCount in refreshForResult; addIndicators
	// fills indicators, so it must run after that allocation.
	String[] pictureUrls;
	int degreeCount = 0;
	
	private ViewPager viewPager;
	private LayoutInflater inflater;
	private View itemView;
	private DegreeImagePagerAdapter pagerAdapter;
	ImageView[] indicators;
	
	/**
	 * 动态添加图片数量的小点
	 */
	private void addIndicators() {
		ImageView imageView = null;
		// Dots are 10 by 10 pixels with 7-pixel side and 10-pixel vertical margins. The first
		// starts blue and the rest gray. They are appended to the indicator container without
		// removing earlier ones.
		View view = this.findViewById(R.id.indicator);
		// 设置第一个点为选中状态
		for (int i = 0; i < degreeCount; i++) {
			imageView = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
			params.setMargins(7, 10, 7, 10);
			imageView.setLayoutParams(params);
			indicators[i] = imageView;

			if (i == 0) {
				indicators[i].setBackgroundResource(R.drawable.course_point_blue);
			} else {
				indicators[i].setBackgroundResource(R.drawable.course_point_gray);
			}
			((ViewGroup) view).addView(indicators[i]);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.degree_backbtn:
			// The activity finishes first, then the log task starts with the title text and the
			// current time passed twice.
			ActivityHelper.getInstance();
			ActivityHelper.finishActivity(this);
			String pageType = "常用--" + titleView.getText().toString();
			new TrackLogTask(this, empNo, pageType, "", "back", DeviceInfo.getCurrentTime(),
					DeviceInfo.getCurrentTime()).execute();
			break;
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
		setContentView(R.layout.degree_and_iemanage);

		if (accountHelper.isAutomaticUser(this)) {
			empNo = accountHelper.getUserIdLogin(this);
		} else {
			empNo = accountHelper.getLoginEmpno(this);
		}

		titleView = (TextView) this.findViewById(R.id.dagreeTitle);
		photoFrame = (FrameLayout) this.findViewById(R.id.frPhoto);
		webView = (WebView) this.findViewById(R.id.web);
		backButton = (ImageView) this.findViewById(R.id.degree_backbtn);
		backButton.setOnClickListener(this);
		viewPager = (ViewPager) this.findViewById(R.id.view_pager);
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		String name = intent.getStringExtra("name");
		titleView.setText(name);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(intent.getStringExtra("url"));
		webView.setWebViewClient(new DegreeWebViewClient(this));
		degreeLoadTask = new TeacherManageTask(this, type);
		degreeLoadTask.execute();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 捕捉返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityHelper.getInstance();
			ActivityHelper.finishActivity(this);
			
			String pageType = "常用--" + titleView.getText().toString();
			new TrackLogTask(this, empNo, pageType, "", "back", DeviceInfo.getCurrentTime(),
					DeviceInfo.getCurrentTime()).execute();
			
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void refreshView(ArrayList keyList, int flag) {
		
	}

	@Override
	public void refreshForResult(String result, int resultFlag) {
		// An empty reply is ignored. Otherwise the reply must be a JSON object with a
		// CommonTeacherManage array, each element holding a PICTURE string; if not, the
		// JSONException is printed and whatever was already built stays.
		if (!result.equals("")) {
			try {
				JSONObject degreeJson = new JSONObject(result);
				JSONArray degreeJsonArray = degreeJson.getJSONArray("CommonTeacherManage");
				degreeCount = degreeJsonArray.length();
				// With an empty array, nothing is built and the photo frame keeps its layout
				// visibility.
				if (degreeCount > 0) {
					photoFrame.setVisibility(View.VISIBLE);

					indicators = new ImageView[degreeCount];
					pictureUrls = new String[degreeCount];
					for (int i = 0; i < degreeCount; i++) {
						JSONObject obj = degreeJsonArray.getJSONObject(i);
						pictureUrls[i] = obj.getString("PICTURE");
					}
					
					List<View> viewList = new ArrayList<View>();
					inflater = LayoutInflater.from(this);
					// Each page is a fresh inflation of the item layout. The dots are added last,
					// after the pager has its adapter, so their count matches degreeCount.
					for (int i = 0; i < degreeCount; i++) {
						itemView = inflater.inflate(R.layout.degree_and_iemanageitem, null);
						viewList.add(itemView);
					}
					pagerAdapter = new DegreeImagePagerAdapter(this, viewList);
					viewPager.setAdapter(pagerAdapter);
					viewPager.setOnPageChangeListener(new PagePointListener(this, (byte) 0));
					addIndicators();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}

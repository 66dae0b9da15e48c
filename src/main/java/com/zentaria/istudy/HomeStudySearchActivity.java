/*
 * Shows a study search screen with a keyword box and a list of course categories. Each category is
 * drawn as a titled block holding a grid of its subcategories. onCreate picks the user account,
 * wires the buttons, draws any cached category JSON and then starts CourseTypeTask.
 * refreshForResult with request code 159 turns that JSON into views. Searching opens
 * SearchCourseResult and logs the query, and leaving logs a back event and may open HomeActivity.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.istudy.adapter.SearchTypeAdapter;
import com.zentaria.istudy.model.CourseSearchItem;
import com.zentaria.istudy.task.CourseTypeTask;
import com.zentaria.istudy.task.QueryLogTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;
import com.zentaria.istudy.view.MyGridView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeStudySearchActivity extends BaseActivity implements View.OnClickListener,RefreshCallback {

	ImageView img_back, img_search,img_clear;
	EditText search_edit;

	ArrayList TypeList;
	
	LinearLayout categoryContainer;

	String title, typeCode;
	WindowManager wm;
	
	TrackLogTask backTask;
	QueryLogTask searchTask;

	/**
	 * Set from the BACK boolean extra in onCreate; when false, goBack opens HomeActivity before
	 * closing this screen.
	 */
	private boolean fromBack;
	
	UserPreferences prefs = new UserPreferences();
	
	String userAccount = "";

	/**
	 * Starts a TrackLogTask for the back action, passing the value from DeviceInfo.getCurrentTime
	 * as its last argument, then finishes through ActivityHelper.
	 */
	private void goBack() {
		String IPaddress = DeviceInfo.getCurrentTime();
    	backTask = new TrackLogTask(HomeStudySearchActivity.this,userAccount,"学习--搜索",
    			"","back","",IPaddress);
    	backTask.execute();
    	
    	//未带BACK标志时回到首页
    	 if(!fromBack){
             Intent intent = new Intent(this,HomeActivity.class);
             intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
             startActivity(intent);
         }
        ActivityHelper.getInstance().finishActivity(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回事件
		case R.id.img_back:
			goBack();
			break;
		//搜索事件
		case R.id.img_search:
			
			// No check is made, so an empty box still opens the result screen and is logged; type
			// goes out empty and operate is key.
			String title=search_edit.getText().toString();
			 Intent intent = new Intent(HomeStudySearchActivity.this,SearchCourseResult.class);
			 intent.putExtra("title", title);
			 intent.putExtra("type", "");
			 intent.putExtra("operate", "key");
			 startActivity(intent);
			 
			 searchTask = new QueryLogTask(HomeStudySearchActivity.this,userAccount,"",title,"STUDYSEARCH");
			 searchTask.execute();
			break;
		//清空EditText
		case R.id.img_clear:
			search_edit.setText("");
			break;

		default:
			break;
		}
	}


	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityHelper.getInstance().addActivity(HomeStudySearchActivity.this);
		setContentView(R.layout.home_study_search);
		
		// Automatic users are identified by getUserIdLogin, all others by getLoginEmpno; the
		// chosen value goes to every task started here.
		if(UserPreferences.isAutomaticUser(this)){
			userAccount=UserPreferences.getUserIdLogin(this);
		}
		else{
			userAccount=UserPreferences.getLoginEmpno(this);
		}    
		//WindowManager用来获取手机屏幕信息
		wm = this.getWindowManager();
		
		fromBack = getIntent().getBooleanExtra("BACK", false);
		
		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setOnClickListener(this);
		
		img_search = (ImageView) findViewById(R.id.img_search);
		img_search.setOnClickListener(this);

		img_clear = (ImageView) findViewById(R.id.img_clear);
        img_clear.setOnClickListener(this);
		
		search_edit = (EditText) findViewById(R.id.search_edit);
		categoryContainer = (LinearLayout) findViewById(R.id.ll_study);
		
		// Cached JSON is drawn at once when present. CourseTypeTask runs in both branches, and its
		// last flag is true only when a cache was shown.
		String refreshData = UserPreferences.getHomeStudySearch(HomeStudySearchActivity.this);
		if(refreshData != null && !refreshData.equals("")){
			try {
				// Any exception from drawing the cache is swallowed, so the task below still
				// starts.
				refreshForResult(refreshData, 159);
			} catch (Exception e) {
				
			}
			CourseTypeTask task = new CourseTypeTask(HomeStudySearchActivity.this,userAccount,"",true);
			task.execute();
		}
		else{
			CourseTypeTask task = new CourseTypeTask(HomeStudySearchActivity.this,userAccount,"",false);
			task.execute();
		}

	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Returning true consumes the back key, so only goBack handles it.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
    	goBack();
    	return true;
    }
    return super.onKeyDown(keyCode, event);

   }

	@Override
	public void refreshView(ArrayList data, int requesCode) {
		
	}

	/**
	 * Only request code 159 is handled. The JSON needs a TypeList array whose entries hold
	 * maxTypeName and subTypeList, and each subtype holds minTypeId and minTypeName.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void refreshForResult(String refreshData, int requesCode) {		
		try {			
			switch(requesCode){
			case 159:
				JSONObject json = new JSONObject(refreshData);

				// Cleared first, so a second call replaces the category blocks instead of
				// appending duplicates.
				categoryContainer.removeAllViews();
				JSONArray array = json.getJSONArray("TypeList");
				for (int i = 0; i < array.length(); i++) {
					JSONObject ob = array.getJSONObject(i);
					String maxTypeName = ob.getString("maxTypeName");
					// getString yields the JSON text of subTypeList, which is parsed again below;
					// this works whether the value is a nested array or a string that holds one.
					String minTypeList = ob.getString("subTypeList");

					// A new list for each category, so each grid's adapter and listener keep their
					// own items; the field ends up holding the last category's list.
					TypeList = new ArrayList();
					
					JSONArray arrayone = new JSONArray(minTypeList);
					for (int j = 0; j < arrayone.length(); j++) {
						JSONObject ob1 = arrayone.getJSONObject(j);
						String type = ob1.getString("minTypeId");
						String remark = ob1.getString("minTypeName");

						TypeList.add(new CourseSearchItem(type, remark, ""));
					}
					
					// Pads with blank items to a multiple of three: 7 subtypes get 2 blanks to
					// make 9, and 6 get none.
					while(TypeList.size()%3!=0)
					{
						TypeList.add(new CourseSearchItem("", "", ""));
					}									

					View categoryView = LayoutInflater.from(this).inflate(R.layout.home_study_search_grid, null);

					ImageView iv_study = (ImageView)categoryView.findViewById(R.id.img_study);
					TextView tv_study  = (TextView)categoryView.findViewById(R.id.tv_study);
					tv_study.setText(maxTypeName);

					// Six known category names each choose a bar drawable; any other name leaves
					// the image as inflated.
					if(maxTypeName.equals("管理类"))
					{
						iv_study.setImageResource(R.drawable.bar_green);				
					}
					else if(maxTypeName.equals("通识类"))
					{
						iv_study.setImageResource(R.drawable.bar_blue);				
					}
					else if(maxTypeName.equals("技术类"))
					{
						iv_study.setImageResource(R.drawable.bar_orenge);				
					}
					else if(maxTypeName.equals("多媒体"))
					{
						iv_study.setImageResource(R.drawable.bar_red);				
					}
					else if(maxTypeName.equals("学历类"))
					{
						iv_study.setImageResource(R.drawable.bar_coffee);				
					}
					else if(maxTypeName.equals("自动化"))
					{
						iv_study.setImageResource(R.drawable.bar_yellow);				
					}


					MyGridView gridView = (MyGridView) categoryView.findViewById(R.id.grid_study);
					gridView.setOnItemClickListener(new SearchResultItemClickListener(HomeStudySearchActivity.this,TypeList,maxTypeName));

					gridView.setAdapter(new SearchTypeAdapter(TypeList,HomeStudySearchActivity.this));
					categoryContainer.addView(categoryView);
				}
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}

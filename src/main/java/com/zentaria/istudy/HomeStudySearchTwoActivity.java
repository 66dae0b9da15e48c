/*
 * Shows the subcategories of one course category and offers a keyword search. onCreate reads the
 * type, title and remark extras, shows the title, picks the header bar from remark and starts
 * SecondCourseTypeTask with typeCode. refreshForResult with code 207 appends the parsed
 * subcategories to courseTypes. fillCourseTypes then binds them to the grid. Back logs the exit
 * and closes the screen.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.istudy.adapter.SearchTypeAdapter;
import com.zentaria.istudy.model.CourseSearchItem;
import com.zentaria.istudy.task.QueryLogTask;
import com.zentaria.istudy.task.SecondCourseTypeTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeStudySearchTwoActivity extends BaseActivity implements View.OnClickListener,RefreshCallback {
	TextView titleView;
	ImageView backButton,searchButton,typeImage,clearButton;
	EditText searchEdit;
	GridView courseGrid;

	/**
	 * Created empty in onCreate before any load starts, filled only by refreshForResult and padded
	 * by fillCourseTypes.
	 */
	ArrayList courseTypes;
	String typeCode,title,remark;

	TrackLogTask backTask;
	QueryLogTask searchTask;
	
	UserPreferences prefs = new UserPreferences();
	
	String userAccount = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityHelper.getInstance().addActivity(HomeStudySearchTwoActivity.this);
		setContentView(R.layout.home_study_searchtwo);
		
		if(UserPreferences.isAutomaticUser(this)){
			userAccount=UserPreferences.getUserIdLogin(this);
		}
		else{
			userAccount=UserPreferences.getLoginEmpno(this);
		}  
		
		// remark is compared with equals below, so the caller must supply it along with type and
		// title.
		Intent curintent = getIntent();
		typeCode = curintent.getStringExtra("type");
		title = curintent.getStringExtra("title");
		remark = curintent.getStringExtra("remark");
		courseTypes = new ArrayList();

		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(this);
		
		searchButton = (ImageView) findViewById(R.id.img_search);
		searchButton.setOnClickListener(this);

		searchEdit = (EditText) findViewById(R.id.search_edit);
		
		titleView = (TextView)findViewById(R.id.searchTitle);
		titleView.setText(title);
		
		typeImage = (ImageView)findViewById(R.id.searchTypeImg);
		courseGrid = (GridView) findViewById(R.id.grid_manage);
        courseGrid.setOnItemClickListener(new SearchCourseItemClickListener(HomeStudySearchTwoActivity.this));
        clearButton = (ImageView) findViewById(R.id.homeStudy_SearchTwo_clear);
		clearButton.setOnClickListener(new ClearSearchTextListener(HomeStudySearchTwoActivity.this));
		
		//根据不同类型选择不同的背景
		if(remark.equals("管理类"))
		{
			typeImage.setImageResource(R.drawable.bar_green);		
		}
		else if(remark.equals("通识类"))
		{
			typeImage.setImageResource(R.drawable.bar_blue);		
		}
		else if(remark.equals("技术类"))
		{
			typeImage.setImageResource(R.drawable.bar_orenge);		
		}
		else if(remark.equals("多媒体"))
		{
			typeImage.setImageResource(R.drawable.bar_red);		
		}
		else if(remark.equals("学历类"))
		{
			typeImage.setImageResource(R.drawable.bar_coffee);		
		}
		else if(remark.equals("自动化"))
		{
			typeImage.setImageResource(R.drawable.bar_yellow);		
		}
		
		//开始加载业务代码
		SecondCourseTypeTask task = new SecondCourseTypeTask(HomeStudySearchTwoActivity.this,userAccount,typeCode,"");
		task.execute();

	}

	/**
	 * Pads to a multiple of three with blank items, so 4 subtypes become 6, then binds a new
	 * adapter to the grid on each call.
	 */
	private void fillCourseTypes(){
		while(courseTypes.size()%3!=0)
		{
			courseTypes.add(new CourseSearchItem("", "", ""));
		}
		
		courseGrid.setAdapter(new SearchTypeAdapter(courseTypes,HomeStudySearchTwoActivity.this));
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.img_back:
			goBack();
			break;

		case R.id.img_search:
			// The typed text is searched with an empty type and operate key, whatever category is
			// shown, then logged under STUDYSEARCH.
			String title=searchEdit.getText().toString();
			Intent intent = new Intent(HomeStudySearchTwoActivity.this,SearchCourseResult.class);
			intent.putExtra("title", title);
			intent.putExtra("type", "");
			intent.putExtra("operate", "key");
			startActivity(intent);
			 
			searchTask = new QueryLogTask(HomeStudySearchTwoActivity.this,userAccount,"",title,"STUDYSEARCH");
			searchTask.execute();
			break;
		}
	}

	/**
	 * Logs the back action tagged with typeCode and closes; unlike the first search screen, it
	 * never opens HomeActivity.
	 */
	private void goBack() {
		//返回事件记录
		String IPaddress = DeviceInfo.getCurrentTime();
		backTask = new  TrackLogTask(HomeStudySearchTwoActivity.this,userAccount,"学习--搜索--子搜索",
    			typeCode,"back","",IPaddress);
		backTask.execute();
        ActivityHelper.getInstance().finishActivity(this);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// The back key is consumed, so goBack is the only handling it gets.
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
	 * Only code 207 is handled. Items are appended without clearing courseTypes, so each call adds
	 * to what is already there.
	 */
	@Override
	public void refreshForResult(String refreshData, int requesCode) {
		switch(requesCode){
		case 207:
			JSONArray array;
			try {
				JSONObject json = new JSONObject(refreshData);
				array = json.getJSONArray("GetSecondCourseType");
				for(int i = 0;i<array.length(); i++)
				{
					JSONObject ob = array.getJSONObject(i);
					String type = ob.getString("ID");
					String remark = ob.getString("TYPE_NAME");
					courseTypes.add(new CourseSearchItem(type, remark,""));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}						
			fillCourseTypes();
			break;
		}
	}
}

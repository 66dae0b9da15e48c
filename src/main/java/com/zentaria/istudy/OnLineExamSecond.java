/*
 * Shows the second level of exam categories for a type given by the launching Intent. onCreate
 * reads the user id, "type" and "title", then wires the back image and the grid. Each onResume
 * starts a SecondCourseTypeTask with that type, and its JSON answer arrives in refreshForResult
 * under mode 207. Parsed entries become CourseSearchItem objects, which are padded with blanks and
 * shown through a SearchTypeAdapter. The back key and the back image both log the exit and finish
 * the screen.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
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

public class OnLineExamSecond extends BaseActivity implements View.OnClickListener,
		RefreshCallback {

	String title, type;
	ArrayList items;
	GridView gridView;
	ImageView backButton;
	TextView titleView;
	UserPreferences prefs = new UserPreferences();
	String userId = "";
	TrackLogTask backTask;
	QueryLogTask loadTask;

	private void fillPlaceholders() {
		// Appends blank items until the count is a multiple of three, then sets a fresh adapter: 7
		// items gain 2 blanks to make 9, and an empty list stays empty.
		while (items.size() % 3 != 0) {
			CourseSearchItem item = new CourseSearchItem("", "", "");
			items.add(item);
		}
		gridView.setAdapter(new SearchTypeAdapter(items, this));
	}

	private void submitBackLog() {
		// The log task starts before the screen is finished, passing the category type, an empty
		// string, and the current time.
		String devideToken = DeviceInfo.getCurrentTime();

		backTask = new TrackLogTask(OnLineExamSecond.this, userId, "常用--在线考试--考试中心", type, "back", "", devideToken);
		backTask.execute();

		ActivityHelper.getInstance();
		ActivityHelper.finishActivity(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			submitBackLog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
		setContentView(R.layout.onlinestudysecond);

		if (prefs.isAutomaticUser(this)) {
			userId = prefs.getUserIdLogin(this);
		} else {
			userId = prefs.getLoginEmpno(this);
		}

		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		title = intent.getStringExtra("title");

		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.searchTitle);
		titleView.setText(title);

		gridView = (GridView) findViewById(R.id.grid_manage);

		gridView.setOnItemClickListener(new OnLineExamSecondItemClick(this));
	}

	@Override
	public void refreshView(ArrayList result, int mode) {

	}

	@Override
	protected void onResume() {
		super.onResume();

		// The request repeats on every resume, and each answer rebuilds items from scratch in
		// refreshForResult.
		SecondCourseTypeTask e = new SecondCourseTypeTask(OnLineExamSecond.this, userId, type, "Y");
		e.execute();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			this.submitBackLog();
			return true;

		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void refreshForResult(String result, int mode) {
		// Other modes are ignored. Each array entry must have ID, TYPE_NAME and IFNEED. Parsing
		// stops at the first missing key or bad JSON, the exception is printed, and
		// fillPlaceholders still runs over items as they then stand.
		if (mode == 207) {
			try {
				JSONObject jobj = new JSONObject(result);
				items = new ArrayList();
				JSONArray content = jobj.getJSONArray("GetSecondCourseType");
				for (int i = 0; i < content.length(); i++) {
					JSONObject course = content.getJSONObject(i);
					// These locals shadow the title and type fields; ID fills the item's first
					// slot and TYPE_NAME its second.
					String title = course.getString("ID");
					String type = course.getString("TYPE_NAME");
					String mark = course.getString("IFNEED");

					CourseSearchItem item = new CourseSearchItem(title, type, mark);
					items.add(item);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			fillPlaceholders();
		}
	}
}

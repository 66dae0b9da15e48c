/*
 * Lets the user pick a teacher from a grid and send that teacher a question. onCreate starts a
 * TeacherQuestionTask in "SelectTeacher" mode, and the list comes back through refreshView with
 * action 169, which fills the grid. Clicking a grid item stores the teacher id that the send path
 * requires. Sending starts a "sentRequest" task plus a TrackLogTask, and the outcome returns
 * through refreshForResult with action 170. The back button and the back key both log the exit and
 * finish with result code 1.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.istudy.adapter.RequestAdapter;
import com.zentaria.istudy.model.LabelValue;
import com.zentaria.istudy.task.TeacherQuestionTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;
import com.zentaria.istudy.view.MyGridView;

import java.util.ArrayList;

public class Interactive_Request extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, RefreshCallback {
	ImageView backButton, searchButton;
	Button sendButton;
	TeacherQuestionTask teacherTask;
	TrackLogTask trackTask;
	TextView teacherText, contentText;
	/**
	 * The list last delivered with action 169; onItemClick indexes it by grid position, so it must
	 * be the same list the current adapter shows.
	 */
	ArrayList teachers;
	RequestAdapter teacherAdapter;
	UserPreferences userHelper = new UserPreferences();
	/**
	 * selectedTeacherId stays empty until a grid item is clicked, and sending is refused while it
	 * is empty; it is cleared after every search and after a successful send.
	 */
	String userId = "", selectedTeacherId = "";
	MyGridView teacherGrid;

	/**
	 * Logs the exit with the current time as its last argument, sets result code 1 with an empty
	 * intent, and finishes through ActivityHelper, the helper this activity registered with in
	 * onCreate.
	 */
	private void finishWithResult() {
		String deviceId = DeviceInfo.getCurrentTime();
		trackTask = new TrackLogTask(this, userId, "互动--讲师专区--发起问题", "",
				"back", "", deviceId);
		trackTask.execute(new Void[] {});
		Intent intent = new Intent();
		setResult(1, intent);
		ActivityHelper.getInstance();
		ActivityHelper.finishActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.interactive_request_backbtn:
			finishWithResult();

			break;
		case R.id.Img_teacherSearch:// 查询

			// getCurrentFocus() can return null when no view has focus; the empty catch absorbs
			// the resulting exception so the search still runs.
			try {
				imm.hideSoftInputFromWindow(this.getCurrentFocus()
						.getWindowToken(), 0);
			} catch (Exception e) {
			}
			// The search text is the filter for a new teacher list, which arrives through
			// refreshView and replaces the adapter; the old selection no longer matches it, so the
			// id is cleared.
			teacherTask = new TeacherQuestionTask(this, teacherText.getText()
					.toString(), "", "", "SelectTeacher");
			teacherTask.execute(new Void[] {});
			selectedTeacherId = "";
			break;
		case R.id.btn_Sent:// 发送
			// Checks run in order: empty text, then text shorter than 7 characters (a 6-character
			// question is rejected), then no teacher chosen; only the first failing check shows
			// its toast.
			if (contentText.getText().toString().equals("")) {
				Toast.makeText(this, "请输入问题", Toast.LENGTH_SHORT).show();
			} else if (contentText.getText().toString().length() < 7)
				Toast.makeText(this, "问题长度不能小于6!", Toast.LENGTH_SHORT).show();

			else if (selectedTeacherId.equals("")) {
				Toast.makeText(this, "请选择指定老师", Toast.LENGTH_SHORT).show();
			} else {
				// The button stays unclickable until refreshForResult re-enables it for action 170
				// or 215, which blocks duplicate sends while the request is in flight.
				sendButton.setClickable(false);
				try {
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), 0);
				} catch (Exception e) {
				}
				// If userId was still empty after onCreate, the login employee number is used as a
				// fallback.
				if (userId.equals("")) {
					userId = userHelper.getLoginEmpno(this);
				}
				teacherTask = new TeacherQuestionTask(this, selectedTeacherId,
						userId, contentText.getText().toString(), "sentRequest");
				teacherTask.execute(new Void[] {});

				trackTask = new TrackLogTask(this, userId, "互动--讲师专区--发起问题提交",
						"", "BUTTONTRACK", DeviceInfo.getCurrentTime(), DeviceInfo
								.getCurrentTime());
				trackTask.execute(new Void[] {});
			}
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interactive_request);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
		backButton = (ImageView) findViewById(R.id.interactive_request_backbtn);
		backButton.setOnClickListener(this);
		searchButton = (ImageView) findViewById(R.id.Img_teacherSearch);
		searchButton.setOnClickListener(this);
		sendButton = (Button) findViewById(R.id.btn_Sent);
		sendButton.setOnClickListener(this);
		teacherText = (TextView) findViewById(R.id.txtTeacher);
		contentText = (TextView) findViewById(R.id.interactive_requestContent);

		teacherGrid = (MyGridView) findViewById(R.id.gridview_item);
		teacherGrid.setOnItemClickListener(this);
		// Automatic users are identified by their login user id, all others by their login
		// employee number.
		if (userHelper.isAutomaticUser(this)) {
			userId = userHelper.getUserIdLogin(this);
		} else {
			userId = userHelper.getLoginEmpno(this);
		}

		teacherTask = new TeacherQuestionTask(this, "", "", "", "SelectTeacher");
		teacherTask.execute(new Void[] {});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		// The teacher id sent with the question is the label of the clicked LabelValue.
		selectedTeacherId = ((LabelValue) teachers.get(position)).getLabel();
		teacherAdapter.setSelectedPosition(position);

		// Invalidating the data makes the grid redraw so the new selected position is shown.
		teacherAdapter.notifyDataSetInvalidated();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finishWithResult();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void refreshForResult(String response, int action) {

		// Action 170 carries the send result: "1" clears the text, the grid highlight and the
		// stored id, and any other response only shows the failure toast; both paths re-enable
		// sending. Action 215 only re-enables the button.
		if (action == 170) {
			if (response.equals("1")) {
				contentText.setText("");
				teacherAdapter.setSelectedPosition(-1);
				teacherAdapter.notifyDataSetInvalidated();
				selectedTeacherId = "";
				Toast.makeText(this, "发起问题成功", Toast.LENGTH_SHORT).show();
			} else
				Toast.makeText(this, "发起问题失败", Toast.LENGTH_SHORT).show();
			sendButton.setClickable(true);
		} else if (action == 215) {
			sendButton.setClickable(true);
		}
	}

	@Override
	public void refreshView(ArrayList list, int action) {

		// A new adapter is built for each list, so a search result starts with the adapter's
		// default selection rather than the old position.
		if (action == 169) {
			teachers = list;
			teacherAdapter = new RequestAdapter(this, list);
			teacherGrid.setAdapter(teacherAdapter);

		}

	}
}

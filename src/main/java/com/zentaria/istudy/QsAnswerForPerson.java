/*
 * Shows one person's submitted questionnaire answers in read-only form. onCreate picks the login
 * id, reads the "qsid" and "random" extras and starts MyQuestionDetailTask. The reply comes back
 * through refreshForResult with tag 177. That method parses the JSON into Question objects in the
 * questions list, then inflates one view per question into questionsLayout. A "Single" question
 * becomes radio buttons, "Multiple" becomes check boxes and "Question" becomes a text box, with
 * checked state and free text taken from each option's answer and textinfo fields. The back key
 * and the back image both finish the activity and log a "back" track event.
 */
package com.zentaria.istudy;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.LayoutParams;
import android.widget.TextView;

import com.zentaria.istudy.model.Question;
import com.zentaria.istudy.task.MyQuestionDetailTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.ebook.EbookUtils;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类用于:问卷调查的答案查看
 * 
 */
public class QsAnswerForPerson extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener, RefreshCallback {

	UserPreferences helper = new UserPreferences();

	// 获取登录id
	String loginId = "";
	TextView submitView;

	TextView titleView;

	/**
	 * 问卷调查的id
	 */
	String qsId = "";
	String random;

	/**
	 * 返回按钮
	 */
	ImageView backButton;

	/**
	 * 问题容器
	 */
	LinearLayout questionsLayout;

	/**
	 * 包含Question元素的ArrayList
	 */
	ArrayList questions;

	/**
	 * 加载问卷详情的任务
	 */
	MyQuestionDetailTask loadTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qs_answer);

		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);

		// Automatic users are identified by their login user id and others by employee number; the
		// same loginId goes to the detail task and to the back track log.
		if (helper.isAutomaticUser(this)) {
			loginId = this.helper.getUserIdLogin(this);
		} else {
			loginId = this.helper.getLoginEmpno(this);
		}
		qsId = this.getIntent().getStringExtra("qsid");
		random = this.getIntent().getStringExtra("random");
		// questions must exist before the task replies, because parseQuestions only appends to it.
		questions = new ArrayList();
		backButton = (ImageView) this.findViewById(R.id.img_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) this.findViewById(R.id.tv_title);
		submitView = (TextView) this.findViewById(R.id.tv_submit);
		questionsLayout = (LinearLayout) this.findViewById(R.id.ll_questions);

		// The task starts only after the views are bound, because its callback writes to titleView
		// and questionsLayout.
		loadTask = new MyQuestionDetailTask(this, qsId, loginId, random);
		loadTask.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			goBack();
			break;
		}
	}

	/**
	 * 解析题目列表
	 * 
	 * @param qsList
	 *            题目数组
	 * 
	 */
	private void parseQuestions(JSONArray qsList) {
		// A missing key or a malformed optionList throws JSONException, which is caught per
		// element, so only that question is dropped and the loop carries on with the next one.
		for (int i = 0; i < qsList.length(); i++) {
			JSONObject questionObj;
			try {
				questionObj = qsList.getJSONObject(i);
				String tpId = questionObj.getString("tpId");
				String tpName = questionObj.getString("tpName");
				String tpType = questionObj.getString("tpType");
				String isMust = questionObj.getString("tpRequest");
				// optionList is read as a string and parsed a second time, so the server must send
				// the option array as JSON text or as an array whose string form is valid JSON.
				String optionList = questionObj.getString("optionList"); // 选项数组
				ArrayList options = new ArrayList();
				JSONArray opList = new JSONArray(optionList);
				for (int k = 0; k < opList.length(); k++) {
					JSONObject opItem = opList.getJSONObject(k);
					HashMap data = new HashMap();
					data.put("opId", opItem.getString("opId"));
					data.put("opName", opItem.getString("opName"));
					data.put("opType", opItem.getString("opType"));
					data.put("charNum", opItem.getString("charNum"));
					// The server keys "answer" and "textinfo" are stored as isAnswer and textInfo,
					// the names buildQuestionView looks up.
					data.put("isAnswer", opItem.getString("answer"));
					data.put("textInfo", opItem.getString("textinfo"));
					options.add(data);
				}
				// The index is the position in qsList rather than a count of parsed questions, so
				// if element 1 fails the next question shown is numbered "3.".
				Question que = new Question(i, tpId, tpName, tpType, isMust,
						options);
				questions.add(que);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed so that goBack also sends its track log instead of the default
		// finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void goBack() {
		ActivityHelper.getInstance();
		ActivityHelper.finishActivity(QsAnswerForPerson.this);
		// Both the start and end time of the back event are the current time.
		new TrackLogTask(QsAnswerForPerson.this, loginId,
				"常用--问卷调查--我的问卷", qsId, "back", DeviceInfo.getCurrentTime(),
				DeviceInfo.getCurrentTime()).execute();
	}

	@Override
	public void refreshForResult(String response, int tag) {
		// Only tag 177 is handled; a null or empty response leaves the screen as the layout
		// defined it.
		if (tag == 177) {
			if (response != null && !response.equals("")) {
				try {
					JSONObject json = new JSONObject(response);
					// 问卷id
					qsId = json.getString("qsId");

					// 问卷标题
					String qsName = json.getString("qsName");
					titleView.setVisibility(View.VISIBLE);
					titleView.setText(qsName);

					// 题目列表
					String qsListString = json.getString("qsList");
					JSONArray qsList = new JSONArray(qsListString);
					parseQuestions(qsList);

					// One inflated view is added per entry in questions, in list order.
					for (int i = 0; i < questions.size(); i++) {
						Question currentQuest = (Question) this.questions
								.get(i);
						questionsLayout.addView(buildQuestionView(currentQuest));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * This screen gets its data as a raw string through refreshForResult, so the list callback
	 * does nothing.
	 */
	@Override
	public void refreshView(ArrayList objects, int tag) {
	}

	private View buildQuestionView(Question question) {
		LayoutInflater infater = LayoutInflater.from(QsAnswerForPerson.this);
		// The view is inflated without a parent; questionsLayout.addView attaches it afterwards.
		View questionView = infater.inflate(R.layout.qs_layout_xml, null);
		TextView number = (TextView) questionView.findViewById(R.id.tv_num);
		TextView content = (TextView) questionView
				.findViewById(R.id.tv_question);
		TextView type = (TextView) questionView.findViewById(R.id.tv_type);
		ImageView typeColor = (ImageView) questionView
				.findViewById(R.id.tv_typeColor);
		LinearLayout optionsLayout = (LinearLayout) questionView
				.findViewById(R.id.ll_item);

		// The int addition runs before the string concatenation, so index 0 gives 1 and then "1.".
		number.setText(question.getIndex() + 1 + ".");
		if (question.getType().equals("Single")) {
			content.setText(Html.fromHtml(question.getName()));
			type.setText(getString(R.string.qs_single));
			typeColor.setBackgroundResource(R.drawable.single);
			// This map stays empty unless an option has both opType "Y" and isAnswer "Y"; if
			// several options match, the last one wins.
			HashMap otherOption = new HashMap();
			RadioGroup group = new RadioGroup(QsAnswerForPerson.this);
			ArrayList options = question.getOptions();
			for (int j = 0; j < options.size(); j++) {
				RadioButton button = new RadioButton(QsAnswerForPerson.this);
				LayoutParams params = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.setMargins(30, 5, 0, 5);
				button.setLayoutParams(params);
				int red = 128;
				int green = 128;
				int blue = 128;
				button.setTextColor(Color.rgb(red, green, blue));
				// The left padding of 25 dp is converted to pixels, while the margins above are
				// raw pixels.
				button.setPadding(EbookUtils.dpToPx(
						QsAnswerForPerson.this, 25), 0, 0, 0);
				button.setText((String) ((HashMap) options.get(j))
						.get("opName"));
				String isChecked = (String) ((HashMap) options.get(j))
						.get("isAnswer");
				String otherOP = (String) ((HashMap) options.get(j))
						.get("opType");
				if (otherOP.equals("Y") && isChecked.equals("Y")) {
					otherOption = (HashMap) options.get(j);
				}
				if (isChecked.equals("Y")) {
					button.setChecked(true);
				} else {
					button.setChecked(false);
				}
				// The buttons are not clickable, so the recorded choice cannot be changed on
				// screen.
				button.setClickable(false);// 不可点击
				group.addView(button);
			}
			optionsLayout.addView(group);
			// The size check keeps the cast and equals call from running on the empty map. The
			// free-text box then goes below the whole radio group.
			if (otherOption.size() != 0
					&& ((String) otherOption.get("opType")).equals("Y")) {
				EditText et_other = new EditText(QsAnswerForPerson.this);
				LayoutParams params_et = new LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				params_et.setMargins(5, 10, 5, 10);
				et_other.setLayoutParams(params_et);
				int red = 128;
				int green = 128;
				int blue = 128;
				et_other.setTextColor(Color.rgb(red, green, blue));
				et_other.setPadding(10, 10, 10, 10);
				et_other.setBackgroundResource(R.drawable.edit_border);
				// The box is not focusable, so the text cannot be edited.
				et_other.setFocusable(false);// 不能编辑
				et_other.setGravity(Gravity.TOP);
				et_other.setText((String) otherOption.get("textInfo"));
				optionsLayout.addView(et_other);
			}
		} else if (question.getType().equals("Multiple")) {
			content.setText(Html.fromHtml(question.getName()));
			type.setText(getString(R.string.qs_multy));
			typeColor.setBackgroundResource(R.drawable.multiple);
			ArrayList options = question.getOptions();
			// Here each checked option with opType "Y" gets its own text box right after its check
			// box, so there can be several boxes. In the Single branch there is at most one box,
			// placed after the group.
			for (int j = 0; j < options.size(); j++) {
				CheckBox button = new CheckBox(QsAnswerForPerson.this);
				LayoutParams params = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.setMargins(30, 5, 0, 5);
				button.setLayoutParams(params);
				int red = 128;
				int green = 128;
				int blue = 128;
				button.setTextColor(Color.rgb(red, green, blue));
				button.setPadding(EbookUtils.dpToPx(
						QsAnswerForPerson.this, 25), 0, 0, 0);
				button.setText((String) ((HashMap) options.get(j))
						.get("opName"));
				String isChecked = (String) ((HashMap) options.get(j))
						.get("isAnswer");
				if (isChecked.equals("Y")) {
					button.setChecked(true);
				} else {
					button.setChecked(false);
				}
				button.setClickable(false);// 不可点击
				optionsLayout.addView(button);
				String otherOp = (String) ((HashMap) options.get(j))
						.get("opType");
				String textInfo = (String) ((HashMap) options.get(j))
						.get("textInfo");
				if (otherOp.equals("Y") && isChecked.equals("Y")) {
					EditText et_other = new EditText(QsAnswerForPerson.this);
					LayoutParams params_et = new LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);
					params_et.setMargins(5, 10, 5, 10);
					et_other.setLayoutParams(params_et);
					int r = 128;
					int g = 128;
					int b = 128;
					et_other.setTextColor(Color.rgb(r, g, b));
					et_other.setPadding(10, 10, 10, 10);
					et_other.setBackgroundResource(R.drawable.edit_border);
					et_other.setFocusable(false);// 不能编辑
					et_other.setGravity(Gravity.TOP);
					et_other.setText(textInfo);
					optionsLayout.addView(et_other);
				}
			}
		} else if (question.getType().equals("Question")) {
			content.setText(Html.fromHtml(question.getName()));
			type.setText(getString(R.string.qs_question_answer));
			typeColor.setBackgroundResource(R.drawable.question);
			// RadioGroup.LayoutParams extends LinearLayout.LayoutParams, so this stretches the
			// options area to full width.
			optionsLayout.setLayoutParams(new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			ArrayList options = question.getOptions();
			EditText content_et = new EditText(QsAnswerForPerson.this);
			LayoutParams params_content_et = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			params_content_et.setMargins(5, 10, 5, 10);
			content_et.setLayoutParams(params_content_et);
			int r = 128;
			int g = 128;
			int b = 128;
			content_et.setTextColor(Color.rgb(r, g, b));
			content_et.setPadding(10, 10, 10, 10);
			content_et.setBackgroundResource(R.drawable.edit_border);
			content_et.setGravity(Gravity.TOP);
			// Only the first option's textInfo is shown; with no options the box holds two spaces.
			// Unlike the other text boxes, this one is left focusable.
			if (options.size() != 0) {
				content_et.setText((String) ((HashMap) options.get(0))
						.get("textInfo"));
			} else {
				content_et.setText("  ");
			}
			optionsLayout.addView(content_et);
		}
		return questionView;
	}

	/**
	 * The radio groups built here are never given this listener, so the callback has nothing to
	 * react to.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}
}

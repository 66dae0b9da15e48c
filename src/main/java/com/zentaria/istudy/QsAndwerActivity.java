/*
 * Shows one questionnaire, lets the user answer it and sends the answers. onCreate works out the
 * user id, reads the "qsid" extra and starts a QuestionJsonTask. Its result comes back through
 * refreshForResult with request code 1, which parses the questions into the questions list and
 * inflates one view per question into questionContainer. Pressing submit walks those views by
 * position, checks each answer and joins them into one delimited string for SubmitQuestionTask;
 * the code-71 result reports whether the submit worked. onClick relies on the questions list and
 * the container's children staying index-aligned, and on the child order that createQuestionView
 * builds.
 */
package com.zentaria.istudy;

import android.content.Intent;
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
import android.widget.Toast;

import com.zentaria.istudy.model.Question;
import com.zentaria.istudy.task.QuestionJsonTask;
import com.zentaria.istudy.task.SubmitQuestionTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RefreshCallback so the background tasks can hand their results to refreshForResult,
 * which tells them apart by request code (1 and 71 here).
 */
public class QsAndwerActivity extends BaseActivity implements View.OnClickListener,
		RefreshCallback {

	TextView titleView, submitButton;
	LinearLayout questionContainer;
	UserPreferences userSession = new UserPreferences();
	String userId = "";
	String responseJson = null;
	/**
	 * Holds Question objects whose position i matches child i of questionContainer. parseQuestions
	 * only appends to it and nothing here clears it.
	 */
	ArrayList questions = new ArrayList();
	SubmitQuestionTask submitTask = null;
	/**
	 * onClick resets this to -1 and sets it to i only after question i passes its checks. A submit
	 * therefore happens only when it reaches the last child index. With an empty container both
	 * sides are -1, so an empty answer string is sent.
	 */
	int lastAnsweredIndex = 0; // 此变量用来纪录最后回答问题的索引
	/**
	 * Starts as the "qsid" intent extra and is then overwritten by the "qsId" field of the loaded
	 * questionnaire.
	 */
	String qsId ;

	// 设置复选按钮的样式
	private int getIndentPx() {
		/* 返回一个int的值，是px为单位的 */
		return (int) (getResources().getDisplayMetrics().density * 25 + 0.5f);
	}

	/**
	 * Builds a different child structure in ll_item for each question type, and onClick reads it
	 * back by position. Single gets a RadioGroup followed by one EditText. Multiple gets one
	 * vertical LinearLayout per option, holding a CheckBox then an EditText. Question gets a
	 * single EditText. Any other type string leaves ll_item empty.
	 */
	private View createQuestionView(Question question) {
		View questionView = LayoutInflater.from(this).inflate(
				R.layout.qs_layout_xml, null);
		TextView tv_num = (TextView) questionView.findViewById(R.id.tv_num);
		TextView tv_question = (TextView) questionView
				.findViewById(R.id.tv_question);
		TextView tv_type = (TextView) questionView.findViewById(R.id.tv_type);
		ImageView tv_typeColor = (ImageView) questionView
				.findViewById(R.id.tv_typeColor);
		LinearLayout itemContainer = (LinearLayout) questionView
				.findViewById(R.id.ll_item);
		// Question indexes are zero-based, so index 2 is shown as "3.".
		tv_num.setText(String.valueOf(question.getIndex() + 1) + ".");
		if (question.getType().equals("Single")) {
			// 单选
			tv_question.setText(Html.fromHtml(question.getName()));
			tv_type.setText(getString(R.string.qs_single));
			tv_typeColor.setBackgroundResource(R.drawable.single); // 改变小圆点
			RadioGroup rdoGroup = new RadioGroup(this); // 创建RadioGroup
			ArrayList item = question.getOptions();
			// 初始化
			EditText editText = new EditText(this);
			LayoutParams editLayoutParams = new LayoutParams(
					LayoutParams.FILL_PARENT, 180);
			editLayoutParams.setMargins(5, 10, 5, 10);
			editText.setLayoutParams(editLayoutParams);
			editText.setTextColor(Color.BLACK);
			editText.setPadding(10, 10, 10, 10);
			editText.setBackgroundResource(R.drawable.edit_border); // 边框
			editText.setGravity(Gravity.TOP);
			editText.setHint("请输入备注信息");
			editText.setVisibility(View.GONE);
			// Buttons are added in the same order as the options list, so onClick can map checked
			// button j back to options.get(j).
			for (int j = 0; j < item.size(); j++) {
				// 对于单选题，问卷中有几个选项就new几个RadioButton
				RadioButton rdo = new RadioButton(this);
				LayoutParams rdoLayoutParams = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				rdoLayoutParams.setMargins(30, 5, 0, 5);
				rdo.setLayoutParams(rdoLayoutParams);
				rdo.setTextColor(Color.BLACK);
				rdo.setPadding(getIndentPx(), 0, 0, 0);
				rdo.setText((String) ((HashMap) item.get(j)).get("opName")); // 设置按钮文本
				String opt = (String) ((HashMap) item.get(j)).get("opType");
				rdo.setOnCheckedChangeListener(new QsAndwerCheckedVisibilityListener(this,
						opt, editText));

				rdoGroup.addView(rdo); // 加入RadioGroup组
			}
			itemContainer.addView(rdoGroup); // 将RadioGroup容器随着单选圆圈显示出来
			itemContainer.addView(editText);
			return questionView;

		} else if (question.getType().equals("Multiple")) {
			// 多选
			tv_question.setText(Html.fromHtml(question.getName()
					+ "（最少" + question.getMin() + "项，最多"
					+ question.getMax() + "项）"));
			tv_type.setText(getString(R.string.qs_multy));
			tv_typeColor.setBackgroundResource(R.drawable.multiple); // 改变小圆点
			ArrayList qsItem = question.getOptions();
			// Unlike Single, each option here gets its own remark box beside its checkbox.
			for (int j = 0; j < qsItem.size(); j++) {
				LinearLayout linearlayout1 = new LinearLayout(this);
				LayoutParams chkLinearLayoutParams = new LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				linearlayout1.setLayoutParams(chkLinearLayoutParams);
				linearlayout1.setOrientation(LinearLayout.VERTICAL);
				// 设置复选框
				CheckBox chkBox = new CheckBox(this);
				LayoutParams chkBoxLayoutParams = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				chkBoxLayoutParams.setMargins(30, 5, 0, 5);
				chkBox.setLayoutParams(chkBoxLayoutParams);
				chkBox.setTextColor(Color.BLACK);
				chkBox.setPadding(getIndentPx(), 0, 0, 0);
				chkBox.setText((String) ((HashMap) qsItem.get(j)).get("opName"));
				linearlayout1.addView(chkBox);
				String opt = (String) ((HashMap) qsItem.get(j)).get("opType");

				LayoutParams editLayoutParams = new LayoutParams(
						LayoutParams.FILL_PARENT, 180);
				editLayoutParams.setMargins(5, 10, 5, 10);
				EditText editText = new EditText(this);
				editText.setLayoutParams(editLayoutParams);
				editText.setTextColor(Color.rgb(128, 128, 128));
				editText.setPadding(10, 10, 10, 10);// 这4个10分别对应：左上右下
				editText.setBackgroundResource(R.drawable.edit_border); // 边框
				editText.setGravity(Gravity.TOP);
				editText.setHint("请输入备注信息");
				editText.setVisibility(View.GONE);
				// 选中复选框时的监听事件
				chkBox.setOnCheckedChangeListener(new QsAndwerCheckedAndYesListener(
						this, opt, editText));
				linearlayout1.addView(editText);
				itemContainer.addView(linearlayout1);
			}

		} else if (question.getType().equals("Question")) {
			// 简答
			tv_question.setText(Html.fromHtml(question.getName()));
			tv_type.setText(getString(R.string.qs_question_answer));
			tv_typeColor.setBackgroundResource(R.drawable.question); // 改变小圆点

			// Replaces the inflated container's layout params so the answer box fills the width.
			LayoutParams answerLayoutParams = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			itemContainer.setLayoutParams(answerLayoutParams);

			EditText editText = new EditText(this);
			LayoutParams editLayoutParams = new LayoutParams(
					LayoutParams.FILL_PARENT, 180);
			editLayoutParams.setMargins(5, 10, 5, 10);
			editText.setLayoutParams(editLayoutParams);
			editText.setTextColor(Color.BLACK);
			editText.setPadding(10, 10, 10, 10);
			editText.setBackgroundResource(R.drawable.edit_border);
			editText.setGravity(Gravity.TOP);
			editText.setHint("请作答...");

			itemContainer.addView(editText);
		}
		return questionView;

	}

	/**
	 * The index given to Question is the array position i. If a question lacks any key, it throws
	 * JSONException and only that question is skipped, so displayed numbering can jump: a failure
	 * at position 2 gives 1., 2., 4. The optionList value is read as a string and then parsed
	 * again as an array.
	 */
	private void parseQuestions(JSONArray qsArray) {
		for (int i = 0; i < qsArray.length(); i++) {
			try {
				JSONObject questionObj = qsArray.getJSONObject(i);
				String tpId = questionObj.getString("tpId");
				String tpName = questionObj.getString("tpName");
				String tpType = questionObj.getString("tpType");
				String tpRequest = questionObj.getString("tpRequest");
				String tpMax = questionObj.getString("tpMax");
				String tpMin = questionObj.getString("tpMin");
				String optionList = questionObj.getString("optionList");

				// 进入选项循环
				ArrayList options = new ArrayList();
				JSONArray optionArray = new JSONArray(optionList);
				for (int j = 0; j < optionArray.length(); j++) {
					JSONObject optionObj = optionArray.getJSONObject(j);
					HashMap optionHash = new HashMap();
					optionHash.put("opId", optionObj.getString("opId"));
					optionHash.put("opName", optionObj.getString("opName"));
					optionHash.put("opType", optionObj.getString("opType"));
					optionHash.put("charNum", optionObj.getString("charNum"));
					options.add(optionHash);
				}
				Question question = new Question(i, tpId, tpName, tpType,
						tpRequest, tpMax, tpMin, options);
				questions.add(question);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Finishes the screen first and then logs a "back" event, passing the current time as both
	 * timestamps.
	 */
	private void goBack() {
		ActivityHelper.getInstance();
		ActivityHelper.finishActivity(this);
		new TrackLogTask(this,userId,"常用--问卷调查--问卷中心",qsId,"back",DeviceInfo.getCurrentTime(),DeviceInfo.getCurrentTime()).execute();
	}

	@Override
	public void onClick(View view) {
		try {

			switch (view.getId()) {
			case R.id.img_back:
				goBack();
				break;

			case R.id.tv_submit: // 提交回答

				// Each answered question adds a segment closed by the terminator string. Single
				// gives id$opId$remark, or id$opId$%% when no remark is needed. Multiple gives
				// id$opId*opId*...$remark or $%%. Question gives id$%%$text. For example, single
				// question 7 with option 3 and no remark gives "7$3$%%" plus the terminator.
				String value = "";
				lastAnsweredIndex = -1;
				// Any failed check clears value and breaks out here, which leaves
				// lastAnsweredIndex below the last index, so nothing is submitted.
				questionLoop:
				for (int i = 0; i < questionContainer.getChildCount(); i++) {
					View itemView = questionContainer.getChildAt(i);
					// Assumes the question at list position i produced container child i.
					Question question = (Question) questions.get(i);
					LinearLayout itemContainer = (LinearLayout) itemView
							.findViewById(R.id.ll_item);
					if (question.getType().equals("Single")) {
						// 单选
						// itemContainer.getChildAt(0)是RadioGroup，将其转化一下
						RadioGroup radioGroup = (RadioGroup) itemContainer
								.getChildAt(0);
						EditText singleET = (EditText) itemContainer.getChildAt(1); // 获取单选的单独一个备注输入框
						value += question.getId() + "$";
						// If no button is checked, reaching the last button shows the toast. A
						// group with zero buttons never enters the loop and passes with only
						// "id$".
						for (int j = 0; j < radioGroup.getChildCount(); j++) {
							RadioButton radioButton = (RadioButton) radioGroup
									.getChildAt(j);
							if (radioButton.isChecked()) {
								value += (String) ((HashMap) question.getOptions().get(j)).get(
										"opId");
								if (((String) ((HashMap) question.getOptions().get(j)).get("opType"))
										.equals("Y")) {
									// 表示此选项需要输入文本，
									value += "$" + singleET.getText().toString()
											+ "∮￡∞";

								} else {
									// 不需填空
									value += "$%%∮￡∞";
								}
								break; // 单选已作答，跳出for，进入下题
							} else if (j == radioGroup.getChildCount() - 1) {
								// 点提交时单选此题未选择，且当前选项为最后一项，表示此题未作答，停止继续拼接回答值value
								Toast.makeText(this,
										"您第" + String.valueOf(i + 1) + "题未作答!",
										Toast.LENGTH_SHORT).show();
								value = "";
								break questionLoop;
							}
						}

					} else if (question.getType().equals("Multiple")) {
						// 多选
						value += question.getId() + "$";
						// Counts checked boxes so the empty case and the min/max limits can be
						// checked once the last box is reached.
						int letGoIndex = 0; // 已选中的项数
						String multyTemp = "";
						for (int j = 0; j < itemContainer.getChildCount(); j++) { // 多选复选框数量
							LinearLayout linearlayout_1 = (LinearLayout) itemContainer
									.getChildAt(j);
							CheckBox checkBox = (CheckBox) linearlayout_1.getChildAt(0);// 获取复选框
							EditText multyET = (EditText) linearlayout_1.getChildAt(1); // 获取多选的备注输入框
							if (checkBox.isChecked()) {
								// Each checked opId is followed by "*", leaving a trailing one;
								// checking options 2 and 5 gives "id$2*5*".
								value += (String) ((HashMap) question.getOptions().get(j)).get("opId") + "*"; // 标记为已作答
								if (((String) ((HashMap) question.getOptions().get(j)).get("opType")).equals("Y")) {
									// Only the last checked "Y" option's remark is kept. If two
									// such options have remarks "a" and "b", only "b" is sent.
									multyTemp = multyET.getText().toString();
								}
								letGoIndex++;
							} else {
								//系列选项中最后一个复选框没有选中并且所有选项均未选择过，表示此题未作答
								if (letGoIndex == 0 & j == itemContainer.getChildCount() - 1) {
									Toast.makeText(this,
											"您第" + String.valueOf(i + 1) + "题未作答!",
											Toast.LENGTH_SHORT).show();
									value = "";
									break questionLoop;
								}
							}
							//选了几项就纪录“最少”一项“最多”多少项的限制并提示
							if (letGoIndex > 0 & j == itemContainer.getChildCount() - 1) {
								int nMin = Integer.parseInt(question.getMin()); //最少几项，此数即通过判断在符合限制时进入下一题的标志
								int nMax = Integer.parseInt(question.getMax());
								if (letGoIndex < nMin || letGoIndex > nMax) {
									Toast.makeText(
											this,
											"您第" + String.valueOf(i + 1)
													+ "题，最少" + question.getMin()
													+ "项，最多" + question.getMax()
													+ "项", Toast.LENGTH_SHORT).show();
									value = "";
									break questionLoop;
								}
							}
						}//选择题复选框遍历循环结束
						// A remark left empty is sent as the "%%" placeholder.
						if (multyTemp.equals("") || multyTemp == null) {
							value += "$%%∮￡∞"; // 如果没填（本当没填的）
						} else {
							value += "$" + multyTemp + "∮￡∞"; // 填写了备注
						}

					} else if (question.getType().equals("Question")) {
						// 文本
						int index = 0;
						// The container holds the one answer box. Text is trimmed, so
						// whitespace-only input counts as unanswered.
						for (int j = 0; j < itemContainer.getChildCount(); j++) {
							EditText editText = (EditText) itemContainer
									.getChildAt(j);
							String editTemp = editText.getText().toString()
									.trim();
							if (!editTemp.equals("")) {
								value += question.getId() + "$%%$"
										+ editTemp + "∮￡∞";
								index = 1;
								continue; // 跳过最后的判断语句
							}
							if (index == 0 & j == itemContainer.getChildCount() - 1) {
								// 进入这样块判断程序，说明最后一个简答题未填写且所有简答题未被填过
								// 提示未作答
								Toast.makeText(this,
										"您第" + String.valueOf(i + 1) + "题未作答!",
										Toast.LENGTH_SHORT).show();
								value = "";
								break questionLoop;
							}
						}
					}

					lastAnsweredIndex = i;

				}
				// Submits only when every question passed. A blank userId falls back to the login
				// employee number.
				if (lastAnsweredIndex == questionContainer.getChildCount() - 1) {
					// 表示循环已提问到了最后一个问题且上面判断未作答程序已进行了判断，所以全部作答了
					// 进行提交操作
					if (userId.equals("")) {
						userId = userSession.getLoginEmpno(this);
					}
					submitTask = new SubmitQuestionTask(this, userId, qsId,
							value);
					submitTask.execute();
					//纪录提交问卷的操作
					new TrackLogTask(this,userId,"常用--问卷调查--问卷中心",qsId,"QUES_DETAIL_SENT",DeviceInfo.getCurrentTime(),DeviceInfo.getCurrentTime()).execute();
				}
				break;
			}
		} catch (Exception e) {
			// Any exception, such as a cast or number parse error, is only printed, so the user
			// sees no message.
			System.out.println(e.getMessage());
		}
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.qs_answer);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);

		// Automatic-login users are identified by their login user id and everyone else by their
		// employee number.
		if (userSession.isAutomaticUser(this)) {
			userId = userSession.getUserIdLogin(this);
		} else {
			userId = userSession.getLoginEmpno(this);
		}
		
		Intent intent = getIntent(); // 获得传入的参数
		qsId = intent.getStringExtra("qsid");

		// 返回按钮
		ImageView imgBack = (ImageView) findViewById(R.id.img_back);
		imgBack.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_title); // 标题
		submitButton = (TextView) findViewById(R.id.tv_submit); // 提交按钮
		submitButton.setOnClickListener(this);

		questionContainer = (LinearLayout) findViewById(R.id.ll_questions);

		// The questions load in the background, and refreshForResult makes the title and submit
		// button visible once they arrive.
		QuestionJsonTask task = new QuestionJsonTask(this, qsId);
		task.execute();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Routes the hardware back key through goBack so the back event is logged here too.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void refreshView(ArrayList items, int position) {

	}

	@Override
	public void refreshForResult(String json, int requestCode) {
		// Code 1 carries the questionnaire JSON. If parsing fails partway, the title may already
		// be set while the submit button stays as it was.
		if (requestCode == 1) {
			this.responseJson = json;
			try {
				JSONObject jsonObj = new JSONObject(responseJson);
				qsId = jsonObj.getString("qsId");
				String qsName = jsonObj.getString("qsName");

				titleView.setVisibility(View.VISIBLE);
				titleView.setText(qsName);

				String qsList = jsonObj.getString("qsList");
				parseQuestions(new JSONArray(qsList));
				for (int i = 0; i < questions.size(); i++) {
					Question question = (Question) questions.get(i);
					questionContainer.addView(createQuestionView(question));
				}

				submitButton.setVisibility(View.VISIBLE);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (requestCode == 71) {
			// Code 71 carries a plain integer status, where 1 means success and closes the screen.
			// A non-integer throws here because nothing catches it.
			int retVal = Integer.parseInt(json);
			if (retVal == 1) {
				Toast.makeText(this, "提交成功!", Toast.LENGTH_LONG).show();
				ActivityHelper.getInstance();
				ActivityHelper.finishActivity(this);

			} else {
				Toast.makeText(this, "提交失败!", Toast.LENGTH_LONG).show();
			}

		}

	}
}

/*
 * Loads one online exam, renders each question as choice widgets, joins the chosen options into
 * one delimited answer string, submits it and then shows the score. onCreate works out the user id
 * and the exam id and starts the detail request. Its reply comes back in refreshForResult under
 * tag 165, where parseQuestions fills questions and createQuestionView adds one child to
 * questionArea for each entry, in the same order. On submit, onClick walks the children of
 * questionArea by that shared index, so the two must stay aligned. The submit reply comes back
 * under tag 71 and is shown by showResultToast, which reports a pass to OnlineExamList through its
 * static examPassed field.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.istudy.model.QuestionItem;
import com.zentaria.istudy.task.OnlineDetailTask;
import com.zentaria.istudy.task.SubmitOnlineAnswerTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineExamDetail extends BaseActivity implements OnClickListener, OnCheckedChangeListener, RefreshCallback {
	private ImageView backButton;
	private TextView titleView, illustrationView;
	private LinearLayout questionArea;
	private Button submitButton;
	UserPreferences utils = new UserPreferences();
	TrackLogTask logTask;
	/**
	 * userId starts as ""; before submitting, onClick checks for "" and falls back to the login
	 * employee number.
	 */
	String userId = "", examId, examName, introduce;
	/**
	 * Comma-separated 1-based positions of unanswered questions, such as "2,5,". It is rebuilt on
	 * every press of the submit button.
	 */
	String unansweredNumbers = "";
	/**
	 * Holds QuestionItem objects in display order; entry i describes child i of questionArea.
	 */
	ArrayList questions;
	/**
	 * Filled from the last element of the submit reply's array.
	 */
	String score, isPass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityHelper.getInstance().addActivity(this);
		setContentView(R.layout.onlinestudy_examdetail);
		// Automatic users are identified by their login user id and all other users by their
		// employee number.
		if (utils.isAutomaticUser(OnlineExamDetail.this)) {
			userId = utils.getUserIdLogin(OnlineExamDetail.this);
		} else {
			userId = utils.getLoginEmpno(OnlineExamDetail.this);
		}
		Intent intent = getIntent();
		// Taken from the "id" extra. It is overwritten by qsId when the detail reply arrives.
		examId = intent.getStringExtra("id");
		questions = new ArrayList();
		backButton = (ImageView) this.findViewById(R.id.onlineStudy_examDetail_backbtn);
		backButton.setOnClickListener(this);
		submitButton = (Button) this.findViewById(R.id.onlineStudy_examDetail_submitbtn);
		submitButton.setOnClickListener(this);
		titleView = (TextView) this.findViewById(R.id.onlineStudy_examDetail_title);
		illustrationView = (TextView) this.findViewById(R.id.onlineStudy_examDetail_illustration);
		questionArea = (LinearLayout) this.findViewById(R.id.onlineStudy_examDetail_questionArea);
		new OnlineDetailTask(this, examId).execute();
	}

	/**
	 * 创建题目的View
	 */
	private View createQuestionView(QuestionItem questionItem) {
		ArrayList ops = new ArrayList();
		View v = LayoutInflater.from(this).inflate(R.layout.online_exam_view, null);
		TextView tv_num = (TextView) v.findViewById(R.id.tv_num);
		TextView tv_qs = (TextView) v.findViewById(R.id.tv_question);
		ImageView tv_type = (ImageView) v.findViewById(R.id.tv_type);
		LinearLayout ll = (LinearLayout) v.findViewById(R.id.qs_item);
		// getIndex is the position in the JSON qsList, shown 1-based, so index 0 is displayed as
		// "1.".
		tv_num.setText(questionItem.getIndex() + 1 + ".");
		tv_qs.setText(questionItem.getName());
		String type = questionItem.getType();
		// Types "1" and "0" both get a RadioGroup, so only one option can be picked, and differ
		// only in their icon. Type "2" gets checkboxes. Any other type gets no option widgets, and
		// onClick skips it.
		if (type.equals("1")) {
			tv_type.setImageResource(R.drawable.qs_single);
			ops = questionItem.getOptions();
			final RadioGroup rg = new RadioGroup(this);
			for (int i = 0; i < ops.size(); i++) {
				HashMap hashMap = new HashMap();
				hashMap = (HashMap) ops.get(i);
				RadioButton rb = new RadioButton(this);
				rb.setText((CharSequence) hashMap.get("opName"));
				RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
						RadioGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(30, 5, 0, 5);
				rb.setLayoutParams(layoutParams);
				rb.setTextColor(getResources().getColor(R.color.gray));
				// Buttons are added in option order, so button j stands for getOptions().get(j),
				// which onClick relies on.
				rg.addView(rb);
				rg.setOnCheckedChangeListener(this);
			}
			// onClick reads this group back as ll.getChildAt(0).
			ll.addView(rg);
		} else if (type.equals("2")) {
			// The min and max shown here are the same bounds that onClick enforces on submit.
			tv_qs.setText(questionItem.getName() + "（最少" + questionItem.getMin() + "项，最多" + questionItem.getMax() + "项）");
			tv_type.setImageResource(R.drawable.qs_mulitply);
			ops = questionItem.getOptions();
			for (int j = 0; j < ops.size(); j++) {
				HashMap hashMap = new HashMap();
				hashMap = (HashMap) ops.get(j);
				CheckBox cb = new CheckBox(this);
				cb.setText((CharSequence) hashMap.get("opName"));
				RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
						RadioGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(30, 5, 0, 5);
				cb.setLayoutParams(layoutParams);
				cb.setTextColor(getResources().getColor(R.color.gray));
				// Checkboxes are direct children of ll, so child j maps to option j.
				ll.addView(cb);
			}
		} else if (type.equals("0")) {
			tv_type.setImageResource(R.drawable.qs_judge);
			ops = questionItem.getOptions();
			final RadioGroup rg = new RadioGroup(this);
			for (int i = 0; i < ops.size(); i++) {
				HashMap hashMap = new HashMap();
				hashMap = (HashMap) ops.get(i);
				RadioButton rb = new RadioButton(this);
				rb.setText((CharSequence) hashMap.get("opName"));
				RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
						RadioGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(30, 5, 0, 5);
				rb.setLayoutParams(layoutParams);
				rb.setTextColor(getResources().getColor(R.color.gray));
				rg.addView(rb);
				rg.setOnCheckedChangeListener(this);
			}
			ll.addView(rg);
		}
		return v;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

	}

	/**
	 * 退出考试
	 */
	private void exitExam() {
		// Finishes through ActivityHelper first, then logs a "back" event with the same current
		// time as both timestamps.
		ActivityHelper.getInstance().finishActivity(OnlineExamDetail.this);
		logTask = new TrackLogTask(OnlineExamDetail.this, userId, "常用--在线考试--试卷详情", examId, "back",
				DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
		logTask.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.onlineStudy_examDetail_backbtn:
			exitExam();
			break;
		case R.id.onlineStudy_examDetail_submitbtn:
			String answer = "";
			unansweredNumbers = "";
			// The label lets a min/max violation in any multiple-choice question abandon the whole
			// loop.
			outer: for (int i = 0; i < this.questionArea.getChildCount(); i++) {
				QuestionItem questionItem = (QuestionItem) questions.get(i);
				LinearLayout ll = (LinearLayout) (this.questionArea.getChildAt(i)).findViewById(R.id.qs_item);
				String type = questionItem.getType();
				if (type.equals("1") || type.equals("0")) {
					// An answered question appends its id, "$", its option id(s) and then "$∮￡∞".
					// For example, question q7 with option o2 adds q7$o2$∮￡∞.
					answer += questionItem.getId() + "$";
					for (int j = 0; j < ((RadioGroup) ll.getChildAt(0)).getChildCount(); j++) {
						if (((RadioButton) ((RadioGroup) ll.getChildAt(0)).getChildAt(j)).isChecked()) {
							HashMap hm = (HashMap) questionItem.getOptions().get(j);
							// The first checked button wins and the scan stops.
							answer += (String) hm.get("opId") + "$∮￡∞";
							break;
						} else if (j == ((RadioGroup) ll.getChildAt(0)).getChildCount() - 1) {
							unansweredNumbers += String.valueOf(i + 1) + ",";
						}
					}
				} else if (type.equals("2")) {
					answer += questionItem.getId() + "$";
					int checkCount = 0;
					for (int j = 0; j < ll.getChildCount(); j++) {
						if (((CheckBox) ll.getChildAt(j)).isChecked()) {
							HashMap hm = (HashMap) questionItem.getOptions().get(j);
							// Each checked option id is followed by "*". For example, q3 with o1
							// and o4 checked adds q3$o1*o4*$∮￡∞.
							answer += (String) hm.get("opId") + "*";
							checkCount++;
						} else if (checkCount == 0 && j == ll.getChildCount() - 1) {
							unansweredNumbers += String.valueOf(i + 1) + ",";
						}
						// Runs once, at the last box, when checkCount is final. With min 2, max 3
						// and one box checked, 1 < 2 triggers the toast.
						if (checkCount > 0 && j == ll.getChildCount() - 1) {
							// 对选项个数进行验证
							int min = Integer.parseInt(questionItem.getMin());
							int max = Integer.parseInt(questionItem.getMax());
							if (checkCount < min || checkCount > max) {
								Toast.makeText(OnlineExamDetail.this,
										"您第" + String.valueOf(i + 1) + "题，最少" + questionItem.getMin() + "项，最多"
												+ questionItem.getMax() + "项", Toast.LENGTH_SHORT).show();
								// Clearing answer makes the check below skip both the unanswered
								// toast and the submission.
								answer = "";
								break outer;
							}
						}
					}
					// The terminator is appended even when no box was checked.
					answer += "$∮￡∞";
				}
			}
			// answer is empty when validation failed or when no question views exist.
			if (!answer.equals("")) {
				if (!unansweredNumbers.equals("")) {
					// Drops the trailing comma, so "2,5," becomes "2,5题未作答".
					showResultToast(unansweredNumbers.substring(0, unansweredNumbers.length() - 1) + "题未作答", 1);
				} else {
					// 所有题目作答完毕，提交答案数据
					if (userId.equals("")) {
						userId = utils.getLoginEmpno(OnlineExamDetail.this);
					}
					// Blocks further presses; nothing in this class makes the button clickable
					// again.
					submitButton.setClickable(false);
					new SubmitOnlineAnswerTask(OnlineExamDetail.this, userId, examId, answer).execute();
					logTask = new TrackLogTask(OnlineExamDetail.this, userId, "常用--在线考试--试卷详情", examId,
							"ONLINE_EXAM_SENT", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
					logTask.execute();
				}
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitExam();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void refreshView(ArrayList objects, int requestTag) {

	}

	@Override
	public void refreshForResult(String result, int requestTag) {
		// The tag 165 result is read as exam detail JSON with qsId, qsName, introduce and qsList.
		if (requestTag == 165) {
			JSONObject jo = null;
			try {
				jo = new JSONObject(result);
				examId = jo.optString("qsId");
				examName = jo.optString("qsName");
				introduce = jo.optString("introduce");
				illustrationView.setText(introduce);
				titleView.setText(examName);
				JSONArray qsList = jo.optJSONArray("qsList");
				parseQuestions(qsList);
				for (int i = 0; i < questions.size(); i++) {
					// Views are built only after parsing, one for each entry in questions, so a
					// question that fails to parse gets no view and the indices stay aligned.
					View v = createQuestionView((QuestionItem) questions.get(i));
					questionArea.addView(v);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(OnlineExamDetail.this, "转型错误!", Toast.LENGTH_LONG).show();
			}
		} else if (requestTag == 71) {
			// A null or empty result is ignored without any message.
			if (result != null && !result.equals("")) {
				JSONObject jo = null;
				try {
					jo = new JSONObject(result);
					JSONArray ja = jo.optJSONArray("SubmitOnlineAnswer");
					// Each pass overwrites score and isPass, so only the last element counts.
					for (int i = 0; i < ja.length(); i++) {
						JSONObject detail = ja.optJSONObject(i);
						score = detail.optString("SCORE");
						isPass = detail.optString("ISPASS");
					}
					showResultToast("", 2);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * getString throws when a field is missing. That entry is then skipped with a toast while the
	 * others continue. The index stored is the JSON position i, so later questions keep their
	 * original numbering.
	 */
	private void parseQuestions(JSONArray qsList) {
		for (int i = 0; i < qsList.length(); i++) {
			JSONObject detail = qsList.optJSONObject(i);
			try {
				String tpId = detail.getString("tpId");
				String tpName = detail.getString("tpName");
				String tpType = detail.getString("tpType");
				String tpMax = detail.getString("tpMax");
				String tpMin = detail.getString("tpMin");
				JSONArray optionList = detail.optJSONArray("optionList");
				ArrayList opList = new ArrayList();
				for (int j = 0; j < optionList.length(); j++) {
					HashMap hashMap = new HashMap();
					JSONObject jsonObject = (JSONObject) optionList.opt(j);
					hashMap.put("opId", jsonObject.getString("opId"));
					hashMap.put("opName", jsonObject.getString("opName"));
					opList.add(hashMap);
				}
				// tpMax is passed before tpMin, matching the constructor's parameter order.
				QuestionItem questionItem = new QuestionItem(i, tpId, tpName, tpType, tpMax, tpMin, opList);
				questions.add(questionItem);
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(OnlineExamDetail.this, "转型错误!", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * 显示考试提示Toast
	 */
	private void showResultToast(String content, int type) {
		View toastRoot = LayoutInflater.from(OnlineExamDetail.this).inflate(R.layout.online_exam_toast, null);
		TextView messageTv = (TextView) toastRoot.findViewById(R.id.exam_toast_text);
		TextView infoTv = (TextView) toastRoot.findViewById(R.id.exam_toast_info);
		// Type 1 shows only the message text in red, for the unanswered list. Any other type
		// displays the result from score and isPass.
		if (type == 1) {
			messageTv.setText(content);
			messageTv.setTextColor(getResources().getColor(R.color.red));
			infoTv.setVisibility(View.GONE);
		} else {
			messageTv.setText(score);
			// "1" means passed and sets the flag that OnlineExamList.onResume reads. "2" asks for
			// a retake. Any other value, including empty, asks for resubmission.
			if ("1".equals(isPass)) {
				OnlineExamList.examPassed = "Y";
				infoTv.setText("通过");
				messageTv.setTextColor(getResources().getColor(R.color.green));
			} else {
				if ("2".equals(isPass)) {
					infoTv.setText("请重新考试");
					messageTv.setTextColor(getResources().getColor(R.color.red));
				} else {
					infoTv.setText("请重新提交");
					messageTv.setTextColor(getResources().getColor(R.color.red));
				}
			}
			// The timer is scheduled only when isPass is non-empty. Timer(true) runs on a daemon
			// thread, first after 5000 ms and then every 1000 ms.
			if (isPass != null && !isPass.equals("")) {
				// 5秒后启动定时任务
				OnlineExamDetailTimerTask timerTask = new OnlineExamDetailTimerTask(OnlineExamDetail.this);
				Timer timer = new Timer(true);
				timer.schedule(timerTask, 5 * 1000, 1000);
			}
		}
		Toast toast = new Toast(OnlineExamDetail.this);
		toast.setView(toastRoot);
		// A custom-view toast placed at the bottom, 50 pixels up.
		toast.setGravity(Gravity.BOTTOM, 0, 50);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}
}

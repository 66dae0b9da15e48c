/*
 * Runs a timed quiz round. Questions come from RaceTask through refreshView with action 33, and
 * each answer click logs the choice with RaceLogTask and then runs checkAnswer. A correct answer
 * raises the score and shows a next-question dialog. A wrong answer submits the score and rank
 * level through RaceTask2, and the ranking reply arrives in refreshForResult with action 37 and
 * fills the result dialog; a failed submit shows a retry dialog instead. rankValue starts at 0,
 * which makes onCreate open the challenge dialog and makes showResultDialog load the rank level
 * the first time. The timer and the dialogs are shared fields, cancelled before they are replaced
 * and again in onDestroy.
 */
package com.zentaria.istudy;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.istudy.model.QuestionInfo;
import com.zentaria.istudy.task.RaceLogTask;
import com.zentaria.istudy.task.RaceTask;
import com.zentaria.istudy.task.RaceTask2;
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

/**
 * 知识竞赛
 */
public class KnowledgeCompetiton extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener,
		RefreshCallback {
	RadioGroup optionGroup;// 答案option
	LinearLayout timeLayout, questionArea;
	ImageView backButton;// 返回
	TextView countText, questionText, timeText, alertTitleText;// 记录分数，问题文字
	Button submitButton;// 提交答案
	RadioButton optionA, optionB, optionC, optionD;// A,B,C,D
	UserPreferences userHelper = new UserPreferences();// sp对象
	AlertDialog nextDialog, resultDialog;// 下一题对话框
	RaceTask questionTask;// 题目task

	RaceTask2 rankTask;// 排名task
	RaceLogTask answerTask;// 答案task
	CountDownTimer countdownTimer;
	TrackLogTask trackTask;

	boolean answeredCorrectly;// 是否答对
	/**
	 * selectedAnswer holds the letter set by onCheckedChanged and is reset to "" for each new
	 * question, so submitting with nothing checked compares "" with the correct answer.
	 */
	String selectedAnswer = "", // 用户选择的答案
	questionId = "",
			// 保存题目id
			pendingText = "", correctAnswer = "";// 正确答案
	/**
	 * score counts correct answers in the current round; it is shown in countText and reset to 0
	 * after a successful submission.
	 */
	int score,// 當前分數
			answerStatus,// 是否答對題目
			answeredCount; // 答題的數量

	/**
	 * submitFailed is "Y" or "N" after each submission reply; totalNumText and nowNumHtml are HTML
	 * snippets built from intent extras, and rankLevel is the raw "Ci" extra.
	 */
	String userId = "", totalNumText = "", rankLevel = "", submitFailed = "N",
			nowNumHtml = "";

	/**
	 * rankValue 0 means the opening dialog has not yet been shown; timedOut 1 makes the result
	 * dialog show its timeout title, and a wrong answer in checkAnswer sets it back to 0.
	 */
	int rankValue = 0, timedOut = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
		setContentView(R.layout.knowledge_competition);

		if (userHelper.isAutomaticUser(this)) {
			userId = userHelper.getUserIdLogin(this);
		} else {
			userId = userHelper.getLoginEmpno(this);
		}
		backButton = (ImageView) findViewById(R.id.knowledge_backbtn);
		backButton.setOnClickListener(this);
		questionArea = (LinearLayout) findViewById(R.id.knowledge_questionArea);
		timeText = (TextView) findViewById(R.id.knowledge_timeNumber);
		questionText = (TextView) findViewById(R.id.knowledge_questionTitle);
		// The question, options, submit button and timer row stay hidden until refreshView shows
		// the first question.
		questionText.setVisibility(View.GONE);
		optionGroup = (RadioGroup) findViewById(R.id.knowledge_radioGroup);
		optionGroup.setVisibility(View.GONE);
		optionGroup.setOnCheckedChangeListener(this);
		optionA = (RadioButton) findViewById(R.id.knowledge_answerA);
		optionA.setOnClickListener(this);
		optionB = (RadioButton) findViewById(R.id.knowledge_answerB);
		optionB.setOnClickListener(this);
		optionC = (RadioButton) findViewById(R.id.knowledge_answerC);
		optionC.setOnClickListener(this);
		optionD = (RadioButton) findViewById(R.id.knowledge_answerD);
		optionD.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.knowledge_submitbtn);
		submitButton.setOnClickListener(this);
		timeLayout = (LinearLayout) findViewById(R.id.linTime);
		submitButton.setVisibility(View.GONE);
		timeLayout.setVisibility(View.GONE);
		countText = (TextView) findViewById(R.id.knowledge_titleCount);
		countText.setText(String.valueOf(score));

		// With a TOTALNUM extra of "50" this yields "/50" in black font, and it is passed as the
		// HTML message of the opening dialog.
		totalNumText = "<font  color=\"black\">" + "/"
				+ getIntent().getStringExtra("TOTALNUM") + "</font>";
		nowNumHtml = "<big><font color=\"black\">"
				+ getIntent().getStringExtra("NOWNUM") + "</font></big>";
		rankLevel = getIntent().getStringExtra("Ci");
		// rankValue is still 0 when the activity is created, so the opening dialog is shown each
		// time, with "3" in the now-rank slot and the "Ci" level in the week slot.
		if (rankValue == 0) {
			// 首次弹框挑战
			showResultDialog(totalNumText, "3", rankLevel, "");
		}

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.knowledge_backbtn:
			trackTask = new TrackLogTask(this, userId, "游戏--游戏--一战到底", "",
					"back", DeviceInfo.getCurrentTime(), DeviceInfo
							.getCurrentTime());
			trackTask.execute(new Void[] {});
			ActivityHelper.getInstance();
			ActivityHelper.finishActivity(this);
			break;
		// Clicking a radio button first checks it, which runs onCheckedChanged and sets
		// selectedAnswer, before this onClick runs; the log and the check therefore see the new
		// letter.
		case R.id.knowledge_answerA:
			answerTask = new RaceLogTask(this, userId, questionId, selectedAnswer,
					rankValue);
			answerTask.execute(new Void[] {});
			checkAnswer();
			break;
		case R.id.knowledge_answerB:
			answerTask = new RaceLogTask(this, userId, questionId, selectedAnswer,
					rankValue);
			answerTask.execute(new Void[] {});
			checkAnswer();
			break;
		case R.id.knowledge_answerC:
			answerTask = new RaceLogTask(this, userId, questionId, selectedAnswer,
					rankValue);
			answerTask.execute(new Void[] {});
			checkAnswer();
			break;
		case R.id.knowledge_answerD:
			answerTask = new RaceLogTask(this, userId, questionId, selectedAnswer,
					rankValue);
			answerTask.execute(new Void[] {});
			checkAnswer();
			break;
		// The submit button takes the same path as an option click, logging the current selection
		// and then checking it.
		case R.id.knowledge_submitbtn:
			answerTask = new RaceLogTask(this, userId, questionId, selectedAnswer,
					rankValue);
			answerTask.execute(new Void[] {});
			checkAnswer();
			break;
		}

	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The group's checked id is read rather than checkedId; after clearCheck no button is
		// checked, so the default branch leaves selectedAnswer unchanged, and refreshView resets
		// it itself.
		switch (group.getCheckedRadioButtonId()) {
		case R.id.knowledge_answerA:
			selectedAnswer = "A";
			break;
		case R.id.knowledge_answerB:
			selectedAnswer = "B";
			break;
		case R.id.knowledge_answerC:
			selectedAnswer = "C";
			break;
		case R.id.knowledge_answerD:
			selectedAnswer = "D";
			break;
		default:
			break;
		}
	}

	public void refreshForResult(String response, int action) {
		// Action 37 is the reply to the RaceTask2 submission. A non-empty response is parsed as an
		// object whose "InsertRank" array holds one element with RANKNOW, RANKWEEK and RANMONTH.
		// The timer is then stopped, the question is hidden, the result dialog is shown with the
		// score, and the score is reset to 0.
		if (action == 37) {
			if (!response.equals("")) {
				try {
					JSONArray jArray = new JSONObject(response)
							.getJSONArray("InsertRank");
					JSONObject object = jArray.getJSONObject(0);
					if (countdownTimer != null) {
						countdownTimer.cancel();
						countdownTimer = null;
					}
					questionText.setVisibility(View.GONE);
					optionGroup.setVisibility(View.GONE);
					showResultDialog(String.valueOf(score),
							object.getString("RANKNOW"),
							object.getString("RANKWEEK"),
							object.getString("RANMONTH"));
					score = 0;
					countText.setText(String.valueOf(score));
					submitFailed = "N";
				} catch (JSONException e) {
					e.printStackTrace();
					submitFailed = "Y";
					Toast.makeText(this, "系统异常", Toast.LENGTH_LONG).show();
				}
			} else
				submitFailed = "Y";
			// An empty response or a JSON error leads here: the question area is hidden and a
			// dialog offers to resubmit through a listener that holds this activity.
			if (submitFailed.equals("Y")) {
				questionArea.setVisibility(android.view.View.INVISIBLE);
				AlertDialog.Builder dialog1 = new AlertDialog.Builder(this);
				dialog1.setTitle("提示").setMessage("提交失败");
				dialog1.setPositiveButton("继续提交",
						new CompetitionRetryDialogListener(this));
				dialog1.create().show();

			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Stopping the timer and dismissing the result dialog keeps the countdown from firing and
		// the dialog window from staying attached after the activity is destroyed.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		if (resultDialog != null) {
			resultDialog.dismiss();
			resultDialog = null;
		}

	}

	public void refreshView(ArrayList list, int action) {
		if (action == 33) {
			// Only the last element of a non-empty list becomes the question; the options are
			// re-enabled and the check is cleared, undoing what checkAnswer disabled for the
			// previous question.
			if (list.size() != 0) {
				if (nextDialog != null)
					nextDialog.cancel();
				optionA.setEnabled(true);
				optionB.setEnabled(true);
				optionC.setEnabled(true);
				optionD.setEnabled(true);
				questionText.setVisibility(View.VISIBLE);
				optionGroup.setVisibility(View.VISIBLE);
				timeLayout.setVisibility(View.VISIBLE);
				optionGroup.clearCheck();
				QuestionInfo item = (QuestionInfo) list.get(list.size() - 1);
				answeredCount++;
				selectedAnswer = "";
				correctAnswer = item.getAnswer();
				// questionType must parse as an integer: 1 shows options C and D with their text,
				// and 0 hides them while INVISIBLE keeps their space. Any other value leaves C and
				// D as the previous question set them.
				int questionType = Integer.parseInt(item.getQuestionType());
				questionText.setText(item.getQuestion());
				questionId = item.getId();
				optionA.setText(item.getOptionA());
				optionB.setText(item.getOptionB());
				if (questionType == 1) {
					optionC.setVisibility(android.view.View.VISIBLE);
					optionD.setVisibility(android.view.View.VISIBLE);
					optionC.setText(item.getOptionC());
					optionD.setText(item.getOptionD());
				} else if (questionType == 0) {
					optionC.setVisibility(android.view.View.INVISIBLE);
					optionD.setVisibility(android.view.View.INVISIBLE);
				}
				// Any running countdown is cancelled before the new one starts, so only one timer
				// ticks per question.
				if (countdownTimer != null) {
					countdownTimer.cancel();
					countdownTimer = null;
				}
				countdownTimer = new CompetitionCountDownTimer(this).start();

			} else {
				// An empty list is not shown; a new RaceTask is started to fetch a question again.
				questionTask = new RaceTask(this, "");
				questionTask.execute(new Void[] {});
			}

		}
	}

	private void showResultDialog(String msg, String numNow, String numWeek,
			String numMonth) {

		// show() comes before setContentView so the custom layout replaces the content the
		// AlertDialog installs when it is shown; the window is then widened to the display width.
		resultDialog = new AlertDialog.Builder(this).create();
		resultDialog.setCancelable(false);
		resultDialog.show();
		Window window = resultDialog.getWindow();
		Display disp = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = (int) disp.getWidth();
		window.setAttributes(lp);
		window.setContentView(R.layout.knowledge_setdialog);
		TextView tv = (TextView) window.findViewById(R.id.txt1);
		TextView tv1 = (TextView) window.findViewById(R.id.txt21);
		TextView tvsum = (TextView) window.findViewById(R.id.txt22);
		TextView tvZan = (TextView) window.findViewById(R.id.txt23);
		TextView tvL = (TextView) window.findViewById(R.id.txt31);
		TextView tvnow = (TextView) window.findViewById(R.id.txt32);
		TextView tvnowl = (TextView) window.findViewById(R.id.txt33);
		TextView tvWeek = (TextView) window.findViewById(R.id.txt41);
		TextView tvZ = (TextView) window.findViewById(R.id.txt42);
		TextView tvZL = (TextView) window.findViewById(R.id.txt43);
		TextView tvMonth = (TextView) window.findViewById(R.id.txt52);
		LinearLayout lTop = (LinearLayout) window.findViewById(R.id.lin5);
		Button bok = (Button) window.findViewById(R.id.btnOk);
		Button bclose = (Button) window.findViewById(R.id.btnCancel);

		// On the first call rankValue takes the parsed "Ci" value (for example "5" gives 5), which
		// must be an integer string. That call hides the ranking rows and labels the buttons for a
		// challenge. Later calls keep the ranking rows and hide only the current-rank text. If
		// "Ci" parses to 0, the next call takes this branch again.
		if (rankValue == 0) {
			rankValue = Integer.parseInt(rankLevel);
			tv.setVisibility(View.GONE);
			lTop.setVisibility(View.GONE);
			tv1.setText("您当前排名为");
			tvZan.setText(Html.fromHtml(nowNumHtml));
			tvL.setVisibility(View.GONE);
			tvnowl.setVisibility(View.GONE);
			tvWeek.setVisibility(View.GONE);
			tvZL.setVisibility(View.GONE);
			tvL.setVisibility(View.GONE);
			tvnow.setVisibility(View.GONE);
			tvnowl.setVisibility(View.GONE);
			tvWeek.setVisibility(View.GONE);
			tvZ.setVisibility(View.GONE);
			tvZL.setVisibility(View.GONE);
			bok.setText("挑战");
			bclose.setText("取消");

		} else {
			tvZan.setVisibility(View.GONE);

		}
		// Only a timeout sets this title; otherwise the layout's own text for txt1 remains.
		if (timedOut == 1)
			tv.setText("记时结束");
		tvsum.setText(Html.fromHtml(msg));
		tvnow.setText(numNow);
		tvZ.setText(numWeek);
		tvMonth.setText(numMonth);
		// Both dialog buttons get listeners that hold this activity; the layout is rebuilt on each
		// call, so each dialog has its own pair.
		bok.setOnClickListener(new ChallengeClickListener(this));
		bclose.setOnClickListener(new CancelChallengeClickListener(this));
	}

	/**
	 * Each answer ends the question here: the timer stops, the options lock, and the submit button
	 * and timer row are hidden before the answer is compared.
	 */
	private void checkAnswer() {
		// 关闭时间计时器
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		optionA.setEnabled(false);
		optionB.setEnabled(false);
		optionC.setEnabled(false);
		optionD.setEnabled(false);
		submitButton.setVisibility(View.GONE);
		timeLayout.setVisibility(View.GONE);

		// A match adds one point (for example 2 becomes 3) and opens a non-cancelable dialog whose
		// button listener holds this activity. refreshView cancels that dialog once the next
		// question arrives.
		if (selectedAnswer.equals(correctAnswer)) {
			// 答题分数加一
			score++;
			countText.setText(String.valueOf(score));
			answeredCorrectly = true;
			answerStatus = 1;
			nextDialog = new AlertDialog.Builder(this).create();
			nextDialog.setCancelable(false);
			nextDialog.show();
			Window window = nextDialog.getWindow();
			Display disp = getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = (int) disp.getWidth();
			window.setAttributes(lp);
			window.setContentView(R.layout.knowledge_dialog);
			alertTitleText = (TextView) window
					.findViewById(R.id.knowledge_alertTitle);
			((Button) window.findViewById(R.id.knowledge_alertOkbtn))
					.setOnClickListener(new StartCompetitionClickListener(this));

			alertTitleText.setText(getResources().getString(
					R.string.knowledge_alertNext));
		} else {
			// A wrong or empty answer ends the round: the score and rankValue go to RaceTask2 with
			// action 37, the action that refreshForResult handles for the ranking reply.
			timedOut = 0;

			if (userId.equals("")) {
				userId = userHelper.getLoginEmpno(this);
			}
			rankTask = new RaceTask2(this, userId, questionId, selectedAnswer,
					score, rankValue, false, 37);
			rankTask.execute(new Void[] {});
		}
	}
}

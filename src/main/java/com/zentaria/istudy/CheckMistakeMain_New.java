/*
 * Shows the user's saved wrong answers in three tabs: garden, compete and study online. Each tab
 * is a separate inflation of one page layout inside a ViewPager, with its own set of fields, and
 * the fields in use are chosen by mode "A", "B" or "D". onCreate builds the pages, wires each
 * control to a listener object that receives this activity, and starts an ErrorDetailTask for
 * garden page 1. Task results come back through the RefreshCallback methods. refreshView (request
 * 167) fills the current mode's page from the first Question2, and refreshForResult handles delete
 * results (166) and moves to the next question (6568), each starting a further load. Page numbers
 * are 1-based and bounded by totals parsed from the loaded question.
 */
package com.zentaria.istudy;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.istudy.adapter.MistakesAdapter;
import com.zentaria.istudy.model.Question2;
import com.zentaria.istudy.parser.ViewPagerAdapter;
import com.zentaria.istudy.task.ErrorDetailTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;

/**
 * The listener classes built in onCreate receive this activity, and the fields here are
 * package-private, so those classes can read and change page state when they sit in the same
 * package.
 */
public class CheckMistakeMain_New extends BaseActivity implements
		View.OnClickListener, RefreshCallback {
	/**
	 * 返回按键
	 */
	ImageView backImage;

	/**
	 * 知识花园
	 */
	FrameLayout gardenTab;
	LinearLayout gardenQuestionArea;
	TextView gardenTabText;
	TextView gardenQuestionTitle;
	TextView gardenNoData;
	TextView gardenDelete;
	TextView gardenAnswerTv;
	TextView gardenTotalCount;
	ImageView gardenLastImage;
	ImageView gardenNextImage;
	LinearLayout gardenOperateLayout;
	ListView gardenAnswerList;
	Button gardenOkButton;
	/**
	 * When true, refreshView switches each newly built adapter to mode 1 and keeps the OK button
	 * hidden.
	 */
	boolean gardenReviewing;

	/**
	 * 一战到底
	 */
	FrameLayout competeTab;
	LinearLayout competeQuestionArea;
	LinearLayout competeOperateLayout;
	TextView competeTabText;
	TextView competeQuestionTitle;
	TextView competeNoData;
	TextView competeDelete;
	TextView competeAnswerTv;
	TextView competeTotalCount;
	ImageView competeLastImage;
	ImageView competeNextImage;
	ListView competeAnswerList;
	Button competeOkButton;
	boolean competeReviewing;

	/**
	 * 在线学习
	 */
	FrameLayout studyOnlineTab;
	LinearLayout studyOnlineQuestionArea;
	TextView studyOnlineTabText;
	/**
	 * Question title view of the study-online page; refreshView fills it and a delete of the tab's
	 * only question clears it.
	 */
	TextView FrameViewRef;
	TextView studyOnlineNoData;
	/**
	 * TextView bound to R.id.mistake_delete on the study-online page, wired to
	 * MistakeThirdDeleteListener.
	 */
	TextView BookListAdapter;
	TextView studyOnlineAnswerTv;
	TextView studyOnlineTotalCount;
	ImageView studyOnlineLastImage;
	ImageView studyOnlineNextImage;
	ListView studyOnlineAnswerList;
	Button studyOnlineOkButton;
	boolean studyOnlineReviewing;
	LinearLayout studyOnlineOperateLayout;

	/**
	 * 切换标签页
	 */
	ViewPager pager;
	/**
	 * The three inflated page views in tab order: garden, compete, study online. This order sets
	 * the pager indexes 0 to 2 that onClick uses.
	 */
	ArrayList pages;
	LayoutInflater inflater;

	ErrorDetailTask loadTask;
	/**
	 * Id of the question last shown by refreshView. One field serves all three tabs, and it is set
	 * to empty when a tab's only question is deleted.
	 */
	String questionId;
	MistakesAdapter answerAdapter;
	/**
	 * Answers kept per page, indexed by page minus one. Being static, these arrays outlive this
	 * activity and are shared by every instance.
	 */
	public static String[] gardenAnswers;
	public static String[] competeAnswers;
	public static String[] studyOnlineAnswers;
	/**
	 * Answer for the shown question, stored into the tab's array slot just before advancing.
	 * Static, so onCreate resets it.
	 */
	public static String currentAnswer = "";
	/**
	 * Question counts per tab, parsed from Question2.getTotal in refreshView and also decremented
	 * locally after a delete on the last page.
	 */
	int gardenTotal;
	int competeTotal;
	int studyOnlineTotal;
	UserPreferences loginHelper = new UserPreferences();
	TrackLogTask DHFrameView;
	/**
	 * Chooses which tab's fields the callbacks use: "A" garden, "B" compete, "D" study online.
	 * onCreate starts it at "A".
	 */
	String mode = "";
	/**
	 * Stored answer of the page before the last, passed as the last argument of the reload that
	 * follows deleting the final question.
	 */
	String previousAnswer = "";
	/**
	 * Current 1-based question number per tab, shown as the prefix of the title and the left side
	 * of the "page/total" counter.
	 */
	int gardenPage = 1;
	int competePage = 1;
	int studyOnlinePage = 1;
	/**
	 * Stays 0 until the tab's answer array is allocated, then becomes 1, so later results never
	 * reallocate the array even when the total changes.
	 */
	int gardenAnswersInit = 0;
	int competeAnswersInit = 0;
	int studyOnlineAnswersInit = 0;
	/**
	 * Answer type of the last question loaded per tab; only the value "2" can make the OK button
	 * visible.
	 */
	String gardenStatus = "";
	String competeStatus = "";
	String studyOnlineStatus = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
		setContentView(R.layout.check_mistakes_new);

		// Automatic users are identified by getUserIdLogin, others by getLoginEmpno. curLoginId is
		// inherited, since this class does not declare it.
		if (UserPreferences.isAutomaticUser(this)) {
			curLoginId = loginHelper.getUserIdLogin(this);
		} else {
			curLoginId = loginHelper.getLoginEmpno(this);
		}

		pages = new ArrayList();
		inflater = LayoutInflater.from(this);
		// currentAnswer is static, so without this reset a value left by an earlier instance would
		// be stored in the first slot on the next advance.
		currentAnswer = "";
		mode = "A";

		backImage = (ImageView) this.findViewById(R.id.mistake_image_back);
		backImage.setOnClickListener(this);

		gardenTab = (FrameLayout) this.findViewById(R.id.mistake_gardenLayout);
		gardenTab.setOnClickListener(this);
		gardenTabText = (TextView) this.findViewById(R.id.mistake_garden);

		competeTab = (FrameLayout) this
				.findViewById(R.id.mistake_competeLayout);
		competeTab.setOnClickListener(this);
		competeTabText = (TextView) this.findViewById(R.id.mistake_compete);

		studyOnlineTabText = (TextView) this
				.findViewById(R.id.mistake_studyOnline);
		studyOnlineTab = (FrameLayout) this
				.findViewById(R.id.mistake_studyOnlineLayout);
		studyOnlineTab.setOnClickListener(this);

		View infoPage = null;
		// All three pages inflate the same layout, so their ids repeat and every view must be
		// looked up on its own page view rather than on the activity.
		infoPage = inflater.inflate(R.layout.check_mistake_pageitem, null);
		gardenQuestionTitle = (TextView) infoPage
				.findViewById(R.id.mistake_questionTitle);
		gardenNoData = (TextView) infoPage.findViewById(R.id.nodata);

		gardenAnswerList = (ListView) infoPage
				.findViewById(R.id.mistake_answer);
		// The nodata text is shown in place of the list whenever the list's adapter has no rows or
		// none is set.
		gardenAnswerList.setEmptyView(gardenNoData);

		gardenOperateLayout = (LinearLayout) infoPage
				.findViewById(R.id.mistake_operateLayout);

		gardenDelete = (TextView) infoPage.findViewById(R.id.mistake_delete);
		// Listener types differ per tab. Garden uses MistakeDeleteListener, FilterToggle and the
		// Second page listeners; compete uses SecondDelete, ThirdToggle and the Third page
		// listeners; study online uses ThirdDelete, Toggle and the plain page listeners.
		gardenDelete.setOnClickListener(new MistakeDeleteListener(this));

		gardenAnswerTv = (TextView) infoPage.findViewById(R.id.mistake_answerTv);
		gardenAnswerTv.setOnClickListener(new MistakeFilterToggleListener(this));

		gardenLastImage = (ImageView) infoPage.findViewById(R.id.mistake_last);
		gardenLastImage.setOnClickListener(new MistakeSecondPrevPageListener(this));
		gardenNextImage = (ImageView) infoPage.findViewById(R.id.mistake_next);
		gardenNextImage.setOnClickListener(new MistakeSecondNextPageListener(this));
		gardenQuestionArea = (LinearLayout) infoPage
				.findViewById(R.id.mistake_questionArea);
		gardenTotalCount = (TextView) infoPage
				.findViewById(R.id.mistake_totalCount);
		gardenOkButton = (Button) infoPage.findViewById(R.id.mistake_okbtn);
		// All three OK buttons use the MistakeRefreshListener type, each with its own instance.
		gardenOkButton.setOnClickListener(new MistakeRefreshListener(this));
		pages.add(infoPage);

		View recordPage = null;
		recordPage = inflater.inflate(R.layout.check_mistake_pageitem, null);
		competeQuestionTitle = (TextView) recordPage
				.findViewById(R.id.mistake_questionTitle);
		competeNoData = (TextView) recordPage.findViewById(R.id.nodata);

		competeAnswerList = (ListView) recordPage
				.findViewById(R.id.mistake_answer);
		competeAnswerList.setEmptyView(competeNoData);

		competeOperateLayout = (LinearLayout) recordPage
				.findViewById(R.id.mistake_operateLayout);

		competeDelete = (TextView) recordPage.findViewById(R.id.mistake_delete);
		competeDelete.setOnClickListener(new MistakeSecondDeleteListener(this));
		competeAnswerTv = (TextView) recordPage
				.findViewById(R.id.mistake_answerTv);
		competeAnswerTv.setOnClickListener(new MistakeThirdToggleListener(this));

		competeLastImage = (ImageView) recordPage.findViewById(R.id.mistake_last);
		competeLastImage.setOnClickListener(new MistakeThirdPrevPageListener(this));
		competeNextImage = (ImageView) recordPage.findViewById(R.id.mistake_next);
		competeNextImage.setOnClickListener(new MistakeThirdNextPageListener(this));
		competeQuestionArea = (LinearLayout) recordPage
				.findViewById(R.id.mistake_questionArea);
		competeTotalCount = (TextView) recordPage
				.findViewById(R.id.mistake_totalCount);
		competeOkButton = (Button) recordPage.findViewById(R.id.mistake_okbtn);
		competeOkButton.setOnClickListener(new MistakeRefreshListener(this));
		pages.add(recordPage);

		View reviewPage = null;
		reviewPage = inflater.inflate(R.layout.check_mistake_pageitem, null);
		FrameViewRef = (TextView) reviewPage
				.findViewById(R.id.mistake_questionTitle);
		studyOnlineNoData = (TextView) reviewPage.findViewById(R.id.nodata);

		studyOnlineAnswerList = (ListView) reviewPage
				.findViewById(R.id.mistake_answer);
		studyOnlineAnswerList.setEmptyView(studyOnlineNoData);

		studyOnlineOperateLayout = (LinearLayout) reviewPage
				.findViewById(R.id.mistake_operateLayout);

		BookListAdapter = (TextView) reviewPage.findViewById(R.id.mistake_delete);
		BookListAdapter.setOnClickListener(new MistakeThirdDeleteListener(this));
		studyOnlineAnswerTv = (TextView) reviewPage
				.findViewById(R.id.mistake_answerTv);
		studyOnlineAnswerTv.setOnClickListener(new MistakeToggleListener(this));

		studyOnlineLastImage = (ImageView) reviewPage
				.findViewById(R.id.mistake_last);
		studyOnlineLastImage.setOnClickListener(new MistakePrevPageListener(this));
		studyOnlineNextImage = (ImageView) reviewPage
				.findViewById(R.id.mistake_next);
		studyOnlineNextImage.setOnClickListener(new MistakeNextPageListener(this));
		studyOnlineQuestionArea = (LinearLayout) reviewPage
				.findViewById(R.id.mistake_questionArea);
		studyOnlineTotalCount = (TextView) reviewPage
				.findViewById(R.id.mistake_totalCount);
		studyOnlineOkButton = (Button) reviewPage
				.findViewById(R.id.mistake_okbtn);
		studyOnlineOkButton.setOnClickListener(new MistakeRefreshListener(this));

		pages.add(reviewPage);

		pager = (ViewPager) this.findViewById(R.id.mistake_viewPager);
		// ViewPagerAdapter receives the page list in the order added above, so pager item 0 is
		// garden, 1 compete and 2 study online.
		pager.setAdapter(new ViewPagerAdapter(pages));
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(new MistakeTabPageListener(this));
		// Only the garden tab is loaded at start: page 1, action "search" and no prior answer,
		// with this activity passed as the callback target.
		loadTask = new ErrorDetailTask(this, curLoginId, mode, gardenPage,
				"search", "");
		loadTask.execute();
	}

	/**
	 * Finishes the activity first and logs afterwards. The TrackLogTask with action "back" still
	 * gets this activity, and getCurrentTime is called once for each of its two time arguments.
	 */
	private void logBackAction() {
		ActivityHelper.getInstance();
		ActivityHelper.finishActivity(this);
		DHFrameView = new TrackLogTask(this, curLoginId, "我的--错题集", "",
				"back", DeviceInfo.getCurrentTime(),
				DeviceInfo.getCurrentTime());
		DHFrameView.execute();
	}

	/**
	 * Highlights the garden tab title and resets the other two.
	 */
	static void selectGardenTab(CheckMistakeMain_New activity) {
		// setBackgroundColor replaces any drawable set earlier, which is how the blue title
		// drawable is removed from a previously selected tab.
		activity.gardenTabText.setBackgroundResource(R.drawable.title_bluebg);
		activity.gardenTabText.setTextColor(activity.getResources().getColor(R.color.white));
		activity.competeTabText.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
		activity.competeTabText.setTextColor(activity.getResources().getColor(R.color.black));
		activity.studyOnlineTabText.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
		activity.studyOnlineTabText.setTextColor(activity.getResources().getColor(R.color.black));
	}

	/**
	 * Highlights the compete tab title and resets the other two.
	 */
	static void selectCompeteTab(CheckMistakeMain_New activity) {
		activity.competeTabText.setBackgroundResource(R.drawable.title_bluebg);
		activity.competeTabText.setTextColor(activity.getResources().getColor(R.color.white));
		activity.gardenTabText.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
		activity.gardenTabText.setTextColor(activity.getResources().getColor(R.color.black));
		activity.studyOnlineTabText.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
		activity.studyOnlineTabText.setTextColor(activity.getResources().getColor(R.color.black));
	}

	/**
	 * Highlights the study online tab title and resets the other two.
	 */
	static void selectStudyOnlineTab(CheckMistakeMain_New activity) {
		activity.studyOnlineTabText.setBackgroundResource(R.drawable.title_bluebg);
		activity.studyOnlineTabText.setTextColor(activity.getResources().getColor(R.color.white));
		activity.gardenTabText.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
		activity.gardenTabText.setTextColor(activity.getResources().getColor(R.color.black));
		activity.competeTabText.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
		activity.competeTabText.setTextColor(activity.getResources().getColor(R.color.black));
	}

	@Override
	public void onClick(View v) {
		// In onCreate only the back image and the three tab headers use this listener. Header
		// clicks jump the pager without animation (false).
		switch (v.getId()) {
		case R.id.mistake_image_back:
			logBackAction();
			break;
		case R.id.mistake_gardenLayout:

			pager.setCurrentItem(0, false);
			break;
		case R.id.mistake_competeLayout:

			pager.setCurrentItem(1, false);
			break;
		case R.id.mistake_studyOnlineLayout:

			pager.setCurrentItem(2, false);
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean refresh = false;
		// Back is consumed by returning true after logging and finishing, so the default back
		// handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			logBackAction();
			refresh = true;
		} else {
			refresh = super.onKeyDown(keyCode, event);
		}
		return refresh;
	}

	@Override
	public void refreshForResult(String result, int whichrequest) {
		// 166: result of deleting a mistake; 6568: move on to the next question
		if (whichrequest == 166) {
			// Each tab's delete handling repeats the same steps with that tab's own page, total,
			// answers and views.
			if (mode.equals("A")) {
				if (result.equals("1")) {
					// Deleting on the last page needs a step back. For example, on page 4 of 4 the
					// deleted page no longer exists, so the view moves to page 3 of 3.
					if (gardenPage == gardenTotal) {
						if (gardenPage > 1) {
							// Index page minus 2 is the answer stored for the page before the
							// last; on page 4 this reads gardenAnswers[2].
							previousAnswer = gardenAnswers[gardenPage - 2];
						}

						// Deleting the only question clears the page and sets the counter to "0/0"
						// without requesting anything.
						if (gardenTotal == 1) {
							gardenTotalCount.setText("0/0");
							gardenAnswerList.setVisibility(View.GONE);
							gardenQuestionTitle.setText("");
							questionId = "";
							gardenAnswerTv.setVisibility(View.INVISIBLE);
							gardenOkButton.setVisibility(View.GONE);
							return;
						} else {
							gardenTotal--;
							gardenPage--;
							loadTask = new ErrorDetailTask(this, curLoginId,
									mode, gardenPage, "search",
									previousAnswer);
							loadTask.execute();
							return;
						}
					} else {
						// Not on the last page, so the same page number is reloaded with an empty
						// prior answer, and it then shows the question that followed the deleted
						// one.
						loadTask = new ErrorDetailTask(this, curLoginId, mode,
								gardenPage, "search", "");
						loadTask.execute();
						return;
					}
				}
				// Any result other than "1" ends in a toast: "-2" reports a system error, anything
				// else a failed delete.
				if (result.equals("-2")) {
					Toast.makeText(this, "系统异常!", Toast.LENGTH_LONG).show();
					return;
				} else {
					Toast.makeText(this, "删除失败!", Toast.LENGTH_LONG).show();
					return;
				}
			}
			// The else of this check covers every mode other than "A" and "B", so those modes fall
			// through to the study-online fields.
			if (mode.equals("B")) {
				if (result.equals("1")) {
					if (competePage == competeTotal) {
						if (competePage > 1) {
							previousAnswer = competeAnswers[competePage - 2];
						}

						if (competeTotal == 1) {
							competeTotalCount.setText("0/0");
							competeAnswerList.setVisibility(View.GONE);
							competeQuestionTitle.setText("");
							questionId = "";
							competeAnswerTv.setVisibility(View.INVISIBLE);
							competeOkButton.setVisibility(View.GONE);
							return;
						} else {
							competeTotal--;
							competePage--;
							loadTask = new ErrorDetailTask(this, curLoginId,
									mode, competePage, "search",
									previousAnswer);
							loadTask.execute();
							return;
						}
					} else {
						loadTask = new ErrorDetailTask(this, curLoginId, mode,
								competePage, "search", "");
						loadTask.execute();
						return;
					}
				}

				if (result.equals("-2")) {
					Toast.makeText(this, "系统异常!", Toast.LENGTH_LONG).show();
					return;
				} else {
					Toast.makeText(this, "删除失败!", Toast.LENGTH_LONG).show();
					return;
				}
			} else {
				// Same steps as the garden branch, using the study-online page, total, answers and
				// title view.
				if (result.equals("1")) {
					if (studyOnlinePage == studyOnlineTotal) {
						if (studyOnlinePage > 1) {
							previousAnswer = studyOnlineAnswers[studyOnlinePage - 2];
						}

						if (studyOnlineTotal == 1) {
							studyOnlineTotalCount.setText("0/0");
							studyOnlineAnswerList.setVisibility(View.GONE);
							FrameViewRef.setText("");
							questionId = "";
							studyOnlineAnswerTv.setVisibility(View.INVISIBLE);
							studyOnlineOkButton.setVisibility(View.GONE);
							return;
						} else {
							studyOnlineTotal--;
							studyOnlinePage--;
							loadTask = new ErrorDetailTask(this, curLoginId,
									mode, studyOnlinePage, "search",
									previousAnswer);
							loadTask.execute();
							return;
						}
					} else {
						loadTask = new ErrorDetailTask(this, curLoginId, mode,
								studyOnlinePage, "search", "");
						loadTask.execute();
						return;
					}
				}
				if (result.equals("-2")) {
					Toast.makeText(this, "系统异常!", Toast.LENGTH_LONG).show();
					return;
				} else {
					Toast.makeText(this, "删除失败!", Toast.LENGTH_LONG).show();
					return;
				}
			}
		} else if (whichrequest == 6568) {

			if (mode.equals("A")) {
				// Already on the last question: only a toast saying so, and nothing is loaded.
				if (gardenPage == gardenTotal) {
					Toast.makeText(this, "已到最后一题!", Toast.LENGTH_SHORT).show();
					return;
				} else if (gardenPage < gardenTotal + 1) {
					// Pages start at 1, so this check keeps the index page minus 1 from going
					// negative.
					if (gardenPage > 0) {
						gardenAnswers[gardenPage - 1] = currentAnswer;
					}
					gardenPage++;
					// Falls back to the login empno when no login id was resolved.
					if (curLoginId.equals("")) {
						curLoginId = loginHelper.getLoginEmpno(this);
					}
					loadTask = new ErrorDetailTask(this, curLoginId, mode,
							gardenPage, "search", "");
					loadTask.execute();

					// Records the move with action "DOWN" under this tab's path label.
					DHFrameView = new TrackLogTask(this, curLoginId,
							"我的--错题集--知识花园", "", "DOWN",
							DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
					DHFrameView.execute();
					return;
				} else {
					return;
				}
			}
			// Same advance logic for study online, with its own path label for the log.
			if (mode.equals("D")) {
				if (studyOnlinePage == studyOnlineTotal) {
					Toast.makeText(this, "已到最后一题!", Toast.LENGTH_SHORT).show();
					return;
				} else if (studyOnlinePage < studyOnlineTotal + 1) {
					if (studyOnlinePage > 0) {
						studyOnlineAnswers[studyOnlinePage - 1] = currentAnswer;
					}
					studyOnlinePage++;
					if (curLoginId.equals("")) {
						curLoginId = loginHelper.getLoginEmpno(this);
					}
					loadTask = new ErrorDetailTask(this, curLoginId, mode,
							studyOnlinePage, "search", "");
					loadTask.execute();

					DHFrameView = new TrackLogTask(this, curLoginId,
							"我的--错题集--在线学习", "", "DOWN",
							DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
					DHFrameView.execute();
					return;
				} else {
					return;
				}
			} else if (competePage == competeTotal) {
				Toast.makeText(this, "已到最后一题!", Toast.LENGTH_SHORT).show();
				return;
			} else if (competePage < competeTotal + 1) {
				if (competePage > 0) {
					competeAnswers[competePage - 1] = currentAnswer;
				}
				competePage++;
				if (curLoginId.equals("")) {
					curLoginId = loginHelper.getLoginEmpno(this);
				}
				loadTask = new ErrorDetailTask(this, curLoginId, mode,
						competePage, "search", "");
				loadTask.execute();

				DHFrameView = new TrackLogTask(this, curLoginId,
						"我的--错题集--一战到底", "", "DOWN",
						DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
				DHFrameView.execute();
				return;
			} else {
				return;
			}
		}
		return;
	}

	@Override
	public void refreshView(ArrayList list, int whichRequest) {
		// Only request 167 is handled; any other request code leaves the views unchanged.
		if (whichRequest == 167) {
			if (list.size() > 0) {

				if (mode.equals("A")) {
					// Title, id, total and answer type are read from the first item only, while
					// the whole list goes to the adapter.
					Question2 question = (Question2) list.get(0);
					// The title is the page number, a dot and the question title; page 3 gives
					// "3." followed by the title.
					gardenQuestionTitle.setText(new StringBuilder(
							String.valueOf(gardenPage)).append(".")
							.append(question.getTitle()).toString());
					questionId = question.getId();
					// A fresh adapter is built for every result. When that tab's Reviewing flag is
					// set, it is switched to mode 1 and invalidated so the rows redraw.
					answerAdapter = new MistakesAdapter(this, list);
					gardenAnswerList.setAdapter(answerAdapter);
					if (gardenReviewing) {
						answerAdapter.setMode(1);
						answerAdapter.notifyDataSetInvalidated();
					}
					String totalStr = question.getTotal();
					// The total and counter update only when a total string is present.
					// Integer.parseInt throws NumberFormatException on non-numeric text.
					if (totalStr != null && !totalStr.equals("")) {
						gardenTotal = Integer.parseInt(totalStr);
						gardenTotalCount.setText(new StringBuilder(
								String.valueOf(gardenPage)).append("/")
								.append(gardenTotal).toString());
					}
					// The array is sized to the total known at the first result; a delete that
					// later lowers gardenTotal leaves its length unchanged.
					if (gardenAnswersInit == 0) {
						gardenAnswers = new String[gardenTotal];
						gardenAnswersInit = 1;
					}
					// The next arrow is hidden on the last page or when the total is 0; for
					// example "5/5" hides it and "2/5" shows it.
					if (gardenTotal == 0 || gardenPage == gardenTotal) {
						gardenNextImage.setVisibility(View.INVISIBLE);
					} else {
						gardenNextImage.setVisibility(View.VISIBLE);
					}
					// The previous arrow is hidden only on page 1.
					if (gardenPage == 1) {
						gardenLastImage.setVisibility(View.INVISIBLE);
					} else {
						gardenLastImage.setVisibility(View.VISIBLE);
					}

					gardenStatus = question.getAnswerType();
					// The OK button shows only for answer type "2" while not reviewing.
					// getAnswerType must not return null here, or equals throws.
					if (gardenStatus.equals("2")) {
						if (!gardenReviewing) {
							gardenOkButton.setVisibility(View.VISIBLE);
						} else {
							gardenOkButton.setVisibility(View.GONE);
						}
					} else {
						gardenOkButton.setVisibility(View.GONE);
					}
				} else if (mode.equals("B")) {
					// Same steps as the garden branch, applied to the compete page, total, answers
					// and OK button.
					Question2 question = (Question2) list.get(0);
					competeQuestionTitle.setText(new StringBuilder(
							String.valueOf(competePage)).append(".")
							.append(question.getTitle()).toString());
					questionId = question.getId();
					answerAdapter = new MistakesAdapter(this, list);
					competeAnswerList.setAdapter(answerAdapter);
					if (competeReviewing) {
						answerAdapter.setMode(1);
						answerAdapter.notifyDataSetInvalidated();
					}

					String totalStr = question.getTotal();
					if (totalStr != null && !totalStr.equals("")) {
						competeTotal = Integer.parseInt(totalStr);
						competeTotalCount.setText(new StringBuilder(String
								.valueOf(competePage)).append("/")
								.append(competeTotal).toString());
					}
					if (competeAnswersInit == 0) {
						competeAnswers = new String[competeTotal];
						competeAnswersInit = 1;
					}

					if (competeTotal == 0 || competePage == competeTotal) {
						competeNextImage.setVisibility(View.INVISIBLE);
					} else {
						competeNextImage.setVisibility(View.VISIBLE);
					}
					if (competePage == 1) {
						competeLastImage.setVisibility(View.INVISIBLE);
					} else {
						competeLastImage.setVisibility(View.VISIBLE);
					}

					competeStatus = question.getAnswerType();
					if (competeStatus.equals("2")) {
						if (!competeReviewing) {
							competeOkButton.setVisibility(View.VISIBLE);
						} else {
							competeOkButton.setVisibility(View.GONE);
						}
					} else {
						competeOkButton.setVisibility(View.GONE);
					}
				} else if (mode.equals("D")) {
					// Same steps as the garden branch, applied to the study-online page and
					// FrameViewRef as the title view.
					Question2 question = (Question2) list.get(0);
					FrameViewRef.setText(new StringBuilder(
							String.valueOf(studyOnlinePage)).append(".")
							.append(question.getTitle()).toString());
					questionId = question.getId();
					answerAdapter = new MistakesAdapter(this, list);
					studyOnlineAnswerList.setAdapter(answerAdapter);
					if (studyOnlineReviewing) {
						answerAdapter.setMode(1);
						answerAdapter.notifyDataSetInvalidated();
					}

					String totalStr = question.getTotal();
					if (totalStr != null && !totalStr.equals("")) {
						studyOnlineTotal = Integer.parseInt(totalStr);
						studyOnlineTotalCount
								.setText(new StringBuilder(
										String.valueOf(studyOnlinePage))
										.append("/").append(studyOnlineTotal)
										.toString());
					}
					if (studyOnlineAnswersInit == 0) {
						studyOnlineAnswers = new String[studyOnlineTotal];
						studyOnlineAnswersInit = 1;
					}

					if (studyOnlineTotal == 0
							|| studyOnlinePage == studyOnlineTotal) {
						studyOnlineNextImage.setVisibility(View.INVISIBLE);
					} else {
						studyOnlineNextImage.setVisibility(View.VISIBLE);
					}
					if (studyOnlinePage == 1) {
						studyOnlineLastImage.setVisibility(View.INVISIBLE);
					} else {
						studyOnlineLastImage.setVisibility(View.VISIBLE);
					}

					studyOnlineStatus = question.getAnswerType();
					if (studyOnlineStatus.equals("2")) {
						if (!studyOnlineReviewing) {
							studyOnlineOkButton.setVisibility(View.VISIBLE);
						} else {
							studyOnlineOkButton.setVisibility(View.GONE);
						}
					} else {
						studyOnlineOkButton.setVisibility(View.GONE);
					}
				}
				return;
			} else {

				// Empty result: the operate controls are hidden only when the tab is on page 1, so
				// it has no question to show at all. On later pages the views stay as they were.
				if (mode.equals("A")) {
					if (gardenPage == 1) {
						gardenOperateLayout.setVisibility(View.INVISIBLE);
					}
					return;
				}
				if (mode.equals("B")) {
					if (competePage == 1) {
						competeOperateLayout.setVisibility(View.INVISIBLE);
					}
					return;
				}
				if (mode.equals("D")) {
					if (studyOnlinePage == 1) {
						studyOnlineOperateLayout.setVisibility(View.INVISIBLE);
					}
				}
				return;
			}
		}

	}

}

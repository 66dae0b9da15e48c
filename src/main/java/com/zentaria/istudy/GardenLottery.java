/*
 * Shows a daily lottery screen: it loads the user's sign-in day count, lets the user draw once,
 * and shows the prize in a popup. LotteryTask runs with code 61 to load the day text and with code
 * 62 to draw, and refreshForResult takes each reply by the same code. A successful draw stores the
 * credit and posts creditRunnable to the handler. showLotteryResult builds the result popup, whose
 * close buttons route back into onClick; every close path opens SDK_WebView and finishes this
 * activity.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.istudy.task.LotteryTask;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;
import com.quareto.integrate.SDK_WebView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GardenLottery extends BaseActivity implements View.OnClickListener,
		RefreshCallback {

	UserPreferences helper = new UserPreferences();

	TextView dayText;
	TextView ruleText;
	TextView integrationText;

	ImageView drawButton;
	ImageView closeButton;
	ImageView wrongCloseButton;
	ImageView rightCloseButton;

	String userId = "";
	String credit = "0";
	String integration = "0";

	PopupWindow resultPopup;

	/**
	 * Kept only in memory, so it resets whenever the activity is created again.
	 */
	boolean drewToday = false;

	Handler handler = new LotteryAnimationHandler(this);
	Runnable creditRunnable = new LotterySpinner(this);

	LotteryTask lotteryTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.garden_lottery);

		dayText = (TextView) this.findViewById(R.id.tvGardenDay);

		ruleText = (TextView) this.findViewById(R.id.tvGardenRule);
		ruleText.setText("每签到一天积分加1");

		integrationText = (TextView) this.findViewById(R.id.tvGardenIntegration);

		drawButton = (ImageView) this.findViewById(R.id.imgUp);
		drawButton.setOnClickListener(this);

		closeButton = (ImageView) this.findViewById(R.id.lottery_closebtn);
		closeButton.setOnClickListener(this);

		// Automatic users are identified by their login user ID; everyone else by the login
		// employee number.
		if (UserPreferences.isAutomaticUser(this)) {
			userId = helper.getUserIdLogin(this);
		} else {
			userId = helper.getLoginEmpno(this);
		}

		// Loads the day count right away; a non-empty reply under code 61 is written straight into
		// dayText.
		lotteryTask = new LotteryTask(this, userId, 61);
		lotteryTask.execute();
	}

	@Override
	public void refreshView(ArrayList list, int taskCode) {

	}

	@Override
	public void refreshForResult(String result, int code) {
		if (code == 61) {
			if (!result.equals("")) {
				dayText.setText(result);
			}
		} else if (code == 62) {
			if (!result.equals("")) {
				try {
					JSONObject router = new JSONObject(result);
					JSONArray array = router.getJSONArray("LotteryActivity");
					// Only the first element of LotteryActivity is read.
					JSONObject rsmsg = array.getJSONObject(0);

					String flag = rsmsg.getString("FLAG");

					// The credit is stored on the activity and drewToday is set before the
					// runnable is posted, so later taps on the draw button only show the "already
					// drawn today" toast.
					if (flag.equals("1")) {// 抽奖成功
						drewToday = true;
						credit = rsmsg.getString("CREDIT");
						handler.post(creditRunnable);
					} else {
						Toast.makeText(this, "请重新点击", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(this, "系统异常，请重新点击", Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgUp:
			// The draw button only starts a code-62 draw while drewToday is false.
			if (!drewToday) {
				lotteryTask = new LotteryTask(this, userId, 62);
				lotteryTask.execute();
			} else {
				Toast.makeText(this, "今天已抽奖过，请明天再来", Toast.LENGTH_LONG)
						.show();
			}

			break;

		case R.id.lottery_closebtn:
			Intent intent = new Intent(this, SDK_WebView.class);
			this.startActivity(intent);
			this.finish();

			break;
		case R.id.lotteryRight_close:
			// The popup close buttons first dismiss resultPopup, which showLotteryResult assigns
			// when it wires up these listeners.
			resultPopup.dismiss();
			intent = new Intent(this, SDK_WebView.class);
			this.startActivity(intent);
			this.finish();

			break;
		case R.id.lotteryWrong_close:
			resultPopup.dismiss();
			intent = new Intent(this, SDK_WebView.class);
			this.startActivity(intent);
			this.finish();

			break;
		}
	}

	// Shows the lottery result popup; a credit of "0" means no prize.
	static void showLotteryResult(GardenLottery lottery, View anchor, String credit) {
		LayoutInflater inflater = LayoutInflater.from(lottery);
		View contentView;
		// Compares the text exactly, so only the string "0" picks the no-prize layout; a credit of
		// "5" shows the prize layout with "5个积分".
		if (credit.equals("0")) {
			contentView = inflater.inflate(R.layout.garden_lotterywrong, null);
			contentView.findViewById(R.id.lotteryWrong_title);

			lottery.wrongCloseButton = (ImageView) contentView
					.findViewById(R.id.lotteryWrong_close);
			lottery.wrongCloseButton.setOnClickListener(lottery);
		} else {
			contentView = inflater.inflate(R.layout.garden_lotteryright, null);
			((TextView) contentView.findViewById(R.id.lotteryRight_credit))
					.setText(credit + "个积分");

			lottery.rightCloseButton = (ImageView) contentView
					.findViewById(R.id.lotteryRight_close);
			lottery.rightCloseButton.setOnClickListener(lottery);
		}

		// The popup fills the screen and is focusable, on a translucent black background, and is
		// centred on the anchor view's window.
		lottery.resultPopup = new PopupWindow(contentView,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lottery.resultPopup.setFocusable(true);
		lottery.resultPopup.setBackgroundDrawable(new ColorDrawable(0xAB000000));

		lottery.resultPopup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}
}

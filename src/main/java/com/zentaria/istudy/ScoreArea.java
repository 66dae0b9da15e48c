/*
 * Shows a course's score distribution. Head counts and percentages for four score bands arrive as
 * string intent extras. They are written to text views and passed to a RingView. An "Enter" track
 * event is logged in onCreate and a "Leave" event when the back image is tapped, both using the
 * inherited curLoginId and the courseId.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.view.RingView;

/**
 * 成绩分布图显示
 * 
 */
public class ScoreArea extends BaseActivity implements View.OnClickListener {

	/**
	 * 返回按钮
	 */
	ImageView backButton;

	/**
	 * 标题
	 */
	TextView courseNameView;
	TextView numDataView; // 学习考试人数
	TextView firstCountView; // 未通过考试人数
	TextView secondCountView; // 及格人数
	TextView thirdCountView; // 优秀人数
	TextView fourthCountView; // 90-100分人数
	int unPassCount; // 未通过考试人数
	int commentCount; // 及格人数
	int excellentCount; // 优秀人数
	int successCount; // 90-100分人数

	int unPassPercent; // 未通过考试人数-百分比
	int commentPercent; // 及格人数-百分比
	int excellentPercent; // 优秀人数-百分比
	int successPercent; // 90-100分人数-百分比

	int lookNum; // 已有人看过
	int passNum; // 人已通过考试

	String title;

	/**
	 * 饼图
	 */
	private RingView ringView;
	/**
	 * 此课程的id
	 */
	String courseId;

	/**
	 * 退回按钮的处理事件
	 */
	private void goBack() {
		// This only finishes the activity; the Leave log is sent by onClick, so the back key
		// leaves without logging.
		ActivityHelper.getInstance();
		ActivityHelper.finishActivity(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.studyScore_backbtn:
			goBack();
			String ms = DeviceInfo.getCurrentTime();
			new TrackLogTask(ScoreArea.this, curLoginId,
					"查看在線課程詳情成績分佈圖", courseId, "Leave", "", ms).execute();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.study_scorearea);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
		Intent in = this.getIntent();
		title = in.getStringExtra("title");
		this.courseId = in.getStringExtra("courseId");
		// Integer.parseInt throws NumberFormatException on a null or non-numeric extra. All ten
		// extras must therefore be present as decimal integer text, or onCreate fails.
		this.lookNum = Integer.parseInt(in.getStringExtra("lookNum")); // 已有人看过
		this.passNum = Integer.parseInt(in.getStringExtra("passNum")); // 人已通过考试
		this.unPassCount = Integer.parseInt(in.getStringExtra("unPass"));
		this.commentCount = Integer.parseInt(in.getStringExtra("commen"));
		this.excellentCount = Integer.parseInt(in.getStringExtra("excellent"));
		this.successCount = Integer.parseInt(in.getStringExtra("success"));
		this.unPassPercent = Integer.parseInt(in.getStringExtra("unPass1"));
		this.commentPercent = Integer.parseInt(in.getStringExtra("commen1"));
		this.excellentPercent = Integer.parseInt(in.getStringExtra("excellent1"));
		this.successPercent = Integer.parseInt(in.getStringExtra("success1"));
		this.backButton = (ImageView) this
				.findViewById(R.id.studyScore_backbtn);
		this.backButton.setOnClickListener(this);
		this.firstCountView = (TextView) this.findViewById(R.id.tvFirst);
		this.firstCountView.setText(this.unPassCount + "人");
		this.secondCountView = (TextView) this.findViewById(R.id.tvSecond);
		this.secondCountView.setText(this.commentCount + "人");
		this.thirdCountView = (TextView) this.findViewById(R.id.tvThird);
		this.thirdCountView.setText(this.excellentCount + "人");
		this.fourthCountView = (TextView) this.findViewById(R.id.tvFour);
		this.fourthCountView.setText(this.successCount + "人");
		this.courseNameView = (TextView) this
				.findViewById(R.id.studyScore_courseName); // 课程名称
		this.courseNameView.setText(this.title);
		this.numDataView = (TextView) this.findViewById(R.id.tvNumData); // 已有多少人看过，有多少人已通过考试
		// The two numbers are wrapped in red font tags and rendered with Html.fromHtml; &nbsp;
		// keeps a visible gap between the two sentences.
		String titleData = "<html><head><title></title></head><body><span>已有<font color=\"#ff0000\">"
				+ this.lookNum
				+ "</font>人看过<font color=\"#ff0000\">&nbsp;&nbsp;"
				+ this.passNum + "</font>人已通过考试</span></body></html>";
		this.numDataView.setText(Html.fromHtml(titleData));

		ringView = (RingView) this.findViewById(R.id.ring);
		// 外圈与内圈颜色
		int[] outerColor = { Color.rgb(218, 23, 29), Color.rgb(162, 181, 56),
				Color.rgb(0, 168, 129), Color.rgb(219, 132, 61) };
		int[] innerColor = { Color.rgb(234, 86, 50), Color.rgb(212, 225, 143),
				Color.rgb(49, 255, 207), Color.rgb(250, 192, 144) };

		// 百分比数据
		String percentData[] = { this.unPassPercent + "%",
				this.commentPercent + "%", // 输入的数据
				this.excellentPercent + "%", this.successPercent + "%" };// 输入的数据
		// 注释
		String annotation[] = { "0-59分", "60-79分", "80-89分", "90-100分" };
		// The same four percentages are also passed as doubles, in the same order as the labels.
		double dataCompare[] = { this.unPassPercent, this.commentPercent, this.excellentPercent,
				this.successPercent }; // 输入的数据
		ringView.setData(outerColor, innerColor, annotation, percentData,
				dataCompare);

		String me = DeviceInfo.getCurrentTime();
		// Enter carries the start time with an empty end time; the Leave event in onClick has the
		// reverse.
		new TrackLogTask(ScoreArea.this, curLoginId,
				"查看在線課程詳情成績分佈圖", courseId, "Enter", me, "").execute();

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Every key-up event is consumed because both branches return true. The back key finishes
		// the screen without the Leave log.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return true;
	}

}

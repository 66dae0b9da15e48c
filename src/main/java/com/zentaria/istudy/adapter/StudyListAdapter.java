/*
 * Binds CourseItem2 entries to study rows: picture, title, text, author, time, a category icon,
 * and a type-dependent mix of live count or comment count and download icon. Each bind attaches
 * new click handlers that capture the row's course. A download tap stores that course in
 * selectedCourse before checkNetworkAndDownload runs. Downloads run on FileDownloadTask threads
 * that report back through uiHandler, a StudyMessageHandler. setPendingComment queues one comment
 * count that the next bind of the matching video row shows and stores.
 */
package com.zentaria.istudy.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zentaria.common.ToastHelper;
import com.zentaria.istudy.R;
import com.zentaria.istudy.model.CourseItem2;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;
import java.util.HashMap;

public final class StudyListAdapter extends BaseAdapter{

	/**
	 * Shared by every getView call: it is reassigned to the holder of the row currently being
	 * bound.
	 */
	ViewHolder currentHolder;
	boolean enabled = true;
	/**
	 * Filled afresh on every checkNetworkAndDownload call.
	 */
	ConnectivityManager connectivityManager;// ----------------------------用于获取网络的状态
	// 按位置缓存已创建的行视图
	HashMap viewCache;
	ImageLoader imageLoader;
	LayoutInflater inflater;
	ArrayList courses;
	Context context;
	/**
	 * Set once in the constructor and used as the user field of every tracking task.
	 */
	String userId = "";

	/**
	 * Course id whose comment count is waiting to be shown; cleared once the matching row binds.
	 */
	private String pendingCourseId = "";
	int commentCount = 0;
	/**
	 * Id of the course most recently bound by getView; StudyMessageHandler uses it in the
	 * download-finished event.
	 */
	String currentCourseId;
	/**
	 * Replaced by DownloadClickListener on each download tap, then read by the wifi path and by
	 * DownloadConfirmListener.
	 */
	CourseItem2 selectedCourse = new CourseItem2();;
	UserPreferences helper = new UserPreferences();
	/**
	 * Created with Handler's no-argument constructor, so it uses the Looper of the thread that
	 * builds the adapter; that thread needs a Looper to receive FileDownloadTask's messages.
	 */
	Handler uiHandler = new StudyMessageHandler(this);

	public StudyListAdapter(Context c, ArrayList courses) {
		this.context = c;
		this.courses = courses;
		this.inflater = LayoutInflater.from(c);
		this.viewCache = new HashMap();

		// Automatic users are tracked by their login user id, others by their login employee
		// number.
		if (UserPreferences.isAutomaticUser(c)) {
			this.userId = UserPreferences.getUserIdLogin(c);
		} else {
			this.userId = UserPreferences.getLoginEmpno(c);
		}

		// The shared ImageLoader must be configured with init before displayImage is called on it.
		this.imageLoader = ImageLoader.getInstance();
	}

	// 检查网络状态: 移动网络时询问是否继续下载, wifi 时直接开始下载
	static boolean checkNetworkAndDownload(StudyListAdapter adapter) {
		// Stays null when the device reports no wifi network info, which makes the wifi branch
		// skip.
		NetworkInfo.State wifiState = null;
		// "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
		adapter.connectivityManager = (ConnectivityManager) adapter.context
				.getSystemService("connectivity");
		boolean available;
		// No active network means unavailable: a short toast, no download, and false returned.
		if (adapter.connectivityManager.getActiveNetworkInfo() != null) {
			available = adapter.connectivityManager
					.getActiveNetworkInfo().isAvailable();
		} else {
			available = false;
		}
		if (!available) {
			Toast.makeText(adapter.context, "当前网络不可用!", Toast.LENGTH_SHORT).show();
		} else {
			// 类型 0: 移动网络
			NetworkInfo mobileInfo = adapter.connectivityManager
					.getNetworkInfo(0);
			NetworkInfo.State mobileState;
			if (mobileInfo != null) {
				mobileState = mobileInfo.getState();
			} else {
				mobileState = null;
			}
			// 类型 1: wifi
			NetworkInfo wifiInfo = adapter.connectivityManager
					.getNetworkInfo(1);
			if (wifiInfo != null) {
				wifiState = wifiInfo.getState();
			}
			// Mobile data connected or connecting shows the yes/no prompt; "yes" runs
			// DownloadConfirmListener.
			if ((mobileState == NetworkInfo.State.CONNECTED)
					|| (mobileState == NetworkInfo.State.CONNECTING)) {
				AlertDialog.Builder confirmDialog = new AlertDialog.Builder(
						adapter.context);
				confirmDialog.setTitle("网络提示信息");
				confirmDialog.setMessage("当前网络不是wifi状态,要继续下载吗?");
				confirmDialog.setPositiveButton("是",
						new DownloadConfirmListener(adapter));
				confirmDialog.setNegativeButton("否", new CancelDialogListener(
						adapter));
				confirmDialog.create().show();
			}
			// Checked separately from the mobile test, so when both networks report CONNECTED or
			// CONNECTING the prompt shows and a download also starts here.
			if ((wifiState == NetworkInfo.State.CONNECTED)
					|| (wifiState == NetworkInfo.State.CONNECTING)) {
				// File base name is title + course id + ifQuestion; title "Intro", id "42", flag
				// "Y" and a URL ending ".mp4" give "Intro42Y.mp4".
				new Thread(new FileDownloadTask(adapter, adapter.selectedCourse.getVideoUrl(),
						adapter.selectedCourse.getTitle()
								+ adapter.selectedCourse.getCourseId()
								+ adapter.selectedCourse.getIfQuestion())).start();
				ToastHelper.makeText(adapter.context, "正在下载...", Toast.LENGTH_SHORT).show();
			}
		}
		// Reports only whether a network was available; available with neither mobile nor wifi
		// connected starts nothing.
		return available;
	}

	/**
	 * A count of 0 or more also sets the pending id; for example ("42", 5) makes the next bind of
	 * video course 42 show and store 5. A negative count is stored but leaves the pending id as it
	 * was.
	 */
	public void setPendingComment(String courseId, int count) {
		this.commentCount = count;
		if (this.commentCount >= 0) {
			this.pendingCourseId = courseId;
		}
	}

	public int getCount() {
		// Unlike the image adapters, a null course list is not handled here.
		return this.courses.size();
	}

	public Object getItem(int position) {
		return this.courses.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = null;

		// A cached row is reused only by position; otherwise a new row is inflated and all 16
		// holder views are found once.
		if (viewCache.get(position) != null) {
			rowView = (View) viewCache.get(position);
			currentHolder = (ViewHolder) rowView.getTag();
		} else {
			currentHolder = new ViewHolder(this);
			rowView = inflater.inflate(R.layout.home_study_online_listitem,
					null);

			currentHolder.imageView = (ImageView) rowView
					.findViewById(R.id.img_home_study_image);
			currentHolder.typeIcon = (ImageView) rowView
					.findViewById(R.id.img_home_study_type);
			currentHolder.playIcon = (ImageView) rowView
					.findViewById(R.id.img_home_study_play);
			currentHolder.downIcon = (ImageView) rowView
					.findViewById(R.id.img_botton_down);
			currentHolder.shareIcon = (ImageView) rowView
					.findViewById(R.id.img_botton_share);
			currentHolder.classIcon = (ImageView) rowView
					.findViewById(R.id.img_botton_type);

			currentHolder.nameText = (TextView) rowView
					.findViewById(R.id.txt_home_study_name);
			currentHolder.infoText = (TextView) rowView
					.findViewById(R.id.txt_home_study_info);
			currentHolder.timeText = (TextView) rowView
					.findViewById(R.id.txt_home_study_time);
			currentHolder.bottomNameText = (TextView) rowView
					.findViewById(R.id.txt_botton_name);
			currentHolder.bottomTimeText = (TextView) rowView
					.findViewById(R.id.txt_botton_time);

			currentHolder.commentLayout = (LinearLayout) rowView
					.findViewById(R.id.ll_bottom_comment);
			currentHolder.commentText = (TextView) rowView
					.findViewById(R.id.txt_botton_comment);
			currentHolder.numLayout = (LinearLayout) rowView
					.findViewById(R.id.ll_bottom_num);
			currentHolder.numText = (TextView) rowView
					.findViewById(R.id.txt_botton_num);
			currentHolder.introLayout = (LinearLayout) rowView
					.findViewById(R.id.llVideoIntro);
			rowView.setTag(currentHolder);
			viewCache.put(position, rowView);
		}

		CourseItem2 course = (CourseItem2) this.courses.get(position);
		// Overwritten on each bind, so it names the last course bound, not the one tapped.
		this.currentCourseId = course.getCourseId();
		currentHolder.nameText.setText(course.getTitle());
		String url = course.getPictureUrl();

		if ((!url.equals("")) && (url != null)) {
			this.imageLoader.displayImage(url, currentHolder.imageView);
		}
		currentHolder.infoText.setText(course.getContent());
		currentHolder.bottomTimeText.setText(course.getTime());
		currentHolder.bottomNameText.setText(course.getAuthorName());

		// Compared against fixed category names; any other category leaves this row's icon as it
		// was.
		String classCode = course.getCategory();
		if (classCode.equals("技术类")) {
			currentHolder.classIcon.setImageResource(R.drawable.icon_class_skill);
		} else if (classCode.equals("通识类")) {
			currentHolder.classIcon.setImageResource(R.drawable.icon_class_commend);
		} else if (classCode.equals("管理类")) {
			currentHolder.classIcon.setImageResource(R.drawable.icon_class_manage);
		} else if (classCode.equals("多媒体")) {
			currentHolder.classIcon.setImageResource(R.drawable.icon_class_media);
		} else if (classCode.equals("学历类")) {
			currentHolder.classIcon.setImageResource(R.drawable.icon_class_edu);
		}

		// Only "1" (live) and "2" (video) change the layout; any other type keeps the row's
		// previous visibility and time text.
		String type = course.getType();
		if (type.equals("1")) {
			// getCount is a String here, so setText shows it as text, not as a resource id.
			currentHolder.numText.setText(course.getCount());
			currentHolder.numLayout.setVisibility(View.VISIBLE);
			currentHolder.commentLayout.setVisibility(View.GONE);
			currentHolder.typeIcon.setVisibility(View.VISIBLE);
			currentHolder.downIcon.setVisibility(View.INVISIBLE);
			currentHolder.shareIcon.setVisibility(View.VISIBLE);
			currentHolder.timeText.setText("直播时间:" + course.getPlayTime());
		} else if (type.equals("2")) {
			currentHolder.timeText.setText("视频时长:" + course.getPlayTime());
			currentHolder.numLayout.setVisibility(View.GONE);
			currentHolder.commentLayout.setVisibility(View.VISIBLE);
			currentHolder.typeIcon.setVisibility(View.INVISIBLE);
			// A pending count matching this course replaces the stored one once, then the pending
			// id is cleared.
			if (this.pendingCourseId.equals(course.getCourseId())) {
				currentHolder.commentText.setText(String.valueOf(this.commentCount));
				// Written back into the model so later binds show the same number after the
				// pending id is gone.
				course.setCount(String.valueOf(this.commentCount));
				this.pendingCourseId = "";
			} else {
				currentHolder.commentText.setText(course.getCount());
			}
			currentHolder.shareIcon.setVisibility(View.GONE);

			// Only exactly "Y" shows the download icon; INVISIBLE keeps the icon's space in the
			// layout.
			if (course.getDownloadable().equals("Y")) {
				currentHolder.downIcon.setVisibility(View.VISIBLE);
			} else {
				currentHolder.downIcon.setVisibility(View.INVISIBLE);
			}
		}

		// Handlers are rebuilt on every bind so each captures the row's current course. The share
		// icon gets a no-op handler, while the comment area gets ShareClickListener.
		currentHolder.downIcon.setOnClickListener(new DownloadClickListener(this, course));
		currentHolder.shareIcon.setOnClickListener(new NoOpClickListener(this));
		currentHolder.commentLayout.setOnClickListener(new ShareClickListener(this, course));
		currentHolder.playIcon.setOnClickListener(new PlayClickListener(this, course));
		currentHolder.introLayout.setOnClickListener(new DetailClickListener(this, course));

		return rowView;
	}
}

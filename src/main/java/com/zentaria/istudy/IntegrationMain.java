/*
 * Shows the user's own score summary and a paged, searchable ranking list. onResume starts
 * CreditInfoTask and CreditRankTask each time the screen comes forward. refreshView handles flag
 * 14 by filling the header from the first record, and flag 15, the value passed to CreditRankTask,
 * by building ranking rows. pageIndex and searchInput are shared by onClick, onResume and
 * refreshView: a search or a resume resets the page to 1, load more advances it, and refreshView
 * clears the list only on page 1.
 */
package com.zentaria.istudy;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.istudy.model.CreditRecord2;
import com.zentaria.istudy.task.CreditInfoTask;
import com.zentaria.istudy.task.CreditRankTask;
import com.zentaria.istudy.task.ImageLoader;
import com.zentaria.istudy.task.QueryLogTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;

public class IntegrationMain extends BaseActivity implements View.OnClickListener,
		RefreshCallback {

	LinearLayout teacherArea;
	TextView weekRankText;
	TextView friendRankText;
	TextView weekIntegraText;
	TextView totalIntegraText;
	TextView userNameText;
	TextView userEmpnoText;
	TextView teacherIntegraText;
	EditText searchEdit;
	ImageView backButton;
	ImageView searchButton;
	ImageView userPhoto;
	CreditInfoTask rankLoader;
	CreditRankTask listLoader;
	LinearLayout listContainer;
	LinearLayout loadMoreButton;
	TrackLogTask titleTask;

	UserPreferences session = new UserPreferences();

	String userId = "";
	String extra = "";
	String photoUrl = "";
	String searchInput = "";

	/**
	 * pageSize goes with every list request; refreshView's check for fewer than 10 rows uses a
	 * literal equal to it.
	 */
	int pageSize = 10;
	int pageIndex = 1;

	String totalIntegraValue = "";
	String teacherIntegraValue = "";

	private ImageLoader photoLoader = new ImageLoader();

	/**
	 * Finishes through ActivityHelper, then logs a "back" event with the current time passed as
	 * both time arguments.
	 */
	private void goBack() {
		ActivityHelper.getInstance();
		ActivityHelper.finishActivity(this);
		titleTask = new TrackLogTask(this, userId, "我的--我的积分--积分榜", "",
				"back", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
		titleTask.execute();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.img_back:
			goBack();
			break;
		case R.id.img_search:
			String input = searchEdit.getText().toString();
			// A search restarts at page 1, so refreshView replaces the list rather than appending
			// to it. Load more asks for the same input.
			searchInput = input;
			pageIndex = 1;
			listLoader = new CreditRankTask(this, input, pageSize, pageIndex,
					false, 15);
			listLoader.execute();

			// Logs the typed query with the user id under the CREDIT_LIST_QUERY type.
			QueryLogTask logTask = new QueryLogTask(this, userId, "", input,
					"CREDIT_LIST_QUERY");
			logTask.execute();
			// The keyboard is hidden and the box emptied only after the request is built, so the
			// request and searchInput still hold the typed text.
			InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(searchEdit.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			searchEdit.setText("");
			break;
		case R.id.linMore:
			// Further pages are requested with the last search input.
			pageIndex += 1;
			listLoader = new CreditRankTask(this, searchInput, pageSize, pageIndex,
					false, 15);
			listLoader.execute();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.integration_main);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);

		if (session.isAutomaticUser(this)) {
			userId = session.getUserIdLogin(this);
		} else {
			userId = session.getLoginEmpno(this);
		}

		teacherIntegraText = (TextView) findViewById(R.id.txt_teacher_integra);
		teacherArea = (LinearLayout) findViewById(R.id.ll_teacher_area);
		weekRankText = (TextView) findViewById(R.id.txt_week_rank);
		friendRankText = (TextView) findViewById(R.id.txt_freind_rank);
		weekIntegraText = (TextView) findViewById(R.id.txt_week_integra);
		totalIntegraText = (TextView) findViewById(R.id.txt_total_integra);
		userNameText = (TextView) findViewById(R.id.txt_user_name);
		userEmpnoText = (TextView) findViewById(R.id.txt_user_empno);
		searchEdit = (EditText) findViewById(R.id.edt_user_empno);
		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(this);
		searchButton = (ImageView) findViewById(R.id.img_search);
		searchButton.setOnClickListener(this);
		listContainer = (LinearLayout) findViewById(R.id.li_loadMore);
		loadMoreButton = (LinearLayout) findViewById(R.id.linMore);
		loadMoreButton.setOnClickListener(this);
		userPhoto = (ImageView) findViewById(R.id.img_userphoto);

		// With no stored photo address the default background is shown; otherwise a separate
		// ImageLoader loads the photo into the header view.
		photoUrl = session.getEmpnoPhoto(this);

		if (photoUrl == null || photoUrl.equals("")) {
			userPhoto.setBackgroundResource(R.drawable.user_photo_bg);
		} else {
			ImageLoader loader = new ImageLoader();
			loader.loadImage(userPhoto, photoUrl);
		}

		String roleId = session.getEmpRole(this);

		// The teacher area appears only when the role is exactly "Teacher"; a null role hides it.
		if (roleId != null && roleId.equals("Teacher")) {
			teacherArea.setVisibility(View.VISIBLE);
		} else {
			teacherArea.setVisibility(View.GONE);
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both loaders run on every return to the foreground. The whole list starts again at page
		// 1, so it replaces the rows instead of appending a page that is already shown.
		rankLoader = new CreditInfoTask(this, userId);
		rankLoader.execute();

		pageIndex = 1;
		// Clearing searchInput makes later load-more requests page through the unfiltered list,
		// matching the empty query sent here.
		searchInput = "";
		listLoader = new CreditRankTask(this, "", pageSize, pageIndex, false,
				15);
		listLoader.execute();
	}

	@Override
	public void refreshView(ArrayList items, int flag) {
		View convertView = null;

		switch (flag) {
		case 14:
			// Only the first record is used; an empty list leaves the header as it was.
			if (items.size() > 0) {
				CreditRecord2 record = (CreditRecord2) items.get(0);

				userNameText.setText(record.getUserName());
				userEmpnoText.setText(record.getEmpNo());
				weekRankText.setText(record.getWeekRank());
				weekIntegraText.setText(record.getWeekIntegra());
				friendRankText.setText(record.getFriendRank());
				totalIntegraText.setText(record.getTotalIntegra());
				totalIntegraValue = record.getTotalIntegra();
				teacherIntegraValue = record.getTeacherIntegra();
				teacherIntegraText.setText(record.getTeacherIntegra());

				String value = record.getTeacherIntegra();

				// keep only the integer part of the teacher score
				if (value.contains(".")) {
					value = value.substring(0, value.indexOf("."));
					UserPreferences.retryCount = Integer.parseInt(value);
				} else {
					UserPreferences.retryCount = Integer.parseInt(value);
				}
			}
			break;

		case 15:
			// A page with fewer than 10 rows, such as 7, hides load more. Exactly 10 rows shows
			// it, even when no further page exists.
			if (items.size() < 10) {
				loadMoreButton.setVisibility(View.GONE);
			} else {
				loadMoreButton.setVisibility(View.VISIBLE);
			}

			// Page 1 replaces all rows; later pages are appended below the existing ones.
			if (pageIndex == 1) {
				listContainer.removeAllViews();
			}

			for (int i = 0; i < items.size(); i++) {
				CreditRecord2 item = (CreditRecord2) items.get(i);
				convertView = LayoutInflater.from(this).inflate(
						R.layout.integra_main_item, null);

				TextView rankText = (TextView) convertView
						.findViewById(R.id.txt_rank_num);
				TextView nameText = (TextView) convertView
						.findViewById(R.id.txt_user_name);
				TextView integraText = (TextView) convertView
						.findViewById(R.id.txt_user_integra);
				ImageView rankImage = (ImageView) convertView
						.findViewById(R.id.img_rank_imge);
				ImageView photoView = (ImageView) convertView
						.findViewById(R.id.img_user_photo);

				String rank = item.getRank();

				// Ranks are compared as strings. "1", "2" and "3" show the first, second or third
				// drawable in place of the number; any other rank shows its text.
				if (rank.equals("1")) {
					rankText.setVisibility(View.GONE);
					rankImage.setVisibility(View.VISIBLE);
					rankImage.setBackgroundResource(R.drawable.first);
				} else if (rank.equals("2")) {
					rankText.setVisibility(View.GONE);
					rankImage.setVisibility(View.VISIBLE);
					rankImage.setBackgroundResource(R.drawable.second);
				} else if (rank.equals("3")) {
					rankText.setVisibility(View.GONE);
					rankImage.setVisibility(View.VISIBLE);
					rankImage.setBackgroundResource(R.drawable.third);
				} else {
					rankText.setVisibility(View.VISIBLE);
					rankImage.setVisibility(View.GONE);
					rankText.setText(item.getRank());
				}

				nameText.setText(item.getUserName());
				integraText.setText(item.getTotalIntegra());
				
				// Rows without a photo address get the default background; the others share the
				// activity's photoLoader.
				String photo = item.getPhotoUrl();
				if (photo == null || photo.equals("")) {
					photoView.setBackgroundResource(R.drawable.user_photo_bg);
				} else {
					photoLoader.loadImage(photoView, photo);
				}

				listContainer.addView(convertView);
			}

			// The no-data text appears only for an empty first page; an empty later page keeps the
			// rows already shown and only hides load more.
			if (items.size() == 0 && pageIndex == 1) {
				findViewById(R.id.txt_nodata).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.txt_nodata).setVisibility(View.GONE);
			}
			break;
		}
	}

	@Override
	public void refreshForResult(String result, int flag) {

	}
}

/*
 * Shows a list of title and content rows built from KeyValueItem objects. onCreate first fills the
 * container from items that ListLoader has stored, then starts IntegrationDescriptionTask. When a
 * list arrives under flag 206, refreshView replaces the rows. The back button and the hardware
 * back key both finish the screen and log the exit.
 */
package com.zentaria.istudy;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.istudy.model.KeyValueItem;
import com.zentaria.istudy.task.IntegrationDescriptionTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.ListLoader;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;

public class IntegrationDescription extends BaseActivity implements
		View.OnClickListener, RefreshCallback {

	ImageView backButton;
	LinearLayout itemContainer;

	UserPreferences session = new UserPreferences();
	String userId = "";
	ListLoader itemParser = new ListLoader();
	IntegrationDescriptionTask dataLoader;

	TrackLogTask titleTask;

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.myIntegra_backbtn:
			goBack();
			break;
		}
	}

	/**
	 * Inflates one row with no parent, so the caller must add it to the container; the key becomes
	 * the title and the value the content.
	 */
	private View createItemView(KeyValueItem item) {
		View itemView = LayoutInflater.from(this).inflate(
				R.layout.integration_description_item, null);
		TextView title = (TextView) itemView
				.findViewById(R.id.Integra_item_title);
		TextView content = (TextView) itemView
				.findViewById(R.id.Integra_item_content);

		title.setText(item.getKey());
		content.setText(item.getValue());
		return itemView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.integration_description);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);

		if (session.isAutomaticUser(this)) {
			userId = session.getUserIdLogin(this);
		} else {
			userId = session.getLoginEmpno(this);
		}

		backButton = (ImageView) findViewById(R.id.myIntegra_backbtn);
		backButton.setOnClickListener(this);
		itemContainer = (LinearLayout) findViewById(R.id.linIntegra);

		// show stored items first, then reload them
		ArrayList items = itemParser.loadBanners(this);
		// The loader is started with true when stored rows were shown and with false when there
		// were none.
		if (items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				View item = createItemView((KeyValueItem) items.get(i));
				itemContainer.addView(item);
			}
			loadData(true);
		} else {
			loadData(false);
		}
	}

	/**
	 * Finishes through ActivityHelper, then logs a "back" event with the current time passed as
	 * both time arguments.
	 */
	private void goBack() {
		ActivityHelper.getInstance();
		ActivityHelper.finishActivity(this);
		titleTask = new TrackLogTask(this, userId, "我的--积分说明", "", "back",
				DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
		titleTask.execute();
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
	public void refreshView(ArrayList items, int flag) {
		// Flag 206 clears the container first, so the fresh list replaces the stored rows instead
		// of being added after them; other flags are ignored.
		if (flag == 206) {
			itemContainer.removeAllViews();

			for (int i = 0; i < items.size(); i++) {
				View item = createItemView((KeyValueItem) items.get(i));
				itemContainer.addView(item);
			}
		}
	}

	@Override
	public void refreshForResult(String result, int flag) {

	}

	private void loadData(boolean showDlg) {
		dataLoader = new IntegrationDescriptionTask(this, showDlg);
		dataLoader.execute();
	}
}

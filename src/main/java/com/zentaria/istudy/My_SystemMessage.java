/*
 * Shows the user's system messages in a pull-to-refresh list fed page by page by
 * SystemMsgListTask. Pages come back through refreshView with code 130: when pageNo is 1 they
 * replace the list and adapter, and on later pages they are appended. A long press toggles one
 * message as the delete target, and the delete icon confirms with a dialog. The delete result
 * returns through refreshForResult with code 131, and "1" removes that row. A tap opens the detail
 * page and remembers the row, and onResume marks it read when the static needRefresh flag is "Y".
 */
package com.zentaria.istudy;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralnetia.pulltorefreshlistview.PullRefreshAndLoadMoreListView;
import com.zentaria.istudy.adapter.SysMsgAdapter;
import com.zentaria.istudy.model.SystemMessage;
import com.zentaria.istudy.task.SystemMsgListTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;
import java.util.Iterator;

public class My_SystemMessage extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, RefreshCallback {

    /**
     * This flag is public and static, so other classes can change it. onCreate sets it to "Y", and
     * onResume resets it to "N" after marking a row read.
     */
    public static String needRefresh = "N";
	private ImageView backImage;
	private ImageView deleteImage;
	private PullRefreshAndLoadMoreListView listView;
	SysMsgAdapter messageAdapter;
	SystemMessage selectedMessage;
	TrackLogTask pageTrackTask;
	SystemMsgListTask loadTask;
	String userId;
	ArrayList messages;
    
	/**选中项的id*/
	String selectedId = "";
	/**选中项的整数值*/
	int selectedPosition = -1;
	
	/**
	 * This is the row opened by the last tap, or -1 when no row is waiting to be marked read.
	 */
	int pendingPosition = -1;

	/**
	 * refreshView compares this value with 1 to decide whether to replace the list or append to
	 * it.
	 */
	int pageNo = 1;

	/**来源页面标识，由Intent的"fromIntent"传入*/
	private String fromSource = "";

	UserPreferences util = new UserPreferences();

	/**
	 * Both listeners get this activity and are attached to the list in onCreate.
	 */
	private com.ralnetia.pulltorefreshlistview.i loadMoreListener = new SystemMessageRefreshListener(this);

	private com.ralnetia.pulltorefreshlistview.f refreshListener = new SystemMessageLoadMoreListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_system_message);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);

		if (util.isAutomaticUser(this)) {
			userId = util.getUserIdLogin(this);
		} else {
			userId = util.getLoginEmpno(this);
		}

		backImage = (ImageView) findViewById(R.id.My_sysmsg_ImgBack);
		deleteImage = (ImageView) findViewById(R.id.My_sysmsg_ImgDel);

		backImage.setOnClickListener(this);
		deleteImage.setOnClickListener(this);

		listView = (PullRefreshAndLoadMoreListView) findViewById(R.id.my_sysmsg_listview);
		listView.a(refreshListener);
		listView.a(loadMoreListener);
		listView.setOnItemLongClickListener(this);
		listView.setOnItemClickListener(this);

		// needRefresh is set to "Y" here so that the first return from a detail page marks the
		// opened row as read.
		needRefresh = "Y";
		loadTask = new SystemMsgListTask(this, userId, pageNo);
		loadTask.execute();
		// 当前页面是由哪个页面过来
		fromSource = getIntent().getStringExtra("fromIntent");
	}

	/*-------------------- 事件处理开始 --------------------*/
	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.My_sysmsg_ImgDel:
			// An empty selectedId means nothing is chosen, so only a toast appears.
			if (selectedId.equals("") || selectedId == null) {
				Toast.makeText(this, getResources().getString(R.string.sysmsg_checkno),
						Toast.LENGTH_SHORT).show();
			} else {
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setTitle("提示");
				dialog.setMessage("确定要删除吗");
				// Confirming the dialog is handled by DeleteMessageConfirmListener, and cancelling
				// by NoOpDialogListener.
				dialog.setPositiveButton("确定", new DeleteMessageConfirmListener(
						this));
				dialog.setNegativeButton("取消", new NoOpDialogListener(
						this));
				AlertDialog alertDialog = dialog.create();
				alertDialog.show();
			}
			break;

		case R.id.My_sysmsg_ImgBack:
			exitPage();
			break;

		default:
			break;
		}
	}

	private void exitPage() {
		if (fromSource.equals("notification")) {
			ActivityHelper.getInstance();
			ActivityHelper.finishActivity(this);
		} else {
			ActivityHelper.getInstance();
			ActivityHelper.finishActivity(this);
		}
		// 记录page Track
		pageTrackTask = new TrackLogTask(this, userId,
				"我的--系统消息", "", "back",
				DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
		// The "back" track entry is written each time the page is left through this method.
		pageTrackTask.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long rowIndex) {
		// The row id, not the list position, is used as the index into messages, so the adapter's
		// ids must match item positions. Rows with id -1 are ignored.
		if (rowIndex != -1) {
			SystemMessage sysMsg = (SystemMessage) messages
					.get((int) rowIndex);

			// The row is remembered so that onResume can mark it read after the detail page
			// closes.
			pendingPosition = (int) rowIndex;
			Intent intent = new Intent();
			intent = new Intent(My_SystemMessage.this,
					My_SystemMsg_Detail.class);
			intent.putExtra("ID", sysMsg.getId());
			intent.putExtra("msgTypeCode", sysMsg.getTypeCode());
			startActivity(intent);

			// 记录page Track
			pageTrackTask = new TrackLogTask(this, userId,
					"我的--系统消息", sysMsg.getId(), "Enter",
					DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
			pageTrackTask.execute();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long rowIndex) {
		// Returning true consumes the long press, so the item-click handler does not also open the
		// detail page.
		if (rowIndex != -1) {
			selectedMessage = (SystemMessage) messages.get((int) rowIndex);
			selectedPosition = (int) rowIndex;

			// A second long press on the selected message clears the selection. A press on another
			// message moves the selection there. Deselecting leaves selectedPosition unchanged.
			if (selectedId.equals(selectedMessage.getId().toString())) {
				selectedId = "";
				messageAdapter.setHighlight(-1, (int) rowIndex);
				messageAdapter.notifyDataSetChanged();
			} else {
				// 保存当前要删除的selectedId
				selectedId = selectedMessage.getId().toString();
				messageAdapter.setHighlight((int) rowIndex, -1);
				messageAdapter.notifyDataSetChanged();
			}
		}
		return true;
	}

	/*-------------------- 事件处理结束 --------------------*/

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		if (paramInt == KeyEvent.KEYCODE_BACK) {
			exitPage();
			return true;
		} else {
			return super.onKeyDown(paramInt, paramKeyEvent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

        // Both conditions must hold; the row is marked read once, and then both values are reset.
        if (pendingPosition != -1 && needRefresh.equals("Y")) {
    		messageAdapter.setReadPosition(pendingPosition);
    		messageAdapter.notifyDataSetChanged();
            
            needRefresh = "N";
            pendingPosition = -1;
		}

	}

	@Override
	public void refreshForResult(String result, int requestCode) {
		if (requestCode == 131) { // 删除服务器端指定系统消息
			// Only "1" counts as success. The row at selectedPosition is removed locally and the
			// selection cleared; any other result leaves the list unchanged.
			if (result.equals("1")) {
				Toast.makeText(this, getResources().getString(R.string.sysmsg_delsuccess),
						Toast.LENGTH_SHORT).show();
				messages.remove(selectedPosition);
				messageAdapter.notifyDataSetChanged();

				selectedPosition = -1;
				selectedId = "";
			} else {
				Toast.makeText(this, getResources().getString(R.string.sysmsg_delfail),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void refreshView(ArrayList pageItems, int requestCode) {
		if (requestCode == 130) { // 从服务器端取数据
			// A page of 10 or more items passes true and a smaller page passes false; for example,
			// 7 items pass false.
			if (pageItems.size() >= 10 && pageItems.size() != 0) {
				listView.a(true);
			} else {
				listView.a(false);
			}

			// On the first page, messages and the new adapter share the same list object, so later
			// appends to messages show up through the adapter.
			if (pageNo == 1) {
				messages = pageItems;
				messageAdapter = new SysMsgAdapter(this, pageItems);
				listView.setAdapter(messageAdapter);
				listView.b();
			} else {
				// Later pages are copied onto the end of the existing list, and the adapter is
				// notified.
				for (Iterator it = pageItems.iterator(); it.hasNext();) {
					messages.add(it.next());
				}
				messageAdapter.notifyDataSetChanged();
				listView.a();
			}
		}
	}
}

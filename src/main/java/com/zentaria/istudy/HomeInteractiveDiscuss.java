/*
 * Shows the posts of one public discussion area, named by the ID and Title extras, in a
 * pull-to-refresh list loaded through ForumInfoTask under request code 44. onCreate logs entry and
 * loads page 1. refreshView builds the adapter on page 1, appends later pages and also handles
 * support results under code 46. A popup from the extend button leads to posting, which reloads
 * page 1 on return, or to HomeInteractiveChild for the user's own posts or answers in this area.
 * Tapping a post opens Interactive_Answer, and the row's counts are patched from its static fields
 * on return.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnetia.pulltorefreshlistview.PullRefreshAndLoadMoreListView;
import com.ralnetia.pulltorefreshlistview.f;
import com.ralnetia.pulltorefreshlistview.i;
import com.zentaria.istudy.adapter.DiscussAdapter2;
import com.zentaria.istudy.model.DiscussItem2;
import com.zentaria.istudy.model.NamePair;
import com.zentaria.istudy.task.ForumInfoTask;
import com.zentaria.istudy.task.TipTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;

public class HomeInteractiveDiscuss extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RefreshCallback
{

	ImageView backButton;
	ImageView extendButton;
	TextView titleText;
	TextView emptyText;
	PullRefreshAndLoadMoreListView listView;

	ForumInfoTask listTask;
	DiscussAdapter2 adapter;
	UserPreferences settings = new UserPreferences();
	private f refreshListener = new DiscussLoadMoreListener(this);
	private i loadMoreListener = new DiscussRefreshListener(this);
	PopupWindow popupWindow;
	/**
	 * Starts empty in onCreate and is replaced by the page-1 list; onItemClick indexes it by row
	 * id.
	 */
	ArrayList items;

	int page = 1; // 分页
	String userId = ""; // 用户ID
	String discussId = ""; // 讨论区ID
	String discussTitle = "";
	TrackLogTask logTask;

	/**
	 * Logs a back event for this area through TrackLogTask and closes the screen via
	 * ActivityHelper; used by the back button and the hardware back key.
	 */
	private void logBackAction()
	{
		String device = DeviceInfo.getCurrentTime();
		logTask = new TrackLogTask(this, userId, "互动--公共讨论区--" + discussTitle, discussId, "back", "", device);
		logTask.execute();

		ActivityHelper.getInstance();
		ActivityHelper.finishActivity(this);
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2)
	{
		super.onActivityResult(arg0, arg1, arg2);
		// Code 0 is the return from Interactive_Answer and code 1 the return from the posting
		// screen; other codes are ignored.
		switch (arg0)
		{
			case 0:
				try
				{
					// lastClickedId is set by onItemClick; clearing it after the update keeps a
					// later return from patching the same row again, and any exception here is
					// caught and ignored.
					if (!DiscussAdapter2.lastClickedId.equals(""))
					{
						adapter.updateCounts(DiscussAdapter2.lastClickedId, Interactive_Answer.supportNum, Interactive_Answer.commentNum);
						adapter.notifyDataSetChanged();
						DiscussAdapter2.lastClickedId = "";
					}
				}
				catch (Exception ex)
				{
				}
				break;
			case 1:
				// userId is filled from the employee number only when it is still empty, and the
				// list is then reloaded from page 1 after posting.
				if (userId.equals(""))
				{
					userId = settings.getLoginEmpno(this);
				}
				page = 1;
				listTask = new ForumInfoTask(this, "A", "", "", "no", discussId, page, 44);
				listTask.execute();
				break;
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.img_backbtn:
				logBackAction();
				break;
			case R.id.homeInteractive_extend:
			{
				// The popup's three rows use this activity as their listener, so their clicks come
				// back to this method; popupWindow is set here and the three cases below dismiss
				// it.
				LayoutInflater inflater = LayoutInflater.from(this);
				View popupview = inflater.inflate(R.layout.interactive_popwindow, null);
				LinearLayout request = (LinearLayout) popupview.findViewById(R.id.interactive_request);
				request.setOnClickListener(this);
				LinearLayout myRequest = (LinearLayout) popupview.findViewById(R.id.interactive_myRequest);
				myRequest.setOnClickListener(this);
				LinearLayout myAnswer = (LinearLayout) popupview.findViewById(R.id.interactive_myAnswer);
				myAnswer.setOnClickListener(this);
				TextView view = (TextView) popupview.findViewById(R.id.interactive_name);
				view.setText("发帖");
				popupWindow = new PopupWindow(popupview, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				popupWindow.setFocusable(true);
				// A background drawable is set so that, with focus on, the popup can be dismissed
				// by touching outside it.
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAsDropDown(extendButton, 0, 0);
				break;
			}

			case R.id.interactive_request:
			{
				popupWindow.dismiss();
				Intent intent = new Intent(HomeInteractiveDiscuss.this, Interactive_SentPost.class);
				intent.putExtra("type", "G");
				intent.putExtra("typeID", discussId);
				intent.putExtra("typeTitle", discussTitle);

				// Request code 1 makes onActivityResult reload the list when the posting screen
				// closes.
				startActivityForResult(intent, 1);
				logTask = new TrackLogTask(this, userId, "互动--公共讨论区(" + discussTitle + ")--发贴", discussId, "Enter", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
				logTask.execute();
				break;
			}
			case R.id.interactive_myRequest:
			{
				logTask = new TrackLogTask(this, userId, "互动--我发起的", discussId, "Enter", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
				logTask.execute();
				popupWindow.dismiss();
				// Opens the user's own posts in this area as a group list; HomeInteractiveChild
				// reads type, tempType, remark and typeID and loads under code 44.
				Intent intent2 = new Intent(HomeInteractiveDiscuss.this, HomeInteractiveChild.class);
				intent2.putExtra("type", "Discuss");
				intent2.putExtra("tempType", "G");
				intent2.putExtra("remark", "MyRequest");
				intent2.putExtra("typeID", discussId);
				startActivity(intent2);
				break;
			}
			case R.id.interactive_myAnswer:
			{
				logTask = new TrackLogTask(this, userId, "互动--我的回答", discussId, "Enter", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
				logTask.execute();
				popupWindow.dismiss();
				Intent intent3 = new Intent(HomeInteractiveDiscuss.this, HomeInteractiveChild.class);
				intent3.putExtra("type", "Discuss");
				intent3.putExtra("tempType", "G");
				intent3.putExtra("remark", "MyAnswer");
				intent3.putExtra("typeID", discussId);
				startActivity(intent3);
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.home_interactive_discuss);

		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);

		// Automatic users are identified by login user id and others by employee number.
		if (settings.isAutomaticUser(this))
		{
			userId = settings.getUserIdLogin(this);
		}
		else
		{
			userId = settings.getLoginEmpno(this);
		}

		items = new ArrayList();

		extendButton = (ImageView) this.findViewById(R.id.homeInteractive_extend);
		extendButton.setOnClickListener(this);
		backButton = (ImageView) this.findViewById(R.id.img_backbtn);
		backButton.setOnClickListener(this);

		titleText = (TextView) this.findViewById(R.id.txtTitle);

		emptyText = (TextView) this.findViewById(R.id.txt_nodata);
		listView = (PullRefreshAndLoadMoreListView) this.findViewById(R.id.main_listview);
		listView.setEmptyView(emptyText);
		listView.a(loadMoreListener);
		listView.a(refreshListener);
		listView.setOnItemClickListener(this);

		// Both extras must be present, because a missing one gives null and the toString call then
		// throws.
		discussId = getIntent().getStringExtra("ID").toString(); // 讨论区id
		discussTitle = getIntent().getStringExtra("Title").toString(); // 讨论区标题

		titleText.setText(discussTitle);

		page = 1;
		listTask = new ForumInfoTask(this, "A", "", "", "no", discussId, page, 44);
		listTask.execute();

		String device = DeviceInfo.getCurrentTime();
		// Entry into the area is logged with its title and ID; logBackAction logs the matching
		// exit.
		logTask = new TrackLogTask(this, userId, "互动--公共讨论区--" + discussTitle, discussId, "Inter", "", device);
		logTask.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The row id is used as the index into items, and the post id stored in lastClickedId is
		// what onActivityResult patches on return with request code 0.
		DiscussItem2 item = (DiscussItem2) items.get((int) id);
		DiscussAdapter2.lastClickedId = item.getId();
		Intent intent = new Intent(HomeInteractiveDiscuss.this, Interactive_Answer.class);
		intent.putExtra("ForumTypeName", discussTitle);
		intent.putExtra("type", "Discuss");
		intent.putExtra("tempType", "G");
		intent.putExtra("Id", item.getId());
		startActivityForResult(intent, 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			logBackAction();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void refreshForResult(String value, int requestCode)
	{
		if (requestCode == 218)
		{
			// The report kind is always A here, and an empty TipTask.forumId opens nothing; "1",
			// "-1" and other values show fixed messages.
			if (value.equals("0"))
			{ // 跳转到举报页面
				if (!TipTask.forumId.equals(""))
				{
					Intent intent = new Intent(HomeInteractiveDiscuss.this, Interactive_Report.class);
					intent.putExtra("ID", TipTask.forumId);
					intent.putExtra("remark", "A");
					startActivity(intent);
				}
			}
			else if (value.equals("1"))
			{
				Toast.makeText(HomeInteractiveDiscuss.this, "已举报过!", Toast.LENGTH_LONG).show();
			}
			else if (value.equals("-1"))
			{
				Toast.makeText(HomeInteractiveDiscuss.this, "存储过程错误!", Toast.LENGTH_LONG).show();
			}
			else
			{
				Toast.makeText(HomeInteractiveDiscuss.this, "程式错误!", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void refreshView(ArrayList list, int requestCode)
	{
		switch (requestCode)
		{
			case 44:
			{
				// Fewer than 10 items pass false to the list's a method and 10 or more pass true;
				// for example a last page of 3 posts gives false.
				if (list.size() < 10 || list.size() == 0)
				{
					listView.a(false);
				}
				else
				{
					listView.a(true);
				}
				// Page 1 builds a new adapter over the result, dropping earlier rows; any other
				// page value appends to items and notifies the existing adapter.
				if (page == 1)
				{
					items = list;
					adapter = new DiscussAdapter2(this, list);
					listView.setAdapter(adapter);
					listView.b();
				}
				else
				{
					for (Object obj : list)
					{
						items.add(obj);
					}
					adapter.notifyDataSetChanged();
					listView.a();
				}
				break;
			}
			case 46:
			{
				if (list.size() == 0) break;
				// Only the last NamePair counts: "0" and "1" are both successes and update the
				// tapped row, passing the key where onActivityResult passes the support count and
				// "-1" for the comment count; other values only show an error.
				NamePair result = (NamePair) list.get(list.size() - 1);
				String value = result.getValue();
				String objId = result.getKey();
				boolean isSet = false;
				if (value.equals("0"))
				{
					Toast.makeText(HomeInteractiveDiscuss.this, "该话题已赞过!现已取消赞成功", Toast.LENGTH_LONG).show();
					isSet = true;
				}
				else if (value.equals("1"))
				{
					Toast.makeText(HomeInteractiveDiscuss.this, "赞成功!", Toast.LENGTH_LONG).show();
					isSet = true;
				}
				else
				{
					Toast.makeText(HomeInteractiveDiscuss.this, "存储过程错误!", Toast.LENGTH_LONG).show();
				}
				if (isSet)
				{
					if (!DiscussAdapter2.lastClickedId.equals(""))
					{
						adapter.updateCounts(DiscussAdapter2.lastClickedId, objId, "-1");
						adapter.notifyDataSetChanged();
						DiscussAdapter2.lastClickedId = "";
					}
				}
				break;
			}
		}
	}
}

/*
 * Lists one user's forum posts or teacher answers inside a pull-to-refresh list, chosen by the
 * remark, type and tempType extras. onCreate reads the login and the extras, sets the title and
 * starts a ForumInfoTask or TeacherAnswerTask for page 1. Results come back through refreshView,
 * keyed by request code, which builds the adapter on page 1 and appends on later pages. Tapping a
 * row stores its id in a static field of the matching adapter class and opens Interactive_Answer.
 * onActivityResult then reads that id and the static counts of Interactive_Answer to patch the
 * row, and clears the id.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnetia.pulltorefreshlistview.PullRefreshAndLoadMoreListView;
import com.ralnetia.pulltorefreshlistview.f;
import com.ralnetia.pulltorefreshlistview.i;
import com.zentaria.istudy.adapter.DiscussAdapter2;
import com.zentaria.istudy.adapter.DiscussAdapter3;
import com.zentaria.istudy.adapter.TeacherAdapter;
import com.zentaria.istudy.model.DiscussItem;
import com.zentaria.istudy.model.DiscussItem2;
import com.zentaria.istudy.model.NamePair;
import com.zentaria.istudy.task.ForumInfoTask;
import com.zentaria.istudy.task.TeacherAnswerTask;
import com.zentaria.istudy.task.TipTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;

public class HomeInteractiveChild extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, RefreshCallback
{

	ImageView backButton;
	TextView titleText;
	TextView emptyText;
	PullRefreshAndLoadMoreListView listView;

	ForumInfoTask listTask;
	TeacherAnswerTask answerTask;
	TeacherAdapter teacherAdapter;
	DiscussAdapter2 groupAdapter;
	DiscussAdapter2 studentAdapter;
	DiscussAdapter3 answerAdapter;
	/**
	 * Each list is the same object received for page 1 of its kind, and later pages are appended
	 * to it; onItemClick and onActivityResult index and search it, so it is null until the first
	 * result of its kind arrives.
	 */
	ArrayList teacherItems;
	ArrayList groupItems;
	ArrayList studentItems;
	UserPreferences settings = new UserPreferences();
	private f refreshListener = new ChildLoadMoreListener(this);
	private i loadMoreListener = new ChildRefreshListener(this);

	int page = 1;
	/**
	 * refreshView treats teacherPage, groupPage or studentPage equal to 1 as a fresh load and any
	 * other value as an appended page.
	 */
	int teacherPage = 1; // 导师回答分页
	int groupPage = 1; // 小组分页
	int studentPage = 1; // 学员互动分页
	String userId = ""; // 用户ID
	String userRole; // 用户角色
	String userAccount = "";
	String remark; // MyAnswer、MyRequest、TeacherAnswer或TeacherNoAnswer
	String listType; // Discuss或者Teacher
	String typeId;
	String tempType;// 小组还是学员:G、S
	String searchKey = "";
	TrackLogTask logTask;

	/**
	 * Logs a back event with the current title and typeId through TrackLogTask, then closes the
	 * screen via ActivityHelper; both the back button and the hardware back key come here.
	 */
	private void logBackAction()
	{
		String device = DeviceInfo.getCurrentTime();
		logTask = new TrackLogTask(this, userId, "互动--" + titleText.getText().toString(), typeId, "back", "", device);
		logTask.execute();

		ActivityHelper.getInstance();
		ActivityHelper.finishActivity(this);
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2)
	{
		super.onActivityResult(arg0, arg1, arg2);
		// Each static id is cleared after use so a later return does not patch the same row twice;
		// any exception thrown here, such as from parseInt on a non-numeric comment count, is
		// caught and the list is left as it was.
		try
		{
			if (!DiscussAdapter2.lastClickedId.equals(""))
			{
				if (tempType.equals("G"))
				{
					groupAdapter.updateCounts(DiscussAdapter2.lastClickedId, Interactive_Answer.supportNum, Interactive_Answer.commentNum);
					groupAdapter.notifyDataSetChanged();
					DiscussAdapter2.lastClickedId = "";
				}
				else
				{
					studentAdapter.updateCounts(DiscussAdapter2.lastClickedId, Interactive_Answer.supportNum, Interactive_Answer.commentNum);
					studentAdapter.notifyDataSetChanged();
					DiscussAdapter2.lastClickedId = "";
				}
			}
			// Non-teachers viewing the teacher list use DiscussAdapter3, whose id onItemClick
			// stored in lastPraisedId.
			if (!DiscussAdapter3.lastPraisedId.equals("") && !userRole.equals("Teacher"))
			{
				answerAdapter.updateCounts(DiscussAdapter3.lastPraisedId, Interactive_Answer.supportNum, Interactive_Answer.commentNum);
				answerAdapter.notifyDataSetChanged();
				DiscussAdapter3.lastPraisedId = "";
			}
			// For a teacher, a pending question that comes back with at least one comment is taken
			// out of the pending list.
			if (!TeacherAdapter.lastSelectedId.equals("") && userRole.equals("Teacher") && remark.equals("TeacherNoAnswer") && Integer.parseInt(Interactive_Answer.commentNum) > 0)
			{
				// Linear search by id; only the first matching item is removed, and the break
				// stops the loop before the shifted indices are read.
				for (int n = 0; n < teacherItems.size(); n++)
				{
					if (TeacherAdapter.lastSelectedId.equals(((DiscussItem) teacherItems.get(n)).getId()))
					{
						teacherItems.remove(n);
						break;
					}
				}
				teacherAdapter.notifyDataSetChanged();
				TeacherAdapter.lastSelectedId = "";
			}
		}
		catch (Exception e)
		{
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
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.home_interactive_child);

		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);

		// Automatic users are identified by their login user id and others by employee number;
		// HomeInteractiveDiscuss makes the same choice.
		if (settings.isAutomaticUser(this))
		{
			userId = settings.getUserIdLogin(this);
		}
		else
		{
			userId = settings.getLoginEmpno(this);
		}
		userAccount = settings.getClassName(this);
		userRole = settings.getEmpRole(this);

		backButton = (ImageView) this.findViewById(R.id.img_backbtn);
		backButton.setOnClickListener(this);

		titleText = (TextView) this.findViewById(R.id.txtTitle);

		emptyText = (TextView) this.findViewById(R.id.txt_nodata);
		listView = (PullRefreshAndLoadMoreListView) this.findViewById(R.id.main_listview);
		listView.setEmptyView(emptyText);
		listView.a(loadMoreListener);
		listView.a(refreshListener);
		listView.setOnItemClickListener(this);

		// All four extras must be present, because getStringExtra returns null for a missing one
		// and the toString call then throws.
		remark = getIntent().getStringExtra("remark").toString();
		listType = getIntent().getStringExtra("type").toString();
		tempType = getIntent().getStringExtra("tempType").toString();
		typeId = getIntent().getStringExtra("typeID").toString();

		// Only the four remark values below load anything; any other value leaves the title as
		// laid out and the list empty.
		if (remark.equals("MyAnswer"))
		{
			titleText.setText(getString(R.string.interactive_myanswer));
			if (listType.equals("Discuss"))
			{
				if (tempType.equals("G"))
				{
					groupPage = 1;
					// For MyAnswer the user id goes in the fourth argument and for MyRequest in
					// the third; request code 44 brings the result to the group branch of
					// refreshView.
					listTask = new ForumInfoTask(this, "A", "", userId, "no", typeId, groupPage, 44);
					listTask.execute();
				}
				else if (tempType.equals("S"))
				{
					studentPage = 1;
					// Student posts are loaded only for the Student role and come back under code
					// 60; for any other role nothing is requested and the list stays empty.
					if (userRole.equals("Student"))
					{
						listTask = new ForumInfoTask(this, "B", "", userId, userAccount, typeId, studentPage, 60);
						listTask.execute();
					}
				}
			}
			else if (listType.equals("Teacher"))
			{
				teacherPage = 1;
				answerTask = new TeacherAnswerTask(this, "", "Answer", userId, userRole, "", teacherPage);
				answerTask.execute();
			}
		}
		else if (remark.equals("MyRequest"))
		{
			titleText.setText(getString(R.string.interactive_myrequest));
			if (listType.equals("Discuss"))
			{
				if (tempType.equals("G"))
				{
					groupPage = 1;
					listTask = new ForumInfoTask(this, "A", userId, "", "no", typeId, groupPage, 44);
					listTask.execute();
				}
				else if (tempType.equals("S"))
				{
					studentPage = 1;
					if (userRole.equals("Student"))
					{
						listTask = new ForumInfoTask(this, "B", userId, "", userAccount, typeId, studentPage, 60);
						listTask.execute();
					}
				}
			}
			else
			{
				teacherPage = 1;
				answerTask = new TeacherAnswerTask(this, userId, "Answer", "", userRole, "", teacherPage);
				answerTask.execute();
			}
		}
		else if (remark.equals("TeacherAnswer"))
		{
			titleText.setText("已回答");
			teacherPage = 1;
			// Both teacher remarks pass "TeacherAnswerYorN" and differ only in "Y" or "N"; case 53
			// of refreshView is the branch that fills teacherItems, with TeacherAdapter for
			// teachers and DiscussAdapter3 otherwise.
			answerTask = new TeacherAnswerTask(this, userId, "Y", "", userRole, "TeacherAnswerYorN", teacherPage);
			answerTask.execute();
		}
		else if (remark.equals("TeacherNoAnswer"))
		{
			titleText.setText("待回答");
			teacherPage = 1;
			answerTask = new TeacherAnswerTask(this, userId, "N", "", userRole, "TeacherAnswerYorN", teacherPage);
			answerTask.execute();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The row id, not the position, is the index into the backing list, and the stored id is
		// what onActivityResult matches when Interactive_Answer returns.
		int itemIndex = (int) id;
		String clickedID = "";
		if (listType.equals("Teacher"))
		{
			DiscussItem item = (DiscussItem) teacherItems.get(itemIndex);
			clickedID = item.getId();
			// Teachers use TeacherAdapter and everyone else DiscussAdapter3, so the id goes to the
			// static field that onActivityResult checks for that role.
			if (userRole.equals("Teacher"))
			{
				TeacherAdapter.lastSelectedId = clickedID;
			}
			else
			{
				DiscussAdapter3.lastPraisedId = clickedID;
			}
		}
		else if (listType.equals("Discuss"))
		{
			if (tempType.equals("S"))
			{
				DiscussItem2 item = (DiscussItem2) studentItems.get(itemIndex);
				clickedID = item.getId();
				DiscussAdapter2.lastClickedId = clickedID;
			}
			else if (tempType.equals("G"))
			{
				DiscussItem2 item = (DiscussItem2) groupItems.get(itemIndex);
				clickedID = item.getId();
				DiscussAdapter2.lastClickedId = clickedID;
			}
		}
		// Under Discuss, a tempType other than S or G leaves the id empty, so no screen opens.
		if (!clickedID.equals(""))
		{
			Intent intent = new Intent(HomeInteractiveChild.this, Interactive_Answer.class);
			intent.putExtra("ForumTypeName", titleText.getText());
			intent.putExtra("type", listType);
			intent.putExtra("tempType", tempType);
			intent.putExtra("Id", clickedID);
			// onActivityResult ignores the request code, so 0 here only makes sure it is called.
			startActivityForResult(intent, 0);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key is logged and the screen finished, and the event is still passed to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			logBackAction();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void refreshForResult(String value, int requestCode)
	{
		// Code 218 carries the report check: "0" opens the report screen, "1" and "-1" show fixed
		// messages and anything else a generic error.
		if (requestCode == 218)
		{
			if (value.equals("0"))
			{ // 跳转到举报页面
				// The report kind is C for the teacher list, A for group posts and B for any other
				// tempType under Discuss; for example listType Discuss with tempType S gives B.
				String remark = "C";
				if (listType.equals("Discuss"))
				{
					if (tempType.equals("G"))
					{
						remark = "A";
					}
					else
					{
						remark = "B";
					}
				}
				// TipTask.forumId holds the post to report; when it is empty nothing opens.
				if (!TipTask.forumId.equals(""))
				{
					Intent intent = new Intent(HomeInteractiveChild.this, Interactive_Report.class);
					intent.putExtra("ID", TipTask.forumId);
					intent.putExtra("remark", remark);
					startActivity(intent);
				}
			}
			else if (value.equals("1"))
			{
				Toast.makeText(HomeInteractiveChild.this, "已举报过!", Toast.LENGTH_LONG).show();
			}
			else if (value.equals("-1"))
			{
				Toast.makeText(HomeInteractiveChild.this, "存储过程错误!", Toast.LENGTH_LONG).show();
			}
			else
			{
				Toast.makeText(HomeInteractiveChild.this, "程式错误!", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void refreshView(ArrayList list, int requestCode)
	{
		switch (requestCode)
		{
			case 53:
			{
				// A batch of fewer than 10 items passes false to the list's a method and 10 or
				// more pass true; for example 7 rows give false and 10 give true.
				if (list.size() < 10 || list.size() == 0)
				{
					listView.a(false);
				}
				else
				{
					listView.a(true);
				}
				// On page 1 the adapter is rebuilt over the new list, dropping earlier rows; later
				// pages are appended to teacherItems in place and the current adapter is notified.
				if (teacherPage == 1)
				{
					teacherItems = list;
					if (userRole.equals("Teacher"))
					{
						teacherAdapter = new TeacherAdapter(this, list);
						listView.setAdapter(teacherAdapter);
					}
					else
					{
						answerAdapter = new DiscussAdapter3(this, list);
						listView.setAdapter(answerAdapter);
					}
					listView.b();
				}
				else
				{
					for (Object obj : list)
					{
						teacherItems.add(obj);
					}
					if (userRole.equals("Teacher"))
					{
						teacherAdapter.notifyDataSetChanged();
					}
					else
					{
						answerAdapter.notifyDataSetChanged();
					}
					listView.a();
				}

				break;
			}
			case 44:
			{
				if (list.size() < 10 || list.size() == 0)
				{
					listView.a(false);
				}
				else
				{
					listView.a(true);
				}
				if (groupPage == 1)
				{
					groupItems = list;
					groupAdapter = new DiscussAdapter2(this, list);
					listView.setAdapter(groupAdapter);
					listView.b();
				}
				else
				{
					for (Object obj : list)
					{
						groupItems.add(obj);
					}
					groupAdapter.notifyDataSetChanged();
					listView.a();
				}
				break;
			}
			case 46:
			{
				if (list.size() == 0) break;
				// Only the last NamePair is read: its value is the outcome, and its key is passed
				// where onActivityResult passes the support count, with "-1" in the comment count
				// position.
				NamePair result = (NamePair) list.get(list.size() - 1);
				String value = result.getValue();
				String objId = result.getKey();
				boolean isSet = false;
				// Both "0" and "1" count as success and update the row; any other value only shows
				// an error.
				if (value.equals("0"))
				{
					Toast.makeText(HomeInteractiveChild.this, "该话题已赞过!现已取消赞成功", Toast.LENGTH_LONG).show();
					isSet = true;
				}
				else if (value.equals("1"))
				{
					Toast.makeText(HomeInteractiveChild.this, "赞成功!", Toast.LENGTH_LONG).show();
					isSet = true;
				}
				else
				{
					Toast.makeText(HomeInteractiveChild.this, "存储过程错误!", Toast.LENGTH_LONG).show();
				}
				if (isSet)
				{
					// The row updated is the one whose id is still stored from onItemClick, and
					// each id is cleared after use.
					if (!DiscussAdapter2.lastClickedId.equals(""))
					{
						if (tempType.equals("G"))
						{
							groupAdapter.updateCounts(DiscussAdapter2.lastClickedId, objId, "-1");
							groupAdapter.notifyDataSetChanged();
							DiscussAdapter2.lastClickedId = "";
						}
						else
						{
							studentAdapter.updateCounts(DiscussAdapter2.lastClickedId, objId, "-1");
							studentAdapter.notifyDataSetChanged();
							DiscussAdapter2.lastClickedId = "";
						}
					}
					if (!DiscussAdapter3.lastPraisedId.equals(""))
					{
						answerAdapter.updateCounts(DiscussAdapter3.lastPraisedId, objId, "-1");
						answerAdapter.notifyDataSetChanged();
						DiscussAdapter3.lastPraisedId = "";
					}
				}
				break;
			}
			case 60:
			{
				if (list.size() < 10 || list.size() == 0)
				{
					listView.a(false);
				}
				else
				{
					listView.a(true);
				}
				if (studentPage == 1)
				{
					studentItems = list;
					studentAdapter = new DiscussAdapter2(this, list);
					listView.setAdapter(studentAdapter);
					listView.b();
				}
				else
				{
					for (Object obj : list)
					{
						studentItems.add(obj);
					}
					studentAdapter.notifyDataSetChanged();
					listView.a();
				}
				break;
			}
		}
	}
}

/*
 * Lets the user check several contacts in a multiple-choice list and hands their numbers back to
 * the caller. onCreate sets up the list and done/back buttons and starts ContactsLoaderRunnable on
 * its own thread. refreshAdapter rebuilds the list adapter from allContacts. onListItemClick keeps
 * checkedContacts in step with the check marks, and the done button returns that list under
 * "CONTACTS" with RESULT_OK.
 */
package com.zentaria.istudy;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.UserPreferences;
import com.zentaria.istudy.view.QuickAlphabeticBar;

import java.util.ArrayList;
import java.util.HashMap;

public class My_Sharing_ContactsListMultiple extends ListActivity implements
		View.OnClickListener {
	private final int itemMode = 0x001;
	ArrayList allContacts;
	ArrayList checkedContacts;// 选中的联系人列表

	UserPreferences util = new UserPreferences();

	private TextView doneButton;
	private ImageView backButton;
	ProgressDialog progressDialog;

	QuickAlphabeticBar fastScroller;
	private String alphabet = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private String[] letters = new String[] { "#", "A", "B", "C", "D", "E",
			"F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
			"S", "T", "U", "V", "W", "X", "Y", "Z" };

	HashMap indexMap = new HashMap();// 索引名及所在的位置
	private int lastPosition = -1;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_sharingcontent_contactslist);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);

		// allContacts backs the list rows and checkedContacts holds the numbers to return. Both
		// are cleared in onDestroy.
		allContacts = new ArrayList();
		checkedContacts = new ArrayList();
		fastScroller = (QuickAlphabeticBar) findViewById(R.id.friend_fast_scroller);

		ListView list = getListView();
		// Multiple-choice mode lets the ListView keep a check mark per row, and onListItemClick
		// reads that mark from the clicked CheckedTextView.
		list.setItemsCanFocus(false);

		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		doneButton = (TextView) findViewById(R.id.contacts_done_button);
		backButton = (ImageView) findViewById(R.id.contact_back_button);

		doneButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		// Contacts are loaded off the UI thread. The progress dialog is created here but not shown
		// in this method.
		loadThread = new Thread(new ContactsLoaderRunnable(this));
		loadThread.start();
		progressDialog = DialogFactory2.createProgressDialog(this);
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	}

	@Override
	protected void onPause() {
	    super.onPause();
	}


	protected void onDestroy() {
		allContacts.clear();
		checkedContacts.clear();
		super.onDestroy();
	}

	/**
	 * The activity is finished through ActivityHelper, and the key is still passed to super rather
	 * than consumed.
	 */
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		if (paramInt == KeyEvent.KEYCODE_BACK) {
			ActivityHelper.getInstance();
			ActivityHelper.finishActivity(this);
		}
		return super.onKeyDown(paramInt, paramKeyEvent);
	}

	Thread loadThread;

	final void refreshAdapter() {

		// A new ArrayAdapter over allContacts replaces the old one each time this method runs,
		// using the platform's multiple-choice row layout.
		if (allContacts != null) {
			setListAdapter(new ArrayAdapter(this,
					android.R.layout.simple_list_item_multiple_choice,
					allContacts));
		}
	}

	/**
	 * An unchecked row removes its number from checkedContacts, and a checked row adds it. A row
	 * with empty text removes nothing when unchecked, and adds its empty text when checked.
	 */
	protected void onListItemClick(ListView l, View v, int position, long id) {
		CharSequence Add_phoneNum_old = "";// 要去除的电话号码
		String Add_num = "";// 要加入的电话号码
		if (!((CheckedTextView) v).isChecked()) {
			// 去除选中项--str
			Add_phoneNum_old = ((CheckedTextView) v).getText();
			System.out.println("Test::---->" + Add_phoneNum_old.toString());

			if (Add_phoneNum_old.toString().length() > 0) {// 判断要去除的是否有号码
				// The kept number runs from the first line break to the end, so it begins with
				// that break. The share page trims each entry, which drops the break.
				Add_num = Add_phoneNum_old.toString().substring(
						Add_phoneNum_old.toString().indexOf("\n"),
						Add_phoneNum_old.toString().length());
				checkedContacts.remove(Add_num.toString());
			}
		} else if (((CheckedTextView) v).isChecked()) {
			// 加入选中项
			Add_phoneNum_old = ((CheckedTextView) v).getText();
			if (Add_phoneNum_old.toString().length() > 0) {
				Add_num = Add_phoneNum_old.toString().substring(
						Add_phoneNum_old.toString().indexOf("\n"),
						Add_phoneNum_old.toString().length());
				// 加入的号码---
				checkedContacts.add(Add_num);
				Log.d("Add_phoneNum--->", "" + Add_num);
			} else {
				// A checked row whose text is empty is stored as it stands.
				checkedContacts.add(Add_phoneNum_old.toString());
				Log.d("Add_num.toString()--->", "" + Add_phoneNum_old.toString());

			}

		}

		super.onListItemClick(l, v, position, id);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.contacts_done_button:
			Intent intent = new Intent();
			// The caller gets a result only when at least one number is checked. With none
			// checked, a toast is shown and the picker stays open.
			if (checkedContacts != null && checkedContacts.size() > 0) {
				Bundle bundle = new Bundle();
				bundle.putStringArrayList("CONTACTS", checkedContacts);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);

				ActivityHelper.getInstance();
				ActivityHelper.finishActivity(this);
			} else {
				Toast.makeText(this,
						getResources().getString(R.string.sysmsg_checkno),
						Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.contact_back_button:
			ActivityHelper.getInstance();
			ActivityHelper.finishActivity(this);
			break;
		}
	}

	/**
	 * The handler is created with a reference to this activity.
	 */
	Handler handler = new ContactsHandler(this);
}

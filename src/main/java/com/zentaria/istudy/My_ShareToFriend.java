/*
 * Lets the user text a piece of share content to one or more phone numbers and reports how each
 * message fared. onCreate picks the user id and starts ShareToFriendTask, and the body text comes
 * back through refreshView. The add-phone icon opens the contact picker, whose result
 * onActivityResult turns into a comma-separated number list. A send tap logs the share, checks the
 * SIM, sends one SMS (or multipart SMS) per number and disables the button. The static
 * mServiceReceiver, registered only between onResume and onPause, hears the sent and delivered
 * broadcasts, shows a toast and re-enables the button.
 */
package com.zentaria.istudy;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.istudy.model.TextHolder;
import com.zentaria.istudy.task.InsertShareLogTask;
import com.zentaria.istudy.task.ShareToFriendTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;

public class My_ShareToFriend extends BaseActivity implements View.OnClickListener, RefreshCallback {

	private ImageView backImage;
	private TextView contentText;
	private ImageView addPhoneImage;
	Button sendButton;
	TrackLogTask pageTrackTask;
	EditText phoneEdit;

	/**
	 * The automatic-login user id is used when isAutomaticUser is true, otherwise the login
	 * employee number; this value tags the share log and every track log.
	 */
	UserPreferences util = new UserPreferences();
	String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_sharetofriend);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);

		backImage = (ImageView) findViewById(R.id.imgback);
		phoneEdit = (EditText) findViewById(R.id.myshare_phone);
		contentText = (TextView) findViewById(R.id.myshare_content);
		sendButton = (Button) findViewById(R.id.btnSharing);
		addPhoneImage = (ImageView) findViewById(R.id.imgAddPhone);

		if (util.isAutomaticUser(this)) {
			userId = util.getUserIdLogin(this);
		} else {
			userId = util.getLoginEmpno(this);
		}

		// The message body is filled in later by refreshView, so contentText can still be empty if
		// the user taps send before the task returns.
		new ShareToFriendTask(this).execute();

		sendButton.setOnClickListener(this);
		addPhoneImage.setOnClickListener(this);
		backImage.setOnClickListener(this);
	}

	/*-------------------- 事件处理开始 --------------------*/
	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		// The back key is consumed here so that leaving the page always goes through
		// finishWithTrack and writes a "back" track entry.
		if (paramInt == KeyEvent.KEYCODE_BACK) {
			finishWithTrack();
			return true;
		} else {
			return super.onKeyDown(paramInt, paramKeyEvent);
		}
	}

	/*-------------------- 事件处理结束 --------------------*/

	@Override
	public void refreshForResult(String result, int requestCode) {
		
	}

	/** 点确定键会将取到的内容加到phoneEdit里 */
	@Override
	public void onActivityResult(int arg0, int arg1, Intent intent) {
		super.onActivityResult(arg0, arg1, intent);
		// The request code is not checked, so any OK result carrying a "CONTACTS" list replaces
		// the phone field; the picker started with 0x8 is the one caller shown.
		if (arg1 == Activity.RESULT_OK) {
			Bundle bundle = intent.getExtras();
			if (bundle == null || bundle.equals("")) {
				return;
			}
			ArrayList<String> contacts = bundle.getStringArrayList("CONTACTS");
			String contactsListNum = "";
			if (contacts.equals("[ ]") || contacts.size() == 0) {
				return;
			}
			// The entries are trimmed, joined with commas, stripped of spaces and hyphens, and
			// then replace the field's whole text. For example, ["\n12 34-56", "78 90"] gives "12
			// 34-56,78 90,", then "12 34-56,78 90", then "123456,7890".
			for (int i = 0; i < contacts.size(); i++) {
				contactsListNum += contacts.get(i).toString().trim() + ",";
			}
			// This removes the trailing comma the loop adds after the last entry; the size check
			// above guarantees there is at least one entry.
			contactsListNum = contactsListNum.substring(0,
					contactsListNum.length() - 1);
			contactsListNum = contactsListNum.replaceAll(" ", "");
			contactsListNum = contactsListNum.replaceAll("-", "");
			phoneEdit.setText(contactsListNum);
		}
	}

	/**
	 * These action strings link the PendingIntents built in onClick to the IntentFilters
	 * registered in onResume, so they must stay the same in both places.
	 */
	static String sendAction = "SMS_SEND_ACTION";
	static String deliveredAction = "SMS_DELIVERED_ACTION";
	ProgressDialog progressDialog;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgback:
			finishWithTrack();
			break;

		case R.id.imgAddPhone:// 点add_phone图标后跳转到选择联系人界面
			Intent intent = new Intent();
			intent.setClass(this, My_Sharing_ContactsListMultiple.class);
			// The picker returns its checked numbers to onActivityResult under the "CONTACTS" key.
			startActivityForResult(intent, 0x8);
			break;

		case R.id.btnSharing:
			String phoneString = phoneEdit.getText().toString();
			// 保存历史分享记录
			InsertShareLogTask insertShareLogTask = new InsertShareLogTask(this,
					userId, contentText.getText().toString(), phoneString);
			// The share is logged with the raw field text before the SIM and input checks, so a
			// record is saved even when no message goes out.
			insertShareLogTask.execute();

			boolean existSim = false;
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// Only SIM_STATE_READY allows sending. The other listed states show a toast, and any
			// state not listed falls through silently with existSim still false.
			switch (tm.getSimState()) {
			case TelephonyManager.SIM_STATE_ABSENT:
				Toast.makeText(this, "没有sim卡", Toast.LENGTH_SHORT).show();
				break;
			case TelephonyManager.SIM_STATE_PIN_REQUIRED:
				Toast.makeText(this, "需要PIN解锁", Toast.LENGTH_SHORT).show();
				break;
			case TelephonyManager.SIM_STATE_PUK_REQUIRED:
				Toast.makeText(this, "需要PUN解锁", Toast.LENGTH_SHORT).show();
				break;
			case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
				Toast.makeText(this, "需要NetworkPIN解锁", Toast.LENGTH_SHORT).show();
				break;
			case TelephonyManager.SIM_STATE_READY:
				existSim = true;
				break;
			case TelephonyManager.SIM_STATE_UNKNOWN:
				Toast.makeText(this, "未知状态", Toast.LENGTH_SHORT).show();
				break;
			}

			if (existSim) {
				boolean checkValue = false;
				// Both the number field and the body must be non-empty. Otherwise the "no phone"
				// toast is shown and no dialog or button change happens.
				if (!TextUtils.isEmpty(phoneEdit.getText().toString())
						&& phoneEdit.getText().toString() != null
						&& !TextUtils.isEmpty(contentText.getText().toString())
						&& contentText.getText().toString() != null) {
					checkValue = true;
				}
				if (checkValue) {
					// The button stays disabled and the dialog stays up until a receiver broadcast
					// arrives, or until the loop below finds no usable number.
					sendButton.setEnabled(false);
					progressDialog = DialogFactory2.createProgressDialog(this);
					progressDialog.show();
					// A number is whatever lies between commas, trimmed. Blank entries are
					// skipped.
					String[] Numbers = phoneEdit.getText().toString().split(",");
					boolean sentAny = false;
					SmsManager smsManager = SmsManager.getDefault();
					Intent sentIntent = new Intent(sendAction);
					Intent deliveredIntent = new Intent(deliveredAction);
					// One sent and one delivered PendingIntent are shared by every number. They
					// use the same request code 0 but different actions, so they stay two separate
					// intents.
					PendingIntent sentPI = PendingIntent.getBroadcast(
							getApplicationContext(), 0, sentIntent, 0);
					PendingIntent deliveredPI = PendingIntent.getBroadcast(
							getApplicationContext(), 0, deliveredIntent, 0);

					for (int i = 0; i < Numbers.length; i++) {
						String number = Numbers[i].trim();
						if (number.length() == 0) {
							continue;
						}
						sentAny = true;
						// Bodies longer than 70 characters are split by divideMessage and sent as
						// one multipart message per number. Shorter bodies go out as a single
						// text.
						if (contentText.getText().length() > 70) {
							ArrayList<String> contents = smsManager
									.divideMessage(contentText.getText().toString());
							ArrayList<PendingIntent> sentPIs = new ArrayList<PendingIntent>();
							ArrayList<PendingIntent> deliveredPIs = new ArrayList<PendingIntent>();
							// Only one PendingIntent is put in each list, whatever number of parts
							// divideMessage returns.
							sentPIs.add(sentPI);
							deliveredPIs.add(deliveredPI);
							smsManager.sendMultipartTextMessage(number, null,
									contents, sentPIs, deliveredPIs);

						} else {
							smsManager.sendTextMessage(number, null,
									contentText.getText().toString(), sentPI,
									deliveredPI);

						}
					}
					// This case covers a field made only of commas and blanks, such as ", ,":
					// every entry trims to empty, so the dialog is closed, the button re-enabled
					// and the "no phone" toast shown.
					if (!sentAny) {
						progressDialog.cancel();
						sendButton.setEnabled(true);
						Toast.makeText(this,
								getResources().getString(R.string.share_nophone),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this,
							getResources().getString(R.string.share_nophone),
							Toast.LENGTH_SHORT).show();
				}
			}
			// 记录page Track
			pageTrackTask = new TrackLogTask(this, userId,
					"我的--分享给好友", "", "SHARE_FRIEND",
					DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
			// The SHARE_FRIEND track entry is written on every send tap, whether the SIM check,
			// the input check or the sending succeeded or not.
			pageTrackTask.execute();
			break;

		default:
			break;
		}
	}

	/**
	 * Finishes through ActivityHelper and then records a "back" track entry; both the back icon
	 * and the back key use this method.
	 */
	private void finishWithTrack() {
		ActivityHelper.getInstance();
		ActivityHelper.finishActivity(this);
		// 记录page Track
		pageTrackTask = new TrackLogTask(this, userId,
				"我的--分享给好友", "", "back",
				DeviceInfo.getCurrentTime(),
				DeviceInfo.getCurrentTime());
		pageTrackTask.execute();
	}
	
	@Override
    protected void onResume() {
        // New receivers are created and registered on every resume, and unregistered in onPause.
        // Broadcasts that arrive while the page is paused are therefore not shown here.
        IntentFilter sentFilter = new IntentFilter(sendAction);
        sendReceiver = new mServiceReceiver(this);
        registerReceiver(sendReceiver, sentFilter);

        IntentFilter deliverFilter = new IntentFilter(deliveredAction);
        deliveredReceiver = new mServiceReceiver(this);
        registerReceiver(deliveredReceiver, deliverFilter);

        super.onResume();
    }

    @Override
    protected void onPause() {
        unregisterReceiver(sendReceiver);
        unregisterReceiver(deliveredReceiver);
        super.onPause();
    }

    private mServiceReceiver sendReceiver;
    private mServiceReceiver deliveredReceiver;

	@Override
	public void refreshView(ArrayList pageItems, int requestCode) {
		// Only results tagged 129 are used. The first item's text becomes the SMS body, and an
		// empty list leaves the current text as it is.
		if (requestCode == 129) {
			if(pageItems.size() > 0) {
				TextHolder th  = (TextHolder) pageItems.get(0);
				contentText.setText(th.getText().toString());
			}
		}
	}

	/** 接收短信发送及送达状态的广播 */
	public static class mServiceReceiver extends BroadcastReceiver {

		/**
		 * This holds the activity so that onReceive can reach its dialog, send button and phone
		 * field.
		 */
		final My_ShareToFriend activity;

		public mServiceReceiver(My_ShareToFriend activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context arg0, Intent intent) {

			// Every sent or delivered broadcast closes the progress dialog, whichever one arrives
			// first.
			if (activity.progressDialog != null) {
				activity.progressDialog.cancel();
			}

			if (intent != null) {
				if (intent.getAction().equals(My_ShareToFriend.sendAction)) {
					// On the sent action, OK shows success; generic failure, null PDU and radio
					// off each show the same send-failure text; any other code shows nothing.
					switch (this.getResultCode()) {
					case Activity.RESULT_OK:
						Toast
								.makeText(
										activity,
										activity.getResources().getString(
												R.string.share_sendsuccess),
										Toast.LENGTH_SHORT).show();
						break;
					case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
						Toast.makeText(
								activity,
								activity.getResources().getString(
										R.string.share_sendfail),
								Toast.LENGTH_SHORT).show();
						break;
					case SmsManager.RESULT_ERROR_NULL_PDU:
						Toast.makeText(
								activity,
								activity.getResources().getString(
										R.string.share_sendfail),
								Toast.LENGTH_SHORT).show();
						break;
					case SmsManager.RESULT_ERROR_RADIO_OFF:
						Toast.makeText(
								activity,
								activity.getResources().getString(
										R.string.share_sendfail),
								Toast.LENGTH_SHORT).show();
						break;
					default:
						break;
					}
				} else if (intent.getAction().equals(
						My_ShareToFriend.deliveredAction)) {
					switch (this.getResultCode()) {
					case Activity.RESULT_OK:
						Toast.makeText(activity,
								activity.getResources().getString(R.string.share_arrived),
								Toast.LENGTH_SHORT).show();
						break;
					case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
						Toast
								.makeText(
										activity,
										activity.getResources().getString(
												R.string.share_no_arriving),
										Toast.LENGTH_SHORT).show();
						break;
					case SmsManager.RESULT_ERROR_NULL_PDU:
						Toast
								.makeText(
										activity,
										activity.getResources().getString(
												R.string.share_no_arriving),
										Toast.LENGTH_SHORT).show();
						break;
					case SmsManager.RESULT_ERROR_RADIO_OFF:
						Toast
								.makeText(
										activity,
										activity.getResources().getString(
												R.string.share_no_arriving),
										Toast.LENGTH_SHORT).show();
						break;
					default:
						break;
					}
				}
			}

			// These resets run after every broadcast, including ones with an unlisted result code.
			// So the first report for any number or part already re-enables sending and clears the
			// field.
			activity.sendButton.setEnabled(true);
			activity.phoneEdit.setText("");
		}
	}
}

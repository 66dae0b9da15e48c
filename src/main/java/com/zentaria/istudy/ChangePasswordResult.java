/*
 * Confirmation screen after a password change: tapping the underlined message sends the user back
 * to log in, and the back button just closes it.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.UserPreferences;

public class ChangePasswordResult extends BaseActivity implements OnClickListener {

	UserPreferences helper = new UserPreferences();
	ImageView backButton;LinearLayout successLayout;TextView messageView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepwd_success);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
		messageView = (TextView) findViewById(R.id.changePwd_successText);
		// The underline and anti-aliasing make the message look like a link.
		messageView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);messageView.getPaint().setAntiAlias(true);
		successLayout = (LinearLayout) findViewById(R.id.lin_success);successLayout.setOnClickListener(this);
		backButton = (ImageView) findViewById(R.id.changePwd_successBackbtn);backButton.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Turns off automatic login and opens the login screen with CLEAR_TOP, which finishes any
		// activities above an existing login instance, so the user signs in again manually.
		case R.id.lin_success:
			helper.setAutomaticUser(this, false);
			Intent intent = new Intent(ChangePasswordResult.this,LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			ActivityHelper.getInstance();
			ActivityHelper.finishActivity(this);
			break;
		// Back only closes this screen and leaves the automatic-login flag as it was.
		case R.id.changePwd_successBackbtn:
			ActivityHelper.getInstance();
			ActivityHelper.finishActivity(this);
			break;
		default:
			break;
		}
	}
}

/*
 * Confirmation screen shown after a phone change succeeds. It registers itself with ActivityHelper
 * when created and closes through that same helper when its back image is tapped.
 */
package com.zentaria.istudy;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;

public class ChangePhoneSuccess extends BaseActivity implements OnClickListener {
	ImageView backButton;
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// This is the only case, so no break follows, and clicks on any other view id do nothing.
		case R.id.changePhoneSuccess_backbtn:
			ActivityHelper.getInstance();
			ActivityHelper.finishActivity(ChangePhoneSuccess.this);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.changephone_success);
        ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
        backButton = (ImageView)findViewById(R.id.changePhoneSuccess_backbtn);
        backButton.setOnClickListener(this);
	}
}

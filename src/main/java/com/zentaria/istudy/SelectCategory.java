/*
 * Lets the user pick a content category and hands the choice back to the calling activity as a
 * "type" extra. Each category area makes its own marker icon visible and writes the category name
 * into the launching intent, which is reused as the result. It then finishes through
 * ActivityHelper. Every path, including back, returns RESULT_CANCELED, so the choice travels only
 * in the "type" extra, and an empty string means nothing was chosen.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;

/**
 * @ClassName: SelectCategory 
 * @Description: 选择类型界面
 *
 */
public class SelectCategory extends BaseActivity implements View.OnClickListener{

	//控件
    ImageView backButton;
    /**
     * One marker icon per category. pictureIcon is the one shown for the "all" area.
     */
    ImageView pictureIcon;
    ImageView soundIcon;
    ImageView linkIcon;
    ImageView vedioIcon;
    ImageView noteIcon;
    LinearLayout allAreaLayout;
    LinearLayout soundAreaLayout;
    LinearLayout linkAreaLayout;
    LinearLayout vedioAreaLayout;
    LinearLayout noteAreaLayout;
    
    /**
     * Holds the intent that started this activity. It is reused as the result, so any extras the
     * caller sent come back alongside "type".
     */
    Intent resultIntent;
	
    /*界面创建*/
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.selectcategory);
        ActivityHelper.getInstance();
	    ActivityHelper.addActivity(this);
	    backButton = (ImageView)findViewById(R.id.select_backbtn);
	    backButton.setOnClickListener(this);
	    pictureIcon = (ImageView)findViewById(R.id.select_picture);
	    soundIcon = (ImageView)findViewById(R.id.select_sound);
	    linkIcon = (ImageView)findViewById(R.id.select_link);
	    vedioIcon = (ImageView)findViewById(R.id.select_vedio);
	    noteIcon = (ImageView)findViewById(R.id.select_note);
	    allAreaLayout = (LinearLayout)findViewById(R.id.select_allArea);
	    allAreaLayout.setOnClickListener(this);
	    soundAreaLayout = (LinearLayout)findViewById(R.id.select_soundArea);
	    soundAreaLayout.setOnClickListener(this);
	    vedioAreaLayout = (LinearLayout)findViewById(R.id.select_vedioArea);
	    vedioAreaLayout.setOnClickListener(this);
	    linkAreaLayout = (LinearLayout)findViewById(R.id.select_linkArea);
	    linkAreaLayout.setOnClickListener(this);
	    noteAreaLayout = (LinearLayout)findViewById(R.id.select_noteArea);
	    noteAreaLayout.setOnClickListener(this);
	    //初始化intent
	    resultIntent = this.getIntent();
    }

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		// The back button and the back key both return an empty type.
		case R.id.select_backbtn:
			resultIntent.putExtra("type", "");
			setResult(RESULT_CANCELED, resultIntent);	
			ActivityHelper.getInstance();
			ActivityHelper.finishActivity(this);
			break;
		case R.id.select_allArea:
			pictureIcon.setVisibility(View.VISIBLE);
			// These five exact strings are the only non-empty values this screen puts under
			// "type".
			resultIntent.putExtra("type", "全部");
	    	setResult(RESULT_CANCELED, resultIntent);
	    	ActivityHelper.getInstance();
			ActivityHelper.finishActivity(this);
			break;
		case R.id.select_soundArea:
			soundIcon.setVisibility(View.VISIBLE);
			resultIntent.putExtra("type", "语音");
	    	setResult(RESULT_CANCELED, resultIntent);
	    	ActivityHelper.getInstance();
			ActivityHelper.finishActivity(this);
			break;
		case R.id.select_vedioArea:
			vedioIcon.setVisibility(View.VISIBLE);
			resultIntent.putExtra("type", "视频");
	    	setResult(RESULT_CANCELED, resultIntent);
	    	ActivityHelper.getInstance();
			ActivityHelper.finishActivity(this);
			break;
		case R.id.select_linkArea:
			linkIcon.setVisibility(View.VISIBLE);
			resultIntent.putExtra("type", "链接");
	    	setResult(RESULT_CANCELED, resultIntent);
	    	ActivityHelper.getInstance();
			ActivityHelper.finishActivity(this);
			break;
		case R.id.select_noteArea:
			noteIcon.setVisibility(View.VISIBLE);
			resultIntent.putExtra("type", "笔记");
	    	setResult(RESULT_CANCELED, resultIntent);
	    	ActivityHelper.getInstance();
			ActivityHelper.finishActivity(this);
			break;
		}
	}
	
	/**
	* 监听回退键
	*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The result of super is still returned after finishing, so the framework's default back
		// handling also runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			resultIntent.putExtra("type", "");
			setResult(RESULT_CANCELED, resultIntent);	
			ActivityHelper.getInstance();
			ActivityHelper.finishActivity(this);
		}
		return super.onKeyDown(keyCode, event);
	}
}

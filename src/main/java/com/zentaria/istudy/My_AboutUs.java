/*
 * About-us screen: it shows an info bar, body text and a phone number taken from the first AboutUs
 * record. That record comes first from ListLoader.loadMessages when the cache has data, then from
 * an AboutUsTask whose result arrives in refreshView with code 127. The back image uses
 * AboutUsBackListener. The hardware back key goes through submitBackLog, which finishes the
 * activity and then logs a "back" action through TrackLogTask.
 */
package com.zentaria.istudy;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.istudy.model.AboutUs;
import com.zentaria.istudy.task.AboutUsTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.ListLoader;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;

public class My_AboutUs extends BaseActivity implements RefreshCallback{
	
	private ImageView backButton;
	private TextView infoBar;
	private TextView contentView;
	private TextView phoneView;
	
    UserPreferences session = new UserPreferences();
    String userId = "";
    
    ListLoader dataStore=new ListLoader();
    
    final void submitBackLog(){
    	ActivityHelper.getInstance();
        ActivityHelper.finishActivity(this);
        new TrackLogTask(this, userId,"我的--关于我们", "", "back", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime()).execute();
    }
    
    /**
     * Only the first record is used. A null or empty list leaves the views as they were, so cached
     * text stays if a fetch returns nothing.
     */
    private void showAboutInfo(ArrayList returnList){
    	if(returnList != null && returnList.size()>0){
			AboutUs aboutData = (AboutUs) returnList.get(0);
			infoBar.setText(aboutData.getInfoBar().toString());
			contentView.setText(aboutData.getContent().toString());
			phoneView.setText(aboutData.getPhone().toString());
		}
    }
    
    private void loadAboutInfo(boolean showProgress){
    	new AboutUsTask(this,showProgress) .execute();
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.my_aboutus);
        
        ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
		
		if(UserPreferences.isAutomaticUser(this)){
			userId = UserPreferences.getUserIdLogin(this);
		}
		else{
			userId = UserPreferences.getLoginEmpno(this);
		}
		
		backButton = (ImageView)this.findViewById(R.id.aboutus_imgBack);
        backButton.setOnClickListener(new AboutUsBackListener(this));
        
        infoBar = (TextView)this.findViewById(R.id.aboutus_InfoBar);
        contentView = (TextView)this.findViewById(R.id.aboutus_content);
        phoneView = (TextView)this.findViewById(R.id.aboutus_phone);
        
        // The cache is read once to test for data and again to get the list to show. With cached
        // data on screen the fetch runs with false, otherwise with true; the flag is passed
        // unchanged to AboutUsTask.
        if(dataStore.loadMessages(this).size()>0){
        	ArrayList returnList=dataStore.loadMessages(this);
        	showAboutInfo(returnList);
        	loadAboutInfo(false);
        }else{
        	loadAboutInfo(true);
        }
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key, so the screen is closed only by submitBackLog.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			submitBackLog();
			return true;
		}
		else{
			return super.onKeyDown(keyCode, event);
		}
	}
	@Override
	public void refreshView(ArrayList returnList, int resultCode) {
		switch(resultCode){
		// Code 127 delivers the fetched records; any other code is ignored.
		case 127:
			showAboutInfo(returnList);
			break;
		}
	}
	@Override
	public void refreshForResult(String returnResult, int resultCode) {
	}

}

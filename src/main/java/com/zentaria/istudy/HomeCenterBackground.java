/*
 * Lets the user pick a home-center background from a grid and save it. onCreate loads the saved
 * background into both currentImage and selectedImage, then starts a BackgroundPicTask that
 * returns the choices through refreshView with mark 209, which builds the grid adapter. The share
 * button sends the selection with a second BackgroundPicTask, whose answer comes back through
 * refreshForResult. A result of "1" stores the selection and closes the screen.
 */
package com.zentaria.istudy;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.Toast;

import com.zentaria.istudy.adapter.BackgroundAdapter;
import com.zentaria.istudy.task.BackgroundPicTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;
import com.zentaria.istudy.view.MyGridView;

import java.util.ArrayList;

public class HomeCenterBackground extends BaseActivity implements OnClickListener,RefreshCallback{

	UserPreferences prefs = new UserPreferences();
	private ImageView backButton,shareButton;
	private MyGridView photoGrid;
	BackgroundAdapter adapter;
	BackgroundPicTask loadTask;
	/**
	 * Begins equal to currentImage, so pressing share before choosing another picture only shows
	 * the "already in use" toast.
	 */
	String selectedImage="";
	String userImage="";
	String currentImage="";
	private String userId="";
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.img_back:
			ActivityHelper.getInstance();
			ActivityHelper.finishActivity(HomeCenterBackground.this);
			break;
		case R.id.img_share:
			if(selectedImage.equals(currentImage)){
				Toast.makeText(HomeCenterBackground.this, "此图片您正在使用中，请重新选取", Toast.LENGTH_LONG).show();
			}else{
				// The four-argument task submits the choice; the one-argument form in onCreate
				// only loads the list.
				loadTask = new BackgroundPicTask(HomeCenterBackground.this, userId, userImage, selectedImage);
				loadTask.execute();
			}
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.homecenter_background);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
		boolean isLogin=prefs.isAutomaticUser(HomeCenterBackground.this);
		if(isLogin){
			userId=prefs.getUserIdLogin(HomeCenterBackground.this);
		}else{
			userId=prefs.getLoginEmpno(HomeCenterBackground.this);
		}
		this.backButton = (ImageView)findViewById(R.id.img_back);
		this.backButton.setOnClickListener(this);
		this.photoGrid = (MyGridView)findViewById(R.id.grd_photo);
		this.photoGrid.setOnItemClickListener(new HomeCenterItemClickListener(HomeCenterBackground.this));
		this.shareButton = (ImageView)findViewById(R.id.img_share);
		this.shareButton.setOnClickListener(this);
		// The same value is handed to BackgroundAdapter, which receives the current background as
		// its third argument.
		currentImage=prefs.getHomeCenterBackground(HomeCenterBackground.this);
		selectedImage=currentImage;
		loadTask = new BackgroundPicTask(HomeCenterBackground.this);
		loadTask.execute();
	}

	ArrayList photos = new ArrayList();
	
	@Override
	public void refreshForResult(String result, int mark) {
		// Only the exact string "1" counts as success: the preference is updated and the activity
		// is finished. Any other result leaves the old background in place and shows a failure
		// toast.
		if(result.equals("1")){
			prefs.setHomeCenterBackground(HomeCenterBackground.this, selectedImage);
			ActivityHelper.getInstance();
			ActivityHelper.finishActivity(this);
		}else{
			Toast.makeText(HomeCenterBackground.this, "操作失败", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void refreshView(ArrayList infos, int mark) {
		// Only mark 209 builds the grid; the adapter is replaced on each call, and currentImage is
		// passed in.
		if(mark==209){
			photos=infos;
			adapter = new BackgroundAdapter(HomeCenterBackground.this, infos, currentImage);
			photoGrid.setAdapter(adapter);
		}
	}
}

/*
 * Lets the user pick photos from a grid of image paths passed in the imagelist extra, then returns
 * to BlogSharePhoto. The adapter receives handler and a selection listener and keeps the picks in
 * its selectedItems map. Done copies those paths into the shared PhotoSelection list, while Cancel
 * and the back key return without them. Every exit forwards the Title and Content extras unchanged
 * and sets flag to 2 after Done and 1 otherwise.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.zentaria.istudy.adapter.ImageGridAdapter;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.PhotoLoader;
import com.zentaria.istudy.utilities.PhotoSelection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 图片选择界面
 */
public class ImageGridActivity extends BaseActivity implements View.OnClickListener{

	GridView imageGrid;
	ImageGridAdapter imageAdapter;
	PhotoLoader photoLoader;
	Handler handler = new ImageLimitHandler(this);//图片超出最大限额
	TextView cancelView;//取消按钮
	Button doneButton;//完成按钮
	List imagePaths;//图片的地址list
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);
		ActivityHelper.getInstance().addActivity(this);
		photoLoader = PhotoLoader.getInstance();
		photoLoader.init(getApplicationContext());
		// Cast without a check, so the extra must hold a List of path strings; the adapter
		// receives it as is.
		imagePaths = (List)getIntent().getSerializableExtra("imagelist");
		
		//gridview控件
		imageGrid = (GridView) findViewById(R.id.gv_imgs);
		imageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));//gridview无背景 
		imageAdapter = new ImageGridAdapter(this, imagePaths,handler);
		imageGrid.setAdapter(imageAdapter);
		imageAdapter.setSelectionListener(new SelectedCountListener(this));
		
		//gridview的OnItemClick事件
		imageGrid.setOnItemClickListener(new ImageGridItemClickListener(this));

		//取消按钮
		cancelView = (TextView) findViewById(R.id.tv_cancle);
		cancelView.setOnClickListener(this);
		
		//完成按钮
		doneButton = (Button) findViewById(R.id.bt_done);
		doneButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		//完成
		case R.id.bt_done:
			ArrayList paths = new ArrayList();
			// Paths come from the values of the adapter's selectedItems map, in the map's
			// iteration order.
			for (String path : (Collection<String>) imageAdapter.selectedItems.values()) {//获取选中图片的地址
				paths.add(path);
			}
			Intent intent = new Intent(this,BlogSharePhoto.class);
			intent.putExtra("flag", "2");
			intent.putExtra("Title", getIntent().getStringExtra("Title"));
			intent.putExtra("Content", getIntent().getStringExtra("Content"));
			startActivity(intent);
			//最多保留3张已选图片的路径
			for(int i=0;i<paths.size();i++){
				if(PhotoSelection.selectedPaths.size()<3)
					PhotoSelection.selectedPaths.add((String) paths.get(i));
			}
			ActivityHelper.getInstance().finishActivity(this);
			break;
		//取消
		case R.id.tv_cancle:
			Intent intent1 = new Intent(this,BlogSharePhoto.class);
			intent1.putExtra("flag", "1");
			intent1.putExtra("Title", getIntent().getStringExtra("Title"));
			intent1.putExtra("Content", getIntent().getStringExtra("Content"));
			startActivity(intent1);
			ActivityHelper.getInstance().finishActivity(this);
			break;
		default:
			break;
		}
	}
	
	//返回按钮
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i("main", "onkeydow");
		// Back does the same as Cancel, sending flag 1 and closing this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			Intent intent1 = new Intent(this,BlogSharePhoto.class);
			intent1.putExtra("flag", "1");
			intent1.putExtra("Title", getIntent().getStringExtra("Title"));
			intent1.putExtra("Content", getIntent().getStringExtra("Content"));
			startActivity(intent1);
			ActivityHelper.getInstance().finishActivity(this);
		}
		return super.onKeyDown(keyCode, event);
	}

}

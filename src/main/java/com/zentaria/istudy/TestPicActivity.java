package com.zentaria.istudy;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.GridView;

import com.zentaria.istudy.adapter.ImageBucketAdapter;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.PhotoLoader;

import java.util.List;

/**
 * 相册选择: lists the device's image folders. A tapped folder opens its images in
 * ImageGridActivity; cancel goes back to the photo share screen. Both pass on the Title and
 * Content extras this screen was started with.
 */
public class TestPicActivity extends BaseActivity {
	/** Shown by BitmapLoadThread when a thumbnail cannot be loaded. */
	public static Bitmap placeholderBitmap;
	List bucketList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_bucket);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
		placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.null_photo);
		PhotoLoader photoLoader = PhotoLoader.getInstance();
		photoLoader.init(getApplicationContext());
		bucketList = photoLoader.getImageBuckets();
		GridView bucketGrid = (GridView) findViewById(R.id.bucket_grid);
		bucketGrid.setAdapter(new ImageBucketAdapter(this, bucketList));
		bucketGrid.setOnItemClickListener(new TestPicItemClickListener(this));
		findViewById(R.id.bucket_cancel).setOnClickListener(new TestPicShareClickListener(this));
	}
}

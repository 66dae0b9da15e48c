/*
 * Shows one lecturer's blog list under a header with the lecturer's name, level and photo.
 * onCreate resolves the user id, reads LECTURERID from the intent, wires the list's listeners and
 * adapter, and requests page 1 through BlogDetailTask. The task's list comes back in refreshView
 * with flag 107. That callback either replaces the shared blogs list or appends to it, and then
 * fills the header from the first item. The share button opens BlogSharePhoto for a result, and a
 * successful share reloads page 1. The back button and the back key log a back event and finish
 * the activity.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnetia.pulltorefreshlistview.PullRefreshAndLoadMoreListView;
import com.ralnetia.pulltorefreshlistview.f;
import com.ralnetia.pulltorefreshlistview.i;
import com.zentaria.istudy.adapter.BlogAdapter;
import com.zentaria.istudy.model.BlogItem;
import com.zentaria.istudy.task.BlogDetailTask;
import com.zentaria.istudy.task.ImageLoader;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;
import java.util.Iterator;

public class TeacherBlog extends BaseActivity implements View.OnClickListener,RefreshCallback{
	//讲师博客页面
	PullRefreshAndLoadMoreListView listView;
	ImageView backButton;
	Button shareButton;
	ImageView photoView;
	TextView nameView;
	TextView typeView;
	BlogAdapter blogAdapter;
	UserPreferences userInfo=new UserPreferences();
	
	BlogDetailTask blogTask;
	String userId="";
	/**
	 * The adapter is built over this list; on a page-1 result the field is replaced by the task's
	 * list and a new adapter wraps it.
	 */
	ArrayList blogs=new ArrayList();
	
	private ImageLoader imageLoader = new ImageLoader();
	
	/**
	 * page selects the branch in refreshView: 1 replaces the list, any other value appends; the
	 * share reload resets it to 1.
	 */
	int page = 1;
	int pageSize = 10;
	TrackLogTask logTask;
	String lecturerId="";
	private String ownerFlag="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_blog);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
		//用户名
		if(userInfo.isAutomaticUser(this)){
			userId=userInfo.getUserIdLogin(this);
		}else{
			userId=userInfo.getLoginEmpno(this);
		}
		
		// getIsBlog returns "Y" for users allowed to publish blogs, which is checked together with
		// the lecturer id below.
		ownerFlag=userInfo.getIsBlog(TeacherBlog.this);
		
		//返回按钮
		lecturerId=getIntent().getStringExtra("LECTURERID");
		backButton=(ImageView)findViewById(R.id.img_back);
		backButton.setOnClickListener(this);
		
		//发表博客
		shareButton=(Button)findViewById(R.id.img_blog_share);
		shareButton.setOnClickListener(this);
		
		//讲师信息
		photoView=(ImageView)findViewById(R.id.img_teacherPhoto);
		nameView=(TextView)findViewById(R.id.txt_teacherName);
		typeView=(TextView)findViewById(R.id.txt_teacherType);
		
		//博客列表
		listView=(PullRefreshAndLoadMoreListView)findViewById(R.id.pl_teacher_blog);
		listView.a(refreshListener);
		listView.a(loadMoreListener);
		listView.setAdapter(new BlogAdapter(TeacherBlog.this, blogs, userId));
		listView.setOnItemClickListener(new TeacherBlogItemClickListener(TeacherBlog.this));
		
		// The share button is visible only when the flag is "Y" and the lecturer is the current
		// user; for example lecturerId equal to userId with flag "N" stays invisible, and
		// INVISIBLE keeps the button's layout space.
		if(ownerFlag!=null&&ownerFlag.equals("Y")&&lecturerId.equals(userId)){
			shareButton.setVisibility(View.VISIBLE);
		}else {
			shareButton.setVisibility(View.INVISIBLE);
		}
		
		blogTask=new BlogDetailTask(TeacherBlog.this, lecturerId, page, pageSize,true);
		blogTask.execute();
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.img_blog_share:
			intent=new Intent(TeacherBlog.this,BlogSharePhoto.class);
			intent.putExtra("Title", "");
			intent.putExtra("Content", "");
			intent.putExtra("flag", "1");
			// Request code 0 is not checked when the result returns; only the static share flag
			// decides whether to reload.
			startActivityForResult(intent, 0);
			logTask=new TrackLogTask(TeacherBlog.this,userId,"互动--讲师专区--发表博客","","Enter",
					DeviceInfo.getCurrentTime(),DeviceInfo.getCurrentTime());
			logTask.execute();
			break;
		case R.id.img_back:
			recordBackVisit();
			break;
		default:
			break;
		}
	}

	//监听分享刷新
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 获得结果判断分享状态重新加载
		super.onActivityResult(requestCode, resultCode, data);
		// The reload depends on BlogSharePhoto.shareSucceeded rather than on resultCode, so a
		// successful share reloads page 1 whatever result code comes back.
		if(BlogSharePhoto.shareSucceeded){
			page = 1;
			blogTask=new BlogDetailTask(TeacherBlog.this, lecturerId, page, pageSize,false);
			blogTask.execute();
		}
	}
	//重写监听刷新和加载更多功能函数
	private f refreshListener=new TeacherBlogLoadMoreListener(this);
	//重写加载更多监听	
	private i loadMoreListener=new TeacherBlogRefreshListener(this);
	@Override
	public void refreshForResult(String result, int flag) {
		// 数据返回之后被自动访问
	}

	@Override
	public void refreshView(ArrayList list, int flag) {
		// 结果返回自动调用
		switch (flag) {
		// Flag 107 is the blog list reply; every other flag falls through to default and is
		// ignored.
		case 107:
			//博客详情
			if(list.size()>=10&&list.size()!=0){
				listView.a(true);
			}else {
				listView.a(false);
			}
			// Later pages are appended item by item into the existing list, so the current adapter
			// only needs notifyDataSetChanged.
			if(page!=1){
				Iterator it=list.iterator();
				while (it.hasNext()) {
					blogs.add(it.next());
				}
				blogAdapter.notifyDataSetChanged();
				listView.a();
			}else {
				// Page 1 replaces the list and builds a new adapter around it, so the field and
				// the adapter refer to the same list for later appends.
				blogs=list;
				blogAdapter=new BlogAdapter(TeacherBlog.this, blogs, userId);
				listView.setAdapter(blogAdapter);
				listView.b();
			}
			// The header reads the name from getMediaUrl, the level from getContentUrl and the icon
			// from getId of the first item. An empty result leaves the header unchanged.
			if(blogs.size()>0){
				BlogItem item=(BlogItem)blogs.get(0);
				String lecturnerName=item.getMediaUrl();
				String lecturerLevel=item.getContentUrl();
				String lecturerIcon=item.getId();
				nameView.setText(lecturnerName);
				typeView.setText("讲师级别："+lecturerLevel);
				imageLoader.loadImage(photoView, lecturerIcon);
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * The back event is logged with lecturerId before the activity is finished through
	 * ActivityHelper.
	 */
	private void recordBackVisit() {
		logTask=new TrackLogTask(TeacherBlog.this,userId,"互动--讲师专区--讲师博客页面",lecturerId,"back","",
				DeviceInfo.getCurrentTime());
		logTask.execute();
		ActivityHelper.getInstance();
		ActivityHelper.finishActivity(TeacherBlog.this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Unlike the course detail screen, the back key is also passed to super.onKeyDown, and its
		// return value is what this method returns.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			recordBackVisit();
		}
		return super.onKeyDown(keyCode, event);
	}
}

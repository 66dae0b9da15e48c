/*
 * Presents a blog video entry whose body is a server page shown in a WebView, while native views
 * hold the title, counters, date, preview image and paged comments. onCreate wires the views,
 * requests the article and loads the page. The article JSON, handled in refreshForResult under
 * code 85, fills the header, stores the playback url and then asks for the first comment page,
 * which refreshView turns into rows. Likes (code 87) and comments (code 109) report back through
 * refreshForResult and adjust the counters without fetching the article again. The click handler
 * and the callbacks share PageIndex and the send button's clickable state.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.istudy.face.ContainsEmojiEditText;
import com.zentaria.istudy.face.EmojiParser;
import com.zentaria.istudy.face.FaceRelativeLayout;
import com.zentaria.istudy.model.AnswerItem;
import com.zentaria.istudy.task.ArticleMessageTask;
import com.zentaria.istudy.task.BlogArticleTask;
import com.zentaria.istudy.task.CommentListTask;
import com.zentaria.istudy.task.ForumActionTask;
import com.zentaria.istudy.task.ImageLoadTask2;
import com.zentaria.istudy.task.ImageLoader;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlogVideoDetialWeb extends BaseActivity implements View.OnClickListener, RefreshCallback{

	UserPreferences usp=new UserPreferences();
	String BlogId="";
	String UserId="";
	ImageView img_Back;
	TextView tv_Title; //标题	
	ImageView img_video;
	ImageView img_play;
	/**
	 * Displays the article body page; this screen never reads the CONTENT field of the article
	 * JSON.
	 */
	WebView web;
	
	BlogArticleTask BlogTaskObj;
	ImageLoadTask2 TaskObj2;
	TrackLogTask LogTaskObj;
	
	ImageView imgSend;
	ContainsEmojiEditText etsendMessage;
	
    private LinearLayout answer_Rootitem;
    
    TextView answer_countSupport;  //问题点赞数
    TextView answer_countComment; //问题总评论数
    TextView answer_Itemtime; //文章发表时间
    
    
    private LinearLayout answer_item_support; //文章点赞行
    
    ForumActionTask ActionTask;
    CommentListTask commentTask;
    
    LinearLayout linMore; //更多
    /**
     * Number of comment pages shown so far. At 1 the next refreshView replaces the list, and at
     * higher values it appends rows.
     */
    private int PageIndex=1;
    
    /**
     * Set from FILEPATH once the article arrives; until then the play button forwards null.
     */
    String url;
    
	private ImageLoader imgLoader = new ImageLoader();
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.img_back:
			String deviceid1 = DeviceInfo.getCurrentTime();
			// Records the back action with a timestamp string before closing the screen through
			// ActivityHelper.
			LogTaskObj = new TrackLogTask(this,UserId,"互动--讲师专区--讲师博客详情",BlogId,"back","",deviceid1);
			LogTaskObj.execute();
			ActivityHelper.getInstance().finishActivity(this);
			break;
			
		case R.id.answer_item_support:
			// If onCreate found no id, the login employee number is read at click time.
			if(UserId.equals("")){
				UserId=usp.getLoginEmpno(BlogVideoDetialWeb.this);
			}	
			// The like request is tagged 87, which matches the branch in refreshForResult that
			// changes the count.
			ActionTask = new ForumActionTask(BlogVideoDetialWeb.this,UserId,BlogId,87);
			ActionTask.execute();
			String deviceid = DeviceInfo.getCurrentTime();
			LogTaskObj = new TrackLogTask(BlogVideoDetialWeb.this,UserId,"互动--讲师专区--讲师博客详情视频点赞",BlogId,"BLOG_PRAISE",deviceid,"");
			LogTaskObj.execute();
			break;
			
		case R.id.linMore:
			// Incremented before the request, so refreshView sees a page above 1 and appends rows
			// instead of clearing them.
			PageIndex++;
			commentTask = new CommentListTask(BlogVideoDetialWeb.this, BlogId, PageIndex);
			commentTask.execute();
			break;
		case R.id.img_play_white:  //播放视频
			// The player receives the blog id, the url, the BLOG_VIDEO type and the title text
			// currently displayed.
			Intent intent=new Intent(this,BlogVideoPlay.class);
			intent.putExtra("blogId", BlogId);
			intent.putExtra("url",url) ;
			intent.putExtra("Type", "BLOG_VIDEO");
			intent.putExtra("Title", tv_Title.getText());
			startActivity(intent);
			break;
			
		case R.id.imgSend: //发送讲师文章留言记录
			String message = etsendMessage.getText().toString();
			if(message!=null && !message.equals("")){
				
				// At least seven characters are required: a six-character message is refused with
				// a toast and nothing is sent.
				if(message.length()<7){
					Toast.makeText(this, "评论内容长度不能小于6!", Toast.LENGTH_LONG).show();
				}else{
					//防止重复提交
					imgSend.setClickable(false);
					
					if(UserId.equals("")){
						UserId=usp.getLoginEmpno(BlogVideoDetialWeb.this);
						
					}
					//发送评论
					ArticleMessageTask sendmessage = new ArticleMessageTask(this,BlogId,UserId,message);
					// The button stays unclickable until refreshForResult handles code 109 or 215.
					sendmessage.execute();
					String deviceid2 = DeviceInfo.getCurrentTime();
					LogTaskObj = new TrackLogTask(BlogVideoDetialWeb.this,UserId,"互动--讲师专区--讲师博客详情视频评论",BlogId,"BLOG_AUDIT",deviceid2,"");
					LogTaskObj.execute();
				}
	    	}else{
	    		Toast.makeText(this, this.getString(R.string.no_comment_content), Toast.LENGTH_LONG).show();
	    	}
			break;
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The keyboard stays hidden on entry, and when it does appear the window resizes so the
		// comment box remains visible.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
		setContentView(R.layout.blog_video_detial_web);
		ActivityHelper.getInstance().addActivity(this);
		// The identity source depends on the auto-login flag: the stored user id for auto-login
		// users, the login employee number for all others.
		if(usp.isAutomaticUser(BlogVideoDetialWeb.this)){
			UserId=usp.getUserIdLogin(BlogVideoDetialWeb.this);
		}else{
			UserId=usp.getLoginEmpno(BlogVideoDetialWeb.this);
		}
		Intent intent = getIntent();
		// Every request and the web page are keyed by this BLOGID extra.
		BlogId=intent.getStringExtra("BLOGID");
		
		img_Back=(ImageView)findViewById(R.id.img_back);
		img_Back.setOnClickListener(this);
		tv_Title=(TextView)findViewById(R.id.tv_title);
		img_video=(ImageView)findViewById(R.id.img_video);
		img_play=(ImageView)findViewById(R.id.img_play_white);
		img_play.setOnClickListener(this);
		imgSend=(ImageView)findViewById(R.id.imgSend);
		imgSend.setOnClickListener(this);
		etsendMessage=(ContainsEmojiEditText)findViewById(R.id.et_sendmessage);
		answer_Rootitem=(LinearLayout)findViewById(R.id.linVideoAnswer);
		answer_countSupport=(TextView)findViewById(R.id.answer_item_supportCount);
		answer_countComment=(TextView)findViewById(R.id.answer_item_commentCount);
		answer_Itemtime=(TextView)findViewById(R.id.answer_item_time);
		answer_item_support=(LinearLayout)findViewById(R.id.answer_item_support);
		answer_item_support.setOnClickListener(this);
		linMore=(LinearLayout)findViewById(R.id.linMore);
		linMore.setOnClickListener(this);
		// Hidden until a full page of ten comments arrives.
		linMore.setVisibility(View.GONE); 
		web=(WebView)findViewById(R.id.web);
		// The article fetch starts before the page load, and the comment list is not requested
		// until that fetch answers.
		BlogTaskObj = new BlogArticleTask(this, BlogId);
		BlogTaskObj.execute();
		//设置是否启用js
		web.getSettings().setJavaScriptEnabled(true);
		//设置加载网页地址
		web.loadUrl(System.getProperty("istudy.server", "http://portal.example:8080") + "/SystemManage/TeacherBlogs.htm?blogid="+Uri.encode(BlogId));
		//设置WebViewClient
		web.setWebViewClient(new DetailWebViewClient(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)    // 触屏模式下，监听返回键
	{
		// Back closes an open emoji panel and consumes the key. Only when no panel was open is the
		// exit tracked and the activity finished, before the default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK)    // 点击返回键
		{
			FaceRelativeLayout mFaceRelativeLayout = (FaceRelativeLayout) findViewById(R.id.FaceRelativeLayout);
			if (!mFaceRelativeLayout.hideFaceView())    // 判断当前是否为表情选择控件显示状态
			{
				String deviceid = DeviceInfo.getCurrentTime();
				LogTaskObj = new TrackLogTask(this,UserId,"互动--讲师专区--讲师博客详情",BlogId,"back","",deviceid);
				LogTaskObj.execute();
				ActivityHelper.getInstance().finishActivity(this);
			}
			else
			{
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	
	
	@Override
	public void refreshForResult(String result, int requestCode) {
		// Comment submission outcome. "1" clears the input, hides the emoji panel and keyboard,
		// bumps the count and reloads page 1, while "-1" and any other value only show a failure
		// toast. The button is re-enabled first in every case.
		if(requestCode==109){
			imgSend.setClickable(true);
			if(result.equals("1")){//评论成功
				etsendMessage.setText("");
				FaceRelativeLayout mFaceRelativeLayout = (FaceRelativeLayout) findViewById(R.id.FaceRelativeLayout);
				mFaceRelativeLayout.hideFaceView();
				// Exceptions, including one from a null current focus, are ignored so that the
				// count update and reload still happen.
				try {
					imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
				} catch (Exception e) {
				}
				// Adds one to the displayed total, e.g. 3 -> 4; this relies on the label holding a
				// plain integer from PINGNUM.
				int countTmp = Integer.parseInt(answer_countComment.getText().toString())+1;
				answer_countComment.setText(String.valueOf(countTmp));
				Toast.makeText(this, getString(R.string.commentsuccessful),Toast.LENGTH_LONG).show();
				//重新加载信息
				PageIndex=1;
				// Resetting to page 1 makes refreshView clear the old rows before it shows the
				// refreshed list.
				commentTask = new CommentListTask(BlogVideoDetialWeb.this, BlogId, PageIndex);
				commentTask.execute();
				
			}else if(result.equals("-1")){
				Toast.makeText(this, getString(R.string.blog_comment_submit_fail),Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(this, this.getString(R.string.network_err), Toast.LENGTH_LONG).show();
			}
		}else if (requestCode==215){
			imgSend.setClickable(true);
			
		}else if (requestCode==87){  //赞操作
			// Like toggle: "0" reports an earlier like removed (8 -> 7) and "1" a new like (8 ->
			// 9); any other result only shows an error toast.
			if(result.equals("0")){
				int countTmp = Integer.parseInt(answer_countSupport.getText().toString())-1;
				answer_countSupport.setText(String.valueOf(countTmp));
				Toast.makeText(BlogVideoDetialWeb.this, "该话题已赞过!现已取消赞成功", Toast.LENGTH_LONG).show();
			}else if(result.equals("1")){
				int countTmp = Integer.parseInt(answer_countSupport.getText().toString())+1;
				answer_countSupport.setText(String.valueOf(countTmp));
				Toast.makeText(BlogVideoDetialWeb.this, "赞成功!", Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(BlogVideoDetialWeb.this, "存储过程错误!", Toast.LENGTH_LONG).show();
			}			
		}if (requestCode==85){  //获取文章内容
			try {
				JSONObject blogObject = new JSONObject(result);
				
				JSONArray abouts = blogObject.getJSONArray("BlogArticleInfo");
				// Only the first element is read. An empty array leaves the header blank and skips
				// the comment request, and a JSONException from a missing key is printed and
				// leaves the later fields unset.
				if (abouts.length() > 0) {
					JSONObject about = abouts.getJSONObject(0);
					tv_Title.setText(about.getString("TITLE"));
					answer_countSupport.setText(about.getString("BLOGNUM"));
					answer_countComment.setText(about.getString("PINGNUM"));	
					answer_Itemtime.setText(about.getString("CREATEDATE"));
					url=about.getString("FILEPATH");
					// The preview image is fetched into img_video by its own task.
					TaskObj2 = new ImageLoadTask2(this, about.getString("FILEPICTURE"),img_video);
					TaskObj2.execute();
					
					// The first comment page is requested only once the header is filled.
					commentTask = new CommentListTask(BlogVideoDetialWeb.this, BlogId, PageIndex);
					commentTask.execute();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void refreshView(ArrayList list, int requestCode) {
		if(requestCode == 85){
			// A page of ten or more rows shows More (10 -> visible), and fewer rows hide it (4 ->
			// hidden).
			if(list.size()>=10 && list.size()!=0){
				linMore.setVisibility(View.VISIBLE);  //加载更多可见
			}else{
				linMore.setVisibility(View.GONE);    //加载更多不可见
			}
				
			// Because the list is cleared only on page 1, earlier pages stay in place when More
			// appends rows.
			if(PageIndex==1){
				answer_Rootitem.removeAllViews(); //加载第一页清空
			}
				for (int i = 0; i < list.size(); i++) {
					AnswerItem item = (AnswerItem) list.get(i);

					// A new row view is inflated without a parent for each comment and then added
					// to the container.
					View convertView = LayoutInflater.from(BlogVideoDetialWeb.this).inflate(
							R.layout.interactive_answer_listitem, null);
					// 设置Item-》图标
					ImageView img = (ImageView) convertView.findViewById(R.id.answer_item_userImage);
					// 设置Item-》Creator
					TextView txtCreator = (TextView) convertView.findViewById(R.id.answer_item_creator);

					// 设置Item-》Createdate
					TextView txtCreatorDate = (TextView) convertView.findViewById(R.id.answer_item_creatordate);
					
					// 设置Item-》内容文本
					TextView txtTitle = (TextView) convertView.findViewById(R.id.answer_item_title);
					
					txtCreator.setText(item.getCreator());
					txtCreatorDate.setText(item.getCreateDate());
					// Comment content passes through EmojiParser before display, and the avatar is
					// loaded by the shared ImageLoader.
					txtTitle.setText(EmojiParser.getInstance().parseEmoji(BlogVideoDetialWeb.this,item.getContent()));
					imgLoader.loadImage(img, item.getUserImage());
					
					answer_Rootitem.addView(convertView);
				}
			}
	
	}
	
}

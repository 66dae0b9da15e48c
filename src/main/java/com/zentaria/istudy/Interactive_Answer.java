/*
 * Shows one forum post with its comments, and lets the user like it, comment on it and report it.
 * onCreate works out the user code and the area type from the intent, then starts a detail
 * request. Background tasks report back through refreshForResult (raw strings, with JSON for the
 * detail) and refreshView (parsed lists), both dispatched by request code. A detail result with at
 * least one row triggers the first comment page, and a successful comment reloads page one. The
 * "more" row appends further pages by raising pageIndex, and entry, likes, comments and exit are
 * each logged with a TrackLogTask.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.istudy.face.ContainsEmojiEditText;
import com.zentaria.istudy.face.EmojiParser;
import com.zentaria.istudy.face.FaceRelativeLayout;
import com.zentaria.istudy.model.AnswerItem;
import com.zentaria.istudy.model.NamePair;
import com.zentaria.istudy.task.ForumActionTask;
import com.zentaria.istudy.task.ForumAssessTask;
import com.zentaria.istudy.task.ImageLoader;
import com.zentaria.istudy.task.TipTask;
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

public class Interactive_Answer extends BaseActivity implements
		View.OnClickListener, RefreshCallback {
	ImageView backButton, sendButton;
	ForumAssessTask assessTask;
	ForumActionTask supportTask;
	ContainsEmojiEditText sendInput;
	/**
	 * commentArea and commentAreaLayout are both looked up from the same view id,
	 * answer_commentArea.
	 */
	LinearLayout more_layout, notAnsweredLayout,commentArea,commentAreaLayout, answerlist, supportLayout,reportLayout;
	TextView titleView, usernameView, contentView, supportCountView, commentCountView, timeView;
	ImageView userImageView;
	ArrayList listItems;
	
	/**
	 * Being static, these values outlive this activity instance and are shared by every instance;
	 * onCreate clears them to empty strings and the detail and list handlers refill them.
	 */
	public static String supportNum = "-1";// 点赞回复完成后更新
	public static String commentNum = "-1";// 点赞回复完成后更新

	UserPreferences userHelper = new UserPreferences();
	String userRole = "", forumId = "", pageSize = "20", userCode = "", areaType = "",
			userType = "", forumTypeName = "";
	/**
	 * Number of comment pages loaded so far; at 1 refreshView rebuilds the list from scratch, and
	 * above 1 it appends.
	 */
	int pageIndex = 1;
	
	private ImageLoader imageLoader=new ImageLoader();

	TrackLogTask trackTask;
	
    /**
     * Action names sent to the track log for commenting (auditKey) and liking (praiseKey);
     * onCreate picks them together with areaType.
     */
    String auditKey="",praiseKey="";

    // 举报页面是否隐藏用户信息 ("Y" 时传递用户名和内容)
    String goneFlag="N",reportExtra="",reportUserName="",reportUserContent="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The keyboard starts hidden, and the window resizes when it opens so the input bar stays
		// visible above it.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		setContentView(R.layout.interactive_answer);
		ActivityHelper.getInstance().addActivity(this);

		listItems = new ArrayList();
		titleView = (TextView) findViewById(R.id.interactive_title);
		backButton = (ImageView) findViewById(R.id.interactive_backbtn);
		backButton.setOnClickListener(this);

		sendButton = (ImageView) findViewById(R.id.imgSend);
		sendButton.setOnClickListener(this);
		sendInput = (ContainsEmojiEditText) findViewById(R.id.et_sendmessage);
		 
		usernameView = (TextView) findViewById(R.id.answer_item_username);
		usernameView.setVisibility(View.VISIBLE);
		contentView = (TextView) findViewById(R.id.answer_item_title);
		supportCountView = (TextView) findViewById(R.id.answer_item_supportCount);
		commentCountView = (TextView) findViewById(R.id.answer_item_commentCount);
		timeView = (TextView) findViewById(R.id.answer_item_time);
		userImageView = (ImageView) findViewById(R.id.answer_item_userImage);
		supportLayout = (LinearLayout) findViewById(R.id.answer_item_support);
		supportLayout.setOnClickListener(this);

		answerlist = (LinearLayout) findViewById(R.id.linInteractiveAnawer);
		commentAreaLayout=(LinearLayout) findViewById(R.id.answer_commentArea);
		more_layout = (LinearLayout) findViewById(R.id.linMore);
		more_layout.setOnClickListener(this);
		more_layout.setVisibility(View.GONE);

		notAnsweredLayout = (LinearLayout) findViewById(R.id.answer_isno);
		commentArea = (LinearLayout) findViewById(R.id.answer_commentArea);

		notAnsweredLayout.setVisibility(View.GONE);
		commentArea.setVisibility(View.GONE);

		reportLayout = (LinearLayout) findViewById(R.id.discuss_item_report);
		reportLayout.setOnClickListener(this);


		// Automatic users are identified by their login user id and others by employee number; the
		// click handlers fall back to the employee number if userCode is still empty.
		if (userHelper.isAutomaticUser(Interactive_Answer.this)) {
			 
			userCode = userHelper.getUserIdLogin(Interactive_Answer.this);

		} else { 
			userCode = userHelper.getLoginEmpno(Interactive_Answer.this);
		}

		Intent intent = getIntent();
		forumId = intent.getStringExtra("Id");
		forumTypeName = intent.getStringExtra("ForumTypeName");
		String type = intent.getStringExtra("type");

		// Type "Discuss" with tempType "G" gives area A, another tempType gives B, and any other
		// type gives C (teacher answers); a missing type or tempType extra throws
		// NullPointerException because equals is called on it.
		if (type.equals("Discuss")) {
			String tempType = intent.getStringExtra("tempType");
			if (tempType.equals("G")) {
				titleView.setText(getString(R.string.interactive_main_commenArea));

				areaType = "A";
				
				auditKey="PUBLIC_DIS_AUDIT";
				
				praiseKey="PUBLIC_DIS_PRAISE";
			} else {
				titleView.setText(getString(R.string.interactive_main_discussArea));

				areaType = "B";
				
				auditKey="EDU_DIS_AUDIT";
				
				praiseKey="EDU_DIS_PRAISE";
			}

		} else {

			titleView.setText(getString(R.string.interactive_main_teacherArea));

			areaType = "C";
			
			auditKey="TEAC_ANS_AUDIT";
			
			praiseKey="TEAC_ANS_PRAISE";
		}
		userRole = userHelper.getEmpRole(Interactive_Answer.this);

		// A null role or any role other than "Teacher" is sent as student type "S".
		if (userRole == null || !userRole.equals("Teacher"))
			userType = "S";// non-teacher
		else
			userType = "T";// teacher

		// Fetches the post itself; the code-168 branch of refreshForResult parses its
		// SelectForumDetail reply and then asks for the first comment page.
		assessTask = new ForumAssessTask(this, forumId, "", "", areaType, "",
				"SelectDetail");
		assessTask.execute();
		
		supportNum = "";
		commentNum = "";
		// A non-empty ForumTypeName extra replaces the area title; the extra must be present,
		// since equals is called on it.
		if (!forumTypeName.equals(""))
			titleView.setText(forumTypeName);
		
		String returnTime=DeviceInfo.getCurrentTime();
		// The title chosen above becomes part of the logged page name, so the override also
		// changes what is tracked.
		trackTask=new TrackLogTask(Interactive_Answer.this,userCode,"互动--"+titleView.getText().toString(),forumId,"Enter",returnTime,"");
		trackTask.execute();
 
 
	}

 
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.interactive_backbtn:
			exitPage();
			
			break;

		case R.id.linMore:

			// Each tap asks for the next page of 10 comments; because pageIndex is now above 1,
			// refreshView appends instead of clearing.
			pageIndex = pageIndex + 1;

			assessTask = new ForumAssessTask(this, forumId,
					String.valueOf(pageIndex), String.valueOf(10), areaType,
					"", "SelectAllAssess");

			assessTask.execute();

			break;

		case R.id.answer_item_support:

			// If the login lookup in onCreate left userCode empty, the employee number is tried
			// again before the like is sent.
			if (userCode.equals("")) {
				 
				userCode = userHelper.getLoginEmpno(Interactive_Answer.this);
			}
			
			// 46 is the request code; refreshView's branch for 46 reads the new count and the
			// outcome.
			supportTask = new ForumActionTask(this, userCode,  forumId,
					46);

			supportTask.execute();
			
			String returnTime=DeviceInfo.getCurrentTime();
			trackTask=new TrackLogTask(Interactive_Answer.this,userCode,"互动--"+titleView.getText().toString(),forumId,praiseKey,returnTime,"");
			trackTask.execute();

			break;

		case R.id.imgSend:

			// Empty input gets a prompt, and anything shorter than 7 characters is refused:
			// "abcdef" (6) shows the length toast, while "abcdefg" (7) is sent.
			if (sendInput.getText().toString().equals("")) {
				Toast.makeText(Interactive_Answer.this,
						"请输入内容", Toast.LENGTH_SHORT).show();

			} else if (sendInput.getText().toString().length() < 7){
				Toast.makeText(Interactive_Answer.this,"评论内容长度不能小于6!", Toast.LENGTH_LONG).show();
			}
				else {

				// Disabled while the comment is in flight so it can't be sent twice; the handlers
				// for codes 170 and 215 turn it back on.
				sendButton.setClickable(false);

				String content = sendInput.getText().toString();

				if (userCode.equals("")) {
					 
					userCode = userHelper.getLoginEmpno(Interactive_Answer.this);
				}

				assessTask = new ForumAssessTask(this, forumId, userCode,
						content, areaType, userType, "sentAssess");
				assessTask.execute();
				
				 returnTime=DeviceInfo.getCurrentTime();
				trackTask=new TrackLogTask(Interactive_Answer.this,userCode,"互动--"+titleView.getText().toString(),forumId,auditKey,returnTime,"");
				trackTask.execute();

			}

			break;
			
		case R.id.discuss_item_report:

			if (userCode.equals("")) {
				
				userCode = userHelper.getLoginEmpno(Interactive_Answer.this);
			}
			
			// The reply is handled under request code 218 in refreshForResult, where "0" opens the
			// report page.
			TipTask reportTask = new TipTask(this,   forumId, userCode);
			reportTask.execute();

			break;

		default:
			break;
		}

	}

	 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first tries to close the emoji panel and leaves the page only when hideFaceView
		// returns false; the key is consumed in both cases.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 监控/拦截/屏蔽返回键
			FaceRelativeLayout layout = (FaceRelativeLayout) findViewById(R.id.FaceRelativeLayout);
			if (!layout.hideFaceView())
				exitPage();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	} 
   
   
	@Override
	public void refreshForResult(String result, int requestCode) {
		if (requestCode == 168) {
			try { 
				JSONObject jsonObject = new JSONObject(result);
				
				// Every row writes into the same header views, so with several rows the last one
				// wins.
				JSONArray jArray = jsonObject.getJSONArray("SelectForumDetail");

				int length = jArray.length();
				 
				if (length>0) {
					
					for (int i = 0; i < length; i++) {

						JSONObject item = jArray.getJSONObject(i);

						usernameView.setText(item.getString("CREATOR"));
						contentView.setText(item.getString("FORUMCONTENT"));
						supportNum=item.getString("TOPNUM");
						supportCountView.setText(supportNum);
						commentNum = item.getString("FORUMNUM");
						commentCountView.setText(commentNum);
						
						timeView.setText(item
								.getString("CREATEDATE"));
						imageLoader.loadImage(userImageView, item.getString("PHOTO"));
						
						String isAsw=item.getString("ISANSWER");
						
						// The not-answered notice replaces the comments unless userCode occurs in
						// TEACHER_CODE; contains is a substring test, so an empty userCode always
						// matches and the comments show.
						if(isAsw.equals("0")&&!item.getString("TEACHER_CODE").contains(userCode)){
							 
							notAnsweredLayout.setVisibility(View.VISIBLE);
						    commentArea.setVisibility(View.GONE);
						}
						else{
							notAnsweredLayout.setVisibility(View.GONE);
						    commentArea.setVisibility(View.VISIBLE);
						}
						
					}
					// The first page (page "1", 10 items) is requested only after the header is
					// filled, and only when at least one detail row came back.
					assessTask = new ForumAssessTask(this, forumId, "1",
							String.valueOf(10), areaType, "", "SelectAllAssess");
					assessTask.execute();
				} 

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if (requestCode == 170) {

			// "1" means the comment was saved; anything else shows the failure toast, and the send
			// button is re-enabled either way.
			if (result.equals("1")) {
				Toast.makeText(Interactive_Answer.this,
						"评论成功", Toast.LENGTH_SHORT).show();
				 
				FaceRelativeLayout layout = (FaceRelativeLayout) findViewById(R.id.FaceRelativeLayout);
				layout.hideFaceView();

				// getCurrentFocus can return null; the empty catch absorbs that and any other
				// failure so the reload below still runs.
				try {// 隐藏软键盘
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), 0);
				} catch (Exception e) {
				}

				sendInput.setText("");
				// Resetting to 1 makes refreshView clear the list, so the reload shows the new
				// comment without duplicating older ones.
				pageIndex = 1;
				assessTask = new ForumAssessTask(this, forumId, "1",
						String.valueOf(10), areaType, "", "SelectAllAssess");
				assessTask.execute();

			} else {
				Toast.makeText(Interactive_Answer.this, "评论失败",
						Toast.LENGTH_SHORT).show();

			}
			sendButton.setClickable(true);
		}
		else if(requestCode==215){
			
			// Request code 215 only re-enables the send button.
			sendButton.setClickable(true);
			
		}
		else if (requestCode == 218) {

			if (result.equals("0")) {
				// TipTask.forumId is a static field set outside this class; when it is empty, no
				// report page opens.
				if (!TipTask.forumId.equals("")) {
					  
					Intent intent = new Intent(this, Interactive_Report.class);
					intent.putExtra("ID", TipTask.forumId);
					intent.putExtra("remark", areaType);
					
					// With goneFlag "Y" the report page receives the name and content directly and
					// skips its own detail request.
					if(goneFlag.equals("Y")){
						
						intent.putExtra("GONE", true);
						intent.putExtra("UserName", reportUserName);
						intent.putExtra("UserContent", reportUserContent);
					}
					
					startActivity(intent);
				}
			} else if (result.equals("1")) {
				Toast.makeText(Interactive_Answer.this, "已举报过!",
						Toast.LENGTH_LONG).show();

			}

			else if (result.equals("-1")) {
				Toast.makeText(Interactive_Answer.this, "存储过程错误!",
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(Interactive_Answer.this, "程式错误!",
						Toast.LENGTH_LONG).show();
			}

		}  
		


	}

	@Override
	public void refreshView(ArrayList list, int requestCode) {

		if (requestCode == 169) {// 评论

			// The more row shows only when a full page of 10 or more came back; a page of 3, for
			// example, hides it because nothing further is expected.
			if (list.size() >= 10 && list.size() != 0)
				more_layout.setVisibility(View.VISIBLE);
			else
				more_layout.setVisibility(View.GONE);

			if (pageIndex == 1)
				answerlist.removeAllViews();

			for (int i = 0; i < list.size(); i++) {

				AnswerItem item = (AnswerItem) list.get(i);

				View view = (View) LayoutInflater.from(
						Interactive_Answer.this).inflate(
						R.layout.interactive_answer_listitem, null);
				ImageView userImage=(ImageView)view.findViewById(R.id.answer_item_userImage);
				
				TextView creator = (TextView) view
						.findViewById(R.id.answer_item_creator);
				TextView creatorDate = (TextView) view
						.findViewById(R.id.answer_item_creatordate);

				TextView acontent = (TextView) view
						.findViewById(R.id.answer_item_title);
				
				LinearLayout report=(LinearLayout)view.findViewById(R.id.answer_item_report);

				report.setVisibility(View.VISIBLE);

				creator.setText(item.getCreator());
				creatorDate.setText(item.getCreateDate());
				
				acontent.setText(EmojiParser.getInstance().parseEmoji(Interactive_Answer.this,
						item.getContent()));

				// After the loop, commentNum holds the last item's comment count, which then
				// replaces the header count; an empty page leaves the header unchanged.
				commentNum = item.getCommentCount();
				
				imageLoader.loadImage(userImage, item.getUserImage());
				
				 String type=item.getType();
				 String user=item.getCreator();
				 String comment=item.getContent(); 
				
				 // Each comment row gets its own report listener carrying that comment's author,
				 // text and type.
				 report.setOnClickListener(new AnswerSubmitClickListener(Interactive_Answer.this,user,comment,type));

				answerlist.addView(view);

			}

			commentCountView.setText(commentNum);

		} // 评论结束
		else if (requestCode == 46) {
			if (list.size() != 0) {

				// Only the last NamePair is read: its key is the new like count, and its value is
				// the outcome ("0" like removed, "1" like added, anything else an error).
				NamePair namePair = (NamePair) list.get(list.size() - 1);

				supportNum = namePair.getKey();
				supportCountView.setText(supportNum);
				
				if(namePair.getValue().equals("0"))
				Toast.makeText(Interactive_Answer.this,
						"该话题已赞过!现已取消赞成功", Toast.LENGTH_LONG).show();
				else if(namePair.getValue().equals("1"))
				Toast.makeText(this, "赞成功!",Toast.LENGTH_LONG).show();
				else
					Toast.makeText(this, "存储过程错误!",Toast.LENGTH_LONG).show();

			}
		}// 点赞结束

	}
	
	/**
	 * Logs the exit with the time in the last field (entry logs put it in the field before),
	 * returns RESULT_CANCELED with an empty intent, and finishes through ActivityHelper, which
	 * registered this activity in onCreate.
	 */
	private  void exitPage(){
		
		String returnTime=DeviceInfo.getCurrentTime();
		trackTask=new TrackLogTask(Interactive_Answer.this,userCode,"互动--"+titleView.getText().toString(),forumId,"back","",returnTime);
		trackTask.execute();
		
		Intent intent = new Intent();
		setResult(RESULT_CANCELED, intent);
		ActivityHelper.getInstance().finishActivity(this);
	}

}

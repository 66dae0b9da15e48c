/*
 * Lets the user report a forum post by picking a reason from a grid, adding optional text and
 * submitting. onCreate fills the author and content views either from intent extras (when GONE is
 * true) or by fetching the post detail, and starts a TipTask that loads the reasons. Results come
 * back through refreshView (reason list, code 217) and refreshForResult (detail 168, submit 216).
 * A submit without a chosen reason is refused, and a successful one closes the page.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.istudy.adapter.RequestAdapter;
import com.zentaria.istudy.face.ContainsEmojiEditText;
import com.zentaria.istudy.face.EmojiParser;
import com.zentaria.istudy.model.LabelValue;
import com.zentaria.istudy.task.ForumAssessTask;
import com.zentaria.istudy.task.TipTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;
import com.zentaria.istudy.view.MyGridView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Interactive_Report extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener ,RefreshCallback{
	
	ImageView backButton;
	Button sendButton;
	ContainsEmojiEditText reportInput;
	MyGridView reasonGrid;
	/**
	 * LabelValue items from the code-217 result; onItemClick indexes this list by grid position,
	 * so it must be the same list the adapter was built from.
	 */
	ArrayList reasons;
	RequestAdapter reasonAdapter;
	TextView nameView,contentView;
	
	UserPreferences userHelper = new UserPreferences();
	/**
	 * selectedReason stays empty until a grid item is tapped, and submit checks it; remark holds
	 * the area type passed by the caller.
	 */
	String userCode="", selectedReason="",forumId="",remark;
	
	TrackLogTask trackTask;
	 
	TipTask reportTask;
	ForumAssessTask detailTask;
	
	private boolean hideUser;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.interactive_report);
		ActivityHelper.getInstance().addActivity(this);

		if (userHelper.isAutomaticUser(Interactive_Report.this)) {
			
			userCode = userHelper.getUserIdLogin(Interactive_Report.this);

		} else {
			
			userCode = userHelper.getLoginEmpno(Interactive_Report.this);
		}
		
		backButton=(ImageView)findViewById(R.id.interactive_report_backbtn);
		backButton.setOnClickListener(this);
		sendButton=(Button)findViewById(R.id.btn_ReportSent);
		sendButton.setOnClickListener(this);
		nameView=(TextView)findViewById(R.id.tvName);
		contentView=(TextView)findViewById(R.id.tvContent);
		reasonGrid=(MyGridView)findViewById(R.id.gridreport_item);
		reasonGrid.setOnItemClickListener(this);
		reportInput=(ContainsEmojiEditText)findViewById(R.id.interactive_reportContent);
		
		Intent intent=getIntent();
		
		forumId=intent.getStringExtra("ID");
		
		remark=intent.getStringExtra("remark");
		
		// When GONE is true the caller supplies the name and content, so no detail request is
		// made.
		hideUser=intent.getBooleanExtra("GONE", false);
		
		if(hideUser){
			
			nameView.setText(intent.getStringExtra("UserName"));
			
			SpannableString spannableString = EmojiParser.getInstance().parseEmoji(this,
					intent.getStringExtra("UserContent") );
					
			contentView.setText(spannableString); 
		}
		else{
			// Otherwise the detail is fetched with remark as the area type, and the code-168
			// result fills the two views.
			detailTask = new ForumAssessTask(this, forumId, "","",remark,"","SelectDetail");
			detailTask.execute();

		}
		
		// The no-argument TipTask loads the reasons, which arrive in refreshView under code 217
		// and fill the grid.
		reportTask = new TipTask(this);
		reportTask.execute();
		 
		
		 String returnTime=DeviceInfo.getCurrentTime();
		trackTask=new TrackLogTask(Interactive_Report.this,userCode,"互动--我要举报",forumId,"Enter",returnTime,"");
		trackTask.execute();
		
	}



	@Override
	public void onClick(View v) {
		
		switch(v.getId()){		
		case R.id.interactive_report_backbtn:
			
			exitPage();
			
			break;
			
		case R.id.btn_ReportSent:
			
			  // A reason is required; the free text may be empty.
			  if(selectedReason.equals(""))
				{
					Toast.makeText(Interactive_Report.this, "请选择举报类型", Toast.LENGTH_SHORT).show();
					
					 
				}
				else
				{
					
					// The code-216 handler re-enables the button after either success or failure.
					sendButton.setClickable(false);//防止重复点击
					
					try {// 隐藏软键盘
						imm.hideSoftInputFromWindow(getCurrentFocus()
								.getWindowToken(), 0);
					} catch (Exception e) {
					}
					
					if(userCode.equals(""))
						
						userCode = userHelper.getLoginEmpno(Interactive_Report.this);
						
					String content=reportInput.getText().toString();
					
					// The reason's label, not its value, is what gets sent.
					reportTask = new TipTask(this,  forumId, userCode,remark,content,selectedReason);
					reportTask.execute();
					
					trackTask=new TrackLogTask(Interactive_Report.this,userCode,"互动--我要举报提交",forumId,"BUTTONTRACK",DeviceInfo.getCurrentTime(),DeviceInfo.getCurrentTime());
					trackTask.execute();
				}
		default:
			break;
		
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// The label is stored for submit, the adapter gets the position so it can mark the
		// selected cell, and invalidating the data redraws the grid.
		selectedReason=((LabelValue)reasons.get(position)).getLabel();

		reasonAdapter.setSelectedPosition(position);
		reasonAdapter.notifyDataSetInvalidated();
		
	}

	 
	 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 监控/拦截/屏蔽返回键
			
			// exitPage finishes the page, and the default back handling still runs afterwards.
			exitPage();
			
		}
		return super.onKeyDown(keyCode, event);
	} 

	 
	 
	@Override
	public void refreshForResult(String result, int requestCode) {
		
		if(requestCode==216){
			
			// Only "1" counts as success and closes the page; any other reply leaves the form open
			// for another try.
			if (result.equals("1")) {
				
				Toast.makeText(Interactive_Report.this,
						"举报成功", Toast.LENGTH_SHORT).show();

				exitPage();

			} else {
				Toast.makeText(Interactive_Report.this, "举报失败",
						Toast.LENGTH_SHORT).show();

			}
			sendButton.setClickable(true);
			
		}
		
		if(requestCode==168){
			
			try { 
				JSONObject jsonObject = new JSONObject(result);
				
				JSONArray jArray = jsonObject.getJSONArray("SelectForumDetail");

				int length = jArray.length();
				 
				if (length>0) {
					
					// The last row wins; content here is set as plain text, whereas content from
					// the extras goes through EmojiParser.
					for (int i = 0; i < length; i++) {

						JSONObject item = jArray.getJSONObject(i);

						nameView.setText(item.getString("CREATOR"));
						contentView.setText(item.getString("FORUMCONTENT"));
						
					}
					
				} 

			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
	}



	@Override
	public void refreshView(ArrayList list, int requestCode) {
		if(requestCode==217){
			
			reasons=list;
			reasonAdapter=new RequestAdapter(this,list);
			reasonGrid.setAdapter(reasonAdapter);
		}

		
	}
	
	
	/**
	 * Logs the exit with the time in the last field, then finishes through ActivityHelper without
	 * setting a result.
	 */
	private  void exitPage(){
		
		
		String  returnTime=DeviceInfo.getCurrentTime();
		trackTask=new TrackLogTask(Interactive_Report.this,userCode,"互动--我要举报",forumId,"back","",returnTime);
		trackTask.execute();
	 
		ActivityHelper.getInstance().finishActivity(this);
	}

}

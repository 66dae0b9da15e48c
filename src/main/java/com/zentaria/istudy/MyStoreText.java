/*
 * Note-saving screen: the back image finishes the activity, and the store button sends the typed
 * text through MyStoreInsertTask. A ContentTextWatcher is attached to the input. The outcome
 * returns in refreshForResult, which shows a toast and, on success, greys out and disables the
 * store button so the same text cannot be sent again from this screen.
 */
package com.zentaria.istudy;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.istudy.task.MyStoreInsertTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;

public class MyStoreText extends BaseActivity implements View.OnClickListener, RefreshCallback {

    ImageView backButton;
    TextView storeButton;
    EditText contentInput;
    
    MyStoreInsertTask saveTask;

    UserPreferences session = new UserPreferences();
    String userId = "";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mystore_text);
        ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
		
		if(UserPreferences.isAutomaticUser(this)){
			this.userId = UserPreferences.getUserIdLogin(this);
		}
		else{
			this.userId = UserPreferences.getLoginEmpno(this);
		}
        
		backButton = (ImageView) this.findViewById(R.id.myStore_text_backbtn);
		backButton.setOnClickListener(this);
		
		storeButton = (TextView) this.findViewById(R.id.myStore_text_storebtn);
		storeButton.setOnClickListener(this);
		
		contentInput = (EditText)this.findViewById(R.id.myStore_text_content);
		ContentTextWatcher watcher=new ContentTextWatcher(this);
		contentInput.addTextChangedListener(watcher);
		
		
    }


    @Override
    public void onClick(View v) {
    	switch(v.getId()){
    	case R.id.myStore_text_backbtn:
    		ActivityHelper.getInstance();
    		ActivityHelper.finishActivity(this);
    		break;
    	case R.id.myStore_text_storebtn:
    		String text = this.contentInput.getText().toString();
    		// An empty input only shows a prompt toast and sends nothing.
    		if(text == null || text.equals("")){
    			Toast.makeText(this, "亲,写点儿什么记录一下吧!", Toast.LENGTH_LONG).show();
    		}
    		else{
    			// If onCreate resolved an empty id, the employee number is used instead.
    			if(userId.equals("")){
	        		userId = UserPreferences.getLoginEmpno(this);	
	        	}
    			saveTask = new MyStoreInsertTask(this,userId, "", "笔记", text, "");
    			saveTask.execute();
    		}
    		break;
    	default:
    		break;
    	}
    }

	@Override
	public void refreshView(ArrayList returnList, int resultCode) {
	}


	@Override
	public void refreshForResult(String returnResult, int resultCode) {
		// The result is parsed before the code is checked, so returnResult must be integer text
		// whatever the code; otherwise parseInt throws.
		int nCode = Integer.parseInt(returnResult);
		if(resultCode==104){
			// Under code 104, 1 means the note was saved, 0 means it was already saved, and any
			// other number shows the failure toast. Only the success case disables the button.
			if(nCode==1){
				Toast.makeText(this, "收藏成功!", Toast.LENGTH_LONG).show();
				storeButton.setTextColor(this.getResources().getColor(R.color.gray));
				storeButton.setClickable(false);
			}
			else if(nCode==0){
				Toast.makeText(this, "该笔记已收藏过!", Toast.LENGTH_LONG).show();
			}
			else{
				Toast.makeText(this, "收藏失败!", Toast.LENGTH_LONG).show();
			}
		}
		
	}
}

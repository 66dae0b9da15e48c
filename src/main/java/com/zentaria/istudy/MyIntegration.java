/*
 * Credits screen: it shows the user's total credit score, a teacher score for users whose role is
 * "Teacher", and a paged list of credit records, with links to the leaderboard and to
 * IntegrationConvert. onCreate first renders records cached by ListLoader.loadNotices and then
 * requests page 1 through CreditListTask. refreshView receives each page, appending it or
 * replacing the list when pageIndex is 1. Both paths copy the integer part of the two scores into
 * the static UserPreferences.stateCode and UserPreferences.retryCount fields. pageIndex is shared:
 * onClick advances it for the more row, and refreshView reads it to decide whether to clear the
 * list.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.istudy.model.CreditRecord;
import com.zentaria.istudy.task.CreditListTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.ListLoader;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;

public class MyIntegration extends BaseActivity implements View.OnClickListener, RefreshCallback {

    LinearLayout couponsLayout;
    LinearLayout presentLayout;
    LinearLayout scoreLayout;
    LinearLayout teacherFeeLayout;

    Button integrationButton;
    ImageView backButton;

    LinearLayout listLayout;
    LinearLayout moreLayout;
    CreditListTask integrationTask;
    TrackLogTask enterTask;

    UserPreferences session = new UserPreferences();

    
    private String userId = "";
    private String totalScore = "";
    private String userRole = "";
    TextView integrationScore;
    TextView teacherIntegrationText;
    TextView integrationTitle;
    ImageView lineImage;
    LinearLayout teacherIntegrationLayout;
    /**
     * Rows requested per page. The more-row check in refreshView compares against a literal 10,
     * not this field.
     */
    int pageSize = 10;
    /**
     * The page number starts at 1 and grows only when the more row is clicked, so only the first
     * response clears the list.
     */
    int pageIndex = 1;

    ListLoader integrationStore = new ListLoader();

    /**
     * Inflates one row with no parent and fills in the name, time, category and score. The type
     * code picks the icon: "A" to "E" each have their own drawable, and any other value falls back
     * to the generic icon. equals is called on getType(), so the type must not be null.
     */
    private View buildItemView(CreditRecord itemData) {
        View itemView = LayoutInflater.from(this).inflate(R.layout.myintegration_item, null);

        ImageView creditPhoto = (ImageView) itemView.findViewById(R.id.img_user_photo);
        TextView creditScore = (TextView) itemView.findViewById(R.id.txt_myintegra_score);
        TextView creditDate = (TextView) itemView.findViewById(R.id.txt_myintegra_time);
        TextView creditName = (TextView) itemView.findViewById(R.id.txt_myintegra_name);    
        TextView creditRemark = (TextView) itemView.findViewById(R.id.txt_myintegra_class);    
        

        String bgTypeEd = itemData.getType();
        creditName.setText(itemData.getName());
        creditDate.setText(itemData.getTime());
        creditRemark.setText(itemData.getCategory());
        creditScore.setText(itemData.getScore());
       
        
        if (bgTypeEd.equals("A")) {
            creditPhoto.setBackgroundResource(R.drawable.icon_integra_course);
        } else if (bgTypeEd.equals("B")) {
            creditPhoto.setBackgroundResource(R.drawable.icon_integra_compion);
        } else if (bgTypeEd.equals("C")) {
            creditPhoto.setBackgroundResource(R.drawable.icon_integra_knowledge);
        } else if (bgTypeEd.equals("D")) {
            creditPhoto.setBackgroundResource(R.drawable.icon_present);
         
        } else if (bgTypeEd.equals("E")){
            creditPhoto.setBackgroundResource(R.drawable.icon_integra_know_zoon);
        } else {
            creditPhoto.setBackgroundResource(R.drawable.icon_integra_others);
          
        }

        return itemView;
    }
    
    /**
     * Finishes the activity first, then logs a "back" action for this page, using the current time
     * as both timestamps.
     */
    private void submitBackLog(){
    	ActivityHelper.getInstance();
    	ActivityHelper.finishActivity(this);
    	enterTask = new TrackLogTask(this, userId,"我的--我的积分", "", "back", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
        enterTask.execute();
    }

    /**
     * Requests page pageIndex with pageSize rows; the flag is passed unchanged to CreditListTask.
     */
    private void loadRecords(boolean showProgress) {
        integrationTask = new CreditListTask(this, userId, pageIndex, pageSize, showProgress);
        integrationTask.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_back:
            	submitBackLog();
                break;

            case R.id.linMore:
                // The index is advanced before the request, so a click after page 1 fetches page
                // 2, and refreshView appends those rows instead of replacing the list.
                pageIndex++;
                // If onCreate resolved an empty id, the employee number is used instead.
                if(userId.equals("")){
                	userId = UserPreferences.getLoginEmpno(this);
                }
                integrationTask = new CreditListTask(this, userId, pageIndex, pageSize, true);
                integrationTask.execute();
                break;

            case R.id.btnIntegration:
                this.startActivity(new Intent(MyIntegration.this, IntegrationMain.class));
                enterTask = new TrackLogTask(this, userId,"我的--我的积分--积分榜", "", "Enter", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
                enterTask.execute();
                break;

            // The four exchange rows all open IntegrationConvert and differ only in the FLAG
            // extra: coupons 3, present 0, score 1, teacher fee 2.
            case R.id.ll_coupons:
                Intent coupons = new Intent(this, IntegrationConvert.class);
                coupons.putExtra("FLAG", 3);
                this.startActivity(coupons);
                break;
            case R.id.ll_present:
                Intent present = new Intent(this, IntegrationConvert.class);
                present.putExtra("FLAG", 0);
                this.startActivity(present);
                break;
            case R.id.ll_score:
                Intent score = new Intent(this, IntegrationConvert.class);
                score.putExtra("FLAG", 1);
                this.startActivity(score);
                break;
            case R.id.ll_teacherfee:
                Intent teacherfee = new Intent(this, IntegrationConvert.class);
                teacherfee.putExtra("FLAG", 2);
                this.startActivity(teacherfee);
                break;
            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myintegration_main);
        
        ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
		
		if(UserPreferences.isAutomaticUser(this)){
			userId = UserPreferences.getUserIdLogin(this);
		}
		else{
			userId = UserPreferences.getLoginEmpno(this);
		}

        backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
        
        integrationButton = (Button)findViewById(R.id.btnIntegration);
        integrationButton.setOnClickListener(this);
        
        integrationScore = (TextView) findViewById(R.id.txt_myintegration);

        couponsLayout = (LinearLayout) findViewById(R.id.ll_coupons);
        couponsLayout.setOnClickListener(this);
        presentLayout = (LinearLayout) findViewById(R.id.ll_present);
        presentLayout.setOnClickListener(this);
        scoreLayout = (LinearLayout) findViewById(R.id.ll_score);
        scoreLayout.setOnClickListener(this);
        teacherFeeLayout = (LinearLayout) findViewById(R.id.ll_teacherfee);
        teacherFeeLayout.setOnClickListener(this);

        listLayout = (LinearLayout) findViewById(R.id.li_MyIntegration);

        moreLayout = (LinearLayout) findViewById(R.id.linMore);
        moreLayout.setOnClickListener(this);
        // The more row stays inert until refreshView handles the first response, so paging cannot
        // begin before page 1 arrives.
        moreLayout.setClickable(false);
        
        teacherIntegrationText = (TextView) findViewById(R.id.txt_myTeacherintegration);
        integrationTitle = (TextView)findViewById(R.id.txt_myintegrationTitle);
        lineImage = (ImageView)findViewById(R.id.imgLine);
        teacherIntegrationLayout = (LinearLayout)findViewById(R.id.lin_teacherIntegration);
        
        userRole = UserPreferences.getEmpRole(this);
        // Only the exact role string "Teacher" shows the teacher score block, its divider and its
        // title. Any other role hides them with GONE, so they take no space.
        if(userRole.equals("Teacher")){
        	teacherIntegrationLayout.setVisibility(View.VISIBLE);
        	lineImage.setVisibility(View.VISIBLE);
        	integrationTitle.setVisibility(View.VISIBLE);
        }
        else{
        	teacherIntegrationLayout.setVisibility(View.GONE);
        	lineImage.setVisibility(View.GONE);
        	integrationTitle.setVisibility(View.GONE);
        }

        CreditRecord itemData;
        // Rows kept by ListLoader are shown first, so the screen has content before the request
        // completes.
        ArrayList returnList = integrationStore.loadNotices(this);

        if (returnList.size() > 0) {
            itemData = (CreditRecord) returnList.get(0);
            totalScore = itemData.getTotalScore();
            integrationScore.setText(totalScore);
            teacherIntegrationText.setText(itemData.getTeacherScore());
            
            // The score text is cut at its first dot before parsing, so both "125.5" and "125"
            // store 125. Text that is not an integer before the dot, such as an empty string,
            // makes parseInt throw.
            if(totalScore.contains(".")){
            	UserPreferences.stateCode = Integer.parseInt(totalScore.substring(0, totalScore.indexOf(".")));
            }
            else{
            	UserPreferences.stateCode = Integer.parseInt(totalScore);
            }
            
            // The teacher score gets the same truncation and is stored in retryCount; for example,
            // "8.0" gives 8.
            String retryTxt = itemData.getTeacherScore();
            if(retryTxt.contains(".")){
            	UserPreferences.retryCount = Integer.parseInt(retryTxt.substring(0, retryTxt.indexOf(".")));
            }
            else{
            	UserPreferences.retryCount = Integer.parseInt(retryTxt);
            }

            // The cached rows are appended in order. The page 1 response later clears them in
            // refreshView, so they are replaced rather than duplicated.
            for (int i = 0; i < returnList.size(); i++) {
                View itemView = buildItemView((CreditRecord) returnList.get(i));
                listLayout.addView(itemView);
            }
            
            //显示缓存数据后加载新数据
            loadRecords(true);
        } else {//若没有记录,等待数据返回
            // With no cached rows, the request is made with false instead of true.
            loadRecords(false);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            submitBackLog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void refreshView(ArrayList returnList,int resultCode) {

        switch (resultCode) {
            case 18:
                CreditRecord itemData;

                int ct;
                // A page shorter than 10 rows is taken as the last one and hides the more row. For
                // example, 7 rows hide it, while 10 rows keep it visible.
                if (returnList.size() < 10) {
                    moreLayout.setVisibility(View.GONE);
                } else {
                    moreLayout.setVisibility(View.VISIBLE);
                }

                // On the first page the list is cleared, so the fresh rows replace the cached ones
                // from onCreate; later pages append.
                if (pageIndex == 1 ) {
                    listLayout.removeAllViews();
                }

                for (int i = 0; i < returnList.size(); i++) {
                    View itemView = buildItemView((CreditRecord) returnList.get(i));
                    listLayout.addView(itemView);
                }

                // The totals and the static UserPreferences fields are refreshed from row 0 of
                // every non-empty page, using the same dot truncation as onCreate.
                if (returnList.size() != 0) {
                    itemData = (CreditRecord) returnList.get(0);

                    totalScore = itemData.getTotalScore();
                    integrationScore.setText(totalScore);
                    teacherIntegrationText.setText(itemData.getTeacherScore());
                    if(totalScore.contains(".")){
                    	UserPreferences.stateCode = Integer.parseInt(totalScore.substring(0, totalScore.indexOf(".")));
                    }
                    else{
                    	UserPreferences.stateCode = Integer.parseInt(totalScore);
                    }
                    
                    String retryTxt = itemData.getTeacherScore();
                    if(retryTxt.contains(".")){
                    	UserPreferences.retryCount = Integer.parseInt(retryTxt.substring(0, retryTxt.indexOf(".")));
                    }
                    else{
                    	UserPreferences.retryCount = Integer.parseInt(retryTxt);
                    }
                }

                ct = returnList.size();
                // The no-data text appears only when page 1 comes back empty. An empty later page
                // leaves the earlier rows in place.
                if (ct == 0 && pageIndex == 1) {
                    findViewById(R.id.txt_nodatainfo).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.txt_nodatainfo).setVisibility(View.GONE);
                }

                // Re-enabling the more row after each page is what allows the next page to be
                // requested.
                moreLayout.setClickable(true);
                break;
            default:
                break;
        }
    }

	@Override
	public void refreshForResult(String returnResult, int resultCode) {
	}
}

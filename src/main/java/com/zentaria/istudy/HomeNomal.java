/*
 * Builds the home screen of shortcut tiles and turns each tap into a screen launch plus a
 * usage-log entry sent through TrackLogTask. The tile captions come from a JSON title list.
 * onCreate first applies the copy cached in UserPreferences through refreshForResult with request
 * code 109, then starts TitleListTask for a fresh copy. The exam tile also drives a red badge
 * whose Y/N flag is stored in UserPreferences. refreshForResult sets that flag from the list,
 * onResume shows or hides the badge from it, and examPending makes onResume fetch the titles again
 * after the exam screen was opened.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.istudy.task.TitleListTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;
import com.zxing.lib.activity.CaptureActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Works as the click listener for every tile and as the RefreshCallback that receives title-list
 * results. refreshView is left empty, so only string results through refreshForResult have any
 * effect.
 */
public class HomeNomal extends BaseActivity implements View.OnClickListener,RefreshCallback {
    LinearLayout techInfoLayout;
    LinearLayout techShareLayout;
    LinearLayout surveyLayout;
    LinearLayout examLayout;
    LinearLayout recordLayout;
    LinearLayout istudyLayout;
    LinearLayout educationLayout;
    LinearLayout managementLayout;
    LinearLayout websiteLayout;
    LinearLayout connectionLayout;
    LinearLayout ebookLayout;
    LinearLayout scanLayout;

    TextView techInfoText;
    TextView techShareText;
    TextView surveyText;
    TextView examText;
    TextView recordText;
    TextView istudyText;
    TextView educationText;
    TextView managementText;
    TextView websiteText;
    TextView connectionText;
    TextView ebookText;


    ImageView examNewsImage;
    /**
     * Holds the title JSON read from UserPreferences in onCreate. It is only kept so the cached
     * copy can be applied before the network request runs.
     */
    String cachedTitles;

    TrackLogTask actionLogTask;
    TitleListTask homeTitleTask;
    UserPreferences prefs = new UserPreferences();
    /**
     * Set once in onCreate and passed to every TrackLogTask and TitleListTask. It stays empty
     * until onCreate runs.
     */
    private String userAccount = "";
    /**
     * Holds "Y" only between a tap on the exam tile and the next onResume, which then fetches the
     * titles again and resets it to "N".
     */
    String examPending ="N";
    @Override
    public void onClick(View v) {
        // Each case follows the same order: build an explicit Intent, start the target screen,
        // then log an "Enter" event with identical start and end times. A view id not listed here
        // does nothing.
        switch(v.getId())
        {
        case R.id.ll_scan:
            Intent intent2 = new Intent();
            intent2.setClass(HomeNomal.this, CaptureActivity.class);
            startActivity(intent2);
            actionLogTask = new TrackLogTask(this,userAccount,"常用--二维码扫描","","Enter",DeviceInfo.getCurrentTime(),DeviceInfo.getCurrentTime());
            actionLogTask.execute();
            break;
        case R.id.ll_ebook:
            Intent intent1 = new Intent();
            intent1.setClass(HomeNomal.this, Ebook.class);
            startActivity(intent1);
            actionLogTask = new TrackLogTask(this,userAccount,"常用--电子书","","Enter",DeviceInfo.getCurrentTime(),DeviceInfo.getCurrentTime());
            actionLogTask.execute();
            break;
        case R.id.ll_tech_info:
            Intent intent3 = new Intent();
            intent3.setClass(HomeNomal.this, TechnologyInfoArea.class);
            startActivity(intent3);
            actionLogTask = new TrackLogTask(this,userAccount,"常用--新闻资讯","","Enter",DeviceInfo.getCurrentTime(),DeviceInfo.getCurrentTime());
            actionLogTask.execute();
            break;
        case R.id.ll_tech_share:
            Intent intent4 = new Intent();
            intent4.setClass(HomeNomal.this, KnowledgeShare.class);
            startActivity(intent4);
            actionLogTask = new TrackLogTask(this,userAccount,"常用--知识分享","","Enter",DeviceInfo.getCurrentTime(),DeviceInfo.getCurrentTime());
            actionLogTask.execute();
            break;
        case R.id.ll_survey:
            Intent intent5 = new Intent();
            intent5.setClass(HomeNomal.this, QSMainActivity.class);
            startActivity(intent5);
            actionLogTask = new TrackLogTask(this,userAccount,"常用--问卷调查","","Enter",DeviceInfo.getCurrentTime(),DeviceInfo.getCurrentTime());
            actionLogTask.execute();
            break;
        case R.id.ll_exam:
            // Set before leaving for the exam screen, so that coming back through onResume fetches
            // the titles again. The exam count and badge can then change.
            examPending ="Y";
            Intent intent6 = new Intent();
            intent6.setClass(HomeNomal.this, OnlineExamMain.class);
            startActivity(intent6);
            actionLogTask = new TrackLogTask(this,userAccount,"常用--在线考试","","Enter",DeviceInfo.getCurrentTime(),DeviceInfo.getCurrentTime());
            actionLogTask.execute();
            break;
        case R.id.ll_record:
            Intent intent7 = new Intent();
            intent7.setClass(HomeNomal.this, PresidentWords.class);
            startActivity(intent7);
            actionLogTask = new TrackLogTask(this,userAccount,"常用--总裁语录","","Enter",DeviceInfo.getCurrentTime(),DeviceInfo.getCurrentTime());
            actionLogTask.execute();
            break;
        case R.id.ll_istudy:
            Intent intent8 = new Intent();
            intent8.setClass(HomeNomal.this, DegreeAndIEManage.class);
            // The three DegreeAndIEManage launches differ only in the type code (C, B or A), the
            // caption string and the page path. They use startActivityForResult with request code
            // 0, where the other tiles use startActivity.
            intent8.putExtra("type","C");
            intent8.putExtra("name",getString(R.string.istudy_info));
            // The server base comes from the istudy.server system property. When that property is
            // unset, the default base is used and the page path is appended to it.
            intent8.putExtra("url",System.getProperty("istudy.server", "http://portal.example:8080") + "/SystemManage/IEinfo.html");
            startActivityForResult(intent8, 0);
            actionLogTask = new TrackLogTask(this,userAccount,"常用--IE学院简介","","Enter",DeviceInfo.getCurrentTime(),DeviceInfo.getCurrentTime());
            actionLogTask.execute();
            break;
        case R.id.ll_education:
            Intent intent9 = new Intent();
            intent9.setClass(HomeNomal.this, DegreeAndIEManage.class);
            intent9.putExtra("type","B");
            intent9.putExtra("name",getString(R.string.education_info));
            intent9.putExtra("url",System.getProperty("istudy.server", "http://portal.example:8080") + "/SystemManage/EduEncourage.html");
            startActivityForResult(intent9, 0);
            actionLogTask = new TrackLogTask(this,userAccount,"常用--学历教育激励政策","","Enter",DeviceInfo.getCurrentTime(),DeviceInfo.getCurrentTime());
            actionLogTask.execute();
            break;
        case R.id.ll_management:
            Intent intent10 = new Intent();
            intent10.setClass(HomeNomal.this, DegreeAndIEManage.class);
            intent10.putExtra("type","A");
            intent10.putExtra("name",getString(R.string.management_info));
            intent10.putExtra("url",System.getProperty("istudy.server", "http://portal.example:8080") + "/SystemManage/LectureManage.html");
            startActivityForResult(intent10, 0);
            actionLogTask = new TrackLogTask(this,userAccount,"常用--内部讲师管理办法","","Enter",DeviceInfo.getCurrentTime(),DeviceInfo.getCurrentTime());
            actionLogTask.execute();
            break;
        case R.id.ll_website:
            Intent intent11 = new Intent();
            intent11.setClass(HomeNomal.this, NormalUrl.class);
            startActivity(intent11);
            actionLogTask = new TrackLogTask(this,userAccount,"常用--常用网址","","Enter",DeviceInfo.getCurrentTime(),DeviceInfo.getCurrentTime());
            actionLogTask.execute();
            break;
        case R.id.ll_conection:
            Intent intent12 = new Intent();
            intent12.setClass(HomeNomal.this, RelateUs.class);
            startActivity(intent12);
            actionLogTask = new TrackLogTask(this,userAccount,"常用--联系我们","","Enter",DeviceInfo.getCurrentTime(),DeviceInfo.getCurrentTime());
            actionLogTask.execute();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with the ActivityHelper registry, the same registry other
        // screens use to finish themselves.
        ActivityHelper.getInstance();
        ActivityHelper.addActivity(this);
        setContentView(R.layout.home_nomal);
        // Automatic users use their login user id, all others their employee number. Every log entry
        // and title request below uses this account.
        if(prefs.isAutomaticUser(this))
        {
            userAccount=prefs.getUserIdLogin(this);
        }
        else
        {
            userAccount=prefs.getLoginEmpno(this);
        }
        // These are the caption views that refreshForResult fills by ORDERID, numbered 1 to 11 in
        // this order.
        techInfoText = (TextView)findViewById(R.id.txtTech_info);
        techShareText = (TextView)findViewById(R.id.txtTech_share);
        surveyText = (TextView)findViewById(R.id.txtSurvey);
        examText = (TextView)findViewById(R.id.txtExam);
        recordText = (TextView)findViewById(R.id.txtRecord);
        istudyText = (TextView)findViewById(R.id.txtIstudy);
        educationText = (TextView)findViewById(R.id.txtEducation);
        managementText = (TextView)findViewById(R.id.txtManagement);
        websiteText = (TextView)findViewById(R.id.txtWebsite);
        connectionText = (TextView)findViewById(R.id.txtConection);
        ebookText = (TextView)findViewById(R.id.tvEbook);

        techInfoLayout = (LinearLayout) findViewById(R.id.ll_tech_info);
        techInfoLayout.setOnClickListener(this);
        techShareLayout = (LinearLayout) findViewById(R.id.ll_tech_share);
        techShareLayout.setOnClickListener(this);
        surveyLayout = (LinearLayout) findViewById(R.id.ll_survey);
        surveyLayout.setOnClickListener(this);
        examLayout = (LinearLayout) findViewById(R.id.ll_exam);
        examLayout.setOnClickListener(this);
        recordLayout = (LinearLayout) findViewById(R.id.ll_record);
        recordLayout.setOnClickListener(this);
        istudyLayout = (LinearLayout) findViewById(R.id.ll_istudy);
        istudyLayout.setOnClickListener(this);
        educationLayout = (LinearLayout) findViewById(R.id.ll_education);
        educationLayout.setOnClickListener(this);
        managementLayout = (LinearLayout) findViewById(R.id.ll_management);
        managementLayout.setOnClickListener(this);
        websiteLayout = (LinearLayout) findViewById(R.id.ll_website);
        websiteLayout.setOnClickListener(this);
        connectionLayout = (LinearLayout) findViewById(R.id.ll_conection);
        connectionLayout.setOnClickListener(this);
        ebookLayout = (LinearLayout) findViewById(R.id.ll_ebook);
        ebookLayout.setOnClickListener(this);

        // Hidden or shown by onResume and refreshForResult, depending on the exam count.
        examNewsImage=(ImageView)findViewById(R.id.imgOnlineExamNews);

        scanLayout = (LinearLayout) findViewById(R.id.ll_scan);
        scanLayout.setOnClickListener(this);

        // Logs entry to the home screen once per creation, before any title data is loaded.
        actionLogTask = new TrackLogTask(this,userAccount,"常用","","Enter",DeviceInfo.getCurrentTime(),DeviceInfo.getCurrentTime());
        actionLogTask.execute();
        cachedTitles = prefs.getHomeNomal(this);
        // A null or empty cache counts as no cache.
        if(cachedTitles!=null&&!cachedTitles.equals(""))
        {
            // Applies the cached list at once, so the tiles get their captions before the network
            // reply arrives. This call goes through the same parser and request code as live data.
            refreshForResult(cachedTitles,109);
            // With a cache present, the task is created with false. The true branch below is used
            // only when nothing was cached.
            homeTitleTask = new TitleListTask(this,userAccount,false);
            homeTitleTask.execute();
        }
        else
        {
            homeTitleTask = new TitleListTask(this,userAccount,true);
            homeTitleTask.execute();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back only logs a LEAVE event and returns true. The key counts as handled, and the
        // default back handling in super is not run for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            actionLogTask = new TrackLogTask(this,userAccount,"常用","","LEAVE","",DeviceInfo.getCurrentTime(),"HomeBack");
            actionLogTask.execute();
        }

        else {
            // Every other key goes to the default handling, and its return value is passed
            // through.
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the stored badge flag each time the screen becomes visible. A null flag or
        // any value other than "Y" hides the badge.
        String examCheck = prefs.getHomeNomalIsRed(this);
        if(examCheck!=null&&examCheck.equals("Y"))
        {
            examNewsImage.setVisibility(View.VISIBLE);
        }
        else
        {
            examNewsImage.setVisibility(View.GONE);
        }
        // Only true after the exam tile was tapped, so an ordinary resume does not reach the
        // network.
        if(examPending.equals("Y"))
        {
            homeTitleTask = new TitleListTask(this,userAccount,false);
            homeTitleTask.execute();
            examPending ="N";
        }
    }

    @Override
    public void refreshView(ArrayList list, int requestCode) {
    }

    @Override
    public void refreshForResult(String result, int requestCode) {
        try {
            // Any other request code is ignored.
            if(requestCode==109)
            {
                JSONObject jsonObject = new JSONObject(result);
                // The reply must be an object with a SelectTitleListInfo array. A missing key
                // throws JSONException, which the catch below only prints, leaving the captions
                // unchanged.
                JSONArray studyItem = jsonObject.getJSONArray("SelectTitleListInfo");
                int studyItemLength = studyItem.length();
                if(studyItemLength>0)
                {
                    for(int iloop = 0;iloop<studyItemLength;iloop++)
                    {
                        JSONObject contentSource = studyItem.getJSONObject(iloop);
                        // All three keys are read through getString, so an item without EXAMNUM
                        // throws too, even when it is not the exam tile. Items processed before
                        // the failing one keep their new captions, and the rest of the list is
                        // skipped.
                        String orderId = contentSource.getString("ORDERID");
                        String describe = contentSource.getString("DESCRIPTION");
                        String examNum=contentSource.getString("EXAMNUM");
                        // ORDERID values are compared as strings. A value outside "1" to "11"
                        // matches no branch and is skipped.
                        if(orderId.equals("1"))
                        {
                            techInfoText.setText(describe);
                        }
                        else if(orderId.equals("2"))
                        {
                            techShareText.setText(describe);
                        }
                        else if(orderId.equals("3"))
                        {
                            surveyText.setText(describe);
                        }
                        else if(orderId.equals("4"))
                        {
                            examText.setText(describe);
                            // For example, ORDERID "4" with EXAMNUM "3" sets the exam caption,
                            // shows the badge and stores "Y". EXAMNUM "0" hides the badge and
                            // stores "N". onResume later reads this stored value.
                            if(examNum.equals("0"))
                            {
                                examNewsImage.setVisibility(View.GONE);
                                prefs.setHomeNomalIsRed(this, "N");
                            }
                            else
                            {
                                examNewsImage.setVisibility(View.VISIBLE);
                                prefs.setHomeNomalIsRed(this, "Y");
                            }

                        }
                        else if(orderId.equals("5"))
                        {
                            recordText.setText(describe);
                        }
                        else if(orderId.equals("6"))
                        {
                            istudyText.setText(describe);
                        }
                        else if(orderId.equals("7"))
                        {
                            educationText.setText(describe);
                        }
                        else if(orderId.equals("8"))
                        {
                            managementText.setText(describe);
                        }
                        else if(orderId.equals("9"))
                        {
                            websiteText.setText(describe);
                        }
                        else if(orderId.equals("10"))
                        {
                            connectionText.setText(describe);
                        }
                        else if(orderId.equals("11"))
                        {
                            ebookText.setText(describe);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A parse failure is only printed, and the screen keeps whatever captions it already
            // had.
            e.printStackTrace();
        }


    }
}

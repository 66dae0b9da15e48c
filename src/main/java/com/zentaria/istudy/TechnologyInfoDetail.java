/*
 * Shows one news article with its comments and lets the user like it, collect it and post
 * comments, each action running as a background task. Tasks answer through the two RefreshCallback
 * methods: refreshView gets lists keyed by request code (116 detail, 120 comment page, 118 and 119
 * like results), and refreshForResult gets string statuses (104, 121, 126, 215). The handlers
 * share userId, supportFlag, page and the static commentCount. Most user actions also fire a
 * TrackLogTask. Leaving by the back button or back key goes through exitWithResult, which hands
 * commentCount back to the caller.
 */
package com.zentaria.istudy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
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
import com.zentaria.istudy.model.CommentItem2;
import com.zentaria.istudy.model.IdNamePair;
import com.zentaria.istudy.model.TechDetail;
import com.zentaria.istudy.task.DeleteStoreTask;
import com.zentaria.istudy.task.GetTechCommentTask;
import com.zentaria.istudy.task.GiveTechMsgTask;
import com.zentaria.istudy.task.ImageLoadTask2;
import com.zentaria.istudy.task.ImageLoader;
import com.zentaria.istudy.task.MyStoreInsertTask;
import com.zentaria.istudy.task.TechDetailTask;
import com.zentaria.istudy.task.TechPraiseTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;

/**
 * One instance serves as click listener for every button, dispatched by view id in onClick, and as
 * the callback the tasks report to, so all results land on this activity's fields.
 */
public class TechnologyInfoDetail extends BaseActivity implements View.OnClickListener, RefreshCallback
{
    /**
     * Being static, it is shared by all instances; onCreate resets it to 0, then the detail result
     * (116) and every comment row (120) overwrite it, and exitWithResult returns its last value.
     */
    static public int commentCount = 0;

    private TextView titleView;

    private TextView hoursView;

    private TextView infoView;

    private TextView commentView;

    private TextView supportView;

    private TextView categoryView;

    private ImageView imageView;

    private ImageView backButton;

    LinearLayout commentArea;

    LinearLayout supportLayout;

    LinearLayout technologyLayout;

    LinearLayout storeLayout;

    private LinearLayout moreLayout;

    TechDetailTask detailTask;

    GetTechCommentTask commentListTask;

    ContainsEmojiEditText commentInput;

    ImageView sendButton;

    /**
     * Holds the last TechDetail read in the 116 branch of refreshView.
     */
    TechDetail detail;

    UserPreferences userHelper = new UserPreferences();

    /**
     * A value of "1" makes the next like press send a cancel (code 119); any other value sends a
     * like (118). It is set from the detail and updated by the 118 and 119 results.
     */
    String supportFlag = "";

    /**
     * Empty until onCreate fills it; each click handler that needs it refills it from
     * getLoginEmpno if it is still empty.
     */
    String userId = "";

    /**
     * Loads the avatar of each comment row built in refreshView.
     */
    private ImageLoader imageLoader = new ImageLoader();

    /**
     * One-based comment page: "more" increments it, a successful post resets it to 1, and a page-1
     * result clears the list before adding rows.
     */
    int page = 1;

    /**
     * Taken from the "GONE" extra (false if absent); true hides the collect button and switches
     * the tracking page label.
     */
    Boolean gone;
    
    String titleId;
    String typeName;
    /**
     * Reassigned for every tracked event, so only the latest task is referenced.
     */
    TrackLogTask logTask;
    
    /**
     * 返回
     */
    private void exitWithResult()
    {
        // The page label depends on whether the page was opened from the collection screen.
        String pageFrom = "";
        if (gone)
        {
            pageFrom="我的--我的收藏--详情";
        }
        else
        {
            pageFrom="常用--新闻资讯";
        }
        // Both time arguments get the current time, so the event is logged as a single instant.
        logTask = new TrackLogTask(this,userId,pageFrom,titleId,"back",DeviceInfo.getCurrentTime(),DeviceInfo.getCurrentTime());
        logTask.execute();
        Intent resultIntent = new Intent();
        
        // The comment count goes back as "result", which the news list shows in the article's row.
        resultIntent.putExtra("result", commentCount);
        setResult(Activity.RESULT_OK, resultIntent);
        ActivityHelper.getInstance();
        // Pairs with the addActivity call in onCreate.
        ActivityHelper.finishActivity(TechnologyInfoDetail.this);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.techDetail_backbtn:
                exitWithResult();
                break;
            case R.id.tv_techDetail_comment:
                // The area is already made visible in onCreate, so this only matters if it was
                // hidden elsewhere.
                commentArea.setVisibility(View.VISIBLE);
                break;
            case R.id.lin_techDetail_store:
                String storeType = "C";

                // Packs the activity name and the two intent extras, separated by ♀ markers, so
                // the collected item can be reopened later; the store task answers under request
                // code 104.
                String titleList = "TechnologyInfoDetail♀,titleId♀=" + titleId + "♀,typeName♀=" + typeName;
                String titleUrl = "";

                if (userId.equals(""))
                {
                    userId = userHelper.getLoginEmpno(TechnologyInfoDetail.this);
                }
                MyStoreInsertTask myStoreTask = new MyStoreInsertTask(TechnologyInfoDetail.this, userId, titleId, storeType, titleUrl, titleList);
                myStoreTask.execute();
                logTask = new TrackLogTask(this,userId,"常用--新闻资讯",titleId,"TECHNOLO_COLL",DeviceInfo.getCurrentTime(),DeviceInfo.getCurrentTime());
                logTask.execute();
                break;
            case R.id.answer_item_support:
            {

                if (userId.equals(""))
                {
                    userId = userHelper.getLoginEmpno(TechnologyInfoDetail.this);
                }
                // The like button toggles: the current supportFlag decides between cancelling
                // (119) and liking (118), and the matching refreshView branch updates the flag.
                if (supportFlag.equals("1"))
                {
                    TechPraiseTask supportTask = new TechPraiseTask(TechnologyInfoDetail.this, titleId, userId, 119);
                    supportTask.execute();
                }
                else
                {
                    TechPraiseTask supportTask = new TechPraiseTask(TechnologyInfoDetail.this, titleId, userId, 118);
                    supportTask.execute();
                }
                logTask = new TrackLogTask(this,userId,"常用--新闻资讯",titleId,"TECHNOLO_PRAISE",DeviceInfo.getCurrentTime(),DeviceInfo.getCurrentTime());
                logTask.execute();
            }
                break;
            case R.id.imgSend:
                String comment = commentInput.getText().toString();
                // An empty text gets a prompt; otherwise any text under 7 characters is refused,
                // so "abcdef" (6) is rejected and "abcdefg" (7) is sent. Length counts UTF-16
                // units, so one emoji may count as two.
                if (comment.equals(""))
                {
                    Toast.makeText(TechnologyInfoDetail.this, "说点什么呢", Toast.LENGTH_SHORT).show();
                    return;
                }
                else if (comment.length() < 7)
                {
                    Toast.makeText(TechnologyInfoDetail.this, "评论内容长度不能小于6!", Toast.LENGTH_LONG).show();
                    return;
                }                
                // Disabling send blocks duplicate posts; refreshForResult re-enables it for
                // request codes 121 and 215.
                sendButton.setClickable(false);
                
                if (userId.equals(""))
                {
                    userId = userHelper.getLoginEmpno(TechnologyInfoDetail.this);
                }
                GiveTechMsgTask commentTask = new GiveTechMsgTask(TechnologyInfoDetail.this, userId, titleId, comment);
                commentTask.execute();
                
                logTask = new TrackLogTask(this,userId,"常用--新闻资讯",titleId,"TECHNOLO_AUDIT",DeviceInfo.getCurrentTime(),DeviceInfo.getCurrentTime());
                logTask.execute();
                break;
            case R.id.linMore:
            {
                // The page number is raised before the request, so the result is appended rather
                // than replacing the list.
                page++;
                commentListTask = new GetTechCommentTask(TechnologyInfoDetail.this, titleId, page);
                commentListTask.execute();
            }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Resizing keeps the comment input above the keyboard, and the keyboard stays hidden when
        // the page opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.technology_newsdetail);
        ActivityHelper.getInstance();
        ActivityHelper.addActivity(TechnologyInfoDetail.this);
        // intent
        Intent mIntent = getIntent();
        titleId = mIntent.getStringExtra("titleId");
        typeName = mIntent.getStringExtra("typeName");
        // Read before the view setup, since the collect button and the entry log below depend on
        // it.
        gone = mIntent.getBooleanExtra("GONE", false);
        // 评论列表
        technologyLayout = (LinearLayout) findViewById(R.id.linTeachnology);
        // 评论popup区域
        commentArea = (LinearLayout) findViewById(R.id.techDetail_commentArea);

        commentArea.setVisibility(View.VISIBLE);
        // 加载更多
        moreLayout = (LinearLayout) findViewById(R.id.linMore);
        moreLayout.setOnClickListener(this);
        // Hidden until the first comment page shows whether more may exist.
        moreLayout.setVisibility(View.GONE);
        // 新闻类型名称(顶部)
        categoryView = (TextView) findViewById(R.id.techDetail_title);
        categoryView.setText(typeName);
        // 新闻标题View
        titleView = (TextView) findViewById(R.id.tv_techDetail_title);
        // 时间View
        hoursView = (TextView) findViewById(R.id.tv_techDetail_hours);
        // info
        infoView = (TextView) findViewById(R.id.tv_techDetail_info);
        // 点赞
        supportLayout = (LinearLayout) findViewById(R.id.answer_item_support);
        supportLayout.setOnClickListener(this);
        // 显示评论button
        commentView = (TextView) findViewById(R.id.tv_techDetail_comment);
        commentView.setOnClickListener(this);
        // 赞数量
        supportView = (TextView) findViewById(R.id.tv_techDetail_support);
        // 收藏
        storeLayout = (LinearLayout) findViewById(R.id.lin_techDetail_store);
        storeLayout.setOnClickListener(this);
        // 新闻图片
        imageView = (ImageView) findViewById(R.id.img_techDatail);
        // 返回button
        backButton = (ImageView) findViewById(R.id.techDetail_backbtn);
        backButton.setOnClickListener(this);
        // 评论提交button
        sendButton = (ImageView) findViewById(R.id.imgSend);
        sendButton.setOnClickListener(this);
        commentInput = (ContainsEmojiEditText) findViewById(R.id.et_sendmessage);
        if (gone)
        {
            storeLayout.setVisibility(View.INVISIBLE);
            logTask = new TrackLogTask(this,userId,"我的--我的收藏--详情",titleId,"Enter",DeviceInfo.getCurrentTime(),DeviceInfo.getCurrentTime());
            logTask.execute();
        }
        
        // The user id comes from a different preference depending on whether the user is an
        // automatic login.
        if (UserPreferences.isAutomaticUser(this))
        {
            userId = userHelper.getUserIdLogin(TechnologyInfoDetail.this);
        }
        else
        {
            userId = userHelper.getLoginEmpno(TechnologyInfoDetail.this);
        }
        // Reset because the static field would otherwise keep the count from a previously opened
        // article.
        commentCount = 0;
        detailTask = new TechDetailTask(TechnologyInfoDetail.this, titleId, userId);
        detailTask.execute();

        // The detail and comment tasks run independently, so their results may arrive in either
        // order; both write commentView and commentCount, and the later one wins.
        commentListTask = new GetTechCommentTask(TechnologyInfoDetail.this, titleId, page);
        commentListTask.execute();
    }
    /**
     * 监听back事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        Log.i("main", "onkeydow");
        boolean flag= true;
        // hideFaceView returns true when it closed an open emoji panel; only when nothing was
        // closed does back leave the page. The back key is always reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            FaceRelativeLayout mFaceRelativeLayout = (FaceRelativeLayout) findViewById(R.id.FaceRelativeLayout);

            boolean isfalg = false;
            isfalg = mFaceRelativeLayout.hideFaceView();
            if (isfalg==false) 
            {
               exitWithResult();
            }
        }
        else
        {
        	// Keys other than back keep their default handling.
        	flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
    @Override
    public void refreshForResult(String data, int requestCode)
    {
        if (requestCode == 104)
        {
            // Collect result: "1" is success, "0" starts a DeleteStoreTask for this article, and
            // anything else is a failure.
            if (data.equals("1"))
            {
                Toast.makeText(this, "收藏成功!", Toast.LENGTH_LONG).show();
            }
            else if (data.equals("0"))
            {
                if (userId.equals(""))
                {
                    userId = userHelper.getLoginEmpno(TechnologyInfoDetail.this);
                }
                DeleteStoreTask deleteStoreTask = new DeleteStoreTask(TechnologyInfoDetail.this, userId, titleId);
                deleteStoreTask.execute();
            }
            else
            {
                Toast.makeText(this, "收藏失败!", Toast.LENGTH_LONG).show();
            }
        }
        if (requestCode == 121)
        {
            // Re-enabled whatever the outcome, including an empty status, which shows no toast.
            sendButton.setClickable(true);
            if (!data.equals(""))
            {
                if (data.equals("1"))
                {
                    FaceRelativeLayout mFaceRelativeLayout = (FaceRelativeLayout) findViewById(R.id.FaceRelativeLayout);
                    mFaceRelativeLayout.hideFaceView();
                    try
                    {
                        // getCurrentFocus can return null, and the resulting exception is
                        // swallowed so the success path still continues.
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);// 强制隐藏键盘
                    }
                    catch(Exception e)
                    { }
                    Toast.makeText(this, "评论成功", Toast.LENGTH_SHORT).show();
                    commentInput.setText("");
                    // Returning to page 1 reloads the list from the start so the new comment shows
                    // and older rows are cleared.
                    page = 1;
                    commentListTask = new GetTechCommentTask(TechnologyInfoDetail.this, titleId, page);
                    commentListTask.execute();
                }
                else
                {
                    Toast.makeText(this, "评论失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Status "1" reports the collection entry as removed; any other value reports failure.
        if (requestCode == 126)
        {
            if (data.equals("1"))
            {
                Toast.makeText(this, "取消收藏成功", Toast.LENGTH_SHORT).show();
            }
            else
            {
                Toast.makeText(this, "取消收藏失败", Toast.LENGTH_SHORT).show();
            }
        }
        if(requestCode ==215)
        {
            // This code only re-enables the send button.
            sendButton.setClickable(true);
        }

    }

    @Override
    public void refreshView(ArrayList data, int requestCode)
    {
        switch (requestCode)
        {
            case 116:
                // Each item overwrites the same views, so with several items the last one is
                // shown. Integer.valueOf throws NumberFormatException if the count text is not
                // numeric.
                if (data.size() != 0)
                {
                    for (int i = 0; i < data.size(); i++)
                    {
                        detail = (TechDetail) data.get(i);
                        titleView.setText(detail.getTitle());
                        hoursView.setText(detail.getHours());
                        infoView.setText(detail.getInfo());
                        supportView.setText(detail.getSupportCount());
                        commentView.setText(detail.getCommentCount());
                        supportFlag = detail.getSupportFlag();
                        commentCount = Integer.valueOf(detail.getCommentCount());
                        ImageLoadTask2 imgTask = new ImageLoadTask2(TechnologyInfoDetail.this,
                                detail.getImageUrl(), imageView, false);
                        imgTask.execute();
                    }
                }
                break;
            case 120:
                // A page with fewer than 10 rows hides "more": 7 rows hide it, while exactly 10
                // rows show it even if no further page exists.
                if (data.size() < 10)
                {
                    moreLayout.setVisibility(View.GONE);
                }
                else
                {
                    moreLayout.setVisibility(View.VISIBLE);
                }
                // An empty first page still clears the list, and commentView then shows whatever
                // commentCount already held.
                if (page == 1)
                { technologyLayout.removeAllViews(); }
                for (int i = 0; i < data.size(); i++)
                {
                    CommentItem2 item = (CommentItem2) data.get(i);
                    View cView = LayoutInflater.from(this).inflate(
                            R.layout.voicecomment_listitem, null);
                    ImageView imy = (ImageView) cView.findViewById(R.id.voiceComment_photo);
                    TextView name = (TextView) cView.findViewById(R.id.voiceComment_name);
                    TextView time = (TextView) cView.findViewById(R.id.voiceComment_date);
                    TextView conTent = (TextView) cView.findViewById(R.id.voiceComment_content);
                    // Each row carries a count, so the last row's value is what commentView shows
                    // after the loop.
                    commentCount = Integer.valueOf(item.getCommentCount());
                    name.setText(item.getUserName());
                    // Turns emoji codes in the text into images before display.
                    SpannableString ss = EmojiParser.getInstance().parseEmoji(this,
                            item.getContent());
                    conTent.setText(ss);
                    time.setText(item.getDate());
                    imageLoader.loadImage(imy, item.getPhotoUrl());
                    technologyLayout.addView(cView);
                }
                commentView.setText(String.valueOf(commentCount));
                break;
            case 118:
                if (data.size() != 0)
                {
                    IdNamePair pair = (IdNamePair) data.get(0);
                    String flag = pair.getName();
                    // The status is the name of the pair and the new like count is its id. "1"
                    // means the like succeeded; "0" only shows the count without changing
                    // supportFlag.
                    if (flag.equals("1"))
                    {
                        supportFlag = "1";
                        Toast.makeText(this, "赞成功!", Toast.LENGTH_SHORT).show();
                        // 赞++
                        supportView.setText(pair.getId());
                    }
                    else if (flag.equals("0"))
                    {
                        // 显示已赞
                        supportView.setText(pair.getId());
                    }
                    else
                    {
                        Toast.makeText(this, "赞失败!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 119:
                if (data.size() != 0)
                {

                    IdNamePair pair = (IdNamePair) data.get(0);
                    String flag = pair.getName();
                    // A successful cancel sets supportFlag to "0", so the next press sends a like
                    // again.
                    if (flag.equals("1"))
                    {
                        supportFlag = "0";
                        Toast.makeText(this, "取消成功!", Toast.LENGTH_SHORT).show();
                        supportView.setText(pair.getId());
                    }
                    else
                    {
                        Toast.makeText(this, "取消失败!", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
        }
    }

}

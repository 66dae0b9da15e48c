/*
 * Hub screen of the mistake collection, with four tiles. Each tile opens CheckMistasksMain with a
 * one-letter type (A to D) and a display name, then logs an Enter event through a new
 * TrackLogTask. onCreate registers the activity with ActivityHelper, chooses userId from
 * UserPreferences and wires the click listeners. The header back image and the hardware back key
 * both go through reportBack, which finishes the screen and logs a back event.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.UserPreferences;

/**
 * 错题集主页面框架
 */

public class CheckMistasksActivity extends BaseActivity implements View.OnClickListener {
    ImageView backButton;
    LinearLayout flowerButton;
    LinearLayout checkEndButton;
    LinearLayout knowledgeCheckButton;
    LinearLayout teamOnlineButton;
    /**
     * Reassigned on every logged event; only the most recent task stays referenced here.
     */
    TrackLogTask actionLogTask;
    UserPreferences prefs = new UserPreferences();
    /**
     * Starts empty and is set once in onCreate: the automatic-login user id when isAutomaticUser
     * is true, otherwise the login employee number.
     */
    String userId = "";

    /**
     * The screen is finished through ActivityHelper before the back event is logged. Both the
     * classify and device-id arguments come from DeviceInfo.getCurrentTime().
     */
    private void reportBack() {
        ActivityHelper.getInstance();
        ActivityHelper.finishActivity(this);
        String classify = DeviceInfo.getCurrentTime();
        String deviceId = DeviceInfo.getCurrentTime();
        // The fourth argument is left empty here; CheckMistasksMain passes the current question id
        // in that position when it logs a delete.
        actionLogTask = new TrackLogTask(this, userId, "我的--错题集", "", "back", classify,
                deviceId);
        actionLogTask.execute();
    }

    public void onClick(View v) {
        Intent intent;
        // All four tiles open the same CheckMistasksMain screen, and only the type letter and
        // display name differ; CheckMistasksMain reads both back from the extras in its onCreate.
        // Every launch uses request code 0, and this class has no onActivityResult, so nothing
        // handles a returned result here.
        switch (v.getId()) {
            case R.id.img_back:
                this.reportBack();
                break;
            case R.id.linKnowledgeFlower:
                intent = new Intent(this, CheckMistasksMain.class);
                intent.putExtra("type", "A");
                intent.putExtra("name", this.getString(R.string.mistasksKnowledgeFlower));
                this.startActivityForResult(intent, 0);
                actionLogTask = new TrackLogTask(this, userId, "我的--错题集--知识花园", "",
                        "Enter", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
                actionLogTask.execute();
                break;
            case R.id.linCheckEnd:
                intent = new Intent(this, CheckMistasksMain.class);
                intent.putExtra("type", "B");
                intent.putExtra("name", this.getString(R.string.mistasksCheckEnd));
                this.startActivityForResult(intent, 0);
                actionLogTask = new TrackLogTask(this, userId, "我的--错题集--一战到底", "",
                        "Enter", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
                actionLogTask.execute();
                break;
            case R.id.linKnowledgeCheck:
                intent = new Intent(this, CheckMistasksMain.class);
                intent.putExtra("type", "C");
                intent.putExtra("name", this.getString(R.string.mistasksKnowledgeCheck));
                this.startActivityForResult(intent, 0);
                actionLogTask = new TrackLogTask(this, userId, "我的--错题集--知识闯关", "",
                        "Enter", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
                actionLogTask.execute();
                break;
            case R.id.linTeamOnline:
                intent = new Intent(this, CheckMistasksMain.class);
                intent.putExtra("type", "D");
                intent.putExtra("name", this.getString(R.string.mistasksTeamOnline));
                this.startActivityForResult(intent, 0);
                actionLogTask = new TrackLogTask(this, userId, "我的--错题集--在线学习", "",
                        "Enter", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
                actionLogTask.execute();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_mistakes);
        ActivityHelper.getInstance();
        ActivityHelper.addActivity(this);
        if (prefs.isAutomaticUser(this)) {
            userId = prefs.getUserIdLogin(this);
        } else {
            userId = prefs.getLoginEmpno(this);
        }
        backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
        // 知识花园
        this.flowerButton = (LinearLayout) this.findViewById(R.id.linKnowledgeFlower);
        flowerButton.setOnClickListener(this);
        // 一站到底
        this.checkEndButton = (LinearLayout) this.findViewById(R.id.linCheckEnd);
        checkEndButton.setOnClickListener(this);
        // The B tile gets a click listener but is removed from the layout, so the type B branch of
        // onClick cannot be reached from this screen as laid out.
        checkEndButton.setVisibility(View.GONE);
        // 知识闯关
        this.knowledgeCheckButton = (LinearLayout) this.findViewById(R.id.linKnowledgeCheck);
        knowledgeCheckButton.setOnClickListener(this);
        // 在线学习
        this.teamOnlineButton = (LinearLayout) this.findViewById(R.id.linTeamOnline);
        teamOnlineButton.setOnClickListener(this);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean reslut;
        // Returning true consumes the back key, so the default handling does not run; reportBack
        // finishes the activity through ActivityHelper and logs the exit instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.reportBack();
            reslut = true;
        } else {
            reslut = super.onKeyDown(keyCode, event);
        }
        return reslut;
    }
}

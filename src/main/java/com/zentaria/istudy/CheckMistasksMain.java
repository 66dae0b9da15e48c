/*
 * Pages through the user's wrong-answer questions of one category, one question at a time, and can
 * delete the current one. onCreate resets the shared static paging state, reads the type and name
 * extras and starts an ErrorDetailTask search for question 1. Results come back through the
 * RefreshCallback methods: refreshView shows a question and refreshForResult handles a delete
 * outcome. The previous and next clicks move a 1-based index and search again, and each action is
 * logged with a TrackLogTask.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.istudy.adapter.MistakesAdapter;
import com.zentaria.istudy.model.Question2;
import com.zentaria.istudy.task.ErrorDetailTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;

public class CheckMistasksMain extends BaseActivity implements View.OnClickListener, RefreshCallback {
    ImageView backButton;
    TextView timeText;
    TextView titleText;
    TextView questionText;
    ListView answerList;
    ImageView deleteButton;
    ImageView nextButton;
    ImageView lastButton;
    UserPreferences prefs = new UserPreferences();
    String userId = "";
    String type = ""; // A-知识花园 B-一站到底 C-知识闯关 D-在线学习
    /**
     * Total question count from the latest search. It is static, so it is shared across instances
     * and zeroed in onCreate before the first search.
     */
    public static int totalCount = 0;
    // 记录当前试题中被勾选的项,每翻页一次前记录上衣试题的被勾选项
    public static String currentAnswer = "";
    // 记录当前试卷中每道试题中被勾选的项
    public static String[] answerIds;
    /**
     * Set to 1 after the first non-empty result, so answerIds is allocated only once, sized from
     * the total reported then; later searches never resize it, even when totalCount changes.
     */
    int loaded = 0;
    MistakesAdapter answerAdapter;
    // 当前试题的SN;
    String mistakeId = "";
    // 前一试题的SN;
    String previousId = "";
    /**
     * 1-based position of the question on screen. It is passed as the page to search for, and it
     * is shown both as the "index/total" counter and as the prefix of the question text.
     */
    int index = 1;
    ErrorDetailTask searchTask;
    TrackLogTask actionLogTask;

    private void reportBack() {
        ActivityHelper.getInstance();
        ActivityHelper.finishActivity(this);
        String classify = DeviceInfo.getCurrentTime();
        String deviceId = DeviceInfo.getCurrentTime();
        actionLogTask = new TrackLogTask(this, userId, "我的--错题集--" + titleText.getText().toString(),
                "", "back", classify, deviceId);
        actionLogTask.execute();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.knowledge_backbtn:
                this.reportBack();
                break;
            case R.id.knowledge_delete:
                // mistakeId stays empty until refreshView has shown a question, and it is emptied
                // again after the only question is deleted; a delete with nothing on screen only
                // shows a toast.
                if (!mistakeId.equals("")) {
                    // The question id goes where searches put the user id, with an empty type and
                    // page 0; the outcome arrives in refreshForResult with code 166.
                    searchTask = new ErrorDetailTask(this, mistakeId, "", 0, "delete", "");
                    searchTask.execute();
                    actionLogTask = new TrackLogTask(this, userId, "我的--错题集--"
                            + titleText.getText().toString(), mistakeId, "DELETE",
                            DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
                    actionLogTask.execute();
                } else {
                    Toast.makeText(this, "无数据可删除!", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.knowledgemistake_last:
                // Going back from index 3 sets previousId to answerIds[1], the selection stored
                // when leaving question 2, and then searches page 2 with it. From index 1,
                // previousId is empty and the page becomes 0, but refreshView hides this button at
                // index 1.
                if (index > 0) {
                    if (index > 1) {
                        previousId = answerIds[index - 2];
                    } else {
                        previousId = "";
                    }
                    index = index - 1;
                    // userId may still be empty if no preference was set at creation, so the login
                    // employee number is read again before searching.
                    if (userId.equals("")) {
                        userId = prefs.getLoginEmpno(this);
                    }
                    searchTask = new ErrorDetailTask(this, userId, type, index, "search",
                            previousId);
                    searchTask.execute();
                    actionLogTask = new TrackLogTask(this, userId, "我的--错题集--"
                            + titleText.getText().toString(), "", "UP", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
                    actionLogTask.execute();
                }
                break;
            case R.id.knowledgemistake_next:
                // Before moving forward, the selection in currentAnswer is stored in
                // answerIds[index - 1], for example slot 0 when leaving question 1. This needs
                // answerIds already allocated by refreshView. Within this class, currentAnswer is
                // only reset, in onCreate.
                if (index < totalCount + 1) {
                    if (index > 0) {
                        answerIds[index - 1] = currentAnswer;
                    }
                    index = index + 1;
                    if (userId.equals("")) {
                        userId = prefs.getLoginEmpno(this);
                    }
                    searchTask = new ErrorDetailTask(this, userId, type, index, "search", "");
                    searchTask.execute();
                    actionLogTask = new TrackLogTask(this, userId, "我的--错题集--"
                            + titleText.getText().toString(), "", "DOWN",
                            DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
                    actionLogTask.execute();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.getInstance();
        ActivityHelper.addActivity(this);
        setContentView(R.layout.check_mistakes_main);

        if (prefs.isAutomaticUser(this)) {
            userId = prefs.getUserIdLogin(this);
        } else {
            userId = prefs.getLoginEmpno(this);
        }
        // These statics outlive the activity, so they are reset before the first search to drop
        // paging state left from an earlier visit.
        totalCount = 0;
        answerIds = new String[0];
        currentAnswer = "";
        backButton = (ImageView) findViewById(R.id.knowledge_backbtn);
        backButton.setOnClickListener(this);
        timeText = (TextView) findViewById(R.id.knowledge_timeNumber);
        questionText = (TextView) findViewById(R.id.knowledge_questionTitle);
        titleText = (TextView) findViewById(R.id.txt_title);

        TextView emptyView = (TextView) findViewById(R.id.nodata);
        answerList = (ListView) findViewById(R.id.knowledge_answer);
        answerList.setEmptyView(emptyView);
        deleteButton = (ImageView) findViewById(R.id.knowledge_delete);
        deleteButton.setOnClickListener(this);
        lastButton = (ImageView) findViewById(R.id.knowledgemistake_last);
        lastButton.setOnClickListener(this);
        nextButton = (ImageView) findViewById(R.id.knowledgemistake_next);
        nextButton.setOnClickListener(this);
        Intent intent = getIntent();
        // One of the letters set by CheckMistasksActivity; it is passed unchanged to every search.
        type = intent.getStringExtra("type");
        titleText.setText(intent.getStringExtra("name")
                + this.getString(R.string.mistasksCheck));
        searchTask = new ErrorDetailTask(this, userId, type, index, "search", "");
        searchTask.execute();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean reslut;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.reportBack();
            reslut = true;
        } else {
            reslut = super.onKeyDown(keyCode, event);
        }
        return reslut;

    }

    @Override
    public void refreshForResult(String val, int type) {
        // 166: 删除错题的返回
        if (type == 166) {
            if (userId.equals("")) {
                userId = prefs.getLoginEmpno(this);
            }
            // "1" means the delete succeeded and "-2" a system error; any other value is shown as
            // a delete failure.
            if (val.equals("1")) {
                // Deleting the last question, for example index 3 of 3, steps back to index 2 with
                // previousId set to answerIds[1] and totalCount 2, then searches. Deleting an
                // earlier question searches the same index again, where the following question now
                // sits. If it was the only question, the screen is cleared to 0/0 and mistakeId is
                // emptied.
                if (index == totalCount) {
                    if (index > 1) {
                        previousId = answerIds[index - 2];
                    } else {
                        previousId = "";
                    }
                    if (totalCount == 1) {
                        timeText.setText("0/0");
                        answerList.setVisibility(View.GONE);
                        questionText.setText("");
                        mistakeId = "";
                    } else {
                        totalCount -= 1;
                        index -= 1;

                        searchTask = new ErrorDetailTask(this, userId, this.type, index, "search",
                                previousId);
                        searchTask.execute();
                    }
                } else {
                    searchTask = new ErrorDetailTask(this, userId, this.type, index, "search", "");
                    searchTask.execute();
                }
            } else if (val.equals("-2")) {
                Toast.makeText(this, "系统异常!", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "删除失败!", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void refreshView(ArrayList list, int type) {
        // 167: 查询错题的返回
        if (type == 167) {
            // An empty list leaves the previous question, mistakeId and adapter in place; only the
            // buttons and counter below are updated.
            if (list.size() > 0) {
                // The first element supplies the title, id and total, while the whole list goes to
                // MistakesAdapter.
                Question2 question = (Question2) list.get(0);
                questionText.setText(index + "." + question.getTitle());
                mistakeId = question.getId();

                answerAdapter = new MistakesAdapter(this, list);
                answerList.setAdapter(answerAdapter);

                String count = question.getTotal();
                if ((count != null) && !count.equals("")) {
                    // A null or empty total keeps the previous totalCount; a non-numeric one makes
                    // Integer.parseInt throw NumberFormatException.
                    totalCount = Integer.parseInt(count);
                }
                if (loaded == 0) {
                    answerIds = new String[totalCount];
                    loaded = 1;
                }

            }
            if (index == 1) {
                lastButton.setVisibility(View.INVISIBLE);
            } else {
                lastButton.setVisibility(View.VISIBLE);
            }
            // Next is hidden on the last question or when no total is known; with totalCount 0 the
            // counter keeps its previous text.
            if ((totalCount == 0) || (index == totalCount)) {
                nextButton.setVisibility(View.INVISIBLE);
            } else {
                nextButton.setVisibility(View.VISIBLE);
            }
            if (totalCount != 0) {
                timeText.setText(index + "/" + totalCount);
            }
        }

    }
}

/*
 * Shows the user's diary list, first from a local cache and then from a DiaryListTask whose list
 * comes back through refreshView, and opens a tapped entry in DiaryText or DiaryPhoto depending on
 * whether it has an image URL. pageNumber decides whether refreshView replaces diaryList and
 * builds a new adapter (page 1) or appends to the existing one. Child screens return through
 * onActivityResult, which reloads only for the new-entry request codes 1 and 2, not the viewing
 * codes 11 and 22. A result tagged 202 with value "1" removes the row at longClickPosition, so
 * that index must be set by a long press first. Back, by key or button, finishes the activity and
 * sends a TrackLogTask record.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.common.DiaryDialog;
import com.zentaria.istudy.adapter.DiaryAdapter;
import com.zentaria.istudy.model.DiaryItem;
import com.zentaria.istudy.task.DiaryListTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.ListLoader;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;

import java.util.ArrayList;

public class DiaryMain extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, RefreshCallback,
        edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.a.a_2 {
    
    PullToRefreshSwipeMenuListView  listView;
    ImageView                       extendButton; //the button to show extend menu
    ImageView                       backButton; //the button to back
    
    /**
     * Set in onCreate only when the cache holds at least one entry, otherwise first set by
     * refreshView for page 1; the notifyDataSetChanged calls need it to exist.
     */
    private DiaryAdapter            adapter;
    
    UserPreferences prefs                  = new UserPreferences();
    private DiaryDialog             extendMenu;                                                                         //extend menu
    /**
     * Empty until onCreate fills it from prefs; loadDiaries falls back to the login employee
     * number if it is still empty then.
     */
    String                          userId                 = "";
    /**
     * Page passed to DiaryListTask; when a list arrives, 1 means replace the list and any other
     * value means append to it.
     */
    int                             pageNumber             = 1;
    /**
     * Backing list of the adapter: appending and notifying keeps the same adapter, while replacing
     * this reference needs a new DiaryAdapter.
     */
    ArrayList                       diaryList;
    DiaryItem                       selectedItem;
    String                          selectedId;
    /**
     * Supplies the last stored list so the screen has rows before the network reply arrives.
     */
    ListLoader                      diaryCache             = new ListLoader();
    private Handler                 handler;
    TrackLogTask                    logTask;
    /**
     * Index removed from diaryList when a 202 result succeeds; reset to -1 after the removal.
     */
    int                             longClickPosition;
    DiaryListTask                   diaryListAdapterHolder;
    
    private com.ralnetia.pulltorefreshlistview.i headerRefreshListener = new DiaryRefreshListener(this);
    
    private com.ralnetia.pulltorefreshlistview.f footerRefreshListener = new DiaryLoadMoreListener(this);
    
    /**
     * Starts a DiaryListTask for the current userId and pageNumber, passing the flag through
     * unchanged; onCreate passes true when a cached list existed and false when the cache returned
     * null.
     */
    final void loadDiaries(boolean b) {
        if (userId.equals("")) {
            userId = prefs.getLoginEmpno(DiaryMain.this);
        }
        diaryListAdapterHolder = new DiaryListTask(DiaryMain.this, userId, pageNumber, b);
        diaryListAdapterHolder.execute();
    }
    
    /**
     * Removes this activity through ActivityHelper, which registered it in onCreate, and then logs
     * a back event, passing the current time as both time arguments.
     */
    private void exitWithLog() {
        ActivityHelper.getInstance();
        ActivityHelper.finishActivity(this);
        logTask = new TrackLogTask(this, userId, "\u6211\u7684--\u65e5\u8bb0", "", "back", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
        logTask.execute();
    }
    
    @Override
    public final void a() {
        // The runnable runs about two seconds later on the thread that created handler in
        // onCreate, so this needs onCreate to have run.
        handler.postDelayed(new DiaryRefreshRunnable(this), 2000);
    }
    
    @Override
    public final void b() {
        // Same two-second delay and handler as a(), but with the load-more runnable.
        handler.postDelayed(new DiaryLoadMoreRunnable(this), 2000);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 11 and 22 come from opening an existing entry in onItemClick, so only the
        // new-entry screens (codes 1 and 2) cause a reload; both child screens set RESULT_OK on
        // back, so even leaving a new entry unsaved reloads the list.
        if (resultCode == RESULT_OK && requestCode != 11 && requestCode != 22) {
            loadDiaries(false);
        }
    }
    
    @Override
    public void onChooseResult(String tag, int chooseName) {
        // Tags come from the DiaryDialog opened in onClick; any other tag does nothing.
        if (tag.equals("DiaryMainDialogPhoto")) {
            startActivityForResult(new Intent(this, DiaryPhoto.class), 1);
            logTask = new TrackLogTask(this, userId, "\u6211\u7684--\u65e5\u8bb0--\u62cd\u7167\u8bb0\u65e5\u8bb0", "", "Enter", DeviceInfo.getCurrentTime(),
                    DeviceInfo.getCurrentTime());
            logTask.execute();
        } else if (tag.equals("DiaryMainDialogText")) {
            startActivityForResult(new Intent(this, DiaryText.class), 2);
            logTask = new TrackLogTask(this, userId, "\u6211\u7684--\u65e5\u8bb0--\u6587\u5b57\u8bb0\u65e5\u8bb0", "", "Enter", DeviceInfo.getCurrentTime(),
                    DeviceInfo.getCurrentTime());
            logTask.execute();
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.diary_main_extendbtn:
            extendMenu = new DiaryDialog(this, this);
            extendMenu.show();
            break;
        case R.id.diary_main_backbtn:
            exitWithLog();
            break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.getInstance();
        ActivityHelper.addActivity(this);
        setContentView(R.layout.diary_main);
        diaryList = new ArrayList();
        handler = new Handler();
        extendButton = (ImageView) findViewById(R.id.diary_main_extendbtn);
        extendButton.setOnClickListener(this);
        backButton = (ImageView) findViewById(R.id.diary_main_backbtn);
        backButton.setOnClickListener(this);
        listView = (PullToRefreshSwipeMenuListView) findViewById(R.id.diary_main_listview);
        TextView emptyView = (TextView) findViewById(R.id.diary_nodata);
        listView.setEmptyView(emptyView);
        listView.c();
        listView.a(true); //加载更多
        listView.a(this); //设置监听
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        DiarySwipeMenuCreator creator = new DiarySwipeMenuCreator(this);
        // set creator
        listView.a(creator);
        // step 2. listener item click event
        listView.a(new DiarySwipeMenuItemClickListener(this));
        //Setting the user ID
        if (prefs.isAutomaticUser(DiaryMain.this)) {
            // Automatic users are identified by their login user id, others by employee number;
            // loadDiaries and every log task here use the chosen value.
            userId = prefs.getUserIdLogin(this);
        } else {
            userId = prefs.getLoginEmpno(this);
        }
        
        diaryList = diaryCache.loadRecords(DiaryMain.this); //从缓存中取出list显示
        // A null cache loads with false. A non-null cache, even an empty one, loads with true, but
        // only a non-empty one gets an adapter at once, so an empty cache leaves the empty view
        // showing until the reply arrives.
        if (diaryList != null) {
            if (diaryList.size() > 0) {
                adapter = new DiaryAdapter(DiaryMain.this, diaryList);
                listView.setAdapter(adapter);
            }
            loadDiaries(true);
        } else {
            loadDiaries(false);
        }
        
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        
        selectedItem = (DiaryItem) ((ListView) parent).getAdapter().getItem(position);
        selectedId = selectedItem.getId();
        Intent i = new Intent();
        i.putExtra("DiaryId", selectedId);
        
        // Entries with a null or empty image URL open in DiaryText under request 22; others open
        // in DiaryPhoto under request 11 with flag "1", which DiaryPhoto needs together with
        // DiaryId to enter its read-only mode.
        if (selectedItem.getImageUrl() == null || selectedItem.getImageUrl().equals("")) {
            i.setClass(this, DiaryText.class);
            startActivityForResult(i, 22);
        } else {
            i.putExtra("flag", "1");
            i.setClass(this, DiaryPhoto.class);
            startActivityForResult(i, 11);
        }
        logTask = new TrackLogTask(this, userId, "\u6211\u7684--\u65e5\u8bb0", selectedId, "Enter", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
        logTask.execute();
    }
    
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Stores the row id as the index that refreshForResult later removes, and highlights it
        // through the adapter; returning true consumes the long press so onItemClick is not fired
        // for it.
        longClickPosition = (int) id;
        adapter.setSelectedPosition((int) id);
        adapter.notifyDataSetChanged();
        return true;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
        // Back behaves like the back button, and returning true keeps the default key handling
        // from also running.
        case KeyEvent.KEYCODE_BACK:
            exitWithLog();
            result = true;
            break;
        default:
            result = super.onKeyDown(keyCode, event);
            break;
        }
        return result;
    }
    
    @Override
    public void refreshForResult(String result, int what) {
        // Only tag 202 is handled, and only "1" counts as success. Removing from the same list the
        // adapter holds lets notifyDataSetChanged redraw without the row; setDairy is then called
        // with an empty string and the index is cleared.
        if (what == 202) {
            if (result.equals("1")) {
                Toast.makeText(DiaryMain.this, "删除成功", Toast.LENGTH_SHORT).show();
                diaryList.remove(longClickPosition);
                adapter.notifyDataSetChanged();
                prefs.setDairy(DiaryMain.this, "");
                longClickPosition = -1;
            } else {
                Toast.makeText(DiaryMain.this, "删除失败", Toast.LENGTH_SHORT).show();
            }
        }
        
    }
    
    @Override
    public void refreshView(ArrayList s, int what) {
        if (what == 163) {
            listView.a(edu.swu.pulltorefreshswipemenulistview.library.b.a_2.a(getApplicationContext()));
            // A page of 10 or more rows passes true and anything shorter passes false; for
            // example, 7 rows on page 2 passes false.
            if (s.size() >= 10 && s.size() != 0) {
                listView.a(true);
            } else {
                listView.a(false);
            }
            // Later pages are appended to diaryList and reuse the adapter; page 1 takes the task's
            // list and a new DiaryAdapter, replacing any cached rows shown by onCreate.
            if (pageNumber != 1) {
                for (Object diaryItem : s) {
                    diaryList.add(diaryItem);
                }
                adapter.notifyDataSetChanged();
                listView.d(); //刷新完成
                listView.e(); //加载更多完成
            } else {
                diaryList = s;
                adapter = new DiaryAdapter(DiaryMain.this, diaryList);
                listView.setAdapter(adapter);
                listView.d(); //刷新完成
                listView.e(); //加载更多完成
            }
        }
    }
    
}

/*
 * Shows the signed-in user's courses as two swipeable pages: completed at index 0 and uncompleted
 * at index 1, each a pull-to-refresh list with its own empty-state text. onCreate resolves the
 * user id, builds both pages, fills them from a local cache and starts background loads. Pages of
 * results come back through refreshView, keyed 15 for completed and 14 for uncompleted, and either
 * replace a list or are appended to it depending on pageIndex. Deletions are confirmed in a
 * dialog, and their outcome arrives in refreshForResult under code 220, which drops the row at
 * selectedPosition. Leaving by the back button or the back key finishes the activity and submits a
 * tracking log entry.
 */
package com.zentaria.istudy;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnetia.pulltorefreshlistview.PullRefreshAndLoadMoreListView;
import com.zentaria.istudy.adapter.DoneCourseAdapter;
import com.zentaria.istudy.adapter.UndoneCourseAdapter;
import com.zentaria.istudy.adapter.ViewPagerAdapter;
import com.zentaria.istudy.task.CompletedCourseTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.task.UncompletedCourseTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.ListLoader;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;

/**
 * Serves as the click listener for the header views and as the RefreshCallback whose two methods
 * take list pages and operation results, each keyed by an int code.
 */
public class PersonCourseMain  extends BaseActivity  implements OnClickListener,RefreshCallback{
    //page title
    //用于显示返回键
    ImageView backButton;
    //标题文字包含背景
    TextView doneTitle,undoneTitle;
    LinearLayout doneTitleBg,undoneTitleBg;
    //view pager
    ArrayList pageViews;
    ViewPager viewPager;
    //page content
    LayoutInflater inflater;
    View donePage,undonePage;
    PullRefreshAndLoadMoreListView doneListView,undoneListView;
    TextView doneEmptyView,undoneEmptyView;
    //config/user
    String userId = "";
    //store
    ArrayList undoneCourses,doneCourses;
    //adapter
    DoneCourseAdapter doneAdapter;
    UndoneCourseAdapter undoneAdapter;
    //task
    UncompletedCourseTask undoneTask;
    CompletedCourseTask doneTask;
    TrackLogTask backTask;
    UserPreferences session= new UserPreferences();
    //分页初始化
    int pageIndex=1;
    /**
     * -1 means no row of the completed list is selected; after a successful delete,
     * refreshForResult removes the row at this index and resets it to -1.
     */
    int selectedPosition = -1; 
    //读取缓存
    ListLoader courseStore = new ListLoader();
    //刷新界面
    @Override
    public void refreshView(ArrayList raw,int from) {
    	ArrayList resourceList =raw;
        if(from==14){
        	// The flag is true only for a page of ten or more rows: 10 rows gives true, while 7
        	// rows or an empty page gives false.
        	if( resourceList.size()>=10&& resourceList.size()!=0){
                undoneListView.a(true);
            }else{
            	undoneListView.a(false);
            }
    		// A page after the first is appended to the existing list, so an earlier page-1 result
    		// must already have created undoneAdapter.
    		if(pageIndex!=1){
    			for(Object entity : resourceList){
    				undoneCourses.add(entity);
    			}
    			undoneAdapter.notifyDataSetChanged();
    			undoneListView.a();
    		}else{
    			// Page 1 replaces the list outright, dropping any cached rows that onCreate
    			// showed, and binds a new adapter to the fresh list.
    			undoneCourses = resourceList;
                undoneAdapter = new UndoneCourseAdapter(this, resourceList);
                undoneListView.setAdapter(undoneAdapter);
                undoneListView.b();
    		}
        }else if(from==15){
        	// Same ten-row flag and paging rule as the uncompleted branch, applied to the
        	// completed list and its adapter.
        	if( resourceList.size()>=10&& resourceList.size()!=0){
        		doneListView.a(true);
            }else{
            	doneListView.a(false);
            }
    		if(pageIndex!=1){
    			for(Object entity : resourceList){
    				doneCourses.add(entity);
    			}
    			doneAdapter.notifyDataSetChanged();
    			doneListView.a();
    		}else{
    			doneCourses = resourceList;
                doneAdapter= new DoneCourseAdapter(this, resourceList);
                doneListView.setAdapter(doneAdapter);
                doneListView.b();
    		}
        }
    }  
    //下拉刷新监听
	private com.ralnetia.pulltorefreshlistview.f undoneRefreshListener = new PersonCourseMainPageLoadMoreAlt(this);
	//加载更多监听
    private com.ralnetia.pulltorefreshlistview.i undoneLoadMoreListener = new PersonCourseMainRefreshAlt(this);
    //下拉刷新监听
	private com.ralnetia.pulltorefreshlistview.f doneRefreshListener = new PersonCourseMainPageLoadMore(this);
    //加载更多监听
    private com.ralnetia.pulltorefreshlistview.i doneLoadMoreListener = new PersonCourseMainRefresh(this);
    //提交返回记录
    private void submitBackTask() {
        //刷新统计时间
        ActivityHelper.getInstance();
        // The activity is finished first; then a back event is logged with the user id, this
        // page's label and the current time for both time arguments.
        ActivityHelper.finishActivity(this);
        backTask = new TrackLogTask(this, userId, "我的--我的课程", "","back",DeviceInfo.getCurrentTime(),DeviceInfo.getCurrentTime());
        backTask.execute();  
    }  
    //加载已完成课程
    final void loadDoneCourses(boolean flushAll){
    	// userId is read from the login session only when it is still empty, so a load can run
    	// even if onCreate left it blank.
    	if(userId.equals("")){
    		userId = session.getLoginEmpno(this);
        }
    	// A new task is built on every call with the shared pageIndex, and flushAll is passed
    	// through unchanged.
    	doneTask = new CompletedCourseTask(this, userId, pageIndex,flushAll);
    	doneTask.execute();   	
    }
    //显示完成的课程
    final void showDoneTab(){
    	// Only restyles the headers, giving the completed one white text on the blue background
    	// and clearing the other; the caller moves the pager.
    	doneTitle.setTextColor(getResources().getColor(R.color.white));
    	undoneTitle.setTextColor(getResources().getColor(R.color.black));
    	doneTitleBg.setBackgroundResource(R.drawable.title_bluebg);
    	undoneTitleBg.setBackgroundColor(getResources().getColor(R.color.transparent));
    }
    //加载未完成课程
    final void loadUndoneCourses(boolean flushAll){
    	if(userId.equals("")){
    		userId = session.getLoginEmpno(this);
        }
    	undoneTask = new UncompletedCourseTask(this, userId, pageIndex,flushAll);
    	undoneTask.execute();  
    }
    //显示未完成课程
    final void showUndoneTab(){
    	doneTitle.setTextColor(getResources().getColor(R.color.black));
    	undoneTitle.setTextColor(getResources().getColor(R.color.white));
    	doneTitleBg.setBackgroundColor(getResources().getColor(R.color.transparent));
    	undoneTitleBg.setBackgroundResource(R.drawable.title_bluebg);
    }
    //确认删除
    public final void confirmDelete(String exnoteid){
    	AlertDialog.Builder dialog = new AlertDialog.Builder(PersonCourseMain.this);
		dialog.setTitle("提示");
		dialog.setMessage("确定要删除此笔数据吗？");
		// The positive button's listener receives the note id, while the negative one gets only
		// the activity.
		dialog.setPositiveButton("确定", new CourseDeleteClickListener(this,exnoteid));
		dialog.setNegativeButton("取消",new PersonCourseDialogClick(this) );
		dialog.show();
    }
    
	//按钮事件监听器
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.myCourse_backbtn: {
            submitBackTask();
            break;
        }
        case R.id.myCourse_doneTitlebg:{
        	showDoneTab();
        	// Item 0 is the completed page because onCreate adds donePage to pageViews first.
        	viewPager.setCurrentItem(0, true);
        	break;
        }
        case R.id.myCourse_undoTitlebg:{
        	showUndoneTab();
        	viewPager.setCurrentItem(1, true);
        	break;
        }
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personalcenter_mycourse);
        //刷新统计时间
        ActivityHelper.getInstance();
        // Registers this activity with the helper, which is paired with the finishActivity call in
        // submitBackTask.
        ActivityHelper.addActivity(this);
        //获取用户登录数据
        if(session.isAutomaticUser(this)){
        	//如果记住密码优先取内存中的用户名
        	userId = session.getUserIdLogin(this);
        }else{//从session中取用户名
        	userId = session.getLoginEmpno(this);
        }
        //initiate
        undoneCourses = new ArrayList();
        doneCourses = new ArrayList();
        //初始化layoutInflater
        inflater = getLayoutInflater();
        //界面title
        backButton = (ImageView) findViewById(R.id.myCourse_backbtn);
        backButton.setOnClickListener(this);
        //标题文字和相应的背景
        doneTitle = (TextView) findViewById(R.id.myCourse_doneTitle);
        undoneTitle = (TextView) findViewById(R.id.myCourse_undoTitle);
        doneTitleBg = (LinearLayout) findViewById(R.id.myCourse_doneTitlebg);
        doneTitleBg.setOnClickListener(this);
        undoneTitleBg = (LinearLayout) findViewById(R.id.myCourse_undoTitlebg);
        undoneTitleBg.setOnClickListener(this);
        //viewPage  界面
        viewPager = (ViewPager) findViewById(R.id.myCourse_viewPager);
        pageViews = new ArrayList();  
        //取出第一页pageItem
        donePage = inflater.inflate(R.layout.mycourse_pageitem, null);   
        pageViews.add(donePage);
        //取出第二页pageItem
        undonePage = inflater.inflate(R.layout.mycourse_pageitem, null);
        pageViews.add(undonePage);
        //初始化viewPage
        viewPager.setAdapter(new ViewPagerAdapter(pageViews));
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new PersonCourseMainPageListener(this));
        
        //获取已参加的课程界面
        doneListView = ((PullRefreshAndLoadMoreListView)((View)pageViews.get(0)).findViewById(R.id.myCourse_pageItem_list));
        doneEmptyView = (TextView)donePage.findViewById(R.id.myCourse_pageItem_nodata);
        doneListView.setEmptyView(doneEmptyView);
        //设置listview可以加载更多数据
        doneListView.a(doneRefreshListener);
        doneListView.a(doneLoadMoreListener);
        //item点击
        doneListView.setOnItemClickListener(new PersonCourseMainItemClick(this));
        //长按删除
        doneListView.setOnItemLongClickListener(new PersonCourseMainItemLongClick(this));
        //获取未完成的课程界面
        undoneListView = ((PullRefreshAndLoadMoreListView)((View)pageViews.get(1)).findViewById(R.id.myCourse_pageItem_list));
        undoneEmptyView = (TextView)undonePage.findViewById(R.id.myCourse_pageItem_nodata);
        undoneListView.setEmptyView(undoneEmptyView);
        //设置listview可以加载更多数据
        undoneListView.a(undoneLoadMoreListener);
        undoneListView.a(undoneRefreshListener);
        //item点击
        undoneListView.setOnItemClickListener(new CourseItemClickListener(this));

        //read cached courses
        doneCourses = courseStore.loadCourses(this);
    	if(doneCourses!=null){
    		if(doneCourses.size()>0){
	    		doneAdapter = new DoneCourseAdapter(this, doneCourses);
	            doneListView.setAdapter(doneAdapter);
	            // With cached rows on screen the load passes flushAll true; with an empty cache it
	            // passes false.
	            loadDoneCourses(true);
    		}else{
    			loadDoneCourses(false);
    		}
    	}
    	//read cached exams
    	undoneCourses = courseStore.loadExams(this);
    	if(undoneCourses!=null){
    		if(undoneCourses.size()>0){
	    		undoneAdapter = new UndoneCourseAdapter(this, undoneCourses);
	            undoneListView.setAdapter(undoneAdapter);
    		}
    		// Unlike the completed tab, the uncompleted load always passes true once the cache is
    		// non-null, whether or not it had rows.
    		loadUndoneCourses(true);
    	}
    }
   
    
    //接收结果
    @Override
    public void refreshForResult(String result,int from){
    	// Code 220 carries a delete outcome: an empty string, "1", "0" and "-1" each get their own
    	// message, and any other value falls to a generic error toast.
    	if(from==220){	
    		 if(result.equals("")){
    			Toast.makeText(this,"解密或系统异常",Toast.LENGTH_LONG).show();	    		
    		}
    		else{
    			if(result.equals("1")){
    				Toast.makeText(this,"删除成功",Toast.LENGTH_LONG).show();
    				// selectedPosition must be a valid index into doneCourses here; at its default
    				// of -1, remove throws IndexOutOfBoundsException.
    				doneCourses.remove(selectedPosition);
    				doneAdapter.setSelectedPosition(-1);
    				doneAdapter.notifyDataSetChanged();
    				// After success, the stored delete id and the selection are both cleared so
    				// that no stale id or index carries into a later delete.
    				session.setDeleteCourseId(this, "");
    				selectedPosition = -1;
    			}else if(result.equals("0")){
    				Toast.makeText(this,"删除失败",Toast.LENGTH_LONG).show();
    			}else if(result.equals("-1")){
    				Toast.makeText(this,"存储过程错误",Toast.LENGTH_LONG).show();
    			}else{
    				Toast.makeText(this,"程式错误",Toast.LENGTH_LONG).show();
    			}
    		}
    	}else if(from==215){    		
    		// Code 215 only redraws the completed list from its current data; the result string is
    		// not read.
    		doneAdapter.notifyDataSetChanged();
        }
    }
    //soft key back or hard key down
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the back key so the default handling does not run;
			// submitBackTask finishes the activity and logs the exit instead.
			submitBackTask();
			return true;
    	}
    	return super.onKeyDown(keyCode, event);
    }
}

/*
 * Runs a two-area interactive screen, a teacher area and a discuss area, each a ViewPager holding
 * two pull-to-refresh lists. onCreate reads the user's id, role and class from UserPreferences,
 * shows any cached list text by parsing it and passing it to refreshView, and then starts one
 * background task per list. refreshView uses an integer code to pick the target list; a page
 * counter of 1 replaces the list and adapter, and any other value appends to it. onClick switches
 * tabs, opens a popup menu and starts child screens. onItemClick stores the clicked item's id in a
 * static adapter field, which onActivityResult reads to update that row's counts when the answer
 * screen returns.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnetia.pulltorefreshlistview.PullRefreshAndLoadMoreListView;
import com.zentaria.istudy.adapter.BlogAdapter2;
import com.zentaria.istudy.adapter.DiscussAdapter;
import com.zentaria.istudy.adapter.DiscussAdapter2;
import com.zentaria.istudy.adapter.DiscussAdapter3;
import com.zentaria.istudy.adapter.TeacherAdapter;
import com.zentaria.istudy.adapter.ViewPagerAdapter;
import com.zentaria.istudy.model.DiscussItem;
import com.zentaria.istudy.model.DiscussItem2;
import com.zentaria.istudy.model.NamePair;
import com.zentaria.istudy.parser.ForumInfoParser;
import com.zentaria.istudy.parser.ForumTypeParser;
import com.zentaria.istudy.parser.LecturerBlogParser;
import com.zentaria.istudy.parser.TeacherAnswerParser;
import com.zentaria.istudy.task.ForumInfoTask;
import com.zentaria.istudy.task.ForumTypeTask;
import com.zentaria.istudy.task.LecturerBlogTask;
import com.zentaria.istudy.task.TeacherAnswerTask;
import com.zentaria.istudy.task.TipTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;

/**
 * The three interface methods share state held in fields: tabType picks the visible area, and
 * userRole picks adapters and permissions. interactiveType and blogType start as "G" and "TD" in
 * onCreate, and several branches only run when they hold "S" or "TB".
 */
public class HomeInteractive extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,RefreshCallback{
	/**
	 * Teacher page one and page two, then discuss page one and page two; the pager page indexes 0
	 * and 1 follow the order in which onCreate adds their views.
	 */
	PullRefreshAndLoadMoreListView teacherOneList,teacherTwoList,discussOneList,discussTwoList;
	UserPreferences prefs=new UserPreferences();;
	PopupWindow popupWindow;
	/**
	 * userRole is compared with "Teacher", "Student" and "visitor". An empty classId hides the
	 * extend button in the discuss area, and teacherVerified must be "Y" to show it on a "TB"
	 * teacher page.
	 */
	String userRole,classId="",teacherVerified="",userId="";
	/**
	 * 1-based page counters, one per list. In refreshView a value of 1 builds a fresh adapter, and
	 * any higher value appends to the existing item list. onActivityResult sets answerPage and
	 * replyPage back to 1 before reloading.
	 */
	int discussPage=1,answerPage=1,lessonPage=1,replyPage=1;
	TeacherAnswerTask answerTask;
	ForumTypeTask lessonTask;
	ForumInfoTask forumTask;
	LecturerBlogTask discussTask;
	TrackLogTask actionLogTask;
	TeacherAdapter teacherAnswerAdapter;
	BlogAdapter2 discussAdapter;
	DiscussAdapter2 replyAdapter;
	DiscussAdapter lessonAdapter;
	DiscussAdapter3 studentAnswerAdapter;
	/**
	 * tabType is "Teacher" or "Discuss". lastTitle holds the label of the last screen opened from
	 * the popup, for the action log.
	 */
	String interactiveType,blogType,tabType,lastTitle="";//TB是博客，TD是讨论
	/**
	 * Backing lists for the four adapters, replaced on page 1 and appended to on later pages.
	 * onItemClick indexes teacherItems and replyItems, so they must match what the lists show.
	 */
	ArrayList teacherItems,lessonItems,replyItems,discussItems;
	/**
	 * Raw cached strings read from UserPreferences in onCreate, each handed to its parser for the
	 * first display before the server task runs.
	 */
	String cachedLessonId,cachedStudentId,cachedDiscussId,cachedTeacherId;
	TextView teacherTab,discussTab,discussTwoEmpty;
	ImageView extendButton;
	LinearLayout titleLayout,teacherArea,discussArea;
	FrameLayout teacherBlogLayout,discussCommentLayout,teacherReplyLayout,discussDegreeLayout;
	TextView teacherBlogTitle,discussCommentTitle,discussDegreeTitle,teacherReplyTitle;
	LinearLayout teacherReplyTitleBar,teacherBlogTitleBar,discussCommentTitleBar,discussDegreeTitleBar;
	LayoutInflater inflater;
	ArrayList teacherPages,discussPages;
	ViewPager teacherPager,discussPager;

	/**
	 * Each pull list is given one listener of each of these two types, all built with this
	 * activity, through its a(...) method in onCreate.
	 */
	private com.ralnetia.pulltorefreshlistview.f teacherTwoRefreshListener = new InteractiveLoadMoreListener(this);
	private com.ralnetia.pulltorefreshlistview.i teacherTwoLoadListener = new InteractiveRefreshListener(this);

	private com.ralnetia.pulltorefreshlistview.f teacherOneRefreshListener = new InteractiveAnswerLoadMoreListener(this);
	private com.ralnetia.pulltorefreshlistview.i teacherOneLoadListener = new InteractiveAnswerRefreshListener(this);

	private com.ralnetia.pulltorefreshlistview.i discussOneLoadListener = new InteractiveNoticeRefreshListener(this);
	private com.ralnetia.pulltorefreshlistview.f discussOneRefreshListener = new InteractiveNoticeLoadMoreListener(this);

	private com.ralnetia.pulltorefreshlistview.i discussTwoLoadListener = new InteractiveRequestRefreshListener(this);
	private com.ralnetia.pulltorefreshlistview.f discussTwoRefreshListener = new InteractiveRequestLoadMoreListener(this);

	// highlight the reply title of the teacher area
	static void selectTeacherReplyTab(HomeInteractive interactive){
		// The active title gets the drawable background and white text, and its partner gets a
		// transparent background and gray text. The four methods work as mirror pairs, so one
		// title per area stands out.
		interactive.teacherReplyTitleBar.setBackgroundResource(R.drawable.interactive_title_bg);
		interactive.teacherReplyTitle.setTextColor(interactive.getResources().getColor(R.color.white));
		interactive.teacherBlogTitleBar.setBackgroundColor(interactive.getResources().getColor(R.color.transparent));
		interactive.teacherBlogTitle.setTextColor(interactive.getResources().getColor(R.color.gray));
	}

	// highlight the blog title of the teacher area
	static void selectTeacherBlogTab(HomeInteractive interactive){
		interactive.teacherBlogTitleBar.setBackgroundResource(R.drawable.interactive_title_bg);
		interactive.teacherBlogTitle.setTextColor(interactive.getResources().getColor(R.color.white));
		interactive.teacherReplyTitleBar.setBackgroundColor(interactive.getResources().getColor(R.color.transparent));
		interactive.teacherReplyTitle.setTextColor(interactive.getResources().getColor(R.color.gray));
	}

	// highlight the comment title of the discuss area
	static void selectDiscussCommentTab(HomeInteractive interactive){
		interactive.discussCommentTitleBar.setBackgroundResource(R.drawable.interactive_title_bg);
		interactive.discussCommentTitle.setTextColor(interactive.getResources().getColor(R.color.white));
		interactive.discussDegreeTitleBar.setBackgroundColor(interactive.getResources().getColor(R.color.transparent));
		interactive.discussDegreeTitle.setTextColor(interactive.getResources().getColor(R.color.gray));
	}

	// highlight the degree title of the discuss area
	static void selectDiscussDegreeTab(HomeInteractive interactive){
		interactive.discussDegreeTitleBar.setBackgroundResource(R.drawable.interactive_title_bg);
		interactive.discussDegreeTitle.setTextColor(interactive.getResources().getColor(R.color.white));
		interactive.discussCommentTitleBar.setBackgroundColor(interactive.getResources().getColor(R.color.transparent));
		interactive.discussCommentTitle.setTextColor(interactive.getResources().getColor(R.color.gray));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent){
		super.onActivityResult(requestCode, resultCode, intent);
		// Request code 0 comes from onItemClick, which opens the answer screen. Code 1 comes from
		// the post and question screens opened in onClick. resultCode is not checked, so these
		// updates run whatever the child returned.
		switch(requestCode){
		case 0:	
			try{
				// Each block runs only if onItemClick stored an id. It copies the support and
				// comment counts left in Interactive_Answer's static fields into that row, then
				// clears the id to "" so a later return does not apply the counts again.
				if(!DiscussAdapter2.lastClickedId.equals("")&&interactiveType.equals("S")){
					replyAdapter.updateCounts(DiscussAdapter2.lastClickedId,Interactive_Answer.supportNum,Interactive_Answer.commentNum);
					replyAdapter.notifyDataSetChanged();
					DiscussAdapter2.lastClickedId="";
				}
				// The role checks mirror onItemClick: non-teachers store lastPraisedId against the
				// DiscussAdapter3 list, and teachers store lastSelectedId against the
				// TeacherAdapter list.
				if(!DiscussAdapter3.lastPraisedId.equals("")&&!userRole.equals("Teacher")){
					studentAnswerAdapter.updateCounts(DiscussAdapter3.lastPraisedId,Interactive_Answer.supportNum,Interactive_Answer.commentNum);
					studentAnswerAdapter.notifyDataSetChanged();
					DiscussAdapter3.lastPraisedId="";
				}
				if(!TeacherAdapter.lastSelectedId.equals("")&&userRole.equals("Teacher")){
					teacherAnswerAdapter.updateAnsweredId(TeacherAdapter.lastSelectedId,Interactive_Answer.commentNum);
					teacherAnswerAdapter.notifyDataSetChanged();
					TeacherAdapter.lastSelectedId="";
				}
			}catch(Exception e){
				// Any exception here, such as an adapter that refreshView has not yet created, is
				// only logged, so the return from the answer screen never crashes the activity.
				Log.w("ww",e.getMessage());
			}
			break;
		case 1:
			// After a post, page 1 is reloaded. On the teacher tab this happens only for "Student"
			// or "visitor" roles. On the discuss tab it happens only when interactiveType is "S",
			// in which case the reply list is reloaded for classId.
			if(tabType.equals("Teacher")){
				if(userRole.equals("Student")||userRole.equals("visitor")){
					answerPage=1;
					answerTask=new TeacherAnswerTask(HomeInteractive.this,"","Answer","",
							"Student","",answerPage,false);
					answerTask.execute();
				}
			}else{
				if(interactiveType.equals("S")){
					replyPage=1;
					forumTask=new ForumInfoTask(HomeInteractive.this,"B","","",classId,"",
							replyPage,false);
					forumTask.execute();
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch(v.getId()){
		case R.id.homeInteractive_teacher:
			// Tab clicks are logged as "TITLETRACK", with the current time passed as both time
			// arguments.
			actionLogTask=new TrackLogTask(HomeInteractive.this,userId,"互动--讲师专区","","TITLETRACK",DeviceInfo.getCurrentTime(),DeviceInfo.getCurrentTime());
			actionLogTask.execute();
			titleLayout.setBackgroundResource(R.drawable.title_rightbg);
			teacherTab.setTextColor(getResources().getColor(R.color.blue));
			discussTab.setTextColor(getResources().getColor(R.color.white));
			// tabType must be set on every tab switch, because the popup, item clicks and
			// onActivityResult all branch on it.
			tabType="Teacher";
			// 绘制tab
			teacherArea.setVisibility(View.VISIBLE);
			discussArea.setVisibility(View.GONE);
			// adjust the extend button display
			if(blogType.equals("TB")&&!teacherVerified.equals("Y"))
				extendButton.setVisibility(View.GONE);
			else
				extendButton.setVisibility(View.VISIBLE);
			break;
		case R.id.homeInteractive_discuss:
			actionLogTask=new TrackLogTask(HomeInteractive.this,userId,"互动--讨论专区","","TITLETRACK",DeviceInfo.getCurrentTime(),DeviceInfo.getCurrentTime());
			actionLogTask.execute();
			titleLayout.setBackgroundResource(R.drawable.title_leftbg);
			teacherTab.setTextColor(getResources().getColor(R.color.white));
			discussTab.setTextColor(getResources().getColor(R.color.blue));
			// 绘制view
			teacherArea.setVisibility(View.GONE);
			discussArea.setVisibility(View.VISIBLE);
			tabType="Discuss";
			// adjust the extend button display
			if(interactiveType.equals("S")){
				if(userRole.equals("Teacher")||classId.equals(""))
					extendButton.setVisibility(View.GONE);
				else
					extendButton.setVisibility(View.VISIBLE);
			}else
				extendButton.setVisibility(View.GONE);
			break;
		case R.id.homeInteractive_extendbtn:
			// 显示弹出窗口
			if(userRole.equals("Teacher")&&tabType.equals("Teacher")){
				ImageView view=extendButton;
				View contentView = LayoutInflater.from(HomeInteractive.this).inflate(
						R.layout.interactive_window_teacher, null);
				LinearLayout lin = (LinearLayout) contentView.findViewById(R.id.interactive_teacher_noAnswer);
				lin.setOnClickListener(this);
				((LinearLayout) contentView.findViewById(R.id.interactive_teacher_hasAnswer)).setOnClickListener(this);
				TextView t=(TextView)contentView.findViewById(R.id.interactive_teacher_blog);

				popupWindow = new PopupWindow(contentView, 
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// A focusable popup with a background drawable can be dismissed by touching
				// outside it or by pressing back on older Android releases.
				popupWindow.setFocusable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAsDropDown(view,0, 0);
				// These changes are made after the popup is shown. For "TB" the unanswered entry
				// is hidden, so only the blog entry remains.
				if (blogType.equals("TB")){
					//adjust user interface
					t.setText("我的博客");
					lin.setVisibility(View.GONE);
				}else{
					t.setText("已回答");
					lin.setVisibility(View.VISIBLE);
				}
			}else{
				ImageView view=extendButton;
				View contentView = LayoutInflater.from(HomeInteractive.this).inflate(
						R.layout.interactive_popwindow, null);				
				// lin is reused for each of the three entries, and only the click listener is
				// attached to each.
				LinearLayout lin = (LinearLayout) contentView.findViewById(R.id.interactive_request);
				lin.setOnClickListener(this);
				lin = (LinearLayout) contentView.findViewById(R.id.interactive_myRequest);
				lin.setOnClickListener(this);
				lin = (LinearLayout) contentView.findViewById(R.id.interactive_myAnswer);
				lin.setOnClickListener(this);
				TextView t = (TextView) contentView.findViewById(R.id.interactive_name);
				if(tabType.equals("Teacher"))
					t.setText("发起问题");
				else
					t.setText("发帖");
			
				popupWindow = new PopupWindow(contentView, 
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				popupWindow.setFocusable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAsDropDown(view,0, 0);
			}
			break;
		case R.id.interactive_request:
			// This case and the next three can only be reached from popup entries, so popupWindow
			// has already been created by the extend-button case.
			popupWindow.dismiss();
			// Request code 1 makes onActivityResult reload the matching list when the posting
			// screen returns.
			if(tabType.equals("Discuss")){
				intent=new Intent(HomeInteractive.this,Interactive_SentPost.class);
				intent.putExtra("type", interactiveType);
				intent.putExtra("typeID", "");
				startActivityForResult(intent,1);
				// lastTitle is set after the screen is started and is then used, with the "互动--"
				// prefix, as the log label.
				lastTitle="讨论专区--发帖";
			}else{
				intent=new Intent(HomeInteractive.this,Interactive_Request.class);
				startActivityForResult(intent,1);
				lastTitle="讲师专区--发起问题";
			}
			actionLogTask=new TrackLogTask(HomeInteractive.this,userId,"互动--"+lastTitle,
					"","Enter",DeviceInfo.getCurrentTime(),DeviceInfo.getCurrentTime());
			actionLogTask.execute();
			break;
		case R.id.interactive_myRequest:
			actionLogTask=new TrackLogTask(HomeInteractive.this,userId,"互动--我发起的","","Enter",DeviceInfo.getCurrentTime(),DeviceInfo.getCurrentTime());
			actionLogTask.execute();
			popupWindow.dismiss();
			intent=new Intent(HomeInteractive.this,HomeInteractiveChild.class);
			intent.putExtra("type",tabType);
			intent.putExtra("tempType",interactiveType);
			intent.putExtra("remark","MyRequest");
			intent.putExtra("typeID","");
			startActivity(intent);
			break;
		case R.id.interactive_myAnswer:
			actionLogTask=new TrackLogTask(HomeInteractive.this,userId,"互动--我的回答","","Enter",DeviceInfo.getCurrentTime(),DeviceInfo.getCurrentTime());
			actionLogTask.execute();
			popupWindow.dismiss();
			intent=new Intent(HomeInteractive.this,HomeInteractiveChild.class);
			intent.putExtra("type",tabType);
			intent.putExtra("tempType",interactiveType);
			intent.putExtra("remark","MyAnswer");
			intent.putExtra("typeID","");
			startActivity(intent);
			break;
		// The title layouts move their pager to page 0 or 1 with a smooth scroll; the page
		// listeners set on the pagers in onCreate receive the page change.
		case R.id.teacherArea_reponseLayout:
			teacherPager.setCurrentItem(0, true);
			break;
		case R.id.teacherArea_blogLayout:
			teacherPager.setCurrentItem(1, true);
			break;
		case R.id.discussArea_commenLayout:
			// Uses the same visibility rule as the discuss tab, except that interactiveType is not
			// checked here.
			if(userRole.equals("Teacher")||classId.equals(""))
				extendButton.setVisibility(View.GONE);
			else
				extendButton.setVisibility(View.VISIBLE);
			discussPager.setCurrentItem(0, true);
			break;
		case R.id.discussArea_degreeLayout:
			// Visitors stay on page 0 and only see a login hint; for everyone else the extend
			// button is hidden on page 1.
			if(userRole.equals("visitor")){
				Toast.makeText(HomeInteractive.this, "亲，登陆后才可以查看哦!", Toast.LENGTH_LONG).show(); 
			}else{
				extendButton.setVisibility(View.GONE);
				discussPager.setCurrentItem(1, true);
			}
			break;
		case R.id.interactive_teacher_noAnswer:
			popupWindow.dismiss();
			Intent intent2=new Intent(HomeInteractive.this,HomeInteractiveChild.class);
			intent2.putExtra("type",tabType);
			intent2.putExtra("tempType",interactiveType);
			intent2.putExtra("remark","TeacherNoAnswer");
			intent2.putExtra("typeID","");
			startActivity(intent2);
			actionLogTask=new TrackLogTask(HomeInteractive.this,userId,"互动--讲师专区--讲师待回答的","","Enter",DeviceInfo.getCurrentTime(),DeviceInfo.getCurrentTime());
			actionLogTask.execute();
			break;
		case R.id.interactive_teacher_hasAnswer:
			popupWindow.dismiss();
			// For "TB" this entry opens the blog screen with the user's own id as the lecturer id;
			// otherwise it opens the child list in "TeacherAnswer" mode.
			if(blogType.equals("TB")){
				intent2=new Intent(HomeInteractive.this,TeacherBlog.class);
				intent2.putExtra("LECTURERID", userId);
				startActivity(intent2);
				lastTitle="互动--讲师专区--讲师博客页面";
			}else{
				intent2=new Intent(HomeInteractive.this,HomeInteractiveChild.class);
				intent2.putExtra("type",tabType);
				intent2.putExtra("tempType",interactiveType);
				intent2.putExtra("remark","TeacherAnswer");
				intent2.putExtra("typeID","");
				startActivity(intent2);
				lastTitle="互动--讲师专区--讲师已回答";
			}
			// Unlike the other logs, this one uses lastTitle as the full label and passes userId
			// as the third argument.
			actionLogTask=new TrackLogTask(HomeInteractive.this,userId,lastTitle,
					userId,"Enter",DeviceInfo.getCurrentTime(),DeviceInfo.getCurrentTime());
			actionLogTask.execute();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_interactive);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
		
		if(prefs.isAutomaticUser(HomeInteractive.this))
			userId=prefs.getUserIdLogin(HomeInteractive.this);
		else
			userId=prefs.getLoginEmpno(HomeInteractive.this);
		// action log
		String currentTime = DeviceInfo.getCurrentTime();
		// The enter log gets an empty end time, unlike the click logs, which pass the current time
		// twice.
		actionLogTask=new TrackLogTask(HomeInteractive.this,userId,"互动","","Enter",currentTime,"");
		actionLogTask.execute();
		inflater = LayoutInflater.from(HomeInteractive.this);		
		
		tabType="Discuss";
		userRole=prefs.getEmpRole(HomeInteractive.this);	
		classId=prefs.getClassName(HomeInteractive.this);
		teacherVerified=prefs.getIsBlog(HomeInteractive.this);
		
		teacherTab=(TextView)findViewById(R.id.homeInteractive_teacher);
		teacherTab.setOnClickListener(this);
		discussTab=(TextView)findViewById(R.id.homeInteractive_discuss);
		discussTab.setOnClickListener(this);
		extendButton=(ImageView)findViewById(R.id.homeInteractive_extendbtn);
		extendButton.setOnClickListener(this);
		titleLayout=(LinearLayout)findViewById(R.id.homeInteractive_titleLayout);
		teacherArea=(LinearLayout)findViewById(R.id.homeInteractive_teacherArea);
		discussArea=(LinearLayout)findViewById(R.id.homeInteractive_discussArea);
		// These lists exist before any refreshView call, although page 1 results replace them.
		teacherPages=new ArrayList();
		discussItems=new ArrayList();
		teacherItems=new ArrayList();
		
		//<editor-fold desc="讲师专区">
		teacherBlogLayout=(FrameLayout)findViewById(R.id.teacherArea_blogLayout);
		teacherBlogLayout.setOnClickListener(this);
		teacherBlogTitle=(TextView)findViewById(R.id.teacherArea_blogTitle);
		teacherBlogTitleBar=(LinearLayout)findViewById(R.id.linTeacherArea_blogTitle);
		teacherReplyTitle=(TextView)findViewById(R.id.teacherArea_reponseTitle);
		teacherReplyTitleBar=(LinearLayout)findViewById(R.id.linTeacherArea_reponseTitle);
		teacherReplyLayout=(FrameLayout)findViewById(R.id.teacherArea_reponseLayout);
		teacherReplyLayout.setOnClickListener(this);
		teacherPager=(ViewPager)findViewById(R.id.teacherArea_viewPager);

		// 定义第一页的内容
		View view = inflater.inflate(R.layout.game_pageitem, null);
		teacherOneList = (PullRefreshAndLoadMoreListView) view.findViewById(R.id.game_pageItem_listview);
		teacherOneList.a(teacherOneLoadListener);
		teacherOneList.a(teacherOneRefreshListener);
		teacherOneList.setOnItemClickListener(this);
		teacherPages.add(view);

		// 定义第二页的内容
		view = inflater.inflate(R.layout.game_pageitem, null);
		teacherTwoList = (PullRefreshAndLoadMoreListView) view.findViewById(R.id.game_pageItem_listview);
		teacherTwoList.a(teacherTwoLoadListener);
		teacherTwoList.a(teacherTwoRefreshListener);
		teacherPages.add(view);
		
		// With "TD", onItemClick treats teacher-page rows as DiscussItem and the teacher popup
		// shows the answered entry.
		blogType="TD";
		
		// 绑定适配器
		teacherPager.setAdapter(new ViewPagerAdapter(teacherPages));
		teacherPager.setCurrentItem(0);
		teacherPager.setOnPageChangeListener(new InteractiveTeacherPageListener(this));
		
		// 获取参数
		if(userId.equals(""))
			userId=prefs.getLoginEmpno(HomeInteractive.this);
		
		cachedTeacherId=prefs.getHomeInteracticeTeacherAnswer(HomeInteractive.this);
		// The "more" flag is cleared before the cached list is shown, so case 53 of refreshView
		// skips its a(...) call for this first display. Parse errors are swallowed, so the server
		// task still starts. The last task argument is true when a cache existed and false
		// otherwise.
		if (cachedTeacherId!=null&&!cachedTeacherId.equals("")){
			// use local cache for first display
			try{
				prefs.setHomeInteracticeTeacherAnswerMore(HomeInteractive.this,false);		
				refreshView(
						new TeacherAnswerParser(cachedTeacherId, userRole).parse(cachedTeacherId),
						53);
			}catch(Exception e){}

			// A teacher queries with their own id and role; any other role queries with an empty
			// id and the "Student" role.
			if(userRole.equals("Teacher")){
				answerTask=new TeacherAnswerTask(HomeInteractive.this,userId,"Answer","",
						userRole,"",answerPage,true);
				answerTask.execute();
			}else{				
				answerTask=new TeacherAnswerTask(HomeInteractive.this,"","Answer","",
						"Student","",answerPage,true);
				answerTask.execute();
			}
		} else {
			if(userRole.equals("Teacher")){
				answerTask=new TeacherAnswerTask(HomeInteractive.this,userId,"Answer","",
						userRole,"",answerPage,false);
				answerTask.execute();
			}else{
				answerTask=new TeacherAnswerTask(HomeInteractive.this,"","Answer","",
						"Student","",answerPage,false);
				answerTask.execute();
			}
		}
		
		cachedDiscussId=prefs.getHomeInteracticeTeacherBlog(HomeInteractive.this);
		// Follows the same cache-first pattern for the blog list, code 88, but the last task
		// argument is the reverse: false when a cache existed and true otherwise.
		if(cachedDiscussId!=null&&!cachedDiscussId.equals("")){
			// use local cache for first display
			try{
				prefs.setHomeInteracticeTeacherBlogMore(HomeInteractive.this, false);
				refreshView(
						new LecturerBlogParser(cachedDiscussId).parseLecturerBlogs(cachedDiscussId), 
						88);
			}catch(Exception e){}
			// update blog list through server access
			discussTask=new LecturerBlogTask(HomeInteractive.this,userId,discussPage,false);
			discussTask.execute();
		}else{
			discussTask=new LecturerBlogTask(HomeInteractive.this,userId,discussPage,true);
			discussTask.execute();
		}
		//</editor-fold>
		
		//<editor-fold desc="讨论专区">
		discussPages=new ArrayList();
		lessonItems=new ArrayList();
		replyItems=new ArrayList();
		
		discussCommentTitle=(TextView)findViewById(R.id.discussArea_commenTitle);
		discussCommentTitleBar=(LinearLayout)findViewById(R.id.linDiscussArea_commenTitle);
		discussCommentLayout=(FrameLayout)findViewById(R.id.discussArea_commenLayout);
		discussCommentLayout.setOnClickListener(this);
		discussDegreeTitle=(TextView)findViewById(R.id.discussArea_degreeTitle);
		discussDegreeTitleBar=(LinearLayout)findViewById(R.id.linDscussArea_degreeTitle);
		discussDegreeLayout=(FrameLayout)findViewById(R.id.discussArea_degreeLayout);
		discussDegreeLayout.setOnClickListener(this);
		discussPager=(ViewPager)findViewById(R.id.discussArea_viewPager);
		// 定义第一页的内容
		view = inflater.inflate(R.layout.game_pageitem, null);
		discussOneList = (PullRefreshAndLoadMoreListView) view.findViewById(R.id.game_pageItem_listview);
		discussOneList.a(discussOneLoadListener);
		discussOneList.a(discussOneRefreshListener);
		discussPages.add(view);

		// 定义第二页的内容
		view = inflater.inflate(R.layout.game_pageitem, null);
		discussTwoList = (PullRefreshAndLoadMoreListView) view.findViewById(R.id.game_pageItem_listview);
		discussTwoEmpty=(TextView)view.findViewById(R.id.nodata);
		discussTwoList.setEmptyView(discussTwoEmpty);
		discussTwoList.a(discussTwoLoadListener);
		discussTwoList.a(discussTwoRefreshListener);
		discussTwoList.setOnItemClickListener(this);
		discussPages.add(view);
		// 绑定适配器
		discussPager.setAdapter(new ViewPagerAdapter(discussPages));
		discussPager.setCurrentItem(0);
		
		// As long as this stays "G", onItemClick, onActivityResult and the praise case of
		// refreshView skip every reply-list branch keyed on "S".
		interactiveType="G";
		discussPager.setOnPageChangeListener(new InteractivePageListener(this));
		
		// 获取参数
		cachedLessonId=prefs.getHomeInteracticeDiscuss(HomeInteractive.this);
		// The lesson list on discuss page one, code 212, follows the same cache-then-task pattern,
		// with true passed when a cache existed.
		if (cachedLessonId!=null&&!cachedLessonId.equals("")){
			// use local cache for first display
			try{
				prefs.setHomeInteracticeDiscussMore(HomeInteractive.this, false);
				refreshView(
						new ForumTypeParser(cachedLessonId).parseForumTypes(cachedLessonId), 
						212);
			}catch(Exception e){}

			lessonTask=new ForumTypeTask(HomeInteractive.this,lessonPage,true);
			lessonTask.execute();
		} else {
			lessonTask=new ForumTypeTask(HomeInteractive.this,lessonPage,false);
			lessonTask.execute();
		}
		
		// The reply list, code 60, is only loaded for the "Student" role. For other roles no reply
		// task is started here, and the page shows only the empty view with its message.
		if(userRole.equals("Student")){
			cachedStudentId=prefs.getHomeInteracticeDiscussEdu(HomeInteractive.this);
			if (cachedStudentId!=null&&!cachedStudentId.equals("")){
				// use local cache for first display
				try{
					ForumInfoParser parser=new ForumInfoParser(cachedStudentId);
					prefs.setHomeInteracticeDiscussEduMore(HomeInteractive.this, false);
					refreshView(
							parser.parse(cachedStudentId), 
							60);
				}catch(Exception e){}
				forumTask=new ForumInfoTask(HomeInteractive.this,"B","","",classId,"",
						replyPage,true);
				forumTask.execute();
			} else {
				forumTask=new ForumInfoTask(HomeInteractive.this,"B","","",classId,"",
						replyPage,false);
				forumTask.execute();
			}
		}else{
			discussTwoList.setVisibility(View.GONE);
			discussTwoEmpty.setVisibility(View.VISIBLE);
			discussTwoEmpty.setText("您未参加学历教育");
		}//</editor-fold>
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent;
		String id="";
		// The row id arg3, not the position, indexes the item list, so this relies on that id
		// matching the item's index. Only teacher-page "TD" rows and discuss rows with
		// interactiveType "S" set an id; any other click leaves id "" and opens nothing.
		if(tabType.equals("Teacher")&&blogType.equals("TD")){
			id=((DiscussItem)teacherItems.get((int) arg3)).getId();
			if(userRole.equals("Teacher"))
				TeacherAdapter.lastSelectedId=id;
			else
				DiscussAdapter3.lastPraisedId=id;
		}else if(tabType.equals("Discuss")&&interactiveType.equals("S")){
			id=((DiscussItem2)replyItems.get((int) arg3)).getId();
			DiscussAdapter2.lastClickedId=id;
		}
		if(!id.equals("")){
			// Request code 0 sends the return through the count-update block of onActivityResult.
			intent=new Intent(HomeInteractive.this,Interactive_Answer.class);
			intent.putExtra("ForumTypeName","");
			intent.putExtra("type",tabType);
			intent.putExtra("tempType",interactiveType);
			intent.putExtra("Id",id);
			startActivityForResult(intent, 0);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b=false;
		  // Back is consumed after logging "LEAVE", and super is not called, so the default back
		  // handling that would finish the activity does not run here. Other keys go to super.
		  if (keyCode == KeyEvent.KEYCODE_BACK) {
				actionLogTask=new TrackLogTask(HomeInteractive.this,userId,"互动","","LEAVE",
						"",DeviceInfo.getCurrentTime(),"HomeBack");
				actionLogTask.execute();
			   b=true;	   
		  } else
			  b=super.onKeyDown(keyCode, event);
		  return b;
	}

	@Override
	public void refreshForResult(String result, int count) {
		String remark;
		// Only code 218 is handled. "0" opens the report screen, with remark "B" on the discuss
		// tab and "C" otherwise, but only when TipTask.forumId is non-empty. "1" and "-1" show
		// their own toasts, and any other value shows a general error toast.
		if (count == 218) {
			if (result.equals("0")) {
				if (tabType.equals("Discuss"))
					remark = "B";
				else
					remark = "C";
				if (!TipTask.forumId.equals("")) {
					Intent intent = new Intent(HomeInteractive.this,
							Interactive_Report.class);
					intent.putExtra("ID", TipTask.forumId);
					intent.putExtra("remark", remark);
					startActivity(intent);
				}
			} else if (result.equals("1"))
				Toast.makeText(HomeInteractive.this, "已举报过!",
						Toast.LENGTH_LONG).show();
			else if (result.equals("-1"))
				Toast.makeText(HomeInteractive.this, "存储过程错误!",
						Toast.LENGTH_LONG).show();
			else
				Toast.makeText(HomeInteractive.this, "程式错误!",
						Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void refreshView(ArrayList datas, int count) {
		// The code picks the target. Code 46 is a praise result. Code 60 is the reply list on
		// discuss page two, 88 is the blog list on teacher page two, 53 is the answer list on
		// teacher page one, and 212 is the lesson list on discuss page one. Any other code is
		// ignored.
		switch(count){
		case 46:
			if(datas.size()!=0){
				String message = "";boolean validation = false;
				// Only the last NamePair is read. Value "0" and value "1" both count as success,
				// and the key becomes the second updateCounts argument. For example, key "12" with
				// value "1" leads to updateCounts(id, "12", "-1").
				String temp=((NamePair) datas.get(datas.size()-1)).getValue();
				String id=((NamePair) datas.get(datas.size()-1)).getKey();
				if(temp.equals("0")){
					message = "该话题已赞过!现已取消赞成功";
					validation = true;
				}else if(temp.equals("1")){
					message = "赞成功!";
					validation = true;
				}else
					message = "存储过程错误!";
				Toast.makeText(HomeInteractive.this, message, Toast.LENGTH_LONG).show(); 
				if(validation){
					if(!DiscussAdapter2.lastClickedId.equals("")
							&&interactiveType.equals("S")){
						replyAdapter.updateCounts(DiscussAdapter2.lastClickedId,id,"-1");
						replyAdapter.notifyDataSetChanged();
						DiscussAdapter2.lastClickedId="";
					}
					// Unlike the reply branch above, this branch has no interactiveType check and
					// needs studentAnswerAdapter to exist.
					if(!DiscussAdapter3.lastPraisedId.equals("")){
						studentAnswerAdapter.updateCounts(DiscussAdapter3.lastPraisedId,id,"-1");
						studentAnswerAdapter.notifyDataSetChanged();
						DiscussAdapter3.lastPraisedId="";
					}
				}
			}
			break;
		case 60:
			// When the "more" flag is set, a(true) is passed for a result of at least 10 items and
			// a(false) otherwise; for example, 10 rows give true and 7 give false. onCreate clears
			// the flag before a cached display.
			if(prefs.isHomeInteracticeDiscussEduMore(HomeInteractive.this)){
				if(datas.size()>=10&&datas.size()!=0)
					discussTwoList.a(true);
				else
					discussTwoList.a(false);
			}
			
			// Page 1 swaps in the new list and a new adapter and then calls b(). Later pages
			// append each item, call notifyDataSetChanged and then call a(). The same pattern
			// repeats in the three cases below.
			if(replyPage==1){
				replyItems=datas;
				replyAdapter=new DiscussAdapter2(HomeInteractive.this,datas);
				discussTwoList.setAdapter(replyAdapter);
				discussTwoList.b();
			}else{
				for(Object obj:datas){
					replyItems.add(obj);
				}
				replyAdapter.notifyDataSetChanged();
				discussTwoList.a();
			}
			break;
		case 88:
			if(prefs.isHomeInteracticeTeacherBlogMore(HomeInteractive.this)){
				if(datas.size()>=10&&datas.size()!=0)
					teacherTwoList.a(true);
				else
					teacherTwoList.a(false);
			}
			
			// The blog list uses the discussPage counter, which is the same counter onCreate
			// passes to LecturerBlogTask.
			if(discussPage==1){
				discussItems=datas;
				discussAdapter=new BlogAdapter2(HomeInteractive.this,datas);			
				teacherTwoList.setAdapter(discussAdapter);
				teacherTwoList.b();
			}else{
				for(Object obj:datas){
					discussItems.add(obj);
				}
				discussAdapter.notifyDataSetChanged();
				teacherTwoList.a();
			}
			break;
		case 53:
			if(prefs.isHomeInteracticeTeacherAnswerMore(HomeInteractive.this)){
				if(datas.size()>=10&&datas.size()!=0)
					teacherOneList.a(true);
				else
					teacherOneList.a(false);
			}
			
			if(answerPage==1){	
				teacherItems=datas;		
				// The adapter type follows the role and must agree with the role checks in
				// onItemClick and onActivityResult; otherwise the count updates would use an
				// adapter that was never built.
				if(userRole.equals("Teacher")){
					teacherAnswerAdapter=new TeacherAdapter(HomeInteractive.this,datas);
					teacherOneList.setAdapter(teacherAnswerAdapter);
				}else{
					studentAnswerAdapter=new DiscussAdapter3(HomeInteractive.this,datas);
					teacherOneList.setAdapter(studentAnswerAdapter);
				}
				teacherOneList.b();			
			}else{
				for(Object obj:datas){
					teacherItems.add(obj);
				}
				if(userRole.equals("Teacher"))
					teacherAnswerAdapter.notifyDataSetChanged();
				else
					studentAnswerAdapter.notifyDataSetChanged();
				teacherOneList.a();
			}
			break;
		case 212:
			if(prefs.isHomeInteracticeDiscussMore(HomeInteractive.this)){
				if(datas.size()>=10&&datas.size()!=0)
					discussOneList.a(true);
				else
					discussOneList.a(false);
			}
			
			if(lessonPage==1){				
				lessonItems=datas;
				lessonAdapter=new DiscussAdapter(HomeInteractive.this,datas);
				discussOneList.setAdapter(lessonAdapter);
				discussOneList.b();
			}else{
				for(Object obj:datas){
					lessonItems.add(obj);
				}
				lessonAdapter.notifyDataSetChanged();
				discussOneList.a();
			}
			break;
		}
	}
}

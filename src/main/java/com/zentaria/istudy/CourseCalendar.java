/*
 * Month calendar of course dates. showMonth fills a GridView with leading blanks and day numbers
 * for a month offset from the current one, then starts a GreenCourseDateTask for that month;
 * refreshView (code 9) rebuilds the grid adapter with the returned data. The more icon and its
 * surrounding layout open a popup of five months, from two before to two after the current month,
 * and day taps go to CalendarDayClickListener. Back logs the exit and, unless the screen was
 * opened from home, starts HomeActivity before finishing.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zentaria.istudy.adapter.CourseCalendarAdapter;
import com.zentaria.istudy.task.GreenCourseDateTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CourseCalendar extends BaseActivity implements View.OnClickListener, RefreshCallback {
    /**
     * Grid cells for the shown month: an empty string for each weekday before day 1, then day
     * numbers as strings. refreshView reuses this list, so it must match the month of the pending
     * query.
     */
    ArrayList dayList;
    GridView calendarGrid;
    TextView monthText;
    ImageView backButton;
    ImageView moreButton;
    Calendar calendar;
    int year;
    int month;
    private int today;
    private int daysInMonth;
    CourseCalendarAdapter dayAdapter;
    UserPreferences prefs = new UserPreferences();
    String userId = "";
    GreenCourseDateTask monthTask;
    TrackLogTask actionLogTask;
    /**
     * Read from the boolean extra "BACK", which defaults to false, so a launch without that extra
     * makes reportBack open HomeActivity.
     */
    private boolean fromHome;
    PopupWindow popup;
    private ListView popupList;
    private LinearLayout moreLayout;

    private void reportBack() {
        String deviceId = DeviceInfo.getCurrentTime();
        actionLogTask = new TrackLogTask(this, userId, "学习--日历", "", "back", "", deviceId);
        actionLogTask.execute();

        if (!fromHome) {
            Intent i = new Intent(this, HomeActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing HomeActivity in the
            // task instead of stacking a new copy on top of this one.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(i);
        }
        ActivityHelper.getInstance();
        ActivityHelper.finishActivity(this);
    }

    /**
     * 显示日历
     */
    public final void showMonth(int nAddMonth) {

        // 得到跳转到的月份
        calendar = Calendar.getInstance(Locale.CHINA);
        // The offset is relative to the current month, so 0 shows this month and -1 the previous
        // one. Calendar.add clamps the day, so the 31st moved into a 30-day month becomes the
        // 30th, and that becomes today.
        calendar.add(Calendar.MONTH, nAddMonth);

        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the + 1 for both the title and the query.
        month = calendar.get(Calendar.MONTH) + 1;
        // 得到当前日期
        today = calendar.get(Calendar.DAY_OF_MONTH);

        dayList = new ArrayList();
        monthText.setText(year + "年" + month + "月");

        calendar.set(Calendar.DAY_OF_MONTH, 1);

        // 得到月份第一天
        int firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        // 得到月份天数
        daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // 月份天数开始时间
        int startDayOfMonth = calendar.getActualMinimum(Calendar.DAY_OF_MONTH);

        for (int i = 0; i < firstDayOfWeek; i++) {

            dayList.add("");

        }

        for (int i = startDayOfMonth; i <= daysInMonth; i++) {

            dayList.add(String.valueOf(i));

        }

        dayAdapter = new CourseCalendarAdapter(this, dayList, String.valueOf(today));
        calendarGrid.setAdapter(dayAdapter);
        dayAdapter.notifyDataSetChanged();

        // This local shadows the month field, which is why the field is read as this.month. The
        // query string has no zero padding, so month 3 ends in "/3".
        String month = year + "/" + this.month;
        monthTask = new GreenCourseDateTask(this, userId, month);
        monthTask.execute();

    }

    public void initPopupWindow_Date(View v) {
        View popView = LayoutInflater.from(this).inflate(R.layout.coursecalender_datesearch, null);
        popupList = (ListView) popView.findViewById(R.id.lv_scoredate);

        popup = new PopupWindow(popView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.showAsDropDown(v, 0, 0);// 显示在v的下方
        popupList.setOnItemClickListener(new CalendarPopupItemClickListener(this));

        List list = new ArrayList();

        // Offsets -2 to 2 give five rows. Each map keeps the offset under "Year" and the label
        // under "YearCode", and the adapter binds both into each row.
        for (int i = -2; i < 3; i++) {

            Map map = new HashMap();

            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.add(Calendar.MONTH, i);

            String year = calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1)
                    + "月";
            map.put("Year", i);
            map.put("YearCode", year);
            list.add(map);
        }

        SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.coursecalendar_item,
                new String[] {
                        "YearCode", "Year"
                }, new int[] {
                        R.id.Scoretype, R.id.Scoretype_code
                });
        popupList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.courseCalendar_back:
                reportBack();
                break;
            case R.id.llMore:
            case R.id.courseCalendar_more:

                // Both the icon and its enclosing layout open the popup anchored under the icon;
                // each click builds a new PopupWindow.
                initPopupWindow_Date(moreButton);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.getInstance();
        ActivityHelper.addActivity(this);
        setContentView(R.layout.coursecalendar);
        if (prefs.isAutomaticUser(this)) {
            userId = prefs.getUserIdLogin(this);
        } else {
            userId = prefs.getLoginEmpno(this);
        }
        this.fromHome = this.getIntent().getBooleanExtra("BACK", false);
        calendarGrid = (GridView) this.findViewById(R.id.courseCalendar_calendarGrid);

        monthText = (TextView) findViewById(R.id.courseCalendar_month);
        backButton = (ImageView) findViewById(R.id.courseCalendar_back);
        backButton.setOnClickListener(this);

        moreButton = (ImageView) findViewById(R.id.courseCalendar_more);
        moreButton.setOnClickListener(this);

        moreLayout = (LinearLayout) findViewById(R.id.llMore);
        moreLayout.setOnClickListener(this);

        calendarGrid.setOnItemClickListener(new CalendarDayClickListener(this));
        this.showMonth(0);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // After reportBack runs, the key is still passed to super.onKeyDown; it is not
            // consumed here, unlike in the mistake-collection screens.
            this.reportBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Left empty; this screen acts only on refreshView results.
     */
    @Override
    public void refreshForResult(String val, int type) {

    }

    @Override
    public void refreshView(ArrayList list, int type) {
        // 9: 课程日期查询的返回
        if (type == 9) {
            // An empty result keeps the plain adapter from showMonth. Otherwise a new adapter
            // combines dayList with the returned data and today's day number.
            if (list.size() != 0) {
                dayAdapter = new CourseCalendarAdapter(this, dayList, list, String.valueOf(today));
                calendarGrid.setAdapter(dayAdapter);
                dayAdapter.notifyDataSetChanged();
            }
        }
    }
}

/*
 * Home screen that combines a month calendar with income and spending totals taken from the bill
 * database. initData(Calendar) loads every bill in the month that holds the given day and sums the
 * month and today totals by type. It also marks each day that has bills with a scheme carrying
 * that day's spending and income. Tapping a day opens BillByDayActivity when the day has bills and
 * AddBillActivity otherwise. The month arrows, every date selection, onResume and a result code of
 * 1000 all rerun initData, so the figures follow the shown month.
 */
package com.priralio.common.ui.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priralio.common.R;
import com.priralio.common.base.BaseFragment;
import com.priralio.common.db.DB;
import com.priralio.common.db.original.BillBean;
import com.priralio.common.ui.activity.AddBillActivity;
import com.priralio.common.ui.activity.BillByDayActivity;
import com.priralio.common.utils.CommUtils;
import com.priralio.common.utils.DateUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment implements  CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, View.OnClickListener {
    TextView tv_today_out_value;
    TextView tv_month_out_value;
    TextView tv_month_in_value;
    TextView tv_today_in_value;
    TextView iv_add;
    TextView mTextMonthDay;
    ImageView iv_top_month;
    ImageView iv_next_month;
    CalendarLayout mCalendarLayout;
    CalendarView mCalendarView;
    RelativeLayout mRelativeTool;
    TextView mTextCurrentDay;
    /**
     * Year of the last selected day, kept in step by onCalendarSelect.
     */
    private int mYear;
    /**
     * The day chosen before a child page was opened; onActivityResult reloads the month of this
     * day.
     */
    Calendar calendarClick;

    @Override
    protected void initView(View mRootView) {
        tv_today_out_value = mRootView.findViewById(R.id.tv_today_out_value);
        tv_month_out_value = mRootView.findViewById(R.id.tv_month_out_value);
        tv_month_in_value = mRootView.findViewById(R.id.tv_month_in_value);
        tv_today_in_value = mRootView.findViewById(R.id.tv_today_in_value);
        iv_add = mRootView.findViewById(R.id.iv_add);
        mTextMonthDay = mRootView.findViewById(R.id.tv_month_day);
        iv_top_month = mRootView.findViewById(R.id.iv_top_month);
        iv_top_month.setOnClickListener(this);
        iv_next_month = mRootView.findViewById(R.id.iv_next_month);
        iv_next_month.setOnClickListener(this);
        mRelativeTool = mRootView.findViewById(R.id.rl_tool);
        mCalendarView = mRootView.findViewById(R.id.calendarView);
        mTextCurrentDay = mRootView.findViewById(R.id.tv_current_day);
        mRootView.findViewById(R.id.fl_current).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCalendarView.scrollToCurrent();
                CommUtils.report("event_homefragment_scrollToCurrent");
            }
        });
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the current selection so that a result from AddBillActivity refreshes
                // the month being viewed, even though the date passed is today rather than the
                // selected day.
                calendarClick = mCalendarView.getSelectedCalendar();
                //跳转添加页面
                Intent intent = new Intent(getActivity(), AddBillActivity.class);
                intent.putExtra("date", DateUtils.l2s(System.currentTimeMillis(), "yyyy-MM-dd"));
                // Request code 1000 is not checked on return; onActivityResult reacts only to
                // result code 1000.
                startActivityForResult(intent, 1000);
                CommUtils.report("event_homefragment_add_record");
            }
        });
        mCalendarLayout = mRootView.findViewById(R.id.calendarLayout);

        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnCalendarSelectListener(this);

        // The header starts at today: month and day in the month-day label, and the day number on
        // the current-day button.
        mYear = mCalendarView.getCurYear();
        mTextMonthDay.setText(mCalendarView.getCurMonth() + "月" + mCalendarView.getCurDay() + "日");
        mTextCurrentDay.setText(String.valueOf(mCalendarView.getCurDay()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initData() {
        // Uses whichever day the calendar currently has selected, so the shown month decides which
        // bills are summed.
        initData(mCalendarView.getSelectedCalendar());
    }

    protected void initData(Calendar calendar) {
        java.util.Calendar curCalendar = java.util.Calendar.getInstance();
        // The library's month is 1-based and java.util.Calendar's is 0-based, hence the -1; the
        // time of day is still the current one until the next block clears it.
        curCalendar.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        // calendar全初始化/清0
        java.util.Calendar monthCalendar = java.util.Calendar.getInstance();
        monthCalendar.setTimeInMillis(curCalendar.getTimeInMillis());
        monthCalendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
        monthCalendar.set(java.util.Calendar.MINUTE, 0);
        monthCalendar.set(java.util.Calendar.SECOND, 0);
        monthCalendar.set(java.util.Calendar.MILLISECOND, 0);
        // 获取本月起始、结束日期
        monthCalendar.set(java.util.Calendar.DAY_OF_MONTH, 1);
        long fromDate = monthCalendar.getTime().getTime();
        // Moving one month forward and then back 1 ms lands on the month's last millisecond,
        // whatever the month's length, from 28 to 31 days.
        monthCalendar.add(java.util.Calendar.MONTH, 1);
        monthCalendar.add(java.util.Calendar.MILLISECOND, -1);
        // End of the month's last day, e.g. 31 March 23:59:59.999 local time.
        long toDate = monthCalendar.getTime().getTime();
        // Each bill on a day builds a marker holding that day's full totals, so the day's figures
        // are the same whichever marker the map ends up keeping.
        Map<String, Calendar> map = new HashMap<>();
        // All sums start at 0, so a month with no bills shows 0.00 in all four labels.
        float monthInputMoney = 0;
        float monthOutputMoney = 0;
        float todayInputMoney = 0;
        float todayOutputMoney = 0;
        float selectInPutMoney = 0;
        float selectOutputMoney = 0;
        List<BillBean> newBillBeans = DB.billDao().selectByDate(fromDate, toDate);
        if (newBillBeans != null && newBillBeans.size() > 0) {
            for (int i = 0; i < newBillBeans.size(); i++) {
                Log.i("devtest", "selectTimeSpace=" + DateUtils.l2s(newBillBeans.get(i).getDate(), "yyyy-MM-dd") + newBillBeans.get(i).toString());
                BillBean billBean = newBillBeans.get(i);
                // In the month totals, type "0" counts as spending and any other type as income.
                if (billBean.getType().equals("0")) {
                    monthOutputMoney = monthOutputMoney + billBean.getPrice();
                    // Today's totals grow only when today falls in the queried month; viewing
                    // another month leaves them at 0.
                    if (DateUtils.l2s(billBean.getDate(), "yyyy-MM-dd").equals(DateUtils.l2s(System.currentTimeMillis(), "yyyy-MM-dd"))) {
                        todayOutputMoney = todayOutputMoney + billBean.getPrice();
                    }
                } else {
                    monthInputMoney = monthInputMoney + billBean.getPrice();
                    if (DateUtils.l2s(billBean.getDate(), "yyyy-MM-dd").equals(DateUtils.l2s(System.currentTimeMillis(), "yyyy-MM-dd"))) {
                        todayInputMoney = todayInputMoney + billBean.getPrice();
                    }
                }
                long startTime = 0;
                long endTime;
                try {
                    // Uses the same day window as BillByDayActivity, midnight plus 86,399,999 ms.
                    // The day is queried again for each bill, so a day with three bills is summed
                    // three times, each time from zero.
                    startTime = DateUtils.stringToLong(DateUtils.l2s(newBillBeans.get(i).getDate(), "yyyy-MM-dd"), "yyyy-MM-dd");
                    endTime = startTime + 24 * 60 * 60 * 1000 - 1;
                } catch (ParseException e) {
                    e.printStackTrace();
                    endTime = 0;
                }
                List<BillBean> selectData = DB.billDao().selectByDate(startTime, endTime);
                if (selectData != null && selectData.size() > 0) {
                    Log.i("devtest", "selectTimeSpace=@@##" + selectData.toString());
                    // Reset for each day, so these two sums hold only this day's amounts when the
                    // marker is built.
                    selectOutputMoney = 0;
                    selectInPutMoney = 0;
                    for (BillBean dayBillBean : selectData) {
                        Log.i("devtest", "selectTimeSpace=@@" + DateUtils.l2s(startTime, "yyyy-MM-dd") + dayBillBean.toString());
                        if (dayBillBean.getType().equals("1")) {
                            selectInPutMoney = selectInPutMoney + dayBillBean.getPrice();
                        } else {
                            selectOutputMoney = selectOutputMoney + dayBillBean.getPrice();
                        }
                    }
                } else {
                    todayOutputMoney = 0;
                    todayInputMoney = 0;
                    monthOutputMoney = 0;
                    monthInputMoney = 0;
                }

                // Converts the bill timestamp to a local year, month and day; java.util.Calendar
                // months are 0-based, hence the +1 for the library Calendar.
                java.util.Calendar billCalendar = java.util.Calendar.getInstance();
                billCalendar.setTime(new Date(newBillBeans.get(i).getDate()));

                Calendar markCalendar = new Calendar();
                markCalendar.setYear(billCalendar.get(java.util.Calendar.YEAR));
                markCalendar.setMonth(billCalendar.get(java.util.Calendar.MONTH) + 1);
                markCalendar.setDay(billCalendar.get(java.util.Calendar.DAY_OF_MONTH));
                markCalendar.setSchemeColor(-1);
                markCalendar.setScheme("");
                // The scheme carries the day's totals as a two-element float array, with spending
                // first and income second.
                Calendar.Scheme scheme = new Calendar.Scheme();
                scheme.setType(1);
                markCalendar.addScheme(scheme);
                scheme.setObj(new float[]{selectOutputMoney, selectInPutMoney});
                map.put(markCalendar.toString(), markCalendar);
            }
        }
        // Markers are applied only after the whole month is processed; a month with no bills
        // passes an empty map.
        mCalendarView.setSchemeDate(map);
        // "%.2f" rounds to two decimals in the default locale; for example, 7.5 shows as 7.50.
        tv_today_in_value.setText(String.format("%.2f", todayInputMoney));
        tv_today_out_value.setText(String.format("%.2f", todayOutputMoney));
        tv_month_out_value.setText(String.format("%.2f", monthOutputMoney));
        tv_month_in_value.setText(String.format("%.2f", monthInputMoney));

    }


    @Override
    public void onClick(View v) {
        // Only the two month arrows are registered with this listener; each arrow scrolls the
        // calendar and then reloads the totals.
        switch (v.getId()) {
            case R.id.iv_top_month: {
                mCalendarView.scrollToPre();
                initData();
                CommUtils.report("event_homefragment_top_month");
                break;
            }
            case R.id.iv_next_month: {
                mCalendarView.scrollToNext();
                initData();
                CommUtils.report("event_homefragment_next_month");
            }
        }
    }

    /**
     * Builds a library Calendar for one day with a marker colour and text; the month is 1-based,
     * as elsewhere in this class.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        mTextMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
        mYear = calendar.getYear();
        // Only a user tap opens a page; selections made by scrolling just log an event and reload.
        if (isClick) {
            this.calendarClick = calendar;
            long startTime = 0;
            long endTime;
            try {
                // Uses the same local-midnight window as initData, here only to test whether the
                // day has any bills.
                startTime = DateUtils.stringToLong(DateUtils.l2s(calendar.getTimeInMillis(), "yyyy-MM-dd"), "yyyy-MM-dd");
                endTime = startTime + 24 * 60 * 60 * 1000 - 1;
            } catch (ParseException e) {
                e.printStackTrace();
                endTime = 0;
            }

            List<BillBean> selectData = DB.billDao().selectByDate(startTime, endTime);
            // A day with bills opens the list page, which takes the day as milliseconds; an empty
            // day goes straight to AddBillActivity, which takes a "yyyy-MM-dd" string.
            if (selectData != null && selectData.size() > 0) {
                Intent intent = new Intent(getActivity(), BillByDayActivity.class);
                intent.putExtra("date", calendar.getTimeInMillis());
                startActivityForResult(intent, 1000);
            } else {
                Intent intent = new Intent(getActivity(), AddBillActivity.class);
                intent.putExtra("date", DateUtils.l2s(calendar.getTimeInMillis(), "yyyy-MM-dd"));
                startActivityForResult(intent, 1000);
                CommUtils.report("event_homefragment_add_record");
            }

            CommUtils.report("event_homefragment_calendar_select_click");
        } else {
            CommUtils.report("event_homefragment_calendar_select");
        }
        // Reloads after every selection, tapped or not, so moving to another month refreshes the
        // totals and markers.
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tests the result code, not the request code, so any child page that returns 1000
        // triggers a reload of calendarClick's month.
        if (resultCode == 1000) {
            initData(calendarClick);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the shown month on every return, so a bill saved from any page shows at once.
        if (mCalendarView != null) {
            initData();
        }
    }

    @Override
    public void onYearChange(int year) {
        // While the year view is showing, the header holds only the year.
        mTextMonthDay.setText(String.valueOf(year));
    }

}

/*
 * Robolectric tests of the home tab's calendar and of the list of one day's bills. Each test seeds
 * bills through BillTest.bill at local midnights built by dayOfMonth before building the screen it
 * checks. The one exception saves a bill through AddBillActivity and then restarts MainActivity to
 * see it. home() builds MainActivity, settles it and returns the view of the pager's first page,
 * keeping the controller and activity in fields for later lifecycle steps and intent checks. cell,
 * text and assertTotals read the calendar and the labels, and byDay opens BillByDayActivity
 * directly with a date extra.
 */
package com.priralio.common;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.priralio.common.db.original.BillBean;
import com.priralio.common.ui.MainActivity;
import com.priralio.common.ui.activity.AddBillActivity;
import com.priralio.common.ui.activity.BillByDayActivity;
import com.priralio.common.ui.adapter.BillAdapter;
import com.priralio.common.utils.DateUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.priralio.common.BillTest.bill;
import static com.priralio.common.BillTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5 and 6: the home calendar and the bills of a day, with their midnight-to-midnight day range. */
public class HomeTest extends AppTestSupport {
    /**
     * Kept so billSavedFromMainAddButtonShowsOnReturn can pause and stop the activity, then
     * restart, start and resume it around the add screen.
     */
    private ActivityController<MainActivity> controller;
    /**
     * The activity whose next started intent the calendar-tap assertions read through shadowOf.
     */
    private MainActivity main;

    /**
     * Reassigns controller and main, so a second call in one test replaces the earlier handles;
     * settle runs before the page view is read.
     */
    private View home() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        settle();
        ViewPager pager = main.findViewById(R.id.view_pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
    }

    /** The calendar cell of the shown month whose first line is the day number. */
    private static TextView cell(View home, int day) {
        ViewGroup calendar = home.findViewById(R.id.calendarView);
        // Row 0 is skipped as a header, and every later child is cast to a ViewGroup of TextViews.
        for (int row = 1; row < calendar.getChildCount(); row++) {
            ViewGroup line = (ViewGroup) calendar.getChildAt(row);
            for (int i = 0; i < line.getChildCount(); i++) {
                TextView cell = (TextView) line.getChildAt(i);
                // Only the text before the first newline is compared, so "15\n2.00\n4.00" matches
                // day 15 and a bill-free cell holding just "13" matches day 13.
                if (cell.getText().toString().split("\n")[0].equals(String.valueOf(day))) return cell;
            }
        }
        // Reached when the shown month has no such day, e.g. day 31 in a 30-day month.
        throw new AssertionError("no cell for day " + day);
    }

    private static String text(View home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static void assertTotals(View home, String monthOut, String monthIn) {
        assertEquals(monthOut, text(home, R.id.tv_month_out_value));
        assertEquals(monthIn, text(home, R.id.tv_month_in_value));
    }

    /** Local midnight of the given day of the current month, shifted by months. */
    private static Calendar dayOfMonth(int months, int day) {
        Calendar c = Calendar.getInstance();
        // The day is pinned to 1 before shifting, so the month change itself does not depend on
        // today's day; e.g. months = -1 on 31 March gives 1 February, then the requested day in
        // February.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, months);
        c.set(Calendar.DAY_OF_MONTH, day);
        // Zeroing hour through millisecond makes a local midnight, the value the date extra of a
        // calendar tap is compared with.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static String label(Calendar c) {
        // Calendar months are zero-based, hence the +1; 5 March yields 3月5日.
        return (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日";
    }

    @Test
    public void calendarMarksTotalsMonthStepsAndDayTaps() throws Exception {
        // Today is rebuilt at midnight so its millis equal the date extra sent on a tap.
        Calendar today = dayOfMonth(0, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // One day before the 1st of this month is last month's final day, whatever that month's
        // length.
        Calendar prevLast = dayOfMonth(0, 1);
        prevLast.add(Calendar.DAY_OF_MONTH, -1);
        // Type "0" counts as spending and "1" as income: a cell reads day, spent total, earned
        // total.
        bill("0", "餐饮", 10f, today.getTimeInMillis(), "");
        bill("1", "工资", 5f, today.getTimeInMillis(), "");
        bill("0", "交通", 7f, prevLast.getTimeInMillis(), "");
        View home = home();
        int d = today.get(Calendar.DAY_OF_MONTH);
        assertEquals(d + "\n10.00\n5.00", cell(home, d).getText().toString());
        assertEquals("10.00", text(home, R.id.tv_today_out_value));
        assertEquals("5.00", text(home, R.id.tv_today_in_value));
        assertTotals(home, "10.00", "5.00");
        assertEquals(label(today), text(home, R.id.tv_month_day));

        // The previous-month button shows the 1st of last month, where only the 7.00 bill on its
        // last day counts.
        home.findViewById(R.id.iv_top_month).performClick();
        assertEquals(label(dayOfMonth(-1, 1)), text(home, R.id.tv_month_day));
        assertTotals(home, "7.00", "0.00");
        int last = prevLast.get(Calendar.DAY_OF_MONTH);
        assertEquals(last + "\n7.00\n0.00", cell(home, last).getText().toString());
        // Two forward steps go from last month to next month, which has no bills, so both totals
        // are 0.00.
        home.findViewById(R.id.iv_next_month).performClick();
        home.findViewById(R.id.iv_next_month).performClick();
        assertEquals(label(dayOfMonth(1, 1)), text(home, R.id.tv_month_day));
        assertTotals(home, "0.00", "0.00");
        home.findViewById(R.id.fl_current).performClick();
        assertEquals(label(today), text(home, R.id.tv_month_day));
        assertTotals(home, "10.00", "5.00");

        cell(home, d).performClick();
        Intent byDay = shadowOf(main).getNextStartedActivity();
        assertEquals(BillByDayActivity.class.getName(), byDay.getComponent().getClassName());
        assertEquals(today.getTimeInMillis(), byDay.getLongExtra("date", 0));
        // Picks a bill-free day: 1, or 2 when today is the 1st. Such a cell opens AddBillActivity
        // with a yyyy-MM-dd text date instead of BillByDayActivity with millis.
        int empty = d == 1 ? 2 : 1;
        cell(home, empty).performClick();
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals(AddBillActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(DateUtils.l2s(dayOfMonth(0, empty).getTimeInMillis(), "yyyy-MM-dd"), add.getStringExtra("date"));
    }

    @Test
    public void billSavedFromMainAddButtonShowsOnReturn() throws Exception {
        View home = home();
        main.findViewById(R.id.iv_add).performClick();
        // Stopping MainActivity while the add screen is up means the later restart, start and
        // resume must refresh the totals.
        controller.pause().stop();
        AddBillActivity add = follow(main, AddBillActivity.class);
        tapRow(add.findViewById(R.id.rv_list), 0);
        ((EditText) add.findViewById(R.id.et_price)).setText("35.5");
        add.findViewById(R.id.tv_save).performClick();
        controller.restart().start().resume();
        int d = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        assertEquals("35.50", text(home, R.id.tv_today_out_value));
        assertTotals(home, "35.50", "0.00");
        assertEquals(d + "\n35.50\n0.00", cell(home, d).getText().toString());
    }

    @Test
    public void aDayMarkCountsThatDaysBillsOnly() throws Exception {
        bill("0", "餐饮", 1f, dayOfMonth(0, 14).getTimeInMillis(), "");
        bill("0", "购物", 2f, dayOfMonth(0, 15).getTimeInMillis(), "");
        bill("1", "工资", 4f, dayOfMonth(0, 15).getTimeInMillis(), "");
        bill("0", "交通", 8f, dayOfMonth(0, 16).getTimeInMillis(), "");
        // The 1st of next month minus 12 hours is noon on this month's last day, so the bill must
        // stay in its own day and month.
        Calendar lastNoon = dayOfMonth(1, 1);
        lastNoon.add(Calendar.HOUR_OF_DAY, -12);
        bill("0", "住房", 16f, lastNoon.getTimeInMillis(), "");
        View home = home();
        int last = lastNoon.get(Calendar.DAY_OF_MONTH);
        assertEquals(last + "\n16.00\n0.00", cell(home, last).getText().toString());
        // Month totals: 1 + 2 + 8 + 16 = 27 spent and 4 earned.
        assertTotals(home, "27.00", "4.00");
        assertEquals("14\n1.00\n0.00", cell(home, 14).getText().toString());
        assertEquals("15\n2.00\n4.00", cell(home, 15).getText().toString());
        assertEquals("16\n8.00\n0.00", cell(home, 16).getText().toString());
        // A day with no bills shows only its number, with no total lines.
        assertEquals("13", cell(home, 13).getText().toString());
    }

    @Test
    public void billsOfDayTapToEditAddAndEmptyViewAdds() throws Exception {
        // The three bills fall exactly at midnight of the 15th, 1 ms before it and exactly 24 h
        // after it. Only the first lies in the midnight-to-midnight range, so the list holds one
        // row.
        long midnight = dayOfMonth(0, 15).getTimeInMillis();
        BillBean only = bill("0", "餐饮", 3f, midnight, "");
        bill("0", "餐饮", 9f, midnight - 1, "");
        bill("0", "餐饮", 9f, midnight + 24 * 3600_000L, "");
        String date = DateUtils.l2s(midnight, "yyyy-MM-dd");
        // Opened at 14:00 of the 15th, so the screen must reduce any time of day to that day's
        // range.
        BillByDayActivity day = byDay(midnight + 14 * 3600_000L);
        RecyclerView list = day.findViewById(R.id.rv_list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, day.findViewById(R.id.rl_empty).getVisibility());
        tapRow(list, 0);
        // Tapping a row edits that bill by passing its id.
        assertEquals(only.getId(), follow(day, AddBillActivity.class).getIntent().getLongExtra("id", 0));
        day.findViewById(R.id.tv_add).performClick();
        assertEquals(date, follow(day, AddBillActivity.class).getIntent().getStringExtra("date"));

        // The 20th has no bills, so the empty layout replaces the list, and tapping it adds a bill
        // for that date.
        BillByDayActivity none = byDay(dayOfMonth(0, 20).getTimeInMillis());
        assertEquals(View.VISIBLE, none.findViewById(R.id.rl_empty).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.rv_list).getVisibility());
        none.findViewById(R.id.rl_empty).performClick();
        assertEquals(DateUtils.l2s(dayOfMonth(0, 20).getTimeInMillis(), "yyyy-MM-dd"),
                follow(none, AddBillActivity.class).getIntent().getStringExtra("date"));
    }

    /**
     * Builds the by-day screen from an intent carrying the date as millis, without going through
     * the calendar.
     */
    private static BillByDayActivity byDay(long date) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillByDayActivity.class).putExtra("date", date);
        return Robolectric.buildActivity(BillByDayActivity.class, intent).setup().get();
    }
}

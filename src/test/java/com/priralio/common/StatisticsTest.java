/*
 * Robolectric tests of the statistics page, reached either as tab 1 of MainActivity's ViewPager or
 * hosted alone in a bare FragmentActivity. Each test writes bills and members straight through the
 * DB daos, then taps views, reads TextViews, RecyclerView rows, pie entries and bar entries, and
 * checks the started intents. Every tap and row click idles the main looper before returning, so
 * work the page posts has run before anything is asserted. Dates are built as LocalDate and stored
 * as local midnight in milliseconds, so the results follow the default time zone.
 */
package com.priralio.common;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.priralio.common.db.DB;
import com.priralio.common.db.original.BillBean;
import com.priralio.common.db.original.BookBean;
import com.priralio.common.ui.MainActivity;
import com.priralio.common.ui.activity.AddBillActivity;
import com.priralio.common.ui.activity.BillByCategoryActivity;
import com.priralio.common.ui.fragment.StatisticsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class StatisticsTest extends AppTestSupport {

    @Test
    public void statisticsTabShowsCategoriesBillsTotalAndYearChart() throws Exception {
        LocalDate today = LocalDate.now();
        // Either January 1 of this year, or February 1 when today is in January, so the date is in
        // this year but never in this month: on March 10 it gives January 1, on January 10 it
        // gives February 1.
        LocalDate otherMonth = today.withDayOfYear(1).plusMonths(today.getMonthValue() == 1 ? 1 : 0);
        // The id of the first inserted bill is what the first row of the bill list should open for
        // editing.
        long first = bill("餐饮", 0, today, 10, "").getId();
        bill("餐饮", 0, today, 5, "");
        bill("服饰", 0, today, 15, "");
        bill("交通", 0, today, 30, "");
        bill("交通", 0, otherMonth, 7, "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ViewPager pager = main.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        View v = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();

        // Only this month counts: 餐饮 is 10+5, and the 7 on otherMonth is left out of 交通.
        assertEquals(Arrays.asList("餐饮=15.0", "服饰=15.0", "交通=30.0"), pie(v, R.id.mPieChart));
        // largest first; the tie keeps the category order
        assertEquals(Arrays.asList("交通 30.00元", "餐饮 15.00元", "服饰 15.00元"), rows(v, R.id.rv_category_bills, R.id.tv_name, R.id.tv_price));
        // The sum is 10+5+15+30; the 7 from another month is not included.
        assertEquals("60.00", text(v, R.id.tv_out_total));
        BarChart bar = v.findViewById(R.id.chart);
        for (int m = 0; m < 12; m++) {
            // The bar chart spans the whole year, so otherMonth's 7 appears in its own month and
            // every other month is 0.
            float want = m == today.getMonthValue() - 1 ? 60 : m == otherMonth.getMonthValue() - 1 ? 7 : 0;
            assertEquals(want, bar.getData().getDataSetByIndex(0).getEntryForIndex(m).getY(), 0.001);
            assertEquals((m + 1) + "月", bar.getXAxis().getValueFormatter().getFormattedValue(m));
        }

        // Row 0 is 交通, the largest, and its intent carries the category, this month's first
        // midnight in ms and type 0.
        row(v, R.id.rv_category_bills, 0);
        Intent byCategory = shadowOf(main).getNextStartedActivity();
        assertEquals(BillByCategoryActivity.class.getName(), byCategory.getComponent().getClassName());
        assertEquals("交通", byCategory.getStringExtra("category"));
        assertEquals(ms(today.withDayOfMonth(1)), byCategory.getLongExtra("startTime", -1));
        assertEquals(0, byCategory.getIntExtra("type", -1));
        // The four bills dated today are listed; the one on otherMonth is not.
        assertEquals(4, ((RecyclerView) v.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        row(v, R.id.recyclerView, 0);
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(AddBillActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(first, edit.getLongExtra("id", -1));
    }

    @Test
    public void periodsAndStepsCoverExactlyTheirDays() {
        LocalDate t = LocalDate.now();
        // Half-open ranges [start, end) for the day, week (Monday to next Monday), month and year
        // tabs.
        LocalDate[][] ranges = {{t, t.plusDays(1)}, {t.with(DayOfWeek.MONDAY), t.with(DayOfWeek.MONDAY).plusWeeks(1)},
                {t.withDayOfMonth(1), t.withDayOfMonth(1).plusMonths(1)}, {t.withDayOfYear(1), t.withDayOfYear(1).plusYears(1)}};
        // a bill on each side of every boundary, priced 1, 2, 4... so a total names its bills
        TreeMap<LocalDate, Float> bills = new TreeMap<>();
        for (LocalDate[] r : ranges) {
            // These are the day before start, start, the last day inside and end itself, which is
            // the first day outside; dates shared by several ranges collapse into one TreeMap key.
            for (LocalDate d : new LocalDate[]{r[0].minusDays(1), r[0], r[1].minusDays(1), r[1]}) bills.put(d, 0f);
        }
        float price = 1;
        // The TreeMap walks dates in order; at most 16 distinct days give prices up to 2^15, and
        // float sums of those stay exact.
        for (LocalDate d : bills.keySet()) {
            bill("餐饮", 0, d, price, "");
            bills.put(d, price);
            price *= 2;
        }
        View v = host().getView();
        int[] tabs = {R.id.tv_day, R.id.tv_week, R.id.tv_month, R.id.tv_year};
        for (int i = 0; i < 4; i++) {
            LocalDate s = ranges[i][0], e = ranges[i][1];
            // Gives 1 day, 1 week, 1 month or 1 year, used to step the expected range back and
            // forward.
            Period len = Period.between(s, e);
            tap(v, tabs[i]);
            assertRange(v, bills, i, s, e);
            // One step back moves to the period before; two steps forward then pass the current
            // period and land on the one after.
            tap(v, R.id.iv_top_month);
            assertRange(v, bills, i, s.minus(len), s);
            tap(v, R.id.iv_next_month);
            tap(v, R.id.iv_next_month);
            assertRange(v, bills, i, e, e.plus(len));
        }
        // The total tab drops the date selector and sums every bill; price was doubled after the
        // last bill, so 1+2+...+2^(n-1) equals price - 1.
        tap(v, R.id.tv_total);
        assertEquals(View.GONE, v.findViewById(R.id.rl_date_select).getVisibility());
        assertEquals(String.format("%.2f", price - 1), text(v, R.id.tv_out_total));
    }

    @Test
    public void typeSwitchShowsIncomeAndEmptyRangeOffersAdd() {
        LocalDate today = LocalDate.now();
        // Only an income bill (type 1) exists, so the default expense view has nothing in range.
        bill("工资", 1, today, 100, "");
        StatisticsFragment f = host();
        View v = f.getView();
        assertEquals(View.VISIBLE, v.findViewById(R.id.rl_empty).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.mPieChart).getVisibility());
        // With no members saved, the member section stays hidden.
        assertEquals(View.GONE, v.findViewById(R.id.ll_book).getVisibility());
        assertEquals("0.00", text(v, R.id.tv_out_total));
        v.findViewById(R.id.rl_empty).performClick();
        Intent add = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(AddBillActivity.class.getName(), add.getComponent().getClassName());
        // The add intent carries today as an ISO yyyy-MM-dd string.
        assertEquals(today.toString(), add.getStringExtra("date"));

        tap(v, R.id.tv_type_in);
        assertEquals(View.GONE, v.findViewById(R.id.rl_empty).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.ll_out).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_in).getVisibility());
        assertEquals("100.00", text(v, R.id.tv_in_total));
        assertEquals(Arrays.asList("工资=100.0"), pie(v, R.id.mPieChart));
        BarChart bar = v.findViewById(R.id.chart);
        assertEquals(100, bar.getData().getDataSetByIndex(0).getEntryForIndex(today.getMonthValue() - 1).getY(), 0.001);
        // Switching back to expenses shows the empty state again, since the income bill does not
        // count there.
        tap(v, R.id.tv_type_out);
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_out).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.rl_empty).getVisibility());
    }

    @Test
    public void memberFilterNarrowsEverySectionAndOthersHoldBillsWithoutMember() {
        LocalDate today = LocalDate.now();
        // The creatTime values 1 and 2 order the member list; the test expects 小红 (2) ahead of 小明
        // (1).
        member("小明", 1);
        member("小红", 2);
        bill("餐饮", 0, today, 10, "小明");
        bill("交通", 0, today, 20, "小红");
        bill("餐饮", 0, today, 40, "");
        StatisticsFragment f = host();
        View v = f.getView();
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_book).getVisibility());
        assertEquals(Arrays.asList("全部", "小红", "小明"), rows(v, R.id.rv_list_book, R.id.tv_name));
        // The bill with an empty person is counted under 其它.
        assertEquals(Arrays.asList("其它=40.0", "小红=20.0", "小明=10.0"), pie(v, R.id.mPieChartPerson));
        assertEquals("70.00", text(v, R.id.tv_out_total));
        // Unfiltered, 餐饮 adds 10 from 小明 and 40 from no one, giving 50.
        assertEquals(Arrays.asList("餐饮 50.00元", "交通 20.00元"), rows(v, R.id.rv_category_bills, R.id.tv_name, R.id.tv_price));

        // Row 2 is 小明, since row 0 is 全部; the filter narrows the total, categories, bill list and
        // bar chart alike.
        row(v, R.id.rv_list_book, 2);
        assertEquals("10.00", text(v, R.id.tv_out_total));
        assertEquals(Arrays.asList("餐饮 10.00元"), rows(v, R.id.rv_category_bills, R.id.tv_name, R.id.tv_price));
        assertEquals(1, ((RecyclerView) v.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        BarChart bar = v.findViewById(R.id.chart);
        assertEquals(10, bar.getData().getDataSetByIndex(0).getEntryForIndex(today.getMonthValue() - 1).getY(), 0.001);
        row(v, R.id.rv_category_bills, 0);
        assertEquals("小明", shadowOf(f.getActivity()).getNextStartedActivity().getStringExtra("person"));

        // Choosing 全部 (row 0) clears the filter, bringing back the 70 total.
        row(v, R.id.rv_list_book, 0);
        assertEquals("70.00", text(v, R.id.tv_out_total));
    }

    @Test
    public void deletingTheChosenMemberDropsItsFilter() {
        member("小明", 1);
        // The only member, kept so the same row can be deleted later.
        BookBean ming = DB.bookDao().select().get(0);
        bill("餐饮", 0, LocalDate.now(), 10, "小明");
        bill("餐饮", 0, LocalDate.now(), 40, "");
        StatisticsFragment f = host();
        View v = f.getView();
        row(v, R.id.rv_list_book, 1);
        assertEquals("10.00", text(v, R.id.tv_out_total));
        DB.bookDao().del(ming);
        // Calls the event handler directly, so the page reloads members without another activity.
        f.handleEventMessage("bookupdate"); // what AddBookActivity posts
        // With no members left, the section hides and the filter on 小明 is dropped, so the total is
        // 10+40.
        assertEquals(View.GONE, v.findViewById(R.id.ll_book).getVisibility());
        assertEquals("50.00", text(v, R.id.tv_out_total));
    }

    @Test
    public void weekStepsStayMondayToSundayAcrossDaylightSaving() {
        TimeZone saved = TimeZone.getDefault();
        // Berlin switches clocks twice a year, so 53 weekly steps back cross at least two weeks
        // that are 167 or 169 hours long instead of 168.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
            // The bill w weeks back costs w, so each week's total names exactly which week is
            // shown.
            for (int w = 1; w <= 53; w++) bill("餐饮", 0, monday.minusWeeks(w), w, "");
            View v = host().getView();
            tap(v, R.id.tv_week);
            for (int w = 1; w <= 53; w++) {
                tap(v, R.id.iv_top_month);
                LocalDate s = monday.minusWeeks(w);
                // The label runs from Monday to the following Sunday, in MM.dd form.
                assertEquals(s.format(DAY) + "-" + s.plusDays(6).format(DAY), text(v, R.id.tv_month_day));
                assertEquals(String.format("%.2f", (float) w), text(v, R.id.tv_out_total));
            }
        } finally {
            // Restoring the zone keeps other tests, and ms(), on the machine's own zone.
            TimeZone.setDefault(saved);
        }
    }

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM.dd");

    /** Range [s, e) of tab i: its label and the total of the bills on its days. */
    private static void assertRange(View v, TreeMap<LocalDate, Float> bills, int i, LocalDate s, LocalDate e) {
        // The label pattern for each tab: day and week use MM.dd, month uses yyyy.MM, year uses
        // yyyy.
        String label = s.format(DateTimeFormatter.ofPattern(new String[]{"MM.dd", "MM.dd", "yyyy.MM", "yyyy"}[i]));
        // The week label adds its last day, which is end minus one because end is exclusive.
        if (i == 1) label += "-" + e.minusDays(1).format(DAY);
        float sum = 0;
        // subMap includes s and excludes e, matching the half-open range.
        for (float p : bills.subMap(s, e).values()) sum += p;
        assertEquals(label, text(v, R.id.tv_month_day));
        // The label doubles as the failure message, so a wrong total shows which range failed.
        assertEquals(label, String.format("%.2f", sum), text(v, R.id.tv_out_total));
    }

    private static long ms(LocalDate d) {
        // Local midnight in the current default zone, so it follows TimeZone.setDefault in the
        // daylight-saving test.
        return d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static BillBean bill(String category, int type, LocalDate day, float price, String person) {
        BillBean b = new BillBean();
        b.setCategory(category);
        // Type is stored as text: "0" for the expense bills and "1" for income, as the tests use
        // them.
        b.setType(String.valueOf(type));
        b.setDate(ms(day));
        b.setPrice(price);
        b.setPerson(person);
        // Storing the id returned by insert lets callers compare it with the id extra of an edit
        // intent.
        b.setId(DB.billDao().insert(b));
        return b;
    }

    private static void member(String name, long creatTime) {
        BookBean b = new BookBean();
        b.setName(name);
        b.setCreatTime(creatTime);
        DB.bookDao().insert(b);
    }

    private static StatisticsFragment host() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StatisticsFragment f = new StatisticsFragment();
        // commitNow attaches the fragment at once; the idle that follows runs the loading it
        // posts.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        ShadowLooper.idleMainLooper();
        return f;
    }

    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void row(View root, int list, int position) {
        ((RecyclerView) root.findViewById(list)).findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<String> rows(View root, int list, int... ids) {
        RecyclerView rv = root.findViewById(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            String s = "";
            // Texts are joined with spaces and the leading space is trimmed, giving for example
            // "交通 30.00元".
            for (int id : ids) s += " " + text(row, id);
            out.add(s.trim());
        }
        return out;
    }

    private static List<String> pie(View root, int chart) {
        PieDataSet set = ((PieChart) root.findViewById(chart)).getData().getDataSet();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            // Each entry becomes label=value with the float's toString, for example "餐饮=15.0".
            out.add(set.getEntryForIndex(i).getLabel() + "=" + set.getEntryForIndex(i).getValue());
        }
        return out;
    }
}

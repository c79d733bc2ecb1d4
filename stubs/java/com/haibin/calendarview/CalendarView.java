// Stand-in for com.haibin.calendarview's CalendarView (not served here): a working month view.
// It shows one month as a grid of day cells (weeks start on Sunday), each with its day number
// and the values of the marks set for that day; a tap selects a day, and the month can be
// stepped back and forth.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the library's swipeable month pages drawn by a month-view class, this builds a fixed grid
 * of TextViews, a weekday row and 6 rows of 7 cells, that changes month only through the scroll
 * methods.
 */
public class CalendarView extends LinearLayout {

    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int ROWS = 6;
    private static final int SELECTED_COLOR = 0xFFD6EBFF;

    public interface OnCalendarSelectListener {

        /**
         * Never called here: the stub has no date range, so no day is ever out of range.
         */
        void onCalendarOutOfRange(Calendar calendar);

        /**
         * isClick is true when the user tapped the day, false when the view selected it itself
         * (after a month change).
         */
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {

        void onYearChange(int year);
    }

    private final TextView[] mCells = new TextView[ROWS * 7];
    /**
     * The day shown in each cell, or null for the blank cells before and after the month.
     */
    private final Calendar[] mCellDays = new Calendar[ROWS * 7];
    private Map<String, Calendar> mSchemes = new HashMap<>();
    private int mShownYear;
    private int mShownMonth;
    private Calendar mSelected;
    private OnCalendarSelectListener mSelectListener;
    private OnYearChangeListener mYearChangeListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout weekBar = new LinearLayout(context);
        for (String name : WEEK_NAMES) {
            TextView textView = newCell(context);
            textView.setText(name);
            weekBar.addView(textView);
        }
        addView(weekBar);
        for (int row = 0; row < ROWS; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int column = 0; column < 7; column++) {
                final int index = row * 7 + column;
                TextView cell = newCell(context);
                cell.setMinHeight(dp(56));
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Blank cells before and after the month ignore taps; the library can show
                        // the neighbouring months' days there.
                        if (mCellDays[index] == null) {
                            return;
                        }
                        mSelected = mCellDays[index];
                        showMonth();
                        if (mSelectListener != null) {
                            mSelectListener.onCalendarSelect(mSelected, true);
                        }
                    }
                });
                mCells[index] = cell;
                line.addView(cell);
            }
            addView(line);
        }
        mShownYear = getCurYear();
        mShownMonth = getCurMonth();
        mSelected = dayOf(mShownYear, mShownMonth, getCurDay());
        showMonth();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        mYearChangeListener = listener;
    }

    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
    }

    public Calendar getSelectedCalendar() {
        return mSelected;
    }

    /**
     * Replaces all marks. Keys are Calendar.toString() of the marked day.
     */
    public void setSchemeDate(Map<String, Calendar> schemes) {
        mSchemes = schemes;
        mSelected = dayOf(mSelected.getYear(), mSelected.getMonth(), mSelected.getDay());
        showMonth();
    }

    public void scrollToPre() {
        if (mShownMonth == 1) {
            moveTo(mShownYear - 1, 12);
        } else {
            moveTo(mShownYear, mShownMonth - 1);
        }
    }

    public void scrollToNext() {
        if (mShownMonth == 12) {
            moveTo(mShownYear + 1, 1);
        } else {
            moveTo(mShownYear, mShownMonth + 1);
        }
    }

    public void scrollToCurrent() {
        moveTo(getCurYear(), getCurMonth());
    }

    /**
     * Shows the month and selects today in the current month, otherwise its first day.
     */
    private void moveTo(int year, int month) {
        boolean yearChanged = year != mShownYear;
        mShownYear = year;
        mShownMonth = month;
        boolean current = year == getCurYear() && month == getCurMonth();
        mSelected = dayOf(year, month, current ? getCurDay() : 1);
        showMonth();
        if (yearChanged && mYearChangeListener != null) {
            mYearChangeListener.onYearChange(year);
        }
        if (mSelectListener != null) {
            mSelectListener.onCalendarSelect(mSelected, false);
        }
    }

    /**
     * The marked Calendar for the day if there is one, otherwise a plain one.
     */
    private Calendar dayOf(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        Calendar marked = mSchemes.get(calendar.toString());
        return marked != null ? marked : calendar;
    }

    private void showMonth() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(mShownYear, mShownMonth - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        String today = dayOf(getCurYear(), getCurMonth(), getCurDay()).toString();
        for (int i = 0; i < mCells.length; i++) {
            int day = i - offset + 1;
            TextView cell = mCells[i];
            if (day < 1 || day > days) {
                mCellDays[i] = null;
                cell.setText("");
                cell.setBackgroundColor(Color.TRANSPARENT);
                continue;
            }
            Calendar calendar = dayOf(mShownYear, mShownMonth, day);
            mCellDays[i] = calendar;
            StringBuilder text = new StringBuilder(String.valueOf(day));
            // The single scheme text and colour set on a Calendar are ignored here, unlike the
            // library's default month view, which draws them; only the objects in the Scheme list
            // are shown, as lines under the day number, with each float of a float[] given two
            // decimals.
            for (Calendar.Scheme scheme : calendar.getSchemes()) {
                if (scheme.getObj() instanceof float[]) {
                    for (float value : (float[]) scheme.getObj()) {
                        text.append('\n').append(String.format("%.2f", value));
                    }
                } else if (scheme.getObj() != null) {
                    text.append('\n').append(scheme.getObj());
                }
            }
            cell.setText(text);
            cell.setTypeface(null, calendar.toString().equals(today) ? Typeface.BOLD : Typeface.NORMAL);
            cell.setBackgroundColor(calendar.toString().equals(mSelected.toString()) ? SELECTED_COLOR : Color.TRANSPARENT);
        }
    }

    private TextView newCell(Context context) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        return textView;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}

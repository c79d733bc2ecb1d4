/*
 * Fills an MPAndroidChart bar chart from a list of monthly totals and redraws it; the caller
 * passes the tap listener, so what a tapped bar does stays with the screen.
 */
package com.priralio.common.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.priralio.common.R;

import java.util.ArrayList;
import java.util.List;

public class ChartUtils {

    /**
     * Index-based x labels: bar i gets MONTHS[i], so a list longer than 12 leaves the extra bars
     * without a month label.
     */
    private static final String[] MONTHS = {"1月", "2月", "3月", "4月", "5月", "6月",
            "7月", "8月", "9月", "10月", "11月", "12月"};

    /**
     * One bar per month: bar i holds prices.get(i) and is labelled (i + 1)月.
     */
    public static void setBarChart(Context context, BarChart barChart, List<Float> prices, OnChartValueSelectedListener listener) {
        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < prices.size(); i++) {
            // x is the list index, 0 for January, so prices must be in month order: [10, 0, 5]
            // gives bars at x 0, 1 and 2, labelled 1月, 2月 and 3月.
            entries.add(new BarEntry(i, prices.get(i)));
        }
        BarDataSet dataSet = new BarDataSet(entries, "月度总额");
        dataSet.setColor(ContextCompat.getColor(context, R.color.color_theme));
        BarData barData = new BarData(dataSet);
        barChart.setData(barData);
        barChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(MONTHS));
        barChart.getDescription().setEnabled(false);
        barChart.setOnChartValueSelectedListener(listener);
        // Redraws the chart with the new data and labels.
        barChart.invalidate();
    }
}

/*
 * Connects a StatisticsFragment to the views of its inflated layout. bind looks up each required
 * view by id, casts it into the matching fragment field and, for the tappable views, sends clicks
 * to the fragment's single onClick(View). unbind clears the same fields again. The binder writes
 * the fields directly, so they must stay visible from this package, and bind has to run before the
 * fragment reads any of them.
 */
package com.priralio.common.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.priralio.common.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

/**
 * T is bounded by StatisticsFragment rather than fixed to it, so the same binder fills the fields
 * of any subclass passed as target.
 */
public class StatisticsFragment$$ViewBinder<T extends StatisticsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root to search, and finder decides how a view is found in it. Each
   * findRequiredView fails with an error that includes the quoted description when the id is
   * absent from the layout, so a missing view surfaces during bind instead of as a null field
   * later.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup. It holds the found view just long enough to set the field
    // and attach a listener to that same instance.
    View view;
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tv_day' and method 'onClick'");
    target.tv_day = finder.castView(view, R.id.tv_day, "field 'tv_day'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap calls target.onClick once. Every clickable view here forwards
    // to that one method, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_week, "field 'tv_week' and method 'onClick'");
    target.tv_week = finder.castView(view, R.id.tv_week, "field 'tv_week'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tv_month' and method 'onClick'");
    target.tv_month = finder.castView(view, R.id.tv_month, "field 'tv_month'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_year, "field 'tv_year' and method 'onClick'");
    target.tv_year = finder.castView(view, R.id.tv_year, "field 'tv_year'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tv_total' and method 'onClick'");
    target.tv_total = finder.castView(view, R.id.tv_total, "field 'tv_total'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one expression. The cast type comes from
    // the field being assigned, so a layout view of a different class fails here rather than
    // later.
    target.rl_tool = finder.castView((View) finder.findRequiredView(source, R.id.rl_tool, "field 'rl_tool'"), R.id.rl_tool, "field 'rl_tool'");
    target.rv_category_bills = finder.castView((View) finder.findRequiredView(source, R.id.rv_category_bills, "field 'rv_category_bills'"), R.id.rv_category_bills, "field 'rv_category_bills'");
    target.ll_total = finder.castView((View) finder.findRequiredView(source, R.id.ll_total, "field 'll_total'"), R.id.ll_total, "field 'll_total'");
    target.ll_list_everyday = finder.castView((View) finder.findRequiredView(source, R.id.ll_list_everyday, "field 'll_list_everyday'"), R.id.ll_list_everyday, "field 'll_list_everyday'");
    target.tv_out_total = finder.castView((View) finder.findRequiredView(source, R.id.tv_out_total, "field 'tv_out_total'"), R.id.tv_out_total, "field 'tv_out_total'");
    target.tv_in_total = finder.castView((View) finder.findRequiredView(source, R.id.tv_in_total, "field 'tv_in_total'"), R.id.tv_in_total, "field 'tv_in_total'");
    target.ll_chart = finder.castView((View) finder.findRequiredView(source, R.id.ll_chart, "field 'll_chart'"), R.id.ll_chart, "field 'll_chart'");
    target.mPieChart = finder.castView((View) finder.findRequiredView(source, R.id.mPieChart, "field 'mPieChart'"), R.id.mPieChart, "field 'mPieChart'");
    target.mPieChartPerson = finder.castView((View) finder.findRequiredView(source, R.id.mPieChartPerson, "field 'mPieChartPerson'"), R.id.mPieChartPerson, "field 'mPieChartPerson'");
    view = finder.findRequiredView(source, R.id.tv_type_out, "field 'tv_type_out' and method 'onClick'");
    target.tv_type_out = finder.castView(view, R.id.tv_type_out, "field 'tv_type_out'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_type_in, "field 'tv_type_in' and method 'onClick'");
    target.tv_type_in = finder.castView(view, R.id.tv_type_in, "field 'tv_type_in'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_in = finder.castView((View) finder.findRequiredView(source, R.id.ll_in, "field 'll_in'"), R.id.ll_in, "field 'll_in'");
    target.ll_out = finder.castView((View) finder.findRequiredView(source, R.id.ll_out, "field 'll_out'"), R.id.ll_out, "field 'll_out'");
    target.rl_date_select = finder.castView((View) finder.findRequiredView(source, R.id.rl_date_select, "field 'rl_date_select'"), R.id.rl_date_select, "field 'rl_date_select'");
    // The field barChart is filled from the id chart, not from an id of the same name.
    target.barChart = finder.castView((View) finder.findRequiredView(source, R.id.chart, "field 'barChart'"), R.id.chart, "field 'barChart'");
    target.ll_book = finder.castView((View) finder.findRequiredView(source, R.id.ll_book, "field 'll_book'"), R.id.ll_book, "field 'll_book'");
    target.rv_list_book = finder.castView((View) finder.findRequiredView(source, R.id.rv_list_book, "field 'rv_list_book'"), R.id.rv_list_book, "field 'rv_list_book'");
    // These two arrow views only get a listener here. No field is set, and the fragment reads the
    // same ids itself with findViewById.
    view = finder.findRequiredView(source, R.id.iv_top_month, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_next_month, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears each field that bind set, in the same order, so the fragment keeps no references into a
   * destroyed layout. Click listeners stay attached to the views themselves, and the two arrow
   * views have no field to clear.
   */
  @Override
  public void unbind(T target) {
    target.tv_day = null;
    target.tv_week = null;
    target.tv_month = null;
    target.tv_year = null;
    target.tv_total = null;
    target.rl_tool = null;
    target.rv_category_bills = null;
    target.ll_total = null;
    target.ll_list_everyday = null;
    target.tv_out_total = null;
    target.tv_in_total = null;
    target.ll_chart = null;
    target.mPieChart = null;
    target.mPieChartPerson = null;
    target.tv_type_out = null;
    target.tv_type_in = null;
    target.ll_in = null;
    target.ll_out = null;
    target.rl_date_select = null;
    target.barChart = null;
    target.ll_book = null;
    target.rv_list_book = null;
  }
}

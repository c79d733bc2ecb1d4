/*
 * Shows income or expense statistics for a chosen time window, optionally narrowed to one member.
 * select computes a day, week, month, year or all-time window from now, and the arrow clicks in
 * onClick shift that window; both store it in calendarStartTime and calendarEndTime before calling
 * initData. initData runs every database query again and rebuilds the category pie and its list,
 * the member pie, the bill list, the total and a twelve-month bar chart. The fields type and
 * mBookBean are the other inputs to each reload, EventBus messages also trigger reloads, and
 * initView needs the bound view fields to be set already.
 */
package com.priralio.common.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.priralio.common.R;
import com.priralio.common.base.BaseFragment;
import com.priralio.common.beans.CategoryPriceBean;
import com.priralio.common.db.DB;
import com.priralio.common.db.original.BillBean;
import com.priralio.common.db.original.BookBean;
import com.priralio.common.db.original.CategoryBean;
import com.priralio.common.ui.activity.AddBillActivity;
import com.priralio.common.ui.activity.BillByCategoryActivity;
import com.priralio.common.ui.adapter.BillAdapter;
import com.priralio.common.utils.ChartUtils;
import com.priralio.common.utils.CommUtils;
import com.priralio.common.utils.DateUtils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StatisticsFragment extends BaseFragment {

    /**
     * Holds the five period tabs in the order of select's codes 0 to 4, because select styles them
     * by index.
     */
    List<TextView> list = new ArrayList<>();
    RecyclerView mRecyclerView;
    BillAdapter statisticsAdapter;
    TextView tv_day;
    TextView tv_week;
    TextView tv_month;
    TextView tv_year;
    TextView tv_total;
    RelativeLayout rl_tool;
    RecyclerView rv_category_bills;
    LinearLayout ll_total;
    LinearLayout ll_list_everyday;
    RelativeLayout rl_empty;
    TextView tv_out_total;
    TextView tv_in_total;
    LinearLayout ll_chart;
    PieChart mPieChart;
    PieChart mPieChartPerson;
    TextView tv_type_out;
    TextView tv_type_in;
    LinearLayout ll_in;
    LinearLayout ll_month;
    LinearLayout ll_out;
    ImageView iv_top_month;
    ImageView iv_next_month;
    TextView mTextMonthDay;
    RelativeLayout rl_date_select;
    BarChart barChart;
    /**
     * Type 0 fills the out total views and type 1 fills the in total views. The value is passed to
     * every bill and category query.
     */
    int type = 0;  //账目的类型
    /**
     * Only select writes these. Arrow navigation moves the two calendars instead, so after a step
     * these still hold the window last chosen by a tab. initData's parameters of the same names
     * hide them.
     */
    long endTime,startTime;  //搜索的起始时间，结束时间
    List<BillBean> billBeans;
    CategoryAdapter  categoryAdapter;
    LinearLayout ll_book;
    RecyclerView  rv_list_book;
    List<BookBean> bookBeanList;
    BookAdapter  bookAdapter;//人物
    /**
     * The current query window. Every reload reads its bounds from these two, whether it comes
     * from a tab, an arrow, a member tap, a type switch or an event.
     */
    Calendar calendarStartTime;
    Calendar calendarEndTime;
    /**
     * Null when no members exist. The "全部" entry, an empty name or null all mean that no member
     * filter applies.
     */
    BookBean mBookBean;//选中的用户名
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_statistics;
    }

    Calendar calendar;
    /**
     * Matches the last code passed to select and decides how the arrows move the window. Code 4
     * has no arrow branch, so the window stays as it is.
     */
    int selectType = 2;

    @Override
    protected void initData() {


    }

    @Override
    protected void initView(View mRootView) {
        // Paired with the unregister in onDestroy. handleEventMessage is only called while the
        // fragment is registered.
        EventBus.getDefault().register(this);
        mTextMonthDay = mRootView.findViewById(R.id.tv_month_day);
        iv_top_month = mRootView.findViewById(R.id.iv_top_month);
        iv_next_month = mRootView.findViewById(R.id.iv_next_month);

        ll_month = mRootView.findViewById(R.id.ll_month);

        rl_empty = mRootView.findViewById(R.id.rl_empty);
        rl_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddBillActivity.class);
                // Opens the add screen with today's date as a yyyy-MM-dd string, whatever window
                // is shown.
                intent.putExtra("date",DateUtils.l2s(System.currentTimeMillis(),"yyyy-MM-dd"));
                startActivity(intent);
                CommUtils.report("event_statisticsFragment_empty");
            }
        });
        mRecyclerView = mRootView.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        statisticsAdapter = new BillAdapter();
        mRecyclerView.setAdapter(statisticsAdapter);
        statisticsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent = new Intent(getActivity(), AddBillActivity.class);
                // position indexes the billBeans field, which initData also hands to this adapter,
                // so rows and bills stay aligned until the next reload.
                intent.putExtra("id",billBeans.get(position).getId());
                startActivity(intent);
                CommUtils.report("event_statisticsFragment_item_click");
            }
        });
        // Created before select(2) below, which writes the window into them, and before any click
        // can read them.
        calendarStartTime = Calendar.getInstance();
        calendarEndTime = Calendar.getInstance();

        // Order matters: select styles these by index, so tv_day must be at 0 and tv_total at 4.
        list.add(tv_day);
        list.add(tv_week);
        list.add(tv_month);
        list.add(tv_year);
        list.add(tv_total);


        // Members are laid out four per row.
        rv_list_book.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        bookAdapter = new BookAdapter();
        rv_list_book.setAdapter(bookAdapter);
        bookAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Marks only the tapped entry as checked, redraws the chips, and reloads the same
                // window with the new filter.
                mBookBean = bookBeanList.get(position);
                for (int i = 0; i < bookBeanList.size(); i++) {
                    if (position == i){
                        bookBeanList.get(i).setIsCheck("true");
                    }else {
                        bookBeanList.get(i).setIsCheck("false");
                    }
                }
                bookAdapter.notifyDataSetChanged();
                initData(calendarStartTime.getTimeInMillis(),calendarEndTime.getTimeInMillis());


            }
        });

        // Runs before select(2) so that mBookBean is set before the first initData.
        initBookList();

        // Code 2 opens the screen on the current month.
        select(2);
    }

    /**
     * Reloads members from the database and prepends a synthetic "全部" entry, checked, at index 0,
     * then resets the selection to it. With no members, the section is hidden and mBookBean is
     * cleared, so a deleted member's filter does not outlive it.
     */
    private void initBookList() {
        bookBeanList = DB.bookDao().select();
        if (bookBeanList!=null&&bookBeanList.size()>0){
            BookBean bookBean = new BookBean();
            bookBean.setName("全部");
            bookBean.setIsCheck("true");
            bookBeanList.add(0,bookBean);
            bookAdapter.setNewData(bookBeanList);

            ll_book.setVisibility(View.VISIBLE);
            mBookBean = bookBeanList.get(0);
        }else {
            ll_book.setVisibility(View.GONE);
            mBookBean = null;
        }
    }

    /**
     * Rebuilds every section from the database for startTime to endTime, which hide the fields of
     * the same names. It reads type and mBookBean and assigns the billBeans field used by item
     * clicks. The order of sections matters. The bill section runs after the pies and can hide the
     * category pie again. The empty placeholder checks the member pie's visibility, so that pie
     * must be decided first.
     */
    protected void initData(long startTime, long endTime) {

        List<List<BillBean>> billBeanList = new ArrayList<>();
        // One query per category of the current type. Categories with no bills in the window are
        // skipped, so every list kept is non-empty.
        List<CategoryBean> categoryBeans = DB.categoryDao().selectByType(type);  //查询收入或者支出中包含的子category
        for (int i = 0; i < categoryBeans.size(); i++) {
            List<BillBean> billBeans;
            // The same filter rule is used throughout: a member name other than "全部" narrows the
            // query, and anything else queries all bills.
            if (mBookBean!=null&&!TextUtils.isEmpty(mBookBean.getName())&&!mBookBean.getName().equals("全部")){
                 billBeans = DB.billDao().selectByCategoryAndPerson(startTime,endTime,categoryBeans.get(i).getName(),type,mBookBean.getName());
            }else {
                 billBeans = DB.billDao().selectByCategory(startTime,endTime,categoryBeans.get(i).getName(),type);
            }
            if (billBeans != null && billBeans.size() > 0) {
                billBeanList.add(billBeans);
            }
        }
        // The member pie needs members and a selected entry; otherwise it is hidden.
        if (bookBeanList!=null&&bookBeanList.size()>0){
            if (mBookBean!=null&&!TextUtils.isEmpty(mBookBean.getName())){
                // personSums runs parallel to bookBeanList. Index 0 is the synthetic "全部" entry,
                // queried with an empty name and labelled "其它" in the chart.
                float[] personSums = new float[bookBeanList.size()];
                int allzeroNum = 0;
                ArrayList<PieEntry> personEntries = new ArrayList<>();
                for (int j = 0; j < bookBeanList.size(); j++) {
                    List<BillBean>personBillBeanList ;
                    if (!bookBeanList.get(j).getName().equals("全部")){
                        personBillBeanList = DB.billDao().selectByTypeAndPerson(startTime,endTime,type,bookBeanList.get(j).getName());
                    }else {
                        personBillBeanList = DB.billDao().selectByTypeAndPerson(startTime,endTime,type,"");
                    }

                    // Sums the prices for each entry. For example, bills of 12.5 and 7.5 give 20.0
                    // at that index.
                    for (int i = 0; i < personBillBeanList.size(); i++) {
                        personSums[j] += personBillBeanList.get(i).getPrice();
                    }
                    Log.i("statstest",personSums[j]+bookBeanList.get(j).getName()+"");
                    // allzeroNum counts entries whose sum is exactly 0.0. If every entry is zero,
                    // for example three members with no bills, the pie is hidden rather than drawn
                    // with only empty slices.
                    if (personSums[j]==0.0){
                        allzeroNum = allzeroNum+1;
                    }
                    personEntries.add(new PieEntry(personSums[j],bookBeanList.get(j).getName().equals("全部")?"其它":bookBeanList.get(j).getName()));
                }
                if (personEntries.size() > 0&&allzeroNum!=personEntries.size()) {
                    mPieChartPerson.setVisibility(View.VISIBLE);
                    initPieChart(personEntries,mPieChartPerson,type==0?"成员支出":"成员收入");
                } else {
                    mPieChartPerson.setVisibility(View.GONE);
                }
            }else {
                mPieChartPerson.setVisibility(View.GONE);
            }
        }else {
            mPieChartPerson.setVisibility(View.GONE);
        }


        ArrayList<PieEntry> entries = new ArrayList<>();
        final List<CategoryPriceBean> list = new ArrayList<>();
        for (int i = 0; i < billBeanList.size(); i++) {  //对每个分类的总额加和
            List<BillBean> billBeans = billBeanList.get(i);
            // The name is read from the bills themselves, and the last bill's category wins. Empty
            // lists were filtered out above, so a name is always read.
            float price = 0.0f;
            String name = "";
            for (int j = 0; j < billBeans.size(); j++) {
                price = price + billBeans.get(j).getPrice();
                name = billBeans.get(j).getCategory();
            }
            list.add(new CategoryPriceBean(name, price));
            entries.add(new PieEntry(price, name));
        }
        // Shown only when at least one category had bills in the window.
        if (entries.size() > 0) {
            initPieChart(entries,mPieChart,type==0?"分类支出":"分类收入");
            mPieChart.setVisibility(View.VISIBLE);
            // A new adapter and click listener are made on each reload, so the listener always
            // reads the list built in this call.
            rv_category_bills.setLayoutManager(new LinearLayoutManager(getActivity()));
            categoryAdapter = new CategoryAdapter();
            rv_category_bills.setAdapter(categoryAdapter);
            // Only the list rows are sorted, highest amount first; the pie entries keep query
            // order. Clicks index this sorted list, which matches the rows.
            Collections.sort(list,new MyComparator());

            categoryAdapter.setNewInstance(list);
            categoryAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    Intent intent = new Intent(getActivity(), BillByCategoryActivity.class);
                    intent.putExtra("category", list.get(position).getName());
                    // startTime and endTime here are this call's parameters, captured when the
                    // listener was made. The detail screen therefore gets the window that was
                    // shown when the rows were built.
                    intent.putExtra("startTime", startTime);
                    intent.putExtra("endTime", endTime);
                    intent.putExtra("type", type);
                    if (mBookBean!=null&&!TextUtils.isEmpty(mBookBean.getName())&&!mBookBean.getName().equals("全部")){
                        intent.putExtra("person",mBookBean.getName());
                    }else {
                        intent.putExtra("person","");
                    }
                    startActivity(intent);
                }
            });
            rv_category_bills.setVisibility(View.VISIBLE);
        } else {
            mPieChart.setVisibility(View.GONE);
            rv_category_bills.setVisibility(View.GONE);
        }


        // Assigns the field, not a local variable, so list item clicks use these results.
        if (mBookBean!=null&&!TextUtils.isEmpty(mBookBean.getName())&&!mBookBean.getName().equals("全部")){
            billBeans = DB.billDao().selectByDateAndPerson(startTime,endTime,type,mBookBean.getName());
        }else {
            billBeans = DB.billDao().selectByDate(startTime,endTime,type);
        }



        // Total of the listed bills. For example, bills of 12.5 and 7.5 show as 20.00 below.
        float inOrOutMoney = 0.0f;
        if (billBeans != null && billBeans.size() > 0) {
            Log.i("statstest", "selectTimeSpace====" + billBeans.toString());
            for (int i = 0; i < billBeans.size(); i++) {
                inOrOutMoney = inOrOutMoney + billBeans.get(i).getPrice();
            }
            statisticsAdapter.setNewData(billBeans);
            mRecyclerView.setVisibility(View.VISIBLE);
            ll_total.setVisibility(View.VISIBLE);
            ll_list_everyday.setVisibility(View.VISIBLE);
        } else {
            Log.i("statstest", "selectTimeSpace=null");
            mRecyclerView.setVisibility(View.GONE);
            ll_total.setVisibility(View.GONE);
            // With no bills this also hides the category pie made visible above, because it runs
            // later.
            mPieChart.setVisibility(View.GONE);
            ll_list_everyday.setVisibility(View.GONE);
        }

        // The empty placeholder appears only when the bill list is empty and the member pie is
        // hidden.
        if ((billBeans!=null&&billBeans.size()>0) || mPieChartPerson.getVisibility() == View.VISIBLE){
            rl_empty.setVisibility(View.GONE);
        }else {
            rl_empty.setVisibility(View.VISIBLE);
        }

        if (type == 0) {
            // %.2f rounds to two decimals using the default locale.
            tv_out_total.setText(String.format("%.2f",inOrOutMoney));
            ll_out.setVisibility(View.VISIBLE);
            ll_in.setVisibility(View.GONE);
        } else {
            tv_in_total.setText(String.format("%.2f",inOrOutMoney));
            ll_out.setVisibility(View.GONE);
            ll_in.setVisibility(View.VISIBLE);
        }

        // The bar chart covers the twelve months of the current year taken from
        // Calendar.getInstance(), whatever window or period is selected. Only type and the member
        // filter apply to it.
        List<Float> priceList = new ArrayList<>();  //12个月的总额
        for (int i = 0; i < 12; i++) {
            Calendar tempCalendar = Calendar.getInstance();
            tempCalendar.set(Calendar.MONTH, i);
            tempCalendar.set(Calendar.DAY_OF_MONTH, 1);
            tempCalendar.set(Calendar.HOUR_OF_DAY, 0);
            tempCalendar.set(Calendar.MINUTE, 0);
            tempCalendar.set(Calendar.SECOND, 0);
            tempCalendar.set(Calendar.MILLISECOND, 0);
            long starttime = tempCalendar.getTimeInMillis();
            Log.i("statstest", "charttime:start=" + (DateUtils.l2s(tempCalendar.getTimeInMillis(), "yyyy年MM月dd日 HH:mm:ss")));
            // The end is one second before the next month's start. For a 31-day month it falls on
            // day 31 at 23:59:59.
            tempCalendar.add(Calendar.MONTH, 1);
            tempCalendar.add(Calendar.SECOND, -1);
            long endtime = tempCalendar.getTimeInMillis();
            Log.i("statstest", "charttime:end=" + (DateUtils.l2s(tempCalendar.getTimeInMillis(), "yyyy年MM月dd日 HH:mm:ss")));
            float sum = 0.0f;
            List<BillBean> beans;
            if (mBookBean!=null&&!TextUtils.isEmpty(mBookBean.getName())&&!mBookBean.getName().equals("全部")){
                beans = DB.billDao().selectByDateAndPerson(starttime,endtime,type,mBookBean.getName());
            }else {
                beans = DB.billDao().selectByDate(starttime,endtime,type);
            }
            for (BillBean bb:beans) {
                sum = sum+bb.getPrice();
            }
            // Each month adds one value, so priceList ends with twelve entries, with zero for
            // months that have no bills.
            priceList.add(sum);
        }
        if (priceList.size() > 0) {
            ll_chart.setVisibility(View.VISIBLE);
            // The listener passed to ChartUtils has empty bodies, so selecting a bar triggers
            // nothing here.
            ChartUtils.setBarChart(getActivity(), barChart, priceList, new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {

                }

                @Override
                public void onNothingSelected() {

                }
            });
        } else {
            ll_chart.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches by view id. The period tabs rebuild the window through select. The type cases
     * keep the current window and the arrow cases shift it, and then both reload.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_day:
                select(0);
                break;
            case R.id.tv_week:
                select(1);
                break;
            case R.id.tv_month:
                select(2);
                break;
            case R.id.tv_year:
                select(3);
                break;
            case R.id.tv_total:
                select(4);
                break;
            case R.id.tv_type_out:
                // Switching type keeps the current window and member, restyles the two type tabs
                // and reloads.
                type = 0;
                tv_type_out.setBackgroundResource(R.drawable.bg_rect_home_5);
                tv_type_out.setTextColor(getResources().getColor(R.color.white));
                tv_type_in.setBackgroundResource(R.drawable.bg_rect_gray2_5);
                tv_type_in.setTextColor(getResources().getColor(R.color.black));
                initData(calendarStartTime.getTimeInMillis(), calendarEndTime.getTimeInMillis());
                break;
            case R.id.tv_type_in:
                type = 1;
                tv_type_in.setBackgroundResource(R.drawable.bg_rect_home_5);
                tv_type_in.setTextColor(getResources().getColor(R.color.white));
                tv_type_out.setBackgroundResource(R.drawable.bg_rect_gray2_5);
                tv_type_out.setTextColor(getResources().getColor(R.color.black));
                initData(calendarStartTime.getTimeInMillis(), calendarEndTime.getTimeInMillis());
                break;
            case R.id.iv_top_month:
                // Day: both ends move one day. The start is then set to 00:00:00.000 and the end
                // to 23:59:59.000 of that day.
                if (selectType==0){
                    calendarStartTime.add(Calendar.DATE,-1);
                    calendarStartTime.set(Calendar.HOUR_OF_DAY, 0);
                    calendarStartTime.set(Calendar.MINUTE, 0);
                    calendarStartTime.set(Calendar.SECOND, 0);
                    calendarStartTime.set(Calendar.MILLISECOND, 0);

                    calendarEndTime.add(Calendar.DATE,-1);
                    calendarEndTime.set(Calendar.HOUR_OF_DAY, 23);
                    calendarEndTime.set(Calendar.MINUTE, 59);
                    calendarEndTime.set(Calendar.SECOND, 59);
                    calendarEndTime.set(Calendar.MILLISECOND, 0);
                    mTextMonthDay.setText(DateUtils.l2s(calendarStartTime.getTimeInMillis(),"MM.dd"));
                }else if (selectType==1){
                    // A week is moved as 7 calendar days on both ends (not 168 hours, which drift
                    // by one across a daylight-saving change), keeping the Monday-to-Sunday span.
                    calendarStartTime.add(Calendar.DAY_OF_YEAR,-7);
                    calendarEndTime.add(Calendar.DAY_OF_YEAR,-7);
                    mTextMonthDay.setText(DateUtils.l2s(calendarStartTime.getTimeInMillis(),"MM.dd")+"-"+DateUtils.l2s(calendarEndTime.getTimeInMillis(),"MM.dd"));
                }else if (selectType==2){
                    // Month: the end is rebuilt from the new start as start plus one month minus 1
                    // ms, not shifted. Shifting the end would clamp it: the 31st moved back into a
                    // 30-day month becomes the 30th, and a later step forward would stop a day
                    // short.
                    calendarStartTime.add(Calendar.MONTH,-1);
                    Calendar tempCalendar = Calendar.getInstance();
                    tempCalendar.setTimeInMillis(calendarStartTime.getTimeInMillis());
                    tempCalendar.add(Calendar.MONTH,1);
                    calendarEndTime.setTimeInMillis(tempCalendar.getTimeInMillis()-1);
                    mTextMonthDay.setText(DateUtils.l2s(calendarStartTime.getTimeInMillis(),"yyyy.MM"));
                }else if (selectType==3){
                    // Year: both ends move one year. A start on the first of January and an end at
                    // the last moment of December keep that shape in every year.
                    calendarStartTime.add(Calendar.YEAR,-1);
                    calendarEndTime.add(Calendar.YEAR,-1);
                    mTextMonthDay.setText(DateUtils.l2s(calendarStartTime.getTimeInMillis(),"yyyy"));
                }
                // A selectType of 4 matched no branch above, so this reloads the unchanged window.
                initData(calendarStartTime.getTimeInMillis(), calendarEndTime.getTimeInMillis());
                CommUtils.report("event_statistics_top_month");
                Log.i("statstest", "1111111111111122222"+DateUtils.l2s(calendarStartTime.getTimeInMillis(),"yyyy年MM月dd日 HH:mm:ss")+"  "+DateUtils.l2s(calendarEndTime.getTimeInMillis(),"yyyy年MM月dd日 HH:mm:ss"));


                break;
            case R.id.iv_next_month:
                if (selectType==0){
                    calendarStartTime.add(Calendar.DATE,1);
                    calendarStartTime.set(Calendar.HOUR_OF_DAY, 0);
                    calendarStartTime.set(Calendar.MINUTE, 0);
                    calendarStartTime.set(Calendar.SECOND, 0);
                    calendarStartTime.set(Calendar.MILLISECOND, 0);

                    calendarEndTime.add(Calendar.DATE,1);
                    calendarEndTime.set(Calendar.HOUR_OF_DAY, 23);
                    calendarEndTime.set(Calendar.MINUTE, 59);
                    calendarEndTime.set(Calendar.SECOND, 59);
                    calendarEndTime.set(Calendar.MILLISECOND, 0);
                    mTextMonthDay.setText(DateUtils.l2s(calendarStartTime.getTimeInMillis(),"MM.dd"));
                }else if (selectType==1){
                    calendarStartTime.add(Calendar.DAY_OF_YEAR,7);
                    calendarEndTime.add(Calendar.DAY_OF_YEAR,7);
                    mTextMonthDay.setText(DateUtils.l2s(calendarStartTime.getTimeInMillis(),"MM.dd")+"-"+DateUtils.l2s(calendarEndTime.getTimeInMillis(),"MM.dd"));
                }else if (selectType==2){
                    calendarStartTime.add(Calendar.MONTH,1);
                    Calendar tempCalendar = Calendar.getInstance();
                    tempCalendar.setTimeInMillis(calendarStartTime.getTimeInMillis());
                    tempCalendar.add(Calendar.MONTH,1);
                    calendarEndTime.setTimeInMillis(tempCalendar.getTimeInMillis()-1);
                    mTextMonthDay.setText(DateUtils.l2s(calendarStartTime.getTimeInMillis(),"yyyy.MM"));
                }else if (selectType==3){
                    calendarStartTime.add(Calendar.YEAR,1);
                    calendarEndTime.add(Calendar.YEAR,1);
                    mTextMonthDay.setText(DateUtils.l2s(calendarStartTime.getTimeInMillis(),"yyyy"));
                }
                Log.i("statstest", "11111111111111"+DateUtils.l2s(calendarStartTime.getTimeInMillis(),"yyyy年MM月dd日 HH:mm:ss")+"  "+DateUtils.l2s(calendarEndTime.getTimeInMillis(),"yyyy年MM月dd日 HH:mm:ss"));
                initData(calendarStartTime.getTimeInMillis(), calendarEndTime.getTimeInMillis());
                CommUtils.report("event_statistics_next_month");
                break;
        }
    }

    /**
     * Marks tab i and stores it in selectType, then builds the window from the current time. It
     * hides the date row for the all-time code 4, copies the window into the calendars and
     * reloads.
     */
    private void select(int i) {  //0是今日，1是本周，2是本月，3是本年，4是总计
        CommUtils.report("click_datafregment_date"+i);
        for (int j = 0; j < list.size(); j++) {
            TextView textView = list.get(j);
            if (i == j) {
                textView.setBackgroundResource(R.drawable.bg_rect_white_5);
            } else {
                textView.setBackgroundResource(R.drawable.bg_rect_gray2_5);
            }
        }
        selectType = i;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());


        if (i == 0) {   //设定选择日期区间的startTime与endTime
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            startTime = calendar.getTimeInMillis();
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            // The end is one millisecond before the next midnight, which is 23:59:59.999 today.
            endTime = calendar.getTimeInMillis()-1;
            mTextMonthDay.setText(DateUtils.l2s(startTime,"MM.dd"));
            Log.i("statstest", "11111111111111333333"+DateUtils.l2s(startTime,"yyyy年MM月dd日 HH:mm:ss")+"  "+DateUtils.l2s(endTime,"yyyy年MM月dd日 HH:mm:ss"));

        } else if (i == 1) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            // DAY_OF_WEEK is 1 on Sunday, so weeks start on Monday. For example, Wednesday (4)
            // moves back 4-2 = 2 days to Monday, and Sunday moves back 6 days. The end is Monday
            // plus 7 calendar days minus 1 ms, which is Sunday 23:59:59.999.
            if (calendar.get(Calendar.DAY_OF_WEEK)== 1){
                calendar.add(Calendar.DAY_OF_YEAR,-6);
            }else {
                calendar.add(Calendar.DAY_OF_YEAR, -calendar.get(Calendar.DAY_OF_WEEK)+2);
            }
            startTime = calendar.getTimeInMillis();
            calendar.add(Calendar.DAY_OF_YEAR, 7);
            endTime = calendar.getTimeInMillis()-1;
            mTextMonthDay.setText(DateUtils.l2s(startTime,"MM.dd")+"-"+DateUtils.l2s(endTime,"MM.dd"));

        } else if (i == 2) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            startTime = calendar.getTimeInMillis();
            // Adding a month to the first and subtracting 1 ms gives the last moment of this
            // month, whatever its length.
            calendar.add(Calendar.MONTH, 1);
            calendar.add(Calendar.MILLISECOND, -1);
            endTime = calendar.getTimeInMillis();
            mTextMonthDay.setText(DateUtils.l2s(startTime,"yyyy.MM"));

        } else if (i == 3) {
            calendar.set(Calendar.MONTH, 0);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            startTime = calendar.getTimeInMillis();
            calendar.add(Calendar.YEAR, 1);
            calendar.add(Calendar.MILLISECOND, -1);
            endTime = calendar.getTimeInMillis();
            mTextMonthDay.setText(DateUtils.l2s(startTime,"yyyy"));

        }  else if (i == 4) {
            // All-time: 0 to Long.MAX_VALUE covers every stored time. The date label is left
            // unchanged, and the row is hidden below.
            startTime = 0;
            endTime = Long.MAX_VALUE;
        }

        if (i==4){
            rl_date_select.setVisibility(View.GONE);
        }else {
            rl_date_select.setVisibility(View.VISIBLE);
        }

        // Later arrow steps and reloads read the calendars, not the fields.
        calendarStartTime.setTimeInMillis(startTime);
        calendarEndTime.setTimeInMillis(endTime);
        initData(calendarStartTime.getTimeInMillis(), calendarEndTime.getTimeInMillis());
    }

    // 在主线程执行
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventMessage(String message) {
        // contains is used, not equals. "bookupdate" also contains "update", so that message runs
        // both branches, the member list first so the refresh uses the reset filter.
        if (message.contains("bookupdate")) {
            initBookList();
        }
        if (message.contains("update")) {
            // Reloads with the current window, so an edit made elsewhere appears without losing
            // the chosen period or member.
            initData(calendarStartTime.getTimeInMillis(), calendarEndTime.getTimeInMillis());
        }
    }

    /**
     * Unregisters in onDestroy, matching the registration in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Styles a ring chart, loads the entries through setData, then animates it and places the
     * legend at the top right. With percent values on, each slice shows its share of the total:
     * entries of 30 and 10 show 75% and 25%.
     */
    private void initPieChart(ArrayList<PieEntry> entries,PieChart mPieChart,String centerStr) {
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setExtraOffsets(5, 10, 5, 5);

        mPieChart.setDragDecelerationFrictionCoef(0.95f);

        mPieChart.setCenterText(generateCenterSpannableText(centerStr));

        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.WHITE);

        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);

        // Both radii are percentages of the pie radius. The 3-point gap between them forms the
        // translucent white ring.
        mPieChart.setHoleRadius(58f);
        mPieChart.setTransparentCircleRadius(61f);

        mPieChart.setDrawCenterText(true);

        mPieChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mPieChart.setRotationEnabled(true);
        mPieChart.setHighlightPerTapEnabled(true);

        // add a selection listener
        mPieChart.setOnChartValueSelectedListener(
                new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry e, Highlight h) {
                    }

                    @Override
                    public void onNothingSelected() {

                    }
                });

        // The data is set before animateY so that the animation runs over the new values.
        setData(entries,mPieChart);

        mPieChart.animateY(1400, Easing.EaseInOutQuad);

        Legend l = mPieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        // entry label styling
        mPieChart.setEntryLabelColor(Color.WHITE);
        mPieChart.setEntryLabelTextSize(12f);
    }

    /**
     * Wraps the text without adding any spans.
     */
    private SpannableString generateCenterSpannableText(String centerStr) {

        return new SpannableString(centerStr);
    }

    /**
     * Builds one data set from the entries, with percent labels in white. The colour list joins
     * five templates plus holo blue. When there are more slices than colours, the chart reuses
     * colours from the start of the list.
     */
    private void setData(ArrayList<PieEntry> entries,PieChart pieChart) {

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<>();

        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        pieChart.setData(data);

        // undo all highlights
        pieChart.highlightValues(null);

        pieChart.invalidate();
    }

    /**
     * 画带有标注线的PieChart
     */
    private void initPieChart2(ArrayList<PieEntry> entries, PieChart chart, String centerstr) {
        // A variant of initPieChart for labels drawn outside the slices. The legend is disabled,
        // no selection listener is set, and setData2 supplies the data after the animation has
        // started.
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets(5, 10, 5, 5);

        chart.setDragDecelerationFrictionCoef(0.95f);
        chart.setCenterText(generateCenterSpannableText(centerstr));

        // Replaces the offsets set above, leaving 20 on the left and right for the outside labels.
        chart.setExtraOffsets(20.f, 0.f, 20.f, 0.f);
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);

        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);

        chart.setHoleRadius(58f);
        chart.setTransparentCircleRadius(61f);

        chart.setDrawCenterText(true);

        chart.setRotationAngle(0);
        // enable rotation of the chart by touch
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);

        chart.animateY(1400, Easing.EaseInOutQuad);

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setEnabled(false);
        setData2(entries, chart);
    }
    /**
     * 配置带标注线的pieChart数据, 数值显示在扇区外
     */
    private void setData2(ArrayList<PieEntry> entries, PieChart pieChart) {


        PieDataSet dataSet = new PieDataSet(entries, "sfsf");

        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<>();

        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        // Each label line starts at 80% of the slice radius and then runs two segments of 0.2 and
        // 0.4. The values sit outside the slices, hence black text on the white background.
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        pieChart.setData(data);

        // undo all highlights
        pieChart.highlightValues(null);

        pieChart.invalidate();
    }

    /**
     * 人物的Adapter
     */
    public class BookAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> {

        /**
         * Starts with an empty list; initBookList later swaps in the member list.
         */
        public BookAdapter() {
            super(R.layout.item_category_book, new ArrayList<>());
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, BookBean item) {
            helper.setText(R.id.tv_name,item.getName());
            // isCheck is stored as the string "true" or "false", and only "true" gets the theme
            // colour.
            if (!TextUtils.isEmpty(item.getIsCheck())){
                if (item.getIsCheck().equals("true")){
                    helper.setTextColor(R.id.tv_name,getResources().getColor(R.color.color_theme));
                }else {
                    helper.setTextColor(R.id.tv_name,getResources().getColor(R.color.black));
                }
            }
        }
    }

    public class CategoryAdapter extends BaseQuickAdapter<CategoryPriceBean, BaseViewHolder> {

        /**
         * Starts empty; initData fills it with the per-category sums.
         */
        public CategoryAdapter() {
            super(R.layout.item_category_statistics, new ArrayList<>());
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, CategoryPriceBean item) {
            helper.setText(R.id.tv_name, item.getName());
            // Shows the amount with two decimals, followed by a fixed suffix.
            helper.setText(R.id.tv_price, String.format("%.2f",item.getPrice())+"元");
        }
    }
    /**
     * Orders by price, highest first. For 5.0 and 12.5 it returns 1, which places 12.5 before 5.0.
     * Equal prices return 0, and because Collections.sort is stable they keep their query order.
     */
    class MyComparator implements Comparator<CategoryPriceBean> {

        @Override
        public int compare(CategoryPriceBean o1, CategoryPriceBean o2) {
            if (o1.getPrice() < o2.getPrice()) {
                return 1;
            }
            if (o1.getPrice() > o2.getPrice()) {
                return -1;
            }
            return 0;
        }

    }
}

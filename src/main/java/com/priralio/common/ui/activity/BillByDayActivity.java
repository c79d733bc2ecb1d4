/*
 * Lists the bills of a single day and lets the user add a bill or open one. The day arrives as a
 * millisecond "date" extra, and initViews binds the views and click handlers. onResume calls
 * loadData each time the page is shown, so a bill saved in AddBillActivity appears on return.
 * loadData turns the day into a local-midnight window, queries DB.billDao(), and either fills
 * BillAdapter or swaps the list for the empty placeholder. The billBeans field is shared between
 * loadData and the item click handler, which reads the bill id from it by position.
 */
package com.priralio.common.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.priralio.common.R;
import com.priralio.common.base.BaseActivity;
import com.priralio.common.db.DB;
import com.priralio.common.db.original.BillBean;
import com.priralio.common.ui.adapter.BillAdapter;
import com.priralio.common.utils.CommUtils;
import com.priralio.common.utils.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class BillByDayActivity extends BaseActivity {
    ImageView iv_back;
    TextView tv_add;
    RecyclerView rv_list;
    BillAdapter billAdapter;
    TextView tv_date;
    /**
     * The day to show, in epoch milliseconds; it is 0 when the launching intent carries no "date"
     * extra.
     */
    long date;
    RelativeLayout rl_empty;
    /**
     * Holds the last query result; its positions match the adapter rows because loadData hands
     * this same list to the adapter.
     */
    List<BillBean> billBeans;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        date = getIntent().getLongExtra("date", 0);
        CommUtils.report("Page_in_BillByDayActivity");
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_add = findViewById(R.id.tv_add);
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BillByDayActivity.this, AddBillActivity.class);
                // AddBillActivity receives the day as a "yyyy-MM-dd" string, not as the
                // millisecond value this page receives.
                intent.putExtra("date", DateUtils.l2s(date, "yyyy-MM-dd"));
                startActivity(intent);
                CommUtils.report("event_BillByDayActivity_add");
            }
        });
        rl_empty = findViewById(R.id.rl_empty);
        rl_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转添加页面
                Intent intent = new Intent(BillByDayActivity.this, AddBillActivity.class);
                intent.putExtra("date", DateUtils.l2s(date, "yyyy-MM-dd"));
                startActivity(intent);
                CommUtils.report("event_BillByDayActivity_add_empty");
            }
        });
        tv_date = findViewById(R.id.tv_date);
        rv_list = findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        billAdapter = new BillAdapter();
        rv_list.setAdapter(billAdapter);
        billAdapter.setList(billBeans);
        billAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(BillByDayActivity.this, AddBillActivity.class);
                // Passes the tapped bill's id rather than a date; the id is read from billBeans,
                // so it matches the row only while that list is the one the adapter shows.
                intent.putExtra("id", billBeans.get(position).getId());
                startActivity(intent);
                CommUtils.report("event_BillByDayActivity_item_click");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, rather than once in initViews, refreshes the list whenever the user
        // comes back from AddBillActivity.
        loadData();
    }

    protected void loadData() {
        tv_date.setText(DateUtils.l2s(date, "yyyy-MM-dd"));
        long startTime = 0;
        long endTime;
        try {
            // Formatting to "yyyy-MM-dd" and parsing back drops the time of day, which gives local
            // midnight; endTime is then 86,399,999 ms later, the last millisecond of that day. If
            // parsing fails, both bounds stay 0.
            startTime = DateUtils.stringToLong(DateUtils.l2s(date, "yyyy-MM-dd"), "yyyy-MM-dd");
            endTime = startTime + 24 * 60 * 60 * 1000 - 1;
        } catch (ParseException e) {
            e.printStackTrace();
            endTime = 0;
        }
        billBeans = DB.billDao().selectByDate(startTime, endTime);
        // A null result and an empty list are treated alike: both show the placeholder.
        if (billBeans != null && billBeans.size() > 0) {
            billAdapter.setList(billBeans);
            rv_list.setVisibility(View.VISIBLE);
            rl_empty.setVisibility(View.GONE);
        } else {
            // Clears rows from an earlier load, so they do not linger when the day now has no
            // bills.
            billAdapter.setNewData(new ArrayList<>());
            billAdapter.notifyDataSetChanged();
            rv_list.setVisibility(View.GONE);
            rl_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill_by_day;
    }

    /**
     * Empty because all wiring happens in initViews and all loading in onResume.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }
}

/*
 * Lists bills that match a time range, a category, a kind and, optionally, a person, all read once
 * from Intent extras in initViews. loadData runs on every onResume, so the list is queried again
 * each time the screen returns to the front, including after AddBillActivity closes. The add
 * button and the empty view both open AddBillActivity with today's date formatted as "yyyy-MM-dd".
 * Tapping a row opens it with that bill's id instead.
 */
package com.priralio.common.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

import java.util.ArrayList;
import java.util.List;

public class BillByCategoryActivity extends BaseActivity {
    ImageView iv_back;
    TextView tv_add;
    RelativeLayout rl_empty;
    TextView tv_category;
    RecyclerView rv_list;
    BillAdapter billAdapter;
    String category;
    String person;
    List<BillBean> billBeans;
    long startTime;
    long endTime;
    int type;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Missing extras leave person and category null, and set startTime, endTime and type to 0.
        person = getIntent().getStringExtra("person");
        category = getIntent().getStringExtra("category");
        startTime = getIntent().getLongExtra("startTime", 0);
        endTime = getIntent().getLongExtra("endTime", 0);
        type = getIntent().getIntExtra("type", 0);
        CommUtils.report("Page_in_BillByCategoryActivity");
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_add = findViewById(R.id.tv_add);
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BillByCategoryActivity.this, AddBillActivity.class);
                intent.putExtra("date", DateUtils.l2s(System.currentTimeMillis(), "yyyy-MM-dd"));
                startActivity(intent);
                CommUtils.report("event_BillByCategoryActivity_add");
            }
        });
        rl_empty = findViewById(R.id.rl_empty);
        rl_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BillByCategoryActivity.this, AddBillActivity.class);
                intent.putExtra("date", DateUtils.l2s(System.currentTimeMillis(), "yyyy-MM-dd"));
                startActivity(intent);
                CommUtils.report("event_BillByCategoryActivity_add_empty");

            }
        });
        tv_category = findViewById(R.id.tv_category);
        rv_list = findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        billAdapter = new BillAdapter();
        rv_list.setAdapter(billAdapter);
        billAdapter.setList(billBeans);
        billAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent = new Intent(BillByCategoryActivity.this, AddBillActivity.class);
                // position indexes billBeans, the list loadData last passed to setList.
                intent.putExtra("id", billBeans.get(position).getId());
                startActivity(intent);
                CommUtils.report("event_BillByCategoryActivity_item_click");
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill_by_category;
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    protected void loadData() {


        // The title is set to the same fixed text whatever the category.
        tv_category.setText("明细");
        // An empty or null person selects the category-only query. Otherwise the person narrows
        // the result as well.
        if (!TextUtils.isEmpty(person)) {
            billBeans = DB.billDao().selectByCategoryAndPerson(startTime, endTime, category, type, person);
        } else {
            billBeans = DB.billDao().selectByCategory(startTime, endTime, category, type);

        }
        if (billBeans != null && billBeans.size() > 0) {
            billAdapter.setList(billBeans);
            rv_list.setVisibility(View.VISIBLE);
            rl_empty.setVisibility(View.GONE);
        } else {
            // In the empty case the adapter gets a new empty list, so rows from an earlier load
            // disappear. rl_empty, which also works as an add button, is shown in their place.
            billAdapter.setNewData(new ArrayList<>());
            billAdapter.notifyDataSetChanged();
            rv_list.setVisibility(View.GONE);
            rl_empty.setVisibility(View.VISIBLE);
        }

    }
}

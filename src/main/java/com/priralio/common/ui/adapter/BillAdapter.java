/*
 * Binds BillBean rows into the item_bill layout for a RecyclerView list; each bind sets the
 * category, a sign and colour from the type, the price, the date, and the optional remark and
 * person lines.
 */
package com.priralio.common.ui.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.priralio.common.R;
import com.priralio.common.db.original.BillBean;
import com.priralio.common.utils.DateUtils;

import java.util.ArrayList;

/**
 * Starts with its own empty list; callers replace it with setList or setNewData.
 */
public class BillAdapter extends BaseQuickAdapter<BillBean, BaseViewHolder> {
    public BillAdapter() {
        super(R.layout.item_bill, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BillBean billBean) {
        Log.i("devtest", "BillBean---:" + billBean.toString());
        baseViewHolder.setText(R.id.tv_category, billBean.getCategory());
        // Type "0" is shown as "-" in red and any other value as "+" in blue; HomeFragment counts
        // type "0" as outgoing money.
        baseViewHolder.setText(R.id.tv_type, billBean.getType().equals("0") ? "-" : "+");
        baseViewHolder.setTextColor(R.id.tv_type, billBean.getType().equals("0") ? getContext().getResources().getColor(R.color.red) : getContext().getResources().getColor(R.color.blue));
        // Concatenating with "" turns the numeric price into its default string form, with no
        // fixed number of decimal places.
        baseViewHolder.setText(R.id.tv_price, billBean.getPrice() + "");
        baseViewHolder.setTextColor(R.id.tv_price, billBean.getType().equals("0") ? getContext().getResources().getColor(R.color.red) : getContext().getResources().getColor(R.color.blue));
        baseViewHolder.setText(R.id.tv_date, DateUtils.l2s(billBean.getDate(), "yyyy.MM.dd"));
        TextView remark = baseViewHolder.getView(R.id.tv_remark);
        // Rows are recycled, so the GONE branch is needed: without it, a row reused from a bill
        // that had a remark would still show the old remark.
        if (!TextUtils.isEmpty(billBean.getRemark())) {
            remark.setText("备注:" + billBean.getRemark());
            remark.setVisibility(View.VISIBLE);
        } else {
            remark.setVisibility(View.GONE);
        }
        TextView person = baseViewHolder.getView(R.id.tv_person);
        // The same recycling rule as for the remark applies: the person suffix is hidden whenever
        // the bill has none.
        if (!TextUtils.isEmpty(billBean.getPerson())) {
            person.setText(" (" + billBean.getPerson() + ")");
            person.setVisibility(View.VISIBLE);
        } else {
            person.setVisibility(View.GONE);
        }
    }


}

/*
 * Displays CategoryBean items as selectable tiles with edit and delete icons. convert colours a
 * tile by its check flag and overrides that colour for type 2. It wires the icons to the OnClick
 * callback given to the constructor, passing the item's current position. Edit and delete stay
 * hidden for a fixed set of category names; other categories get the icons only when a callback is
 * present.
 */
package com.priralio.common.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.priralio.common.R;
import com.priralio.common.db.original.CategoryBean;

import java.util.ArrayList;

public class CategoryAdapter extends BaseQuickAdapter<CategoryBean, BaseViewHolder> {
    /**
     * Receives edit and delete taps; the constructor accepts null, and in that case convert never
     * makes the icons visible.
     */
    OnClick mOnclick;
    int mType = 0;

    public CategoryAdapter(OnClick onClick) {
        super(R.layout.item_category, new ArrayList<>());
        mOnclick = onClick;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CategoryBean categoryBean) {
        baseViewHolder.setText(R.id.tv_name, categoryBean.getName());
        // Every bind sets one of the two looks, so a recycled holder never keeps the previous
        // item's checked state.
        if (categoryBean.isCheck()) {
            baseViewHolder.setBackgroundResource(R.id.ll_root, R.drawable.rect_bg_white_red);
            baseViewHolder.setTextColor(R.id.tv_name, getContext().getResources().getColor(R.color.red));
        } else {
            baseViewHolder.setBackgroundResource(R.id.ll_root, R.drawable.rect_bg_white_black);
            baseViewHolder.setTextColor(R.id.tv_name, getContext().getResources().getColor(R.color.black));
        }
        // Type 2 takes priority over the check state: such a tile always gets the bg_rect_home_5
        // background and white text.
        if (categoryBean.getType() == 2) {
            baseViewHolder.setBackgroundResource(R.id.ll_root, R.drawable.bg_rect_home_5);
            baseViewHolder.setTextColor(R.id.tv_name, getContext().getResources().getColor(R.color.white));
        }
        ImageView iv_edit = baseViewHolder.getView(R.id.iv_edit);
        iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getItemPosition looks the bean up at tap time, so the position reflects the list
                // at that moment rather than at bind time.
                mOnclick.editeItem(getItemPosition(categoryBean));
            }
        });
        ImageView iv_delete = baseViewHolder.getView(R.id.iv_delete);
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnclick.deleteItem(getItemPosition(categoryBean));
            }
        });
        // An empty name skips both branches, which leaves the icons' visibility as the layout or a
        // previous bind left it.
        if (categoryBean != null && !TextUtils.isEmpty(categoryBean.getName())) {
            // Tiles with any of these 22 names never show the edit or delete icons.
            if (categoryBean.getName().equals("餐饮")
                    || categoryBean.getName().equals("服饰")
                    || categoryBean.getName().equals("交通")
                    || categoryBean.getName().equals("购物")
                    || categoryBean.getName().equals("服务")
                    || categoryBean.getName().equals("教育")
                    || categoryBean.getName().equals("娱乐")
                    || categoryBean.getName().equals("运动")
                    || categoryBean.getName().equals("生活缴费")
                    || categoryBean.getName().equals("旅行")
                    || categoryBean.getName().equals("宠物")
                    || categoryBean.getName().equals("医疗")
                    || categoryBean.getName().equals("保险")
                    || categoryBean.getName().equals("转账")
                    || categoryBean.getName().equals("工资")
                    || categoryBean.getName().equals("投资")
                    || categoryBean.getName().equals("生意")
                    || categoryBean.getName().equals("发红包")
                    || categoryBean.getName().equals("收红包")
                    || categoryBean.getName().equals("收转账")
                    || categoryBean.getName().equals("资金")
                    || categoryBean.getName().equals("其它")) {
                iv_delete.setVisibility(View.GONE);
                iv_edit.setVisibility(View.GONE);
            } else {
                // Without a callback the icons are left untouched, because a tap would have
                // nowhere to report.
                if (mOnclick != null) {
                    iv_delete.setVisibility(View.VISIBLE);
                    iv_edit.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Callback for the tile icons; both methods receive the adapter position of the tapped
     * category.
     */
    public interface OnClick {
        void deleteItem(int position);

        void editeItem(int position);
    }
}

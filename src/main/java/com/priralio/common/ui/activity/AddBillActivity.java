/*
 * Edits a single bill: with an "id" extra it loads that stored bill, fills the form and offers
 * delete; without one it starts a new bill dated from the "date" extra or today. The chosen type
 * ("0" or "1", set by two toggle buttons) decides which categories setCategory loads into the
 * category grid, and a second grid optionally picks one book whose name is saved as the bill's
 * person. Save checks category and amount, copies the form into billBean, updates or inserts it,
 * posts "update" on the default EventBus and finishes. initViews must run before initData, which
 * uses its views and adapters.
 */
package com.priralio.common.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.priralio.common.MainApplication;
import com.priralio.common.R;
import com.priralio.common.base.BaseActivity;
import com.priralio.common.db.DB;
import com.priralio.common.db.original.BillBean;
import com.priralio.common.db.original.BookBean;
import com.priralio.common.db.original.CategoryBean;
import com.priralio.common.ui.adapter.CategoryAdapter;
import com.priralio.common.utils.CommUtils;
import com.priralio.common.utils.DateUtils;
import com.priralio.common.utils.DialogUtils;
import com.priralio.common.utils.TextUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddBillActivity extends BaseActivity {

    ImageView iv_back;
    LinearLayout ll_book;
    TextView tv_status1;
    TextView tv_status2;
    EditText et_price;
    EditText et_remark;
    RecyclerView rv_list;
    RecyclerView rv_list_book;
    TextView tv_date;
    TextView tv_delete;
    TextView tv_save;
    /**
     * Current type as "0" or "1"; it is parsed to an int for each category query, so it must hold
     * digits before setCategory runs.
     */
    String mType;
    /**
     * Name of the chosen category; it keeps its value across type switches, and setCategory checks
     * only entries whose name matches it.
     */
    String mCategory;
    /**
     * Selected book, or null when none is chosen or its selection was cleared.
     */
    BookBean mBookBean;
    /**
     * Bill being edited; set in initData before any button can save it.
     */
    BillBean billBean;
    CategoryAdapter categoryAdapter;
    List<CategoryBean> categoryBeanList;
    List<BookBean> bookBeanList;
    BookAdapter bookAdapter;
    String mDate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_bill;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so handleEventMessage receives posts only
        // while this screen lives.
        EventBus.getDefault().register(this);
        CommUtils.report("Page_in_AddBillActivity");
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ll_book = findViewById(R.id.ll_book);
        tv_date = findViewById(R.id.tv_date);
        tv_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker allows dates from the start date parsed below up to today, opens on
                // today and shows only year, month and day; the picked date goes into tv_date,
                // whose text save parses as the bill's date.
                Calendar startCalendar = Calendar.getInstance();
                startCalendar.setTime(DateUtils.stringToDate("2022-01-01", "yyyy-MM-dd"));
                Calendar endCalendar = Calendar.getInstance();
                endCalendar.setTime(new Date());

                TimePickerView pickerView = new TimePickerView.Builder(AddBillActivity.this, new TimePickerView.OnTimeSelectListener() {
                    //选中事件回调
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tv_date.setText(DateUtils.dateToString(date, "yyyy-MM-dd"));
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setRangDate(startCalendar, endCalendar)
                        .setDate(endCalendar)
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .setTitleText("日期选择")
                        .isCenterLabel(false)
                        .build();
                pickerView.show();
            }
        });

        tv_status1 = findViewById(R.id.tv_status1);
        tv_status1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStatus("0");
            }
        });

        tv_status2 = findViewById(R.id.tv_status2);
        tv_status2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStatus("1");
            }
        });

        rv_list = findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new GridLayoutManager(this, 4));
        // Starts without data; setCategory supplies the list through setNewData.
        categoryAdapter = new CategoryAdapter(null);
        rv_list.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The type-2 entry opens category management and keeps the chosen category.
                if (categoryBeanList.get(position).getType() == 2) {
                    // Request code 1000 is what onActivityResult matches to reload the categories,
                    // whatever result the opened screen returns.
                    startActivityForResult(new Intent(AddBillActivity.this, AddCategoryActivity.class), 1000);
                    CommUtils.report("event_update_category_list");
                } else {
                    // Positions index categoryBeanList directly because setCategory hands that
                    // same list to the adapter.
                    mCategory = categoryBeanList.get(position).getName();
                    setCategory(mCategory);
                }
            }
        });

        rv_list_book = findViewById(R.id.rv_list_book);
        rv_list_book.setLayoutManager(new GridLayoutManager(this, 4));
        bookAdapter = new BookAdapter();
        rv_list_book.setAdapter(bookAdapter);
        bookAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Single choice: the tapped book is flagged "true" and every other "false", then
                // the grid redraws; the flags are strings, not booleans.
                mBookBean = bookBeanList.get(position);
                for (int i = 0; i < bookBeanList.size(); i++) {
                    if (position == i) {
                        bookBeanList.get(i).setIsCheck("true");
                    } else {
                        bookBeanList.get(i).setIsCheck("false");
                    }
                }
                bookAdapter.notifyDataSetChanged();
            }
        });

        et_price = findViewById(R.id.et_price);
        et_remark = findViewById(R.id.et_remark);
        tv_save = findViewById(R.id.tv_save);
        tv_delete = findViewById(R.id.tv_delete);
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A category is required, and the category-management entry's name is refused as a
                // category.
                if (TextUtils.isEmpty(mCategory) || mCategory.equals("分类管理")) {
                    Toast.makeText(MainApplication.getApplication(), "请选择类别", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(et_price.getText().toString())) {
                    Toast.makeText(MainApplication.getApplication(), "请输入金额", Toast.LENGTH_LONG).show();
                    return;
                }
                // mType and mCategory hold the current toggle and grid choice; the person is the
                // selected book's name, or an empty string when no named book is chosen.
                billBean.setType(mType);
                billBean.setCategory(mCategory);
                if (mBookBean != null && !TextUtils.isEmpty(mBookBean.getName())) {
                    billBean.setPerson(mBookBean.getName());
                } else {
                    billBean.setPerson("");
                }
                // The amount text must parse as a float, for example "12.5" becomes 12.5f; "." does not.
                try {
                    billBean.setPrice(Float.parseFloat(et_price.getText().toString()));
                } catch (NumberFormatException e) {
                    Toast.makeText(MainApplication.getApplication(), "请输入金额", Toast.LENGTH_LONG).show();
                    return;
                }
                billBean.setRemark(et_remark.getText().toString());
                // The date comes from tv_date's text, not from billBean, so a date picked in the
                // dialog wins; text that fails to parse is rethrown unchecked and the save stops
                // there.
                try {
                    billBean.setDate(DateUtils.stringToLong(tv_date.getText().toString(), "yyyy-MM-dd"));
                } catch (ParseException e) {
                    throw new RuntimeException(e);
                }

                // Same test as initData: with an "id" extra the loaded row is updated, otherwise
                // billBean is inserted as a new row.
                if (getIntent().hasExtra("id")) {
                    DB.billDao().upDate(billBean);
                } else {
                    DB.billDao().insert(billBean);
                }

                // Posts the plain string "update"; this activity's own handler ignores it because
                // it does not contain "updateCatetory".
                EventBus.getDefault().post("update");
                CommUtils.report("Page_AddBillActivity_save_success");
                finish();
            }
        });

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion happens only on confirm; cancel and close leave the bill untouched. The
                // button is visible only in edit mode, where billBean is a stored row.
                DialogUtils.showCommonDialog(AddBillActivity.this, "提示", "确定删除本条记录吗？", "确定", "取消", new DialogUtils.OnClick() {
                    @Override
                    public void onClickOk() {
                        DB.billDao().del(billBean);
                        Toast.makeText(AddBillActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        CommUtils.report("Page_AddBillActivity_Delete");
                        EventBus.getDefault().post("update");
                        finish();
                    }

                    @Override
                    public void onClickCancle() {

                    }

                    @Override
                    public void onClickClose() {

                    }
                });
            }
        });

    }

    @Override
    protected void initListener() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads categories for the current type after returning from category management,
        // whatever the result code, and reapplies the check mark for mCategory.
        if (requestCode == 1000) {
            categoryBeanList = DB.categoryDao().selectByType(Integer.parseInt(mType));
            setCategory(mCategory);
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reloads categories for mType, checks each entry whose name equals the given name unless its
     * type is 2, and unchecks the rest; with an empty list or an empty name every entry is
     * unchecked. Example: for entries A, B and a type-2 management entry, with name B only B is
     * checked. The list is handed to the adapter, so grid positions index categoryBeanList.
     */
    private void setCategory(String mCategory) {
        categoryBeanList = DB.categoryDao().selectByType(Integer.parseInt(mType));
        if (categoryBeanList != null && categoryBeanList.size() > 0 && !TextUtils.isEmpty(mCategory)) {
            for (int i = 0; i < categoryBeanList.size(); i++) {
                if (mCategory.equals(categoryBeanList.get(i).getName()) && (categoryBeanList.get(i).getType() != 2)) {
                    categoryBeanList.get(i).setCheck(true);
                } else {
                    categoryBeanList.get(i).setCheck(false);
                }
            }
            Log.i("erictest", "setCategory:" + categoryBeanList.toString());
        } else {
            for (int i = 0; i < categoryBeanList.size(); i++) {
                categoryBeanList.get(i).setCheck(false);
            }
            Log.i("erictest", "setCategory:null");
        }
        categoryAdapter.setNewData(categoryBeanList);
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        // mCategory is set before setStatus because setStatus calls setCategory, which checks the
        // saved category in the freshly loaded list.
        if (getIntent().hasExtra("id")) {
            billBean = DB.billDao().selectId(getIntent().getLongExtra("id", 0));
            mCategory = billBean.getCategory();
            setStatus(billBean.getType());
            // The float becomes text by concatenation, e.g. 12.5f shows "12.5" and 12f shows
            // "12.0", which save parses back to the same value.
            et_price.setText("" + billBean.getPrice());
            tv_date.setText(DateUtils.l2s(billBean.getDate(), "yyyy-MM-dd"));
            et_remark.setText(TextUtil.getText(billBean.getRemark()));
            tv_delete.setVisibility(View.VISIBLE);
            CommUtils.report("Page_AddBillActivity_edit");
        } else {
            //新增
            billBean = new BillBean();
            // New bills default to type "0" with no category chosen, so no grid item starts
            // checked.
            setStatus("0");
            if (getIntent().hasExtra("date")) {
                tv_date.setText(getIntent().getStringExtra("date"));
                try {
                    // On parse failure the bill's date is left unset here; save re-reads tv_date
                    // anyway, so the stored date is settled then.
                    billBean.setDate(DateUtils.stringToLong(getIntent().getStringExtra("date"), "yyyy-MM-dd"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                tv_date.setText(DateUtils.l2s(System.currentTimeMillis(), "yyyy-MM-dd"));
                try {
                    billBean.setDate(DateUtils.stringToLong(DateUtils.l2s(System.currentTimeMillis(), "yyyy-MM-dd"), "yyyy-MM-dd"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            tv_delete.setVisibility(View.GONE);
            CommUtils.report("Page_AddBillActivity_insert");
        }

        // Books are listed only when at least one exists; the one whose name equals the bill's
        // person is flagged and kept as mBookBean. With no books the section is hidden and the
        // person saves as an empty string.
        bookBeanList = DB.bookDao().select();
        if (bookBeanList != null && bookBeanList.size() > 0) {
            for (int i = 0; i < bookBeanList.size(); i++) {
                if (billBean != null && !TextUtils.isEmpty(billBean.getPerson()) && billBean.getPerson().equals(bookBeanList.get(i).getName())) {
                    bookBeanList.get(i).setIsCheck("true");
                    // keep the preselected book so saving does not drop it
                    mBookBean = bookBeanList.get(i);
                }
            }
            bookAdapter.setNewData(bookBeanList);
            ll_book.setVisibility(View.VISIBLE);
        } else {
            ll_book.setVisibility(View.GONE);
        }

    }

    /**
     * Highlights the first button for "0" and the second for any other value, stores the type,
     * then reloads the category grid for it; mType must be assigned before setCategory because
     * setCategory parses it.
     */
    private void setStatus(String type) {
        if (type.equals("0")) {
            tv_status1.setBackgroundResource(R.drawable.bg_rect_home_5);
            tv_status1.setTextColor(getResources().getColor(R.color.white));
            tv_status2.setBackgroundResource(R.drawable.bg_rect_white_5);
            tv_status2.setTextColor(getResources().getColor(R.color.black));
        } else {
            tv_status2.setBackgroundResource(R.drawable.bg_rect_home_5);
            tv_status2.setTextColor(getResources().getColor(R.color.white));
            tv_status1.setBackgroundResource(R.drawable.bg_rect_white_5);
            tv_status1.setTextColor(getResources().getColor(R.color.black));
        }
        mType = type;
        setCategory(mCategory);
        CommUtils.report("Page_AddBillActivity_setStatus_" + type);
    }

    @Override
    protected boolean isSupportSwipeBack() {
        return true;
    }

    /**
     * Book grid rows that read the outer bookBeanList and mBookBean. A checked row shows its name
     * in the theme color with a delete icon, an unchecked row is black with the icon hidden, and a
     * row with no flag keeps its current look.
     */
    public class BookAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> {
        public BookAdapter() {
            super(R.layout.item_category_book, new ArrayList());
        }

        @Override
        protected void convert(BaseViewHolder helper, BookBean item) {
            helper.setText(R.id.tv_name, item.getName());
            ImageView iv_delete = helper.getView(R.id.iv_delete);
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon clears this book's flag and mBookBean, so a later save stores an
                    // empty person; getItemPosition finds the row in the adapter's data, the same
                    // list as bookBeanList.
                    bookBeanList.get(getItemPosition(item)).setIsCheck("false");
                    mBookBean = null;
                    notifyDataSetChanged();
                }
            });
            if (!TextUtils.isEmpty(item.getIsCheck())) {
                if (item.getIsCheck().equals("true")) {
                    helper.setTextColor(R.id.tv_name, getResources().getColor(R.color.color_theme));
                    iv_delete.setVisibility(View.VISIBLE);
                } else {
                    helper.setTextColor(R.id.tv_name, getResources().getColor(R.color.black));
                    iv_delete.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventMessage(String message) {
        // Any message containing "updateCatetory" reruns setStatus with the current type,
        // refreshing the category grid; it is skipped until a type has been set.
        if (message.contains("updateCatetory")) {
            if (!TextUtils.isEmpty(mType)) {
                setStatus(mType);
            }
        }
    }
}

/*
 * Manages categories of two kinds, chosen with the tabs tv_status1 ("0") and tv_status2 ("1") and
 * shown in a four-column grid. setStatus restyles the two tabs, stores the kind in mType and
 * reloads the grid through setCategory, which queries selectByTypeWithoutAdd for that kind. Adding
 * goes through tv_type_add, which may require a rewarded ad once either kind has passed its count
 * limit, and then opens showSetNameDialog. The grid callbacks delete or rename. Each successful
 * change calls initData and posts "updateCatetory" on the default EventBus.
 */
package com.priralio.common.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.priralio.common.R;
import com.priralio.common.base.BaseActivity;
import com.priralio.common.db.DB;
import com.priralio.common.db.original.CategoryBean;
import com.priralio.common.ui.adapter.CategoryAdapter;
import com.priralio.common.utils.ADUtils;
import com.priralio.common.utils.CommUtils;
import com.priralio.common.utils.Conts;
import com.priralio.common.utils.DialogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddCategoryActivity extends BaseActivity {
    ImageView iv_back;
    TextView tv_type_add;

    TextView tv_status1;
    TextView tv_status2;
    RecyclerView rv_list;
    /**
     * The category being renamed or deleted. The grid callbacks set it before their dialogs open,
     * and the confirm handlers read it. An add overwrites it with a new object.
     */
    CategoryBean categoryBean;
    CategoryAdapter categoryAdapter;
    List<CategoryBean>categoryBeanList;
    /**
     * The kind on display, as the string "0" or "1". It is parsed with Integer.parseInt both for
     * queries and for the type of new categories. It starts as "0", so initData first shows kind
     * 0.
     */
    String mType = "0";
    @Override
    protected void initViews(Bundle savedInstanceState) {
        CommUtils.report("Page_in_AddBillActivity");
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_type_add = findViewById(R.id.tv_type_add);
        tv_type_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // The counts come from selectByType for both kinds, whatever tab is shown. The
                    // ad gate applies when kind 0 has more than 18 or kind 1 more than 8. For
                    // example, 19 kind-0 categories gate adding even a kind-1 category, while
                    // counts of 18 and 8 do not.
                    List<CategoryBean> mCategoryBeanList1 =DB.categoryDao().selectByType(0);
                    List<CategoryBean> mCategoryBeanList2 =DB.categoryDao().selectByType(1);
                    if((mCategoryBeanList1!=null&&mCategoryBeanList1.size()>18)||(mCategoryBeanList2!=null&&mCategoryBeanList2.size()>8)){
                        // With the flag off or unset, the limit has no effect and the dialog opens
                        // directly. With it on, the user confirms, watches the ad, and the name
                        // dialog opens only from onRewardVerify.
                        if(SPStaticUtils.getBoolean(Conts.key_isRewardAd,false)){
                            DialogUtils.showCommonDialog(AddCategoryActivity.this, "温馨提示", "看完视频即可添加一个类别", "确定", "取消", new DialogUtils.OnClick() {
                                @Override
                                public void onClickOk() {
                                    ADUtils.showRewardAd(AddCategoryActivity.this, new ADUtils.RewardClick() {
                                        @Override
                                        public void onVideoComplete() {

                                        }

                                        @Override
                                        public void onRewardVerify() {
                                            showSetNameDialog(AddCategoryActivity.this,0,"");
                                        }
                                    });
                                }

                                @Override
                                public void onClickCancle() {

                                }

                                @Override
                                public void onClickClose() {

                                }
                            });
                        }else {
                            showSetNameDialog(AddCategoryActivity.this,0,"");
                        }
                    }
                    else {
                        showSetNameDialog(AddCategoryActivity.this,0,"");
                    }

            }
        });
        tv_status1 = findViewById(R.id.tv_status1);
        tv_status1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setStatus("0");
            }
        });
        tv_status2 = findViewById(R.id.tv_status2);
        tv_status2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setStatus("1");
            }
        });
        rv_list = findViewById(R.id.rv_list);
        // The adapter is created once here. setCategory only swaps its data.
        rv_list.setLayoutManager(new GridLayoutManager(this, 4));
        categoryAdapter = new CategoryAdapter(new CategoryAdapter.OnClick() {
            @Override
            public void deleteItem(int pos) {
                // pos indexes categoryBeanList, the list setCategory last handed to the adapter.
                // The chosen bean is kept in categoryBean for onClickOk.
                categoryBean = categoryBeanList.get(pos);
                DialogUtils.showCommonDialog(AddCategoryActivity.this, "提示", "确定删除吗？", "确定", "取消", new DialogUtils.OnClick() {
                    @Override
                    public void onClickOk() {
                        DB.categoryDao().del(categoryBean);
                        Toast.makeText(AddCategoryActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        CommUtils.report("Page_AddBillActivity_Delete");
                        initData();
                        EventBus.getDefault().post("updateCatetory");
                    }

                    @Override
                    public void onClickCancle() {

                    }

                    @Override
                    public void onClickClose() {

                    }
                });
            }

            @Override
            public void editeItem(int pos) {
                // categoryBean is set here, and the current name pre-fills the dialog. The rename
                // confirm writes into this bean.
                categoryBean = categoryBeanList.get(pos);
                showSetNameDialog(AddCategoryActivity.this, 1,categoryBeanList.get(pos).getName() );
            }
        });
        rv_list.setAdapter(categoryAdapter);
    }

    @Override
    protected void initData() {
        // setStatus(mType) keeps the current tab, restyles it and already reloads the grid through
        // setCategory. setCategory then runs once more.
        setStatus(mType);
        setCategory();
    }
    private void setCategory(){
         // Loads only the current kind. The report key joins kind and count, so kind 1 with 5 rows
         // sends "1categorySize5".
         categoryBeanList = DB.categoryDao().selectByTypeWithoutAdd(Integer.parseInt(mType));
        categoryAdapter.setNewData(categoryBeanList);
        if(categoryBeanList!=null&&categoryBeanList.size()>0){
            CommUtils.report(mType+"categorySize"+categoryBeanList.size());
        }else {
            CommUtils.report(mType+"categorySize0");
        }
    }
    private void setStatus( String type) {
        // Any value other than "0" highlights the second tab. mType is stored before setCategory,
        // so the reload queries the kind just chosen.
        if(type.equals("0")){
            tv_status1.setBackgroundResource(R.drawable.bg_rect_home_5);
            tv_status1.setTextColor(getResources().getColor(R.color.white));
            tv_status2.setBackgroundResource(R.drawable.bg_rect_white_5);
            tv_status2.setTextColor(getResources().getColor(R.color.black));
        }else {
            tv_status2.setBackgroundResource(R.drawable.bg_rect_home_5);
            tv_status2.setTextColor(getResources().getColor(R.color.white));
            tv_status1.setBackgroundResource(R.drawable.bg_rect_white_5);
            tv_status1.setTextColor(getResources().getColor(R.color.black));
        }
        mType = type;
        setCategory();
        CommUtils.report("Page_AddBillActivity_setStatus_" + type);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_category;
    }

    /**
     * Type 0 adds a category of the kind in mType and ignores name. Any other type renames the
     * bean already held in categoryBean, and name only pre-fills the field.
     */
    public void showSetNameDialog(Context cxt, int type, String name) {
        final AlertDialog alertDialog = new AlertDialog.Builder(cxt).create();
        final View view = View.inflate(cxt, R.layout.dialog_set_name, null);
        alertDialog.setView(view, 0, 0, 0, 0);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.show();
        // Not cancelable, so only the cancel and confirm buttons close it.
        alertDialog.setCancelable(false);
        TextView tv_title = view.findViewById(R.id.tv_title);
        EditText et_name = view.findViewById(R.id.et_name);
        if (type == 0) {
            tv_title.setText("添加类别");
        } else {
            tv_title.setText("修改类别");
            et_name.setText(name);
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text, or a name for which selectByName returns a row, shows a toast and
                // keeps the dialog open. The name check also runs in rename mode.
                if (TextUtils.isEmpty(et_name.getText().toString())) {
                    Toast.makeText(AddCategoryActivity.this, "请输入名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (DB.categoryDao().selectByName(et_name.getText().toString()) != null) {
                    Toast.makeText(AddCategoryActivity.this, "类别已存在", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (type == 0) {
                    // The new category takes its kind from mType, the tab selected when confirm is
                    // pressed.
                    categoryBean = new CategoryBean();
                    categoryBean.setType(Integer.parseInt(mType));
                    categoryBean.setName(et_name.getText().toString());
                    DB.categoryDao().insert(categoryBean);
                    CommUtils.report("Page_AddCategoryActivity_add_success");
                    Toast.makeText(AddCategoryActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                    initData();
                    EventBus.getDefault().post("updateCatetory");
                } else {
                    // Rename changes only the name of the bean picked by editeItem. Its kind stays
                    // as stored.
                    categoryBean.setName(et_name.getText().toString());
                    DB.categoryDao().upDate(categoryBean);
                    Toast.makeText(AddCategoryActivity.this, "更新成功", Toast.LENGTH_SHORT).show();
                    CommUtils.report("Page_AddBillActivity_update_success");
                    initData();
                    EventBus.getDefault().post("updateCatetory");
                }
                // Reached only after a save, because both validation failures return early.
                alertDialog.dismiss();
            }
        });
    }
}

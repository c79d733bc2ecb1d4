/*
 * Lists the members stored through DB.bookDao() and lets the user add, rename or delete them.
 * initViews wires the back, empty-area and add buttons. Both add buttons go through addBook, which
 * may first require a rewarded ad, and then open showAddOrEditDialog. initData reloads
 * bookBeanList from the DAO, switches between the empty view and the list, and attaches a new
 * BookAdapter whose delete and edit callbacks index into that same list. Each successful insert,
 * update or delete posts the string "bookupdate" on the default EventBus and then calls initData
 * to redraw.
 */
package com.priralio.common.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.priralio.common.R;
import com.priralio.common.base.BaseActivity;
import com.priralio.common.db.DB;
import com.priralio.common.db.original.BookBean;
import com.priralio.common.utils.ADUtils;
import com.priralio.common.utils.CommUtils;
import com.priralio.common.utils.Conts;
import com.priralio.common.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddBookActivity extends BaseActivity {
    RecyclerView rv_list;
    View rl_empty;
    View iv_add;
    /**
     * The delete confirm, the edit dialog and the duplicate-name check all read this list, so it
     * must be the one initData last loaded.
     */
    List<BookBean> bookBeanList;

    /**
     * Holds the member being added or edited. The edit dialog sets it from bookBeanList when it
     * opens, and the confirm handlers write the typed name into this same object before saving.
     */
    BookBean bookBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rl_empty=findViewById(R.id.rl_empty);
        rv_list=findViewById(R.id.rv_list);
        iv_add=findViewById(R.id.iv_add);
        rl_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addBook();
                // The two report keys tell apart which button started the add, the empty area or
                // iv_add.
                CommUtils.report("event_book_add_empty");
            }
        });
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addBook();
                CommUtils.report("event_book_add");
            }
        });
    }

    private void addBook(){
        // When the stored reward-ad flag is true, the dialog opens only from onRewardVerify. A
        // missing key reads as false, so the dialog opens at once. onVideoComplete only logs.
        if(SPStaticUtils.getBoolean(Conts.key_isRewardAd,false)){
            ADUtils.showRewardAd(this, new ADUtils.RewardClick() {
                @Override
                public void onVideoComplete() {
                    Log.i("AdUtils","onVideoComplete");
                }

                @Override
                public void onRewardVerify() {
                    showAddOrEditDialog(AddBookActivity.this,0,0);
                }
            });
        }else {
            showAddOrEditDialog(AddBookActivity.this,0,0);
        }
    }
    @Override
    protected void initData() {
        // This runs after every insert, update and delete. Each call queries again and attaches a
        // new adapter, so bookBeanList always holds the list the adapter was last given.
        bookBeanList= DB.bookDao().select();
        // A non-empty list shows rv_list and hides rl_empty, and null or empty does the reverse.
        // The report key carries the count, so three members send "bookSize3".
        if (bookBeanList != null&&bookBeanList.size()>0) {
            rl_empty.setVisibility(View.GONE);
            rv_list.setVisibility(View.VISIBLE);
            CommUtils.report("bookSize"+bookBeanList.size());

        }else {
            rl_empty.setVisibility(View.VISIBLE);
            rv_list.setVisibility(View.GONE);
            CommUtils.report("bookSize0");

        }
        BookAdapter bookAdapter = new BookAdapter(new OnBookClick() {

            @Override
            public void onDelete(int pos) {
                // Deletion needs a second confirmation. Only onClickOk removes the row, while
                // cancel and close leave the data unchanged.
                DialogUtils.showCommonDialog(AddBookActivity.this, "温馨提示", "确定删除该成员吗？", "确定", "取消", new DialogUtils.OnClick() {

                    @Override
                    public void onClickOk() {

                        // pos indexes bookBeanList, which is the list passed to the adapter
                        // in setNewData below.
                        DB.bookDao().del(bookBeanList.get(pos));
                        EventBus.getDefault().post("bookupdate");
                        initData();
                        CommUtils.report("add_book_delete");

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
            public void onEdit(int pos) {
                // Type 1 selects edit mode, so showAddOrEditDialog reads bookBeanList.get(pos) and
                // pre-fills the name field.
                showAddOrEditDialog(AddBookActivity.this,1,pos);


            }
        });

        bookAdapter.setNewData(bookBeanList);

        // Both calls run on every reload, replacing the previous adapter instance with the one
        // just built.
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(bookAdapter);
    }

    /**
     * type 0 adds a member and ignores pos. Any other type edits bookBeanList.get(pos).
     * setCancelable(false) means only the cancel and confirm buttons close the dialog.
     */
    public void showAddOrEditDialog(Context cxt, int type, int pos) {
        final AlertDialog alertDialog = new AlertDialog.Builder(cxt).create();
        final View view = View.inflate(cxt, R.layout.dialog_set_book_add_or_edit, null);
        // The layout is inflated without a parent and set with zero spacing, and the window
        // background is made transparent, so only the inflated layout's own drawing is visible.
        alertDialog.setView(view, 0, 0, 0, 0);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.show();
        alertDialog.setCancelable(false);
        TextView tv_title = view.findViewById(R.id.tv_title);
        EditText et_name=view.findViewById(R.id.et_name);
        if(type==0){
            tv_title.setText("添加成员");
        }else {
            tv_title.setText("修改成员");
            // In edit mode bookBean points at the list element itself, so the later setName
            // changes that in-memory object as well as the stored row.
            bookBean=bookBeanList.get(pos);
            et_name.setText(bookBean.getName());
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


                // Empty input shows a toast and returns before the dismiss at the end, so the
                // dialog stays open for another try.
                if (TextUtils.isEmpty(et_name.getText().toString())) {
                    Toast.makeText(AddBookActivity.this, "名称不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The typed text is compared with exact equals against every name in bookBeanList,
                // the member being edited included. Any match shows a toast and keeps the dialog
                // open.
                for (int i=0;i<bookBeanList.size();i++) {
                    if (et_name.getText().toString().equals(bookBeanList.get(i).getName())) {
                        Toast.makeText(AddBookActivity.this, "名称已存在", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (type == 0) {
                    // Add path: a new BookBean gets the current time in epoch milliseconds as its
                    // creation time and the typed name, and is then inserted. initData then
                    // redraws from the DAO.
                    bookBean = new BookBean();
                    bookBean.setCreatTime(System.currentTimeMillis());
                    bookBean.setName(et_name.getText().toString());
                    DB.bookDao().insert(bookBean);
                    EventBus.getDefault().post("bookupdate");
                    CommUtils.report("add_book_add");
                    initData();

                } else {
                    // Edit path asks for a second confirmation. Only onClickOk writes the name and
                    // updates the row.
                    DialogUtils.showCommonDialog(AddBookActivity.this, "温馨提示", "确定修改该成员吗？", "确定", "取消", new DialogUtils.OnClick() {
                        @Override
                        public void onClickOk() {
                            bookBean.setName(et_name.getText().toString());
                            CommUtils.report("add_book_edit");
                            DB.bookDao().upDate(bookBean);
                            EventBus.getDefault().post("bookupdate");
                            initData();
                        }

                        @Override
                        public void onClickCancle() {

                        }

                        @Override
                        public void onClickClose() {

                        }
                    });

                }
                // Runs for both add and edit once validation passes. In edit mode this closes the
                // name dialog while the confirmation is still showing, and onClickOk then reads
                // the text from the closed dialog's et_name.
                KeyboardUtils.hideSoftInput(et_name);
                alertDialog.dismiss();
            }


        });


    }

    @Override
    protected void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_book;
    }
    @Override
    protected boolean isSupportSwipeBack() {
        return true;
    }

    /**
     * Binds one row per member. Clicks resolve the row's index at click time with
     * getItemPosition(item) rather than the index captured at bind time.
     */
    public class BookAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> {
        OnBookClick mOnBookClick;
        public BookAdapter(OnBookClick onBookClick) {
            // Starts with an empty list. initData supplies the real data through setNewData.
            super(R.layout.item_list_book, new ArrayList<>());
            this.mOnBookClick = onBookClick;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, BookBean item) {
            // The listeners are set again on each bind, so a recycled row reports the item it
            // currently shows.
            baseViewHolder.setText(R.id.tv_name, item.getName());
            ImageView iv_delte = baseViewHolder.getView(R.id.iv_delte);
            iv_delte.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnBookClick.onDelete(getItemPosition(item));
                }
            });
            ImageView iv_edit = baseViewHolder.getView(R.id.iv_edit);
            iv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnBookClick.onEdit(getItemPosition(item));

                }
            });
        }
    }

    /**
     * Implemented inline in initData. Each method receives a row index into the adapter's data.
     */
    public interface OnBookClick {
        void onDelete(int pos);

        void onEdit(int pos);
    }
}

/*
 * Checks the category and member screens by clicking their real views: adding and renaming through
 * a name dialog, confirming deletes, refusing empty or duplicate names, and the reward-ad gate
 * switched on through Conts.key_isRewardAd in SPStaticUtils. The dialog helper pumps the main
 * looper and returns the latest dialog, which enter fills and confirms; row lays a list out and
 * returns the item view for a name, so buttons inside it can be tapped. Each test starts from the
 * fresh app of AppTestSupport, and Posts collects String events for the member test.
 */
package com.priralio.common;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priralio.common.db.DB;
import com.priralio.common.db.original.BookBean;
import com.priralio.common.db.original.CategoryBean;
import com.priralio.common.ui.activity.AddBillActivity;
import com.priralio.common.ui.activity.AddBookActivity;
import com.priralio.common.ui.activity.AddCategoryActivity;
import com.priralio.common.utils.Conts;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class CategoryBookTest extends AppTestSupport {

    /** Records what the app posts on the EventBus. */
    public static class Posts {
        /**
         * Filled only between register and unregister in the member test.
         */
        final List<String> got = new ArrayList<>();
        @Subscribe public void on(String s) { got.add(s); }
    }

    private static Dialog dialog() {
        // Idling first lets a dialog shown from a posted task appear; the latest dialog is
        // returned even after it is dismissed, which is why the tests check isShowing.
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    /** Types name into the open name dialog and confirms. */
    private static void enter(String name) {
        // Acts on the latest dialog, so the name dialog must be the last one shown.
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.et_name)).setText(name);
        d.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The laid-out row of the list entry with this name. */
    private static View row(RecyclerView rv, String name) {
        List<?> data = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            Object o = data.get(i);
            // Entries that are not CategoryBean are read as BookBean, so this serves both the
            // category and the member lists.
            String n = o instanceof CategoryBean ? ((CategoryBean) o).getName() : ((BookBean) o).getName();
            if (name.equals(n)) {
                rv.scrollToPosition(i);
                // Measuring with 0 (an UNSPECIFIED spec) and laying out 3000 px tall gives the
                // scrolled-to row a view holder.
                rv.measure(0, 0);
                rv.layout(0, 0, 1080, 3000);
                return rv.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        // No entry with that name gives null, so the caller's findViewById fails at once.
        return null;
    }

    private static List<String> names(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // Casts every entry to CategoryBean, so it is used only on category lists.
        for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) out.add(((CategoryBean) o).getName());
        return out;
    }

    private static AddCategoryActivity categories() {
        return Robolectric.buildActivity(AddCategoryActivity.class).setup().get();
    }

    @Test
    public void categoryAddedFromBillScreenIsStoredPerTypeAndRefreshesTheBillGrid() {
        ActivityController<AddBillActivity> billScreen = Robolectric.buildActivity(AddBillActivity.class).setup();
        AddBillActivity bill = billScreen.get();
        RecyclerView grid = bill.findViewById(R.id.rv_list);
        // The last grid entry opens category management.
        row(grid, "分类管理").performClick();
        AddCategoryActivity cat = follow(bill, AddCategoryActivity.class);
        cat.findViewById(R.id.tv_type_add).performClick();
        assertEquals("添加类别", ((TextView) dialog().findViewById(R.id.tv_title)).getText().toString());
        enter("零食");
        // Added from the expense tab, the new category is stored with type 0.
        assertEquals(0, DB.categoryDao().selectByName("零食").getType());
        assertFalse(dialog().isShowing());
        // "updateCatetory" reloads the bill screen's grid without a result coming back
        assertTrue(names(grid).contains("零食"));
        cat.findViewById(R.id.tv_status2).performClick();
        cat.findViewById(R.id.tv_type_add).performClick();
        // After switching to the income tab, the new name is stored with type 1.
        enter("兼职");
        assertEquals(1, DB.categoryDao().selectByName("兼职").getType());
        RecyclerView list = cat.findViewById(R.id.rv_list);
        assertTrue(names(list).contains("兼职"));
        // The income list holds only type-1 categories.
        assertFalse(names(list).contains("零食"));
        billScreen.destroy(); // leaves the EventBus
    }

    @Test
    public void onlyCustomCategoriesCanBeRenamedAndDeletedAfterConfirm() {
        // A custom type-1 category next to the built-in income ones.
        DB.categoryDao().insert(new CategoryBean("奖金", 1));
        AddCategoryActivity cat = categories();
        cat.findViewById(R.id.tv_status2).performClick();
        RecyclerView list = cat.findViewById(R.id.rv_list);
        for (String fixed : new String[]{"工资", "投资", "生意", "收红包", "收转账", "资金"}) {
            // The message argument names the category, so a failure says which built-in row showed
            // a button.
            assertEquals(fixed, View.GONE, row(list, fixed).findViewById(R.id.iv_edit).getVisibility());
            assertEquals(fixed, View.GONE, row(list, fixed).findViewById(R.id.iv_delete).getVisibility());
        }
        assertEquals(View.VISIBLE, row(list, "奖金").findViewById(R.id.iv_delete).getVisibility());
        // The id is kept so the rename can be checked on the same row.
        long id = DB.categoryDao().selectByName("奖金").getId();

        row(list, "奖金").findViewById(R.id.iv_edit).performClick();
        assertEquals("修改类别", ((TextView) dialog().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("奖金", ((EditText) dialog().findViewById(R.id.et_name)).getText().toString());
        enter("年终奖");
        assertEquals("年终奖", DB.categoryDao().selectId(id).getName());
        // Renaming keeps both the id and the type.
        assertEquals(1, DB.categoryDao().selectId(id).getType());
        assertTrue(names(list).contains("年终奖"));

        row(list, "年终奖").findViewById(R.id.iv_delete).performClick();
        // Cancel and then the close icon each leave the category in place; only ok deletes it,
        // refreshes the list and shows a toast.
        dialog().findViewById(R.id.tv_dialog_cancel).performClick();
        row(list, "年终奖").findViewById(R.id.iv_delete).performClick();
        dialog().findViewById(R.id.iv_dialog_close).performClick();
        assertNotNull(DB.categoryDao().selectId(id));
        row(list, "年终奖").findViewById(R.id.iv_delete).performClick();
        assertEquals("确定删除吗？", ((TextView) dialog().findViewById(R.id.tv_dialog_content)).getText().toString());
        dialog().findViewById(R.id.tv_dialog_ok).performClick();
        assertNull(DB.categoryDao().selectId(id));
        assertFalse(names(list).contains("年终奖"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyOrExistingCategoryNameIsRejectedAndNothingStored() {
        // Opens on the expense tab.
        AddCategoryActivity cat = categories();
        int before = DB.categoryDao().select().size();
        cat.findViewById(R.id.tv_type_add).performClick();
        enter("");
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        // A refused name keeps the dialog open, so the next enter reuses it.
        assertTrue(dialog().isShowing());
        enter("工资"); // an income name, entered on the expense tab
        assertEquals("类别已存在", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog().isShowing());
        // Neither refusal stored a row.
        assertEquals(before, DB.categoryDao().select().size());
        dialog().findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog().isShowing());
    }

    /** Taps add; true when the name dialog opened. Closes whatever opened. */
    private static boolean addOpensNameDialog(AddCategoryActivity cat) {
        // The latest dialog before the tap; an unchanged dialog afterwards means the tap opened
        // none.
        Dialog before = dialog();
        cat.findViewById(R.id.tv_type_add).performClick();
        Dialog d = dialog();
        if (d == before || !d.isShowing()) return false;
        // True only for the name dialog, told apart by its name field; any other dialog, such as
        // the reward prompt, gives false.
        boolean name = d.findViewById(R.id.et_name) != null;
        // Dismissed so the next call starts with no open dialog.
        d.dismiss();
        return name;
    }

    @Test
    public void categoryAddPastTheLimitsNeedsTheRewardAdWhenSwitchedOn() {
        SPStaticUtils.put(Conts.key_isRewardAd, true);
        DB.categoryDao().insert(new CategoryBean("a", 0)); // 18 type-0 rows with 分类管理
        CategoryBean b = new CategoryBean("b", 1);
        DB.categoryDao().insert(b);                         // 8 type-1 rows with 分类管理
        AddCategoryActivity cat = categories();
        // At 18 type-0 and 8 type-1 rows the name dialog still opens.
        assertTrue(addOpensNameDialog(cat));

        // One more income category makes the same tap on the expense tab show the reward prompt
        // instead.
        DB.categoryDao().insert(new CategoryBean("c", 1));  // 9 type-1 rows
        cat.findViewById(R.id.tv_type_add).performClick();
        Dialog gate = dialog();
        assertEquals("温馨提示", ((TextView) gate.findViewById(R.id.tv_dialog_title)).getText().toString());
        gate.findViewById(R.id.tv_dialog_ok).performClick(); // the reward ad never fills
        ShadowLooper.idleMainLooper();
        // Ok opens no further dialog and the prompt is gone.
        assertSame(gate, dialog());
        assertFalse(gate.isShowing());

        // Removing c brings the income count back to 8, so only the expense count of 19 is over in
        // the next step.
        DB.categoryDao().del(DB.categoryDao().selectByName("c"));
        DB.categoryDao().insert(new CategoryBean("d", 0));  // 19 type-0 rows
        assertFalse(addOpensNameDialog(cat));
        SPStaticUtils.put(Conts.key_isRewardAd, false);
        // With the flag off the name dialog opens despite the counts.
        assertTrue(addOpensNameDialog(cat));
    }

    @Test
    public void memberIsAddedRenamedAfterConfirmAndDeleted() {
        Posts posts = new Posts();
        // Unregistered in finally so the subscriber leaves the bus even when an assertion fails.
        EventBus.getDefault().register(posts);
        try {
            AddBookActivity book = Robolectric.buildActivity(AddBookActivity.class).setup().get();
            RecyclerView list = book.findViewById(R.id.rv_list);
            // With no members the empty view is shown, and tapping it opens the add dialog.
            assertEquals(View.VISIBLE, book.findViewById(R.id.rl_empty).getVisibility());
            book.findViewById(R.id.rl_empty).performClick();
            assertEquals("添加成员", ((TextView) dialog().findViewById(R.id.tv_title)).getText().toString());
            enter("老婆");
            assertEquals(View.GONE, book.findViewById(R.id.rl_empty).getVisibility());
            assertEquals(1, DB.bookDao().select().size());
            long id = DB.bookDao().selectByName("老婆").getId();

            row(list, "老婆").findViewById(R.id.iv_edit).performClick();
            assertEquals("老婆", ((EditText) dialog().findViewById(R.id.et_name)).getText().toString());
            enter("妻子");
            // Confirming a new name asks again; cancel there keeps the old name.
            dialog().findViewById(R.id.tv_dialog_cancel).performClick();
            assertEquals("老婆", DB.bookDao().selectId(id).getName());
            row(list, "老婆").findViewById(R.id.iv_edit).performClick();
            enter("妻子");
            assertEquals("确定修改该成员吗？", ((TextView) dialog().findViewById(R.id.tv_dialog_content)).getText().toString());
            // Only ok on the second dialog stores the rename.
            dialog().findViewById(R.id.tv_dialog_ok).performClick();
            assertEquals("妻子", DB.bookDao().selectId(id).getName());

            // The member list names its delete icon iv_delte.
            row(list, "妻子").findViewById(R.id.iv_delte).performClick();
            dialog().findViewById(R.id.tv_dialog_ok).performClick();
            assertTrue(DB.bookDao().select().isEmpty());
            assertEquals(View.VISIBLE, book.findViewById(R.id.rl_empty).getVisibility());
            // Exactly three bookupdate posts, one each for the add, the confirmed rename and the
            // delete, so the cancelled rename posted none.
            assertEquals(3, posts.got.stream().filter("bookupdate"::equals).count());
        } finally {
            EventBus.getDefault().unregister(posts);
        }
    }

    @Test
    public void emptyOrExistingMemberNameIsRejected() {
        BookBean me = new BookBean();
        me.setName("我");
        DB.bookDao().insert(me);
        AddBookActivity book = Robolectric.buildActivity(AddBookActivity.class).setup().get();
        // Unlike the empty view, the add icon opens the same name dialog while members exist.
        book.findViewById(R.id.iv_add).performClick();
        enter("");
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        enter("我");
        assertEquals("名称已存在", ShadowToast.getTextOfLatestToast());
        // Both refusals keep the dialog open and store nothing.
        assertTrue(dialog().isShowing());
        assertEquals(1, DB.bookDao().select().size());
    }

    @Test
    public void memberAddWaitsForTheRewardAdWhenSwitchedOn() {
        SPStaticUtils.put(Conts.key_isRewardAd, true);
        AddBookActivity book = Robolectric.buildActivity(AddBookActivity.class).setup().get();
        book.findViewById(R.id.iv_add).performClick();
        // Null proves no dialog was shown at all in this test, not just that the latest one
        // closed.
        assertNull(dialog()); // the reward ad never fills, so no dialog
        SPStaticUtils.put(Conts.key_isRewardAd, false);
        book.findViewById(R.id.iv_add).performClick();
        // With the flag off the same tap opens the name dialog.
        assertNotNull(dialog().findViewById(R.id.et_name));
    }
}

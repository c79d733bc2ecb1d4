/*
 * Checks adding, editing and deleting a bill and listing a category's bills, by clicking real
 * views and reading back rows through DB.billDao(). Each test starts from the fresh app and stub
 * backend set up by AppTestSupport. The bill and day helpers seed rows directly; edit opens
 * AddBillActivity with an id extra; tapRow and find reach views inside lists and dialogs. The test
 * instance can subscribe itself to the EventBus to catch String posts, and its @After runs before
 * the base class resets the bus.
 */
package com.priralio.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priralio.common.db.DB;
import com.priralio.common.db.original.BillBean;
import com.priralio.common.db.original.BookBean;
import com.priralio.common.db.original.CategoryBean;
import com.priralio.common.ui.MainActivity;
import com.priralio.common.ui.activity.AddBillActivity;
import com.priralio.common.ui.activity.AddCategoryActivity;
import com.priralio.common.ui.activity.BillByCategoryActivity;
import com.priralio.common.ui.adapter.CategoryAdapter;
import com.priralio.common.utils.DateUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3, 4 and 7: adding, editing and deleting a bill, and the bills of a category. */
public class BillTest extends AppTestSupport {
    /**
     * Filled only while this instance is registered, which only the add test does.
     */
    private final List<String> posted = new ArrayList<>();

    /**
     * Receives every String the app posts on the default bus.
     */
    @Subscribe
    public void onPosted(String message) {
        posted.add(message);
    }

    @After
    public void unregister() {
        // JUnit runs a subclass's @After before the superclass's, so this unregisters from the
        // same bus instance it registered with, before tearDownApp drops it; tests that never
        // registered reach this too.
        EventBus.getDefault().unregister(this);
    }

    static void tapRow(RecyclerView list, int position) {
        // Scrolling and one looper pass bind the row first; without them
        // findViewHolderForAdapterPosition returns null for an unbound position.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static long day(String date) throws Exception {
        // Parsed by the app's own DateUtils, so expected dates come from the same conversion the
        // app uses.
        return DateUtils.stringToLong(date, "yyyy-MM-dd");
    }

    static BillBean bill(String type, String category, float price, long date, String person) {
        BillBean bean = new BillBean();
        bean.setType(type);
        bean.setCategory(category);
        bean.setPrice(price);
        bean.setDate(date);
        bean.setPerson(person);
        // The id returned by insert is written back so edit(id), selectId and the id comparisons
        // work on the seeded row; the remark is left unset.
        bean.setId(DB.billDao().insert(bean));
        return bean;
    }

    private static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's data, so entries that have not been laid out are counted too.
        for (CategoryBean c : ((CategoryAdapter) grid.getAdapter()).getData()) names.add(c.getName());
        return names;
    }

    private static AddBillActivity edit(long id) {
        // An id extra opens the screen in edit mode: the row is loaded and the delete button is
        // shown.
        return Robolectric.buildActivity(AddBillActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AddBillActivity.class).putExtra("id", id))
                .setup().get();
    }

    @Test
    public void addBillSavesTypeCategoryAmountRemarkDateAndMember() throws Exception {
        BookBean tom = new BookBean();
        tom.setName("Tom");
        DB.bookDao().insert(tom);
        // Registered before MainActivity is built, so the update post made on save is caught.
        EventBus.getDefault().register(this);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets MainActivity's requests to the stub backend answer first.
        settle();
        main.findViewById(R.id.iv_add).performClick();
        AddBillActivity add = follow(main, AddBillActivity.class);
        RecyclerView grid = add.findViewById(R.id.rv_list);
        // Switches the grid to the income list, whose first entry is 工资 and second 投资.
        add.findViewById(R.id.tv_status2).performClick();
        assertEquals("工资", names(grid).get(0));
        tapRow(grid, 1);
        // Only the tapped entry is checked; save stores its name.
        assertTrue(((CategoryAdapter) grid.getAdapter()).getItem(1).isCheck());
        ((EditText) add.findViewById(R.id.et_price)).setText("88.5");
        ((EditText) add.findViewById(R.id.et_remark)).setText("bonus");
        TextView date = add.findViewById(R.id.tv_date);
        date.performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 2 is March and the label becomes 2024-03-05.
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(2024, 2, 5);
        assertEquals("确定", picker.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2024-03-05", date.getText().toString());
        // Row 0 is Tom, the only member inserted, and save stores that name as the person.
        tapRow(add.findViewById(R.id.rv_list_book), 0);
        add.findViewById(R.id.tv_save).performClick();

        List<BillBean> rows = DB.billDao().select();
        assertEquals(1, rows.size());
        BillBean saved = rows.get(0);
        // The income tab is stored as type "1"; the expense tab gives "0".
        assertEquals("1", saved.getType());
        assertEquals("投资", saved.getCategory());
        assertEquals(88.5f, saved.getPrice(), 0);
        assertEquals("bonus", saved.getRemark());
        assertEquals(day("2024-03-05"), saved.getDate());
        assertEquals("Tom", saved.getPerson());
        assertTrue(posted.contains("update"));
        // A successful save closes the screen.
        assertTrue(add.isFinishing());
    }

    @Test
    public void categoryGridEndsWithManagementAndSaveNeedsCategoryAndAmount() {
        // With no extras the screen opens on the expense list.
        AddBillActivity add = Robolectric.buildActivity(AddBillActivity.class).setup().get();
        RecyclerView grid = add.findViewById(R.id.rv_list);
        List<String> expense = names(grid);
        assertEquals("餐饮", expense.get(0));
        assertEquals("分类管理", expense.get(expense.size() - 1));
        add.findViewById(R.id.tv_status2).performClick();
        List<String> income = names(grid);
        assertEquals("分类管理", income.get(income.size() - 1));
        assertFalse(income.contains("餐饮"));

        // With nothing checked, save only shows the category toast.
        add.findViewById(R.id.tv_save).performClick();
        assertEquals("请选择类别", ShadowToast.getTextOfLatestToast());
        tapRow(grid, income.size() - 1);
        // The management entry starts AddCategoryActivity for a result instead of becoming the
        // checked category, which is why the next save still asks for a category.
        Intent manage = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(AddCategoryActivity.class.getName(), manage.getComponent().getClassName());
        ((EditText) add.findViewById(R.id.et_price)).setText("3");
        add.findViewById(R.id.tv_save).performClick();
        assertEquals("请选择类别", ShadowToast.getTextOfLatestToast());
        tapRow(grid, 0);
        ((EditText) add.findViewById(R.id.et_price)).setText("");
        add.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_price)).setText(".");
        // Without the reset, the identical toast from the previous step would satisfy the
        // assertion even if this tap showed none.
        ShadowToast.reset();
        add.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        assertTrue(DB.billDao().select().isEmpty());
        // Every refused save leaves no row and keeps the screen open.
        assertFalse(add.isFinishing());
    }

    @Test
    public void editBillLoadsTheRowAndSavesOverIt() throws Exception {
        BookBean ann = new BookBean();
        ann.setName("Ann");
        DB.bookDao().insert(ann);
        BillBean seeded = bill("1", "生意", 20.5f, day("2024-03-05"), "Ann");
        // bill() sets no remark, so it is added with an update before the screen loads the row.
        seeded.setRemark("old");
        DB.billDao().upDate(seeded);
        AddBillActivity edit = edit(seeded.getId());
        CategoryAdapter grid = (CategoryAdapter) ((RecyclerView) edit.findViewById(R.id.rv_list)).getAdapter();
        // A type "1" row loads the income list; index 2 is 生意, so only it is checked.
        assertEquals("工资", grid.getItem(0).getName());
        assertTrue(grid.getItem(2).isCheck());
        assertFalse(grid.getItem(0).isCheck());
        assertEquals("20.5", ((EditText) edit.findViewById(R.id.et_price)).getText().toString());
        assertEquals("old", ((EditText) edit.findViewById(R.id.et_remark)).getText().toString());
        assertEquals("2024-03-05", ((TextView) edit.findViewById(R.id.tv_date)).getText().toString());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.tv_delete).getVisibility());

        ((EditText) edit.findViewById(R.id.et_price)).setText("30");
        edit.findViewById(R.id.tv_save).performClick();
        List<BillBean> rows = DB.billDao().select();
        assertEquals(1, rows.size());
        // Same id and one row: the edit saves over the loaded row instead of inserting, and the
        // fields left alone keep their loaded values.
        assertEquals(seeded.getId(), rows.get(0).getId());
        assertEquals(30f, rows.get(0).getPrice(), 0);
        assertEquals("生意", rows.get(0).getCategory());
        assertEquals("Ann", rows.get(0).getPerson());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void deleteAsksFirstAndOnlyOkRemovesTheRow() throws Exception {
        // An empty person is stored as given.
        BillBean seeded = bill("0", "交通", 7f, day("2024-03-05"), "");
        AddBillActivity edit = edit(seeded.getId());
        edit.findViewById(R.id.tv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Cancel dismisses the first confirmation; the second one is then closed with the close
        // icon, and the row must survive both.
        confirm.findViewById(R.id.tv_dialog_cancel).performClick();
        edit.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_dialog_close).performClick();
        assertFalse(confirm.isShowing());
        assertEquals(1, DB.billDao().select().size());
        assertFalse(edit.isFinishing());

        edit.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        // selectId gives null once the row is gone, and the screen closes after the delete.
        assertNull(DB.billDao().selectId(seeded.getId()));
        assertTrue(edit.isFinishing());
    }

    private static BillByCategoryActivity byCategory(String category, int type, long start, long end, String person) {
        // The extras carry a category name, an int type, an inclusive start and end, and a person;
        // an empty person means no member filter.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BillByCategoryActivity.class)
                .putExtra("category", category).putExtra("type", type)
                .putExtra("startTime", start).putExtra("endTime", end).putExtra("person", person);
        return Robolectric.buildActivity(BillByCategoryActivity.class, intent).setup().get();
    }

    @Test
    public void billsOfCategoryListInRangeTapToEditAndAdd() throws Exception {
        long start = day("2024-03-01"), end = day("2024-03-31");
        BillBean tom = bill("0", "餐饮", 5f, day("2024-03-10"), "Tom");
        // Dated exactly on end, it is still listed, so the range includes its last day.
        bill("0", "餐饮", 6f, day("2024-03-31"), "Ann");
        // These three each miss one filter: the date is past end, the type is income, or the
        // category differs, leaving 2 rows.
        bill("0", "餐饮", 7f, day("2024-04-01"), "Tom");
        bill("1", "餐饮", 8f, day("2024-03-10"), "Tom");
        bill("0", "交通", 9f, day("2024-03-10"), "Tom");

        BillByCategoryActivity all = byCategory("餐饮", 0, start, end, "");
        RecyclerView list = all.findViewById(R.id.rv_list);
        assertEquals(2, list.getAdapter().getItemCount());
        BillByCategoryActivity onlyTom = byCategory("餐饮", 0, start, end, "Tom");
        RecyclerView tomList = onlyTom.findViewById(R.id.rv_list);
        assertEquals(1, tomList.getAdapter().getItemCount());
        tapRow(tomList, 0);
        // Tapping a row opens the edit screen with that bill's id.
        assertEquals(tom.getId(), shadowOf(onlyTom).getNextStartedActivity().getLongExtra("id", 0));
        onlyTom.findViewById(R.id.tv_add).performClick();
        Intent add = shadowOf(onlyTom).getNextStartedActivity();
        assertEquals(AddBillActivity.class.getName(), add.getComponent().getClassName());
        // The add button passes today's date, not the listed range.
        assertEquals(DateUtils.l2s(System.currentTimeMillis(), "yyyy-MM-dd"), add.getStringExtra("date"));

        BillByCategoryActivity none = byCategory("购物", 0, start, end, "");
        // A category with no bills shows the empty view and hides the list; tapping the empty view
        // opens AddBillActivity.
        assertEquals(View.VISIBLE, none.findViewById(R.id.rl_empty).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.rv_list).getVisibility());
        none.findViewById(R.id.rl_empty).performClick();
        follow(none, AddBillActivity.class);
    }

    static <T extends View> T find(View root, Class<T> type) {
        // Depth-first and pre-order: root itself is checked first, the first match wins, and null
        // means no match anywhere.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}

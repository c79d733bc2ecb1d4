/*
 * Robolectric tests of the personal tab, the recommend tab and the personal-ads settings screen.
 * page builds a fresh MainActivity, clicks the wanted tab, settles and returns that page's view.
 * It stores the activity in main, which opens, follow and clip then read. Row taps are checked
 * through the activity they start and, for the web screen, its url extra. Dots and the ad switch
 * are checked again on fresh activities to show their state is stored. News tests use either the
 * default answer or a folder passed to serve before page(2).
 */
package com.priralio.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.priralio.common.ui.MainActivity;
import com.priralio.common.ui.activity.AddBookActivity;
import com.priralio.common.ui.activity.AddCategoryActivity;
import com.priralio.common.ui.activity.CommonWebViewActivity;
import com.priralio.common.ui.activity.IndividuationActivity;
import com.priralio.common.ui.activity.UpdateInfoActivity;
import com.priralio.common.utils.ADUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MyNewsTest extends AppTestSupport {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Replaced on every page call, so the helpers always read the latest activity.
     */
    private MainActivity main;

    /** Opens tab i of a fresh MainActivity and returns its page. */
    private View page(int i) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(i).performClick();
        settle();
        ViewPager pager = main.findViewById(R.id.view_pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /**
     * With a null url only the start of the given screen is checked; otherwise its url extra must
     * equal url.
     */
    private void opens(View my, int row, Class<? extends Activity> screen, String url) {
        my.findViewById(row).performClick();
        if (url == null) follow(main, screen);
        else assertEquals(url, follow(main, screen).getIntent().getStringExtra("url"));
    }

    @Test
    public void myPageShowsVersionAndOpensItsScreens() throws Exception {
        View my = page(3);
        // The version shown here reappears with a v prefix on the update-info screen.
        assertEquals("1.0.0", ((TextView) my.findViewById(R.id.tv_version)).getText().toString());
        opens(my, R.id.rl_add_book, AddBookActivity.class, null);
        opens(my, R.id.rl_category, AddCategoryActivity.class, null);
        opens(my, R.id.rl_ad_set, IndividuationActivity.class, null);
        opens(my, R.id.rl_user_agreement, CommonWebViewActivity.class, "user_agreement");
        opens(my, R.id.rl_private, CommonWebViewActivity.class, "private_agreement");
        my.findViewById(R.id.rl_version_info).performClick();
        UpdateInfoActivity info = follow(main, UpdateInfoActivity.class);
        assertEquals("当前版本：v1.0.0", ((TextView) info.findViewById(R.id.tv_version_name)).getText().toString());
        assertEquals(info.getString(R.string.update_info), ((TextView) info.findViewById(R.id.tv_update_info)).getText().toString());
        info.findViewById(R.id.iv_back).performClick();
        assertTrue(info.isFinishing());
    }

    private String clip() {
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // Null when nothing has been copied, which the deletion check relies on after clearing the
        // clip.
        return cm.hasPrimaryClip() ? cm.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    @Test
    public void feedbackAndAccountDeletionDialogsCopyTheContactId() throws Exception {
        View my = page(3);
        my.findViewById(R.id.rl_feedback).performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback.isShowing());
        feedback.findViewById(R.id.fzwechat_btn).performClick();
        assertEquals("example_wechat", clip());
        assertFalse(feedback.isShowing());

        ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).clearPrimaryClip();
        my.findViewById(R.id.rl_account_delete).performClick();
        Dialog delete = ShadowDialog.getLatestDialog();
        assertEquals("注销账号请联系客服", ((TextView) delete.findViewById(R.id.title_text)).getText().toString());
        delete.findViewById(R.id.colse_img).performClick();
        assertFalse(delete.isShowing());
        assertNull(clip());
        my.findViewById(R.id.rl_account_delete).performClick();
        // The deletion dialog's copy button copies the same contact id and confirms with a toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.fzwechat_btn).performClick();
        assertEquals("example_wechat", clip());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myPageDotsGoOnceTheirRowsAreOpenedAndStayGone() throws Exception {
        View my = page(3);
        assertEquals(View.VISIBLE, my.findViewById(R.id.iv_dot_person).getVisibility());
        assertEquals(View.VISIBLE, my.findViewById(R.id.iv_dot_update).getVisibility());
        my.findViewById(R.id.rl_add_book).performClick();
        // Each row's dot goes only when that row is opened, independent of the other dot.
        assertEquals(View.GONE, my.findViewById(R.id.iv_dot_person).getVisibility());
        assertEquals(View.VISIBLE, my.findViewById(R.id.iv_dot_update).getVisibility());
        my.findViewById(R.id.rl_version_info).performClick();
        assertEquals(View.GONE, my.findViewById(R.id.iv_dot_update).getVisibility());
        // A fresh MainActivity keeps both dots gone, so their state is stored.
        View again = page(3);
        assertEquals(View.GONE, again.findViewById(R.id.iv_dot_person).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.iv_dot_update).getVisibility());
    }

    private static String adData() {
        // The personal-ads choice is read back as the ad config's JSON data string, with value 1
        // for on and 0 for off.
        return ADUtils.buildConfig(ADUtils.appid).getData();
    }

    @Test
    public void personalAdSwitchIsStoredAndReachesTheAdConfig() {
        IndividuationActivity set = Robolectric.buildActivity(IndividuationActivity.class).setup().get();
        Switch sw = set.findViewById(R.id.switch_personal_ad);
        // The switch starts checked, and the config carries value 1.
        assertTrue(sw.isChecked());
        assertEquals("[{\"name\":\"personal_ads_type\",\"value\":\"1\"}]", adData());
        sw.performClick();
        assertEquals("[{\"name\":\"personal_ads_type\",\"value\":\"0\"}]", adData());
        // A new settings screen shows the stored off state.
        set = Robolectric.buildActivity(IndividuationActivity.class).setup().get();
        sw = set.findViewById(R.id.switch_personal_ad);
        assertFalse(sw.isChecked());
        sw.performClick();
        assertTrue(adData().contains("\"value\":\"1\""));
        set.findViewById(R.id.iv_back).performClick();
        assertTrue(set.isFinishing());
    }

    @Test
    public void recommendTabListsTheServedNewsAndOpensAnItem() throws Exception {
        View news = page(2);
        RecyclerView rv = news.findViewById(R.id.rv_news);
        // Four news items are expected when the test serves no folder of its own.
        assertEquals(4, rv.getAdapter().getItemCount());
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("月初先做预算，月底不再慌", ((TextView) first.findViewById(R.id.tv_news_title)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.tv_news_summary)).getText().toString().startsWith("每月第一天"));
        assertEquals(View.GONE, news.findViewById(R.id.tv_empty).getVisibility());
        // The second item opens the web screen with that item's page as the url extra.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("http://www.billapp.example/news/3.html",
                follow(main, CommonWebViewActivity.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void recommendTabShowsEmptyTextOnErrorOrEmptyList() throws Exception {
        // An empty folder has no news.json to answer with, so the empty text replaces the list.
        serve(tmp.newFolder("none"));
        View news = page(2);
        assertEquals(View.VISIBLE, news.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(View.GONE, news.findViewById(R.id.rv_news).getVisibility());

        File empty = tmp.newFolder("empty");
        // An empty news array also shows the empty text, with an adapter of zero items.
        Files.write(new File(empty, "news.json").toPath(), "{\"news\":[]}".getBytes());
        serve(empty);
        news = page(2);
        assertEquals(View.VISIBLE, news.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(0, ((RecyclerView) news.findViewById(R.id.rv_news)).getAdapter().getItemCount());
    }
}

/*
 * Robolectric tests of the launch path and the main shell. They cover the splash screen's privacy
 * dialog and stored consent, the hand-off to MainActivity two seconds later, and ad switches read
 * from a served adset.json. They also cover MainActivity's tabs, add button, guide text and
 * new-item dots. launch and main build an activity and settle. assertMainAfterTwoSeconds takes an
 * uptime captured just before the way in, then idles the main looper to 1 ms short of two seconds
 * and then 1 ms more. JSON files are written to a temporary folder and passed to serve before the
 * screen that reads them is launched.
 */
package com.priralio.common;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPStaticUtils;
import com.priralio.common.ui.MainActivity;
import com.priralio.common.ui.activity.AddBillActivity;
import com.priralio.common.ui.activity.CommonWebViewActivity;
import com.priralio.common.ui.start.SplashActivity;
import com.priralio.common.utils.CommUtils;
import com.priralio.common.utils.Conts;
import com.priralio.common.utils.DateUtils;
import com.priralio.common.utils.SharedPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTestSupport {
    /**
     * Gives each test a fresh folder for the JSON files handed to serve.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private static SplashActivity launch() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        return splash;
    }

    /** Asserts that MainActivity starts exactly 2 s after start (uptime when the way in was taken). */
    private static void assertMainAfterTwoSeconds(SplashActivity splash, long start) {
        // The idle is measured from the current uptime, so time already spent in setup is
        // subtracted; e.g. 300 ms after start it idles 1699 ms.
        ShadowLooper.idleMainLooper(start + 1999 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        // Nothing may have started before the full 2000 ms.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The one extra millisecond reaches exactly 2000 ms, when MainActivity must start and the
        // splash must be finishing.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstRunPrivacyDialogLinksAgreeStoresConsentAndOpensMainAfterTwoSeconds() throws Exception {
        SplashActivity splash = launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        TextView content = privacy.findViewById(R.id.tv_privacy_content);
        Spanned text = (Spanned) content.getText();
        // The privacy text must hold exactly two clickable links, and each opens the web screen.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            link.onClick(content);
            Intent web = shadowOf(splash).getNextStartedActivity();
            assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
            String label = text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
            // The link's own text picks the expected url extra: the user-agreement label maps to
            // user_agreement, any other link to private_agreement.
            assertEquals(label, label.equals("《用户协议》") ? "user_agreement" : "private_agreement", web.getStringExtra("url"));
        }
        assertTrue(SPStaticUtils.getBoolean(Conts.key_isSplashAd)); // served switches stored
        assertTrue(SPStaticUtils.getBoolean(Conts.key_isRewardAd));
        // Uptime is read just before agreeing, because the two-second wait counts from that click.
        long start = SystemClock.uptimeMillis();
        privacy.findViewById(R.id.tv_privacy_agree).performClick();
        assertFalse(privacy.isShowing());
        // Agreeing stores a positive consent value, while declining stores a negative one.
        assertTrue(SharedPUtils.getInt(splash, CommUtils.KEY_IS_SHOW_PRIVACYDIALOG) > 0);
        assertMainAfterTwoSeconds(splash, start);
    }

    @Test
    public void declinePrivacyFinishesWithoutMain() throws Exception {
        SplashActivity splash = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_disagree).performClick();
        // Idling well past two seconds shows that MainActivity is never started, not merely
        // delayed.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(SharedPUtils.getInt(splash, CommUtils.KEY_IS_SHOW_PRIVACYDIALOG) < 0);
    }

    @Test
    public void storedConsentValueDecidesDialog() throws Exception {
        // Each value is stored before a fresh launch. Only the negative one brings the dialog
        // back; 0 and 3 go to MainActivity after two seconds.
        for (int value : new int[]{-2, 0, 3}) {
            SharedPUtils.putInt(RuntimeEnvironment.getApplication(), CommUtils.KEY_IS_SHOW_PRIVACYDIALOG, value);
            // Dialogs shown so far are counted, so each launch is judged by whether it adds one.
            int shown = ShadowDialog.getShownDialogs().size();
            long start = SystemClock.uptimeMillis();
            SplashActivity splash = launch();
            assertEquals("consent " + value, value < 0 ? shown + 1 : shown, ShadowDialog.getShownDialogs().size());
            if (value >= 0) assertMainAfterTwoSeconds(splash, start);
        }
    }

    private void serveAdSet(int versionCode) throws Exception {
        File dir = tmp.newFolder();
        // versionCode decides whether insertAd is kept: 11 differs from this build's version and
        // is stored as true, while 10 matches and leaves it off.
        Files.write(new File(dir, "adset.json").toPath(), ("{\"splashAd\":false,\"insertAd\":true,\"rewardAd\":true,"
                + "\"nativeAd\":false,\"versionCode\":" + versionCode + "}").getBytes(StandardCharsets.UTF_8));
        serve(dir);
    }

    @Test
    public void adSwitchesKeepInsertAdOffForSameVersionAndSplashAdFailureStillReachesMain() throws Exception {
        // A positive stored consent skips the privacy dialog, so the splash goes straight to its
        // ad path.
        SharedPUtils.putInt(RuntimeEnvironment.getApplication(), CommUtils.KEY_IS_SHOW_PRIVACYDIALOG, 1);
        // Splash ad is on before launch, and the served splashAd false overwrites it afterwards.
        SPStaticUtils.put(Conts.key_isSplashAd, true);
        serveAdSet(11);
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = launch();
        assertMainAfterTwoSeconds(splash, start); // splash ad on: the stand-in's load failure leads on
        // After launch, the four stored switches match the served file: insert and reward on,
        // splash and native off.
        assertTrue(SPStaticUtils.getBoolean(Conts.key_isInsertAd, false));
        assertFalse(SPStaticUtils.getBoolean(Conts.key_isSplashAd, true));
        assertTrue(SPStaticUtils.getBoolean(Conts.key_isRewardAd, false));
        assertFalse(SPStaticUtils.getBoolean(Conts.key_isNativeAd, true));
        serveAdSet(10); // this build's versionCode
        launch();
        assertFalse(SPStaticUtils.getBoolean(Conts.key_isInsertAd, true));
    }

    private static MainActivity main() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /** MainActivity's own add button (the tab pages' HomeFragment has one with the same id). */
    private static View addButton(MainActivity main) {
        // Scans only the direct children of the pager's parent for iv_add. The loop has no bound
        // and needs such a child to exist.
        ViewGroup root = (ViewGroup) main.findViewById(R.id.view_pager).getParent();
        for (int i = 0; ; i++) if (root.getChildAt(i).getId() == R.id.iv_add) return root.getChildAt(i);
    }

    @Test
    public void mainTabsFollowPagerAndAddOpensTodaysBillAndHidesGuide() throws Exception {
        MainActivity main = main();
        TabHost tabHost = main.findViewById(android.R.id.tabhost);
        ViewPager pager = main.findViewById(R.id.view_pager);
        String[] titles = {"记账", "统计", "推荐", "我的"};
        assertEquals(4, tabHost.getTabWidget().getTabCount());
        // Tabs are clicked from last to first so each click changes the page, and the pager must
        // follow the tab.
        for (int i = 3; i >= 0; i--) {
            View tab = tabHost.getTabWidget().getChildAt(i);
            assertEquals(titles[i], ((TextView) tab.findViewById(R.id.title)).getText().toString());
            tab.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(i, pager.getCurrentItem());
        }
        // The other direction: moving the pager must select the matching tab.
        for (int j = 1; j < 4; j++) {
            pager.setCurrentItem(j); // revisits pages whose views were dropped
            ShadowLooper.idleMainLooper();
            assertEquals(j, tabHost.getCurrentTab());
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_guide_add).getVisibility());
        addButton(main).performClick();
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals(AddBillActivity.class.getName(), add.getComponent().getClassName());
        // The main add button opens AddBillActivity for today as yyyy-MM-dd text.
        assertEquals(DateUtils.l2s(System.currentTimeMillis(), "yyyy-MM-dd"), add.getStringExtra("date"));
        assertEquals(View.GONE, main.findViewById(R.id.tv_guide_add).getVisibility());
        // A fresh MainActivity keeps the guide hidden, so its dismissal is stored rather than held
        // only in the view.
        assertEquals(View.GONE, main().findViewById(R.id.tv_guide_add).getVisibility());
    }

    @Test
    public void newDotsShowUntilTheirTabIsOpenedAndForNewerNews() throws Exception {
        MainActivity main = main();
        ViewPager pager = main.findViewById(R.id.view_pager);
        // On a first start, both dots show before tabs 2 and 3 are opened.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_dot_2).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_dot_3).getVisibility());
        // Opening a tab clears only that tab's dot.
        pager.setCurrentItem(2);
        assertNotEquals(View.VISIBLE, main.findViewById(R.id.iv_dot_2).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_dot_3).getVisibility());
        pager.setCurrentItem(3);
        assertNotEquals(View.VISIBLE, main.findViewById(R.id.iv_dot_3).getVisibility());
        MainActivity again = main(); // same news, same version
        assertNotEquals(View.VISIBLE, again.findViewById(R.id.iv_dot_2).getVisibility());
        assertNotEquals(View.VISIBLE, again.findViewById(R.id.iv_dot_3).getVisibility());
        File dir = tmp.newFolder();
        // A served news list with id 5 is newer than what was seen, which brings the recommend-tab
        // dot back on the next MainActivity.
        Files.write(new File(dir, "news.json").toPath(), "{\"news\":[{\"id\":5,\"title\":\"t\"}]}".getBytes(StandardCharsets.UTF_8));
        serve(dir);
        assertEquals(View.VISIBLE, main().findViewById(R.id.iv_dot_2).getVisibility());
    }
}

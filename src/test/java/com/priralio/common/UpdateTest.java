/*
 * Robolectric tests of the app's update check. serveUpdate writes an update.json into a fresh
 * temporary folder, or leaves that folder empty, and hands it to serve(). The tests then call
 * UpdateUtils.checkUpdata on NetUtils.API_GET_UPDATE and read the shown dialogs, toasts and
 * started intents. The tests treat 10 as the installed version code. The last argument decides
 * whether the latest and error cases show a toast, while a newer version always opens a dialog.
 */
package com.priralio.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.priralio.common.ui.MainActivity;
import com.priralio.common.utils.NetUtils;
import com.priralio.siyobase.utils.UpdateUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends AppTestSupport {
    /**
     * Each newFolder call gives a fresh directory that is removed after the test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** Serves update.json with versionCode, or no update.json at all when versionCode is null. */
    private void serveUpdate(Integer versionCode) throws Exception {
        File dir = tmp.newFolder();
        // A null code leaves the folder empty, so the request finds no update.json, which the test
        // treats as a backend error.
        if (versionCode != null) {
            Files.write(new File(dir, "update.json").toPath(), ("{\"versionCode\":" + versionCode
                    + ",\"versionName\":\"1.1.0\",\"notes\":\"修复问题\",\"url\":\"http://127.0.0.1/bill.apk\"}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        serve(dir);
    }

    @Test
    public void myPageUpdateRowToastsLatestWhileStartCheckStaysSilent() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The check at start has already run by now and must show neither a toast nor a dialog.
        assertEquals(0, ShadowToast.shownToastCount()); // the silent check at start
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Tab 3 is the page with the update row.
        pager.setCurrentItem(3);
        settle();
        ((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView().findViewById(R.id.rl_update).performClick();
        settle();
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void updateDecisionFollowsServedVersionAndShowToast() throws Exception {
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String path = NetUtils.API_GET_UPDATE;
        // A version code of 11 is above the installed 10, so both the silent and the asked check
        // open the dialog with the notes.
        serveUpdate(11);
        UpdateUtils.checkUpdata(activity, path, false);
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("修复问题", ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());
        // OK opens the apk url with ACTION_VIEW and closes the dialog.
        dialog.findViewById(R.id.tv_dialog_ok).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/bill.apk", view.getDataString());
        assertFalse(dialog.isShowing());
        UpdateUtils.checkUpdata(activity, path, true);
        settle();
        Dialog again = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog and starts nothing.
        again.findViewById(R.id.tv_dialog_cancel).performClick();
        assertFalse(again.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // No toast has been shown yet, because an update was found each time.
        assertEquals(0, ShadowToast.shownToastCount());

        serveUpdate(10); // equal: no dialog, a toast only when asked for
        UpdateUtils.checkUpdata(activity, path, false);
        settle();
        assertEquals(0, ShadowToast.shownToastCount());
        UpdateUtils.checkUpdata(activity, path, true);
        settle();
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());

        serveUpdate(null); // backend error: no dialog, an error toast only when asked for
        UpdateUtils.checkUpdata(activity, path, false);
        settle();
        // The count stays at 1, the toast from the asked check on version 10, so the silent check
        // on error adds nothing.
        assertEquals(1, ShadowToast.shownToastCount());
        UpdateUtils.checkUpdata(activity, path, true);
        settle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertNotEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        // Both dialogs come from the two checks against version 11.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }
}

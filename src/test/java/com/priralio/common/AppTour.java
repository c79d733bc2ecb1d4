/*
 * Drives the app end to end from a plain main method, outside the test runner's own patterns. main
 * starts a BackendServer with port 0 and the shipped data, hands its base URL over as the
 * billapp.baseUrl system property, and runs only the tour method through JUnitCore. tour builds
 * SplashActivity, prints and accepts its first dialog, then builds whatever activity the splash
 * started and clicks each of the first four tabs. settle, print and collect are the shared
 * helpers: settle pumps the main looper and lays the window out at 1080x1920, and collect gathers
 * visible texts depth-first.
 */
package com.priralio.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.priralio.common.ui.start.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import stub.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not a test: its name escapes surefire's patterns). Starts the stubs/
 * backend on 127.0.0.1, points NetUtils at it, launches SplashActivity under Robolectric, taps
 * "agree" in the first-run privacy dialog, follows the app into MainActivity and prints what each
 * of the four tabs shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTour {
    /**
     * The exit status is 0 only when tour passed; each failure's stack trace goes to stderr, and
     * the server is stopped before the process exits.
     */
    public static void main(String[] args) throws Exception {
        // A null directory selects the data files shipped with the stub backend.
        BackendServer server = new BackendServer(0, null);
        server.start();
        System.setProperty("billapp.baseUrl", server.getBaseUrl());
        // Request.method picks the single tour method, and it still runs under the class's
        // RobolectricTestRunner.
        Result r = new JUnitCore().run(Request.method(AppTour.class, "tour"));
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        server.stop();
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void tour() throws Exception {
        // setup() takes the activity through create, start and resume, so the first-run dialog is
        // already shown when it is read.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        System.out.println("== SplashActivity: privacy dialog ==");
        print(privacy.getWindow().getDecorView());
        // The agree button lives inside the dialog's own view tree, so it is found on the dialog,
        // not on the activity.
        privacy.findViewById(R.id.tv_privacy_agree).performClick();
        System.out.println("-- tapped 同意");
        // Advances the main looper's clock by two seconds, running any task the splash posted with
        // a delay up to that.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The class comes from the started intent, so the tour follows whichever activity the
        // splash chose and passes that intent's extras along.
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        settle(main);
        TabHost tabHost = main.findViewById(android.R.id.tabhost);
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Expects at least four tabs; a missing fifth tab is not visited.
        for (int i = 0; i < 4; i++) {
            tabHost.getTabWidget().getChildAt(i).performClick();
            settle(main);
            System.out.println("== " + main.getClass().getSimpleName() + ", tab " + (i + 1) + " ("
                    + ((TextView) tabHost.getTabWidget().getChildAt(i).findViewById(R.id.title)).getText() + ") ==");
            print(((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView());
        }
    }

    /** Lets background requests answer, runs the main looper and lays the window out as a phone would. */
    static void settle(Activity activity) throws InterruptedException {
        // Ten rounds of a 50 ms sleep and a looper pass give background requests about half a
        // second to answer and post their results.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        View root = activity.getWindow().getDecorView();
        // Exact 1080x1920 specs make lists and other layout-driven views create their rows, which
        // print would otherwise not find.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Runs whatever the measure and layout pass posted.
        ShadowLooper.idleMainLooper();
    }

    private static void print(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println(String.join(" | ", texts));
    }

    private static void collect(View v, List<String> texts) {
        // A view that is not VISIBLE, including INVISIBLE, hides its whole subtree from the
        // output.
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped; a text "a\nb" is printed as "a b", so each screen stays on one
        // output line.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }
}

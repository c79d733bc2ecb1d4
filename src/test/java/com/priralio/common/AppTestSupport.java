package com.priralio.common;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.priralio.common.utils.NetUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import stub.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: each test gets a fresh app (Robolectric), so the statics that outlive it (the
 * open database, utilcode's cached preferences, the event bus's subscribers) are dropped, and NetUtils points at the stubs/
 * backend on 127.0.0.1, started once. Tests that need other backend answers call serve(dir).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    private static BackendServer server;

    @Before
    public void setUpApp() throws Exception {
        serve(null);
    }

    @After
    public void tearDownApp() throws Exception {
        Field db = com.priralio.common.db.DB.class.getDeclaredField("db");
        db.setAccessible(true);
        if (db.get(null) != null) ((com.priralio.common.db.DB) db.get(null)).close();
        db.set(null, null);
        Field spMap = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        spMap.setAccessible(true);
        ((Map<?, ?>) spMap.get(null)).clear();
        Field spDefault = com.blankj.utilcode.util.SPStaticUtils.class.getDeclaredField("sDefaultSPUtils");
        spDefault.setAccessible(true);
        spDefault.set(null, null);
        Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Serves the backend's data files from dir (null: the shipped ones in stubs/backend). */
    protected static void serve(File dir) throws Exception {
        if (server != null) server.stop();
        server = new BackendServer(0, dir);
        server.start();
        NetUtils.BASE_URL = server.getBaseUrl();
    }

    /** Lets background requests answer and runs what they posted to the main looper. */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Starts the activity that from last started, as the system would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }
}

// Stand-in for the Pangle (CSJ) ad SDK's TTAdSdk (not served here): init always succeeds, and
// the ad manager it hands out never fills an ad (see TTAdNative).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static final TTAdManager sAdManager = new TTAdManager();

    public interface InitCallback {

        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        callback.success();
    }

    public static TTAdManager getAdManager() {
        return sAdManager;
    }
}

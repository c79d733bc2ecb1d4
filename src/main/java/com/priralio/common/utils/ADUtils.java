/*
 * Wraps the TTAdSdk advertising SDK behind static helpers. initCSJ starts the SDK with a config
 * from buildConfig. Each show method builds an AdSlot from one of the code-ID fields, asks the
 * SDK's ad manager for a TTAdNative loader and handles the result in anonymous listeners. Every
 * show method first checks Conts.hasAd and returns early when it is false; the reward path still
 * reports completion so callers continue. Loading is asynchronous, so each show method returns
 * before any ad appears and its work finishes in SDK callbacks. The full-screen video path keeps
 * its loaded ad and a loaded flag in static fields shared by all calls.
 */
package com.priralio.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.priralio.common.ui.activity.IndividuationActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ADUtils {

    /**
     * The app-ID and code-ID fields are public and mutable, and each is read only when its method
     * builds the config or AdSlot. A value changed later applies to the next load, and appid must
     * already hold its value when initCSJ runs.
     */
    public static String appid = "YOUR_CSJ_APP_ID";//穿山甲
    public static String nativeAd = "YOUR_NATIVE_AD_CODE_ID";//信息流
    public static String rewardAd = "YOUR_REWARD_AD_CODE_ID";//激励
    public static String fullScreenVideoAd = "YOUR_FULL_SCREEN_VIDEO_AD_CODE_ID";//全屏视频
    public static String drawAd = "YOUR_DRAW_AD_CODE_ID";
    public static String splashAd = "YOUR_SPLASH_AD_CODE_ID";//开屏


    /**
     * Set true on the first active-download callback of a full-screen ad and set back to false
     * when the download goes idle.
     */
    private static boolean mHasShowDownloadActive = false;
    /**
     * Holds the most recently loaded full-screen ad between its load callback and its cached
     * callback. Because it is static, overlapping calls to showFullScreenVideoAd overwrite each
     * other's ad.
     */
    private static TTFullScreenVideoAd mttFullVideoAd;
    /**
     * Cleared when a new full-screen ad loads and set true by either cached callback.
     */
    private static boolean mIsLoaded = false;//视频是否加载完成

    /**
     * Each show method creates its TTAdNative loader from this manager.
     */
    public static TTAdManager getTTAdManager() {
        return TTAdSdk.getAdManager();
    }

    /**
     * 穿山甲sdk
     */
    public static void initCSJ(Context context) {
        // The init result is only logged on failure and success does nothing, so no caller is told
        // either way; show calls made after a failed init still run and depend on their own load
        // error callbacks.
        TTAdSdk.init(context, buildConfig(appid), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
            }

            @Override
            public void fail(int code, String msg) {
                Log.i("adtest", "csj init:" + code + "   " + msg);
            }
        });
    }

    /**
     * Callback pair for showRewardAd. onVideoComplete also serves as the continue signal when no
     * ad is shown, so follow-up work belongs there and any reward belongs in onRewardVerify.
     */
    public interface RewardClick {

        void onRewardVerify();

        void onVideoComplete();
    }


    /**
     * 显示激励广告
     */
    public static void showRewardAd(Activity context, RewardClick rewardClick) {
        // With ads disabled the caller is released at once through onVideoComplete, and
        // onRewardVerify is never called.
        if (!Conts.hasAd) {
            rewardClick.onVideoComplete();
            return;
        }
        getTTAdManager().createAdNative(context).loadRewardVideoAd(new AdSlot.Builder()
                .setCodeId(rewardAd)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load failure is also reported as completion, so the caller proceeds without a
                // reward.
                rewardClick.onVideoComplete();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                // The ad is shown from this cached callback, which receives the ad, rather than
                // from the earlier load callback. The listener is attached before
                // showRewardVideoAd so that no playback event is missed.
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.i("AdUtils", "onVideoComplete");
                        // Normal completion and a video error both end in onVideoComplete, so the
                        // caller cannot tell them apart.
                        rewardClick.onVideoComplete();

                    }

                    @Override
                    public void onVideoError() {
                        Log.i("AdUtils", "onVideoError");
                        rewardClick.onVideoComplete();

                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        Log.i("AdUtils", "onRewardVerify");
                        // Forwarded on every verify callback; the rewardVerify flag, amount, name
                        // and error details are not passed on, so the caller's reward does not
                        // depend on them.
                        rewardClick.onRewardVerify();

                    }

                    @Override
                    public void onSkippedVideo() {
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                    }
                });
                ttRewardVideoAd.showRewardVideoAd(context);
            }
        });
    }

    /**
     * 显示全屏广告
     */
    public static void showFullScreenVideoAd(Context context) {
        // Nothing is reported back when ads are disabled, unlike in showRewardAd.
        if (!Conts.hasAd) {
            return;
        }
        getTTAdManager().createAdNative(context).loadFullScreenVideoAd(new AdSlot.Builder()
                .setCodeId(fullScreenVideoAd)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(300, 0)
                .setOrientation(1)
                .build(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("adtest", "csj screenad:" + code + "   " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                Log.i("adtest", "csj screenad:onFullScreenVideoAdLoad");
                // The ad is stored and the loaded flag is cleared until a cached callback fires;
                // display waits for the cache.
                mttFullVideoAd = ttFullScreenVideoAd;
                mIsLoaded = false;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.i("adtest", "csj screenad:onAdShow");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.i("adtest", "csj screenad:onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        Log.i("adtest", "csj screenad:onAdClose");
                        // Clearing the field on close drops the static reference to the finished
                        // ad.
                        if (mttFullVideoAd != null) {
                            mttFullVideoAd = null;
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.i("adtest", "csj screenad:onVideoComplete");

                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.i("adtest", "csj screenad:onSkippedVideo");
                    }
                });
                ttFullScreenVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("adtest", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("adtest", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("adtest", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("adtest", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("adtest", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);

                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.i("adtest", "csj screenad:onFullScreenVideoCached");
                // This overload only marks the ad as cached; display happens in the overload that
                // receives the ad.
                mIsLoaded = true;
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                Log.i("adtest", "csj screenad:onFullScreenVideoCached2");
                // The flag is set just before the check, so the branch taken depends on whether
                // mttFullVideoAd is still held. That field is set by onFullScreenVideoAdLoad and
                // cleared by an earlier show or close.
                mIsLoaded = true;
                if (mttFullVideoAd != null && mIsLoaded) {
                    // The context passed to showFullScreenVideoAd must be an Activity because it
                    // is cast here. The field is cleared right after showing so the same ad is not
                    // shown twice.
                    mttFullVideoAd.showFullScreenVideoAd((Activity) context, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                    mttFullVideoAd = null;
                } else {
                    ToastUtils.showShort("请先加载广告");
                }
            }
        });

    }

    /**
     * Draw 信息流广告
     *
     * @param context         context
     * @param expressFlowView 广告容器
     */
    public static void showDrawAd(Activity context, FrameLayout expressFlowView) {

        if (!Conts.hasAd) {
            return;
        }
        TTAdNative ttAdNative = getTTAdManager().createAdNative(context);
        // The request asks for three draw ads with a size taken from the UIUtils screen helpers,
        // but only the first ad in the result is used.
        ttAdNative.loadExpressDrawFeedAd(new AdSlot.Builder()
                .setCodeId(drawAd)
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(UIUtils.getScreenWidthDp(context), UIUtils.getHeight(context))
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build(), new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {

                Log.i("AdUtils", "showDrawAdonError:" + code + message);

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list is only logged, and the container is left unchanged.
                if (ads == null || ads.size() == 0) {
                    Log.i("AdUtils", "showDrawAdonNativeExpressAdLoad:null");
                    return;
                }
                Log.i("AdUtils", "showDrawAdonNativeExpressAdLoad:" + ads.size());
                ads.get(0).setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.i("AdUtils", "showDrawAdonAdShow");

                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Log.i("AdUtils", "showDrawAdonRenderFail");
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        Log.i("AdUtils", "showDrawAdonRenderSuccess");
                    }


                });
                //设置视频播放相关的监听
                ads.get(0).setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                    @Override
                    public void onVideoLoad() {
                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                        Log.i("AdUtils", "showDrawAdonVideoError");
                    }

                    @Override
                    public void onVideoAdStartPlay() {
                    }

                    @Override
                    public void onVideoAdPaused() {
                    }

                    @Override
                    public void onVideoAdContinuePlay() {
                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {
                    }

                    @Override
                    public void onVideoAdComplete() {
                        Log.i("AdUtils", "showDrawAdonVideoAdComplete");

                    }

                    @Override
                    public void onClickRetry() {
                    }

                });
                //渲染第一条广告并加入容器
                ads.get(0).render();
                // The view is added right after render() rather than in onRenderSuccess, so it is
                // in the container even if rendering later fails.
                expressFlowView.addView(ads.get(0).getExpressAdView());
            }
        });

    }

    /**
     * 信息流广告
     */
    public static void showNativeAd(Activity context, FrameLayout frameLayout) {
        if (!Conts.hasAd) {
            return;
        }
        // The request asks for three template ads at an accepted size of 640 by 320; only the
        // first is rendered.
        TTAdNative ttAdNative = getTTAdManager().createAdNative(context);
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(nativeAd) //广告位id
                .setExpressViewAcceptedSize(640, 320)
                .setAdCount(3) //请求广告数量
                .build();
        //请求模板信息流广告
        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("AdUtils", "showNativeAdonError" + code + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    Log.i("AdUtils", "showNativeAdonFeedAdLoad=null");

                    return;
                }
                Log.i("AdUtils", "showNativeAdonFeedAdLoad=" + ads.size());

                ads.get(0).setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String message, int code) {
                        Log.i("AdUtils", "showNativeAdonRenderFail=" + code + message);

                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        Log.i("AdUtils", "showNativeAdonRenderSuccess=");
                        // The ad view is added only after a successful render, so a render failure
                        // leaves frameLayout unchanged. Each successful render appends another
                        // child because nothing is removed first.
                        frameLayout.addView(view);
                    }

                    @Override
                    public void onAdDismiss() {
                    }
                });
                //渲染广告，渲染成功后在 onRenderSuccess 中加入容器
                ads.get(0).render();
            }
        });
    }


    /**
     * 穿山甲sdk config 设置
     */
    public static TTAdConfig buildConfig(String id) {
        // Answers false to location, phone state, external write, Android ID, Wi-Fi state and
        // alist, and returns empty strings for MAC address, IMEI and OAID.
        TTCustomController ttCustomController = new TTCustomController() {
            @Override
            public boolean isCanUseLocation() {
                return false;
            }

            @Override
            public String getMacAddress() {
                return "";
            }

            @Override
            public boolean isCanUsePhoneState() {
                return false;
            }

            @Override
            public String getDevImei() {
                return "";
            }

            @Override
            public boolean alist() {
                return false;
            }

            @Override
            public String getDevOaid() {
                return "";
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return false;
            }

            @Override
            public boolean isCanUseAndroidId() {
                return false;
            }

            @Override
            public boolean isCanUseWifiState() {
                return false;
            }

        };
        // The personal-ad preference is read each time the config is built and defaults to true,
        // so a later change applies only to configs built afterwards.
        return new TTAdConfig.Builder()
                .appId(id)
                .useTextureView(true) //使用TextureView控件播放视频
                .appName(AppUtils.getAppName())
                .customController(ttCustomController)
                .titleBarTheme(1) //落地页主题
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(true)
                .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                .supportMultiProcess(false) //是否支持多进程，true支持
                .needClearTaskReset()
                .data(getData(SPStaticUtils.getBoolean(IndividuationActivity.KEY_PERSONAL_AD, true) ? "1" : "0")) //个性化广告
                .build();
    }


    /**
     * Wraps the value in a one-element JSON array holding a name/value object; a saved false
     * preference passes "0", which gives value "0" in that array. If building the JSON throws, the
     * stack trace is printed and an empty string is returned.
     */
    private static String getData(String value) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", "personal_ads_type");
            jsonObject.put("value", value);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(jsonObject);
            // 形如 [{"name":"personal_ads_type","value":"1"}]
            return jsonArray.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }

}

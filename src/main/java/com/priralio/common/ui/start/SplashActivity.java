/*
 * The launch screen asks for privacy consent the first time, then goes on to the main screen, with
 * or without a splash ad first. Only after consent does it start analytics and the ad SDK and call
 * enterHomePage; otherwise it goes straight to enterHomePage. A stored switch picks between a
 * splash ad and a direct launch, and every ad outcome other than a null rendered ad ends in
 * intoHomePage. All launches go through the one mHandler, so repeated calls end in a single
 * MainActivity start, and onDestroy cancels a pending one. initData fetches the ad switches
 * through SplashAdSwitchCallback, which saves them for later reads.
 */
package com.priralio.common.ui.start;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SPStaticUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.priralio.common.MainApplication;
import com.priralio.common.R;
import com.priralio.common.base.BaseActivity;
import com.priralio.common.ui.MainActivity;
import com.priralio.common.utils.ADUtils;
import com.priralio.common.utils.CommUtils;
import com.priralio.common.utils.Conts;
import com.priralio.common.utils.NetUtils;
import com.priralio.common.utils.SharedPUtils;
import com.priralio.common.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class SplashActivity extends BaseActivity {
    /**
     * Timeout in milliseconds passed with the splash ad request.
     */
    private static final int AD_TIME_OUT = 3000;
    /**
     * Set in onStop. On the next onResume it sends the user on, but only if consent is stored.
     */
    private boolean mForceGoMain;//判断页面跳转处理

    //穿山甲广告相关
    private FrameLayout mSplashContainer;
    private TTAdNative mTTAdNative;
    private CSJSplashAd mSplashAd;
    /** Holds the pending launch, so a later call replaces it and destroy cancels it. */
    private final Handler mHandler = new Handler();

    @Override
    public int getLayoutId() {
        // requestFeature fails if called after the content view is set, so this method must run
        // before setContentView.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_splash_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mSplashContainer = findViewById(R.id.splash_container);
        mTTAdNative = ADUtils.getTTAdManager().createAdNative(this);

        //先获取系统是否显示了 首次弹窗
        int isFirst = SharedPUtils.getInt(SplashActivity.this, CommUtils.KEY_IS_SHOW_PRIVACYDIALOG);
        if(isFirst < 0){
            //没有 就去提示用户
            CommUtils.startPrivacyDialog(SplashActivity.this, new CommUtils.OnClick() {
                @Override
                public void onLeftClick() {
                    // Declining closes the splash without starting analytics, the ad SDK or the
                    // main screen.
                    finish();
                }

                @Override
                public void onRight() {
                    //同意了隐私协议
                    UMConfigure.init(SplashActivity.this, UMConfigure.DEVICE_TYPE_PHONE, Conts.UmAppid);
                    MobclickAgent.setScenarioType(SplashActivity.this, MobclickAgent.EScenarioType.E_UM_NORMAL);
                    UMConfigure.setLogEnabled(false);
                    MobclickAgent.setCatchUncaughtExceptions(true);

                    //初始化穿山甲的sdk
                    ADUtils.initCSJ(MainApplication.getApplication());
                    // Analytics and the ad SDK are started before enterHomePage, so any splash ad
                    // request comes after SDK setup.
                    enterHomePage();
                }
            });
        }else{
            //之前已经同意了 则直接进入
            enterHomePage();
        }
    }

    /**
     * With the stored splash-ad switch on, the way in goes through the splash ad, whose callbacks
     * call intoHomePage; otherwise straight to intoHomePage.
     */
    private void enterHomePage() {
        // The default is false, so no ad is requested until a true switch has been saved.
        if (SPStaticUtils.getBoolean(Conts.key_isSplashAd, false)) {
            loadSplashAd();
        } else {
            intoHomePage();
        }
    }

    private void loadSplashAd() {
        // 1.获取屏幕的宽度和高度,单位px
        float screenWidth = UIUtils.getScreenWidthDp(SplashActivity.this); // 屏幕宽度（dp）
        int screenWidthPx = UIUtils.getScreenWidthInPx(SplashActivity.this); // 屏幕宽度（px）
        int screenHeight = UIUtils.getScreenHeight(SplashActivity.this); // 屏幕高度（px）
        float screenHeightDp = UIUtils.px2dip(SplashActivity.this, screenHeight);// 屏幕高度（dp）
        // 2.创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ADUtils.splashAd)
                //模板广告需要设置期望个性化模板广告的大小,单位dp
                .setExpressViewAcceptedSize(screenWidth, screenHeightDp)
                //设置广告图片的大小 单位px
                .setImageAcceptedSize(screenWidthPx, screenHeight)
                .build();

        // 3.调用loadSplashAd加载广告
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                if (csjSplashAd == null) {
                    return;
                }
                Log.i("AdUtils", "onSplashRenderSuccess");
                // The rendered ad is kept in a field, and the close listener is attached after it
                // is shown.
                mSplashAd = csjSplashAd;
                // 4.展示开屏广告，添加开屏View到mSplashContainer中
                mSplashAd.showSplashView(mSplashContainer);
                // 5.设置开屏广告互动监听器
                mSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        Log.i("AdUtils", "onSplashAdShow");
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        Log.i("AdUtils", "onSplashAdClick");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        Log.i("AdUtils", "onSplashAdClose");
                        // Closing the ad, however it happens, leads on to the delayed launch.
                        intoHomePage();
                    }
                });
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                Log.i("AdUtils", "onSplashLoadFail");

                // Load and render failures also go to the main screen, so a broken ad does not
                // block startup.
                intoHomePage();
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError error) {
                Log.i("AdUtils", "onSplashRenderFail" + error.getCode() + error.getMsg());

                intoHomePage();
            }

            @Override
            public void onSplashLoadSuccess() {
                // Nothing is shown on load success; showing waits for onSplashRenderSuccess.
                Log.i("AdUtils", "onSplashLoadSuccess");

            }
        }, AD_TIME_OUT);

    }

    @Override
    protected void initData() {
        //获取广告开关设置
        NetUtils.getAdSet(new SplashAdSwitchCallback(this));
    }

    @Override
    protected void initListener() {
    }

    /**
     * Posts the launch 2000 ms later, replacing one that is still pending, so the main screen
     * starts once.
     */
    public void intoHomePage(){
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // finish runs after startActivity, which takes the splash out of the back stack.
                Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(mainIntent);
                SplashActivity.this.finish();
                CommUtils.report("event_intoHomePage");
            }
        }, 2000);
    }

    @Override
    protected void onResume() {
        // For example, if the dialog is still unanswered and the stored value is -1, coming back
        // from the background does nothing.
        if (mForceGoMain && SharedPUtils.getInt(SplashActivity.this, CommUtils.KEY_IS_SHOW_PRIVACYDIALOG) > 0) {
            intoHomePage();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mForceGoMain = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any launch still pending, so a destroyed activity never starts MainActivity.
        // Clearing the container removes the ad view.
        mHandler.removeCallbacksAndMessages(null);
        if(mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
    }
}

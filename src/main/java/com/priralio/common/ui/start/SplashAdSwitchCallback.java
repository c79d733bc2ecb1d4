/*
 * Handles the ad-switch response by writing each flag into SPStaticUtils under its Conts key,
 * where SplashActivity reads the splash switch.
 */
package com.priralio.common.ui.start;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.priralio.common.beans.AdSwitchBean;
import com.priralio.common.utils.Conts;
import com.priralio.common.utils.NetUtils;

class SplashAdSwitchCallback implements NetUtils.ResponseCallBack<AdSwitchBean>{

    final SplashActivity activity;

    SplashAdSwitchCallback(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucces(AdSwitchBean response) {
        //广告开关设置
        if (null != response) {
            SPStaticUtils.put(Conts.key_isSplashAd, response.isSplashAd());
            // The interstitial switch from the server is kept only if its version code differs
            // from this build; with server 12 and build 12, false is saved.
            if (response.getVersionCode() != AppUtils.getAppVersionCode()) {
                SPStaticUtils.put(Conts.key_isInsertAd, response.isInsertAd());
            } else {
                //和线上一样,不显示插屏
                SPStaticUtils.put(Conts.key_isInsertAd, false);
            }
            SPStaticUtils.put(Conts.key_isRewardAd, response.isRewardAd());
            SPStaticUtils.put(Conts.key_isNativeAd, response.isNativeAd());
        }
    }

    @Override
    public void onError(String msg) {

    }
}

/*
 * Plain holder that NetUtils.getAdSet fills from the adset JSON answer and hands to its callback;
 * each field has only a getter and a setter, with no other logic.
 */
package com.priralio.common.beans;

/**
 * The ad switches the backend serves, with the version code they were set for.
 */
public class AdSwitchBean {
    /**
     * Filled with optBoolean from the JSON key of the same name, so a missing key leaves it false;
     * the other three switches are read the same way.
     */
    private boolean splashAd;
    private boolean insertAd;
    private boolean rewardAd;
    private boolean nativeAd;
    /**
     * Filled with optInt, so an answer without versionCode gives 0.
     */
    private int versionCode;

    public boolean isSplashAd() {
        return splashAd;
    }

    public void setSplashAd(boolean splashAd) {
        this.splashAd = splashAd;
    }

    public boolean isInsertAd() {
        return insertAd;
    }

    public void setInsertAd(boolean insertAd) {
        this.insertAd = insertAd;
    }

    public boolean isRewardAd() {
        return rewardAd;
    }

    public void setRewardAd(boolean rewardAd) {
        this.rewardAd = rewardAd;
    }

    public boolean isNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(boolean nativeAd) {
        this.nativeAd = nativeAd;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}

/*
 * Shared app-wide constants and mutable static settings: preference keys, agreement URL names,
 * service app keys and the hasAd switch.
 */
package com.priralio.common.utils;

public class Conts {
    public static int itemHeight;
    public static final String URL_API_PRIVACY_AGREEMENT ="private_agreement";
    public static final String URL_API_AGREEMENT ="user_agreement";
    public static String UmAppid="YOUR_UMENG_APP_KEY";
    public static String TxBuglyAppid="YOUR_BUGLY_APP_ID";
    /**
     * Checked by every ADUtils show method; setting it false stops all ad loading.
     */
    public static boolean hasAd =true;
    public static String key_isSplashAd="isSplashAd";
    public static String key_isRewardAd="isRewardAd";
    public static String key_isInsertAd="isInsertAd";
    public static String key_isNativeAd="isNativeAd";
    public static String type_pbzz="type_pbzz";
    public static String type_run="type_run";
}

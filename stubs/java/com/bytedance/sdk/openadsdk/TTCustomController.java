// Stand-in for the Pangle (CSJ) ad SDK's TTCustomController (not served here): the app's answers
// to which device data the SDK may use.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {

    public abstract boolean isCanUseLocation();

    public abstract boolean isCanUsePhoneState();

    public abstract boolean isCanUseWriteExternal();

    public abstract boolean isCanUseAndroidId();

    public abstract boolean isCanUseWifiState();

    public abstract boolean alist();

    public abstract String getMacAddress();

    public abstract String getDevImei();

    public abstract String getDevOaid();
}

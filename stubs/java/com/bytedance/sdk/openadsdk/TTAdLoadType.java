// Stand-in for the Pangle (CSJ) ad SDK's TTAdLoadType (not served here): whether an ad is loaded
// to show now or ahead of time.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD,
    PRELOAD
}

// Stand-in for the Pangle (CSJ) ad SDK's TTAdConstant (not served here): the scene names an ad
// can be shown in.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {

    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}

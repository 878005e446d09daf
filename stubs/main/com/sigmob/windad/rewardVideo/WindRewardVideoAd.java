// Stand-in for a Sigmob ad SDK class (called members only, empty).
package com.sigmob.windad.rewardVideo;

import com.sigmob.sdk.videoAd.l;

public class WindRewardVideoAd {
    public static void i(l listener, WindRewardInfo info, WindRewardVideoAd ad, String value) { }
    public static void j(l listener, WindRewardInfo info, WindRewardVideoAd ad, String value) { }
}

// Stand-in for an obfuscated Sigmob ad SDK class (called members only, empty).
package com.sigmob.sdk.videoAd;

import com.sigmob.windad.rewardVideo.WindRewardInfo;

public interface l {
    void onVideoAdRewarded(WindRewardInfo info, String value);
}

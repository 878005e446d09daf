// Stand-in for a Sigmob ad SDK class (called members only, empty).
package com.sigmob.windad.rewardVideo;

public class WindRewardInfo {
}

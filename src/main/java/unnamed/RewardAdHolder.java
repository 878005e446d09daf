/*
 * Keeps one shared reward ad, with loaded and showing flags, as static state. destroyAd destroys
 * the ad if one is present, ignoring exceptions, and then resets all three.
 */
package unnamed;

import io.dcloud.ads.core.v2.reward.DCRewardAd;

public abstract class RewardAdHolder {

    public static DCRewardAd rewardAd;

    public static void destroyAd() {
        if(rewardAd!=null){
            try {
                rewardAd.destroy();
            } catch (Exception e) {
                e.getMessage();
            }
            rewardAd = null;
        }
        loaded = false;
        showing=false;
    }

    public static boolean loaded;

    public static boolean showing;
}

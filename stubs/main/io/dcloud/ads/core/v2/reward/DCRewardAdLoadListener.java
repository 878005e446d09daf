// Stand-in for the DCloud uni-AD SDK's reward-ad load listener.
package io.dcloud.ads.core.v2.reward;

import org.json.JSONArray;

public interface DCRewardAdLoadListener {
    void onRewardAdLoad();

    void onError(int code, String message, JSONArray details);
}

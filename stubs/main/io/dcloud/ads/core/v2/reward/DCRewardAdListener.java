// Stand-in for the DCloud uni-AD SDK's reward-ad listener.
package io.dcloud.ads.core.v2.reward;

import org.json.JSONObject;

public interface DCRewardAdListener {
    void onReward(JSONObject reward);

    void onShow();

    void onClick();

    void onVideoPlayEnd();

    void onSkip();

    void onClose();

    void onShowError(int code, String message);
}

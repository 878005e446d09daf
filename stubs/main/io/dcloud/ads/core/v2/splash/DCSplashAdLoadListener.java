// Stand-in for the DCloud uni-AD SDK's splash-ad load listener.
package io.dcloud.ads.core.v2.splash;

import org.json.JSONArray;

public interface DCSplashAdLoadListener {
    void onSplashAdLoad();

    void onError(int code, String message, JSONArray details);
}

// Stand-in for the DCloud uni-AD SDK's splash-ad display listener (the six callbacks the app implements).
package io.dcloud.ads.core.v2.splash;

public interface DCSplashAdListener {
    void onClick();

    void onClose();

    void onShow();

    void onShowError(int code, String message);

    void onSkip();

    void onVideoPlayEnd();
}

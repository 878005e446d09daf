// Stand-in for the DCloud uni-AD SDK's splash ad (no network, no real ad). load answers on the main
// looper (an error while the SDK is not initialised); showIn puts a plain view that says it is an ad
// stand-in into the container; the ad ends when that view is tapped (onSkip) or after SHOW_MILLIS
// (onClose).
package io.dcloud.ads.core.v2.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import io.dcloud.ads.core.entry.SplashConfig;
import io.dcloud.openapi.core.DCloudAOLManager;

public class DCSplashAd {
    public static final long SHOW_MILLIS = 5000L;
    /** The splash ad made last, for tests (the app keeps none). */
    public static DCSplashAd last;

    public final Activity activity;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public DCSplashAdListener listener;
    public SplashConfig config;
    public boolean loaded;
    public boolean ended;
    public TextView adView;

    public DCSplashAd(Activity activity) {
        this.activity = activity;
        last = this;
    }

    public void setSplashAdListener(DCSplashAdListener listener) {
        this.listener = listener;
    }

    public void load(SplashConfig config, DCSplashAdLoadListener loadListener) {
        this.config = config;
        handler.post(() -> {
            if (DCloudAOLManager.config == null) {
                loadListener.onError(-1, "ad SDK not initialised", null);
                return;
            }
            loaded = true;
            loadListener.onSplashAdLoad();
        });
    }

    public void showIn(ViewGroup container) {
        if (!loaded || ended || adView != null) {
            if (listener != null) listener.onShowError(-2, "no loaded ad to show");
            return;
        }
        adView = new TextView(container.getContext());
        adView.setText("\u5f00\u5c4f\u5e7f\u544a (ad stand-in)\n\u70b9\u51fb\u8df3\u8fc7");
        adView.setGravity(Gravity.CENTER);
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(Color.rgb(40, 40, 60));
        adView.setOnClickListener(v -> end(true));
        container.addView(adView, new ViewGroup.LayoutParams(-1, -1));
        if (listener != null) listener.onShow();
        handler.postDelayed(() -> end(false), SHOW_MILLIS);
    }

    /** Ends a shown ad once: skipped (onSkip) or done (onClose). */
    public void end(boolean skipped) {
        if (ended || adView == null) return;
        ended = true;
        handler.removeCallbacksAndMessages(null);
        if (adView.getParent() != null) ((ViewGroup) adView.getParent()).removeView(adView);
        if (listener == null) return;
        if (skipped) listener.onSkip();
        else listener.onClose();
    }
}

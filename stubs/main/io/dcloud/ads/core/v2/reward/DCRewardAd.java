// Stand-in for the DCloud uni-AD SDK's reward (video) ad (no network, no real ad). load answers on
// the main looper (an error while the SDK is not initialised); show puts a plain view that says it
// is an ad stand-in over the activity, and tapping it closes the ad (onClose). The reward is never
// granted by the stand-in itself: only a test's own call to watchToEnd() says the ad was watched to
// the end, and only that fires onReward.
package io.dcloud.ads.core.v2.reward;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import io.dcloud.ads.core.entry.DCloudAdSlot;
import io.dcloud.openapi.core.DCloudAOLManager;

import org.json.JSONObject;

public class DCRewardAd {
    public final Activity activity;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public DCRewardAdListener listener;
    public DCloudAdSlot slot;
    public boolean loaded;
    public boolean showing;
    public boolean rewarded;
    public boolean destroyed;
    public TextView adView;

    public DCRewardAd(Activity activity) {
        this.activity = activity;
    }

    public void setRewardAdListener(DCRewardAdListener listener) {
        this.listener = listener;
    }

    public void load(DCloudAdSlot slot, DCRewardAdLoadListener loadListener) {
        this.slot = slot;
        handler.post(() -> {
            if (destroyed) return;
            if (DCloudAOLManager.config == null) {
                loadListener.onError(-1, "ad SDK not initialised", null);
                return;
            }
            loaded = true;
            loadListener.onRewardAdLoad();
        });
    }

    public void show(Activity activity) {
        if (!loaded || destroyed || adView != null) {
            if (listener != null) listener.onShowError(-2, "no loaded ad to show");
            return;
        }
        adView = new TextView(activity);
        adView.setText("\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a (ad stand-in)\n\u70b9\u51fb\u5173\u95ed");
        adView.setGravity(Gravity.CENTER);
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(Color.rgb(40, 40, 60));
        adView.setClickable(true);
        adView.setOnClickListener(v -> close());
        activity.addContentView(adView, new ViewGroup.LayoutParams(-1, -1));
        showing = true;
        if (listener != null) listener.onShow();
    }

    /** Test hook: the shown ad was watched to the end. Neither the app nor this stand-in calls it. */
    public void watchToEnd() {
        if (!showing || rewarded || listener == null) return;
        rewarded = true;
        listener.onVideoPlayEnd();
        listener.onReward(new JSONObject());
    }

    /** The user closes the shown ad. */
    public void close() {
        if (!showing) return;
        showing = false;
        removeView();
        if (listener != null) listener.onClose();
    }

    public void destroy() {
        destroyed = true;
        showing = false;
        listener = null;
        handler.removeCallbacksAndMessages(null);
        removeView();
    }

    private void removeView() {
        if (adView != null && adView.getParent() != null) ((ViewGroup) adView.getParent()).removeView(adView);
    }
}

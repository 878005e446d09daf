/*
 * Adapts three SDK callback interfaces onto static SDK handlers, passing along the two captured
 * objects. mode picks the handler onAddExtra forwards to, with 1, 2 and 3 named and any other
 * value taking the default. onFailure and onVideoAdRewarded ignore mode and cast first and second
 * to fixed types.
 */
package unnamed;

import android.content.Context;

import com.sigmob.sdk.base.models.BaseAdUnit;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;

import org.json.JSONObject;

public final class CallbackAdapter implements com.sigmob.sdk.videoAd.l, com.sigmob.sdk.base.common.ae.a, com.sigmob.sdk.mraid.m.a {
    public final int mode;
    public final Object first;
    public final Object second;

    public CallbackAdapter(int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onAddExtra(Object extra) {
        // Each branch casts first and second differently, so the mode must match the objects given
        // to the constructor or a ClassCastException follows.
        switch (this.mode) {
            case 1:
                com.sigmob.sdk.mraid.a.c((JSONObject) this.first, (BaseAdUnit) this.second, extra);
                return;
            case 2:
                com.sigmob.sdk.manager.b.e((String) this.first, (BaseAdUnit) this.second, extra);
                return;
            case 3:
                com.sigmob.sdk.manager.b.a((com.sigmob.sdk.manager.b) this.first, (BaseAdUnit) this.second, extra);
                return;
            default:
                com.sigmob.sdk.base.common.o.b((Throwable) this.first, (Context) this.second, extra);
                return;
        }
    }

    @Override
    public void onFailure(com.sigmob.sdk.mraid.f fVar) {
        com.sigmob.sdk.mraid.c.b((com.sigmob.sdk.mraid.c) this.first, (com.sigmob.sdk.mraid.k) this.second, fVar);
    }

    @Override
    public void onVideoAdRewarded(WindRewardInfo windRewardInfo, String str) {
        // The argument order differs from the fields: second comes before the reward info and
        // first after it.
        WindRewardVideoAd.j((com.sigmob.sdk.videoAd.l) this.second, windRewardInfo, (WindRewardVideoAd) this.first, str);
    }
}

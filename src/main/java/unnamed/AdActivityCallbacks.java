/*
 * Relays a click callback and a timer-finished callback to two static methods of AdActivity, each
 * called with the held activity. The class keeps no state beyond that reference.
 */
package unnamed;

import com.sigmob.sdk.base.common.AdActivity;

public final class AdActivityCallbacks implements com.sigmob.sdk.base.common.j.a, com.sigmob.sdk.base.utils.l.a {
    public final AdActivity activity;

    public AdActivityCallbacks(AdActivity adActivity) {
        this.activity = adActivity;
    }

    @Override // com.sigmob.sdk.base.common.j.a
    public void onAdClicked() {
        AdActivity.e(this.activity);
    }

    @Override // com.sigmob.sdk.base.utils.l.a
    public void onTimerFinished() {
        AdActivity.d(this.activity);
    }
}

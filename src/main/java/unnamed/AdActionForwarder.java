/*
 * Forwards two callbacks from the ad SDK's listener interfaces to static methods on the held
 * native ad's class. Each call passes the held ad first and passes the click flag and ad data
 * through unchanged.
 */
package unnamed;

public final class AdActionForwarder implements com.sigmob.sdk.nativead.d, com.sigmob.sdk.base.common.ac {
    public final com.sigmob.sdk.nativead.ab ad;

    public AdActionForwarder(com.sigmob.sdk.nativead.ab nativeAd) {
        this.ad = nativeAd;
    }

    @Override // com.sigmob.sdk.nativead.d
    public void onAction() {
        com.sigmob.sdk.nativead.ab.i(this.ad);
    }

    @Override // com.sigmob.sdk.base.common.ac
    public void onAdClick(boolean z, com.sigmob.sdk.base.a adData) {
        com.sigmob.sdk.nativead.ab.a(this.ad, z, adData);
    }
}

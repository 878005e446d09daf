/*
 * Adapts two listener interfaces to static calls on a host object. Mode 1 and every other mode
 * forward readiness to different static methods, while a change to the custom-close flag always
 * goes to one method.
 */
package unnamed;

public final class MraidListener implements com.sigmob.sdk.mraid.h.e, com.sigmob.sdk.mraid.h.b {

    public final int mode;
    public final com.sigmob.sdk.mraid.s host;

    public MraidListener(com.sigmob.sdk.mraid.s host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void onReady(com.sigmob.sdk.mraid.v mraidView, com.sigmob.sdk.base.common.u customCloseMap) {
        switch (mode) {
            case 1:
                com.sigmob.sdk.mraid.s.q(host, mraidView, customCloseMap);
                break;
            default:
                com.sigmob.sdk.mraid.s.t(host, mraidView, customCloseMap);
                break;
        }
    }

    @Override
    public void useCustomCloseChanged(boolean useCustomClose) {
        com.sigmob.sdk.mraid.s.p(host, useCustomClose);
    }

}

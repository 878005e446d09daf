/*
 * Implements the ae.a callback by routing each added extra, paired with the tag fixed at
 * construction, to a static method chosen by mode. Modes 0 to 13 each have their own target
 * method, and any other value goes to w.q.
 */
package unnamed;

import com.sigmob.sdk.base.common.MiMarketManager;

public final class ExtraDispatcher implements com.sigmob.sdk.base.common.ae.a
{
    public final int mode;
    public final String tag;
    
    public ExtraDispatcher(final String tag, final int mode) {
        this.mode = mode;
        this.tag = tag;
    }
    
    @Override
    public final void onAddExtra(final Object extra) {
        // Modes 0, 1 and 2 call the DirectMailStatusReceiver methods a, c and b, in that order.
        // Modes 6 and 7 share class i, and modes 8 to 13 all call methods of class q, so one class
        // serves several modes.
        switch (this.mode) {
            // For example, mode 14 or mode -1 lands here and calls w.q(extra, tag).
            default: {
                com.sigmob.sdk.base.common.w.q(extra, this.tag);
                return;
            }
            case 0: {
                MiMarketManager.DirectMailStatusReceiver.a(extra, this.tag);
                return;
            }
            case 1: {
                MiMarketManager.DirectMailStatusReceiver.c(extra, this.tag);
                return;
            }
            case 2: {
                MiMarketManager.DirectMailStatusReceiver.b(extra, this.tag);
                return;
            }
            case 3: {
                com.sigmob.sdk.base.common.ae.a(extra, this.tag);
                return;
            }
            case 4: {
                com.sigmob.sdk.newInterstitial.f.d(extra, this.tag);
                return;
            }
            case 5: {
                com.sigmob.sdk.videoAd.g.d(extra, this.tag);
                return;
            }
            case 6: {
                com.sigmob.sdk.base.common.i.b(extra, this.tag);
                return;
            }
            case 7: {
                com.sigmob.sdk.base.common.i.d(extra, this.tag);
                return;
            }
            case 8: {
                com.sigmob.sdk.base.common.q.h(extra, this.tag);
                return;
            }
            case 9: {
                com.sigmob.sdk.base.common.q.i(extra, this.tag);
                return;
            }
            case 10: {
                com.sigmob.sdk.base.common.q.a(extra, this.tag);
                return;
            }
            case 11: {
                com.sigmob.sdk.base.common.q.g(extra, this.tag);
                return;
            }
            case 12: {
                com.sigmob.sdk.base.common.q.j(extra, this.tag);
                return;
            }
            case 13: {
                com.sigmob.sdk.base.common.q.f(extra, this.tag);
                return;
            }
        }
    }
}

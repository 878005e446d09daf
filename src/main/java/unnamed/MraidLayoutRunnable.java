/*
 * Runnable that passes a FrameLayout and an x, y pair to one of two static methods named a, chosen
 * by mode: 0 picks the one on class l, and any other value picks the one on class r.
 */
package unnamed;

import android.widget.FrameLayout;

public final class MraidLayoutRunnable implements Runnable
{
    public final int mode;
    public final FrameLayout layout;
    public final int x;
    public final int y;

    public MraidLayoutRunnable(final FrameLayout layout, final int x, final int y, final int mode) {
        this.mode = mode;
        this.layout = layout;
        this.x = x;
        this.y = y;
    }

    @Override
    public final void run() {
        final int y = this.y;
        final int x = this.x;
        final FrameLayout layout = this.layout;
        // The layout is cast to the class that mode selects, so a mismatch throws
        // ClassCastException.
        switch (this.mode) {
            case 0: {
                com.sigmob.sdk.mraid2.l.a((com.sigmob.sdk.mraid2.l)layout, x, y);
                break;
            }
            default: {
                com.sigmob.sdk.mraid2.r.a((com.sigmob.sdk.mraid2.r)layout, x, y);
                break;
            }
        }
    }
}

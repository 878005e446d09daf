/*
 * Runnable that forwards a layout, an animated flag, x and y coordinates and an i controller to a
 * static b method. The method is on class l or class r, chosen by an action code.
 */
package unnamed;

import android.widget.FrameLayout;

public final class ViewAnimationTask implements Runnable {
    public final int action;
    public final FrameLayout layout;
    public final boolean animated;
    public final int x;
    public final int y;
    public final com.sigmob.sdk.mraid2.i mraidController;

    public ViewAnimationTask(FrameLayout layout, boolean animated, int x, int y, com.sigmob.sdk.mraid2.i mraidController, int action) {
        this.action = action;
        this.layout = layout;
        this.animated = animated;
        this.x = x;
        this.y = y;
        this.mraidController = mraidController;
    }

    @Override
    public final void run() {
        com.sigmob.sdk.mraid2.i mraidController = this.mraidController;
        int y = this.y;
        int x = this.x;
        boolean animated = this.animated;
        FrameLayout layout = this.layout;
        // Action 0 casts layout to l; any other value casts it to r, so a layout of the wrong
        // class throws ClassCastException when run.
        switch (this.action) {
            case 0:
                com.sigmob.sdk.mraid2.l.b((com.sigmob.sdk.mraid2.l) layout, animated, x, y, mraidController);
                break;
            default:
                com.sigmob.sdk.mraid2.r.b((com.sigmob.sdk.mraid2.r) layout, animated, x, y, mraidController);
                break;
        }
    }
}

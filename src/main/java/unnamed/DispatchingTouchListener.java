/*
 * Routes each touch event to one of two static handlers chosen by mode, 0 or any other value, and
 * returns that handler's result as whether the event was consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class DispatchingTouchListener implements View.OnTouchListener {
    public final int mode;

    public DispatchingTouchListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        switch (mode){
            case 0:
                return com.sigmob.sdk.splash.h.b(view, event);
            default:
                return com.sigmob.sdk.mraid.h.k(view, event);
        }
    }
}

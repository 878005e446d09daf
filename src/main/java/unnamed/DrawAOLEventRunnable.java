/*
 * run forwards the stored event to the matching static dispatch method for the handler. The event
 * is fixed at construction, so each runnable always delivers the same single event however often
 * it is posted.
 */
package unnamed;

import io.dcloud.openapi.ad.draw.interaction.DrawAOLHandler;

/**
 * Delivers one draw-ad event on the main thread: 0 pause, 1 start, 2 show error, 3 end, and any
 * other value resume.
 */
public final class DrawAOLEventRunnable implements Runnable {
    public final int event;
    public final DrawAOLHandler handler;

    public DrawAOLEventRunnable(DrawAOLHandler handler, int event) {
        this.event = event;
        this.handler = handler;
    }

    @Override
    public final void run() {
        switch (this.event) {
            case 0:
                DrawAOLHandler.dispatchPause(this.handler);
                return;
            case 1:
                DrawAOLHandler.dispatchStart(this.handler);
                return;
            case 2:
                DrawAOLHandler.dispatchShowError(this.handler);
                return;
            case 3:
                DrawAOLHandler.dispatchEnd(this.handler);
                return;
            // Any value outside 0 to 3, including a negative one, falls through to resume.
            default:
                DrawAOLHandler.dispatchResume(this.handler);
        }
    }
}

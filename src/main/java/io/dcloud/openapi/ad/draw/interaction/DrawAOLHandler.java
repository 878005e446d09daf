/*
 * Relays draw-ad playback events to the interaction listener on the main thread. Each callback
 * posts a DrawAOLEventRunnable tagged with an integer code to the main handler rather than
 * notifying directly. The static dispatch methods let that runnable reach the private notify
 * methods. Those methods forward an event only when the inherited interactionListener is a
 * DrawAOLInteractionListener, so any other listener receives nothing.
 */
package io.dcloud.openapi.ad.draw.interaction;

import android.app.Activity;

import io.dcloud.openapi.ad.draw.feed.FeedAOLHandler;
import io.dcloud.openapi.core.interfaces.AOLLoader;
import io.dcloud.openapi.core.module.DCBaseAOL;
import io.dcloud.openapi.core.util.MainHandlerUtil;

import unnamed.DrawAOLEventRunnable;

public class DrawAOLHandler extends FeedAOLHandler
    implements AOLLoader.DrawAOLInteractionListener {
    public DrawAOLHandler(DCBaseAOL aol, Activity activity) {
        super(aol, activity);
    }

    @Override
    public void onEnd() {
        // Code 3 tags the end event; posting moves the listener call onto the main thread's queue
        // instead of the calling thread.
        MainHandlerUtil.getMainHandler().post(new DrawAOLEventRunnable(DrawAOLHandler.this, 3));
    }

    private void notifyEnd() {
        if (interactionListener instanceof AOLLoader.DrawAOLInteractionListener) {
            ((AOLLoader.DrawAOLInteractionListener) interactionListener).onEnd();
        }
    }

    /**
     * Static entry point into the private forwarder; a null handler throws NullPointerException.
     */
    public static void dispatchEnd(DrawAOLHandler handler) {
        handler.notifyEnd();
    }

    @Override
    public void onError() {
        // An error is posted as code 2 and reaches the listener as onShowError, not onError.
        MainHandlerUtil.getMainHandler().post(new DrawAOLEventRunnable(DrawAOLHandler.this, 2));
    }

    private void notifyShowError() {
        if (interactionListener instanceof AOLLoader.DrawAOLInteractionListener) {
            // No cast is needed, since onShowError is callable on the field's declared type; the
            // instanceof check still limits it to draw listeners.
            interactionListener.onShowError();
        }
    }

    public static void dispatchShowError(DrawAOLHandler handler) {
        handler.notifyShowError();
    }

    @Override
    public void onPause() {
        // Pause is posted as code 0.
        MainHandlerUtil.getMainHandler().post(new DrawAOLEventRunnable(DrawAOLHandler.this, 0));
    }

    private void notifyPause() {
        if (interactionListener instanceof AOLLoader.DrawAOLInteractionListener) {
            ((AOLLoader.DrawAOLInteractionListener) interactionListener).onPause();
        }
    }

    public static void dispatchPause(DrawAOLHandler handler) {
        handler.notifyPause();
    }

    @Override
    public void onResume() {
        // Resume is posted as code 4.
        MainHandlerUtil.getMainHandler().post(new DrawAOLEventRunnable(DrawAOLHandler.this, 4));
    }

    private void notifyResume() {
        if (interactionListener instanceof AOLLoader.DrawAOLInteractionListener) {
            ((AOLLoader.DrawAOLInteractionListener) interactionListener).onResume();
        }
    }

    public static void dispatchResume(DrawAOLHandler handler) {
        handler.notifyResume();
    }

    @Override
    public void onStart() {
        // Start is posted as code 1.
        MainHandlerUtil.getMainHandler().post(new DrawAOLEventRunnable(DrawAOLHandler.this, 1));
    }

    private void notifyStart() {
        if (interactionListener instanceof AOLLoader.DrawAOLInteractionListener) {
            ((AOLLoader.DrawAOLInteractionListener) interactionListener).onStart();
        }
    }

    public static void dispatchStart(DrawAOLHandler handler) {
        handler.notifyStart();
    }
}

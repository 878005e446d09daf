/*
 * Carries out a main panel action on the OverlayService held as target. Code 0 resets the round
 * through the capture service, code 3 swaps the main panel for the bubble, and code 4 stops
 * detection and both services. Other codes are ignored.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bribeza.pokerai.OverlayService;
import com.bribeza.pokerai.ScreenCaptureService;

/** Role 14: the main panel's actions on the OverlayService (0 reset, 3 minimise, 4 close). */
public final class ActionDispatcher {
    public final int role;
    public final Object target;

    public ActionDispatcher(int role, Object target) {
        this.role = role;
        this.target = target;
    }

    public final void onAction(int code) {
        // The cast runs before the switch, so target must be an OverlayService even for code 0,
        // which only touches the capture service.
        OverlayService service = (OverlayService) target;
        switch (code) {
            case 0: {
                // The round is reset on the capture thread, which owns the trackers and the pool
                ScreenCaptureService capture = ScreenCaptureService.instance;
                // With no running capture service there is no round to reset, so the action does
                // nothing.
                if (capture == null) return;
                Handler handler = capture.handler;
                if (handler != null) handler.post(capture::resetGame);
                else capture.resetGame();
                return;
            }
            case 3:
                // The added flag and the attachment check keep a repeated minimise from removing a
                // view that is already gone or adding the bubble twice.
                if (service.mainPanelAdded) {
                    service.windowManager.removeView(service.mainPanel);
                    service.mainPanelAdded = false;
                }
                if (!service.bubbleView.isAttachedToWindow()) {
                    service.windowManager.addView(service.bubbleView, service.bubbleParams);
                }
                return;
            case 4:
                // The local broadcast goes out first, then the capture service is stopped, and
                // this service stops itself last.
                LocalBroadcastManager.getInstance(service).sendBroadcast(new Intent("com.bribeza.pokerai.STOP_DETECTION"));
                service.stopService(new Intent(service, ScreenCaptureService.class));
                service.stopSelf();
                return;
            default:
                return;
        }
    }
}

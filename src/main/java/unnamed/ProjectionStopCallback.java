/*
 * Bound to one ScreenCaptureService. On stop, the projection field is cleared first, resources are
 * freed next, then the local broadcast goes out, and only then does the service stop itself.
 */
package unnamed;

import android.content.Intent;
import android.media.projection.MediaProjection;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bribeza.pokerai.ScreenCaptureService;

/** The system or the user stopped the screen capture: release it, tell MainActivity, stop. */
public final class ProjectionStopCallback extends MediaProjection.Callback {
    public final ScreenCaptureService service;

    public ProjectionStopCallback(ScreenCaptureService service) {
        this.service = service;
    }

    @Override
    public final void onStop() {
        // Already stopped: releaseResources must not stop it again
        service.projection = null;
        service.releaseResources();
        // Sent through LocalBroadcastManager, so only receivers inside this app hear it.
        LocalBroadcastManager.getInstance(service).sendBroadcast(new Intent("com.bribeza.pokerai.MEDIA_PROJECTION_STOPPED"));
        service.stopSelf();
    }
}

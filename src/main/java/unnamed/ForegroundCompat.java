/*
 * Promotes the screen-capture service to a foreground service through the three-argument
 * startForeground, which takes an explicit service type.
 */
package unnamed;

import android.app.Notification;
import android.content.pm.ServiceInfo;

import com.bribeza.pokerai.ScreenCaptureService;

/** API 34+: the capture service must name its foreground type (id 2: the overlay's notification is 1). */
public abstract class ForegroundCompat {
    public static void startForeground(ScreenCaptureService service, Notification notification) {
        service.startForeground(2, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
    }
}

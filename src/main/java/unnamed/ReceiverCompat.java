package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** API 26+ notification channels of the two services, and API 33+ receiver registration. */
public abstract class ReceiverCompat {
    public static final String OVERLAY_CHANNEL = "overlay_service";
    public static final String CAPTURE_CHANNEL = "screen_capture";

    public static NotificationChannel newNotificationChannel() {
        return new NotificationChannel(OVERLAY_CHANNEL, "悬浮窗", NotificationManager.IMPORTANCE_LOW);
    }

    public static Notification.Builder newNotificationBuilder(Context context) {
        return new Notification.Builder(context, OVERLAY_CHANNEL);
    }

    public static NotificationChannel createChannel() {
        return new NotificationChannel(CAPTURE_CHANNEL, "屏幕识别", NotificationManager.IMPORTANCE_LOW);
    }

    public static Notification.Builder newBuilder(Context context) {
        return new Notification.Builder(context, CAPTURE_CHANNEL);
    }

    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return context.registerReceiver(receiver, filter, flags);
    }
}

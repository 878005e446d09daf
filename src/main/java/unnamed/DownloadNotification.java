/*
 * The constructor gets the notification manager, makes the channel on Android O and later, records
 * whether notifications are enabled and publishes itself as instance. Each show rebuilds the
 * notification and reposts it under the same id, so updates replace one notification instead of
 * stacking new ones.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * The notification of an ad APK download. shown says whether notifications can be shown at all;
 * the builder is set by the task that starts the download. The last one made is the instance that
 * status updates go to.
 */
public final class DownloadNotification {
    public static DownloadNotification instance;
    public boolean shown;
    public NotificationManager manager;
    public int notificationId;
    public NotificationCompat.Builder builder;
    public Object content;

    public DownloadNotification(Context context, int index) {
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Example: index 3 gives id 1003, so each index keeps its own notification.
        this.notificationId = 1000 + index;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.manager.createNotificationChannel(new NotificationChannel("download_channel_id", "\u4e0b\u8f7d", NotificationManager.IMPORTANCE_LOW));
        }
        // This is read only once, so enabling notifications later does not re-enable show for this
        // object.
        this.shown = this.manager.areNotificationsEnabled();
        instance = this;
    }

    /** Shows title (and text, when given) with done of total; a total below 1 leaves the progress as it is. */
    public final void show(int done, int total, String title, String text) {
        // show does nothing until a builder has been set.
        if (!this.shown || this.builder == null || this.manager == null) return;
        this.builder.setContentTitle(title);
        if (text != null) this.builder.setContentText(text);
        if (total > 0) this.builder.setProgress(total, done, false);
        this.manager.notify(this.notificationId, this.builder.build());
    }
}

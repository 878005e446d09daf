/*
 * Static wrappers that each make one call to a newer Android platform API. They clear or set
 * color-space and config fields on BitmapFactory.Options, read a Color's alpha, and register
 * receivers with export flags. They also clip a Canvas and create the notification channels and
 * builders for two services. Every method is stateless and passes its arguments straight through.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorSpace;
import android.graphics.RectF;

import com.kwad.sdk.api.loader.DynamicInstallReceiver;

/**
 * 新版本 API 调用的封装
 */
public abstract class AndroidCompat {
    /**
     * Nulls the field that decoding fills with the source color space, so a reused Options object
     * keeps no value from an earlier decode.
     */
    public static void clearOutColorSpace(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }

    public static void clearOutConfig(BitmapFactory.Options options) {
        options.outConfig = null;
    }

    /**
     * Component 3 is the alpha channel for a color in a three-component model such as sRGB, where
     * components run red, green, blue, then alpha.
     */
    public static float getAlpha(Color color) {
        return color.getComponent(3);
    }

    public static void registerReceiverCompat(Context ctx, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        ctx.registerReceiver(receiver, filter, flags);
    }

    public static void registerDynamicReceiver(Context context, DynamicInstallReceiver receiver, IntentFilter intentFilter) {
        // RECEIVER_EXPORTED lets broadcasts from other apps that match intentFilter reach the
        // receiver.
        context.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
    }

    public static void clearPreferredColorSpace(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static void clipOutRectCompat(Canvas canvas, RectF rect) {
        canvas.clipOutRect(rect);
    }

    // The two services' notification channels; each builder uses its service's channel id
    public static NotificationChannel newOverlayChannel() {
        // IMPORTANCE_LOW channels post without sound; the id string has to match the one given to
        // the matching builder below.
        return new NotificationChannel("overlay_service", "悬浮窗", NotificationManager.IMPORTANCE_LOW);
    }

    public static Notification.Builder newOverlayNotificationBuilder(Context context) {
        return new Notification.Builder(context, "overlay_service");
    }

    public static NotificationChannel newCaptureChannel() {
        return new NotificationChannel("screen_capture", "屏幕识别", NotificationManager.IMPORTANCE_LOW);
    }

    public static Notification.Builder newCaptureNotificationBuilder(Context context) {
        return new Notification.Builder(context, "screen_capture");
    }
}

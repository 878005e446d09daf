/*
 * Gathers one-line wrappers around Android APIs. They build notification channels and a builder
 * bound to a channel id, mute a channel's lights, sound and vibration, and register an exported
 * receiver. They also start a foreground service, create a vibration effect and an audio-focus
 * request, seek a media player precisely and switch off a WebView setting. No method checks the
 * running platform version; each calls straight through.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.VibrationEffect;
import android.webkit.WebSettings;

public abstract class PlatformHelper {
    public static NotificationChannel createFileDownloadChannel() {
        // IMPORTANCE_MIN keeps this channel's notifications silent and out of the status bar.
        return new NotificationChannel(
                "sig_filedownloader_notification",
                "sig_filedownloader",
                NotificationManager.IMPORTANCE_MIN
        );
    }

    public static void disableLights(NotificationChannel channel) {
        channel.enableLights(false);
    }

    public static void disableSound(NotificationChannel channel) {
        channel.setSound(null, null);
    }

    public static void disableVibration(NotificationChannel channel) {
        channel.enableVibration(false);
    }

    public static Notification.Builder createNotificationBuilder(Context context) {
        // The channel id matches createFileDownloadChannel, so that channel has to be registered
        // before notifications built here are posted.
        return new Notification.Builder(context, "sig_filedownloader_notification");
    }

    public static NotificationChannel createDownloadChannel() {
        return new NotificationChannel(
                "download_channel_id",
                "Download Channel",
                NotificationManager.IMPORTANCE_LOW
        );
    }

    public static NotificationChannel createKsadChannel() {
        return new NotificationChannel(
                "download_channel",
                "ksad",
                NotificationManager.IMPORTANCE_DEFAULT
        );
    }

    public static void registerReceiverExported(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // RECEIVER_EXPORTED lets broadcasts from other apps reach this receiver.
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    public static void startForegroundService(Context context, Intent intent) {
        // The started service has to call startForeground soon afterwards, or the system stops it.
        context.startForegroundService(intent);
    }

    public static void doNothing() {

    }

    public static VibrationEffect createOneShotVibration(long ms) {
        // DEFAULT_AMPLITUDE leaves the vibration strength to the device.
        return VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE);
    }

    public static AudioFocusRequest.Builder createAudioFocusBuilder() {
        // AUDIOFOCUS_GAIN_TRANSIENT asks for focus for a short time only, after which the previous
        // holder may resume.
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    public static AudioFocusRequest.Builder withoutDelayedFocusGain(AudioFocusRequest.Builder builder) {
        return builder.setAcceptsDelayedFocusGain(false);
    }

    public static void seekToClosest(MediaPlayer mediaPlayer, long time) {
        // SEEK_CLOSEST lands on the exact time even when it is not a sync frame, which costs more
        // than the default seek mode.
        mediaPlayer.seekTo(time, MediaPlayer.SEEK_CLOSEST);
    }

    public static void disableSafeBrowsing(WebSettings webSettings) {
        // Turns off Safe Browsing checks for pages loaded with these settings.
        webSettings.setSafeBrowsingEnabled(false);
    }
}

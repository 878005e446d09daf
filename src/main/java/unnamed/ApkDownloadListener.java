/*
 * Hears an ad APK download and shows it in ConnectionFactory's shared notification: progress while
 * running, a full bar and a done title at the end. onFinished also sets ConnectionFactory.finished
 * and drops the file name from ConnectionFactory.downloadingFiles. The target file, dispatcher,
 * base directory and activity are stored but not read by these methods.
 */
package unnamed;

import com.alliance.ssp.ad.activity.SAAllianceWebViewActivity;

import java.io.File;

/**
 * Hears an ad APK download: onProgress with its progress (message 291), onFinished when it has finished (292). The
 * dispatcher is the one that started the download.
 */
public final class ApkDownloadListener {
    public final String fileName;
    public final File target;
    public final Object dispatcher;
    public final String baseDir;
    public final SAAllianceWebViewActivity activity;

    public ApkDownloadListener(String fileName, File target, Object dispatcher, String baseDir, SAAllianceWebViewActivity activity) {
        this.fileName = fileName;
        this.target = target;
        this.dispatcher = dispatcher;
        this.baseDir = baseDir;
        this.activity = activity;
    }

    /** The senders put the total length first and the bytes done second. */
    public final void onProgress(int total, int done) {
        // If the shared notification has not been created, progress is dropped.
        DownloadNotification notification = ConnectionFactory.notification;
        if (notification != null) {
            // show takes the bytes done before the total, the reverse of this method's own order.
            notification.show(done, total, "\u4e0b\u8f7d\u4e2d " + this.fileName, null);
        }
    }

    public final void onFinished() {
        ConnectionFactory.finished = true;
        // The file name is taken out of the set of downloads in progress.
        ConnectionFactory.downloadingFiles.remove(this.fileName);
        DownloadNotification notification = ConnectionFactory.notification;
        if (notification != null) {
            // Passing 1 of 1 shows the bar as full.
            notification.show(1, 1, "\u4e0b\u8f7d\u5b8c\u6210 " + this.fileName, null);
        }
    }
}

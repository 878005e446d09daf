/*
 * handle finds the download's FileInfo by url in ConnectionFactory's task map and ignores unknown
 * urls and other actions. Besides the FileInfo, both actions change static ConnectionFactory
 * fields, which are shared across all downloads rather than kept per download.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Kind 1: answers the actions of an ad APK download's notification. Cancel stops the download;
 * a click pauses it, or resumes a paused one, and the notification says which.
 */
public final class DownloadTask {
    public final int kind;
    public final String url;
    public final String fileName;
    public final Object dispatcher;

    public DownloadTask(int kind, String url, String fileName, Object dispatcher) {
        this.kind = kind;
        this.url = url;
        this.fileName = fileName;
        this.dispatcher = dispatcher;
    }

    public final void handle(Intent intent) {
        FileInfo info = ConnectionFactory.taskData.get(this.url);
        if (info == null) return;
        String action = intent.getAction();
        if ("SA_TARGET_YT_NOTIFICATION_CANCEL".equals(action)) {
            // The download thread stops at its next block once stopped is set.
            info.stopped = true;
            ConnectionFactory.cancelled = true;
            ConnectionFactory.downloadingFiles.remove(this.fileName);
        } else if ("SA_TARGET_YT_NOTIFICATION_CLICK".equals(action)) {
            // The static paused flag toggles: one click pauses and the next resumes, whichever
            // download's notification was clicked.
            boolean pause = !ConnectionFactory.paused;
            ConnectionFactory.paused = pause;
            info.stopped = pause;
            if (!pause) {
                // Only a resume restarts work, through the url's task helper in the shared base
                // directory.
                ConnectionFactory.taskHelpers.get(this.url).startWorker(this.url, WorkerRegistry.baseDir);
            }
            // The status change is posted to the main looper so it runs on the UI thread, with 1
            // sent for paused and 0 for resumed.
            new Handler(Looper.getMainLooper()).post(new DownloadStatusTask(this.fileName, pause ? 1 : 0));
        }
    }
}

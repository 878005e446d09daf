/*
 * Polls DownloadManager for one download id on the given handler, reposting itself until the
 * download ends. Each run queries the row once. On success it schedules a MainActivityRunnable
 * with action 11 on the main thread after 500 ms. On failure it shows a toast with the reason
 * code, and while pending or running it reposts after 1 s. Any exception stops polling.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bribeza.pokerai.MainActivity;

/**
 * 下载状态轮询器
 * 下载未结束时每秒检查一次状态，查询不到记录时两秒后重试
 */
public final class DownloadProgressPoller implements Runnable {
    public final MainActivity activity;
    public final long downloadId;
    public final Handler handler;

    public DownloadProgressPoller(MainActivity activity, long downloadId, Handler handler) {
        this.activity = activity;
        this.downloadId = downloadId;
        this.handler = handler;
    }

    @Override
    public final void run() {
        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);

        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);

        // try-with-resources closes the cursor on every path, including the early return after a
        // repost.
        try (Cursor cursor = downloadManager.query(query)) {
            if (cursor != null && cursor.moveToFirst()) {
                int statusColumn = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                int reasonColumn = cursor.getColumnIndex(DownloadManager.COLUMN_REASON);

                // A missing status column is handled like a download still in progress and retried
                // in 1 s.
                if (statusColumn == -1) {
                    handler.postDelayed(this, 1000);
                    return;
                }

                int status = cursor.getInt(statusColumn);

                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    // 下载完成
                    handler.removeCallbacks(this);
                    // Polling ends because nothing reposts; the removeCallbacks above only drops
                    // other pending copies, since the running one is already dequeued. A fresh
                    // main-looper Handler makes the follow-up run on the main thread whatever
                    // looper handler uses.
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.postDelayed(new MainActivityRunnable(activity, 11), 500);
                } else if (status == DownloadManager.STATUS_FAILED) {
                    // 下载失败
                    handler.removeCallbacks(this);
                    // Falls back to -1 when the reason column is absent.
                    int reason = (reasonColumn != -1) ? cursor.getInt(reasonColumn) : -1;
                    Toast.makeText(activity, "下载失败，错误码：" + reason, Toast.LENGTH_SHORT).show();
                } else {
                    // 下载进行中：计算进度百分比（结果未使用），稍后继续轮询
                    int totalColumn = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                    int downloadedColumn = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                    if (totalColumn != -1 && downloadedColumn != -1) {
                        long total = cursor.getLong(totalColumn);
                        long downloaded = cursor.getLong(downloadedColumn);
                        // Skips the division while total is 0 or still unknown (-1); for example,
                        // 512 of 2048 bytes gives 25.
                        if (total > 0) {
                            long percent = (downloaded * 100) / total;
                        }
                    }
                    handler.postDelayed(this, 1000);
                }
            } else {
                handler.postDelayed(this, 2000);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.removeCallbacks(this);
        }
    }
}

/*
 * Handles a dialog button by queuing a system download of the URL into the public Downloads folder
 * as pokerai.apk and showing a short toast. It then posts a DownloadProgressPoller to a
 * main-thread handler, passing the returned download id and that same handler.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bribeza.pokerai.MainActivity;

public final class DownloadClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String downloadUrl;

    public DownloadClickListener(MainActivity activity, String downloadUrl) {
        this.activity = activity;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(this.downloadUrl));
        request.setTitle("\u8bb0\u724c\u5668\u66f4\u65b0");
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "pokerai.apk");
        MainActivity mainActivity = this.activity;
        // getSystemService("download") returns the DownloadManager; enqueue yields the id the
        // poller receives to follow this download.
        long downloadId = ((DownloadManager) mainActivity.getSystemService("download")).enqueue(request);
        Toast.makeText(mainActivity, "\u5f00\u59cb\u4e0b\u8f7d\u66f4\u65b0\u5305\uff0c\u8bf7\u7a0d\u5019", Toast.LENGTH_SHORT).show();
        // Track the enqueued download on the main thread
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new DownloadProgressPoller(mainActivity, downloadId, handler));
    }
}

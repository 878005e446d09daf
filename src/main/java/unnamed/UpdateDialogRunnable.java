/*
 * Shows an update dialog on the activity when run. A forced update makes the dialog non-cancelable
 * and gives the negative button an exit label, otherwise a later label. The positive button passes
 * the download URL to a DownloadClickListener.
 */
package unnamed;

import android.app.AlertDialog;

import com.bribeza.pokerai.MainActivity;

public final class UpdateDialogRunnable implements Runnable {
    public final MainActivity activity;
    public final String downloadUrl;
    public final String message;
    public final boolean forced;

    public UpdateDialogRunnable(MainActivity activity, String downloadUrl, String message, boolean forced) {
        this.activity = activity;
        this.downloadUrl = downloadUrl;
        this.message = message;
        this.forced = forced;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        // The dialog is built and shown here, so run must execute on the activity's UI thread.
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage(this.message)
                .setCancelable(!this.forced)
                .setPositiveButton("立即更新", new DownloadClickListener(activity, this.downloadUrl))
                .setNegativeButton(this.forced ? "退出" : "稍后", new UpdateNegativeClickListener(this.forced, activity))
                .show();
    }
}

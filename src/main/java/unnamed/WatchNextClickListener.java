/*
 * Handles a tap: disables the button, dismisses the dialog, then runs the tracker's
 * updateCallback.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

/**
 * The reward dialog's "watch another": closes the dialog and starts the next reward ad.
 */
public final class WatchNextClickListener implements View.OnClickListener {
    public final PrefsManager tracker;
    public final Button button;
    public final AlertDialog dialog;

    public WatchNextClickListener(PrefsManager tracker, Button button, AlertDialog dialog) {
        this.tracker = tracker;
        this.button = button;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The button is disabled before anything else, so a quick second tap cannot run
        // updateCallback twice.
        button.setEnabled(false);
        dialog.dismiss();
        tracker.updateCallback.run();
    }
}

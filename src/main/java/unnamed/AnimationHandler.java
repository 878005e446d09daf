/*
 * Closes the reward dialog and refreshes the usage display. The code is stored, but the click acts
 * the same for every code.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

/**
 * Code 0 is the reward dialog's OK: it closes the dialog and shows the new usage.
 */
public final class AnimationHandler implements View.OnClickListener {
    public final int code;
    public final PrefsManager tracker;
    public final AlertDialog dialog;

    public AnimationHandler(int code, PrefsManager tracker, AlertDialog dialog) {
        this.code = code;
        this.tracker = tracker;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is closed before updateUi so the refreshed usage shows once the dialog is
        // gone.
        dialog.dismiss();
        tracker.updateUi();
    }
}

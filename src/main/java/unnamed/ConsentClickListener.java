/*
 * Handles both buttons of the consent dialog. Every click closes the dialog first, then either
 * stores the agreement and builds the UI, or closes the activity.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.bribeza.pokerai.MainActivity;

/**
 * The first-run consent dialog: mode 0 agrees (remembered, then the screen is set up), mode 1
 * disagrees and leaves the app.
 */
public final class ConsentClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final AlertDialog dialog;
    public final int mode;

    public ConsentClickListener(MainActivity activity, AlertDialog dialog, int mode) {
        this.activity = activity;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        if (mode == 0) {
            // apply writes the flag asynchronously, so initUi runs without waiting for the disk
            // write.
            activity.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putBoolean("agreed_to_terms", true).apply();
            activity.initUi();
        } else {
            activity.finish();
        }
    }
}

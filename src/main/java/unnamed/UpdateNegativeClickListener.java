/*
 * A dialog button handler that always dismisses the dialog. When forced is true, it also finishes
 * this activity and every activity below it in the task that shares its affinity.
 */
package unnamed;

import android.content.DialogInterface;

import com.bribeza.pokerai.MainActivity;

/**
 * The update dialog's "later" closes it; a forced update's "exit" leaves the app.
 */
public final class UpdateNegativeClickListener implements DialogInterface.OnClickListener {
    public final boolean forced;
    public final MainActivity activity;

    public UpdateNegativeClickListener(boolean forced, MainActivity activity) {
        this.forced = forced;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (forced) {
            activity.finishAffinity();
        }
    }
}

/*
 * Cancels the MainActivity's pendingStopTask when a dialog is dismissed, by removing that runnable
 * from the activity's main handler.
 */
package unnamed;

import android.content.DialogInterface;

import com.bribeza.pokerai.MainActivity;

public final class ActivityDismissListener implements DialogInterface.OnDismissListener {
        public final MainActivity activity;

        public ActivityDismissListener(MainActivity act) {
            this.activity = act;
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            MainActivity act = activity;
            // If no task has been set, there is nothing to remove.
            if (act.pendingStopTask != null) {
                act.mainHandler.removeCallbacks(act.pendingStopTask);
            }
        }
    }

/*
 * Both modes first run the same stop task, TaskRunnable kind 14 with this receiver, synchronously
 * on the receiving thread. Only mode 1 then shows a short toast on the activity. Any mode value
 * other than 1 behaves like mode 0.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.bribeza.pokerai.MainActivity;

/**
 * Local broadcasts that the card counter stopped: mode 0 STOP_DETECTION, mode 1
 * MEDIA_PROJECTION_STOPPED (the screen recording ended).
 */
public final class DetectionStopReceiver extends BroadcastReceiver {
    public final MainActivity activity;
    public final int mode;

    public DetectionStopReceiver(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        new TaskRunnable(14, this).run();
        if (mode == 1) {
            Toast.makeText(activity, "\u5c4f\u5e55\u5f55\u5236\u5df2\u505c\u6b62", Toast.LENGTH_SHORT).show();
        }
    }
}

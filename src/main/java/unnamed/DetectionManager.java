/*
 * Keeps the activity it was made for and that activity's application context. stop ends the
 * overlay and capture services through that context and then calls reset. reset clears running
 * and, when an activity is still attached, puts its status, buttons and status text back. prepare
 * only records the game type and play mode, and it always returns true.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.bribeza.pokerai.MainActivity;
import com.bribeza.pokerai.OverlayService;
import com.bribeza.pokerai.ScreenCaptureService;

/**
 * The card counter's start and stop state, shared by every MainActivity of the process.
 */
public final class DetectionManager {
    public static DetectionManager instance;

    public MainActivity activity;
    public final Context context;
    public boolean running;
    public String gameType;
    public String playMode;

    public DetectionManager(MainActivity activity) {
        this.activity = activity;
        // The application context outlives the activity, so stop can still stop the services after
        // activity has been set to null.
        this.context = activity.getApplicationContext();
    }

    /** Keeps the game and mode the counter starts with. */
    public boolean prepare(String gameType, String playMode) {
        this.gameType = gameType;
        this.playMode = playMode;
        return true;
    }

    /** Stops both services and puts the screen back to idle. */
    public void stop() {
        context.stopService(new Intent(context, OverlayService.class));
        context.stopService(new Intent(context, ScreenCaptureService.class));
        reset();
    }

    /** The Stop button. */
    public void handleClick() {
        stop();
    }

    /** The counter has stopped: idle state and screen. */
    public void reset() {
        running = false;
        MainActivity activity = this.activity;
        if (activity != null) {
            activity.status = MainActivity.DEFAULT_STATE;
            activity.updateButtons();
            activity.statusText.setText("\u5df2\u505c\u6b62");
        }
    }
}

/*
 * Logout confirmation handler. Any click runs the full sequence: stop detection if it is running,
 * clear the session preferences, zero the permanent minutes, then refresh the button and usage
 * texts so they read the cleared state.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.bribeza.pokerai.MainActivity;

/**
 * Code 2 logs out: a running card counter stops (it bills the signed-in user), the session is
 * cleared and the login button and usage texts reset.
 */
public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    public final int code;
    public final MainActivity activity;

    public MainDialogClickListener(int code, MainActivity activity) {
        this.code = code;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity activity = this.activity;
        // Stopping first ends the counter while the session that is billed for it still exists.
        if (activity.detectionManager.running) {
            activity.detectionManager.stop();
        }
        PokerHands.getSessionPrefs(activity).edit().clear().apply();
        // Zeroed before the refresh below, so the usage texts show no remaining minutes.
        SplashAdHandler.getInstance(activity).setPermanentMinutes(0);
        activity.updateLoginButton();
        activity.refreshUsageTexts();
        Toast.makeText(activity, "\u5df2\u9000\u51fa\u767b\u5f55", Toast.LENGTH_SHORT).show();
    }
}

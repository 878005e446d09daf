/*
 * On dialog dismissal, cancels the countdown held in the shared one-slot timer array and restores
 * the button to enabled with its 获取验证码 label.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.widget.Button;

public final class CaptchaDismissListener implements DialogInterface.OnDismissListener {
    public final CountDownTimer[] timers;
    public final Button button;

    public CaptchaDismissListener(Button button, CountDownTimer[] timers) {
        this.timers = timers;
        this.button = button;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        CountDownTimer[] timers = this.timers;
        // An empty slot means no countdown is running, so the button is left as it is.
        if (timers[0] != null) {
            timers[0].cancel();
            timers[0] = null;
            this.button.setEnabled(true);
            this.button.setText("获取验证码");
        }
    }
}

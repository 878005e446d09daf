/*
 * Counts down 60 seconds in 1-second ticks, writing the seconds left on the button each tick. At
 * the end it re-enables the button, restores its label and clears the shared timer slot.
 */
package unnamed;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 60 s before the SMS code can be sent again; the button counts down and is enabled at the end.
 */
public final class ResendCountDownTimer extends CountDownTimer {
    public final Button button;
    public final CountDownTimer[] timers;

    public ResendCountDownTimer(Button button, CountDownTimer[] timers) {
        super(60000L, 1000L);
        this.button = button;
        this.timers = timers;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division rounds down; for example, 59600 ms left shows 59.
        button.setText((millisUntilFinished / 1000L) + "s\u540e\u91cd\u53d1");
    }

    @Override
    public final void onFinish() {
        button.setEnabled(true);
        button.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
        timers[0] = null;
    }
}

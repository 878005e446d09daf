/*
 * Handles the send-code button. It checks the agreement box and the phone length, then runs the
 * request on a new thread, disables the button and starts a resend countdown. The countdown is
 * stored in timers[0], the same one-element array handed to ResendCountDownTimer.
 */
package unnamed;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.bribeza.pokerai.MainActivity;

public final class SendCodeClickListener implements View.OnClickListener {
    public final AdCallback host;
    public final CheckBox agreeBox;
    public final EditText phoneInput;
    public final Button sendButton;
    public final CountDownTimer[] timers;

    public SendCodeClickListener(AdCallback host, CheckBox agreeBox, EditText phoneInput, Button sendButton, CountDownTimer[] timers) {
        this.host = host;
        this.agreeBox = agreeBox;
        this.phoneInput = phoneInput;
        this.sendButton = sendButton;
        this.timers = timers;
    }

    @Override
    public final void onClick(View view) {
        AdCallback host = this.host;
        // host.activity must be a MainActivity or the cast throws.
        MainActivity activity = (MainActivity) host.activity;
        if (!this.agreeBox.isChecked()) {
            Toast.makeText(activity, "请先同意用户协议和隐私政策", Toast.LENGTH_SHORT).show();
        } else {
            String phone = this.phoneInput.getText().toString().trim();
            // Only the trimmed length is checked, so any 11 or more characters pass, digits or
            // not.
            if (phone.length() < 11) {
                Toast.makeText(activity, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            } else {
                ModelDispatcher callback = new ModelDispatcher(10, host);
                RequestTask task = new RequestTask(phone, callback, 7, false);
                // The request runs off the main thread; the button is disabled at once, so
                // repeated taps start no second request.
                new Thread(task).start();
                this.sendButton.setEnabled(false);
                this.timers[0] = (new ResendCountDownTimer(this.sendButton, this.timers)).start();
            }
        }
    }
}

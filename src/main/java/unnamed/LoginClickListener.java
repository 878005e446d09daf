/*
 * Handles the login button in a dialog. It reads and trims the account, password and invite code
 * fields, and it stops with a toast when a required field is empty or the agreement box is
 * unchecked. Otherwise it shows a progress toast and hands the values to ActionRunnable4 on a new
 * thread.
 */
package unnamed;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.bribeza.pokerai.MainActivity;

public final class LoginClickListener implements View.OnClickListener {
    public final AdCallback host;
    public final EditText accountField;
    public final EditText passwordField;
    public final EditText inviteCodeField;
    public final CheckBox agreementBox;
    public final AlertDialog loginDialog;

    /**
     * Checks input on the UI thread, then logs in on a new thread. The outcome reaches the host
     * through LoginCallback, which also holds the account and the dialog.
     */
    @Override
    public final void onClick(View view) {
        AdCallback callbackHost = host;
        final MainActivity activity = (MainActivity) callbackHost.activity;
        // Because the text is trimmed, input made only of spaces counts as empty in the check
        // below.
        final String account = accountField.getText().toString().trim();
        final String password = passwordField.getText().toString().trim();
        final String inviteCode = inviteCodeField.getText().toString().trim();

        // Only account and password are required, so an empty invite code is passed on as is.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            Toast.makeText(activity, "请完整填写信息", Toast.LENGTH_SHORT).show();
            return;
        }

        // The agreement is checked only after both fields pass, so the user sees just one toast
        // per click.
        if (!agreementBox.isChecked()) {
            Toast.makeText(activity, "请先同意用户协议和隐私政策", Toast.LENGTH_SHORT).show();
            return;
        }

        Toast.makeText(activity, "正在登录...", Toast.LENGTH_SHORT).show();

        // Each valid click starts its own thread, so the UI thread does not wait for the login.
        new Thread(new ActionRunnable4(
                account,
                password,
                inviteCode,
                new LoginCallback(
                        callbackHost,
                        account,
                        loginDialog)
        )).start();
    }


    public LoginClickListener(AdCallback host, EditText accountField, EditText passwordField, EditText inviteCodeField, CheckBox agreementBox, AlertDialog loginDialog) {
        this.host = host;
        this.accountField = accountField;
        this.passwordField = passwordField;
        this.inviteCodeField = inviteCodeField;
        this.agreementBox = agreementBox;
        this.loginDialog = loginDialog;
    }
}

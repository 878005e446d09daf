/*
 * Handles both outcomes of a login request for the dialog that sent it. On success the session
 * fields go to the private user_session preferences before the dialog closes and MainActivity is
 * told, so onLoginSuccess can already read them. On error only a toast is shown.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.bribeza.pokerai.MainActivity;

import org.json.JSONObject;

/**
 * Result of the SMS login. Success keeps the session, closes the dialog and tells MainActivity;
 * an error is shown and the dialog stays open.
 */
public final class LoginCallback implements ResultCallback {
    public final AdCallback host;
    public final String phone;
    public final AlertDialog loginDialog;

    public LoginCallback(AdCallback host, String phone, AlertDialog loginDialog) {
        this.host = host;
        this.phone = phone;
        this.loginDialog = loginDialog;
    }

    @Override
    public final void onSuccess(Object result) {
        JSONObject data = (JSONObject) result;
        MainActivity activity = (MainActivity) this.host.activity;
        // optString gives an empty string for a missing userId or token; apply updates memory at
        // once and writes to disk in the background.
        activity.getSharedPreferences("user_session", Context.MODE_PRIVATE).edit()
                .putString("userId", data.optString("userId"))
                .putString("token", data.optString("token"))
                .putString("phone", this.phone)
                .apply();
        this.loginDialog.dismiss();
        // Runs after dismiss, so the activity updates with the dialog already gone.
        activity.onLoginSuccess(this.phone);
    }

    @Override
    public final void onError(String errorMsg) {
        Toast.makeText((Context) this.host.activity, "登录失败：" + errorMsg, Toast.LENGTH_SHORT).show();
    }
}

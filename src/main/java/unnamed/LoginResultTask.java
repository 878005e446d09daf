/*
 * A Runnable posted to the main thread that routes one login response to onSuccess or onError.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Hands the login result to its callback on the main thread. Kind 0 passes the session data, kind
 * 1 the server's message.
 */
public final class LoginResultTask implements Runnable {
    public final ResultCallback callback;
    public final JSONObject json;
    public final int kind;

    public LoginResultTask(ResultCallback callback, JSONObject json, int kind) {
        this.callback = callback;
        this.json = json;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only kind 0 with a JSON object succeeds; kind 1 with {"message":"bad code"} calls
        // onError("bad code"), and a null json gives the default text.
        if (this.kind == 0 && this.json != null) {
            this.callback.onSuccess(this.json);
        } else {
            // A success without data counts as a failed login.
            this.callback.onError(this.json == null ? "登录失败" : this.json.optString("message", "登录失败"));
        }
    }
}

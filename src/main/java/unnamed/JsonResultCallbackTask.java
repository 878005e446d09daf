/*
 * Runnable that hands a JSONObject to a ResultCallback. Action 0 passes it to onSuccess; other
 * codes report an error message taken from its message field.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonResultCallbackTask implements Runnable {
    public final int action;
    public final ResultCallback callback;
    public final JSONObject json;

    public JsonResultCallbackTask(ResultCallback callback, JSONObject json, int action) {
        this.action = action;
        this.callback = callback;
        this.json = json;
    }

    @Override
    public final void run() {
        JSONObject json = this.json;
        ResultCallback callback = this.callback;
        switch (this.action) {
            case 0:
                callback.onSuccess(json);
                break;
            case 1:
                String errorMsg = "获取用户信息失败";
                // getString throws JSONException when the key is absent, which leaves the default
                // text for a failed user-info fetch.
                try {
                    errorMsg = json.getString("message");
                } catch (JSONException e) {
                }
                callback.onError(errorMsg);
                break;
            // Every code other than 0 and 1 uses this invite-code default instead.
            default:
                String inviteErrorMsg = "获取邀请码失败";
                try {
                    inviteErrorMsg = json.getString("message");
                } catch (JSONException e) {
                }
                callback.onError(inviteErrorMsg);
                break;
        }
    }
}

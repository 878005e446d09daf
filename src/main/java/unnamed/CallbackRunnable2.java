/*
 * Delivers an ad result to an AdCallback when run, so the delivery can be posted as a Runnable. A
 * type of 0 passes the JSON to onSuccess, and any other type passes an error message to onError.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class CallbackRunnable2 implements Runnable {
    public final int type;
    public final AdCallback callback;
    public final JSONObject json;

    public CallbackRunnable2(AdCallback callback, JSONObject json, int type) {
        this.type = type;
        this.callback = callback;
        this.json = json;
    }

    @Override
    public final void run() {
        int type = this.type;
        JSONObject json = this.json;
        AdCallback callback = this.callback;
        if (type == 0) {
            callback.onSuccess(json);
            return;
        }
        // Fixed fallback text, kept when the JSON has no string "message" field and getString
        // throws.
        String message = "\u89c2\u770b\u5e7f\u544a\u5931\u8d25";
        try {
            message = json.getString("message");
        } catch (JSONException e) {
            // keep the default message
        }
       callback.onError(message);
    }
}

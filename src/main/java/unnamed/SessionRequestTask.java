/*
 * Runs a blocking authenticated GET and hands every outcome to the callback by posting to
 * HttpUtils.mainHandler. There are four outcomes: data, a server-side error code, a non-200 HTTP
 * status and an exception. Each is posted as a separate runnable.
 */
package unnamed;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * A signed-in request, its result posted to the main thread. Mode 0 fetches the user's info
 * (data goes to onSuccess whole), mode 1 the user's invite code (onSuccess gets the code).
 */
public final class SessionRequestTask implements Runnable {
    public final String userId;
    public final String token;
    public final ResultCallback callback;
    public final int mode;

    public SessionRequestTask(String userId, String token, ResultCallback callback, int mode) {
        this.userId = userId;
        this.token = token;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public final void run() {
        ResultCallback callback = this.callback;
        try {
            // Mode 0 takes the info path and any other mode takes the invite-code path. userId is
            // URL-encoded as UTF-8 before it is appended.
            String url = HttpUtils.baseUrl() + (mode == 0 ? "/api/user/info" : "/api/user/inviteCode")
                    + "?userId=" + URLEncoder.encode(userId, "UTF-8");
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Authorization", "Bearer " + token);
            // Both timeouts are 10,000 ms. An expiry throws and is reported through the catch
            // below.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() == 200) {
                JSONObject json = new JSONObject(HttpUtils.readBody(connection));
                // HTTP 200 can still carry a failure. A body code other than 200, or a missing
                // code (read as -1), posts the whole JSON with status 1 for info or 2 for the
                // invite code.
                if (json.optInt("code", -1) != 200) {
                    HttpUtils.mainHandler.post(new JsonResultCallbackTask(callback, json, mode == 0 ? 1 : 2));
                } else if (mode == 0) {
                    HttpUtils.mainHandler.post(new JsonResultCallbackTask(callback, json.optJSONObject("data"), 0));
                } else {
                    // getJSONObject and getString throw when data or inviteCode is missing, so
                    // that case reaches the catch and is reported through ErrorNotifier.
                    String code = json.getJSONObject("data").getString("inviteCode");
                    HttpUtils.mainHandler.post(() -> callback.onSuccess(code));
                }
            } else {
                // Any HTTP status other than 200 goes to ErrorRunnable, and the body is not read.
                HttpUtils.mainHandler.post(new ErrorRunnable(callback, mode));
            }
            connection.disconnect();
        } catch (Exception e) {
            HttpUtils.mainHandler.post(new ErrorNotifier(callback, e, mode));
        }
    }
}

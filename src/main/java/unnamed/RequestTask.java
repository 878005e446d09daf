/*
 * Background job that posts the phone number as a form to the SMS send endpoint, then posts a
 * SendCodeResultTask with 0 or 1 to the main handler. It does blocking network I/O, so it must run
 * off the main thread.
 */
package unnamed;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Mode 7 asks the server to send an SMS code to the phone; the callback hears success (0) or
 * failure (1) on the main thread.
 */
public final class RequestTask implements Runnable {
    public final String phone;
    public final ModelDispatcher callback;
    public final int mode;
    public final boolean flag;

    public RequestTask(String phone, ModelDispatcher callback, int mode, boolean flag) {
        this.phone = phone;
        this.callback = callback;
        this.mode = mode;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // Starts as failure, so only the complete success path below sets 0.
        int result = 1;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(HttpUtils.baseUrl() + "/api/sms/send").openConnection();
            connection.setRequestMethod("POST");
            // Ten-second limits on connecting and reading, so a stalled server ends in failure
            // instead of holding the thread.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // URL-encoded so characters such as + in the phone number survive the form body.
            HttpUtils.writeForm(connection, "phone=" + URLEncoder.encode(phone, "UTF-8"));
            // Both the HTTP status and the JSON code must be 200; a missing code reads as -1 and
            // fails.
            if (connection.getResponseCode() == 200
                    && new JSONObject(HttpUtils.readBody(connection)).optInt("code", -1) == 200) {
                result = 0;
            }
            connection.disconnect();
        } catch (Exception e) {
            result = 1;
        }
        // Posted outside the try, so the callback hears exactly one result whether or not the
        // request threw.
        HttpUtils.mainHandler.post(new SendCodeResultTask(callback, result));
    }
}

/*
 * Builds OkHttp requests from an HttpTask and holds one shared client for sending them. The static
 * client gives up after 3 seconds when connecting or when waiting to read. Requests of type 1
 * become JSON POSTs, and every other type stays a GET, which is the OkHttp builder default.
 */
package unnamed;

import android.webkit.WebSettings;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HttpRequests
{
    public static final MediaType JSON_MEDIA_TYPE;
    public static final OkHttpClient CLIENT;

    static {
        JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
        final OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(3000L, TimeUnit.MILLISECONDS).readTimeout(3000L, TimeUnit.MILLISECONDS);
        CLIENT = builder.build();
    }

    public static Request buildRequest(final HttpTask task) throws JSONException {
        final Request.Builder builder = new Request.Builder().url(task.url).addHeader("Connection", "Keep-Alive").addHeader("Charset", "UTF-8");
        ByteSource.getInstance();
        builder.addHeader("User-Agent", WebSettings.getDefaultUserAgent(null));
        // The POST body needs params[0] and params[1], so fewer than two params throws
        // ArrayIndexOutOfBoundsException; JSONObject.put may also throw JSONException to the
        // caller.
        if (task.type == 1) {
            final String[] params = task.params;
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("cipher", params[0]);
            jsonObject.put("encryptParams", params[1]);
            builder.post(RequestBody.create(HttpRequests.JSON_MEDIA_TYPE, jsonObject.toString())).addHeader("Content-Type", "application/json");
        }
        return builder.build();
    }
}

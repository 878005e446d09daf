/*
 * Holds static helpers for the app's requests: a Handler on the main looper for delivering
 * results, the server base address, a form-body writer and a body reader. writeForm must run
 * before readBody on the same connection, because HttpURLConnection allows no output once the
 * response has been read.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/**
 * The app's HTTP helpers: results go back to the main thread through mainHandler; every API URL
 * starts with baseUrl.
 */
public final class HttpUtils {
    /**
     * Built at class load from Looper.getMainLooper, so it can be created on any thread and always
     * posts to the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The account and minutes server; the system property pokerai.api.base points it elsewhere.
     */
    public static String baseUrl() {
        // The property is read on every call, so a value set later applies to the next request.
        return System.getProperty("pokerai.api.base", "http://203.0.113.10:8080");
    }

    /**
     * Sends form fields (already URL-encoded, a=1&b=2) as the request body, so they stay out of
     * the URL.
     */
    public static void writeForm(HttpURLConnection connection, String form) throws IOException {
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // doOutput must be true before getOutputStream, and it turns a connection that was still
        // set to GET into a POST.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The whole response body as UTF-8 text.
     */
    public static String readBody(HttpURLConnection connection) throws IOException {
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 4096-byte chunks; read returns -1 at end of stream, and copying only n
            // bytes keeps a short last read from adding stale buffer bytes.
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Decoding only after all bytes have arrived keeps UTF-8 characters that span two
            // chunks intact.
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}

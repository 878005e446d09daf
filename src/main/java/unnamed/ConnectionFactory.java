/*
 * Static state shared by the download tasks and keyed by task strings, plus a helper that opens
 * the HTTP GET connection a download reads from. The list and maps are plain collections with no
 * locking of their own.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shared state of the ad APK downloads, and the connections they open.
 */
public final class ConnectionFactory {
    public static final List<String> downloadingFiles = new ArrayList<>();
    public static final HashMap<String, String> taskNames = new HashMap<>();
    public static final HashMap<String, WorkerRegistry> taskHelpers = new HashMap<>();
    public static final HashMap<String, FileInfo> taskData = new HashMap<>();
    public static ReceiverHolder receiverHolder;
    public static DownloadNotification notification;
    public static boolean finished;
    public static boolean cancelled;
    public static boolean paused;

    /** A GET connection to url that follows redirects, with the downloads' 3 s connect timeout. */
    public static HttpURLConnection create(String url) throws IOException {
        // openConnection does not connect yet; connecting happens when the caller first connects
        // or reads.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("GET");
        // The 3000 ms limit bounds only the connect step.
        connection.setConnectTimeout(3000);
        // HttpURLConnection follows redirects only within the same protocol, so a hop from http to
        // https is not followed.
        connection.setInstanceFollowRedirects(true);
        return connection;
    }
}

/*
 * Opens an HttpURLConnection for the key's URL, applies one timeout to both connecting and
 * reading, turns caching off, and hands the body stream to the callback on a 2xx status. The
 * connection and stream stay in fields so that cleanup, called after loading, can close and
 * disconnect them. cancel only raises a flag, which loadData checks once the status has arrived.
 */
package unnamed;

import com.bumptech.glide.Priority;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Loads a URL's body as a stream, with the timeout given for connecting and reading.
 */
public final class UrlStreamFetcher implements DataFetcher {
    public final GlideUrlKey url;
    public final int timeout;
    public HttpURLConnection connection;
    public InputStream stream;
    public volatile boolean cancelled;

    public UrlStreamFetcher(GlideUrlKey url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    @Override
    public final void loadData(Priority priority, LoadCallback callback) {
        try {
            HttpURLConnection connection = (HttpURLConnection) url.toUrl().openConnection();
            this.connection = connection;
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setUseCaches(false);
            // getResponseCode blocks until the status line arrives, so this is where both timeouts
            // take effect.
            int status = connection.getResponseCode();
            // A cancel during the request ends the load here, with neither callback called.
            if (cancelled) {
                return;
            }
            // Integer division groups the statuses: 200 and 299 give 2 and pass, while 304 gives 3
            // and 404 gives 4, and both fail.
            if (status / 100 != 2) {
                throw new IOException("Http request failed with status code: " + status);
            }
            stream = connection.getInputStream();
            callback.onResult(stream);
        } catch (IOException e) {
            callback.onFailure(e);
        }
    }

    @Override
    public final void cleanup() {
        // The stream's IOException is swallowed so that disconnect still runs.
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException ignored) {
        }
        if (connection != null) {
            connection.disconnect();
        }
    }

    @Override
    public final void cancel() {
        cancelled = true;
    }

    @Override
    public final Class getDataClass() {
        return InputStream.class;
    }

    @Override
    public final int getDataSource() {
        // remote, the value after the local sources' 1
        return 2;
    }
}

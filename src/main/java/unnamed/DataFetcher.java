package unnamed;

import java.io.IOException;

/**
 * Produces a value on fetch, which may throw IOException, and frees what it holds on release.
 */
public interface  DataFetcher {
    void release();

    Object fetch() throws IOException;
}

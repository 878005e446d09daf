/*
 * Adds no state of its own and only forwards the key and fetcher to LoadResult.
 */
package unnamed;

/**
 * A LoadResult built by a media-store loader.
 */
public final class LoadData extends LoadResult {
    public LoadData(Object sourceKey, DataFetcher fetcher) {
        super(sourceKey, fetcher);
    }
}

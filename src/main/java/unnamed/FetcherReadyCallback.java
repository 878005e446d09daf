/*
 * Success carries the data plus key and attemptedKey; failure carries one key and the exception
 * instead.
 */
package unnamed;

/**
 * Told when a fetcher has its data, or has failed.
 */
public interface FetcherReadyCallback {
    void onDataFetcherReady(CacheKey key, Object data, DataFetcher fetcher, int dataSource, CacheKey attemptedKey);

    void onDataFetcherFailed(CacheKey key, Exception e, DataFetcher fetcher, int dataSource);
}

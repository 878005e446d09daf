/*
 * Immutable pair, both fields set once in the constructor; LoadData subclasses it without adding
 * state.
 */
package unnamed;

/**
 * What a ModelLoader builds: the data's cache key and the fetcher that loads it.
 */
public class LoadResult {
    public final Object sourceKey;
    public final DataFetcher fetcher;

    public LoadResult(Object sourceKey, DataFetcher fetcher) {
        this.sourceKey = sourceKey;
        this.fetcher = fetcher;
    }
}

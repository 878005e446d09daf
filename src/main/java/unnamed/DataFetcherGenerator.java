/*
 * A two-method contract in which cancel returns nothing, so its outcome is never reported back.
 */
package unnamed;

/**
 * Starts the fetchers of one data source in turn.
 */
public interface DataFetcherGenerator {
    // True when a fetch was started.
    boolean startNext();

    void cancel();
}

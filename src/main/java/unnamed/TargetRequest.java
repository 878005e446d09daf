/*
 * Lifecycle contract with two status queries and three control calls.
 */
package unnamed;

/**
 * A load request that a target holds and a tracker restarts, pauses or clears.
 */
public interface TargetRequest {
    boolean isComplete();

    boolean isCancelled();

    void begin();

    void clear();

    void pause();
}

/*
 * Contract of a pausable load: the is-methods report its state, and isEquivalentTo compares it
 * with another request.
 */
package unnamed;

/**
 * A load that can be started, paused and cleared, and reports its state.
 */
public interface LoadRequest {
    void begin();

    void pause();

    void clear();

    boolean isRunning();

    boolean isComplete();

    boolean isCleared();

    boolean isFailed();

    boolean isEquivalentTo(LoadRequest request);
}

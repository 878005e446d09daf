/*
 * A single instance is made when the class is first initialized, and it holds no state.
 */
package unnamed;

/**
 * The shared executor for delays when the main dispatcher is not used for them.
 */
public final class FallbackDelayExecutor {
    public static final FallbackDelayExecutor instance = new FallbackDelayExecutor();
}

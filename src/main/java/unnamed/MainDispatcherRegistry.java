/*
 * Holds one static MainThreadDispatcher, created at class load and shared by all callers.
 */
package unnamed;

public final class MainDispatcherRegistry {
    public static final MainThreadDispatcher main = new MainThreadDispatcher();
}

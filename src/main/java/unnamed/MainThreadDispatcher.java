/*
 * immediate starts as this same instance, so both names reach one dispatcher.
 */
package unnamed;

/**
 * Dispatches to the main thread; immediate runs at once when already there.
 */
public final class MainThreadDispatcher {
    public MainThreadDispatcher immediate = this;
}

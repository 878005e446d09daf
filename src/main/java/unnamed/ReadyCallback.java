/*
 * Single-method callback interface that is handed a RequestLock once its requests are ready.
 */
package unnamed;

/**
 * Registers a RequestLock's requests once they are ready (with their lifecycle).
 */
public interface ReadyCallback {
    void onReady(RequestLock lock);
}

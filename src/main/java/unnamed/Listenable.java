/*
 * The three callbacks a LifecycleListener sends to each registered Listenable.
 */
package unnamed;

/**
 * Receives the start, stop and destroy events of a lifecycle.
 */
public interface Listenable {
    void onStart();

    void onStop();

    void onDestroy();
}

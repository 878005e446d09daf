/*
 * Registration contract: add and remove take the same Listenable to start and end its events.
 */
package unnamed;

/**
 * A lifecycle that Listenables register with.
 */
public interface LifecycleListener {
    void addListener(Listenable listenable);

    void removeListener(Listenable listenable);
}

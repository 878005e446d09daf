/*
 * Contract between a request and its parent: children ask before acting and report success or
 * failure back, and getRoot gives the top coordinator.
 */
package unnamed;

/**
 * Decides for its child requests what each may do, and hears how they end.
 */
public interface RequestCoordinator {
    boolean canSetImage(LoadRequest request);

    boolean canNotifyCleared(LoadRequest request);

    boolean canNotifyStatusChanged(LoadRequest request);

    void onRequestSuccess(LoadRequest request);

    void onRequestFailed(LoadRequest request);

    RequestCoordinator getRoot();
}

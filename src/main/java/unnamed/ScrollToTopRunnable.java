/*
 * Scrolls the panel's container back to (0, 0) when run, and does nothing while the panel has no
 * container yet.
 */
package unnamed;

/** Role 1: after the analysis panel is reset, scrolls its result back to the top. */
public final class ScrollToTopRunnable implements Runnable {
    public final AnalysisPanel controller;
    public final int role;

    public ScrollToTopRunnable(AnalysisPanel controller, int role) {
        this.controller = controller;
        this.role = role;
    }

    @Override
    public final void run() {
        if (controller.scrollContainer != null) controller.scrollContainer.scrollTo(0, 0);
    }
}

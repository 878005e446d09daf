/*
 * Runnable that smoothly scrolls the target's RecyclerView to a position fixed at construction.
 */
package unnamed;

public final class ScrollToPositionTask implements Runnable {
    public final PickerState target;
    public final int position;

    public ScrollToPositionTask(PickerState target, int position) {
        this.target = target;
        this.position = position;
    }

    @Override
    public final void run() {
        this.target.recyclerView.smoothScrollToPosition(this.position);
    }
}

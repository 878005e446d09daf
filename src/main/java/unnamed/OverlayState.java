/*
 * Bundle of values handed to the overlay in one go. The fields are final, but the maps and array
 * are stored as passed, so later changes the caller makes to them show through.
 */
package unnamed;

import java.util.Map;

/** One snapshot for the overlay: the pool, the wild count and the opponents' plays. */
public final class OverlayState {
    public final Map counts;
    public final int jokerCount;
    public final String label;
    public final int count;
    public final String[] seatNames;
    public final Map handsByKey;
    public final Map actionsByKey;

    public OverlayState(Map counts, int jokerCount, String label, int count, String[] seatNames, Map handsByKey, Map actionsByKey) {
        this.counts = counts;
        this.jokerCount = jokerCount;
        this.label = label;
        this.count = count;
        this.seatNames = seatNames;
        this.handsByKey = handsByKey;
        this.actionsByKey = actionsByKey;
    }
}

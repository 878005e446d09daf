/*
 * Predicate for SeenCardSet entries that are already reported and have not been seen for more than
 * 4.0, in the same units as lastSeen and now.
 */
package unnamed;

import java.util.function.Predicate;

public final class ExpiredFilter implements Predicate {
    public final double now;

    public ExpiredFilter(final StateTracker tracker, final double now) {
        this.now = now;
    }

    @Override
    public final boolean test(final Object element) {
        final SeenCardSet set = (SeenCardSet)element;
        // With now 10.0 and lastSeen 5.5 the gap is 4.5, so the entry matches. A gap of exactly
        // 4.0 does not match.
        return set.reported && this.now - set.lastSeen > 4.0;
    }
}

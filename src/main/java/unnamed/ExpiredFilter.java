package unnamed;

import java.util.function.Predicate;

public final class ExpiredFilter implements Predicate {
    public final double now;

    public ExpiredFilter(final StateTracker tracker, final double now) {
        this.now = now;
    }

    @Override
    public final boolean test(final Object o) {
        final LayoutState layoutState = (LayoutState)o;
        return layoutState.valid && this.now - layoutState.progress > 4.0;
    }
}

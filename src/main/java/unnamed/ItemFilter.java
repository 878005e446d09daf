package unnamed;

import java.util.function.Predicate;

/**
 * Accepts states that are not valid and whose count exceeds 5.
 */
public final class ItemFilter implements Predicate {


    @Override
    public final boolean test(Object obj) {
        // Both conditions must hold. A count of exactly 5 is rejected.
        return !((LayoutState) obj).valid && ((LayoutState) obj).count > 5;
    }
}

package unnamed;

import java.util.function.Predicate;

/**
 * Accepts sets that are not reported and were seen more than 5 times.
 */
public final class ItemFilter implements Predicate {


    @Override
    public final boolean test(Object element) {
        // Both conditions must hold. A count of exactly 5 is rejected.
        return !((SeenCardSet) element).reported && ((SeenCardSet) element).sightings > 5;
    }
}

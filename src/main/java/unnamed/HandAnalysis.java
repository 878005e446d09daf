/*
 * Holds only a list of decompositions, created empty with the object.
 */
package unnamed;

import java.util.ArrayList;

/** A seat's possible hands, best first. */
public final class HandAnalysis {
    public final ArrayList<HandDecomposition> decompositions = new ArrayList<>();
}

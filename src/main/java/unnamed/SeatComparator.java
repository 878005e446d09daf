/*
 * Compares seat indices by the live handSizes of the shared GameState, and the seat tiebreak makes
 * the order total. For example, sizes {5, 2, 2} put seats 0, 1, 2 in the order 1, 2, 0.
 */
package unnamed;

import java.util.Comparator;

/** Orders seats by hand size, fewest cards (most constrained) first; ties by seat. */
public final class SeatComparator implements Comparator<Integer> {
    public final GameState state;

    public SeatComparator(GameState state) {
        this.state = state;
    }

    @Override
    public final int compare(Integer a, Integer b) {
        int c = Integer.compare(state.handSizes[a], state.handSizes[b]);
        return c != 0 ? c : Integer.compare(a, b);
    }
}

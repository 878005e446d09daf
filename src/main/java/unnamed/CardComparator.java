/*
 * Compares two card arrays by the rank order SeatLabelView.rankIndex gives their first element.
 * The role field is stored but does not change the comparison.
 */
package unnamed;

import java.util.Comparator;

/** Role 0: orders cards {rank, x, y, suit} by rank, 3 up to 2, then the jokers and the wild card. */
public final class CardComparator implements Comparator<int[]> {
    public final int role;

    public CardComparator(int role) {
        this.role = role;
    }

    @Override
    public final int compare(int[] a, int[] b) {
        return Integer.compare(SeatLabelView.rankIndex(a[0]), SeatLabelView.rankIndex(b[0]));
    }
}

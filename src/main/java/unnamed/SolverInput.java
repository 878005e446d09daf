/*
 * Gives the solver one GameState together with self hand, team and play-history arrays.
 */
package unnamed;

/** The service's names for a GameState's arrays (the same arrays), plus the play history. */
public final class SolverInput extends GameState {
    /**
     * These initializers run after GameState's constructor, so each alias points at the array
     * present then. If GameState later replaces an array, the alias keeps the old one.
     */
    public final int[] knownCounts = rankCounts;
    public final int[] suitRemaining = suitCounts;
    public final int[] hiddenCounts = handSizes;
    public final int[] selfHand = new int[16];
    public final int[] teams = new int[4];
    // (suit+1)|(rank<<8), wild and heart level cards (suit+1)|0x80
    public int[] playedCards = new int[0];
    public int[] playSizes = new int[0];
    public int[] playSeats = new int[0];
    public long[] playTimes = new long[0];
}

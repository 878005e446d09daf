/*
 * Holds the solver's input as public arrays, with no checks or behaviour. The rank and seat
 * numbering above applies to every array indexed by rank or seat.
 */
package unnamed;

/**
 * The Dou Dizhu solver's input. Ranks 0..13, 14 大王; seats 0 self, 1 上家, 2 下家. The
 * played cards are raw rank codes, 25 and 26 included.
 */
public final class CardCounts {
    public int[] knownCounts;
    public int[] hiddenCounts;
    public int[] selfHand;
    public int[] landlordFlags;
    public int[] playedCards;
    public int[] playSizes;
    public int[] playSeats;
    public long[] playTimes;
}

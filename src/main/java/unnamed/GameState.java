/*
 * Holds mutable tallies that the solver reads. The four-slot arrays are indexed by seat, and the
 * current, lead and last fields name seats in the same numbering.
 */
package unnamed;

/**
 * The Guandan solver's input. Seats: 0 self, 1 下家, 2 对家, 3 上家. Ranks 0..12, 13 小王,
 * 14 大王, 15 the level card; suitCounts is indexed rank*4+suit.
 */
public class GameState {
    public int[] rankCounts = new int[16];
    /**
     * 64 = 16 ranks × 4 suits, so for example 大王 (14) in suit 2 sits at 14*4+2 = 58.
     */
    public int[] suitCounts = new int[64];
    public int[] handSizes = new int[4];
    public int[] playedCounts = new int[4];
    public int[] passCounts = new int[4];
    public int selfSeat;
    /**
     * Starts at -1, outside 0..15, so no rank matches before it is set.
     */
    public int levelRank = -1;
    public int currentSeat;
    public int leadSeat;
    public int lastSeat;
}

/*
 * Mutable record with no constructor; callers set time, seat and cards directly.
 */
package unnamed;

import java.util.ArrayList;

/** One play of the timeline: when, which seat, which cards {rank, x, y, suit}. */
public final class PlayRecord {
    public long time;
    public int seat;
    public ArrayList<int[]> cards;
}

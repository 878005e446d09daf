/*
 * Holds an immutable snapshot of one frame with all fields set once. The lists hold my hand and up
 * to three opponents' cards, and the centres are scaled into ints so no float is stored.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What the tracker makes of one frame. state 1 is waiting for a hand, 2 a locked hand in play,
 * 3 a finished round. Cards are {rank, cx*10000, cy*10000}.
 */
public final class FrameResult {
    public final int state;
    public final ArrayList<int[]> handCards;
    public final ArrayList<int[]> op1Cards;
    public final ArrayList<int[]> op2Cards;
    /**
     * Scaling by 10000 keeps four decimal places: a centre x of 0.1234 is stored as 1234.
     */
    public final ArrayList<int[]> op3Cards;
    public final HashMap<Integer, Integer> revealedCounts;
    public final boolean stable;

    public FrameResult(int state, ArrayList<int[]> handCards, ArrayList<int[]> op1Cards, ArrayList<int[]> op2Cards,
                       ArrayList<int[]> op3Cards, HashMap<Integer, Integer> revealedCounts, boolean stable) {
        this.state = state;
        this.handCards = handCards;
        this.op1Cards = op1Cards;
        this.op2Cards = op2Cards;
        this.op3Cards = op3Cards;
        this.revealedCounts = revealedCounts;
        this.stable = stable;
    }
}

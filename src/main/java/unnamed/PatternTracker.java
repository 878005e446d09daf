/*
 * Decides whether a seen card set counts as an opponent's play. accept first classifies the ranks
 * and suits with PokerHands and rejects type 1. It then checks each rank's needed count against
 * cardPool. onPlay records each opponent's latest firstSeen time. levelRank is written from
 * outside by the level picker.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The Guandan opponents' plays. A set is a play only when it forms a valid combination and
 * the pool still holds its cards; lastPlayTimes keeps, per opponent, when (s) its last play was
 * first seen.
 */
public final class PatternTracker extends StateTracker {
    public int levelRank = -1;
    public CardPool cardPool;
    public final Map<String, Double> lastPlayTimes = new HashMap<>();

    @Override
    public final boolean accept(String op, ArrayList<int[]> cards) {
        ArrayList<Integer> ranks = new ArrayList<>();
        int[] suits = new int[cards.size()];
        HashMap<Integer, Integer> needed = new HashMap<>();
        for (int i = 0; i < cards.size(); i++) {
            int[] c = cards.get(i);
            ranks.add(c[0]);
            // A card with fewer than four entries has no suit, and -1 marks that.
            suits[i] = c.length > 3 ? c[3] : -1;
            // Counts the cards needed per rank; for example, ranks 5, 5, 9 give {5=2, 9=1}.
            needed.merge(c[0], 1, Integer::sum);
        }
        if (PokerHands.classifyHandWithSuits(ranks, suits).type == 1) {
            return false;
        }
        // With no pool attached, only the combination check applies.
        if (cardPool != null) {
            HashMap<Integer, Integer> pool = cardPool.counts();
            for (Map.Entry<Integer, Integer> e : needed.entrySet()) {
                // A rank missing from the pool map is not checked; only a known count below the
                // need rejects the set.
                if (pool.containsKey(e.getKey()) && pool.get(e.getKey()) < e.getValue()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public final void onPlay(String op, SeenCardSet play) {
        lastPlayTimes.put(op, play.firstSeen);
    }
}

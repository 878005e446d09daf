/*
 * Tracks how many cards of each rank key are still unseen, starting from full deck counts and
 * lowering them as cards are seen. Both methods lock the pool, so a reader on another thread gets
 * a consistent copy.
 */
package unnamed;

import java.util.HashMap;

/**
 * The card pool: how many of each rank are still unseen. Keys 0..12 (3..2), 13 小王, 26 大王.
 * 108 cards is two decks (Guandan), 54 one deck; 跑得快 plays 48 cards, without the jokers,
 * three 2s and one A.
 */
public final class CardPool {
    public final HashMap<Integer, Integer> remaining = new HashMap<>();

    public CardPool(int deckSize, boolean runFast) {
        // Integer division: 108 gives 2 decks and 54 gives 1. Any size under 54 gives 0, which
        // leaves every count at zero.
        int decks = deckSize / 54;
        for (int rank = 0; rank <= 12; rank++) {
            remaining.put(rank, 4 * decks);
        }
        remaining.put(13, decks);
        remaining.put(26, decks);
        // The run-fast settings overwrite the deck counts set above. With one deck this gives no
        // jokers, key 12 at 1 and key 11 at 3.
        if (runFast) {
            remaining.put(13, 0);
            remaining.put(26, 0);
            remaining.put(12, 1);
            remaining.put(11, 3);
        }
    }

    /** A copy, safe to hand to another thread. */
    public synchronized HashMap<Integer, Integer> counts() {
        return new HashMap<>(remaining);
    }

    public synchronized void removeCards(int rank, int count) {
        Integer left = remaining.get(rank);
        // An unknown key is ignored rather than added. A count never goes below zero: 2 left minus
        // 3 seen gives 0.
        if (left != null) {
            remaining.put(rank, Math.max(0, left - count));
        }
    }
}

/*
 * Checks that PatternTracker.track keeps only card sets that form a combination and whose cards
 * are still in the card pool, and records counts and last play times per player.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class PatternTrackerTest {
    /**
     * Each card is an int array whose first entry is the rank; the other three are fixed at 0, 0,
     * 1 here.
     */
    private static ArrayList<int[]> cards(int... ranks) {
        ArrayList<int[]> list = new ArrayList<>();
        for (int rank : ranks) {
            list.add(new int[]{rank, 0, 0, 1});
        }
        return list;
    }

    @Test
    public void dropsSetsThatAreNoCombinationOrNotInThePool() {
        PatternTracker tracker = new PatternTracker();
        tracker.cardPool = new CardPool(108, false);
        // Ranks 0 and 5 form no combination, so nothing is kept, yet op1 still gets a count entry
        // of 0.
        assertTrue(tracker.track("op1", cards(0, 5), 1.0, true).isEmpty());
        assertEquals(0, (int) tracker.counts.get("op1"));
        // After removeCards(9, 7), a pair of 9s counts as not in the pool while a pair of 7s still
        // does.
        tracker.cardPool.removeCards(9, 7);
        assertTrue(tracker.track("op2", cards(9, 9), 1.0, true).isEmpty());
        assertEquals(2, tracker.track("op3", cards(7, 7), 1.0, true).size());
        assertEquals(1.0, tracker.lastPlayTimes.get("op3"), 0.0);
        // Only a kept set records a play time, so op3 is the only key.
        assertEquals(Arrays.asList("op3"), new ArrayList<>(tracker.lastPlayTimes.keySet()));
    }
}

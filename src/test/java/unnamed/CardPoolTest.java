/*
 * Checks CardPool's starting counts for three deck setups and that its counts stop at zero. It
 * then checks LandlordOpStats' rule for when a player's cards on the table count as a new play.
 * track reports a play's cards only once, and the totals kept in stats and counts add up across
 * plays.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Map;

public class CardPoolTest {

    static int total(Map<Integer, Integer> counts) {
        return counts.values().stream().mapToInt(Integer::intValue).sum();
    }

    @Test
    public void poolsHoldTheirDecksAndNeverGoBelowZero() {
        CardPool guandan = new CardPool(108, false);
        assertEquals(108, total(guandan.counts()));
        assertEquals(8, (int) guandan.counts().get(0));
        assertEquals(2, (int) guandan.counts().get(26));
        CardPool runFast = new CardPool(54, true);
        // With the flag true, 48 of the 54 cards remain, and index 13 is one of the emptied
        // entries.
        assertEquals(48, total(runFast.counts()));
        assertEquals(0, (int) runFast.counts().get(13));
        CardPool landlord = new CardPool(54, false);
        assertEquals(54, total(landlord.counts()));
        landlord.removeCards(2, 3);
        // Index 2 goes from 4 to 1 to 0, never to −2. A total of 54 − 4 = 50 shows the removal at
        // index 25 took nothing.
        landlord.removeCards(2, 3);
        landlord.removeCards(25, 1);
        assertEquals(0, (int) landlord.counts().get(2));
        assertEquals(50, total(landlord.counts()));
    }

    static ArrayList<int[]> cards(int... ranks) {
        ArrayList<int[]> list = new ArrayList<>();
        // Each card is an int[] with its rank first; the other slots hold fixed values in these
        // tests.
        for (int r : ranks) list.add(new int[] { r, 0, 0, -1 });
        return list;
    }

    @Test
    public void aPlayIsReportedOnceUntilItsAreaHasBeenEmptyForTwoFrames() {
        OperationStats op = new LandlordOpStats();
        double t = 0;
        assertEquals(0, op.track("op2", cards(5, 5), t++, false).size());
        // With the last argument false, a play is reported on its second frame, and a third frame
        // of the same cards reports nothing.
        assertEquals(2, op.track("op2", cards(5, 5), t++, false).size());
        assertEquals(0, op.track("op2", cards(5, 5), t++, false).size());
        assertEquals(0, op.track("op2", cards(), t++, false).size());
        // A single empty frame is not enough, so the same pair still counts as the same play.
        assertEquals(0, op.track("op2", cards(5, 5), t++, false).size());
        op.track("op2", cards(), t++, false);
        op.track("op2", cards(), t++, false);
        // After two empty frames the pair counts as a new play, and with the last argument true it
        // is reported on its first frame.
        assertEquals(2, op.track("op2", cards(5, 5), t++, true).size());
        assertEquals(1, op.track("op2", cards(9), t++, true).size());
        // Two pairs of 5s make 4 in op2's stats. There are three plays in all, and op1 has none.
        assertEquals(Integer.valueOf(4), op.stats("op2").get(5));
        assertEquals(Integer.valueOf(3), op.counts.get("op2"));
        assertEquals(0, op.stats("op1").size());
    }
}

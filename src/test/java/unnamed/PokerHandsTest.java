/*
 * Fixes the type codes and values that PokerHands returns for lists of card ranks. The codes are 1
 * for no combination (value -1), 2 single, 3 pair, 4 triple, 5 triple with a pair, 6 five-card
 * run, 7 three consecutive pairs, 8 two consecutive triples, 9 four of a kind, 10 suited run, and
 * 11 for 13, 13, 26, 26. Rank 25 acts as a wild card, and suits come in a separate array matching
 * the card order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class PokerHandsTest {
    private static void assertCombo(int type, int value, ComboResult combo) {
        assertEquals("type", type, combo.type);
        assertEquals("value", value, combo.value);
    }

    private static ComboResult hand(Integer... cards) {
        return PokerHands.classifyHand(new ArrayList<>(Arrays.asList(cards)));
    }

    private static ComboResult suited(int[] suits, Integer... cards) {
        return PokerHands.classifyHandWithSuits(new ArrayList<>(Arrays.asList(cards)), suits);
    }

    @Test
    public void classifiesEachTypeCode() {
        // An empty hand, and 13 with 26, both count as no combination.
        assertCombo(1, -1, hand());
        assertCombo(1, -1, hand(13, 26));
        assertCombo(2, 5, hand(5));
        assertCombo(3, 7, hand(7, 7));
        assertCombo(4, 9, hand(9, 9, 9));
        // The value of a triple with a pair is the triple's rank, 9, not 4.
        assertCombo(5, 9, hand(9, 4, 9, 4, 9));
        // For runs the value is the highest rank: 6 for 2 to 6, 5 for pairs of 3 to 5, 4 for
        // triples of 3 and 4.
        assertCombo(6, 6, hand(2, 3, 4, 5, 6));
        assertCombo(7, 5, hand(3, 3, 4, 4, 5, 5));
        assertCombo(8, 4, hand(3, 3, 3, 4, 4, 4));
        assertCombo(9, 5, hand(5, 5, 5, 5));
        assertCombo(11, 14, hand(13, 13, 26, 26));
        assertCombo(10, 6, suited(new int[]{1, 1, 1, 1, 1}, 2, 3, 4, 5, 6));
        // a straight with 12 (the 2) in it only wraps round
        assertCombo(10, 2, suited(new int[]{0, 0, 0, 0, 0}, 11, 12, 0, 1, 2));
    }

    @Test
    public void wildCardStandsInForAMissingCard() {
        // A lone wild is a single valued 25.
        assertCombo(2, 25, hand(25));
        // A wild with a 7 counts as a pair of 7s.
        assertCombo(3, 7, hand(7, 25));
        // Three wilds alone are a triple valued 25.
        assertCombo(4, 25, hand(25, 25, 25));
        // One wild completes four 5s.
        assertCombo(9, 5, hand(5, 5, 25, 5));
        // The wild fills the missing 5 in 3, 4, 6, 7, giving a run whose top rank is 7.
        assertCombo(6, 7, hand(3, 4, 6, 7, 25));
        // a wild's own suit does not break the flush
        assertCombo(10, 11, suited(new int[]{2, 2, 2, 0, 3}, 8, 9, 11, 25, 25));
        // three wilds never make a straight flush: the hand is a triple with a pair
        assertCombo(5, 8, suited(new int[]{2, 2, 2, 2, 2}, 8, 9, 25, 25, 25));
        // a wild fills one gap only: two ranks and a wild are no triple, three ranks and a wild no full house
        assertCombo(1, -1, hand(5, 7, 25));
        assertCombo(1, -1, hand(7, 7, 8, 9, 25));
        // two suits: a plain straight
        assertCombo(6, 6, suited(new int[]{1, 1, 1, 1, 3}, 2, 3, 4, 5, 6));
    }
}

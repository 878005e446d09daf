/*
 * Immutable record of a classified play. value and rank are always equal, as are cardCount and
 * length, because the constructor sets each pair from a single argument.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A classified play. rank and length are the service's names for value and cardCount.
 */
public final class ComboResult {
    public final ArrayList<Integer> cards;
    public final int type;
    public final int value;
    public final int cardCount;
    public final int rank;
    public final int length;

    public ComboResult(ArrayList<Integer> cards, int type, int value, int cardCount) {
        this.cards = cards;
        this.type = type;
        this.rank = this.value = value;
        this.length = this.cardCount = cardCount;
    }
}

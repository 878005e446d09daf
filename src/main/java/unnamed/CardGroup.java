/*
 * A mutable record of one rank's card group. No field is final, so the values set by the
 * constructor may change later.
 */
package unnamed;

/** count cards of one rank (0..12, 13 小王, 14 大王, 15 级牌); reserved groups are claimed by the seat. */
public final class CardGroup {
    public int rank;
    public int count;
    public boolean reserved;

    public CardGroup(int rank, int count, boolean reserved) {
        this.rank = rank;
        this.count = count;
        this.reserved = reserved;
    }
}

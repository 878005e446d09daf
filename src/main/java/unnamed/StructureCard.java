/*
 * Mutable rank and count pair; both fields start at 0.
 */
package unnamed;

/** A fixed group in a solver structure: count cards of rank (0..12, 13 小王, 14 大王). */
public final class StructureCard {
    public int rank;
    public int count;
}

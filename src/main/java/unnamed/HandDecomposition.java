/*
 * Mutable record: groups holds the card groups and each int counts the groups of one kind, all
 * starting at zero.
 */
package unnamed;

import java.util.ArrayList;

/** One way a hand splits into groups, with the tally of each kind. */
public final class HandDecomposition {
    public final ArrayList<CardGroup> groups = new ArrayList<>();
    public int bombs;
    public int straightFlushes;
    public int plates;
    public int straights;
    public int consecutivePairs;
    public int triplesWithPair;
    public int triples;
    public int pairs;
    public int singles;
}

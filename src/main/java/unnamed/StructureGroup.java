/*
 * Plain counters per combination type, all starting at 0. fixed stays null until it is assigned.
 */
package unnamed;

import java.util.ArrayList;

/** One hand structure of the Dou Dizhu solver: how many of each combination, and its fixed groups. */
public final class StructureGroup {
    public ArrayList<StructureCard> fixed;
    public int single, pair, triple, tripleSingle, triplePair, straight, straightPair, plane, planeSingle, planePair, fourTwo, fourTwoPair, rocket, bomb;
}

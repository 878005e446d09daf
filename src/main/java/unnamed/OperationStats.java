/*
 * Base for per-opponent card tracking, keyed by op1, op2 and op3. Each key is seeded with a zero
 * count, an empty detail map and a zero total. Subclasses implement track, and stats re-keys an
 * opponent's detail map from strings to integer ranks.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class OperationStats {

    public final HashMap<String, Integer> counts = new HashMap<>();

    public final HashMap<String, Map<String, Integer>> details = new HashMap<>();

    public final HashMap<String, Long> totals = new HashMap<>();

    public OperationStats(){
        List<String> ops = Arrays.asList("op1", "op2", "op3");
        for (String op : ops) {

            counts.put(op, 0);

            details.put(op, new HashMap<>());

            totals.put(op, 0L);
        }
    }

    public final Map<String, Integer> getDetails(String op) {
        // An unknown opponent gets a fresh empty map that is not stored, so writes to it are lost.
        return details.getOrDefault(op, new HashMap<>());
    }

    public abstract ArrayList track(String op, ArrayList cards, double now, boolean stable);

    /** Cards played so far by that opponent, rank to count. */
    public final Map<Integer, Integer> stats(String op) {
        HashMap<Integer, Integer> byRank = new HashMap<>();
        for (Map.Entry<String, Integer> e : getDetails(op).entrySet()) {
            // Every detail key must parse as an integer, or this throws NumberFormatException.
            byRank.put(Integer.valueOf(e.getKey()), e.getValue());
        }
        return byRank;
    }

}

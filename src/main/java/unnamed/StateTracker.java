/*
 * Keeps per-area state in two maps keyed by the area name op: the live SeenCardSet list and a
 * count of consecutive empty frames. track is called once per frame per area and returns the cards
 * to report, or an empty list when nothing new is ready. accept and onPlay are the subclass hooks,
 * and statistics go into the inherited counts, totals and details maps.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns what each opponent's area shows, frame by frame, into plays. A set of cards is one
 * SeenCardSet: items, firstSeen (s), lastSeen (s), sightings, and whether it was
 * reported. A set is reported once, when seen twice (or at once when the tracker says the
 * frame is stable); one never accepted is dropped after 6 sightings, a reported one 4 s after it
 * was last seen, and all of an area's sets once the area has been empty for 2 frames, so the
 * same play can be reported again.
 */
public abstract class StateTracker extends OperationStats {
    public final HashMap<String, ArrayList<SeenCardSet>> sets = new HashMap<>();
    public final HashMap<String, Integer> emptyFrames = new HashMap<>();

    /** Whether a set may be a real play; sets refused stay unreported. */
    public boolean accept(String op, ArrayList<int[]> cards) {
        return true;
    }

    /** Called once per reported play, with the time it was first seen. */
    public void onPlay(String op, SeenCardSet play) {
    }

    @Override
    public final ArrayList track(String op, ArrayList cards, double now, boolean stable) {
        ArrayList<SeenCardSet> seen = sets.computeIfAbsent(op, k -> new ArrayList<>());
        // Expiry runs first on every call, empty frames included, using the caller's now.
        seen.removeIf(new ExpiredFilter(this, now));
        if (cards == null || cards.isEmpty()) {
            // merge returns the new run length, so the second empty frame in a row (1, then 2)
            // clears the area. A single empty frame keeps its sets.
            if (emptyFrames.merge(op, 1, Integer::sum) >= 2) {
                seen.clear();
            }
            return new ArrayList<int[]>();
        }
        emptyFrames.put(op, 0);
        String key = key(cards);
        SeenCardSet set = null;
        // The loop has no break, so if duplicate keys exist the last matching set wins.
        for (SeenCardSet s : seen) {
            if (key.equals(key(s.items))) {
                set = s;
            }
        }
        if (set == null) {
            set = new SeenCardSet();
            set.firstSeen = now;
            seen.add(set);
        }
        // The list is copied so later changes to the caller's list do not alter the set. The int[]
        // cards inside are shared.
        set.items = new ArrayList<int[]>(cards);
        set.lastSeen = now;
        set.sightings++;
        seen.removeIf(new ItemFilter());
        // A stable frame lets a first sighting report at once. A set that accept refuses stays
        // unreported and is asked again on every later sighting.
        if (set.reported || (set.sightings < 2 && !stable) || !accept(op, set.items)) {
            return new ArrayList<int[]>();
        }
        set.reported = true;
        // Each play is counted once: one play, its card count, and one per card under its rank
        // string. For example, ranks 3, 3, 7 add {"3": 2, "7": 1}.
        counts.merge(op, 1, Integer::sum);
        totals.merge(op, (long) cards.size(), Long::sum);
        Map<String, Integer> byRank = details.get(op);
        for (Object c : cards) {
            byRank.merge(String.valueOf(((int[]) c)[0]), 1, Integer::sum);
        }
        onPlay(op, set);
        // A fresh copy is returned so the caller cannot change the stored items.
        return new ArrayList<int[]>(set.items);
    }

    /** The ranks of a set, sorted: suits may flicker between frames, ranks may not. */
    public static String key(ArrayList cards) {
        ArrayList<Integer> ranks = new ArrayList<>();
        for (Object c : cards) {
            ranks.add(((int[]) c)[0]);
        }
        Collections.sort(ranks);
        return ranks.toString();
    }
}

package com.pokerai.sdk;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CardCounts;

/*
 * Stand-in for the Dou Dizhu hand solver (a native library that can't be had). It is no solver:
 * for each opponent (1 上家, 2 下家) it splits that seat's hand size out of the unseen cards
 * greedily (rocket, bombs, triples, pairs, singles, lowest rank first) and answers the JSON that
 * WeakResourceCache.fromJson reads: a label per opponent with its cards left, one top3 entry per
 * opponent, a note per joker still unseen.
 */
public final class StructureSdk {
    public static boolean loaded = true;

    public static String analyze(CardCounts counts) {
        try {
            JSONObject out = new JSONObject().put("fog", 1);
            JSONArray labels = new JSONArray(), top3 = new JSONArray(), notes = new JSONArray();
            String[] names = { "", "上家", "下家" };
            for (int seat = 1; seat <= 2; seat++) {
                labels.put(new JSONObject().put("name", names[seat]).put("bar", counts.hiddenCounts[seat]));
                top3.put(split(counts.knownCounts.clone(), counts.hiddenCounts[seat]));
            }
            if (counts.knownCounts[13] > 0) notes.put("小王未出");
            if (counts.knownCounts[14] > 0) notes.put("大王未出");
            return out.put("labels", labels).put("notes", notes).put("top3", top3).put("reverse", new JSONArray()).toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    static JSONObject split(int[] unseen, int left) throws Exception {
        JSONObject group = new JSONObject();
        JSONArray fixed = new JSONArray();
        if (unseen[13] > 0 && unseen[14] > 0 && left >= 2) {
            unseen[13]--;
            unseen[14]--;
            left -= 2;
            group.put("rocket", 1);
        }
        String[] kinds = { "", "single", "pair", "triple", "bomb" };
        for (int size = 4; size >= 1; size--) {
            for (int rank = 0; rank < unseen.length; rank++) {
                while (unseen[rank] >= size && left >= size) {
                    unseen[rank] -= size;
                    left -= size;
                    group.put(kinds[size], group.optInt(kinds[size]) + 1);
                    fixed.put(new JSONObject().put("rank", rank).put("count", size));
                }
            }
        }
        return group.put("fixed", fixed);
    }
}

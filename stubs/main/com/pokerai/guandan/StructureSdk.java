package com.pokerai.guandan;

import unnamed.CardGroup;
import unnamed.GameState;
import unnamed.HandAnalysis;
import unnamed.HandDecomposition;

/*
 * Stand-in for the Guandan hand solver (a native library that can't be had). It is no solver:
 * it splits the seat's hand size out of the unseen cards greedily, bombs first (4 or more of a
 * rank, claimed as reserved), then triples, pairs and singles, lowest rank first.
 */
public final class StructureSdk {
    public static boolean loaded = true;

    public static HandAnalysis analyzeHand(int seat, GameState state) {
        HandAnalysis analysis = new HandAnalysis();
        HandDecomposition best = new HandDecomposition();
        int[] unseen = state.rankCounts.clone();
        int left = state.handSizes[seat];
        for (int size = 4; size >= 1; size--) {
            for (int rank = 0; rank < unseen.length; rank++) {
                while (unseen[rank] >= size && left >= size) {
                    int n = size == 4 ? Math.min(unseen[rank], left) : size;
                    best.groups.add(new CardGroup(rank, n, n >= 4));
                    unseen[rank] -= n;
                    left -= n;
                    if (size == 4) best.bombs++;
                    else if (size == 3) best.triples++;
                    else if (size == 2) best.pairs++;
                    else best.singles++;
                }
            }
        }
        if (!best.groups.isEmpty()) {
            analysis.decompositions.add(best);
        }
        return analysis;
    }
}

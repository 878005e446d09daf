/*
 * Builds and publishes a text summary of a Guandan game in progress for the screen capture
 * service. It first saves the corrected play timeline if that timeline changed, then shows the
 * summary only after three ad views today. The summary lists remaining cards by rank, with level
 * cards split into the remaining ones and the player's own. For each opponent seat it shows the
 * hand size, the past plays with passes grouped and, for hands of at most eight cards, up to two
 * likely decompositions from StructureSdk.
 */
package unnamed;

import com.pokerai.guandan.StructureSdk;
import com.bribeza.pokerai.OverlayService;
import com.bribeza.pokerai.ScreenCaptureService;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PlayAnalysisTask implements Runnable {

    public final ScreenCaptureService service;

    /**
     * Level cards already used; taken off maxCount to give the count shown after 配×, never below
     * zero.
     */
    public final int usedCount;

    /**
     * Play descriptions in corrected order, written to file only when non-empty and different from
     * the service's pendingLines.
     */
    public final ArrayList timeline;

    public final GameState state;

    /**
     * Plays by seat 1; each entry is a list of cards, and a null or empty entry counts as a pass.
     */
    public final ArrayList lowerPlays;

    /**
     * Plays by seat 2, in the same form as lowerPlays.
     */
    public final ArrayList oppositePlays;

    /**
     * Remaining card counts keyed by rank index: 0..12 for 3 through 2, with 13 and 26 for the two
     * jokers. Missing keys count as zero.
     */
    public final HashMap rankAnalyses;

    /**
     * Rank index 0..12 of the current level card. It is left out of the per-rank list and reported
     * separately.
     */
    public final int levelRank;

    /**
     * Display label for the level card, placed after 【级牌】 at the start of the summary.
     */
    public final String levelCardLabel;

    public final int maxCount;

    /**
     * Plays by seat 3, in the same form as lowerPlays.
     */
    public final ArrayList upperPlays;

    public PlayAnalysisTask(ScreenCaptureService service, GameState state, ArrayList upperPlays, ArrayList lowerPlays, ArrayList oppositePlays, HashMap rankAnalyses, int levelRank, String levelCardLabel, int maxCount, int usedCount, ArrayList timeline) {
        this.service = service;
        this.state = state;
        this.upperPlays = upperPlays;
        this.lowerPlays = lowerPlays;
        this.oppositePlays = oppositePlays;
        this.rankAnalyses = rankAnalyses;
        this.levelRank = levelRank;
        this.levelCardLabel = levelCardLabel;
        this.maxCount = maxCount;
        this.usedCount = usedCount;
        this.timeline = timeline;
    }

    @Override
    public final void run() {
        // The file is rewritten only when the timeline changed since the last successful write.
        // pendingLines is updated only after close, so a failed write is tried again on a later
        // run, and any error is swallowed.
        if (!this.timeline.isEmpty() && !this.timeline.equals(this.service.pendingLines)) {
            try {
                File file = new File(this.service.getExternalFilesDir(null), "game_timeline_corrected.txt");
                Writer writer = new FileWriter(file, false);
                writer.write("=== 修正出牌顺序（按牌力/回合修复，非原始识别顺序） ===\n\n");
                for (int i = 0; i < this.timeline.size(); i++) {
                    writer.write((i + 1) + ". " + this.timeline.get(i) + "\n");
                }
                writer.close();
                this.service.pendingLines = new ArrayList<>(this.timeline);
            } catch (Throwable th) {
            }
        }
        PrefsManager prefsManager = PrefsManager.getInstance(this.service);
        prefsManager.refresh();
        int watched = prefsManager.prefs.getInt("today_watch_count", 0);
        // With fewer than three views recorded today, only a prompt with the count (for example
        // 2/3) is shown, and no analysis is built or published.
        if (watched < 3) {
            OverlayService.updateStatus("请观看三次激励视频广告以解锁掼蛋牌局分析功能\n(今日已看 " + watched + "/3 次)");
        } else {
            StringBuilder sb = Utils.newBuilderThree("【级牌】", this.levelCardLabel, "\n剩余：");
            // Index i of names matches rank index i in rankAnalyses, from 0 for 3 up to 12 for 2.
            String[] names = {"3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A", "2"};
            for (int rank = 0; rank <= 12; rank++) {
                if (rank != this.levelRank) {
                    int count = (Integer) this.rankAnalyses.getOrDefault(rank, 0);
                    if (count > 0) {
                        sb.append(names[rank]).append("×").append(count).append(" ");
                    }
                }
            }
            int levelCount = (Integer) this.rankAnalyses.getOrDefault(this.levelRank, 0);
            // Example: maxCount 2, usedCount 1 and levelCount 3 give myLevel 1 and remLevel 2,
            // shown as the level rank with (级)×2 and then 配×1. Both values are clamped at zero.
            int myLevel = this.maxCount - this.usedCount;
            if (myLevel < 0) {
                myLevel = 0;
            }
            int remLevel = levelCount - myLevel;
            if (remLevel < 0) {
                remLevel = 0;
            }
            if (remLevel > 0) {
                sb.append(names[this.levelRank]).append("(级)×").append(remLevel).append(" ");
            }
            if (myLevel > 0) {
                sb.append("配×").append(myLevel).append(" ");
            }
            // Jokers are looked up under keys 13 and 26, outside the 0..12 rank loop above.
            int smallJokers = (Integer) this.rankAnalyses.getOrDefault(13, 0);
            int bigJokers = (Integer) this.rankAnalyses.getOrDefault(26, 0);
            if (smallJokers > 0) {
                sb.append("小王×").append(smallJokers).append(" ");
            }
            if (bigJokers > 0) {
                sb.append("大王×").append(bigJokers).append(" ");
            }
            sb.append("\n");
            // Seats 1, 2 and 3 are the next player, the player opposite and the previous player.
            // Index 0 is never used here.
            String[] playerNames = {"", "下家", "对家", "上家"};
            int[] opps = {1, 2, 3};
            HashMap<Integer, HandAnalysis> opponentAnalysisMap = new HashMap<>();
            // Counts, per rank, the cards that earlier opponents' best decompositions reserve,
            // capped at 16, so that later opponents are not credited with the same cards.
            int[] protectedRanksCount = new int[16];
            ArrayList<Integer> validOpps = new ArrayList<>();
            for (int opp : opps) {
                int oppCount = this.state.handSizes[opp];
                // Only opponents holding 1 to 8 cards get the deduction-aware analysis. They are
                // sorted with SeatComparator first, because each result depends on what the
                // earlier ones reserved.
                if (oppCount > 0 && oppCount <= 8) {
                    validOpps.add(opp);
                }
            }
            validOpps.sort(new SeatComparator(this.state));
            for (int opp : validOpps) {
                // Each opponent gets a copy of the state with cloned arrays, so the deductions
                // below never change this.state.
                GameState oppState = new GameState();
                oppState.selfSeat = this.state.selfSeat;
                oppState.rankCounts = this.state.rankCounts.clone();
                oppState.suitCounts = this.state.suitCounts.clone();
                oppState.handSizes = this.state.handSizes.clone();
                oppState.playedCounts = this.state.playedCounts.clone();
                oppState.passCounts = this.state.passCounts.clone();
                oppState.levelRank = this.state.levelRank;
                oppState.currentSeat = this.state.currentSeat;
                oppState.leadSeat = this.state.leadSeat;
                oppState.lastSeat = this.state.lastSeat;

                // Take cards already claimed by earlier opponents out of this opponent's pool
                for (int rank = 0; rank < 16; rank++) {
                    // The claimed count comes off the rank total, then off the suit slots
                    // rank*4+suit, always from the suit holding the most cards (lowest index on
                    // ties). Example: removing 3 with suit counts 2,1,0,0 takes 2 from suit 0,
                    // then 1 from suit 1.
                    int toRemove = Math.min(protectedRanksCount[rank], oppState.rankCounts[rank]);
                    if (toRemove > 0) {
                        oppState.rankCounts[rank] -= toRemove;
                        while (toRemove > 0) {
                            int maxSuitCount = 0;
                            int bestSuitIndex = -1;
                            for (int suit = 0; suit < 4; suit++) {
                                int idx = rank * 4 + suit;
                                if (oppState.suitCounts[idx] > maxSuitCount) {
                                    maxSuitCount = oppState.suitCounts[idx];
                                    bestSuitIndex = idx;
                                }
                            }
                            if (bestSuitIndex >= 0 && maxSuitCount > 0) {
                                int rem = Math.min(toRemove, maxSuitCount);
                                oppState.suitCounts[bestSuitIndex] -= rem;
                                toRemove -= rem;
                            } else {
                                break;
                            }
                        }
                    }
                }

                HandAnalysis oppAnalysis = StructureSdk.analyzeHand(opp, oppState);
                opponentAnalysisMap.put(opp, oppAnalysis);

                // Only the first decomposition, taken as the best, adds reserved groups. Groups
                // with a rank outside 0..15 or a count of zero are ignored.
                if (!oppAnalysis.decompositions.isEmpty()) {
                    HandDecomposition bestDecomp = (HandDecomposition) oppAnalysis.decompositions.get(0);
                    ArrayList sources = bestDecomp.groups;
                    for (Object srcObj : sources) {
                        CardGroup src = (CardGroup) srcObj;
                        if (src.reserved && src.rank >= 0 && src.rank < 16 && src.count > 0) {
                            protectedRanksCount[src.rank] = Math.min(16, protectedRanksCount[src.rank] + src.count);
                        }
                    }
                }
            }

            // The report covers all three opponent seats, including those with no cards left or
            // more than eight.
            for (int opp : opps) {
                int oppCount = this.state.handSizes[opp];
                sb.append("【").append(playerNames[opp]).append("】");
                if (oppCount <= 0) {
                    sb.append("已出完\n");
                } else {
                    sb.append("剩").append(oppCount).append("\n");

                    ArrayList oppPlays = null;
                    // Seat 1 reads lowerPlays, seat 2 oppositePlays and seat 3 upperPlays.
                    if (opp == 1) oppPlays = this.lowerPlays;
                    else if (opp == 2) oppPlays = this.oppositePlays;
                    else if (opp == 3) oppPlays = this.upperPlays;

                    boolean shown = false;

                    if (oppPlays != null && !oppPlays.isEmpty()) {
                        sb.append("出牌: ");
                        // Runs of passes collapse into one PASS×n token, written before the next
                        // real play and once more at the end. For example, pass, pass, a pair,
                        // pass gives PASS×2, the pair, then PASS×1.
                        int passCount = 0;
                        for (Object playObj : oppPlays) {
                            List play = (List) playObj;
                            if (play == null || play.isEmpty()) {
                                passCount++;
                            } else {
                                if (passCount > 0) {
                                    sb.append("PASS×").append(passCount).append(" ");
                                    passCount = 0;
                                }
                                sb.append(ScreenCaptureService.describeCombo(play)).append(" ");
                            }
                        }
                        if (passCount > 0) {
                            sb.append("PASS×").append(passCount).append(" ");
                        }
                        sb.append("\n");
                        shown = true;
                    }

                    if (oppCount <= 8) {
                        HandAnalysis oppAnalysis = opponentAnalysisMap.get(opp);
                        if (oppAnalysis == null) {
                            oppAnalysis = StructureSdk.analyzeHand(opp, this.state);
                        }

                        String formStr = "";
                        if (!oppAnalysis.decompositions.isEmpty()) {
                            // At most two decompositions are shown, one per line, and a line
                            // identical to the last one printed is skipped.
                            int decompsToShow = Math.min(2, oppAnalysis.decompositions.size());
                            StringBuilder formSb = new StringBuilder();
                            String lastPrinted = null;
                            for (int d = 0; d < decompsToShow; d++) {
                                HandDecomposition decomp = (HandDecomposition) oppAnalysis.decompositions.get(d);
                                StringBuilder linePartSb = new StringBuilder();
                                ArrayList sources = decomp.groups;
                                for (Object srcObj : sources) {
                                    CardGroup src = (CardGroup) srcObj;
                                    if (src.count > 0 && src.rank >= 0) {
                                        if (linePartSb.length() > 0) linePartSb.append(" ");
                                        // Group sizes 1 to 8 get names (single, pair, triple, bomb
                                        // and 5- to 8-card bombs). Larger sizes fall back to the
                                        // number followed by 张.
                                        int count = src.count;
                                        String countName = "";
                                        if (count == 1) countName = "单";
                                        else if (count == 2) countName = "对";
                                        else if (count == 3) countName = "三张";
                                        else if (count == 4) countName = "炸";
                                        else if (count == 5) countName = "5张炸";
                                        else if (count == 6) countName = "6张炸";
                                        else if (count == 7) countName = "7张炸";
                                        else if (count == 8) countName = "8张炸";
                                        else countName = count + "张";

                                        linePartSb.append(countName);

                                        // Here 13 and 14 name the jokers and 15 the level card,
                                        // unlike rankAnalyses, where the big joker is under 26.
                                        String[] rankNames = {"3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A", "2", "小王", "大王", "级牌"};
                                        String rankName = "?";
                                        if (src.rank >= 0 && src.rank < 16) rankName = rankNames[src.rank];
                                        linePartSb.append(rankName);
                                    }
                                }

                                // Combination totals follow the groups in a fixed order: bombs,
                                // straight flushes, plates, straights, consecutive pairs, triples
                                // with pair, triples, pairs, singles. Totals of zero are left out.
                                if (decomp.bombs > 0) {
                                    if (linePartSb.length() > 0) linePartSb.append(" ");
                                    linePartSb.append("炸弹×").append(decomp.bombs);
                                }
                                if (decomp.straightFlushes > 0) {
                                    if (linePartSb.length() > 0) linePartSb.append(" ");
                                    linePartSb.append("同花顺×").append(decomp.straightFlushes);
                                }
                                if (decomp.plates > 0) {
                                    if (linePartSb.length() > 0) linePartSb.append(" ");
                                    linePartSb.append("钢板×").append(decomp.plates);
                                }
                                if (decomp.straights > 0) {
                                    if (linePartSb.length() > 0) linePartSb.append(" ");
                                    linePartSb.append("顺子×").append(decomp.straights);
                                }
                                if (decomp.consecutivePairs > 0) {
                                    if (linePartSb.length() > 0) linePartSb.append(" ");
                                    linePartSb.append("连对×").append(decomp.consecutivePairs);
                                }
                                if (decomp.triplesWithPair > 0) {
                                    if (linePartSb.length() > 0) linePartSb.append(" ");
                                    linePartSb.append("三带二×").append(decomp.triplesWithPair);
                                }
                                if (decomp.triples > 0) {
                                    if (linePartSb.length() > 0) linePartSb.append(" ");
                                    linePartSb.append("三张×").append(decomp.triples);
                                }
                                if (decomp.pairs > 0) {
                                    if (linePartSb.length() > 0) linePartSb.append(" ");
                                    linePartSb.append("对子×").append(decomp.pairs);
                                }
                                if (decomp.singles > 0) {
                                    if (linePartSb.length() > 0) linePartSb.append(" ");
                                    linePartSb.append("单张×").append(decomp.singles);
                                }

                                String linePart = linePartSb.toString().trim();
                                if (linePart != null && !linePart.isEmpty() && !linePart.equals(lastPrinted)) {
                                    if (formSb.length() > 0) formSb.append("\n");
                                    formSb.append(linePart);
                                    lastPrinted = linePart;
                                }
                            }
                            formStr = formSb.toString();
                        }

                        if (!formStr.isEmpty()) {
                            sb.append("牌型: ").append(formStr).append("\n");
                            shown = true;
                        }
                    }
                    // A seat with neither plays nor shapes still gets a blank line, which keeps
                    // the seats apart.
                    if (!shown) sb.append("\n");
                }
            }
            // trim drops the trailing newlines before the same text goes to the service, the
            // overlay, the analysis log and the report.
            String status = sb.toString().trim();
            this.service.handleText(status);
            OverlayService.updateStatus(status);
            AnalysisLog.log(this.service, status);
            this.service.writeReport(status);
        }
    }
}

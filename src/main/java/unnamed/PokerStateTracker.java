/*
 * Turns one frame of object detections into hand and opponent card lists and advances a per-round
 * state machine kept in GameBase fields such as level, seat, round and cache. simulate runs once
 * per frame. It sorts cards by screen band and by nearest opponent anchor, then updates the
 * start-wait timer and the deal-button detector. Next it smooths or expires the four anchors and
 * rebuilds padded region boxes, and then, unless a start is pending, runs the level switch. That
 * switch locks a hand once its card count repeats, reports cards that appear when a locked hand
 * grows, watches for signs that the round is over, and resets back to level 1. State carries
 * between calls, so frames are expected in order with rising timeNow.
 */
package unnamed;

import android.graphics.RectF;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class PokerStateTracker extends GameBase {
    // Hand sizes: the lock window, a full hand, the jokers a hand may hold; the growth that
    // reveals extra cards; the sizes that mean a new deal.
    public int handMin = 24, handMax = 30, fullHand = 27, jokerMax = 4;
    /**
     * growFrom, growTo, grownMin and growBy drive the one-time growth check in case 1; newDealMin
     * applies after a run of small hands; prevMax gates the start of the mismatch check.
     */
    public int growFrom = 26, growTo = 28, grownMin = 29, growBy = 4, newDealMin = 25, prevMax = 22;
    // --- Round state ---
    public boolean fixedSequence = false;
    /**
     * Class-count histograms of recent non-empty hand frames, at most 20. The growth check
     * compares the first and last entries, and a lock reseeds the deque with a copy of cache.
     */
    public final ArrayDeque<Map<Integer, Integer>> handHistory = new ArrayDeque<>();
    /**
     * Each frame with at most 3 hand cards raises this by one while class 18 or 19 is seen, and
     * otherwise lowers it by one; larger hands zero it, and reaching stallLimit moves level to 3.
     */
    public int stallCount = 0;
    public final int stallLimit = 4;

    /**
     * Length of the current run of frames with at most 3 hand cards; it is read when a larger hand
     * arrives.
     */
    public int smallHandCount = 0;
    /**
     * Consecutive frames with no hand cards in case 1; the fifth such frame moves level to 3.
     */
    public int emptyFrameCount = 0;
    /**
     * Consecutive frames whose in-window hand histogram differs from cache; three in a row move
     * level to 3.
     */
    public int mismatchCount = 0;

    /**
     * Set after a net three frames with both confirm buttons inside targetRect, and cleared after
     * two misses in a row.
     */
    public boolean dealDetected = false;
    public int consecutiveHits = 0;
    public int missCount = 0;

    /**
     * While level is 2 and the hand row is empty, pendingStart records when that began and
     * simulate returns early. After 2 seconds timedOut ends the wait until hand cards appear
     * again.
     */
    public boolean pendingStart = false;
    public double pendingStartTime = 0.0;
    public boolean timedOut = false;

    /**
     * Normalized box with left 0.15, top 0.40, right 0.85 and bottom 0.55; both confirm buttons
     * must lie in it for a deal hit.
     */
    public final RectF targetRect = new RectF(
        0.15f,
        0.40f,
        0.85f,
        0.55f
    );

    // --- Sliding window state for anchors ---
    public final HashMap<String, float[]> regionBounds = new HashMap<>();
    /**
     * Counts simulate calls since the last case 2 reset; anchor staleness is measured against it.
     */
    public int frameCounter = 0;
    /**
     * A card above yOpp must lie closer than this to an opponent anchor to be assigned to that
     * opponent.
     */
    public final double radius;
    /**
     * Frame number at which each anchor was last smoothed, seeded with 0.
     */
    public final HashMap<String, Integer> lastUpdateFrame = new HashMap<>();
    /**
     * Weight given to the new frame's average in each anchor's exponential smoothing step.
     */
    public final double smoothing;
    /**
     * Fewest points a frame must supply before its anchor moves.
     */
    public final int minSamples;
    /**
     * Number of frames an anchor may go without an update before it snaps back to its range
     * centre.
     */
    public final int resetFrames;

    // --- Polygon history for stable bounding boxes ---
    public final ArrayDeque<ArrayList<double[]>> handPointHistory = new ArrayDeque<>();
    public final ArrayDeque<ArrayList<double[]>> op1PointHistory = new ArrayDeque<>();
    public final ArrayDeque<ArrayList<double[]>> op2PointHistory = new ArrayDeque<>();
    public final ArrayDeque<ArrayList<double[]>> op3PointHistory = new ArrayDeque<>();

    // Anchor centers
    public double[] handCenter;
    /**
     * Opponent anchors are the reference points for the nearest-anchor test. smoothAnchor and
     * resetAnchorIfStale change these arrays in place, and case 2 replaces them.
     */
    public double[] op1Center;
    public double[] op2Center;
    public double[] op3Center;

    /**
     * Each anchor starts at the centre of its range, read as {minX, maxX, minY, maxY}. For
     * example, a hand range of {0.2, 0.8, 0.6, 0.9} gives a hand centre of (0.5, 0.75). The
     * op3 range may be null, and then op3 starts at (0.5, 0.2).
     */
    public PokerStateTracker(String cfgFamily, String cfgMode) {
        super(cfgFamily, cfgMode);
        double[] handRange = settings.getHandRange();
        double[] op1Range = settings.getOp1Range();
        double[] op2Range = settings.getOp2Range();
        double[] op3Range = settings.getOp3Range();
        double handX = (handRange[0] + handRange[1]) / 2.0, handY = (handRange[2] + handRange[3]) / 2.0;
        double op1X = (op1Range[0] + op1Range[1]) / 2.0, op1Y = (op1Range[2] + op1Range[3]) / 2.0;
        double op2X = (op2Range[0] + op2Range[1]) / 2.0, op2Y = (op2Range[2] + op2Range[3]) / 2.0;
        double op3X = 0.5, op3Y = 0.2;
        if (op3Range != null) {
            op3X = (op3Range[0] + op3Range[1]) / 2.0;
            op3Y = (op3Range[2] + op3Range[3]) / 2.0;
        }
        handCenter = new double[] { handX, handY };
        op1Center  = new double[] { op1X, op1Y };
        op2Center  = new double[] { op2X, op2Y };
        op3Center  = new double[] { op3X, op3Y };
        boolean alternateMode = settings.alternateMode;
        String configKey = settings.configKey;
        // In alternate mode each tuning value comes from the alternate tables for configKey, with
        // defaults of 0.20 smoothing, 1 sample and 50 frames; otherwise the defaults are 0.17, 3
        // and 60.
        this.smoothing = alternateMode ? ConfigTables.getDouble(ConfigTables.alternateSmoothingByKey, configKey, 0.20) : ConfigTables.getDouble(ConfigTables.smoothingByKey, configKey, 0.17);
        this.minSamples = alternateMode ? (Integer) ConfigTables.alternateMinSamplesByKey.getOrDefault(configKey, 1) : (Integer) ConfigTables.minSamplesByKey.getOrDefault(configKey, 3);
        this.resetFrames = alternateMode ? (Integer) ConfigTables.alternateResetFramesByKey.getOrDefault(configKey, 50) : (Integer) ConfigTables.resetFramesByKey.getOrDefault(configKey, 60);
        this.radius = settings.getThreshold();

        // Every anchor starts at frame 0, so an anchor that is never smoothed resets once
        // frameCounter passes resetFrames.
        lastUpdateFrame.put("hand", 0);
        lastUpdateFrame.put("op1", 0);
        lastUpdateFrame.put("op2", 0);
        lastUpdateFrame.put("op3", 0);
    }

    @Override
    public String getName() {
        return "配";
    }

    @Override
    public int getMaxPlayers() {
        return 3;
    }

    @Override
    public final boolean supportsRematch() {
        // True while a deal is detected or a start is pending; simulate also uses this to hold the
        // opponent anchors still.
        return dealDetected || pendingStart;
    }

    @Override
    public final FrameResult simulate(
        ArrayList<DetectedObject> objects,
        int imgWidth,
        int imgHeight,
        double timeNow
    ) {
        // Each card is stored as {class, x*10000, y*10000} with the fractions truncated, so a
        // centre at (0.12345, 0.6) becomes {cls, 1234, 6000}.
        ArrayList<int[]> cards = new ArrayList<>();
        ArrayList<int[]> opp1Cards = new ArrayList<>();
        ArrayList<int[]> opp2Cards = new ArrayList<>();
        ArrayList<int[]> op3Cards = new ArrayList<>();
        HashSet<Integer> btnClasses = new HashSet<>();
        boolean confirmA = false, confirmB = false;
        float confirmAX = 0.0f, confirmAY = 0.0f;
        float confirmBX = 0.0f, confirmBY = 0.0f;

        // Current config params
        double yHand = settings.getHandRange()[2];
        // A card is a hand card when its cy exceeds yHand, the hand range's index-2 value. It is
        // an opponent candidate when cy is under yOpp, which is read per configKey with a default
        // of 0.43 in alternate mode and 0.45 otherwise.
        double yOpp = settings.alternateMode ? ConfigTables.getDouble(ConfigTables.alternateOpponentYByKey, settings.configKey, 0.43) : ConfigTables.getDouble(ConfigTables.opponentYByKey, settings.configKey, 0.45);

        // Current frame positions for anchor update
        ArrayList<double[]> curHandPts = new ArrayList<>();
        ArrayList<double[]> curOp1Pts = new ArrayList<>();
        ArrayList<double[]> curOp2Pts = new ArrayList<>();
        ArrayList<double[]> curOp3Pts = new ArrayList<>();

        for (DetectedObject obj : objects) {
            // Centres are divided by the image size, so every later threshold is a fraction of the
            // frame.
            float cx = ((obj.left + obj.right) / 2.0f) / imgWidth;
            float cy = ((obj.top + obj.bottom) / 2.0f) / imgHeight;
            int cls = obj.classId;

            try {
                // Card classes are those below 14, plus 25 and 26
                boolean isCard = cls < 14 || cls == 25 || cls == 26;
                if (isCard && obj.confidence < 0.4) {
                    continue;
                }

                // Classes 14 and 24 need confidence 0.3 and keep the centre of the last one seen.
                // Every other non-card class is added to btnClasses whatever its confidence, since
                // both remaining branches add it.
                if (!isCard) {
                    if (cls == 14) {
                        if (obj.confidence >= 0.3) {
                            btnClasses.add(cls);
                            confirmA = true;
                            confirmAX = cx;
                            confirmAY = cy;
                        }
                    } else if (cls == 24) {
                        if (obj.confidence >= 0.3) {
                            btnClasses.add(cls);
                            confirmB = true;
                            confirmBX = cx;
                            confirmBY = cy;
                        }
                    } else if ((cls == 18 || cls == 19) && obj.confidence >= 0.65 && cy >= 0.65) {
                        btnClasses.add(cls);
                    } else {
                        btnClasses.add(cls);
                    }
                } else {
                    int[] compressed = { cls, (int) (cx * 10000.0f), (int) (cy * 10000.0f) };
                    // Hand cards also need cx strictly between 0.01 and 0.95.
                    if (cy > yHand && cx > 0.01 && cx < 0.95) {
                        cards.add(compressed);
                        curHandPts.add(new double[] { cx, cy });
                    } else if (cy < yOpp) {
                        // Distances use the anchors as they stood before this frame's smoothing.
                        double d1 = Math.hypot(cx - op1Center[0], cy - op1Center[1]);
                        double d2 = Math.hypot(cx - op2Center[0], cy - op2Center[1]);
                        double d3 = Math.hypot(cx - op3Center[0], cy - op3Center[1]);

                        // Ties go to op1, then op2. A card at least radius from all three anchors,
                        // or one that fits neither band test, joins no list.
                        double minD = Math.min(d1, Math.min(d2, d3));
                        if (minD < radius) {
                            if (minD == d1) {
                                opp1Cards.add(compressed);
                                curOp1Pts.add(new double[] { cx, cy });
                            } else if (minD == d2) {
                                opp2Cards.add(compressed);
                                curOp2Pts.add(new double[] { cx, cy });
                            } else {
                                op3Cards.add(compressed);
                                curOp3Pts.add(new double[] { cx, cy });
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Skip detections that fail to process
            }
        }

        // Example: an empty hand at timeNow 10.0, 11.0 and 12.1 starts the wait at 10.0 and sets
        // timedOut at 12.1, which is at least 2.0 later. From the next frame the wait stays off,
        // and the switch counts empty frames until a hand card reappears.
        if (level == 2 && cards.isEmpty() && !timedOut) {
            if (!pendingStart) {
                pendingStart = true;
                pendingStartTime = timeNow;
            }
            if (timeNow - pendingStartTime >= 2.0) {
                timedOut = true;
            }
        } else {
            pendingStart = false;
            pendingStartTime = 0.0;
            // Only a non-empty hand clears the timeout, so later empty frames do not start a new
            // wait.
            if (!cards.isEmpty()) {
                timedOut = false;
            }
        }

        // The last-seen positions of classes 14 and 24 must both fall inside targetRect;
        // RectF.contains includes the left and top edges but not the right and bottom.
        if (confirmA && confirmB && targetRect.contains(confirmAX, confirmAY) && targetRect.contains(confirmBX, confirmBY)) {
            consecutiveHits++;
            missCount = 0;
            if (consecutiveHits >= 3) {
                dealDetected = true;
            }
        } else {
            // A miss lowers the hit count by one rather than clearing it, so hit, hit, miss, hit
            // leaves 2, and one more hit is needed.
            consecutiveHits = Math.max(consecutiveHits - 1, 0);
            if (dealDetected) {
                missCount++;
                if (missCount >= 2) {
                    dealDetected = false;
                    missCount = 0;
                }
            }
        }

        // --- Adaptive Anchor Tracking ---
        boolean isPending = supportsRematch();

        // frameCounter advances before smoothing, so an anchor updated now records this frame's
        // number and cannot be reset in the same frame.
        frameCounter++;

        // 1. 更新座標錨點 (Smooth)
        smoothAnchor(curHandPts, handCenter, "hand");
        // While a deal is detected or a start is pending, only the hand anchor moves; opponent
        // anchors stay put and may go stale and reset.
        if (!isPending) {
            smoothAnchor(curOp1Pts, op1Center, "op1");
            smoothAnchor(curOp2Pts, op2Center, "op2");
            smoothAnchor(curOp3Pts, op3Center, "op3");
        }

        // 2. 失效檢查 (如果太久沒看到，跳回預設位置)
        resetAnchorIfStale("hand", handCenter, settings.getHandRange());
        resetAnchorIfStale("op1", op1Center, settings.getOp1Range());
        resetAnchorIfStale("op2", op2Center, settings.getOp2Range());
        resetAnchorIfStale("op3", op3Center, settings.getOp3Range());

        // 更新歷史點 ArrayDeque (最多留 2 幀)
        handPointHistory.add(new ArrayList<>(curHandPts));
        // Each history holds copies of the last two frames' points, so region boxes cover the
        // current and previous frame.
        if (handPointHistory.size() > 2) handPointHistory.poll();

        op1PointHistory.add(new ArrayList<>(curOp1Pts));
        if (op1PointHistory.size() > 2) op1PointHistory.poll();

        op2PointHistory.add(new ArrayList<>(curOp2Pts));
        if (op2PointHistory.size() > 2) op2PointHistory.poll();

        op3PointHistory.add(new ArrayList<>(curOp3Pts));
        if (op3PointHistory.size() > 2) op3PointHistory.poll();

        // The hand region uses both frames' points. Under 5 points it is a min/max box; otherwise
        // x and y bounds come from separately sorted coordinates.
        double[] handAnchor = handCenter;
        ArrayList<double[]> handPoly = new ArrayList<>();
        for (ArrayList<double[]> pts : handPointHistory) {
            if (pts != null) handPoly.addAll(pts);
        }
        float[] handRegion = null;
        if (!handPoly.isEmpty()) {
            double[] sortedX = handPoly.stream().mapToDouble(p -> p[0]).sorted().toArray();
            double[] sortedY = handPoly.stream().mapToDouble(p -> p[1]).sorted().toArray();
            int n = sortedX.length;
            if (n < 5) {
                double minXh = 1.0, minYh = 1.0, maxXh = 0.0, maxYh = 0.0;
                for (double[] p : handPoly) {
                    if (p[0] < minXh) minXh = p[0];
                    if (p[0] > maxXh) maxXh = p[0];
                    if (p[1] < minYh) minYh = p[1];
                    if (p[1] > maxYh) maxYh = p[1];
                }
                handRegion = new float[] {
                    (float) Math.max(0.0, minXh - 0.06),
                    (float) Math.max(0.0, minYh - 0.05),
                    (float) Math.min(1.0, maxXh + 0.06),
                    (float) Math.min(1.0, maxYh + 0.05)
                };
            } else {
                // Use the 5th/95th percentiles to ignore outliers
                double xmin = sortedX[Math.max(0, (int) (n * 0.05))], xmax = sortedX[Math.min(n - 1, (int) (n * 0.95))];
                // For n = 40 the percentile indices are (int) 2.0 = 2 and (int) 38.0 = 38; for n =
                // 5 they are 0 and 4, the plain minimum and maximum.
                double ymin = sortedY[Math.max(0, (int) (n * 0.05))], ymax = sortedY[Math.min(n - 1, (int) (n * 0.95))];
                handRegion = new float[] {
                    (float) Math.max(0.0, xmin - 0.06),
                    (float) Math.max(0.0, ymin - 0.05),
                    (float) Math.min(1.0, xmax + 0.06),
                    (float) Math.min(1.0, ymax + 0.05)
                };
            }
        } else {
            // With no hand points the box is 0.15 wide and 0.15 high around the hand anchor,
            // clipped to 0..1.
            handRegion = new float[] {
                (float) Math.max(0.0, handAnchor[0] - 0.075),
                (float) Math.max(0.0, handAnchor[1] - 0.075),
                (float) Math.min(1.0, handAnchor[0] + 0.075),
                (float) Math.min(1.0, handAnchor[1] + 0.075)
            };
        }
        // regionBounds is refreshed before the pending check, so it stays current on frames that
        // return early.
        regionBounds.put("hand", handRegion);
        regionBounds.put("op1", mergeBounds(op1PointHistory, op1Center));
        regionBounds.put("op2", mergeBounds(op2PointHistory, op2Center));
        regionBounds.put("op3", mergeBounds(op3PointHistory, op3Center));

        // A pending start skips handHistory, the level switch and the seat update, and it reports
        // no added cards.
        if (pendingStart) {
            return new FrameResult(level, cards, opp1Cards, opp2Cards, op3Cards, new HashMap<Integer, Integer>(), false);
        }

        int cardCount = cards.size();
        HashMap<Integer, Integer> addCards = new HashMap<>();

        if (!cards.isEmpty()) {
            // Only non-empty hands enter handHistory, which keeps the 20 most recent.
            handHistory.addLast(GameBase.histogram(cards));
            if (handHistory.size() > 20) {
                handHistory.removeFirst();
            }
        }

        // Utils.decrement(level) picks the branch: case 0 can set level 2, case 1 can set level 3,
        // and case 2 sets level 1.
        switch (Utils.decrement(level)) {
            case 0:
                // round counts consecutive frames whose count, within 24..30, equals the previous
                // frame's count in seat. A change restarts round at 1, and a count outside the
                // window sets it to 0. With playerCount 3, counts 20, 26, 26, 26 give round values
                // 0, 1, 2, 3 and lock on the last frame.
                if (cardCount >= handMin && cardCount <= handMax) {
                    if (cardCount == seat) {
                        round++;
                    } else {
                        round = 1;
                    }
                    if (round >= playerCount) {
                        HashMap<Integer, Integer> cm = new HashMap<>();
                        if (!cards.isEmpty()) {
                            for (int[] arr : cards) {
                                cm.merge(arr[0], 1, (a, b) -> a + b);
                            }
                            int currentCount = cards.size();
                            // A short hand is topped up toward fullHand on the class 26 (0x1a)
                            // count or, failing that, the class 13 (0xd) count, capped so those
                            // two classes together reach at most jokerMax. Example: 25 cards with
                            // one class 26 and no class 13 give min(27 - 25, 4 - 1) = 2, so class
                            // 26 becomes 3. If neither class is present, nothing is added.
                            if (currentCount < fullHand) {
                                int extraCount = Math.min(fullHand - currentCount, jokerMax - ((cm.getOrDefault(0x1a, 0)) + (cm.getOrDefault(0xd, 0))));
                                if (cm.getOrDefault(0x1a, 0) > 0) {
                                    cm.merge(0x1a, extraCount, (a, b) -> a + b);
                                } else {
                                    if (cm.getOrDefault(0xd, 0) > 0) {
                                        cm.merge(0xd, extraCount, (a, b) -> a + b);
                                    }
                                }
                            }
                        }
                        // The locked histogram becomes cache and level 2 starts. handHistory
                        // restarts from a copy of cache, so the growth check compares against the
                        // locked hand.
                        cache = cm;
                        paused = true;
                        level = 2;
                        round = 0;
                        handHistory.clear();
                        handHistory.addLast(new HashMap<>(cache));
                        fixedSequence = false;

                        smallHandCount = 0;
                        emptyFrameCount = 0;

                        dealDetected = false;
                        consecutiveHits = 0;
                        missCount = 0;

                        pendingStart = false;
                        pendingStartTime = 0.0;
                        timedOut = false;
                        mismatchCount = 0;
                    }
                } else {
                    round = 0;
                }
                break;
            case 1:
                // Five empty frames in a row end the round and skip the remaining checks for this
                // frame.
                if (cardCount == 0) {
                    emptyFrameCount++;
                    if (emptyFrameCount >= 5) {
                        level = 3;
                        break;
                    }
                } else {
                    emptyFrameCount = 0;
                }
                // This check runs until growth is found once. The oldest entry must hold 26 to 28
                // cards, and the newest at least 29 cards and at least 4 more. Example: totals 27
                // then 31, with class 5 rising from 1 to 3 and class 9 from 0 to 2, give addCards
                // {5: 2, 9: 2}, and cache becomes the newer histogram. After 20 newer frames are
                // stored, the lock entry is no longer the oldest.
                if (!fixedSequence && !handHistory.isEmpty()) {
                    Map<Integer, Integer> before = handHistory.peekFirst();
                    Map<Integer, Integer> after = handHistory.peekLast();
                    if (before != null && after != null) {
                        int totalBefore = before.values().stream().mapToInt(v -> v).sum();
                        int totalAfter = after.values().stream().mapToInt(v -> v).sum();
                        if (totalBefore >= growFrom && totalBefore <= growTo && totalAfter >= grownMin && totalAfter - totalBefore >= growBy) {
                            for (int k : after.keySet()) {
                                int countBefore = before.getOrDefault(k, 0), countAfter = after.get(k);
                                int diff = countAfter - countBefore;
                                if (diff > 0) addCards.put(k, diff);
                            }
                            cache = new HashMap<>(after);
                            fixedSequence = true;
                        }
                    }
                }

                // smallHands keeps the run length from before this frame. A hand of at least
                // newDealMin after 5 or more small frames ends the round if its histogram differs
                // from cache, for example six frames of 2 cards followed by 26 different cards.
                int smallHands = smallHandCount;
                if (cardCount <= 3) {
                    smallHandCount++;
                } else {
                    if (smallHands >= 5 && cardCount >= newDealMin) {
                        if (!GameBase.histogram(cards).equals(cache)) {
                            level = 3;
                        }
                    }
                    smallHandCount = 0;
                }
                if (cardCount <= 3) {
                    // 動作按鈕監控
                    if (btnClasses.contains(0x12) || btnClasses.contains(0x13)) {
                        stallCount++;
                    } else {
                        stallCount = Math.max(stallCount - 1, 0);
                    }
                    if (stallCount >= stallLimit) {
                        level = 3;
                    }
                } else {
                    stallCount = 0;
                }
                // seat still holds the previous frame's count here. A mismatch starts from a count
                // below prevMax and must repeat 3 frames in a row, and the check is skipped once
                // level has already become 3.
                if (level == 2 && cardCount >= handMin && cardCount <= handMax && (seat < prevMax || mismatchCount > 0)) {
                    if (!GameBase.histogram(cards).equals(cache)) {
                        mismatchCount++;
                        if (mismatchCount >= 3) {
                            level = 3;
                        }
                    } else {
                        mismatchCount = 0;
                    }
                } else {
                    mismatchCount = 0;
                }
                break;
            case 2: {
                // Anchor centres are rebuilt from the settings object held before resetState()
                // runs, using the constructor's (0.5, 0.2) fallback when op3's range is null.
                ConfigTables current = settings;
                paused = false;
                cache.clear();
                round = 0;
                seat = 0;
                handHistory.clear();
                stallCount = 0;
                fixedSequence = false;
                smallHandCount = 0;
                emptyFrameCount = 0;
                frameCounter = 0;
                // lastUpdateFrame is zeroed along with frameCounter, so stale checks are measured
                // from the reset.
                for (String key : Arrays.asList("hand", "op1", "op2", "op3")) {
                    lastUpdateFrame.put(key, 0);
                }
                handPointHistory.clear();
                op1PointHistory.clear();
                op2PointHistory.clear();
                op3PointHistory.clear();
                regionBounds.clear();
                dealDetected = false;
                consecutiveHits = 0;
                missCount = 0;
                pendingStart = false;
                pendingStartTime = 0.0;
                timedOut = false;
                mismatchCount = 0;
                resetState();
                double[] handRange = current.getHandRange();
                double[] op1Range = current.getOp1Range();
                double[] op2Range = current.getOp2Range();
                double[] op3Range = current.getOp3Range();
                handCenter = new double[] { (handRange[0] + handRange[1]) / 2.0, (handRange[2] + handRange[3]) / 2.0 };
                op1Center = new double[] { (op1Range[0] + op1Range[1]) / 2.0, (op1Range[2] + op1Range[3]) / 2.0 };
                op2Center = new double[] { (op2Range[0] + op2Range[1]) / 2.0, (op2Range[2] + op2Range[3]) / 2.0 };
                double[] op3 = new double[2];
                if (op3Range != null) {
                    op3[0] = (op3Range[0] + op3Range[1]) / 2.0;
                    op3[1] = (op3Range[2] + op3Range[3]) / 2.0;
                } else {
                    op3[0] = 0.5;
                    op3[1] = 0.2;
                }
                op3Center = op3;
                level = 1;
                break;
            }
        }
        // Stores this frame's hand count for the next frame's repeat test in case 0 and the
        // mismatch guard; frames that return early while a start is pending leave it unchanged.
        seat = cardCount;

        return new FrameResult(level, cards, opp1Cards, opp2Cards, op3Cards, addCards, false);
    }

    /**
     * Moves the anchor in place toward the mean of this frame's points when there are at least
     * minSamples of them, then clamps it to the key's range and stamps lastUpdateFrame. With fewer
     * points nothing changes, not even the stamp. Example with smoothing 0.17: x 0.50 and mean
     * 0.60 give 0.83 * 0.50 + 0.17 * 0.60 = 0.517.
     */
    public final void smoothAnchor(ArrayList<double[]> pts, double[] anchor, String key) {
        if (pts.size() < minSamples) return;
        double sumX = 0.0, sumY = 0.0;
        for (double[] pt : pts) {
            sumX += pt[0];
            sumY += pt[1];
        }
        double avgX = sumX / pts.size();
        double avgY = sumY / pts.size();
        
        // Smoothing
        anchor[0] = (1.0 - this.smoothing) * anchor[0] + this.smoothing * avgX;
        anchor[1] = (1.0 - this.smoothing) * anchor[1] + this.smoothing * avgY;

        // 1. Clamp to settings ranges
        double[] bounds = switch (key) {
            case "hand" -> settings.getHandRange();
            case "op1" -> settings.getOp1Range();
            case "op2" -> settings.getOp2Range();
            case "op3" -> settings.getOp3Range();
            default -> null;
        };
        // A null range, as op3's may be, leaves the anchor unclamped and also skips the op3 cap.
        if (bounds != null) {
            anchor[0] = Math.max(bounds[0], Math.min(bounds[1], anchor[0]));
            
            // 2. Keep OP3's y at least 0.05 below the hand range's maximum y
            if (key.equals("op3")) {
                double handTopY = settings.getHandRange()[3];
                // The range clamp runs after this cap, so a range minimum above handTopY - 0.05
                // still wins.
                anchor[1] = Math.min(anchor[1], handTopY - 0.05);
            }
            
            // Apply standard range clamp
            anchor[1] = Math.max(bounds[2], Math.min(bounds[3], anchor[1]));
        }
        
        lastUpdateFrame.put(key, frameCounter);
    }

    /**
     * Example with resetFrames 60: an anchor last updated at frame 10 resets on every frame from
     * 71 until it is smoothed again, because a reset does not stamp lastUpdateFrame.
     */
    public final void resetAnchorIfStale(String key , double[] anchor, double[] resetRange) {
        // 檢查是否太久沒更新 (超過 resetFrames)
        if (frameCounter - lastUpdateFrame.getOrDefault(key, 0) > resetFrames) {
            // 重置為預設中心點 (範圍為 null 時同建構: 0.5, 0.2)
            anchor[0] = resetRange == null ? 0.5 : (resetRange[0] + resetRange[1]) / 2.0;
            anchor[1] = resetRange == null ? 0.2 : (resetRange[2] + resetRange[3]) / 2.0;
        }
    }

    /**
     * Boxes every point in the history with 0.0375 padding on each side, clipped to 0..1; with no
     * points it falls back to a 0.15 square around the anchor. It uses plain min and max, unlike
     * the hand region's percentiles, so a single outlier widens the box.
     */
    public static float[] mergeBounds(ArrayDeque<ArrayList<double[]>> history, double[] fallbackAnchor) {
        ArrayList<double[]> allPts = new ArrayList<>();
        for (ArrayList<double[]> frame : history) {
            if (frame != null) allPts.addAll(frame);
        }
        
        if (allPts.isEmpty()) {
            return new float[] {
                (float) Math.max(0.0, fallbackAnchor[0] - 0.075),
                (float) Math.max(0.0, fallbackAnchor[1] - 0.075),
                (float) Math.min(1.0, fallbackAnchor[0] + 0.075),
                (float) Math.min(1.0, fallbackAnchor[1] + 0.075)
            };
        }
        
        double minX = 1.0, minY = 1.0, maxX = 0.0, maxY = 0.0;
        for (double[] p : allPts) {
            if (p[0] < minX) minX = p[0];
            if (p[0] > maxX) maxX = p[0];
            if (p[1] < minY) minY = p[1];
            if (p[1] > maxY) maxY = p[1];
        }
        
        return new float[] {
            (float) Math.max(0.0, minX - 0.0375),
            (float) Math.max(0.0, minY - 0.0375),
            (float) Math.min(1.0, maxX + 0.0375),
            (float) Math.min(1.0, maxY + 0.0375)
        };
    }
}

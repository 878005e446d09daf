/*
 * Runs as a foreground service that mirrors the screen into an ImageReader, turns each throttled
 * frame into a Bitmap, detects cards with YoloDetector and refines suits, jokers and 配 cards
 * through DdzCardRecognizer before handing the detections to the state tracker chosen for
 * playMode. The FrameResult that comes back drives shared bookkeeping: cardPool and the
 * rank-by-suit cardRemaining matrix lose every card seen, and per-seat play lists with parallel
 * timestamp lists grow as plays are confirmed. About once a second that state is packed into a
 * SolverInput (掼蛋 modes) or a CardCounts (斗地主 and 癞子 modes) and queued on the single static
 * executor, and each frame pushes a summary to OverlayService when it changed. onStartCommand must
 * run first, because it builds the trackers and card pool and starts the projection, and a
 * finished game goes through resetGame, which rebuilds those objects and clears every per-game
 * list.
 */
package com.bribeza.pokerai;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.bribeza.pokerai.ddz.DdzCardRecognizer;
import com.bribeza.pokerai.guard.SignGuard;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.lang.ref.Reference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.LandlordOpStats;
import unnamed.OverlayState;
import unnamed.ProjectionStopCallback;
import unnamed.LandlordStateTracker;
import unnamed.PlayRecord;
import unnamed.PokerHands;
import unnamed.CardCounts;
import unnamed.ActionRunnable2;
import unnamed.SolverInput;
import unnamed.OperationStats;
import unnamed.CardPool;
import unnamed.FrameResult;
import unnamed.TaskRunnable;
import unnamed.GameBase;
import unnamed.AndroidCompat;
import unnamed.ForegroundCompat;
import unnamed.DispatchTask;
import unnamed.PrefsManager;
import unnamed.PatternTracker;
import unnamed.PokerStateTracker;
import unnamed.ComboResult;
import unnamed.AnalysisLog;
import unnamed.FrameListener;
import unnamed.DetectedObject;
import unnamed.SubmitCardsTask;
import unnamed.PlayAnalysisTask;

public class ScreenCaptureService extends Service {
    public MediaProjection projection;
    public VirtualDisplay virtualDisplay;
    public ImageReader imageReader;
    /**
     * captureThread's looper backs handler, which is passed to setOnImageAvailableListener, so
     * frame callbacks run on this thread rather than the main thread; releaseResources quits it
     * safely after the projection has stopped.
     */
    public HandlerThread captureThread;
    public Handler handler;

    /**
     * Created in onCreate, given its model in onStartCommand and released last in
     * releaseResources; processFrame assumes it is non-null and loaded.
     */
    public YoloDetector detector;
    /**
     * Replaced on every game start by a PokerStateTracker or LandlordStateTracker; its cache is
     * read as a rank-to-count map of the user's own hand by both input builders and by the
     * first-hand deduction in processFrame.
     */
    public GameBase stateTracker;
    public OperationStats playTracker;
    public final int[][] cardRemaining = new int[15][4]; // [rank 0-14][suit 0-3] 每个牌的剩余数量

    public static ScreenCaptureService instance;
    /**
     * Always landscape-ordered: onCreate stores the larger display dimension as width and the
     * smaller as height, and these sizes define both the ImageReader and the virtual display.
     */
    public int screenWidth, screenHeight;
    public String gameType, playMode;
    public CardPool cardPool;  // 牌池：追踪每张牌的剩余数量
    /**
     * luckyCount grows through recordCard for every card of rank 25, and pushOverlayState shows
     * max(0, luckyMax - luckyCount), so the counter never goes below zero even if more are seen
     * than the mode allows.
     */
    public int luckyCount = 0; // 已出现的配牌数量
    public int luckyMax = 0; // 本模式配牌总数

    /**
     * Guards the one-time deduction of the user's starting hand; set once that hand has been
     * recorded and cleared whenever a frame is not in state 2 with the tracker paused.
     */
    public boolean handRecorded = false;
    /**
     * Wall-clock time of the last frame that passed the 400 ms throttle in processFrame.
     */
    public long lastFrameTime = 0;
    /**
     * Stays false when loading the suit samples throws, and then processFrame skips all crop
     * refinement: no suits are keyed, and no small joker is promoted to 26.
     */
    public boolean suitSamplesLoaded = false;
    /**
     * Rebuilt on every processed frame; keys are "rank_x_y" with x and y in ten-thousandths of the
     * frame size, values are suit symbols or other recognizer strings.
     */
    public final HashMap<String, String> recognizedSuits = new HashMap<>();

    /**
     * Static and single-threaded, so submitted card tasks, text actions and analyses all run one
     * at a time in submission order, on a thread shared by every instance of the service.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    // ===== 定时任务 =====
    public ScheduledExecutorService scheduler;
    /**
     * Prevents a second scheduler when onStartCommand is delivered again; releaseResources clears
     * it together with the scheduler.
     */
    public boolean schedulerStarted = false;

    // ===== 绘制工具 =====
    public final Paint strokePaint = new Paint();
    public final Paint textPaint = new Paint();
    public final Paint highlightPaint = new Paint();
    public final Paint gridPaint = new Paint();

    /**
     * Summary string of the last state pushed to the overlay; pushOverlayState returns early while
     * the newly built summary equals it, and resetGame clears it so the first push of a new game
     * always goes through.
     */
    public String lastStateKey = null;
    /**
     * Time of the last analyzeAndPost call from processFrame; resetting it to 0 lets the first
     * frame of a new game analyze straight away.
     */
    public long lastPostTime = 0;
    /**
     * Each play list is kept in step with the timestamp list of the same seat, index for index;
     * the input builders fall back to time 0 when a timestamp is missing.
     */
    public final ArrayList<ArrayList<int[]>> selfPlays = new ArrayList<>();
    public final ArrayList<ArrayList<int[]>> op1Plays = new ArrayList<>();
    public final ArrayList<ArrayList<int[]>> op2Plays = new ArrayList<>();
    public final ArrayList<ArrayList<int[]>> op3Plays = new ArrayList<>();
    public final ArrayList<Long> selfTimes = new ArrayList<>();
    public final ArrayList<Long> op1Times = new ArrayList<>();
    public final ArrayList<Long> op2Times = new ArrayList<>();
    public final ArrayList<Long> op3Times = new ArrayList<>();
    /**
     * Replaced as a whole by buildSolverInput rather than edited, and volatile, so a reader on
     * another thread sees either the old list or the complete new one.
     */
    public volatile ArrayList<String> timelineLines = new ArrayList<>();
    public ArrayList<String> pendingLines = new ArrayList<>();
    /**
     * Last trimmed text passed to handleText; identical consecutive texts are dropped there.
     */
    public String lastText = "";
    /**
     * Baseline hand for detecting the user's own plays: rank counts plus the suited cards they
     * came from, taken from the last frame accepted as the current hand.
     */
    public java.util.HashMap<Integer, Integer> previousCounts = null;
    public java.util.ArrayList<int[]> previousCards = null;
    /**
     * A candidate play (rank to number of cards missing from the baseline), how many consecutive
     * processed frames showed exactly that difference, and when it was first seen; all three are
     * cleared together.
     */
    public java.util.HashMap<Integer, Integer> pendingCounts = null;
    public int stableFrames = 0;
    public long stableSince = 0;
    /**
     * Combination and seat of the most recent recorded play; the five-card suit rule in
     * processFrame reads them before the user's own play overwrites them.
     */
    public ComboResult lastCombo = null;
    public int lastSource = -1; // 0=self 1=op2(下) 2=op3(对) 3=op1(上)
    public static volatile int landlordSeat = -1;  // -1=未知, 0=自己, 1=上家, 2=下家
    /**
     * -1 while unknown; the input builders only remap the level rank when it lies in 0..12, and
     * describeCombo marks matching ranks with "(级)".
     */
    public static volatile int levelRank = -1;
    // 级牌名称
    public static volatile String levelName = "未设置";

    /**
     * Splits [rank, x, y, suit] cards into a rank list and a parallel suit array (-1 where no suit
     * element exists) for PokerHands. Null or empty input never reaches the classifier and yields
     * an empty ComboResult of type 1 with rank -1, which the reordering passes in buildSolverInput
     * skip.
     */
    public static ComboResult toCombo(java.util.List<int[]> cards) {
        if (cards == null || cards.isEmpty()) return new ComboResult(new ArrayList<>(), 1, -1, 0);
        ArrayList<Integer> vals = new ArrayList<>();
        int[] suits = new int[cards.size()];
        for (int i = 0; i < cards.size(); i++) {
            int[] c = cards.get(i);
            vals.add(c[0]);
            suits[i] = c.length > 3 ? c[3] : -1;
        }
        return PokerHands.classifyHandWithSuits(vals, suits);
    }

    /**
     * Ranks 0..12 run from "3" up to "2" and 13 is the small joker, so 0 -> "3", 11 -> "A", 12 ->
     * "2". Rank 14 and any other value outside 0..13, 25 and 26 give "?".
     */
    public static String cardRankName(int rank) {
        if (rank == 26) return "joker大";
        if (rank == 25) return "配";
        String[] names = {"3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A", "2", "joker小"};
        if (rank >= 0 && rank < 14) return names[rank];
        return "?";
    }

    /**
     * Total cards across all plays of one seat; null plays count as zero, so a seat with plays of
     * 2, 1 and 5 cards gives 8.
     */
    public static int countCards(ArrayList<ArrayList<int[]>> list) {
        int t = 0;
        for (ArrayList<int[]> lst : list) if (lst != null) t += lst.size();
        return t;
    }

    // 为识别出的牌附上花色: [rank, x, y, suit], suit 0=♦ 1=♥ 2=♠ 3=♣ -1=未知
    public static ArrayList<int[]> toSuitedCards(java.util.List<int[]> cards, HashMap<String, String> suitMap) {
        // Keeps ranks 0..13 plus 25 and 26 and drops other ranks of 14 and above; entries shorter
        // than three elements are skipped too, because the suit key needs x and y. A card [5,
        // 4200, 8100] with "5_4200_8100" -> "♠" in suitMap becomes [5, 4200, 8100, 2]; a missing
        // key or an unknown symbol gives -1.
        ArrayList<int[]> out = new ArrayList<>();
        if (cards != null) {
            for (int[] c : cards) {
                int rank = c[0];
                if (rank >= 14 && rank != 25 && rank != 26) continue;
                if (c.length >= 3) {
                    String s = suitMap.get(c[0] + "_" + c[1] + "_" + c[2]);
                    int suit;
                    if (s != null) {
                        switch (s) {
                            case "♠": suit = 2; break;
                            case "♣": suit = 3; break;
                            case "♥": suit = 1; break;
                            case "♦": suit = 0; break;
                            default: suit = -1; break;
                        }
                    } else {
                        suit = -1;
                    }
                    out.add(new int[]{c[0], c[1], c[2], suit});
                }
            }
        }
        return out;
    }

    /**
     * Builds a display name by trying, in order, the classifier's bombs, one-rank groups,
     * five-card straights, two consecutive triples, three consecutive pairs and a triple with a
     * pair, then falls back to listing every card. Any rank equal to levelRank is followed by
     * "(级)".
     */
    public static String describeCombo(java.util.List<int[]> cards) {
        if (cards == null || cards.isEmpty()) return "";
        int s = cards.size();
        java.util.HashMap<Integer, Integer> freq = new java.util.HashMap<>();
        for (int[] c : cards) freq.put(c[0], freq.getOrDefault(c[0], 0) + 1);
        ArrayList<Integer> uniq = new ArrayList<>(freq.keySet());
        java.util.Collections.sort(uniq);
        // For 4 to 10 cards the classifier is asked first, so type 11 becomes "天王炸" and type 9
        // becomes a bomb named after the classifier's rank, even when the cards hold more than one
        // rank.
        if (s >= 4 && s <= 10) {
            ArrayList<Integer> cv = new ArrayList<>(); int[] cs = new int[cards.size()];
            for (int i = 0; i < cards.size(); i++) { cv.add(cards.get(i)[0]); cs[i] = cards.get(i).length>3 ? cards.get(i)[3] : -1; }
            ComboResult cr = PokerHands.classifyHandWithSuits(cv, cs);
            if (cr.type == 11) return "天王炸";
            if (cr.type == 9) return "炸弹(" + cardRankName(cr.rank) + (cr.rank == levelRank ? "(级)" : "") + ")";
        }
        if (freq.size() == 1) {
            int rv = uniq.get(0);
            String rn = cardRankName(rv) + (rv == levelRank ? "(级)" : "");
            if (s == 1) return rn;
            if (s == 2) return "对" + rn;
            if (s == 3) return "三张" + rn;
            if (s >= 4) return "炸弹(" + rn + ")";
        }
        // Five cards that classify as type 6 or 10 are named as a straight or straight flush. With
        // a 配 card the distinct ranks are listed in ascending order, so 25 sorts last and shows as
        // "配", for example ranks {3,4,5,6,25} -> "6789配". Rank 2 is spelled A,2,3,4,5, rank 3 is
        // 2,3,4,5,6, and any other rank r lists r-4..r, so r = 7 gives "678910".
        if (s == 5) {
            ArrayList<Integer> cv = new ArrayList<>(); int[] cs = new int[cards.size()];
            boolean hasWild = false;
            for (int i = 0; i < cards.size(); i++) { cv.add(cards.get(i)[0]); cs[i] = cards.get(i).length>3 ? cards.get(i)[3] : -1; if (cards.get(i)[0] == 25) hasWild = true; }
            ComboResult cr = PokerHands.classifyHandWithSuits(cv, cs);
            if (cr.type == 6 || cr.type == 10) {
                StringBuilder rankNames = new StringBuilder();
                if (hasWild) { for (int vv : uniq) { rankNames.append(cardRankName(vv)); rankNames.append(vv == levelRank ? "(级)" : ""); } }
                else if (cr.rank == 2) { int[] ord={11,12,0,1,2}; for(int t:ord){rankNames.append(cardRankName(t)).append(t==levelRank?"(级)":"");} }
                else if (cr.rank == 3) { int[] ord={12,0,1,2,3}; for(int t:ord){rankNames.append(cardRankName(t)).append(t==levelRank?"(级)":"");} }
                else { int lo=cr.rank; for(int j=lo-4;j<=lo;j++) rankNames.append(cardRankName(j)).append(j==levelRank?"(级)":""); }
                return (cr.type==10?"同花顺(":"顺子(")+rankNames+")";
            }
        }
        // Exactly two ranks of three cards each, both at most 12, count as a 钢板 when they are
        // adjacent or are 0 and 12 together; {4,4,4,5,5,5} -> "钢板(78)".
        if (s == 6 && freq.size() == 2) { boolean allTriples=true; for(int sv:freq.values()) if(sv!=3) allTriples=false; int lo=uniq.get(0),hi=uniq.get(1); if(allTriples&&hi<=12) { if((hi-lo==1)||(lo==0&&hi==12)) return"钢板("+cardRankName(lo)+(lo==levelRank?"(级)":"")+cardRankName(hi)+(hi==levelRank?"(级)":"")+")"; } }
        // Three ranks of two cards each, each next to the following one in sorted order by a
        // difference of 1 or as 0 followed by 12, name every rank twice: {2,2,3,3,4,4} ->
        // "连对(556677)".
        if (s == 6 && freq.size() == 3) { boolean allPairs=true; for(int sv:freq.values()) if(sv!=2) allPairs=false; boolean consec=true; for(int i=0;i<2;i++){int a=uniq.get(i),b=uniq.get(i+1); if(b-a==1||(a==0&&b==12)) continue; consec=false; break;} if(allPairs&&consec) { StringBuilder rv=new StringBuilder(); for(int rk:uniq){String c=cardRankName(rk)+(rk==levelRank?"(级)":"");rv.append(c).append(c);} return"连对("+rv+")"; } }
        // Reached only when the five cards formed neither a one-rank group nor a straight; a
        // triple plus a pair names the triple first, so {9,9,9,1,1} -> "三带二(Q4)".
        if (s == 5 && freq.size() == 2) {
            int tri = -1, pair = -1;
            for (java.util.Map.Entry<Integer,Integer> e : freq.entrySet()) { if (e.getValue()==3) tri=e.getKey(); if (e.getValue()==2) pair=e.getKey(); }
            if (tri!=-1 && pair!=-1) return "三带二("+ cardRankName(tri)+(tri==levelRank?"(级)":"") + cardRankName(pair)+(pair==levelRank?"(级)":"")+")";
        }
        // Fallback lists every card in ascending rank order, repeated by count: {5,5,9} -> "88Q".
        StringBuilder sb = new StringBuilder();
        for (int rv : uniq) { int t = freq.get(rv); for (int j=0;j<t;j++) sb.append(cardRankName(rv)).append(rv==levelRank?"(级)":""); } return sb.toString();
    }

    public static int[] toIntArray(ArrayList<Integer> list) {
        int[] r = new int[list.size()]; for(int i=0;i<list.size();i++) r[i]=list.get(i); return r;
    }

    /**
     * Only the 掼蛋 pattern tracker records last play times; they are stored in seconds, so 12.5
     * becomes 12500 ms. Any other tracker, or a missing or non-positive time, returns the caller's
     * fallback, which processFrame passes as the current frame time.
     */
    public final long lastPlayTimeMillis(String op, long fallback) {
        if (playTracker instanceof PatternTracker) {
            double s = ((PatternTracker)playTracker).lastPlayTimes.getOrDefault(op, 0.0);
            if (s > 0) return (long)(s * 1000);
        }
        return fallback;
    }

    /**
     * Null, blank, or identical to the previous text after trimming is ignored; otherwise the text
     * is remembered and an ActionRunnable2 of kind 16 is queued on the shared executor.
     */
    public final void handleText(String text) {
        if (text == null) return;
        text = text.trim();
        if (text.isEmpty()) return;
        if (text.equals(lastText)) return;

        lastText = text;
        executor.execute(new ActionRunnable2(16, this, text));
    }

    /**
     * Takes snapshots on the calling thread before queueing: a new list around the same card
     * arrays, the pool counts, and a full copy of cardRemaining. The later recordCard calls in
     * processFrame therefore never change the matrix the queued SubmitCardsTask sees, whatever the
     * executor's delay.
     */
    public final void submitCards(java.util.List<int[]> list, long t, String name) {
        java.util.ArrayList<int[]> copy = new java.util.ArrayList<>(list);
        java.util.HashMap<Integer, Integer> knownCopy = cardPool != null
                ? cardPool.counts()
                : new java.util.HashMap<Integer, Integer>();

        // 快照剩余牌矩阵
        int[][] clientRemaining = new int[15][4];
        for (int r = 0; r < 15; r++)
            for (int s = 0; s < 4; s++)
                clientRemaining[r][s] = cardRemaining[r][s];

        executor.execute(new SubmitCardsTask(this, t, copy, knownCopy, clientRemaining, name));
    }


    /**
     * Reads cardPool, stateTracker, levelRank, the four seat play lists and cardRemaining, and
     * requires cardPool and stateTracker to be non-null. Seats are 0 self, 1 op2, 2 op3 and 3 op1;
     * as a side effect it replaces timelineLines with the text of the reordered history.
     */
    public final SolverInput buildSolverInput() {
        SolverInput input = new SolverInput();
        input.levelRank = levelRank;
        java.util.HashMap<Integer, Integer> known = cardPool.counts();
        // 已知牌数
        for (int r = 0; r <= 14; r++) {
            // knownCounts uses slots 0..14 for ranks, with the big joker (26) added into slot 14
            // next to the small-joker rank, and slot 15 for the level card. With levelRank 5 and
            // six 5s known, slot 15 becomes 6 and slot 5 becomes 0.
            Integer k = known.get(r);
            input.knownCounts[r] = (k != null) ? k : 0;
        }
        Integer jk = known.get(26);
        if (jk != null) input.knownCounts[14] += jk;
        if (levelRank >= 0 && levelRank <= 12) {
            input.knownCounts[15] = input.knownCounts[levelRank];
            input.knownCounts[levelRank] = 0;
        }
        // 花色矩阵
        for (int r = 0; r <= 12; r++)
            for (int s = 0; s < 4; s++)
                input.suitRemaining[r*4+s] = cardRemaining[r][s];
        // suitRemaining uses slot rank*4+suit for ranks 0..12, so slots 0..51, then 52 for the
        // small joker and 56 for the big joker (both held in suit column 0 of the matrix), and
        // 60..63 for the four suits of the level rank, whose normal slots are zeroed.
        input.suitRemaining[52] = cardRemaining[13][0];
        input.suitRemaining[56] = cardRemaining[14][0];
        if (levelRank >= 0 && levelRank <= 12) {
            for (int s = 0; s < 4; s++) {
                input.suitRemaining[60+s] = cardRemaining[levelRank][s];
                input.suitRemaining[levelRank*4+s] = 0;
            }
        }
        // 自己手牌
        int self = 0;
        // Own hand uses the same slots: key 26 moves to 14, the level rank moves to 15 (after the
        // joker remap), and 配 cards (25) add to the hidden total but get no hand slot.
        if (stateTracker.cache != null) {
            for (java.util.Map.Entry<Integer, Integer> e : ((Map<Integer, Integer>) stateTracker.cache).entrySet()) {
                int k = e.getKey(), c = e.getValue();
                if ((k >= 0 && k <= 13) || k == 26) {
                    if (k == 26) k = 14;
                    if (k == levelRank) k = 15;
                    input.selfHand[k] += c; self += c;
                } else if (k == 25) { self += c; }
            }
        }
        input.hiddenCounts[0] = self;
        // op暗牌 = 27 - 已出牌张数
        input.hiddenCounts[3] = Math.max(0, 27 - countCards(op1Plays)); // op1
        // Each of the four seats starts with 27 of the 108 cards, so an opponent's hidden count is
        // 27 minus the cards it has played, floored at zero.
        input.hiddenCounts[1] = Math.max(0, 27 - countCards(op2Plays)); // op2
        input.hiddenCounts[2] = Math.max(0, 27 - countCards(op3Plays)); // op3
        // Seats 0 and 2 (self and 对家) form team 0, seats 1 and 3 form team 1.
        input.teams[0] = 0; input.teams[2] = 0; input.teams[1] = 1; input.teams[3] = 1;
        // 历史
        java.util.ArrayList<PlayRecord> snap = new java.util.ArrayList<PlayRecord>();
        // Each play becomes a PlayRecord with its seat and timestamp; the four lists are merged
        // and then sorted by time, since the user's plays are timed from detection and an
        // opponent's from the tracker or frame time.
        for (int i = 0; i < selfPlays.size(); i++) {
            PlayRecord hr = new PlayRecord();
            hr.time = i < selfTimes.size() ? selfTimes.get(i) : 0;
            hr.seat = 0; hr.cards = selfPlays.get(i);
            snap.add(hr);
        }
        for (int i = 0; i < op1Plays.size(); i++) {
            PlayRecord hr = new PlayRecord();
            hr.time = i < op1Times.size() ? op1Times.get(i) : 0;
            hr.seat = 3; hr.cards = op1Plays.get(i);
            snap.add(hr);
        }
        for (int i = 0; i < op2Plays.size(); i++) {
            PlayRecord hr = new PlayRecord();
            hr.time = i < op2Times.size() ? op2Times.get(i) : 0;
            hr.seat = 1; hr.cards = op2Plays.get(i);
            snap.add(hr);
        }
        for (int i = 0; i < op3Plays.size(); i++) {
            PlayRecord hr = new PlayRecord();
            hr.time = i < op3Times.size() ? op3Times.get(i) : 0;
            hr.seat = 2; hr.cards = op3Plays.get(i);
            snap.add(hr);
        }
        // The sort is stable, so plays with equal times keep the order self, op1, op2, op3 in
        // which they were added; the two passes below then move plays whose order contradicts the
        // beating rules.
        snap.sort(Comparator.comparingLong(h -> h.time));
        // 自己的出牌压不过前一手时, 往前移到能压住的位置
        for (int mi = 0; mi < 200; mi++) {
            // First pass: a self play that cannot beat the opponent play right before it is moved
            // back, searching from i-2 downwards, to just after the latest play j it can beat,
            // provided the play now at j+1 is of type 0 or 1 or beats it. Each move restarts the
            // scan, with at most 200 moves.
            boolean sw = false;
            for (int i = 1; i < snap.size(); i++) {
                PlayRecord ph = snap.get(i);
                if (ph.seat != 0) continue;
                PlayRecord prev = snap.get(i-1);
                if (prev.seat == 0) continue;
                ComboResult pc = toCombo(prev.cards);
                ComboResult cc = toCombo(ph.cards);
                if (pc.type == 0 || cc.type == 0) continue;
                if (pc.type == 1 || cc.type == 1) continue;
                if (PokerHands.canBeat(cc, pc, levelRank)) continue;
                int swapIndex = -1;
                for (int j = i-2; j >= 0; j--) {
                    ComboResult btw = toCombo(snap.get(j).cards);
                    if (btw.type == 0 || btw.type == 1) continue;
                    if (!PokerHands.canBeat(cc, btw, levelRank)) continue;
                    int after = j + 1;
                    ComboResult aft = toCombo(snap.get(after).cards);
                    if (aft.type == 0 || aft.type == 1 || PokerHands.canBeat(aft, cc, levelRank)) {
                        swapIndex = after; break;
                    }
                }
                if (swapIndex >= 0) {
                    PlayRecord moved = snap.remove(i);
                    snap.add(swapIndex, moved);
                    sw = true; break;
                }
            }
            if (!sw) break;
        }
        // 第二轮: 同牌型同长度但压不过前一手的出牌, 往前移到能压住的位置
        for (int mi = 0; mi < 500; mi++) {
            // Second pass covers every seat: when two neighbouring plays from different seats
            // share type and length, the later one cannot beat the earlier, and neither is of type
            // 9, 10 or 11, the later play moves to just after the latest earlier play of that
            // shape it beats, if the play after that beats it and is not type 1. At most 500
            // moves.
            boolean sw = false;
            for (int i = 1; i < snap.size(); i++) {
                PlayRecord prev = snap.get(i-1);
                PlayRecord ph = snap.get(i);
                if (ph.seat == prev.seat) continue;
                ComboResult pc = toCombo(prev.cards);
                ComboResult cc = toCombo(ph.cards);
                if (pc.type == 0 || pc.type == 1) continue;
                if (cc.type == 0 || cc.type == 1) continue;
                if (pc.type != cc.type || pc.length != cc.length) continue;
                if (pc.type == 9 || pc.type == 10 || pc.type == 11) continue;
                if (PokerHands.canBeat(cc, pc, levelRank)) continue;
                int swapIndex = -1;
                for (int j = i-2; j >= 0; j--) {
                    ComboResult btw = toCombo(snap.get(j).cards);
                    if (btw.type != cc.type || btw.length != cc.length) continue;
                    if (!PokerHands.canBeat(cc, btw, levelRank)) continue;
                    int check = j + 1;
                    ComboResult after = toCombo(snap.get(check).cards);
                    if (after.type != 1 && PokerHands.canBeat(after, cc, levelRank)) {
                        swapIndex = check; break;
                    }
                }
                if (swapIndex >= 0) {
                    PlayRecord moved = snap.remove(i);
                    snap.add(swapIndex, moved);
                    sw = true; break;
                }
            }
            if (!sw) break;
        }
        // Real times are replaced by positions 1..n, so the solver receives order only;
        // buildHandInput, by contrast, passes the stored timestamps.
        for (int i = 0; i < snap.size(); i++)
            snap.get(i).time = (i + 1);
        // 生成时间线文本
        java.util.ArrayList<String> lines = new java.util.ArrayList<String>();
        // Empty plays stay in snap for the reordering but get no timeline line and are skipped in
        // the encoding below.
        for (PlayRecord h : snap) {
            if (h.cards == null || h.cards.isEmpty()) continue;
            StringBuilder sb = new StringBuilder();
            switch (h.seat) {
                case 0: sb.append("我(自己)"); break;
                case 1: sb.append("下家(op2)"); break;
                case 2: sb.append("对家(op3)"); break;
                case 3: sb.append("上家(op1)"); break;
                default: sb.append("?"); break;
            }
            sb.append(" | 出牌: ").append(describeCombo(h.cards));
            lines.add(sb.toString());
        }
        timelineLines = lines;
        // 编码为求解器输入格式: (花色+1) | 点数<<8, 配牌和红桃级牌为 (花色+1) | 0x80
        java.util.ArrayList<Integer> playedCards = new java.util.ArrayList<Integer>();
        // Every card becomes (suit+1) in the low bits and its rank id shifted left by 8, and an
        // unknown suit gives 0 in the low bits. Examples: rank 7 ♠ (suit 2) -> 3 | 1792 = 1795;
        // big joker -> id 14; a non-heart level card with levelRank 5 and ♦ -> 1 | (15 << 8) =
        // 3841; a heart level card or a 配 card -> (suit+1) | 0x80, so the heart level card is 130.
        java.util.ArrayList<Integer> playSizes = new java.util.ArrayList<Integer>();
        java.util.ArrayList<Integer> playSeats = new java.util.ArrayList<Integer>();
        java.util.ArrayList<Long> playTimes = new java.util.ArrayList<Long>();
        for (PlayRecord h : snap) {
            if (h.cards == null || h.cards.isEmpty()) continue;
            for (int[] c : h.cards) {
                int r = c[0];
                int s = c.length > 3 ? c[3] : -1;
                int cId = r == 26 ? 14 : r;
                int code;
                if (r != 25 && (cId != levelRank || s != 1)) {
                    if (cId == levelRank) cId = 15;
                    code = (s + 1) | (cId << 8);
                } else {
                    code = (s + 1) | 0x80;
                }
                playedCards.add(code);
            }
            // playSizes says how many consecutive entries of playedCards belong to each play,
            // index for index with playSeats and playTimes, so the four arrays must be built in
            // the same loop.
            playSizes.add(h.cards.size());
            playSeats.add(h.seat);
            playTimes.add(h.time);
        }
        input.playedCards = toIntArray(playedCards);
        input.playSizes = toIntArray(playSizes);
        input.playSeats = toIntArray(playSeats);
        long[] times = new long[playTimes.size()];
        for (int i=0;i<playTimes.size();i++) times[i]=playTimes.get(i);
        input.playTimes = times;
        return input;
    }


    /**
     * Requires cardPool and stateTracker, like buildSolverInput. Known counts put the big joker
     * into slot 14 in the same way, but the hand keeps raw rank slots with no level-card remap,
     * and 配 cards are not counted.
     */
    public final CardCounts buildHandInput() {
        CardCounts info = new CardCounts();
        info.knownCounts = new int[15];
        info.hiddenCounts = new int[3];
        // 牌池 已知的 card_counts
        java.util.HashMap<Integer, Integer> known = cardPool.counts();
        for (int r = 0; r <= 14; r++) {
            Integer k = known.get(r);
            info.knownCounts[r] = (k != null) ? k : 0;
        }
        // 大王(26) 计入王的位置
        Integer jk = known.get(26);
        if (jk != null) info.knownCounts[14] += jk;
        // 自己手牌
        int self = 0;
        // Keys 0..13 overwrite their slot and key 26 adds into slot 14; any other key, 25
        // included, is ignored for both the hand and the self total.
        info.selfHand = new int[15];
        if (stateTracker.cache != null) {
            for (java.util.Map.Entry<Integer, Integer> e : ((Map<Integer, Integer>) stateTracker.cache).entrySet()) {
                int k = e.getKey();
                if (k >= 0 && k <= 13) { info.selfHand[k] = e.getValue(); self += e.getValue(); }
                else if (k == 26) { info.selfHand[14] += e.getValue(); self += e.getValue(); }
            }
        }
        // 剩余张数: 地主 20 张, 农民 17 张
        info.hiddenCounts[0] = self;
        // op1 is seat 1 and op2 is seat 2 here, unlike the seat numbers used by buildSolverInput.
        info.hiddenCounts[1] = Math.max(0, (landlordSeat == 1 ? 20 : 17) - countCards(op1Plays));
        info.hiddenCounts[2] = Math.max(0, (landlordSeat == 2 ? 20 : 17) - countCards(op2Plays));
        // 地主标记: 自己/上家/下家
        info.landlordFlags = new int[3];
        info.landlordFlags[0] = (landlordSeat == 0) ? 1 : 0;
        info.landlordFlags[1] = (landlordSeat == 1) ? 1 : 0;
        info.landlordFlags[2] = (landlordSeat == 2) ? 1 : 0;
        // 出牌历史
        info.playedCards = new int[0]; info.playSizes = new int[0]; info.playSeats = new int[0]; info.playTimes = new long[0];
        // History seats are 0 self, 1 op1 and 2 op2, there is no op3, no reordering is done, and
        // playedCards holds raw rank values with no suit.
        java.util.ArrayList<PlayRecord> snap = new java.util.ArrayList<PlayRecord>();
        for (int i=0;i<selfPlays.size();i++){ PlayRecord hr=new PlayRecord(); hr.time=i<selfTimes.size()?selfTimes.get(i):0; hr.seat=0; hr.cards=selfPlays.get(i); snap.add(hr);}
        for (int i=0;i<op1Plays.size();i++){ PlayRecord hr=new PlayRecord(); hr.time=i<op1Times.size()?op1Times.get(i):0; hr.seat=1; hr.cards=op1Plays.get(i); snap.add(hr);}
        for (int i=0;i<op2Plays.size();i++){ PlayRecord hr=new PlayRecord(); hr.time=i<op2Times.size()?op2Times.get(i):0; hr.seat=2; hr.cards=op2Plays.get(i); snap.add(hr);}
        snap.sort(java.util.Comparator.comparingLong(h->h.time));
        java.util.ArrayList<Integer> playedCards=new java.util.ArrayList<Integer>(); java.util.ArrayList<Integer> playSizes=new java.util.ArrayList<Integer>(); java.util.ArrayList<Integer> playSeats=new java.util.ArrayList<Integer>(); java.util.ArrayList<Long> playTimes=new java.util.ArrayList<Long>();
        for(PlayRecord h:snap){ if(h.cards==null||h.cards.isEmpty())continue; for(int[]c:h.cards)playedCards.add(c[0]); playSizes.add(h.cards.size()); playSeats.add(h.seat); playTimes.add(h.time); }
        info.playedCards=toIntArray(playedCards); info.playSizes=toIntArray(playSizes); info.playSeats=toIntArray(playSeats);
        long[] times=new long[playTimes.size()]; for(int i=0;i<playTimes.size();i++) times[i]=playTimes.get(i); info.playTimes=times;
        return info;
    }

    /**
     * Stops the scheduler first so no periodic task starts during teardown, then releases the
     * display before closing the reader whose surface it renders to, stops the projection, quits
     * the capture thread and frees the detector. Each step checks for null, so it runs safely even
     * when onStartCommand stopped early.
     */
    public final void releaseResources() {
        if (scheduler != null && !scheduler.isShutdown()) { scheduler.shutdownNow(); scheduler = null; }
        schedulerStarted = false;
        if (virtualDisplay != null) virtualDisplay.release();
        if (imageReader != null) imageReader.close();
        if (projection != null) projection.stop();
        if (captureThread != null) captureThread.quitSafely();
        if (detector != null) detector.release();
    }

    /**
     * Rank 25 always raises luckyCount, but removes a level card from the pool and a heart from
     * the level rank's matrix row (suit 1) only when levelRank is known. Any other rank changes
     * nothing while cardPool is null.
     */
    public final void recordCard(int rank, int count, int suit) {
        if (rank == 25) {
            luckyCount += count;
            // 配模式: 配=级牌, 从牌池中减少级牌
            if (cardPool != null && levelRank >= 0) {
                cardPool.removeCards(levelRank, count);
                consumeCards(levelRank, 1, count); // rem 减级牌
            }
        } else if (cardPool != null) {
            cardPool.removeCards(rank, count);
            consumeCards(rank, suit, count); // rem 减剩余牌
        }
    }

    /**
     * Big joker 26 maps to row 14; rows outside 0..14 are ignored. With a known suit the cell
     * drops and stays at zero or more. With no suit the amount is taken from suit 0 upwards: row
     * [1,2,2,2] minus 2 becomes [0,1,2,2], and any amount beyond the row total is dropped.
     */
    public final void consumeCards(int rank, int suit, int amount) {
        if (rank == 26) rank = 14;
        if (rank < 0 || rank > 14) return;
        if (suit >= 0 && suit < 4) {
            cardRemaining[rank][suit] = Math.max(0, cardRemaining[rank][suit] - amount);
        } else {
            int left = amount;
            for (int s = 0; s < 4 && left > 0; s++) {
                int take = Math.min(left, cardRemaining[rank][s]);
                cardRemaining[rank][s] -= take;
                left -= take;
            }
        }
    }

    /**
     * Ranks 0..12 get one card per suit for a single deck or two for a double deck; row 13 (small
     * joker) and row 14 (big joker) hold their count only in suit column 0, which is where
     * buildSolverInput reads them.
     */
    public final void resetCardRemaining(boolean doubleDeck) {
        for (int r = 0; r < 15; r++)
            for (int s = 0; s < 4; s++)
                cardRemaining[r][s] = 0;
        for (int r = 0; r <= 12; r++)
            for (int s = 0; s < 4; s++)
                cardRemaining[r][s] = doubleDeck ? 2 : 1;
        cardRemaining[13][0] = doubleDeck ? 2 : 1;
        cardRemaining[14][0] = doubleDeck ? 2 : 1;
    }

    /**
     * Frames closer than 400 ms to the previous processed one are dropped before any work, so at
     * most about 2.5 frames a second run the full pipeline.
     */
    public final void processFrame(Image image) {
        long now = System.currentTimeMillis();
        if (now - lastFrameTime < 400) return;
        lastFrameTime = now;

        // RGBA_8888 图像转为 ARGB Bitmap
        Bitmap bitmap = null;
        // RGBA_8888 planes hold R, G, B, A bytes per pixel; each is repacked into an ARGB int. The
        // offset uses rowStride rather than width*pixelStride because a row may end with padding
        // bytes.
        Image.Plane[] planes = image.getPlanes();
        if (planes != null && planes.length != 0) {
            ByteBuffer buffer = planes[0].getBuffer();
            int pixelStride = planes[0].getPixelStride();
            int rowStride = planes[0].getRowStride();
            int width = image.getWidth();
            int height = image.getHeight();
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            int[] pixels = new int[width * height];
            buffer.rewind();
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int offset = x * pixelStride + y * rowStride;
                    int red = buffer.get(offset) & 0xff;
                    int green = buffer.get(offset + 1) & 0xff;
                    int blue = buffer.get(offset + 2) & 0xff;
                    pixels[y * width + x] = (buffer.get(offset + 3) & 0xff) << 24 | red << 16 | green << 8 | blue;
                }
            }
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        if (bitmap == null) return;

        // All later position work is normalised by these frame dimensions, so the results do not
        // depend on the capture resolution.
        final int fw = bitmap.getWidth();
        final int fh = bitmap.getHeight();

        // 1. 检测
        ArrayList<DetectedObject> detections = detector.detect(bitmap);

        // 2. 去重 同类别距离<0.015 的只留一张
        ArrayList<DetectedObject> dedup = new ArrayList<>();
        // Detections of the same class whose centres lie within 0.015 of the frame in normalised
        // units are merged, keeping the first in detector order; on a 2400 by 1080 frame that is a
        // horizontal gap under 36 px. A list of one or zero detections is used as it is.
        if (detections.size() > 1) {
            for (DetectedObject d : detections) {
                boolean dup = false;
                float cx = (d.left + d.right) / 2 / fw;
                float cy = (d.top + d.bottom) / 2 / fh;
                for (DetectedObject e : dedup) {
                    if (e.classId == d.classId) {
                        float ex = (e.left + e.right) / 2 / fw, ey = (e.top + e.bottom) / 2 / fh;
                        if (Math.hypot(cx - ex, cy - ey) < 0.015f) { dup = true; break; }
                    }
                }
                if (!dup) dedup.add(d);
            }
        } else {
            dedup = detections;
        }

        // 3. 细化识别 用去重后的 dedup + 完整 bitmap
        recognizedSuits.clear();
        // Suits are keyed by rank and centre in ten-thousandths: a centre at 0.4237, 0.8100 gives
        // "cls_4237_8100". toSuitedCards and the first-hand deduction look up c[1] and c[2] from
        // the tracker's cards, so a suit only attaches when those coordinates use the same form.
        boolean isGuandan = playMode != null && playMode.contains("掼蛋");
        if (suitSamplesLoaded) {
            for (DetectedObject d : dedup) {
                int cls = d.classId;
                float cx = ((d.left + d.right) / 2f) / fw;
                float cy = ((d.top + d.bottom) / 2f) / fh;
                // 位置键用万分比坐标, 区分同点数的不同牌
                int posX = (int) (cx * 10000f);
                int posY = (int) (cy * 10000f);
                int x1 = Math.max(0, (int) d.left);
                int y1 = Math.max(0, (int) d.top);
                int x2 = Math.min(fw, (int) d.right);
                int y2 = Math.min(fh, (int) d.bottom);
                int cw = x2 - x1;
                int ch = y2 - y1;
                // Crops are clipped to the frame, and boxes under 8 px in either direction are
                // skipped.
                if (cw < 8 || ch < 8) continue;
                Bitmap crop = null;
                try {
                    crop = Bitmap.createBitmap(bitmap, x1, y1, cw, ch);
                    // Changing d.classId here happens before stateTracker.simulate, so the tracker
                    // sees the refined classes: a rank read as "配" becomes 25, a small joker
                    // classified "big" becomes 26, and in 掼蛋 modes a 25 box whose suit reads as ♦,
                    // ♠ or ♣ becomes the level rank.
                    if (isGuandan) {
                        if (cls >= 0 && cls <= 12) {
                            String v = DdzCardRecognizer.resolveSuit(crop);
                            if (v != null) {
                                if ("配".equals(v)) {
                                    d.classId = 25;
                                } else {
                                    recognizedSuits.put(cls + "_" + posX + "_" + posY, v);
                                }
                            }
                        } else if (cls == 13) {
                            if ("big".equals(DdzCardRecognizer.classifyJoker(crop))) {
                                d.classId = 26;
                            }
                        } else if (cls == 25) {
                            String v = DdzCardRecognizer.resolveSuit(crop);
                            // A 25 box counts as a level card only with a recognized suit that is
                            // not "配", "★" or "♥"; with levelRank unknown its confidence is set to
                            // 0 and its class is left unchanged.
                            boolean countsAsLevelCard = (playMode.contains("掼蛋") && v != null && !"配".equals(v) && !"★".equals(v) && !"♥".equals(v));
                            if (countsAsLevelCard) {
                                if (levelRank >= 0) {
                                    // 翻出的牌按级牌计, 记录花色
                                    d.classId = levelRank; // 替换为级牌
                                    recognizedSuits.put(d.classId + "_" + posX + "_" + posY, v);
                                } else {
                                    // 级牌未知时忽略该框
                                    d.confidence = 0;
                                }
                            } else {
                                // 真正的配牌或星
                                if (v != null) recognizedSuits.put(d.classId + "_" + posX + "_" + posY, v);
                                DdzCardRecognizer.confirmLucky(crop);
                            }
                        }
                    } else {
                        // 斗地主: 只区分大小王
                        if (cls == 13 && "big".equals(DdzCardRecognizer.classifyJoker(crop))) {
                            d.classId = 26;
                        }
                    }
                } catch (Throwable e) {
                    // 单张识别失败不影响其余牌
                }
                // Every crop is recycled, whether or not recognition threw, so a failing card does
                // not leave a crop bitmap behind.
                if (crop != null) crop.recycle();
            }
        }

        // Trackers receive the frame time in seconds as a double, which is why lastPlayTimeMillis
        // multiplies their stored times by 1000.
        double frameTime = (double) now / 1000;
        FrameResult result = stateTracker.simulate(dedup, fw, fh, frameTime);

        // 首次看到手牌时从牌池中扣除
        if (result.state == 2 && stateTracker.paused) {
            // The starting hand is deducted only on the first frame in state 2 with the tracker
            // paused. Cards use their own suit or the recognizedSuits entry at their position;
            // with no hand cards the cached counts are deducted with no suit.
            if (!handRecorded) {
                if (!result.handCards.isEmpty()) {
                    for (int[] c : result.handCards) {
                        int cardVal = c[0];
                        int suit = (c.length > 3) ? c[3] : -1;
                        if (suit < 0 && c.length > 2) {
                            String s = recognizedSuits.get(cardVal + "_" + c[1] + "_" + c[2]);
                            if (s != null) { switch(s) { case "♥": suit=1; break; case "♦": suit=0; break; case "♠": suit=2; break; case "♣": suit=3; break; default: suit=-1; break; } } else suit = -1;
                        }
                        recordCard(cardVal, 1, suit);
                    }
                } else if (stateTracker.cache != null) {
                    for (java.util.Map.Entry<Integer, Integer> entry : ((Map<Integer, Integer>) stateTracker.cache).entrySet()) recordCard(entry.getKey(), entry.getValue(), -1);
                }
                handRecorded = true;
            }
        } else {
            handRecorded = false;
        }

        // 新亮出的牌从牌池中扣除
        if (!result.revealedCounts.isEmpty()) {
            for (java.util.Map.Entry<Integer, Integer> e : result.revealedCounts.entrySet())
                recordCard(e.getKey(), e.getValue(), -1);
        }

        // 自己出牌: 手牌减少且连续 3 帧一致后记录
        if (result.state == 2 && stateTracker.paused && !stateTracker.supportsRematch() && !result.handCards.isEmpty()) {
            // Own plays are found by comparing the hand with the baseline. A bigger hand, or a
            // drop of more than 8 cards, resets the baseline; an unchanged total clears any
            // candidate. A drop of 1 to 8 whose rank difference adds up to the same number becomes
            // a candidate, and a difference that does not add up leaves everything as it was.
            java.util.ArrayList<int[]> curCards = toSuitedCards(result.handCards, recognizedSuits);
            java.util.HashMap<Integer, Integer> curCounts = new java.util.HashMap<>();
            for (int[] c : curCards) curCounts.merge(c[0], 1, (a,b)->a+b);

            if (previousCounts == null) {
                previousCounts = new java.util.HashMap<>(curCounts);
                previousCards = new java.util.ArrayList<>(curCards);
            } else {
                int curTotal = 0, prevTotal = 0;
                for (int v : curCounts.values()) curTotal += v;
                for (int v : previousCounts.values()) prevTotal += v;
                if (curTotal != 0) {
                    if (curTotal == prevTotal) {
                        pendingCounts = null; stableFrames = 0;
                        stableSince = 0;
                    } else if (curTotal > prevTotal) {
                        previousCounts = new java.util.HashMap<>(curCounts);
                        previousCards = new java.util.ArrayList<>(curCards);
                        pendingCounts = null; stableFrames = 0; stableSince = 0;
                    } else {
                        int expected = prevTotal - curTotal;
                        if (expected > 8) {
                            // 减少过多视为重新发牌, 直接覆盖基准
                            previousCounts = new java.util.HashMap<>(curCounts);
                            previousCards = new java.util.ArrayList<>(curCards);
                            pendingCounts = null; stableFrames = 0; stableSince = 0;
                        } else {
                            java.util.HashMap<Integer, Integer> diff = new java.util.HashMap<>();
                            for (java.util.Map.Entry<Integer, Integer> e : previousCounts.entrySet()) {
                                int cnt = e.getValue() - curCounts.getOrDefault(e.getKey(), 0);
                                if (cnt > 0) diff.put(e.getKey(), cnt);
                            }
                            int dt = 0; for (int v : diff.values()) dt += v;
                            if (dt == expected) {
                                // A candidate must match exactly on three consecutive processed
                                // frames; with the 400 ms throttle that is at least 800 ms. For
                                // example, 27 cards falling to 25 with two 8s gone (rank 5 x2) is
                                // recorded on the third matching frame, timed from stableSince,
                                // when the pair was first seen.
                                boolean same = pendingCounts != null && pendingCounts.size() == diff.size();
                                if (same) {
                                    for (java.util.Map.Entry<Integer, Integer> e : pendingCounts.entrySet()) {
                                        if (!e.getValue().equals(diff.get(e.getKey()))) { same = false; break; }
                                    }
                                }
                                if (!same) { pendingCounts = diff; stableFrames = 1; stableSince = now; }
                                else {
                                    stableFrames++;
                                    if (stableFrames >= 3) {
                                        java.util.ArrayList<int[]> played = new java.util.ArrayList<>();
                                        // 从上一次的手牌中匹配花色
                                        java.util.List<int[]> prevCardsCopy = previousCards != null
                                                ? new java.util.ArrayList<>(previousCards) : new java.util.ArrayList<>();
                                        // Suits come from the baseline hand: each played card
                                        // takes the first unused card of its rank from a copy of
                                        // previousCards, and that card is removed so two cards of
                                        // one rank do not share a suit. Positions are 0 because
                                        // the cards have left the screen.
                                        for (java.util.Map.Entry<Integer, Integer> e : diff.entrySet()) {
                                            for (int c = 0; c < e.getValue(); c++) {
                                                int matchSuit = -1;
                                                for (int idx = 0; idx < prevCardsCopy.size(); idx++) {
                                                    if (prevCardsCopy.get(idx)[0] == e.getKey()) {
                                                        matchSuit = prevCardsCopy.get(idx).length > 3 ? prevCardsCopy.get(idx)[3] : -1;
                                                        prevCardsCopy.remove(idx); break;
                                                    }
                                                }
                                                played.add(new int[]{e.getKey(), 0, 0, matchSuit});
                                            }
                                        }
                                        // 上一手是别人出的非顺子, 本次五张识别为顺子时, 花色统一为最多的那种
                                        if (played.size() == 5) {
                                            // Ties in the suit count pick the lowest suit index,
                                            // and when no card has a known suit all five become
                                            // suit 0.
                                            ComboResult curC = lastCombo;
                                            if (curC != null && lastSource != 0 && curC.type != 6) {
                                                java.util.ArrayList<Integer> vals5 = new java.util.ArrayList<>();
                                                int[] suits5 = new int[played.size()];
                                                for (int i = 0; i < played.size(); i++) { vals5.add(played.get(i)[0]); suits5[i] = played.get(i)[3]; }
                                                ComboResult newC = PokerHands.classifyHandWithSuits(vals5, suits5);
                                                if (newC.type == 6) {
                                                    int[] suitCnt = new int[4];
                                                    for (int i = 0; i < played.size(); i++) { int s = suits5[i]; if (s>=0&&s<4) suitCnt[s]++; }
                                                    int mainSuit = 0, mainCnt = 0;
                                                    for (int s = 0; s < 4; s++) if (suitCnt[s] > mainCnt) { mainCnt = suitCnt[s]; mainSuit = s; }
                                                    for (int[] c : played) c[3] = mainSuit;
                                                }
                                            }
                                        }
                                        if (!played.isEmpty()) {
                                        // The candidate's first-seen time is used when set, so the
                                        // recorded time matches when the play appeared rather than
                                        // when it was confirmed.
                                        long ts = stableSince > 0 ? stableSince : now;
                                        selfPlays.add(played); selfTimes.add(ts);
                                        submitCards(played, ts, "我(自己)");
                                        lastCombo = toCombo(played);
                                        lastSource = 0;
                                        }
                                        // 记录完成后以当前手牌为基准
                                        previousCounts = new java.util.HashMap<>(curCounts);
                                        previousCards = new java.util.ArrayList<>(curCards);
                                        pendingCounts = null; stableFrames = 0; stableSince = 0;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // 对手出牌
        if (result.state == 2 && !stateTracker.supportsRematch()) {
            // op1 and op2 are tracked with the frame's stable flag; op3 only when there are three
            // opponents, and always with false. A non-empty result is a newly confirmed play.
            ArrayList<int[]> op1Cards = playTracker.track("op1", toSuitedCards(result.op1Cards, recognizedSuits), frameTime, result.stable);
            ArrayList<int[]> op2Cards = playTracker.track("op2", toSuitedCards(result.op2Cards, recognizedSuits), frameTime, result.stable);
            ArrayList<int[]> op3Cards;
            if (stateTracker.opponentCount() == 3) {
                op3Cards = playTracker.track("op3", toSuitedCards(result.op3Cards, recognizedSuits), frameTime, false);
            } else {
                op3Cards = new ArrayList<>();
            }
            // Plays are handled in the order op1, op2, op3, so when several finish on one frame
            // lastCombo and lastSource end up describing the last of them.
            if (!op1Cards.isEmpty()) {
                long t = lastPlayTimeMillis("op1", now);
                op1Plays.add(new ArrayList<>(op1Cards));
                op1Times.add(t);
                for (int[] c : op1Cards) recordCard(c[0], 1, c[3]);
                submitCards(op1Cards, t, "上家(op1)");
                lastCombo = toCombo(op1Cards);
                lastSource = 3;
            }
            if (!op2Cards.isEmpty()) {
                long t = lastPlayTimeMillis("op2", now);
                op2Plays.add(new ArrayList<>(op2Cards));
                op2Times.add(t);
                for (int[] c : op2Cards) recordCard(c[0], 1, c[3]);
                submitCards(op2Cards, t, "下家(op2)");
                lastCombo = toCombo(op2Cards);
                lastSource = 1;
            }
            if (!op3Cards.isEmpty()) {
                long t = lastPlayTimeMillis("op3", now);
                op3Plays.add(new ArrayList<>(op3Cards));
                op3Times.add(t);
                for (int[] c : op3Cards) recordCard(c[0], 1, c[3]);
                submitCards(op3Cards, t, "对家(op3)");
                lastCombo = toCombo(op3Cards);
                lastSource = 2;
            }
        }

        // 游戏结束
        if (result.state == 3) resetGame();

        // 定时分析
        if (now - lastPostTime > 1000) {
            // Analysis runs at most once per 1000 ms of frame time and is skipped while frames are
            // not arriving.
            lastPostTime = now;
            analyzeAndPost();
        }

        // Called on every processed frame; pushOverlayState itself returns early when the summary
        // has not changed.
        pushOverlayState();
    }

    @Override public final IBinder onBind(Intent intent) { return null; }

    /**
     * Sets the static instance, creates the notification channel on API 26 and above before any
     * foreground notification needs it, creates the detector, and sets up the paints. Screen size
     * comes from the real display metrics, so 1080 by 2400 is stored as width 2400, height 1080.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = AndroidCompat.newCaptureChannel();
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (manager != null) manager.createNotificationChannel(channel);
        }
        detector = new YoloDetector();
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        if (wm != null && wm.getDefaultDisplay() != null)
            wm.getDefaultDisplay().getRealMetrics(metrics);
        screenWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
        screenHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
        // 初始化绘制工具
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2f);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(20f);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(3f);
        highlightPaint.setAlpha(180);
        gridPaint.setColor(Color.argb(80, 255, 255, 255));
        gridPaint.setStrokeWidth(1f);
    }

    /**
     * Releases capture resources before clearing the static instance.
     */
    @Override
    public final void onDestroy() { super.onDestroy(); releaseResources(); instance = null; }

    /**
     * Extras gameType and playMode are required; a START_STICKY restart brings a null intent, and
     * the first check stops the service in that case. It goes to the foreground, builds the mode's
     * trackers and pool, loads models and suit samples, then creates the projection, the capture
     * thread, the reader and the virtual display; any failure in that chain calls stopSelf.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || !intent.hasExtra("gameType") || !intent.hasExtra("playMode")) {
            stopSelf();
            return START_NOT_STICKY;
        }
        gameType = intent.getStringExtra("gameType");
        playMode = intent.getStringExtra("playMode");
        int sdk = Build.VERSION.SDK_INT;
        Notification notification = (sdk >= Build.VERSION_CODES.O ? AndroidCompat.newCaptureNotificationBuilder(this) : new Notification.Builder(this))
                .setContentTitle("记牌器运行中")
                .setSmallIcon(android.R.drawable.ic_menu_camera).build();
        if (sdk >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ForegroundCompat.startForeground(this, notification);
        } else {
            startForeground(2, notification);
        }
        // 掼蛋 modes use a 108-card pool, a double-deck matrix and two 配 cards; other modes use 54
        // cards with four or eight 癞子. levelRank is copied into the PatternTracker at this moment,
        // so it holds the static value as it is here.
        if (playMode != null) {
            boolean isGuandan = playMode.contains("掼蛋");
            if (isGuandan) {
                luckyMax = 2;
                stateTracker = new PokerStateTracker(gameType, playMode);
                playTracker = new PatternTracker();
                cardPool = new CardPool(108, false);
                if (playTracker instanceof PatternTracker) {
                    PatternTracker tracker = (PatternTracker) playTracker;
                    tracker.levelRank = levelRank;
                    tracker.cardPool = cardPool;
                }
            } else {
                if (playMode.contains("天地癞子")) {
                    luckyMax = 8;
                } else if (playMode.contains("癞子")) {
                    luckyMax = 4;
                } else {
                    luckyMax = 0;
                }
                stateTracker = new LandlordStateTracker(gameType, playMode);
                playTracker = new LandlordOpStats();
                boolean fastMode = playMode != null && playMode.contains("跑得快");
                cardPool = new CardPool(54, fastMode);
            }
            resetCardRemaining(isGuandan);
            initLogFiles();
            detector.loadModel(this);
            try {
                DdzCardRecognizer.loadSuitSamples(getAssets());
                suitSamplesLoaded = true;
            } catch (Throwable e) {
                suitSamplesLoaded = false;
            }
            SignGuard.registerSignature(this);
        }
        pushOverlayState();
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        Intent projectionData = intent.getParcelableExtra("mediaProjectionData");
        if (projectionData != null && manager != null) {
            projection = manager.getMediaProjection(Activity.RESULT_OK, projectionData);
            if (projection == null) {
                stopSelf();
            } else {
                projection.registerCallback(new ProjectionStopCallback(this), null);
                captureThread = new HandlerThread("CaptureThread");
                captureThread.start();
                handler = new Handler(captureThread.getLooper());
                // 最多 6 帧
                imageReader = ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888, 6);
                boolean displayCreated = true;
                // If creating the display with PUBLIC and AUTO_MIRROR throws, it tries again with
                // AUTO_MIRROR alone; a second failure stops the service and no frame listener is
                // registered.
                try {
                    // 失败时退回只用 AUTO_MIRROR
                    virtualDisplay = projection.createVirtualDisplay("ScreenCapture", screenWidth, screenHeight,
                            getResources().getDisplayMetrics().densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR | DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, imageReader.getSurface(), null, null);
                } catch (Exception e) {
                    try {
                        virtualDisplay = projection.createVirtualDisplay("ScreenCapture", screenWidth, screenHeight,
                                getResources().getDisplayMetrics().densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, null);
                    } catch (Exception e1) {
                        stopSelf();
                        displayCreated = false;
                    }
                }
                if (displayCreated) {
                    imageReader.setOnImageAvailableListener(new FrameListener(this), handler);
                }
            }
        } else {
            stopSelf();
        }
        if (!schedulerStarted && PrefsManager.getInstance(this).getCount() > 0) {
            // The scheduler starts only once per service and only when PrefsManager reports a
            // positive count; its task first runs after 60 seconds, then 60 seconds after each run
            // ends.
            ScheduledExecutorService service = scheduler = Executors.newSingleThreadScheduledExecutor();
            schedulerStarted = true;
            service.scheduleWithFixedDelay(new TaskRunnable(18, this), 60L, 60L, TimeUnit.SECONDS);
        }
        return START_STICKY;
    }

    /**
     * Rebuilds the trackers, pool, matrix and log files exactly as onStartCommand does for the
     * current playMode, then clears all play history and detection state. landlordSeat returns to
     * unknown, but levelRank and levelName are kept. The overlay, if alive, gets a TaskRunnable of
     * kind 15 on its own handler before the new empty state is pushed.
     */
    public final void resetGame() {
        luckyCount = 0;
        boolean isGuandan = playMode != null && playMode.contains("掼蛋");
        if (isGuandan) {
            luckyMax = 2;
            stateTracker = new PokerStateTracker(gameType, playMode);
            playTracker = new PatternTracker();
            cardPool = new CardPool(108, false);
            if (playTracker instanceof PatternTracker) {
                PatternTracker tracker = (PatternTracker) playTracker;
                tracker.levelRank = levelRank;
                tracker.cardPool = cardPool;
            }
        } else {
            if (playMode != null && playMode.contains("天地癞子")) {
                luckyMax = 8;
            } else if (playMode != null && playMode.contains("癞子")) {
                luckyMax = 4;
            } else {
                luckyMax = 0;
            }
            stateTracker = new LandlordStateTracker(gameType, playMode);
            playTracker = new LandlordOpStats();
            cardPool = new CardPool(54, playMode != null && playMode.contains("跑得快"));
        }
        resetCardRemaining(isGuandan);
        initLogFiles();
        handRecorded = false;
        selfPlays.clear();
        op1Plays.clear();
        op2Plays.clear();
        op3Plays.clear();
        selfTimes.clear();
        op1Times.clear();
        op2Times.clear();
        op3Times.clear();
        timelineLines = new ArrayList<>();
        pendingLines = new ArrayList<>();
        lastText = "";
        previousCounts = null;
        previousCards = null;
        pendingCounts = null;
        stableFrames = 0;
        stableSince = 0;
        lastCombo = null;
        lastSource = -1;
        lastPostTime = 0;
        lastStateKey = null;
        landlordSeat = -1;
        Reference<OverlayService> ref = OverlayService.serviceRef;
        OverlayService overlay = ref != null ? ref.get() : null;
        if (overlay != null) {
            overlay.handler.post(new TaskRunnable(15, overlay));
        }
        AnalysisLog.logFile = null;
        pushOverlayState();
    }

    // 新牌局开始: 旧日志改名为 _prev 后重写文件头
    public final void initLogFiles() {
        // Each file is moved to its _prev name only when it holds more than its header (over 200
        // bytes for the timeline and analysis log), so a restart with no play in between does not
        // overwrite the saved previous game. Any I/O error is swallowed, leaving later writes to
        // try on their own.
        try {
            File timeline = new File(getExternalFilesDir(null), "game_timeline.txt");
            File timelinePrev = new File(getExternalFilesDir(null), "game_timeline_prev.txt");
            if (timeline.exists() && timeline.length() > 200L) {
                if (timelinePrev.exists()) timelinePrev.delete();
                timeline.renameTo(timelinePrev);
            }
            Writer timelineWriter = new FileWriter(timeline, false);
            timelineWriter.write("=== 牌局开始 ===\n");
            timelineWriter.write("模式: " + playMode + " | 级牌: " + levelName + "\n\n");
            timelineWriter.close();
            File report = new File(getExternalFilesDir(null), "analysis_report.txt");
            File reportPrev = new File(getExternalFilesDir(null), "analysis_report_prev.txt");
            // more than the 33-byte placeholder below, so a repeated start keeps the finished report
            if (report.exists() && report.length() > 33L) {
                if (reportPrev.exists()) reportPrev.delete();
                report.renameTo(reportPrev);
            }
            Writer reportWriter = new FileWriter(report, false);
            reportWriter.write("=== 分析报告等待生成 ===\n");
            reportWriter.close();
            File analysisLog = new File(getExternalFilesDir(null), "game_analysis_log.txt");
            File analysisLogPrev = new File(getExternalFilesDir(null), "game_analysis_log_prev.txt");
            if (analysisLog.exists() && analysisLog.length() > 200L) {
                if (analysisLogPrev.exists()) analysisLogPrev.delete();
                analysisLog.renameTo(analysisLogPrev);
            }
            Writer logWriter = new FileWriter(analysisLog, false);
            logWriter.write("=== 牌局分析日志 ===\n");
            logWriter.write("模式: " + playMode + " | 级牌: " + levelName + "\n\n");
            logWriter.close();
        } catch (Exception e) {}
    }

    /**
     * Overwrites the whole report rather than appending; a failed write is ignored.
     */
    public final void writeReport(String text) {
        try {
            File file = new File(getExternalFilesDir(null), "analysis_report.txt");
            Writer writer = new FileWriter(file, false);
            writer.write(text);
            writer.close();
        } catch (Exception e) {}
    }

    /**
     * Modes containing "斗地主" or "癞子" take the CardCounts path, even if they also contain "掼蛋"; a
     * 掼蛋 mode gets a SolverInput; any other mode only shows a message. Lists and statics are
     * copied first because the frame thread keeps changing them while the task waits on the
     * executor, and any exception is swallowed, so a failed build skips only that second's
     * analysis.
     */
    public final void analyzeAndPost() {
        try {
            String mode = playMode;
            if (mode == null) return;
            if (!mode.contains("斗地主") && !mode.contains("癞子")) {
                if (mode.contains("掼蛋")) {
                    SolverInput input = buildSolverInput();
                    ArrayList<ArrayList<int[]>> op1 = new ArrayList<>(op1Plays);
                    ArrayList<ArrayList<int[]>> op2 = new ArrayList<>(op2Plays);
                    ArrayList<ArrayList<int[]>> op3 = new ArrayList<>(op3Plays);
                    HashMap<Integer, Integer> known = cardPool != null ? cardPool.counts() : new HashMap<Integer, Integer>();
                    int rank = levelRank;
                    String level = levelName;
                    int max = luckyMax;
                    int count = luckyCount;
                    ArrayList<String> lines = new ArrayList<>(timelineLines);
                    executor.execute(new PlayAnalysisTask(this, input, op1, op2, op3, known, rank, level, max, count, lines));
                    return;
                }
                OverlayService.showMessage("请选择斗地主或者掼蛋模式");
                return;
            }
            CardCounts counts = buildHandInput();
            executor.execute(new ActionRunnable2(17, this, counts));
        } catch (Throwable e) {}
    }

    /**
     * Does nothing until onStartCommand has created the tracker and the pool. With two opponents
     * only op1 and op2 are reported. The summary key uses each history list's size rather than its
     * contents, so a change in history is seen through its play count.
     */
    public final void pushOverlayState() {
        if (stateTracker == null || cardPool == null) return;
        int remaining = Math.max(0, luckyMax - luckyCount);
        HashMap<String, Object> state = new HashMap<>();
        state.put("card_pool", cardPool.counts());
        state.put("lucky_counter", remaining);
        state.put("lucky_name", stateTracker.luckyName());
        state.put("op_count", stateTracker.opponentCount());
        state.put("op_names",
                stateTracker.opponentCount() == 2 ? new String[]{"上家", "下家"}
                : new String[]{"上家", "下家", "对家"});
        HashMap<String, Object> stats = new HashMap<>();
        if (playTracker != null) {
            String[] keys = stateTracker.opponentCount() == 2 ? new String[]{"op1", "op2"} : new String[]{"op1", "op2", "op3"};
            for (String key : keys) stats.put(key, playTracker.stats(key));
        }
        state.put("opponent_stats", stats);
        HashMap<String, Object> history = new HashMap<>();
        String[] keys = stateTracker.opponentCount() == 2 ? new String[]{"op1", "op2"} : new String[]{"op1", "op2", "op3"};
        for (String key : keys) {
            switch (key) {
                case "op1": history.put(key, new ArrayList<>(op1Plays)); break;
                case "op2": history.put(key, new ArrayList<>(op2Plays)); break;
                case "op3": history.put(key, new ArrayList<>(op3Plays)); break;
                default: history.put(key, new ArrayList<>()); break;
            }
        }
        state.put("opponent_history", history);

        // 状态摘要未变化时不刷新悬浮窗
        StringBuilder sb = new StringBuilder();
        sb.append(state.get("card_pool"));
        sb.append('|');
        sb.append(state.get("lucky_counter"));
        sb.append('|');
        sb.append(state.get("lucky_name"));
        sb.append('|');
        sb.append(state.get("op_count"));
        Object names = state.get("op_names");
        if (names instanceof String[]) {
            sb.append('|');
            for (String name : (String[]) names) {
                sb.append(name);
                sb.append(',');
            }
        }
        sb.append('|');
        sb.append(state.get("opponent_stats"));
        Object historyObj = state.get("opponent_history");
        if (historyObj instanceof Map) {
            for (Map.Entry entry : (java.util.Set<Map.Entry>) ((Map) historyObj).entrySet()) {
                sb.append('|');
                sb.append((String) entry.getKey());
                sb.append('#');
                sb.append(((List) entry.getValue()).size());
            }
        }
        String key = sb.toString();
        if (lastStateKey != null && lastStateKey.equals(key)) return;
        lastStateKey = key;

        // The overlay is held through a Reference and may be gone; the update is posted to the
        // overlay's handler so its views are changed on that handler's thread, not the capture
        // thread.
        Reference<OverlayService> ref = OverlayService.serviceRef;
        OverlayService overlay = ref != null ? ref.get() : null;
        if (overlay == null || overlay.mainPanel == null) return;
        Map pool = (Map) state.get("card_pool");
        int lucky = state.containsKey("lucky_counter") ? ((Number) state.get("lucky_counter")).intValue() : 0;
        String luckyName = (String) state.get("lucky_name");
        int opCount = state.containsKey("op_count") ? ((Number) state.get("op_count")).intValue() : 2;
        String[] opNames = (String[]) state.get("op_names");
        Map opStats = (Map) state.get("opponent_stats");
        Map opHistory = (Map) state.get("opponent_history");
        Map poolMap = pool == null ? Collections.EMPTY_MAP : pool;
        String displayName = luckyName == null ? "癞" : luckyName;
        String[] displayNames = opNames == null
                ? opCount == 3 ? new String[]{"上家", "下家", "对家"} : new String[]{"上家", "下家"}
                : opNames;
        Map statsMap = opStats == null ? Collections.EMPTY_MAP : opStats;
        Map historyMap = opHistory == null ? Collections.EMPTY_MAP : opHistory;
        OverlayState overlayState = new OverlayState(poolMap, lucky, displayName, opCount, displayNames, statsMap, historyMap);
        overlay.handler.post(new DispatchTask(overlay, overlayState, displayName));
    }
}

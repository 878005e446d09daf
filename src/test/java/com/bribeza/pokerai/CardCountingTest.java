/*
 * Draws synthetic card frames with CardFrame and runs them through YoloDetector, DdzCardRecognizer
 * and the state trackers. It checks card counts, tracker states and opponent play reports. The
 * trackers get one frame per simulate call with a rising frame index. As the tests assert, the
 * state is 1 before a hand locks, 2 once it has locked on its third identical frame, and 3 when a
 * new deal closes the round.
 */
package com.bribeza.pokerai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.bribeza.pokerai.ddz.DdzCardRecognizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Map;

import unnamed.DetectedObject;
import unnamed.FrameResult;
import unnamed.GameBase;
import unnamed.LandlordOpStats;
import unnamed.LandlordStateTracker;
import unnamed.OperationStats;
import unnamed.PokerStateTracker;

/** Frames drawn by the test-frame convention, through the detector and the trackers. */
@RunWith(RobolectricTestRunner.class)
public class CardCountingTest {
    /**
     * 800 by 450 pixels; the hand band and the played-card positions below use this coordinate
     * space.
     */
    static final int W = 800, H = 450;

    /** A frame with my hand (ranks, in the hand band) and one opponent's cards around (cx, cy). */
    static Bitmap frame(int[] hand, int[] played, float cx, float cy) {
        int[] px = CardFrame.felt(W, H);
        for (int i = 0; i < hand.length; i++) {
            // Hand card i sits at x 40 + 30·i with top 350, so the first card has left 40 and
            // bottom 350 + 34 = 384, which the Dou Dizhu test asserts.
            CardFrame.draw(px, W, 40 + 30 * i, 350, 24, 34, hand[i], CardFrame.SPADE);
        }
        for (int i = 0; i < played.length; i++) {
            // The played cards are centred on cx·W at a 30 px pitch. Example: two cards at cx 0.25
            // start at 200 − 30 = 170, so they sit at 170 and 200. With cy 0.32 their top is 144 −
            // 17 = 127.
            CardFrame.draw(px, W, (int) (cx * W) - 15 * played.length + 30 * i, (int) (cy * H) - 17, 24, 34, played[i], CardFrame.HEART);
        }
        Bitmap b = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        b.setPixels(px, 0, W, 0, 0, W, H);
        return b;
    }

    @Test
    public void guandanCropsGetTheirSuitsAndJokersAndAHandOf27Locks() {
        DdzCardRecognizer.loadSuitSamples(RuntimeEnvironment.getApplication().getAssets());
        int[] px = CardFrame.felt(W, H);
        int[] inks = { CardFrame.DIAMOND, CardFrame.HEART, CardFrame.SPADE, CardFrame.CLUB };
        for (int i = 0; i < 27; i++) {
            // Cards 0–23 take classes 0–11 in pairs (i / 2), and cards 24 and 25 take class 13;
            // card 26 is drawn as class 4 in the PEI ink.
            int cls = i < 24 ? i / 2 : 13;
            // Cards 24, 25 and 26 get fixed inks; the rest cycle DIAMOND, HEART, SPADE, CLUB by i
            // % 4.
            int ink = i == 24 ? CardFrame.HEART : i == 25 ? CardFrame.SPADE : i == 26 ? CardFrame.PEI : inks[i % 4];
            CardFrame.draw(px, W, 20 + 27 * i, 350, 24, 34, i == 26 ? 4 : cls, ink);
        }
        Bitmap frame = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        frame.setPixels(px, 0, W, 0, 0, W, H);
        YoloDetector detector = new YoloDetector();
        detector.loadModel(RuntimeEnvironment.getApplication());
        ArrayList<DetectedObject> boxes = detector.detect(frame);
        assertEquals(27, boxes.size());
        StringBuilder suits = new StringBuilder();
        for (DetectedObject d : boxes) {
            Bitmap crop = Bitmap.createBitmap(frame, (int) d.left, (int) d.top, (int) (d.right - d.left), (int) (d.bottom - d.top));
            // Class 13 crops are jokers, and the one classifyJoker calls big is relabelled 26; a
            // crop whose suit resolves to 配 becomes 25.
            if (d.classId == 13) {
                if ("big".equals(DdzCardRecognizer.classifyJoker(crop))) d.classId = 26;
            } else if ("配".equals(DdzCardRecognizer.resolveSuit(crop))) {
                d.classId = 25;
            } else if (d.left < 20 + 27 * 4) {
                suits.append(DdzCardRecognizer.resolveSuit(crop));
            }
        }
        assertEquals("♦♥♠♣", suits.toString());

        GameBase tracker = new PokerStateTracker("huanle", "掼蛋");
        FrameResult r = null;
        // The same boxes on frames 0 and 1 give state 1, and the third identical frame locks the
        // hand with state 2.
        for (int f = 0; f < 3; f++) {
            r = tracker.simulate(boxes, W, H, f);
            assertEquals(f < 2 ? 1 : 2, r.state);
        }
        Map cache = (Map) tracker.cache;
        // Expected counts: one big joker (26), one joker left at 13, and the 配 card moved from
        // class 4 to 25, which leaves class 4 with only cards 8 and 9.
        assertEquals(1, cache.get(26));
        assertEquals(1, cache.get(13));
        assertEquals(1, cache.get(25));
        assertEquals(2, cache.get(4));
        assertEquals("配", tracker.luckyName());
        assertEquals(3, tracker.opponentCount());
    }

    /** n hand cards of classes shift, shift + 1, ... (mod 13) in the hand band. */
    static ArrayList<DetectedObject> handBoxes(int n, int shift) {
        ArrayList<DetectedObject> boxes = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            DetectedObject d = new DetectedObject();
            // Example: n 3 with shift 12 gives classes 12, 0, 1; the boxes sit at a 27 px pitch
            // from x 20 with full confidence, like frame's hand band.
            d.classId = (i + shift) % 13;
            d.left = 20 + 27 * i;
            d.right = d.left + 24;
            d.top = 350;
            d.bottom = 384;
            d.confidence = 1f;
            boxes.add(d);
        }
        return boxes;
    }

    @Test
    public void aNewGuandanDealAfterPlayEndsTheRoundOnItsThirdFrame() {
        GameBase tracker = new PokerStateTracker("huanle", "掼蛋");
        // Frames 0–2 lock a 27-card hand.
        for (int f = 0; f < 3; f++) {
            tracker.simulate(handBoxes(27, 0), W, H, f);
        }
        // Ten cards on frame 3 is play going on, so the state stays 2.
        assertEquals(2, tracker.simulate(handBoxes(10, 0), W, H, 3).state);
        for (int f = 4; f < 7; f++) {
            // A fresh 27-card hand with shifted classes arrives from frame 4, and only its third
            // frame, 6, reports 3.
            assertEquals(f < 6 ? 2 : 3, tracker.simulate(handBoxes(27, 1), W, H, f).state);
        }
    }

    @Test
    public void douDizhuHandLocksAfterThreeFramesAndAnOpponentsPlayIsReportedOnce() {
        YoloDetector detector = new YoloDetector();
        assertTrue(detector.loadModel(RuntimeEnvironment.getApplication()));
        // 17 cards: two each of classes 0, 2 and 12, one each of 1, 3–11 and 13, so the cache
        // should count 2 for class 12.
        int[] hand = { 0, 0, 1, 2, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 12, 13 };
        ArrayList<DetectedObject> boxes = detector.detect(frame(hand, new int[0], 0, 0));
        assertEquals(17, boxes.size());
        DetectedObject first = boxes.get(0);
        assertEquals(0, first.classId);
        assertEquals(40f, first.left, 0f);
        assertEquals(384f, first.bottom, 0f);
        assertEquals(1f, first.confidence, 0f);

        GameBase tracker = new LandlordStateTracker("huanle", "经典斗地主");
        OperationStats opponents = new LandlordOpStats();
        FrameResult r = null;
        // Each frame is detected afresh, so the tracker sees the same hand three times and locks
        // it on f = 2.
        for (int f = 0; f < 3; f++) {
            r = tracker.simulate(detector.detect(frame(hand, new int[0], 0, 0)), W, H, f);
        }
        assertEquals(2, r.state);
        assertEquals(2, ((Map) tracker.cache).get(12));
        assertEquals(2, tracker.opponentCount());
        assertEquals("癞", tracker.luckyName());

        int reported = 0;
        for (int f = 3; f < 7; f++) {
            // The two heart 2s near (0.25, 0.32) show up as op1's cards on every frame from 3 to
            // 6.
            r = tracker.simulate(detector.detect(frame(hand, new int[] { 2, 2 }, 0.25f, 0.32f)), W, H, f);
            assertEquals(2, r.op1Cards.size());
            ArrayList<int[]> play = opponents.track("op1", r.op1Cards, f, r.stable);
            reported += play.size();
        }
        // track reports the play once over all four frames: one two-card play gives 2, and op1's
        // stats count class 2 twice.
        assertEquals(2, reported);
        assertEquals(Integer.valueOf(2), opponents.stats("op1").get(2));
        assertEquals(2, r.state);
    }
}

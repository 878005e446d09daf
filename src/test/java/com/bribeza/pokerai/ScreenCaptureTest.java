/*
 * Starts the overlay and capture services the way the consent does, then pushes synthetic frames
 * through CardFrame.feed. It checks what the frames leave in the card pool, the per-player play
 * lists, the overlay panel and the timeline file. Frame work runs off the main thread, so show
 * feeds each spec three times and then waits for the executor and the main looper before any
 * assertion. The level pickers are static fields on ScreenCaptureService and outlive a service,
 * which is why start resets them and one test sets them before it builds a second service.
 */
package com.bribeza.pokerai;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import host.ScreenProjection;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import unnamed.LandlordOpStats;
import unnamed.LandlordStateTracker;
import unnamed.PatternTracker;
import unnamed.PokerStateTracker;

/** The capture from the consent on: frames by the test-frame convention on the capture thread, to the pool, the panel and the timeline. */
@RunWith(RobolectricTestRunner.class)
public class ScreenCaptureTest {
    /**
     * A 17-card landlord hand with two 3s, two 2s and the single 小王; the pool counts in the tests
     * below are worked out from it.
     */
    static final String HAND = "hand=3,3,4,5,5,6,7,8,9,10,J,Q,K,A,2,2,小王";
    /**
     * 27 guandan cards with suit letters, among them one 2, the 小王 and a 配, checked against the
     * 108-card pool.
     */
    static final String GUANDAN = "hand=3d,3h,4s,4c,5d,5h,6s,6c,7d,7h,8s,8c,9d,9h,10s,10c,Jd,Jh,Qs,Qc,Kd,Kh,As,Ac,2d,小王,配";

    /** The two services as the consent starts them: the overlay, then the capture with the projection token. */
    static ScreenCaptureService start(String gameType, String playMode) {
        // a new process: the pickers' values of an earlier test's panel are gone
        ScreenCaptureService.levelRank = -1;
        ScreenCaptureService.levelName = "未设置";
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildService(OverlayService.class).create().startCommand(0, 1);
        // The projection token comes from ScreenProjection.consent(), and the game type and play
        // mode in the extras choose the trackers and the pool.
        Intent intent = new Intent().putExtra("mediaProjectionData", ScreenProjection.consent())
                .putExtra("gameType", gameType).putExtra("playMode", playMode);
        return Robolectric.buildService(ScreenCaptureService.class, intent).create().startCommand(0, 1).get();
    }

    /** The screen shows the spec for three frames; then what they handed on has run. */
    static void show(ScreenCaptureService s, String spec) throws Exception {
        for (int i = 0; i < 3; i++) CardFrame.feed(s, spec);
        // The empty task is queued behind the work the frames handed to the executor, so get()
        // returns once that work has run. The idle then runs whatever that work posted to the main
        // thread.
        ScreenCaptureService.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String timeline(ScreenCaptureService s) throws Exception {
        return Files.readString(new File(s.getExternalFilesDir(null), "game_timeline.txt").toPath());
    }

    @Test
    public void theStartPicksTrackersAndPoolByModeAndCapturesTheScreen() throws Exception {
        ScreenCaptureService ddz = start("欢乐斗地主", "癞子");
        assertTrue(ddz.stateTracker instanceof LandlordStateTracker);
        assertTrue(ddz.playTracker instanceof LandlordOpStats);
        // The 癞子 mode gets the landlord trackers, a 54-card pool with four 3s and a luckyMax of 4.
        // It also gets a virtual display whose reader is as wide as the screen.
        assertEquals(Integer.valueOf(4), ddz.cardPool.counts().get(0));
        assertEquals(4, ddz.luckyMax);
        assertNotNull(ddz.virtualDisplay);
        assertEquals(ddz.screenWidth, ddz.imageReader.getWidth());
        assertEquals("=== 牌局开始 ===\n模式: 癞子 | 级牌: 未设置\n\n", timeline(ddz));

        ScreenCaptureService guandan = start("欢乐掼蛋", "掼蛋");
        assertTrue(guandan.stateTracker instanceof PokerStateTracker);
        // The pattern tracker must hold the very pool the service owns, not a copy of it, so that
        // both see the same removals.
        assertTrue(((PatternTracker) guandan.playTracker).cardPool == guandan.cardPool);
        assertEquals(Integer.valueOf(8), guandan.cardPool.counts().get(12));
        assertEquals(Integer.valueOf(2), guandan.cardPool.counts().get(26));
    }

    @Test
    public void douDizhuFramesTakeOutTheDealtAndPlayedCardsAndTheTimelineHoldsThePlays() throws Exception {
        ScreenCaptureService s = start("欢乐斗地主", "经典斗地主");
        show(s, HAND);
        // The hand's two 3s leave two in the pool, and its single 小王 empties index 13.
        assertEquals(Integer.valueOf(2), s.cardPool.counts().get(0));
        assertEquals(Integer.valueOf(0), s.cardPool.counts().get(13));
        show(s, HAND + " op1=6h,6d");
        // The third frame drops one 3 from the hand, which is recorded as the player's own play.
        // The 6s are at 1 (4, less the hand's one 6 and op1's pair). The 3s stay at 2 because the
        // played 3 had already left the pool with the hand.
        show(s, HAND.replace("3,3,", "3,") + " op1=6h,6d");
        assertEquals(Integer.valueOf(1), s.cardPool.counts().get(3));
        assertEquals(Integer.valueOf(2), s.cardPool.counts().get(0));
        assertEquals(1, s.op1Plays.size());
        assertEquals(1, s.selfPlays.size());
        String timeline = timeline(s);
        // 未出 35 is 54, less the 17-card hand and op1's two 6s.
        assertTrue(timeline, timeline.matches("(?s).*上家\\(op1\\) \\| 出牌: 对6 \\| 未出: 35\n.*我\\(自己\\) \\| 出牌: 3 \\| .*"));
    }

    @Test
    public void guandanFramesFillThePanelsCellsAndItsRecordsPage() throws Exception {
        ScreenCaptureService s = start("欢乐掼蛋", "掼蛋");
        show(s, GUANDAN);
        // The second frame adds op1's pair of 5s and op2's spade 9 to K. So the 5s come to 8 − 2 −
        // 2 = 4, the 9s to 8 − 2 − 1 = 5, and the 2s to 8 − 1 = 7.
        show(s, GUANDAN + " op1=5s,5c op2=9s,10s,Js,Qs,Ks");
        OverlayService overlay = OverlayService.serviceRef.get();
        // 3 … 2, 小王, 大王, then the wild card: 8 of each less the hand's and the plays'
        assertArrayEquals(new int[] {6, 6, 4, 6, 6, 6, 5, 5, 5, 5, 5, 6, 7, 1, 2, 1}, overlay.mainPanel.cardCountView.values);
        assertEquals("配", overlay.mainPanel.cardCountView.wildLabel);
        assertEquals(List.of("55"), overlay.mainPanel.recordView.cardsByKey.get("op1"));
        assertEquals(List.of("910JQK(♠同花顺)"), overlay.mainPanel.recordView.cardsByKey.get("op2"));
    }

    @Test
    public void resetClearsTheRoundAndTheProjectionsStopEndsTheService() throws Exception {
        ScreenCaptureService s = start("欢乐斗地主", "经典斗地主");
        show(s, HAND);
        show(s, HAND + " op2=9h,9d");
        OverlayService overlay = OverlayService.serviceRef.get();
        assertEquals(1, overlay.mainPanel.recordView.cardsByKey.size());
        ((android.view.ViewGroup) overlay.mainPanel.leftColumn).getChildAt(0).performClick();
        // runWithScissors blocks, for up to 5 s, until the service's handler has run an empty
        // task. Any work the reset click queued there is therefore done before the checks.
        s.handler.runWithScissors(() -> { }, 5000);
        shadowOf(Looper.getMainLooper()).idle();
        // After the reset the 9s are back to 4, which undoes both the hand's 9 and op2's pair, and
        // the plays and the records are empty.
        assertEquals(Integer.valueOf(4), s.cardPool.counts().get(6));
        assertTrue(s.op2Plays.isEmpty());
        assertTrue(overlay.mainPanel.recordView.cardsByKey.isEmpty());

        List<String> heard = new ArrayList<>();
        // The receiver is registered before the stop so that it catches the local broadcast sent
        // when the projection ends.
        LocalBroadcastManager.getInstance(s).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, new IntentFilter("com.bribeza.pokerai.MEDIA_PROJECTION_STOPPED"));
        // Ending the projection must broadcast exactly once, stop the service from inside, clear
        // its projection and let the capture thread finish within 5 s.
        ScreenProjection.last.stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("com.bribeza.pokerai.MEDIA_PROJECTION_STOPPED"), heard);
        assertTrue(shadowOf(s).isStoppedBySelf());
        assertNull(s.projection);
        s.captureThread.join(5000);
        assertFalse(s.captureThread.isAlive());
    }

    @Test
    public void theLandlordsBottomCardsLeaveThePoolAndAnEmptyTableEndsTheRound() throws Exception {
        ScreenCaptureService s = start("欢乐斗地主", "经典斗地主");
        show(s, HAND);
        // The three added cards are the landlord's bottom cards, so the 7s go from 4 − 1 = 3 down
        // to 2.
        show(s, HAND + ",7,8,9");
        assertEquals(Integer.valueOf(2), s.cardPool.counts().get(4));
        show(s, HAND + ",7,8,9 op1=6h,6d");
        assertEquals(1, s.op1Plays.size());
        // Empty frames are fed, at most 15 of them, until op1's play clears. That ends the round,
        // and the refilled pool has the 6s back at 4 and the 小王 back at 1.
        for (int i = 0; i < 15 && !s.op1Plays.isEmpty(); i++) CardFrame.feed(s, "empty");
        assertTrue(s.op1Plays.isEmpty());
        assertEquals(Integer.valueOf(4), s.cardPool.counts().get(3));
        assertEquals(Integer.valueOf(1), s.cardPool.counts().get(13));
    }

    @Test
    public void aGuandanLevelCardCountsAsTheLevelOnceItIsPickedAndIsDroppedBefore() throws Exception {
        // Swapping 3h for 配c leaves a single 3 in the hand and adds a card whose rank is fixed
        // only once a level is picked.
        String hand = GUANDAN.replace("3d,3h,", "3d,配c,");
        ScreenCaptureService unknown = start("欢乐掼蛋", "掼蛋");
        show(unknown, hand);
        // With no level picked the 配c stays out of the counts: the 3s are 8 − 1 = 7 and the 8s are
        // 8 − 2 = 6.
        assertEquals(1, unknown.luckyCount);
        assertEquals(Integer.valueOf(7), unknown.cardPool.counts().get(0));
        assertEquals(Integer.valueOf(6), unknown.cardPool.counts().get(5));

        // These are set before the service is built because start() resets them. This service's
        // intent carries no projection token.
        ScreenCaptureService.levelRank = 5;
        ScreenCaptureService.levelName = "8";
        ScreenCaptureService picked = Robolectric.buildService(ScreenCaptureService.class, new Intent()
                .putExtra("gameType", "欢乐掼蛋").putExtra("playMode", "掼蛋")).create().startCommand(0, 1).get();
        show(picked, hand);
        assertEquals(1, picked.luckyCount);
        // 8 less the hand's two 8s, the flipped ♣8 and the 配 (the ♥ level card)
        assertEquals(Integer.valueOf(4), picked.cardPool.counts().get(5));
        // By suit, the club column is empty (the hand's 8c and the flipped ♣8), and one heart is
        // left after the 配.
        assertEquals(0, picked.cardRemaining[5][3]);
        assertEquals(1, picked.cardRemaining[5][1]);
    }
}

/*
 * Drives ScreenCaptureService directly. service starts OverlayService first so the analysis panel
 * exists, then starts a ScreenCaptureService with a play mode. recordCard and play feed cards in,
 * and analyze runs one analysis tick and reads the panel text. The tests cover the reward-ad gate
 * on 掼蛋, the per-seat split of unseen cards, the report and log files in external storage, and
 * logging only when the result changes.
 */
package com.bribeza.pokerai;

import static com.bribeza.pokerai.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import backend.BackendServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import unnamed.RewardAdHolder;

/** The analysis panel's result per mode, from the cards the service has seen. */
@RunWith(RobolectricTestRunner.class)
public class GameAnalysisTest {

    static ScreenCaptureService service(String playMode) {
        // OverlayService is started first, because analyze reads the panel through
        // OverlayService.serviceRef.
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildService(OverlayService.class).create().startCommand(0, 1);
        idle();
        Intent intent = new Intent().putExtra("gameType", "huanle").putExtra("playMode", playMode);
        return Robolectric.buildService(ScreenCaptureService.class, intent).create().startCommand(0, 1).get();
    }

    /** An opponent's play, taken in as processFrame takes one. */
    static void play(ScreenCaptureService s, ArrayList<ArrayList<int[]>> plays, String seat, int... ranks) {
        ArrayList<int[]> cards = new ArrayList<>();
        // Each card is {rank, 0, 0, 2}; recordCard gets its rank, a count of 1 and its fourth
        // field, and submitCards then records the whole play for seat.
        for (int rank : ranks) cards.add(new int[]{rank, 0, 0, 2});
        plays.add(cards);
        for (int[] c : cards) s.recordCard(c[0], 1, c[3]);
        s.submitCards(cards, 0, seat);
    }

    /** One analysis tick; returns the panel's text once the executor and the main looper have run. */
    static String analyze(ScreenCaptureService s) throws Exception {
        s.analyzeAndPost();
        // twice: the analysis queues its log line behind the first
        for (int i = 0; i < 2; i++) ScreenCaptureService.executor.submit(() -> {}).get();
        // idle runs the UI updates the executor posted to the main looper.
        idle();
        return OverlayService.serviceRef.get().analysisPanel.resultText.getText().toString();
    }

    static String read(ScreenCaptureService s, String name) throws Exception {
        return new String(Files.readAllBytes(new File(s.getExternalFilesDir(null), name).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void guandanAnalysisWaitsForThreeRewardAdsThenSplitsTheUnseenCardsPerSeat() throws Exception {
        BackendServer server = start();
        MainActivity activity = launch();
        login(activity, server, "13800138011");
        // Two confirmed reward views before the service starts leave the day's count at 2 of 3.
        for (int i = 0; i < 2; i++) {
            watchAd(activity).findViewById(R.id.btn_ok).performClick();
            RewardAdHolder.rewardAd.close();
        }
        ScreenCaptureService s = service("掼蛋");
        // Records two of each rank 0–12 and one of class 13.
        for (int rank = 0; rank <= 12; rank++) s.recordCard(rank, 2, -1);
        s.recordCard(13, 1, -1);
        // op2 plays four of rank 0, then five each of ranks 1, 2 and 3: 19 cards in four bombs,
        // which display as 炸弹(3) to 炸弹(6).
        for (int rank = 0; rank < 4; rank++) {
            play(s, s.op2Plays, "下家(op2)", rank == 0 ? new int[]{0, 0, 0, 0} : new int[]{rank, rank, rank, rank, rank});
        }
        // At 2 views the analysis stays locked and only the prompt is shown.
        assertEquals("请观看三次激励视频广告以解锁掼蛋牌局分析功能\n(今日已看 2/3 次)", analyze(s));

        watchAd(activity).findViewById(R.id.btn_ok).performClick();
        String text = analyze(s);
        // Worked numbers with two decks of 8 per rank: rank 0 gives 8 − 2 − 4 = 2, shown 3×2;
        // ranks 1–3 give 8 − 2 − 5 = 1; rank 4 gives 8 − 2 = 6, shown 7×6; and 下家 has 27 − 19 = 8
        // left.
        assertTrue(text, text.startsWith("【级牌】未设置\n剩余：3×2 4×1 5×1 6×1 7×6 "));
        // 下家 has 8 left: the 6 unseen 7s as a bomb, then a pair of the 2 unseen 3s
        assertTrue(text, text.contains("【下家】剩8\n出牌: 炸弹(3) 炸弹(4) 炸弹(5) 炸弹(6) \n牌型: 6张炸7 对3 炸弹×1 对子×1\n【对家】剩27"));
        // The report file equals the panel text, the log's last entry ends with it, and the
        // corrected timeline ends with the fourth play.
        assertEquals(text, read(s, "analysis_report.txt"));
        assertTrue(read(s, "game_analysis_log.txt").endsWith("] " + text + "\n"));
        assertTrue(read(s, "game_timeline_corrected.txt").endsWith("4. 下家(op2) | 出牌: 炸弹(6)\n"));
        server.stop();
    }

    @Test
    public void douDizhuAnalysisGivesEachOpponentsLeftAndHandsAndLogsEachChangeOnce() throws Exception {
        ScreenCaptureService s = service("经典斗地主");
        for (int rank = 0; rank <= 12; rank++) s.recordCard(rank, 1, -1);
        // Three op1 straights over ranks 3–7, 4–8 and 5–9 leave op1 17 − 15 = 2 cards. With one of
        // each rank held, rank 3 (shown 6) has 4 − 1 − 1 = 2 unseen, and ranks 5–7 have none, so
        // they drop from the list.
        for (int rank = 0; rank < 3; rank++) play(s, s.op1Plays, "上家(op1)", rank + 3, rank + 4, rank + 5, rank + 6, rank + 7);
        String text = analyze(s);
        // Neither joker was recorded, so both remain unseen and are reported as not played.
        assertEquals("剩余：3×3 4×3 5×3 6×2 7×1 J×1 Q×2 K×3 A×3 2×3 小王×1 大王×1 \n"
                + "【上家】剩2\n牌型: 王炸×1\n"
                + "【下家】剩17\n牌型: 三张3 三张4 三张5 三张K 三张A 王炸×1 三张×5\n小王未出\n大王未出", text);
        assertEquals(text, read(s, "analysis_report.txt"));
        // Three logged op1 plays give four pieces when the timeline is split on the op1 play
        // prefix.
        assertEquals(4, read(s, "game_timeline.txt").split("\\] 上家\\(op1\\) \\| 出牌: ").length);

        // A second tick with nothing new adds no log entry; one more op2 card changes the result
        // and adds exactly one.
        analyze(s);
        assertEquals(1, read(s, "game_analysis_log.txt").split("剩余：").length - 1);
        play(s, s.op2Plays, "下家(op2)", 0);
        analyze(s);
        assertEquals(2, read(s, "game_analysis_log.txt").split("剩余：").length - 1);
    }

    @Test
    public void otherModesAskForDouDizhuOrGuandan() throws Exception {
        // Any mode other than these two gets only the prompt.
        assertEquals("请选择斗地主或者掼蛋模式", analyze(service("跑得快")));
    }
}

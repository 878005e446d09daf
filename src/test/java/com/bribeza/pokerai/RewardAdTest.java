/*
 * Drives the reward-ad flow from the main screen against a local backend. After each ad it checks
 * the reward dialog, the stored daily count, the server's balance and the main screen's labels.
 * Each test starts from a fresh backend and a logged-in MainActivity. The ad's state is read
 * through the static RewardAdHolder, so a test moves the flow on by closing that ad or by clearing
 * the ad config.
 */
package com.bribeza.pokerai;

import static com.bribeza.pokerai.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import backend.BackendServer;

import io.dcloud.ads.core.v2.reward.DCRewardAd;
import io.dcloud.openapi.core.DCloudAOLManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.RewardAdHolder;

/** The reward ad: watched to the end (the test's own call) it is claimed; the cap and refusals. */
@RunWith(RobolectricTestRunner.class)
public class RewardAdTest {
    BackendServer server;
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The backend comes up before the launch so that login has a server to talk to; tearDown
        // stops it after every test.
        server = start();
        activity = launch();
        login(activity, server, "13800138000");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aWatchedAdIsClaimedAndWatchNextStartsAnother() throws Exception {
        Dialog reward = watchAd(activity);
        // One fully watched ad is worth 30 minutes, so the dialog, the stored count, the server's
        // balance and the main label all move from 0 to 30 together.
        assertEquals("当前剩余：30分", ((TextView) reward.findViewById(R.id.tv_remaining_after_reward)).getText().toString());
        assertEquals(1, activity.timeManager.prefs.getInt("today_watch_count", 0));
        assertEquals(30, server.usersByPhone.get("13800138000").remaining());
        assertEquals("今日完成：1/8", ((TextView) activity.findViewById(R.id.tv_today_count)).getText().toString());
        assertEquals("30分", ((TextView) activity.findViewById(R.id.tv_main_remaining)).getText().toString());

        // The ad is closed first because a tap while an ad is still loaded or showing is refused,
        // as the second test shows.
        RewardAdHolder.rewardAd.close();
        reward.findViewById(R.id.btn_watch_next).performClick();
        idle();
        assertFalse(reward.isShowing());
        assertNotNull(RewardAdHolder.rewardAd);
        assertTrue(RewardAdHolder.rewardAd.showing);
    }

    @Test
    public void theCapASecondTapAndClosedOrFailedAds() throws Exception {
        // The first tap starts a load. The second tap, made before the load finishes, gets the
        // busy toast and must leave the same ad in the holder.
        activity.findViewById(R.id.btn_watch_video).performClick();
        DCRewardAd loading = RewardAdHolder.rewardAd;
        activity.findViewById(R.id.btn_watch_video).performClick();
        assertTrue(toast("广告正在加载或播放中，请稍后"));
        assertSame(loading, RewardAdHolder.rewardAd);
        idle();
        // closed before the end: no reward, and the next tap may load again
        RewardAdHolder.rewardAd.close();
        assertFalse(RewardAdHolder.loaded || RewardAdHolder.showing);
        assertEquals(0, server.usersByPhone.get("13800138000").remaining());

        // With the config cleared the load fails and the holder is emptied, so a later tap can try
        // again. The config is put back so the loop below can load ads.
        DCloudAOLManager.InitConfig config = DCloudAOLManager.config;
        DCloudAOLManager.config = null;
        activity.findViewById(R.id.btn_watch_video).performClick();
        idle();
        assertTrue(toast("广告加载失败：ad SDK not initialised"));
        assertNull(RewardAdHolder.rewardAd);
        assertFalse(RewardAdHolder.loaded);
        DCloudAOLManager.config = config;

        // Eight ads are each dismissed with OK and then closed. The ninth tap hits the cap,
        // creates no ad, and leaves the balance at 8 × 30 = 240.
        for (int i = 0; i < 8; i++) {
            watchAd(activity).findViewById(R.id.btn_ok).performClick();
            RewardAdHolder.rewardAd.close();
        }
        activity.findViewById(R.id.btn_watch_video).performClick();
        assertTrue(toast("今日奖励次数已用完，明天再来吧"));
        assertNull(RewardAdHolder.rewardAd);
        assertEquals(240, activity.timeManager.getRemainingMinutes());
        assertEquals("今日完成：8/8", ((TextView) activity.findViewById(R.id.tv_today_count)).getText().toString());
    }
}

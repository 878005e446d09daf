/*
 * Each test runs with a user logged in who has watched one reward ad, giving thirty minutes on the
 * server. The first test opens the usage overlay to see the server's minutes and daily ad count.
 * It then moves the stored day back to check that a new day zeroes the counts. The second drives
 * the capture service's minute task until the minutes run out, then checks the local totals, the
 * server total and the main screen.
 */
package com.bribeza.pokerai;

import static com.bribeza.pokerai.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.RewardAdHolder;
import unnamed.TaskRunnable;

/** The minutes: synced from the server and shown, a new day, and billing while counting. */
@RunWith(RobolectricTestRunner.class)
public class MinutesTest {
    BackendServer server;
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = start();
        activity = launch();
        login(activity, server, "13800138000");
        watchAd(activity).findViewById(R.id.btn_ok).performClick();
        // Confirming the ad dialog and then closing the reward ad is what credits the minutes.
        RewardAdHolder.rewardAd.close();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theUsageDialogShowsTheServersMinutesAndANewDayResetsTheCounts() throws Exception {
        SharedPreferences quota = (SharedPreferences) activity.timeManager.prefsHolder.target;
        // Zeroing the local minutes shows that the dialog's thirty come from the server sync.
        quota.edit().putInt("permanent_minutes", 0).commit();
        View overlay = activity.findViewById(R.id.dialog_overlay);
        activity.findViewById(R.id.clickable_duration_card).performClick();
        waitFor(() -> overlay.getVisibility() == View.VISIBLE);
        assertEquals("剩余记牌时长：30分钟", text(R.id.tv_reward_total));
        assertEquals("今日完成：1/8", text(R.id.tv_today_count));
        assertEquals("30", text(R.id.tv_circle_duration));
        // A tap inside the dialog content leaves the overlay open; the close button and a tap on
        // the overlay itself close it.
        activity.findViewById(R.id.dialog_inner_layout).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        activity.findViewById(R.id.dialog_close).performClick();
        assertEquals(View.GONE, overlay.getVisibility());

        // A stored day long past makes the next open treat today as a new day.
        activity.timeManager.prefs.edit().putString("last_day", "2000-01-01").commit();
        activity.findViewById(R.id.clickable_duration_card).performClick();
        waitFor(() -> overlay.getVisibility() == View.VISIBLE);
        assertEquals("今日完成：0/8", text(R.id.tv_today_count));
        assertEquals("0", text(R.id.tv_circle_duration));
        overlay.performClick();
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void countingTakesAMinuteAMinuteAndStopsAtNone() throws Exception {
        ScreenCaptureService service = Robolectric.buildService(ScreenCaptureService.class).create().get();
        // The scheduler is set by hand so the test can later see the service clear it.
        service.scheduler = Executors.newSingleThreadScheduledExecutor();
        service.schedulerStarted = true;
        activity.detectionManager.running = true;
        for (int left = 29; left >= 0; left--) {
            int expected = left;
            // Each run bills one minute: on the first pass, remaining drops from 30 to 29 and
            // today's used count rises to 1, and detection keeps running until the pass that
            // reaches zero.
            new TaskRunnable(18, service).run();
            waitFor(() -> activity.timeManager.getRemainingMinutes() == expected);
            assertEquals(30 - left, activity.timeManager.prefs.getInt("today_used_minutes", 0));
            assertEquals(left > 0, activity.detectionManager.running);
        }
        assertEquals(0, server.usersByPhone.get("13800138000").remaining());
        // At zero, the service drops its scheduler, and the main screen opens the overlay with the
        // out-of-minutes toast.
        assertNull(service.scheduler);
        assertFalse(service.schedulerStarted);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dialog_overlay).getVisibility());
        assertTrue(toast("记牌时长已用完，请观看广告获取"));
        assertEquals("0分", text(R.id.tv_main_remaining));
    }
}

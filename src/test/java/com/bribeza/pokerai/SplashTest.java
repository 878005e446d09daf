/*
 * Launches SplashActivity with the consent flag set either way, then advances the main looper's
 * clock to check when, and how often, it moves on to MainActivity. Without consent a timed task
 * leaves after about a second. With consent the splash ad shows with a per-second countdown on the
 * skip label. A failed load, the end of the countdown or a skip each leave exactly once.
 * startsOfMain drains the shadow's started intents, so each call counts only the starts made since
 * the last call.
 */
package com.bribeza.pokerai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import io.dcloud.openapi.core.DCloudAOLManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.SplashRunnable;

/** The launcher screen: the 1 s task without consent, the splash ad with its "跳过 Ns" countdown, MainActivity once. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    static SplashActivity splash(boolean agreed, Intent intent) {
        // commit is used so the flag is written before setup() creates the activity.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", 0).edit().putBoolean("agreed_to_terms", agreed).commit();
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    static void run(long millis) {
        // The paused main looper runs delayed tasks only as this call moves its clock forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** How many times the splash started MainActivity (it starts no other activity). */
    static int startsOfMain(SplashActivity s) {
        int n = 0;
        // Draining the queue also asserts that every start is aimed at MainActivity.
        for (Intent i; (i = shadowOf(s).getNextStartedActivity()) != null; n++) {
            assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        }
        return n;
    }

    @Test
    public void withoutConsentTheOneSecondTaskStartsMainOnceInFullscreen() {
        assertTrue(MyApplication.instance != null);
        SplashActivity s = splash(false, null);
        assertTrue((s.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Nothing has started at 900 ms. By 1100 ms the activity is finishing, and 6 s more bring
        // no second start.
        run(900);
        assertEquals(0, startsOfMain(s));
        run(200);
        assertTrue(s.isFinishing());
        run(6000);
        assertEquals(1, startsOfMain(s));
    }

    @Test
    public void theSplashAdCountsDownAndTheFallbackDoesNotCutIt() {
        SplashActivity s = splash(true, null);
        // run(0) lets posted work run, so the ad view sits in the container and the label shows
        // its first value.
        run(0);
        TextView skip = s.findViewById(R.id.tv_skip);
        assertEquals(1, s.splashContainer.getChildCount());
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals("跳过 5s", skip.getText().toString());
        run(2000);
        // Two seconds take the label from 5s to 3s, one step per second.
        assertEquals("跳过 3s", skip.getText().toString());
        // Running a SplashRunnable by hand in mid-countdown must not finish the activity. Only the
        // end of the countdown, about 6 s in, does that.
        new SplashRunnable(s, 1).run();
        assertFalse(s.isFinishing());
        run(4000);
        assertTrue(s.isFinishing());
        assertEquals(1, startsOfMain(s));
    }

    @Test
    public void aFailedAdLeavesAtOnce() {
        RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", 0).edit().putBoolean("agreed_to_terms", true).commit();
        // Only create() runs here, yet the activity must still be finishing within 100 ms of
        // looper time and must start MainActivity once.
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).create();
        DCloudAOLManager.config = null; // the ad SDK answers the load with an error
        run(100);
        assertTrue(c.get().isFinishing());
        run(6000);
        assertEquals(1, startsOfMain(c.get()));
    }

    @Test
    public void skipLeavesOnceAndFromMainOnlyCloses() {
        SplashActivity s = splash(true, null);
        run(1000);
        s.findViewById(R.id.tv_skip).performClick();
        // The second tap must not start MainActivity again.
        s.findViewById(R.id.tv_skip).performClick();
        run(6000);
        assertEquals(1, startsOfMain(s));

        // With FROM set to MAIN, skip only finishes the splash and starts no activity.
        SplashActivity fromMain = splash(true, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("FROM", "MAIN"));
        run(1000);
        fromMain.findViewById(R.id.tv_skip).performClick();
        assertTrue(fromMain.isFinishing());
        assertNull(shadowOf(fromMain).getNextStartedActivity());
    }
}

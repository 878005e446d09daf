/*
 * Launches MainActivity against a per-test BackendServer and checks the main screen without
 * logging in. The bottom tabs swap the game and profile layouts and recolour their icons, and the
 * game spinner refills the mode spinner and the profile text. Legal documents open from assets,
 * the hall of fame list auto-scrolls only while it is shown, and the banner flips only while the
 * activity is resumed. Tests that need the lifecycle use an ActivityController so they can pause,
 * stop and destroy the activity.
 */
package com.bribeza.pokerai;

import static com.bribeza.pokerai.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import backend.BackendServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import unnamed.PokerHands;

/** The main screen: tabs, game and mode, legal texts, hall of fame, banner, analytics. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads the default colour of a tab's compound drawable tint, which is how the tabs mark the
     * selected one.
     */
    static int tint(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getCompoundDrawableTintList().getDefaultColor();
    }

    @Test
    public void theTabsSwapPagesAndTints() {
        MainActivity a = launch();
        int primary = a.getColor(R.color.primary), hollow = a.getColor(R.color.nav_unselected);
        a.findViewById(R.id.nav_my).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.layout_main).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_profile).getVisibility());
        assertEquals(primary, tint(a, R.id.nav_my));
        assertEquals(hollow, tint(a, R.id.nav_game));
        // While the profile tab is selected, the co-creation tab is gold rather than the
        // unselected colour.
        assertEquals(a.getColor(R.color.gold), tint(a, R.id.nav_co_creation));
        a.findViewById(R.id.nav_game).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_main).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layout_profile).getVisibility());
        assertEquals(primary, tint(a, R.id.nav_game));
        assertEquals(hollow, tint(a, R.id.nav_my));
    }

    @Test
    public void aGameRefillsTheModesAndTheGameTexts() {
        MainActivity a = launch();
        Spinner games = a.findViewById(R.id.spinner_game_type), modes = a.findViewById(R.id.spinner_play_mode);
        assertEquals(10, games.getCount());
        assertEquals(6, modes.getCount());
        // Index 4 is a game with a single mode, so the mode spinner shrinks from six entries to
        // one, and the activity's gameType follows it.
        games.setSelection(4);
        // The refill is seen only after the main looper runs.
        idle();
        assertEquals("大掼蛋", games.getSelectedItem());
        assertEquals(1, modes.getCount());
        assertEquals("掼蛋", modes.getSelectedItem());
        assertEquals("daguandan", a.gameType);
        assertEquals("游戏：大掼蛋 | 模式：掼蛋", ((TextView) a.findViewById(R.id.tv_profile_game_info)).getText().toString());
    }

    @Test
    public void legalTextsOpenFromAssetsAndAMissingOneToasts() {
        MainActivity a = launch();
        a.findViewById(R.id.tv_open_source).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("开源许可", shadowOf(d).getTitle().toString());
        assertFalse(shadowOf(d).getMessage().toString().isEmpty());
        // A name with no asset behind it gives a toast naming the file.
        a.showLegalDocument("missing.txt");
        assertTrue(toast("文档未找到：missing.txt"));
    }

    @Test
    public void theHallOfFameScrollsUntilDismissedOrDestroyed() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        // The co-creation tab is clicked with a user id in the session prefs, as if logged in.
        PokerHands.getSessionPrefs(a).edit().putString("userId", "u1").commit();
        a.findViewById(R.id.nav_co_creation).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Fifty rows are laid into the list before scrolling starts.
        assertEquals(50, ((LinearLayout) d.findViewById(R.id.ll_scroll_list)).getChildCount());
        ScrollView list = d.findViewById(R.id.sv_contributors);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int y = list.getScrollY();
        assertTrue(y > 0);
        // After dismissal, a further second of looper time must leave the offset unchanged, which
        // shows the scroll callbacks have stopped.
        d.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(y, list.getScrollY());

        a.findViewById(R.id.nav_co_creation).performClick();
        ScrollView again = ShadowDialog.getLatestDialog().findViewById(R.id.sv_contributors);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Destroying the activity while the dialog is still open must also halt the scrolling,
        // checked the same way after 400 ms of movement.
        c.pause().stop().destroy();
        y = again.getScrollY();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(y, again.getScrollY());
    }

    @Test
    public void theBannerFlipsWhileResumedAndTheStartIsLogged() {
        ShadowLog.clear();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        ViewFlipper banner = c.get().findViewById(R.id.ad_view_flipper);
        // setup() resumes the activity, so the flipper is running, and pause must stop it.
        assertTrue(banner.isFlipping());
        c.pause();
        assertFalse(banner.isFlipping());
        // ShadowLog was cleared first, so the first Analytics entry is the one logged during this
        // launch.
        assertEquals("app_open", ShadowLog.getLogsForTag("Analytics").get(0).msg);
    }
}

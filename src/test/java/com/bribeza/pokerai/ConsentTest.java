/*
 * Launches MainActivity with agreed_to_terms forced to false and checks the consent dialog. Its
 * two links open titled legal texts. Agreeing closes it, stores the flag, raises initCount by one
 * and fills the game spinner. Disagreeing finishes the activity and stores nothing. initCount is
 * static across tests, so each test reads it before launching and compares only the change.
 */
package com.bribeza.pokerai;

import static com.bribeza.pokerai.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.Spinner;

import backend.BackendServer;

import io.dcloud.openapi.core.DCloudAOLManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The first-run consent dialog: its links, agree, disagree, and no second asking. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    BackendServer server;
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        server = start();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", 0);
        // start writes agreed_to_terms as true, so it is reset here to make launch show the
        // consent dialog.
        prefs.edit().putBoolean("agreed_to_terms", false).commit();
    }

    @After
    public void tearDown() {
        // Stopped in tearDown, so the server is shut down even when an assertion fails.
        server.stop();
    }

    static String openedLegalText(Dialog consent, int link) {
        // Returns "title: message" of the alert the link opened, then dismisses the alert so the
        // consent dialog is back on top for the next click.
        consent.findViewById(link).performClick();
        AlertDialog legal = ShadowAlertDialog.getLatestAlertDialog();
        String text = shadowOf(legal).getTitle() + ": " + shadowOf(legal).getMessage();
        legal.dismiss();
        return text;
    }

    @Test
    public void agreeAfterReadingTheLinksSetsUpTheScreenAndIsNotAskedAgain() {
        // Only the change in initCount is checked, since earlier tests may already have raised it.
        int inits = DCloudAOLManager.initCount;
        MainActivity activity = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // The game spinner stays empty until consent is given.
        assertEquals(0, ((Spinner) activity.findViewById(R.id.spinner_game_type)).getCount());
        assertTrue(openedLegalText(consent, R.id.tv_agreement_link).startsWith("用户协议: 智子AI记牌 用户协议"));
        assertTrue(openedLegalText(consent, R.id.tv_privacy_link).startsWith("隐私政策: 智子AI记牌 隐私政策"));
        // Opening the legal texts must not raise initCount.
        assertEquals(inits, DCloudAOLManager.initCount);

        consent.findViewById(R.id.btn_agree).performClick();
        assertFalse(consent.isShowing());
        assertTrue(prefs.getBoolean("agreed_to_terms", false));
        assertEquals(inits + 1, DCloudAOLManager.initCount);
        // After agreeing, initCount has risen by one and the spinner holds its 10 entries.
        assertEquals(10, ((Spinner) activity.findViewById(R.id.spinner_game_type)).getCount());

        // A second launch adds no shown dialog, so the stored flag skips the consent.
        int shown = ShadowDialog.getShownDialogs().size();
        launch();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void disagreeLeavesTheAppWithNothingWritten() {
        int inits = DCloudAOLManager.initCount;
        MainActivity activity = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.btn_disagree).performClick();
        assertFalse(consent.isShowing());
        // Disagreeing finishes the activity, and neither the flag nor initCount changes.
        assertTrue(activity.isFinishing());
        assertFalse(prefs.getBoolean("agreed_to_terms", false));
        assertEquals(inits, DCloudAOLManager.initCount);
    }
}

/*
 * Drives the profile tab against a local BackendServer: after an SMS login, the invite code the
 * server stored for that user must appear in the invite dialog and land on the clipboard when
 * copied. The share row must then open a chooser whose text carries the same code. The server is
 * started first and stopped at the end because both the login and the code come from it.
 */
package com.bribeza.pokerai;

import static com.bribeza.pokerai.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My invite code (shown and copied) and sharing it. */
@RunWith(RobolectricTestRunner.class)
public class InviteShareTest {

    @Test
    public void myInviteCodeShowsAndCopiesAndShareSendsTheLinkWithIt() throws Exception {
        BackendServer server = start();
        MainActivity activity = launch();
        login(activity, server, "13800138000");
        String code = server.usersByPhone.get("13800138000").inviteCode;
        activity.findViewById(R.id.nav_my).performClick();
        // Kept so the wait below can tell the new invite dialog from whatever dialog was latest
        // before the click.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.tv_use_help).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(code, ((TextView) dialog.findViewById(R.id.tv_invite_code)).getText().toString());
        dialog.findViewById(R.id.btn_copy_invite).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.findViewById(R.id.tv_share_app).performClick();
        // The chooser may start after asynchronous work, so the test polls with peek, which leaves
        // the intent for getNextStartedActivity to take.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("分享给牌友", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The shared text is in the intent wrapped inside the chooser, not in the chooser itself.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("https://download.example/download.html?code=" + code));
        server.stop();
    }
}

/*
 * Exercises MainActivity's SMS login dialog against a BackendServer that is started fresh for each
 * test and stopped afterwards. One test checks the session prefs and the login button after a
 * successful login, then logout clearing the session and the shown minutes. Another sends each
 * refused input and each failure in turn and checks that every one gives its own toast while the
 * dialog stays open. The last seeds the clipboard before launch to show that an invite code is
 * read from it, cleared, filled into the login dialog and rewarded on both accounts.
 */
package com.bribeza.pokerai;

import static com.bribeza.pokerai.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import backend.BackendServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PokerHands;
import unnamed.SplashAdHandler;

/** SMS login, its refusals, logout, and the invite code picked up from the clipboard. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aNewUserLogsInWithTheSmsCodeAndLogsOut() throws Exception {
        MainActivity activity = launch();
        Dialog dialog = sendCode(activity, server, "13800138000");
        Button send = dialog.findViewById(R.id.btn_send_code);
        // Three seconds into the resend countdown, the send button must be disabled and show the
        // seconds-left label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(send.isEnabled());
        assertTrue(send.getText().toString().endsWith("s后重发"));
        // The code is read back from the server's record of what it sent, so the login below
        // succeeds.
        type(dialog.getWindow().getDecorView(), R.id.et_sms_code, server.smsFor("13800138000"));
        dialog.findViewById(R.id.btn_do_login).performClick();
        waitFor(() -> !dialog.isShowing());

        SharedPreferences session = PokerHands.getSessionPrefs(activity);
        assertEquals(server.usersByPhone.get("13800138000").token, session.getString("token", null));
        assertEquals("13800138000", session.getString("phone", null));
        assertTrue(activity.getSharedPreferences("app_prefs", 0).getBoolean("user_init_13800138000", false));
        // The button shows the phone masked: the first three and last four digits, with four stars
        // between.
        assertEquals("138****8000", ((Button) activity.findViewById(R.id.btn_login)).getText().toString());
        // closing the dialog stopped the resend countdown
        assertTrue(send.isEnabled());
        assertEquals("获取验证码", send.getText().toString());

        // Setting local minutes first means the zero shown after logout proves that logout resets
        // them, not that they were never set.
        SplashAdHandler.getInstance(activity).setPermanentMinutes(30); // the user's minutes, as a reward leaves them
        activity.findViewById(R.id.btn_login).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(session.getString("userId", null));
        assertEquals("登录/注册", ((Button) activity.findViewById(R.id.btn_login)).getText().toString());
        assertEquals("0分", ((TextView) activity.findViewById(R.id.tv_main_remaining)).getText().toString());
    }

    @Test
    public void eachRefusalShowsItsMessageAndKeepsTheDialog() throws Exception {
        MainActivity activity = launch();
        activity.findViewById(R.id.btn_login).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        View send = root.findViewById(R.id.btn_send_code);
        View login = root.findViewById(R.id.btn_do_login);
        type(root, R.id.et_phone, "13800138000");
        send.performClick();
        // While the agreement box is unchecked, both buttons are refused before the phone or code
        // is checked, so even a well-formed number fails here.
        assertTrue(toast("请先同意用户协议和隐私政策"));
        type(root, R.id.et_sms_code, "123456");
        login.performClick();
        assertTrue(toast("请先同意用户协议和隐私政策"));
        ((CheckBox) root.findViewById(R.id.cb_agree)).setChecked(true);
        // Ten digits: the phone format is checked only after the agreement is ticked.
        type(root, R.id.et_phone, "1380013800");
        send.performClick();
        assertTrue(toast("请输入正确的手机号"));
        // An empty phone on login is reported as an incomplete form.
        type(root, R.id.et_phone, "");
        login.performClick();
        assertTrue(toast("请完整填写信息"));

        type(root, R.id.et_phone, "13800138000");
        login.performClick();
        // The server refuses this code, and its answer arrives asynchronously, hence the wait.
        waitFor(() -> toast("登录失败：验证码错误"));
        assertTrue(toast("登录失败：验证码错误"));

        // With the server gone, both requests fail to connect; the login message carries the
        // exception text, while the send message is fixed.
        server.stop();
        send.performClick();
        waitFor(() -> toast("请求失败，请检查网络"));
        assertTrue(toast("请求失败，请检查网络"));
        login.performClick();
        waitFor(() -> toast("登录失败：网络错误：Connection refused"));
        assertTrue(toast("登录失败：网络错误：Connection refused"));
        assertTrue(dialog.isShowing());
        assertNull(PokerHands.getSessionPrefs(activity).getString("userId", null));
    }

    @Test
    public void anInviteCodeOnTheClipboardFillsTheLoginAndGivesBothAnHour() throws Exception {
        // Registers the inviter directly on the server, so it has an invite code before the app
        // launches.
        server.sendCode("13900139000");
        server.login("13900139000", server.smsFor("13900139000"), null);
        BackendServer.User inviter = server.usersByPhone.get("13900139000");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The code is lowercased and follows other text, so the app must find it inside the clip
        // and restore its case to match.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "邀请码 " + inviter.inviteCode.toLowerCase()));
        MainActivity activity = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After a second on the main looper, the app has read the clip and overwritten it with
        // empty text.
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        login(activity, server, "13800138000");
        assertEquals(inviter.inviteCode, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_invite_code)).getText().toString());
        // Sixty minutes go to the inviter, and one hour is shown for the new user.
        assertEquals(60, inviter.remaining());
        assertEquals("1时", ((TextView) activity.findViewById(R.id.tv_main_remaining)).getText().toString());
    }
}

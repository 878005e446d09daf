/*
 * Test helpers that drive the app through its UI under Robolectric. start clears shared singletons
 * and starts a BackendServer with the terms already agreed; launch builds a MainActivity; the step
 * methods click through the login, SMS code and reward ad flows. Replies from background work are
 * awaited with waitFor, which sleeps and idles the main looper so that posted UI work runs. start
 * must come before launch, since the agreed flag has to be written before the activity reads it.
 */
package com.bribeza.pokerai;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import backend.BackendServer;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.DetectionManager;
import unnamed.PrefsManager;
import unnamed.RewardAdHolder;
import unnamed.SplashAdHandler;

/** The account jobs' steps as a user takes them, against the backend stand-in. */
final class AccountSteps {
    static BackendServer start() throws Exception {
        // the process-wide singletons of an earlier test's app
        PrefsManager.instance = null;
        SplashAdHandler.instance = null;
        DetectionManager.instance = null;
        RewardAdHolder.destroyAd();
        BackendServer server = BackendServer.start().useForApp();
        // Presetting agreed_to_terms keeps the consent dialog from appearing on launch;
        // ConsentTest sets it back to false after calling start.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", 0).edit().putBoolean("agreed_to_terms", true).commit();
        return server;
    }

    static MainActivity launch() {
        // setup runs create, start, resume and visible, then idle drains the main-looper work
        // posted during them.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Runs only the tasks already due on the paused main looper; it does not wait for other
        // threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the background request has answered. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times at 10 ms, about 5 seconds plus idle time, and returns quietly on
        // timeout, so the caller's next assertion reports the failure.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    static boolean toast(String text) {
        // String.valueOf turns a missing toast into the text null, so the check gives false
        // instead of throwing.
        return text.equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Opens the login dialog, ticks the box and asks for a code for this phone. */
    static Dialog sendCode(MainActivity activity, BackendServer server, String phone) throws InterruptedException {
        activity.findViewById(R.id.btn_login).performClick();
        // The login dialog is taken to be the latest dialog shown right after the click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.cb_agree)).setChecked(true);
        type(dialog.getWindow().getDecorView(), R.id.et_phone, phone);
        dialog.findViewById(R.id.btn_send_code).performClick();
        // Sending counts as done once the success toast appears, and the server must by then hold
        // a code for this number.
        waitFor(() -> toast("验证码已发送"));
        assertNotNull(server.smsFor(phone));
        return dialog;
    }

    /** Taps "看视频" and watches the ad to the end (the ad stand-in's test hook); returns the reward dialog. */
    static Dialog watchAd(MainActivity activity) throws InterruptedException {
        activity.findViewById(R.id.btn_watch_video).performClick();
        idle();
        // before is captured so waitFor can tell the new reward dialog, recognised by its btn_ok,
        // from any dialog already showing.
        Dialog before = ShadowDialog.getLatestDialog();
        RewardAdHolder.rewardAd.watchToEnd();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Logs in by SMS code as a user does. */
    static void login(MainActivity activity, BackendServer server, String phone) throws InterruptedException {
        Dialog dialog = sendCode(activity, server, phone);
        // The code typed in is the one the server recorded for this phone.
        type(dialog.getWindow().getDecorView(), R.id.et_sms_code, server.smsFor(phone));
        dialog.findViewById(R.id.btn_do_login).performClick();
        // Login is finished only after the dialog closes and the toast confirming the synced time
        // appears.
        waitFor(() -> !dialog.isShowing());
        waitFor(() -> toast("已同步服务器时长"));
    }
}

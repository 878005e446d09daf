/*
 * Drives the card counter's start and stop from MainActivity, and the OverlayService windows it
 * leads to, with a per-test BackendServer. The helpers build state in order. withMinutes logs in
 * and credits one ad's minutes. startWithConsent clicks start, answers the capture consent, and
 * records the two services the activity started. overlay runs the overlay service from the
 * recorded intent. The touch and button helpers then act on the floating panel, the bubble and the
 * analysis panel directly through their views.
 */
package com.bribeza.pokerai;

import static com.bribeza.pokerai.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import unnamed.DetectionManager;
import unnamed.FloatingWindow;
import unnamed.AnalysisPanel;
import unnamed.RewardAdHolder;

/** Start and stop the card counter from the main screen, and the three overlay windows. */
@RunWith(RobolectricTestRunner.class)
public class OverlayTest {
    BackendServer server;
    MainActivity activity;
    Intent overlayIntent, captureIntent;

    @Before
    public void setUp() throws Exception {
        server = start();
        activity = launch();
        // Both are static on ScreenCaptureService, so values set by an earlier test would carry
        // over; -1 is the unset state the reset later returns to.
        ScreenCaptureService.landlordSeat = -1;
        ScreenCaptureService.levelRank = -1;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A logged-in user with the minutes of one reward ad. */
    void withMinutes() throws Exception {
        login(activity, server, "13800138000");
        watchAd(activity).findViewById(R.id.btn_ok).performClick();
        RewardAdHolder.rewardAd.close();
    }

    /** Start, with the overlay permission already on: the capture consent answered; the services it starts. */
    void startWithConsent(int result) {
        activity.startButton.performClick();
        // With the overlay permission already granted, start goes straight to the capture consent
        // under request code 1001, and the status shows the starting text meanwhile.
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1001, consent.requestCode);
        assertEquals("启动中...", activity.statusText.getText().toString());
        // A granted consent carries a data intent, and a refused one carries none.
        shadowOf(activity).receiveResult(consent.intent, result, result == Activity.RESULT_OK ? new Intent() : null);
        idle();
        // Services are read in start order, overlay first and then capture; after a refused
        // consent nothing was started, so overlayIntent is null.
        overlayIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        captureIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    /** The running counter's overlay service, started by the system from the intent the screen sent. */
    OverlayService overlay() throws Exception {
        withMinutes();
        ShadowSettings.setCanDrawOverlays(true);
        startWithConsent(Activity.RESULT_OK);
        // The service is built from the very intent the activity sent, so it sees the same extras.
        OverlayService service = Robolectric.buildService(OverlayService.class, overlayIntent).create().startCommand(0, 1).get();
        idle();
        assertTrue(service.mainPanel.isAttachedToWindow());
        return service;
    }

    /**
     * Returns a column's child by position; the panel buttons are addressed this way rather than
     * by id.
     */
    static View button(View column, int index) {
        return ((android.view.ViewGroup) column).getChildAt(index);
    }

    /** A finger at (x, y) in the window: the event's raw point is on the screen, as the system gives it. */
    static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // obtain takes screen coordinates, and offsetLocation then moves only the view-local point
        // back to (x, y), leaving the raw point on the screen.
        MotionEvent event = MotionEvent.obtain(t, t, action, x + at[0], y + at[1], 0);
        event.offsetLocation(-at[0], -at[1]);
        view.dispatchTouchEvent(event);
        // Each event is followed by idling the looper, so work it posts is done before the next
        // event.
        idle();
    }

    @Test
    public void startNeedsALoginAndMinutesFirst() throws Exception {
        // When not logged in, start toasts and opens the login dialog instead of asking for any
        // permission.
        activity.startButton.performClick();
        idle();
        assertTrue(toast("请先登录后再使用"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.et_phone));
        ShadowDialog.getLatestDialog().dismiss();
        login(activity, server, "13800138000");
        activity.startButton.performClick();
        idle();
        // When logged in but without minutes, start opens the minutes overlay, requests no
        // consent, and leaves the button enabled.
        assertTrue(toast("记牌时长已用完，请获取更多时长"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dialog_overlay).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(activity.startButton.isEnabled());
    }

    @Test
    public void startAsksForTheOverlayThenTheCaptureAndRunsBothServices() throws Exception {
        withMinutes();
        activity.startButton.performClick();
        AlertDialog guide = (AlertDialog) ShadowDialog.getLatestDialog();
        // Without the overlay permission, a guide dialog comes first; confirming it opens the
        // system overlay settings under request code 1002.
        guide.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
        assertEquals(1002, settings.requestCode);
        // Coming back without the permission shows a further prompt instead of continuing.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("还差一步", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());

        ShadowSettings.setCanDrawOverlays(true);
        // A refused capture consent starts no service and returns the controls to the stopped
        // state.
        startWithConsent(Activity.RESULT_CANCELED);
        assertNull(overlayIntent);
        assertEquals("已停止", activity.statusText.getText().toString());
        assertTrue(activity.startButton.isEnabled());

        startWithConsent(Activity.RESULT_OK);
        assertEquals(OverlayService.class.getName(), overlayIntent.getComponent().getClassName());
        assertEquals(ScreenCaptureService.class.getName(), captureIntent.getComponent().getClassName());
        assertEquals("经典斗地主", captureIntent.getStringExtra("playMode"));
        assertNotNull(captureIntent.getParcelableExtra("mediaProjectionData"));
        assertTrue(DetectionManager.instance.running);
        assertEquals("运行中...", activity.statusText.getText().toString());
        assertFalse(activity.startButton.isEnabled());
        assertTrue(activity.stopButton.isEnabled());
        // away from the screen and back: the running state comes back
        getInstrumentation().callActivityOnStop(activity);
        getInstrumentation().callActivityOnResume(activity);
        assertFalse(activity.startButton.isEnabled());
        assertEquals("运行中...", activity.statusText.getText().toString());
    }

    @Test
    public void theStopButtonAndBothBroadcastsStopTheCounter() throws Exception {
        withMinutes();
        ShadowSettings.setCanDrawOverlays(true);
        startWithConsent(Activity.RESULT_OK);
        activity.stopButton.performClick();
        idle();
        // Stop halts the overlay service first, then the capture service.
        assertEquals(OverlayService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertEquals(ScreenCaptureService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertFalse(DetectionManager.instance.running);
        assertEquals("已停止", activity.statusText.getText().toString());
        assertTrue(activity.startButton.isEnabled());
        assertFalse(activity.stopButton.isEnabled());

        // Either broadcast, sent locally after a fresh start, must have the same effect as the
        // stop button; the action is used as the assertion message to tell the two apart.
        for (String stop : new String[] {"com.bribeza.pokerai.STOP_DETECTION", "com.bribeza.pokerai.MEDIA_PROJECTION_STOPPED"}) {
            startWithConsent(Activity.RESULT_OK);
            assertTrue(DetectionManager.instance.running);
            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent(stop));
            idle();
            assertFalse(stop, DetectionManager.instance.running);
            assertEquals("已停止", activity.statusText.getText().toString());
            assertTrue(activity.startButton.isEnabled());
        }
    }

    @Test
    public void thePanelsButtonsFlipPagesShowTheAnalysisMinimiseAndCloseAndTheFingerDragsIt() throws Exception {
        OverlayService service = overlay();
        FloatingWindow panel = service.mainPanel;
        // In the right column, child 1 toggles the page flipper between its two pages, and child 0
        // opens and closes the analysis panel.
        button(panel.rightColumn, 1).performClick();
        assertEquals(1, panel.pageFlipper.getDisplayedChild());
        button(panel.rightColumn, 1).performClick();
        assertEquals(0, panel.pageFlipper.getDisplayedChild());
        button(panel.rightColumn, 0).performClick();
        idle();
        assertTrue(service.analysisPanel.isAttachedToWindow());
        button(panel.rightColumn, 0).performClick();
        idle();
        assertFalse(service.analysisPanel.isAttachedToWindow());

        int x = service.mainPanelParams.x, y = service.mainPanelParams.y;
        // Ten pixels inside the content area, so the gesture lands on the content rather than a
        // button column.
        float cx = panel.contentContainer.getLeft() + 10, cy = panel.contentContainer.getTop() + 10;
        touch(panel, MotionEvent.ACTION_DOWN, cx, cy);
        // A move of (40, 300) shifts the panel's layout params by exactly that, and since a drag
        // is not a tap, the page stays at 0.
        touch(panel, MotionEvent.ACTION_MOVE, cx + 40, cy + 300);
        touch(panel, MotionEvent.ACTION_UP, cx + 40, cy + 300);
        assertEquals(x + 40, service.mainPanelParams.x);
        assertEquals(y + 300, service.mainPanelParams.y);
        assertEquals(0, panel.pageFlipper.getDisplayedChild());
        touch(panel, MotionEvent.ACTION_DOWN, cx, cy);
        // A 2-pixel move still counts as a tap, so this gesture flips the page instead of
        // dragging.
        touch(panel, MotionEvent.ACTION_UP, cx + 2, cy);
        assertEquals("a tap on the content flips the page", 1, panel.pageFlipper.getDisplayedChild());

        // In the left column, child 1 minimises the panel to the bubble, and child 2 closes it,
        // which stops detection and the capture service and ends the overlay service itself.
        button(panel.leftColumn, 1).performClick();
        idle();
        assertFalse(panel.isAttachedToWindow());
        assertTrue(service.bubbleView.isAttachedToWindow());

        button(panel.leftColumn, 2).performClick();
        idle();
        assertFalse(DetectionManager.instance.running);
        assertEquals("已停止", activity.statusText.getText().toString());
        assertEquals(ScreenCaptureService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void theBubbleDragsAndATapOrTheNotificationBringsThePanelBack() throws Exception {
        OverlayService service = overlay();
        button(service.mainPanel.leftColumn, 1).performClick();
        idle();
        View bubble = service.bubbleView;
        int x = service.bubbleParams.x, y = service.bubbleParams.y;
        touch(bubble, MotionEvent.ACTION_DOWN, 20, 20);
        // The finger moves by (-100, +200) while bubbleParams.x grows by 100, so the bubble's x
        // offset counts opposite to the screen x, while y follows the finger.
        touch(bubble, MotionEvent.ACTION_MOVE, -80, 220);
        touch(bubble, MotionEvent.ACTION_UP, -80, 220);
        assertEquals(x + 100, service.bubbleParams.x);
        assertEquals(y + 200, service.bubbleParams.y);
        assertTrue(bubble.isAttachedToWindow());
        touch(bubble, MotionEvent.ACTION_DOWN, 20, 20);
        // A move of 2 by 1 pixels counts as a tap: the panel returns and the bubble is removed.
        touch(bubble, MotionEvent.ACTION_UP, 22, 21);
        assertTrue(service.mainPanel.isAttachedToWindow());
        assertFalse(bubble.isAttachedToWindow());

        button(service.mainPanel.leftColumn, 1).performClick();
        idle();
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification posted on minimising holds the intent its tap would send, and feeding
        // that intent to onStartCommand restores the panel.
        Intent tap = shadowOf(nm.getActiveNotifications()[0].getNotification().contentIntent).getSavedIntent();
        service.onStartCommand(tap, 0, 2);
        idle();
        assertTrue(service.mainPanel.isAttachedToWindow());
        assertFalse(bubble.isAttachedToWindow());
    }

    @Test
    public void theAnalysisPanelPicksTheLandlordOrTheLevelShowsTheResultAndCloses() throws Exception {
        OverlayService service = overlay();
        button(service.mainPanel.rightColumn, 0).performClick();
        idle();
        AnalysisPanel panel = service.analysisPanel;
        // Child 1 of the landlord row picks seat 1 and hides the row once chosen.
        button(panel.landlordContainer, 1).performClick();
        assertEquals(1, ScreenCaptureService.landlordSeat);
        assertEquals(View.GONE, panel.landlordContainer.getVisibility());
        // updateStatus is static, so it reaches the panel without a service reference, and it
        // makes the result text visible.
        OverlayService.updateStatus("上家剩余：对子");
        idle();
        assertEquals("上家剩余：对子", panel.resultText.getText().toString());
        assertEquals(View.VISIBLE, panel.resultText.getVisibility());

        // A Guandan round: the capture's first state switches the panel to the level button
        Intent guandan = new Intent().putExtra("gameType", "huanle").putExtra("playMode", "掼蛋");
        ScreenCaptureService capture = Robolectric.buildService(ScreenCaptureService.class, guandan).create().startCommand(0, 1).get();
        idle();
        assertEquals(View.VISIBLE, panel.levelButton.getVisibility());
        // Pushing the panel far below the screen checks that opening the taller rank grid clamps y
        // so the panel's bottom meets the screen's bottom.
        service.analysisParams.y = 5000;
        panel.levelButton.performClick();
        idle();
        assertEquals(View.VISIBLE, panel.rankGrid.getVisibility());
        assertEquals("a taller panel stays on the screen", panel.getResources().getDisplayMetrics().heightPixels - panel.getHeight(), service.analysisParams.y);
        // Button 3 in grid row 1 gives rank 8 named J; the rank is stored statically and passed to
        // the running capture's tracker, and the grid then hides.
        button(panel.rankGrid.getChildAt(1), 3).performClick();
        assertEquals(8, ScreenCaptureService.levelRank);
        assertEquals("J", ScreenCaptureService.levelName);
        assertEquals(8, ((unnamed.PatternTracker) capture.playTracker).levelRank);
        assertEquals("级牌: J", panel.levelButton.getText().toString());
        assertEquals(View.GONE, panel.rankGrid.getVisibility());

        // Child 2 of the panel's first child closes the analysis window.
        button(button(panel, 0), 2).performClick();
        idle();
        assertFalse(panel.isAttachedToWindow());

        // 重置: a new round on the capture side, and the panel back to its waiting state
        button(service.mainPanel.rightColumn, 0).performClick();
        // Opening the analysis panel first shows that the reset also closes it.
        button(service.mainPanel.leftColumn, 0).performClick();
        idle();
        assertEquals(-1, ScreenCaptureService.landlordSeat);
        assertEquals("等待牌局数据...", panel.resultText.getText().toString());
        assertFalse(panel.isAttachedToWindow());
    }

    @Test
    public void withoutTheOverlayPermissionTheServiceStopsAndShowsNothing() {
        // Built without an intent and without the overlay permission, the service stops itself
        // before creating any window.
        OverlayService service = Robolectric.buildService(OverlayService.class).create().startCommand(0, 1).get();
        idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(service.mainPanel);
        assertTrue(toast("请先授予悬浮窗权限"));
    }
}

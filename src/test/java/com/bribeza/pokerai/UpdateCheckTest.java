/*
 * Launches MainActivity against a local backend that reports a chosen latest version, then answers
 * the update dialog that the launch raises. The positive button hands the APK to the
 * DownloadManager. The test plays the download's part by writing the file and marking the request
 * successful, after which the app opens the installer through its provider. In a forced update the
 * negative button finishes the activity. With no latest version set, no dialog appears.
 */
package com.bribeza.pokerai;

import static com.bribeza.pokerai.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import backend.BackendServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.MainActivityRunnable;

/** The update check at start: the dialog for a newer version, the download and installer, a forced exit. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = start();
        // as on a device, the public Download folder lies in the external storage (the FileProvider's path)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static AlertDialog updateDialog() throws InterruptedException {
        // The dialog appears only after the backend has answered, so waitFor polls until an alert
        // dialog exists.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(d).getTitle().toString());
        return d;
    }

    @Test
    public void aNewerVersionDownloadsAndOpensTheInstaller() throws Exception {
        // A latest version of 99 that is not forced raises the dialog with 稍后 as its negative
        // button.
        server.setLatestVersion(99, "修复", false);
        MainActivity a = launch();
        AlertDialog d = updateDialog();
        assertEquals("稍后", d.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        ShadowDownloadManager dm = shadowOf((DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, dm.getRequestCount());
        ShadowDownloadManager.ShadowRequest r = shadowOf(dm.getRequest(0));
        // The request fetches the APK from the backend's download path and saves it as pokerai.apk
        // in the public Download folder.
        assertEquals(server.baseUrl + "/download/pokerai.apk", r.getUri().toString());
        File apk = new File(r.getDestination().getPath());
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "pokerai.apk"), apk);
        apk.getParentFile().mkdirs();
        // The shadow DownloadManager fetches nothing, so the test writes a one-byte file and marks
        // the request successful itself.
        Files.write(apk.toPath(), new byte[] {1});
        r.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Install permission is granted so the app can go on to the installer. Two seconds of
        // looper time let the app notice the finished download.
        shadowOf(a.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer gets a content URI from the app's provider, not a file path, together with
        // the APK MIME type.
        assertEquals("content://com.bribeza.pokerai.provider/download/pokerai.apk", install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aForcedUpdatesExitLeavesTheApp() throws Exception {
        server.setLatestVersion(99, "必须更新", true);
        MainActivity a = launch();
        AlertDialog d = updateDialog();
        assertEquals("必须更新", shadowOf(d).getMessage().toString());
        // In a forced update the negative button leaves the app, so the activity finishes.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void noDialogWhenUpToDate() {
        MainActivity a = launch();
        // With no latest version set on the server, running MainActivityRunnable with 10 must
        // leave the latest dialog as it was.
        Dialog before = ShadowDialog.getLatestDialog();
        new MainActivityRunnable(a, 10).run();
        idle();
        assertSame(before, ShadowDialog.getLatestDialog());
    }
}

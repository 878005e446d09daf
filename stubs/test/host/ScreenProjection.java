package host;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.bribeza.pokerai.CardFrame;
import com.bribeza.pokerai.ScreenCaptureService;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/*
 * Stand-in for the system's media-projection service (the device's part of the screen-capture
 * consent): the token that the consent's result carries, which MediaProjectionManager turns
 * into the app's MediaProjection. The user may stop the capture from the system (stop()).
 * The start's screen actions: the game's picture (frame), the system's stop, a file of the app.
 */
public final class ScreenProjection extends IMediaProjection.Default {
    public final Binder binder = new Binder();
    public IMediaProjectionCallback callback;

    /** The consent's result data after "start now": a new projection token. */
    public static Intent consent() {
        ScreenProjection token = new ScreenProjection();
        // The descriptor attached here makes IMediaProjection.Stub.asInterface return this object
        // itself, so the app calls it in its own process and not through the system service as on
        // a device.
        token.binder.attachInterface(token, "android.media.projection.IMediaProjection");
        last = token;
        return new Intent().putExtra(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, (IBinder) token.binder);
    }

    public static ScreenProjection last;

    @Override
    public IBinder asBinder() {
        return binder;
    }

    @Override
    public void start(IMediaProjectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean isValid() {
        return callback != null;
    }

    /** The capture ends (the user stopped it from the system, or the app did): the app's callbacks hear onStop. */
    @Override
    public void stop() throws RemoteException {
        IMediaProjectionCallback cb = callback;
        callback = null;
        // onStop runs at once on the caller's thread here, not as a binder call that arrives from
        // the system process.
        if (cb != null) cb.onStop();
    }

    /** frame <spec>: the user has the game in front, which shows the spec (CardFrame.spec) for three capture intervals. */
    public static void frame(StartHost host, String spec) throws Exception {
        ScreenCaptureService service = ScreenCaptureService.instance;
        if (service == null || service.projection == null) {
            host.problem("no screen capture is running");
            return;
        }
        if (!host.atHome) host.home();
        int w = service.screenWidth, h = service.screenHeight;
        host.backdrop = Bitmap.createBitmap(CardFrame.spec(spec, w, h), w, h, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 3; i++) {
            CardFrame.feed(service, spec);
            host.advance(Duration.ofMillis(500));
        }
    }

    /** stop-capture: the user stops the screen recording from the system's status bar. */
    public static void stopCapture(StartHost host) throws Exception {
        if (last == null || last.callback == null) host.problem("no screen capture is running");
        else last.stop();
    }

    /** file <name>: the user opens one of the app's files (its external files directory). */
    public static void file(StartHost host, String name) throws Exception {
        File f = new File(host.app.getExternalFilesDir(null), name);
        System.out.println("[file] " + f + (f.exists() ? ":\n" + Files.readString(f.toPath()) : " does not exist"));
        host.noScreen = true;
    }
}

/*
 * Static helpers: a media-store Uri check passed straight to Glide's MediaStoreUtil, and a dialog
 * telling the user where a downloaded update APK lies so it can be installed by hand.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;

import java.io.File;

/**
 * Uri checks of the media loaders; the update's manual-install hint.
 */
public final class ApkUtil {
    public static boolean isMediaStoreUri(Uri uri) {
        return MediaStoreUtil.isMediaStoreUri(uri);
    }

    /** Tells the user where the downloaded update is, to install it by hand. */
    public static void showManualInstallHint(Activity activity, File apk) {
        // The positive button has no listener, so a tap only closes the dialog. The message shows
        // the APK's absolute path.
        new AlertDialog.Builder(activity)
                .setTitle("\u624b\u52a8\u5b89\u88c5")
                .setMessage("\u8bf7\u5728 Download \u6587\u4ef6\u5939\u4e2d\u70b9\u51fb\u5b89\u88c5\uff1a\n" + apk.getAbsolutePath())
                .setPositiveButton("\u77e5\u9053\u4e86", null)
                .show();
    }
}

/*
 * Sends MainActivity to the Android settings page for drawing over other apps. A package: URI
 * makes the page open on this app directly.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.bribeza.pokerai.MainActivity;

public final class OverlayHelper {
    /** Opens the system screen that grants this app the overlay permission (answered as 1002). */
    public static void requestOverlayPermission(MainActivity activity) {
        activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())), 1002);
    }
}

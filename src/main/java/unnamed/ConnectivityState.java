/*
 * Holds the last seen connection flag and the callback for changes, and offers a static check of
 * the active network.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device was last seen online, and who is told when that changes.
 */
public final class ConnectivityState {
    public boolean connected;
    public AdCallback callback;

    /**
     * Counts as connected when the state can't be read.
     */
    public static boolean checkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            NetworkInfo info = manager.getActiveNetworkInfo();
            // No active network gives false.
            return info != null && info.isConnected();
        } catch (RuntimeException e) {
            return true;
        }
    }
}

/*
 * Broadcast receiver whose behavior is chosen by kind. Kind 0 tracks connectivity on a
 * ConnectivityState and, when the device regains a connection, restarts unfinished requests under
 * the callback's RequestLock. Any other kind passes the intent to a DownloadTask. The target field
 * holds a different type in each mode, so the casts depend on kind.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class ConnectivityReceiver extends BroadcastReceiver {
    public final Object target;
    public final int kind;

    public ConnectivityReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                ConnectivityState state = (ConnectivityState) this.target;
                boolean wasConnected = state.connected;
                state.connected = ConnectivityState.checkConnected(context);
                boolean isConnected = state.connected;
                // Work is done only on a transition, so repeated broadcasts reporting the same
                // state leave the requests untouched.
                if (wasConnected != isConnected) {
                    Log.isLoggable("ConnectivityMonitor", Log.DEBUG);
                    AdCallback callback = state.callback;
                    if (isConnected) {
                        // Restart the requests that were neither complete nor cancelled
                        synchronized ((RequestLock) callback.lock) {
                            ReceiverHolder holder = (ReceiverHolder) callback.holder;
                            Iterator it = CollectionUtils.snapshot((Set) holder.requests).iterator();
                            while (it.hasNext()) {
                                TargetRequest request = (TargetRequest) it.next();
                                // Completed or cancelled requests are skipped. Every other request
                                // is cleared before it is started again or queued.
                                if (!request.isComplete() && !request.isCancelled()) {
                                    request.clear();
                                    // While the holder is paused, cleared requests go to the
                                    // pending list instead of beginning immediately.
                                    if (holder.paused) {
                                        ((ArrayList) holder.pending).add(request);
                                    } else {
                                        request.begin();
                                    }
                                }
                            }
                        }
                    } else {
                        callback.getClass();
                    }
                }
                break;
            // Any kind other than 0 treats target as a DownloadTask. An Exception from handle is
            // caught and ignored, so it does not propagate out of onReceive.
            default:
                try {
                    ((DownloadTask) this.target).handle(intent);
                } catch (Exception e) {
                }
        }
    }
}

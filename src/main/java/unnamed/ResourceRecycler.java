/*
 * recycle is synchronized, and isRecycling catches a recycle call made from inside another
 * resource's recycle on the same thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Recycles resources on the main thread; one asked for while another recycles, or forced to the
 * next frame, is posted (message 1) instead.
 */
public final class ResourceRecycler {
    public final Handler handler = new Handler(Looper.getMainLooper(), new MessageCallback(1));
    public boolean isRecycling;

    public final synchronized void recycle(Resource resource, boolean forceNextFrame) {
        // Example: resource A's recycle releases child B; B's call finds isRecycling true and is
        // queued instead of nesting.
        if (this.isRecycling || forceNextFrame) {
            this.handler.obtainMessage(1, resource).sendToTarget();
        } else {
            this.isRecycling = true;
            resource.recycle();
            this.isRecycling = false;
        }
    }
}

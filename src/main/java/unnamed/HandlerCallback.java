/*
 * Handles Handler messages for one of two targets chosen by mode. Under mode 0, what 1 passes the
 * frame in obj to the loader, and what 2 removes that frame from the loader's queue without
 * claiming the message.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * mode 0 treats target as an AnimatedFrameLoader and other modes as a ModelDispatcher. The cast
 * happens per message, so a mismatched target fails only then.
 */
public final class HandlerCallback implements Handler.Callback {
    public final int mode;
    public final Object target;

    public HandlerCallback(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (mode) {
            case 0:
                AnimatedFrameLoader loader = (AnimatedFrameLoader) target;
                switch (msg.what) {
                    case 1:
                        ImageTarget frame = (ImageTarget) msg.obj;
                        loader.onFrameReady(frame);
                        // Returning true stops the Handler from passing this message on to its own
                        // handleMessage.
                        return true;
                    case 2:
                        ImageTarget removed = (ImageTarget) msg.obj;
                        loader.queue.remove(removed);
                        return false;
                    default:
                        return false;
                }
            default: {
                if (msg.what == 0) {
                    ModelDispatcher dispatcher = (ModelDispatcher) target;
                    if (msg.obj == null) {
                        synchronized (dispatcher.payload) {
                            throw null;
                        }
                    }
                    Fallback.fail();
                }
                return false;
            }
        }
    }
}

/*
 * Handler with three modes set by the constructor. Mode 0 holds a GifDrawable weakly and redraws
 * it on message -1. Mode 1 forwards download progress (291) and finish (292) messages to a
 * listener. Mode 2 does the same through a download thread's listener, which is read again for
 * each message. The weak reference lets the drawable be collected while messages are still queued.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Iterator;

import pl.droidsonroids.gif.GifDrawable;

public final class MessageHandler extends Handler {
    public final int kind;
    /**
     * WeakReference to the drawable in mode 0, the listener in mode 1, the download thread in mode
     * 2.
     */
    public final Object target;

    public MessageHandler(GifDrawable drawable) {
        // Mode 0 is bound to the main looper, so its redraws run on the main thread.
        super(Looper.getMainLooper());
        this.kind = 0;
        this.target = new WeakReference(drawable);
    }

    @Override
    public final void handleMessage(Message msg) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                GifDrawable drawable = (GifDrawable)((WeakReference)target).get();
                // A collected drawable leaves nothing to update, so the message is dropped.
                if (drawable == null) break;
                // -1 asks only for a redraw; any other code goes on to the listener queue.
                if (msg.what == -1) {
                    drawable.invalidateSelf();
                    break;
                }
                // The drawable's listener queue is package-private, so it is read reflectively.
                Iterator listeners;
                try {
                    Field queue = GifDrawable.class.getDeclaredField("mListeners");
                    queue.setAccessible(true);
                    listeners = ((Collection) queue.get(drawable)).iterator();
                } catch (ReflectiveOperationException e) {
                    // If the field cannot be read, the message is dropped.
                    break;
                }
                // An empty queue means there is no listener to notify.
                if (!listeners.hasNext()) break;
                listeners.next().getClass();
                Fallback.fail();
                break;
            case 1:
                ApkDownloadListener listener = (ApkDownloadListener)target;
                switch (msg.what) {
                    // 291 passes arg1 and arg2 to onProgress, and 292 calls onFinished. Any other code is ignored,
                    // as is a null listener.
                    case 291: {
                        if (listener != null) {
                            int total = msg.arg1;
                            int done = msg.arg2;
                            WorkerRegistry.instance.getClass();
                            listener.onProgress(total, done);
                        }
                        break;
                    }
                    case 292: {
                        if (listener != null) {
                            WorkerRegistry.instance.getClass();
                            listener.onFinished();
                        }
                    }
                }
                break;
            default:
                // The default branch serves mode 2.
                DownloadThread thread = (DownloadThread)target;
                switch (msg.what) {
                    case 291: {
                        // The thread's listener is read when each message arrives, so a listener
                        // set later still gets later messages.
                        ApkDownloadListener threadListener = thread.listener;
                        if (threadListener != null) {
                            int total = msg.arg1;
                            int done = msg.arg2;
                            WorkerRegistry.instance.getClass();
                            threadListener.onProgress(total, done);
                        }
                        break;
                    }
                    case 292: {
                        ApkDownloadListener threadListener = thread.listener;
                        if (threadListener != null) {
                            WorkerRegistry.instance.getClass();
                            threadListener.onFinished();
                        }
                    }
                }
        }
    }

    public MessageHandler(DownloadThread thread, Looper looper) {
        super(looper);
        this.kind = 2;
        this.target = thread;
    }

    public MessageHandler(Looper looper, ApkDownloadListener listener) {
        super(looper);
        this.kind = 1;
        this.target = listener;
    }
}

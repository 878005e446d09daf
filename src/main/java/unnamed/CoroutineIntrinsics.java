/*
 * Helpers for starting and resuming coroutines: wrap a block as a continuation, send a
 * continuation through a dispatcher, or run a block at once. Also holds an analytics hook that
 * only writes to the log.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import kotlin.jvm.functions.Function2;

/**
 * Coroutine start helpers; and the app's analytics events.
 */
public final class CoroutineIntrinsics {
    /**
     * A coroutine that, once resumed, runs block with the receiver and completion; a result other
     * than COROUTINE_SUSPENDED, or a throw, completes it at once.
     */
    public static BaseCallback createCoroutineUnintercepted(final Object receiver, final BaseCallback completion, final Function2 block) {
        return new BaseCallback() {
            @Override
            public ContextChain getContext() {
                return completion.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                Object value;
                try {
                    value = block.invoke(receiver, completion);
                } catch (Throwable t) {
                    completion.resumeWith(new ResultFailure(t));
                    return;
                }
                // A suspended block resumes completion itself later, so nothing is passed on now;
                // this keeps completion from being resumed twice.
                if (value != SuspendState.COROUTINE_SUSPENDED) {
                    completion.resumeWith(value);
                }
            }
        };
    }

    /** Records an analytics event; no outside service is named, so it goes to the log. */
    public static void logEvent(Context context, String event) {
        // Only the event name reaches the log; the context is unused.
        Log.i("Analytics", event);
    }

    /**
     * A continuation whose context names a dispatcher is resumed through it; any other is resumed
     * in place.
     */
    public static BaseCallback intercepted(BaseCallback continuation) {
        ContextElement interceptor = continuation.getContext().get(ConstructorSpec.KEY);
        // Only a SharedDispatcher causes a dispatch; any other element under that key leaves the
        // continuation to run on the current thread.
        return interceptor instanceof SharedDispatcher ? new DispatchedCallback((SharedDispatcher) interceptor, continuation) : continuation;
    }

    // Runs block at once on this thread; COROUTINE_SUSPENDED when it suspended.
    public static Object startCoroutineUninterceptedOrReturn(Object receiver, BaseCallback completion, Function2 block) {
        // Unlike createCoroutineUnintercepted, exceptions from block reach the caller here, and no
        // result is passed to completion.
        return block.invoke(receiver, completion);
    }
}

package unnamed;

import kotlin.jvm.functions.Function2;

public final class ContinuationHelper {
    public static void addSuppressed(Throwable target, Throwable suppressed) {
        if (target != suppressed) {
            target.addSuppressed(suppressed);
        }
    }

    /**
     * Runs block at once on this thread; its value, or COROUTINE_SUSPENDED when it suspended and
     * will resume completion later.
     */
    public static Object startCoroutineUninterceptedOrReturn(Object receiver, BaseCallback completion, Function2 block) {
        return block.invoke(receiver, completion);
    }
}

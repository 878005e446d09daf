/*
 * Passes an uncaught exception to the platform's uncaught-exception pre-handler, and only on API
 * 26 and 27. The static getter on Thread is looked up by reflection once, and the result is cached
 * in _preHandler. The object itself marks "not looked up yet", and null marks a failed lookup.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class ExceptionPreHandler extends ThreadBaseHandler implements ContextElement {
    /**
     * Holds this before the first lookup, then the found Method or null; volatile so other threads
     * see the cached result.
     */
    private volatile Object _preHandler;

    public ExceptionPreHandler() {
        super(ByteSource.KEY);

        this._preHandler = this;
    }

    public final void dispatchUncaughtException(Throwable th) throws IllegalAccessException, InvocationTargetException {
        if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Method method;
            Object loaded = this._preHandler;
            if (loaded != this) {
                method = (Method)loaded;
            } else {
                method = null;

                try {
                    Method candidate = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                    // The method is invoked with a null receiver, so only a public static one is
                    // accepted.
                    if (Modifier.isPublic(candidate.getModifiers()) && Modifier.isStatic(candidate.getModifiers())) {
                        method = candidate;
                    }
                } catch (Throwable ignored) {

                }
                this._preHandler = method;
            }

            Object invokeResult;
            if (method != null) {
                // Access and invocation errors propagate to the caller as the declared exceptions.
                invokeResult = method.invoke(null);
            } else {
                invokeResult = null;
            }

            Thread.UncaughtExceptionHandler handler;
            if (invokeResult instanceof Thread.UncaughtExceptionHandler) {
                handler = (Thread.UncaughtExceptionHandler)invokeResult;
            } else {
                handler = null;
            }


            // With no handler found, the exception is silently not dispatched.
            if (handler != null) {
                handler.uncaughtException(Thread.currentThread(), th);
            }
        }
    }
}

/*
 * Kotlin one-argument function that narrows a ContextElement to ContextElementValue, returning
 * null for any other kind.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ToContextElementValueFunction extends Lambda implements Function1 {
    /**
     * Shared instance with arity 1; the class holds no state.
     */
    public static final ToContextElementValueFunction INSTANCE = new ToContextElementValueFunction(1);

    public ToContextElementValueFunction(int arity) {
        super(arity);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Input that is not a ContextElement throws ClassCastException here; null passes and
        // yields null.
        ContextElement element = (ContextElement) obj;
        boolean isValue = element instanceof ContextElementValue;
        Object value = element;
        if (!isValue) {
            value = null;
        }
        return (ContextElementValue) value;
    }
}

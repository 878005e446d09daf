package unnamed;

import kotlin.jvm.functions.Function1;

public final class FilteredContext implements ContextKey {
    public final Function1 transform;
    public final ContextKey unwrapped;

    public FilteredContext(ContextKey continuation, Function1 transform) {
        continuation.getClass();
        this.transform = transform;
        this.unwrapped = continuation instanceof FilteredContext
                         ? ((FilteredContext) continuation).unwrapped
                         : continuation;
    }
}

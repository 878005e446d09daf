package unnamed;

import kotlin.jvm.functions.Function1;

public final class FilteredContext implements ContextKey {
    public final Function1 transform;
    public final ContextKey unwrapped;

    public FilteredContext(ContextKey baseKey, Function1 transform) {
        baseKey.getClass();
        this.transform = transform;
        this.unwrapped = baseKey instanceof FilteredContext
                         ? ((FilteredContext) baseKey).unwrapped
                         : baseKey;
    }
}

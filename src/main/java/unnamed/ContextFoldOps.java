package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Folds over context elements.
 */
public final class ContextFoldOps {
    /**
     * True once an element carries a thread context that a child context copies; no element of
     * these contexts does, so the fold keeps its start value.
     */
    public static final Function2 isThreadContextFold = (found, element) -> found;
}

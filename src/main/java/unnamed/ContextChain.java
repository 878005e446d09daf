package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * plus and minusKey both return a ContextChain, so combining never leaves this type.
 */
public interface ContextChain {
    Object fold(Object obj, Function2 function2);

    ContextElement get(CoroutineContextLike coroutineContextLike);

    ContextChain minusKey(CoroutineContextLike coroutineContextLike);

    ContextChain plus(ContextChain coroutineContext);
}

/*
 * Declares a keyed chain of context elements that can be folded over, looked up, removed from and
 * combined.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public interface ContextChain {
    Object fold(Object initial, Function2 operation);

    ContextElement get(ContextKey key);

    ContextChain minusKey(ContextKey key);

    ContextChain plus(ContextChain context);
}

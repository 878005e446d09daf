/*
 * A persistent linked list of context elements, where each node adds one element to an older
 * chain. Lookups walk from the newest element to the oldest. Removing a key rebuilds only the
 * nodes in front of it. plus folds another context in through ContextFolder.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * A context of two or more elements: the left part plus one element added last.
 */
public final class CombinedContext implements ContextChain {
    public final ContextChain left;
    public final ContextElement element;

    public CombinedContext(ContextChain left, ContextElement element) {
        this.left = left;
        this.element = element;
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        // The left chain is folded before this element, so elements are visited in the order they
        // were added.
        return operation.invoke(this.left.fold(initial, operation), this.element);
    }

    @Override
    public final ContextElement get(ContextKey key) {
        CombinedContext current = this;
        while (true) {
            ContextElement found = current.element.get(key);
            if (found != null) {
                return found;
            }
            ContextChain next = current.left;
            // The loop avoids recursion down long chains. The first left part that is not a
            // combined node is a single element or the empty context, and it answers the lookup
            // itself.
            if (!(next instanceof CombinedContext)) {
                return next.get(key);
            }
            current = (CombinedContext) next;
        }
    }

    @Override
    public final ContextChain minusKey(ContextKey key) {
        if (this.element.get(key) != null) {
            return this.left;
        }
        ContextChain newLeft = this.left.minusKey(key);
        // Nothing was removed further down, so the same node is returned and callers can detect
        // "no change" by identity.
        if (newLeft == this.left) {
            return this;
        }
        // When only this element is left, it is returned alone rather than paired with an empty
        // left part, so a combined node always holds two or more elements.
        return newLeft == EmptyContext.INSTANCE ? this.element : new CombinedContext(newLeft, this.element);
    }

    @Override
    public final ContextChain plus(ContextChain context) {
        // Adding the empty context leaves this chain unchanged.
        return context == EmptyContext.INSTANCE ? this : (ContextChain) context.fold(this, new ContextFolder(1));
    }

    @Override
    public final String toString() {
        return "[" + fold("", new ContextFolder(0)) + "]";
    }
}

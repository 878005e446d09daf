/*
 * Exercises the context chain built by plus and minusKey. Elements are combined, replaced when
 * their key repeats, and removed by key, while the element held under ConstructorSpec.KEY always
 * prints last. The helper makes anonymous elements whose toString is their name, so the chain's
 * string form shows its order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ContextFolderTest {

    static ContextElement element(ContextKey key, String name) {
        return new ContextElement() {
            @Override
            public ContextKey getKey() {
                return key;
            }

            @Override
            public String toString() {
                return name;
            }
        };
    }

    @Test
    public void plusReplacesByKeyAndKeepsTheInterceptorLast() {
        // Two ConstructorSpec instances with different arguments act as two distinct keys.
        ContextKey keyA = new ConstructorSpec(10);
        ContextKey keyB = new ConstructorSpec(11);
        ContextElementValue interceptor = new ContextElementValue() {
            @Override
            public String toString() {
                return "i";
            }
        };
        // b is added after the interceptor, yet the chain prints it before i.
        ContextChain context = element(keyA, "a").plus(interceptor).plus(element(keyB, "b"));

        assertEquals("[a, b, i]", context.toString());
        // The lookup shows that the anonymous ContextElementValue is keyed under
        // ConstructorSpec.KEY.
        assertSame(interceptor, context.get(ConstructorSpec.KEY));
        // Adding a2 under keyA drops a, so b comes first, then a2, with i still last.
        assertEquals("[b, a2, i]", context.plus(element(keyA, "a2")).toString());
        assertEquals("[a, i]", context.minusKey(keyB).toString());
        // Once every key has been removed, a lookup returns null.
        assertNull(context.minusKey(keyA).minusKey(keyB).minusKey(ConstructorSpec.KEY).get(keyA));
        // Removing the only element's own key yields the shared EmptyContext instance.
        assertSame(EmptyContext.INSTANCE, interceptor.minusKey(ConstructorSpec.KEY));
    }
}

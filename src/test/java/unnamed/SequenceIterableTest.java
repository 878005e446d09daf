/*
 * Tests two lazy iterators. SequenceIterable runs a block that gets the iterator as its receiver
 * and suspends at each yield, and the iterator resumes it only when hasNext needs another value.
 * GeneratedSequence starts from a supplied seed and keeps applying a function until it returns
 * null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.junit.Test;

public class SequenceIterableTest {

    @Test
    public void builderBlockRunsUpToEachYieldThenEnds() {
        List<String> ran = new ArrayList<>();
        // The block records start and yields a with a continuation that, when resumed, records
        // "after a" and completes the iterator with Unit, which ends the sequence.
        Function2 block = (receiver, completion) -> {
            SequenceIterator scope = (SequenceIterator) receiver;
            ran.add("start");
            return scope.yield("a", new BaseCallback() {
                public ContextChain getContext() {
                    return EmptyContext.INSTANCE;
                }

                public void resumeWith(Object result) {
                    ran.add("after a");
                    scope.resumeWith(Unit.INSTANCE);
                }
            });
        };
        // Creating the iterator does not run the block; the block starts on the first hasNext.
        Iterator iterator = new SequenceIterable(0, block).iterator();

        assertTrue(ran.isEmpty());
        // hasNext runs the block up to yield, which stores a as the next value.
        assertTrue(iterator.hasNext());
        assertEquals("a", iterator.next());
        assertEquals(1, ran.size());
        // With no value waiting, hasNext resumes the continuation, the block finishes, and the
        // answer is false with "after a" recorded.
        assertFalse(iterator.hasNext());
        assertEquals(2, ran.size());
    }

    @Test
    public void generatedSequenceStopsAtTheFirstNull() {
        // Returns x + 1 while x is below 3 and null afterwards: 1 gives 2, 2 gives 3, and 3 ends
        // the sequence.
        Function1<Object, Object> next = x -> (Integer) x < 3 ? (Integer) x + 1 : null;
        List<Object> values = new ArrayList<>();
        // The seed 1 from ConstantSupplier is the first element, and the null that ends the
        // sequence is never returned as an element.
        Iterator iterator = new GeneratedSequence(new ConstantSupplier(1), next).iterator();
        while (iterator.hasNext()) {
            values.add(iterator.next());
        }
        assertEquals(List.of(1, 2, 3), values);
    }
}

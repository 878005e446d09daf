/*
 * Checks that BoundedQueue stops at 20 keys. After 25 enqueues the queue holds 20 and its head is
 * still the first key, so the overflow is dropped rather than the oldest keys.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayDeque;

import org.junit.Test;

public class BoundedQueueTest {

    @Test
    public void keepsTheFirstTwentyKeysAndDropsLaterOnes() {
        // The empty braces create an anonymous subclass.
        BoundedQueue pool = new BoundedQueue() {
        };
        KeyLike first = () -> { };
        pool.enqueue(first);
        for (int i = 0; i < 24; i++) {
            pool.enqueue(() -> { });
        }

        ArrayDeque queue = (ArrayDeque) pool.queue;
        assertEquals(20, queue.size());
        assertSame(first, queue.peek());
    }
}

/*
 * Checks that SynchronizedLazy calls its initializer only on the first getValue and returns that
 * same value afterwards. Until then toString gives a fixed message, and once the value exists the
 * initializer field is cleared.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class SynchronizedLazyTest {

    @Test
    public void initializerRunsOnceAndIsDropped() {
        AtomicInteger calls = new AtomicInteger();
        // The supplier numbers each call, so a second run would show up as value2.
        SynchronizedLazy lazy = new SynchronizedLazy(() -> "value" + calls.incrementAndGet());

        assertEquals("Lazy value not initialized yet.", lazy.toString());
        assertEquals(0, calls.get());
        assertEquals("value1", lazy.getValue());
        assertEquals("value1", lazy.getValue());
        assertEquals("value1", lazy.toString());
        assertEquals(1, calls.get());
        assertNull(lazy.initializer);
    }
}

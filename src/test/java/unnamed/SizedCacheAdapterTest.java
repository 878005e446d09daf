/*
 * Checks that SizedCacheAdapter, bounded by total size, evicts the oldest entry once a new one
 * pushes it past its limit, and that the evicted resource is recycled only when the main looper
 * runs, not during put. Sized is a Resource that reports a fixed size and counts its recycle
 * calls.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SizedCacheAdapterTest {
    static final class Sized implements Resource {
        final int size;
        int recycled;

        Sized(int size) {
            this.size = size;
        }

        public Class getResourceClass() {
            return Object.class;
        }

        public Object get() {
            return this;
        }

        public int getSize() {
            return size;
        }

        public void recycle() {
            recycled++;
        }
    }

    @Test
    public void evictedResourcesAreRecycledOnTheNextMainLoop() {
        // Limit 10: two entries of size 6 total 12, so adding the second evicts the first.
        SizedCacheAdapter cache = new SizedCacheAdapter(10);
        cache.listener = new ResourceEngine();
        Sized first = new Sized(6);
        Sized second = new Sized(6);
        // Two separate lambdas make two distinct keys; they write nothing into the digest.
        CacheKey a = digest -> { };
        CacheKey b = digest -> { };
        cache.put(a, new CachedResource(first, true, true, null, cache.listener));
        cache.put(b, new CachedResource(second, true, true, null, cache.listener));

        // Nothing is recycled inside put itself.
        assertEquals(0, first.recycled);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, first.recycled);
        assertEquals(0, second.recycled);
        // After the eviction only the second entry's 6 counts toward size.
        assertEquals(6, cache.size);
    }
}

/*
 * LruCache subclass whose eviction hook offers the evicted entry to the shared PoolableEntry.POOL
 * deque while holding that deque's lock.
 */
package unnamed;

import java.util.ArrayDeque;

public final class PoolRecycler extends LruCache {

    /**
     * Returns the evicted entry to the shared pool.
     */
    @Override
    public final void onItemEvicted(Object key, Object value) {
        // The key, not the value, is cast to PoolableEntry and pooled.
        PoolableEntry entry = (PoolableEntry) key;
        ArrayDeque pool = PoolableEntry.POOL;
        synchronized (pool) {
            pool.offer(entry);
        }
    }

    public PoolRecycler(long maxSize) {
        super(maxSize);
    }
}

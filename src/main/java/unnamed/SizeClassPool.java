/*
 * Bounds the free list: once 20 keys are held, offer drops further keys instead of growing the
 * deque.
 */
package unnamed;

import java.util.ArrayDeque;

/**
 * Keeps up to 20 released SizeClassKeys for reuse.
 */
public final class SizeClassPool {
    public final ArrayDeque<SizeClassKey> keys = new ArrayDeque<>(20);

    public final void offer(SizeClassKey key) {
        if (this.keys.size() < 20) {
            this.keys.offer(key);
        }
    }
}

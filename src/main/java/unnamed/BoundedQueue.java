/*
 * Base for model loader factories. It either keeps a pool of up to 20 KeyLike objects or wraps a
 * given WorkSource, and it creates a QueueWorker over that object.
 */
package unnamed;

import java.util.ArrayDeque;

public abstract class BoundedQueue implements ModelLoaderFactory
{
    /**
     * Holds an ArrayDeque or a WorkSource depending on the constructor. enqueue casts it to
     * ArrayDeque and createWorker casts it to WorkSource.
     */
    public final Object queue;

    public BoundedQueue() {
        this.queue = new ArrayDeque(20);
    }

    public BoundedQueue(final WorkSource source) {
        this.queue = source;
    }

    public void enqueue(final KeyLike keyLike) {
        final ArrayDeque arrayDeque = (ArrayDeque)this.queue;
        // Offers beyond 20 entries are dropped silently.
        if (arrayDeque.size() < 20) {
            arrayDeque.offer(keyLike);
        }
    }

    @Override
    public WorkerHandle createWorker(final ModelLoaderRegistry modelLoaderRegistry) {
        return new QueueWorker(2, (WorkSource)this.queue);
    }
}

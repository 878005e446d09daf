/*
 * Wraps another pool so that acquire falls back to building an instance. A pooled instance is
 * reused first; otherwise factory.get makes a new one. release passes straight to the wrapped
 * pool.
 */
package unnamed;

import androidx.core.util.Pools;

/**
 * A pool that makes a new instance through its factory when it holds none.
 */
public final class Pool implements Pools.Pool {
    public final Pools.Pool pool;
    public final ValueSupplier factory;
    public final ByteSource resetter;

    public Pool(Pools.Pool pool, ValueSupplier factory, ByteSource resetter) {
        this.pool = pool;
        this.factory = factory;
        this.resetter = resetter;
    }

    @Override
    public final Object acquire() {
        Object instance = pool.acquire();
        return instance != null ? instance : factory.get();
    }

    @Override
    public final boolean release(Object instance) {
        return pool.release(instance);
    }
}
